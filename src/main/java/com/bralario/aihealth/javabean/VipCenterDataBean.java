/*
 * Mirrors the member-centre payload: data carries a name, a list of member-group info entries and
 * a list of right entries. Each right entry holds its own list of group grants, each with a name,
 * a nullable deadline and a times count. The right entry and its grants implement Parcelable, so a
 * right and its grants can be passed between Android components; the group info entries and the
 * outer wrappers cannot.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VipCenterDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * Both lists are read-only and null until filled; the second field holds a list even
         * though its name ends in Response.
         */
        private List<MemberGroupInfoResponse> memberGroupInfoResponseList;
        private List<MemberGroupRightSimpleListResponse> memberGroupRightSimpleListResponse;

        public String getName() {
            return name;
        }

        public List<MemberGroupInfoResponse> getMemberGroupInfoResponseList() {
            return memberGroupInfoResponseList;
        }

        public List<MemberGroupRightSimpleListResponse> getMemberGroupRightSimpleListResponse() {
            return memberGroupRightSimpleListResponse;
        }
    }

    /**
     * Group info is plain data without Parcelable support; isOpen is a string flag.
     */
    public static class MemberGroupInfoResponse {
        private int categoryId;
        private String categoryName;
        private String groupName;
        private String description;
        private String endTime;
        private String isOpen;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsOpen() {
            return isOpen;
        }
    }

    public static class MemberGroupRightSimpleListResponse implements Parcelable {
        private int rightId;
        private String name;
        /**
         * isBright and isHave are strings rather than booleans, so callers compare their text.
         */
        private String isBright;
        private String isHave;
        /**
         * Declared as ArrayList because createTypedArrayList returns an ArrayList, which the
         * Parcel constructor assigns to this field directly.
         */
        private ArrayList<MemberGroupRightSimpleResponse> memberGroupRightSimpleResponse;

        public MemberGroupRightSimpleListResponse() {
        }

        /**
         * Reads rightId, name, isBright, isHave and then the typed list, matching the order in
         * writeToParcel; each list element is rebuilt through the CREATOR of
         * MemberGroupRightSimpleResponse.
         */
        protected MemberGroupRightSimpleListResponse(Parcel in) {
            rightId = in.readInt();
            name = in.readString();
            isBright = in.readString();
            isHave = in.readString();
            // createTypedArrayList reads the count written by writeTypedList, and a null list,
            // written as -1, comes back as null.
            memberGroupRightSimpleResponse = in.createTypedArrayList(MemberGroupRightSimpleResponse.CREATOR);
        }

        /**
         * Android calls this factory to rebuild right entries, including ones nested inside other
         * parcels.
         */
        public static final Creator<MemberGroupRightSimpleListResponse> CREATOR = new Creator<MemberGroupRightSimpleListResponse>() {
            @Override
            public MemberGroupRightSimpleListResponse createFromParcel(Parcel in) {
                return new MemberGroupRightSimpleListResponse(in);
            }

            @Override
            public MemberGroupRightSimpleListResponse[] newArray(int size) {
                return new MemberGroupRightSimpleListResponse[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(rightId);
            dest.writeString(name);
            dest.writeString(isBright);
            dest.writeString(isHave);
            // writeTypedList writes each element through its own writeToParcel, so the grant type
            // must stay Parcelable.
            dest.writeTypedList(memberGroupRightSimpleResponse);
        }

        public int getRightId() {
            return rightId;
        }

        public String getName() {
            return name;
        }

        public String getIsBright() {
            return isBright;
        }

        public String getIsHave() {
            return isHave;
        }

        public ArrayList<MemberGroupRightSimpleResponse> getMemberGroupRightSimpleResponse() {
            return memberGroupRightSimpleResponse;
        }
    }

    public static class MemberGroupRightSimpleResponse implements Parcelable {
        private String groupName;
        /**
         * Deadline is a boxed Long so it can be null, which is why it goes through writeValue and
         * readValue rather than writeLong.
         */
        private Long deadline;
        /**
         * Times is a primitive int and reads 0 when absent.
         */
        private int times;

        public MemberGroupRightSimpleResponse() {
        }

        protected MemberGroupRightSimpleResponse(Parcel in) {
            groupName = in.readString();
            // readValue returns what writeValue stored, null included, and the cast restores the
            // Long type.
            deadline = (Long) in.readValue(Long.class.getClassLoader());
            times = in.readInt();
        }

        public static final Creator<MemberGroupRightSimpleResponse> CREATOR = new Creator<MemberGroupRightSimpleResponse>() {
            @Override
            public MemberGroupRightSimpleResponse createFromParcel(Parcel in) {
                return new MemberGroupRightSimpleResponse(in);
            }

            @Override
            public MemberGroupRightSimpleResponse[] newArray(int size) {
                return new MemberGroupRightSimpleResponse[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupName);
            dest.writeValue(deadline);
            dest.writeInt(times);
        }

        public String getGroupName() {
            return groupName;
        }

        public Long getDeadline() {
            return deadline;
        }

        public int getTimes() {
            return times;
        }
    }
}
