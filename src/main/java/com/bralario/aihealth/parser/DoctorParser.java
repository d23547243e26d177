/*
 * Converts health-adviser JSON into Doctor beans, copying each present key and leaving defaults
 * for missing ones. Nullable text fields fall back to empty strings and nullable ids to -1, while
 * the question array is passed to QuestionParser. parseArray builds the list for an array of
 * doctors and skips non-object elements, and parse(JSONArray) returns null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Doctor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 健康顾问解析
 *
 */
public class DoctorParser extends AbstractParser<Doctor> {

    @Override
    public Doctor parse(JSONObject obj) throws JSONException {
        Doctor doctor = new Doctor();
        if (obj.has("avatar")) {
            // A JSON null avatar becomes "" here, whereas CardParser stores null, so the two beans
            // differ in how a missing avatar looks.
            if (obj.get("avatar").equals(null)) {
                doctor.setAvatar("");
            } else {
                doctor.setAvatar(obj.getString("avatar"));
            }

        }
        if (obj.has("createTime")) {
            if (obj.get("createTime").equals(null)) {
                doctor.setCreateTime("");
            } else {
                doctor.setCreateTime(obj.getString("createTime"));
            }

        }
        if (obj.has("doctorId")) {
            doctor.setDoctorId(obj.getInt("doctorId"));
        }
        if (obj.has("educationId")) {
            doctor.setEducationId(obj.getInt("educationId"));
        }
        if (obj.has("educationName")) {
            doctor.setEducationName(obj.getString("educationName"));
        }
        if (obj.has("avgScore")) {
            // avgScore is read as text and converted with Float.valueOf, so "4.5" gives 4.5f; text
            // that is not a number throws NumberFormatException, which is unchecked and not
            // covered by the declared JSONException.
            doctor.setAvgScore(Float.valueOf(obj.getString("avgScore")));
        }
        if (obj.has("canChange")) {
            // canChange and isFamilyDoctor are stored as raw strings without Y/N conversion.
            doctor.setCanChange(obj.getString("canChange"));
        }
        if(obj.has("isFamilyDoctor")){
            doctor.setIsFamilyDoctor(obj.getString("isFamilyDoctor"));
        }
        if (obj.has("email")) {
            if (obj.get("email").equals(null)) {
                doctor.setEmail("");
            } else {
                doctor.setEmail(obj.getString("email"));
            }

        }
        if (obj.has("hospitalName")) {
            doctor.setHospitalName(obj.getString("hospitalName"));
        }
        if (obj.has("mobile")) {
            if (obj.get("mobile").equals(null)) {
                doctor.setMobile("");
            } else {
                doctor.setMobile(obj.getString("mobile"));
            }

        }
        if (obj.has("name")) {
            doctor.setName(obj.getString("name"));
        }
        if (obj.has("officeName")) {
            doctor.setOfficeName(obj.getString("officeName"));
        }
        if (obj.has("patientNumber")) {
            // Both patient counts are read with getInt, so a JSON null in either throws
            // JSONException.
            doctor.setPatientNumber(obj.getInt("patientNumber"));
        }
        if (obj.has("patientNumberRecentTwoWeek")) {
            doctor.setPatientNumberRecentTwoWeek(obj
                    .getInt("patientNumberRecentTwoWeek"));
        }
        if (obj.has("professional")) {
            doctor.setProfessional(obj.getString("professional"));
        }
        if (obj.has("questionList")) {
            // getJSONArray throws JSONException if questionList is null or not an array; otherwise
            // the array is passed to QuestionParser.parseArray.
            doctor.setQuestionArrayList(new QuestionParser()
                    .parseArray(obj.getJSONArray("questionList")));

        }
        if (obj.has("questionReply")) {
            doctor.setQuestionReply(obj.getInt("questionReply"));
        }
        if (obj.has("roleId")) {
            doctor.setRoleId(obj.getInt("roleId"));
        }
        if (obj.has("teamId")) {
            // teamId, titleId and typeId store JSON null as -1, so after parsing a null id cannot
            // be told apart from a stored -1.
            if (obj.get("teamId").equals(null)) {
                doctor.setTeamId(-1);
            } else {
                doctor.setTeamId(obj.getInt("teamId"));
            }

        }
        if (obj.has("titleId")) {
            if (obj.get("titleId").equals(null)) {
                doctor.setTitleId(-1);
            } else {
                doctor.setTitleId(obj.getInt("titleId"));
            }
        }
        if (obj.has("titleName")) {
            doctor.setTitleName(obj.getString("titleName"));
        }
        if (obj.has("typeId")) {
            if (obj.get("typeId").equals(null)) {
                doctor.setTypeId(-1);
            } else {
                doctor.setTypeId(obj.getInt("typeId"));
            }

        }
        if (obj.has("updateTime")) {
            // updateTime has no null check, unlike createTime.
            doctor.setUpdateTime(obj.getString("updateTime"));
        }
        return doctor;
    }

    /**
     * An empty array gives an empty list, never null.
     */
    @Override
    public ArrayList<Doctor> parseArray(JSONArray jsonArray)
            throws JSONException {
        ArrayList<Doctor> doctors = new ArrayList<Doctor>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;
                Doctor doctor = parse(jsonObject);
                doctors.add(doctor);
            }
        }
        return doctors;
    }

    @Override
    public Doctor parse(JSONArray jsonArray) throws JSONException {
        return null;
    }

}
