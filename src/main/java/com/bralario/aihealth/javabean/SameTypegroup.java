/*
 * Holds a group record whose fields are set one by one: an add permission, creation time, id and
 * name, member count and member text, status, and grade and school ids and names. Getters and
 * setters are plain assignments with no checks, so nothing ties the member count to the members
 * string.
 */
package com.bralario.aihealth.javabean;

public class SameTypegroup {
    /**
     * Defaults to false, so a new group reports that adding is not allowed until setCanAdd(true)
     * is called.
     */
    private boolean canAdd;
    private String createTime;
    private String groupId;
    private String groupname;
    /**
     * A separate int; setting members does not update it.
     */
    private int membercount;
    /**
     * Members is held as one string, not as a collection.
     */
    private String members;
    private int statusId;
    private int gradeId;
    private String gradeName;
    /**
     * Grade and school are each stored twice, as a numeric id and a display name, and each part is
     * set independently.
     */
    private int schoolId;
    private String schoolName;

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getMembercount() {
        return membercount;
    }

    public void setMembercount(int membercount) {
        this.membercount = membercount;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
