/*
 * Holds paired before-and-after values for applicant and insured-person names and ID numbers,
 * together with contract, type, time, status and update-type fields, and lets the whole set travel
 * through an Android Parcel. writeToParcel flattens the fourteen fields in one fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * sequences must stay in step. The getters and setters only store and return values without
 * checks, so any string field may be null.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class Endore implements Parcelable
{

    /**
     * Each ...Old/...After pair keeps two values side by side for the same applicant or
     * insured-person attribute; nothing in this class compares them or copies one into the other.
     */
    private String applicantIdNumberAfter;
    private String applicantIdNumberOld;
    private String applicantNameAfter;
    private String applicantNameOld;
    private String applicationType;
    private String contractCode;
    private String contractId;
    private String createTime;
    private String insuredPersonIdNumberAfter;
    private String insuredPersonIdNumberOld;
    private String insuredPersonNameAfter;
    private String insuredPersonNameOld;
    /**
     * status is the only primitive field, so it starts at 0 on a new Endore and an unset status
     * cannot be told apart from 0; it is written with writeInt rather than writeString.
     */
    private int status;
    private String updateType;

    public String getApplicantIdNumberAfter()
    {
        return applicantIdNumberAfter;
    }

    public void setApplicantIdNumberAfter(final String applicantIdNumberAfter)
    {
        this.applicantIdNumberAfter = applicantIdNumberAfter;
    }

    public String getApplicantIdNumberOld()
    {
        return applicantIdNumberOld;
    }

    public void setApplicantIdNumberOld(final String applicantIdNumberOld)
    {
        this.applicantIdNumberOld = applicantIdNumberOld;
    }

    public String getApplicantNameAfter()
    {
        return applicantNameAfter;
    }

    public void setApplicantNameAfter(final String applicantNameAfter)
    {
        this.applicantNameAfter = applicantNameAfter;
    }

    public String getApplicantNameOld()
    {
        return applicantNameOld;
    }

    public void setApplicantNameOld(final String applicantNameOld)
    {
        this.applicantNameOld = applicantNameOld;
    }

    public String getApplicationType()
    {
        return applicationType;
    }

    public void setApplicationType(final String applicationType)
    {
        this.applicationType = applicationType;
    }

    public String getContractCode()
    {
        return contractCode;
    }

    public void setContractCode(final String contractCode)
    {
        this.contractCode = contractCode;
    }

    public String getContractId()
    {
        return contractId;
    }

    public void setContractId(final String contractId)
    {
        this.contractId = contractId;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(final String createTime)
    {
        this.createTime = createTime;
    }

    public String getInsuredPersonIdNumberAfter()
    {
        return insuredPersonIdNumberAfter;
    }

    public void setInsuredPersonIdNumberAfter(final String insuredPersonIdNumberAfter)
    {
        this.insuredPersonIdNumberAfter = insuredPersonIdNumberAfter;
    }

    public String getInsuredPersonIdNumberOld()
    {
        return insuredPersonIdNumberOld;
    }

    public void setInsuredPersonIdNumberOld(final String insuredPersonIdNumberOld)
    {
        this.insuredPersonIdNumberOld = insuredPersonIdNumberOld;
    }

    public String getInsuredPersonNameAfter()
    {
        return insuredPersonNameAfter;
    }

    public void setInsuredPersonNameAfter(final String insuredPersonNameAfter)
    {
        this.insuredPersonNameAfter = insuredPersonNameAfter;
    }

    public String getInsuredPersonNameOld()
    {
        return insuredPersonNameOld;
    }

    public void setInsuredPersonNameOld(final String insuredPersonNameOld)
    {
        this.insuredPersonNameOld = insuredPersonNameOld;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(final int status)
    {
        this.status = status;
    }

    public String getUpdateType()
    {
        return updateType;
    }

    public void setUpdateType(final String updateType)
    {
        this.updateType = updateType;
    }

    /**
     * Returns 0 because the object holds only strings and an int, with no file descriptors that
     * would need the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * flags is ignored and every field is written unconditionally; Parcel.writeString accepts
     * null, so null fields come back as null after the round trip.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The order of these writes is the format of the parcel: the Parcel constructor must read
        // the same types in the same order. Swapping two string writes would silently swap their
        // values on read, and moving the writeInt would misalign every read after it.
        dest.writeString(applicantIdNumberAfter);
        dest.writeString(applicantIdNumberOld);
        dest.writeString(applicantNameAfter);
        dest.writeString(applicantNameOld);
        dest.writeString(applicationType);
        dest.writeString(contractCode);
        dest.writeString(contractId);
        dest.writeString(createTime);
        dest.writeString(insuredPersonIdNumberAfter);
        dest.writeString(insuredPersonIdNumberOld);
        dest.writeString(insuredPersonNameAfter);
        dest.writeString(insuredPersonNameOld);
        // status is the thirteenth of fourteen values and the only int, so the constructor's
        // readInt must stay at that same position.
        dest.writeInt(status);
        dest.writeString(updateType);
    }

    /**
     * No-argument constructor for building an instance through the setters; all strings start null
     * and status starts at 0.
     */
    public Endore()
    {
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, reading each value in exactly
     * the order it was written. It is protected, so outside code goes through CREATOR while a
     * subclass can still call it.
     */
    protected Endore(final Parcel in)
    {
        applicantIdNumberAfter = in.readString();
        applicantIdNumberOld = in.readString();
        applicantNameAfter = in.readString();
        applicantNameOld = in.readString();
        applicationType = in.readString();
        contractCode = in.readString();
        contractId = in.readString();
        createTime = in.readString();
        insuredPersonIdNumberAfter = in.readString();
        insuredPersonIdNumberOld = in.readString();
        insuredPersonNameAfter = in.readString();
        insuredPersonNameOld = in.readString();
        status = in.readInt();
        updateType = in.readString();
    }

    /**
     * Android looks up a public static final field named CREATOR to unparcel this type, for
     * example from Intent extras; renaming or removing it makes reading the object fail at
     * runtime.
     */
    public static final Creator<Endore> CREATOR = new Creator<Endore>()
    {
        @Override
        public Endore createFromParcel(final Parcel source)
        {
            return new Endore(source);
        }

        @Override
        public Endore[] newArray(final int size)
        {
            // Returns an array of nulls of the requested size, which Parcel then fills when
            // reading typed arrays.
            return new Endore[size];
        }
    };
}
