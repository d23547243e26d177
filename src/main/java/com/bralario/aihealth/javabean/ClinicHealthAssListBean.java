/*
 * Holds a list of assessment groups, each with a name, a creation time string and an ArrayList of
 * ListBean entries. ListBean carries an assessment id, an evaluated flag, a member name and three
 * title-and-text pairs. It implements Parcelable so that entries can be put into a Bundle or
 * Intent, and its Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClinicHealthAssListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String assessmentName;
        private String createTime;
        /**
         * Declared as ArrayList rather than List, so it can be passed to APIs that require an
         * ArrayList of Parcelable, such as Bundle.putParcelableArrayList.
         */
        private ArrayList<ListBean> list;

        public String getAssessmentName() {
            return assessmentName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {
            private int assessmentId;
            private boolean hasEvaluate;
            private String memberName;
            private String assessmentTitle;
            private String assessment;
            private String adviceTitle;
            private String advice;
            private String otherTitle;
            private String other;

            /**
             * No-argument constructor for creating an entry without a Parcel; it leaves every
             * field at its default.
             */
            public ListBean() {
            }

            /**
             * Reads the fields in the same order writeToParcel wrote them. Adding, removing or
             * reordering a field must change both methods together, or values shift into the wrong
             * fields.
             */
            protected ListBean(Parcel in) {
                assessmentId = in.readInt();
                // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero
                // byte reads as true.
                hasEvaluate = in.readByte() != 0;
                memberName = in.readString();
                assessmentTitle = in.readString();
                assessment = in.readString();
                adviceTitle = in.readString();
                advice = in.readString();
                otherTitle = in.readString();
                other = in.readString();
            }

            /**
             * CREATOR is the static field Android looks up by name to rebuild ListBean instances
             * and arrays from a Parcel.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(assessmentId);
                dest.writeByte((byte) (hasEvaluate ? 1 : 0));
                dest.writeString(memberName);
                dest.writeString(assessmentTitle);
                dest.writeString(assessment);
                dest.writeString(adviceTitle);
                dest.writeString(advice);
                dest.writeString(otherTitle);
                dest.writeString(other);
            }

            public int getAssessmentId() {
                return assessmentId;
            }

            public boolean isHasEvaluate() {
                return hasEvaluate;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getAssessmentTitle() {
                return assessmentTitle;
            }

            public String getAssessment() {
                return assessment;
            }

            public String getAdviceTitle() {
                return adviceTitle;
            }

            public String getAdvice() {
                return advice;
            }

            public String getOtherTitle() {
                return otherTitle;
            }

            public String getOther() {
                return other;
            }
        }
    }
}
