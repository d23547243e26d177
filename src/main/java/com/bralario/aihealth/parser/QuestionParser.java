/*
 * Builds a Question bean from a consultation JSON object holding patient details, picture links,
 * doctor replies and doctor profile fields, and turns an array of such objects into a list. Keys
 * are copied only when present. Several keys that may carry a JSON null are turned into an empty
 * string. The picture field is flattened from a list of objects into a list of link strings.
 * parseArray sends each object element through parse(JSONObject).
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionParser extends AbstractParser<Question> {

	@Override
	public Question parse(JSONObject json) throws JSONException {
		Question bean = new Question();
		if(json.has("aixinAdvice")){
			bean.setAixinAdvice(json.getString("aixinAdvice"));
		}
		if(json.has("allergicHistory")){
			bean.setAllergicHistory(json.getString("allergicHistory"));
		}
		if(json.has("age")){
			bean.setAge(json.getString("age"));
		}
		if(json.has("mobile")){
			bean.setMobile(json.getString("mobile"));
		}
		if(json.has("diseaseName")){
			bean.setDiseaseName(json.getString("diseaseName"));
		}
		if(json.has("familyMemberId")){
			bean.setFamilyMemberId(json.getString("familyMemberId"));
		}
		// pictureUrls is set only when the key exists. An explicit JSON null gives an empty list
		// rather than leaving the field unset.
		if (json.has("pictureUrl")) {
			List<String> pictureLists = new ArrayList<String>();
			// equals(null) is true for the library's JSONObject.NULL marker, which is how a JSON
			// null value is detected. get() returns that marker rather than Java null, so a plain
			// null check would not catch it.
			if (json.get("pictureUrl").equals(null)) {
				// 如果没有图片
				bean.setPictureUrls(pictureLists);
			} else {
				JSONArray array = json.getJSONArray("pictureUrl");
				for (int i=0;i<array.length();i++) {
					// Each array element must itself be an object with its own "pictureUrl" key.
					// For example, [{"pictureUrl":"a.jpg"},{"pictureUrl":"b.jpg"}] yields
					// ["a.jpg","b.jpg"], and a bare string element makes getJSONObject throw
					// JSONException.
					JSONObject obj=array.getJSONObject(i);
					pictureLists.add(obj.getString("pictureUrl"));
				}
				bean.setPictureUrls(pictureLists);
			}
		}
		if(json.has("birthday")){
			bean.setBirythday(json.getString("birthday"));
		}
		if(json.has("createBy")){
			bean.setCreateBy(json.getString("createBy"));
		}
		if(json.has("createTime")){
			bean.setCreateTime(json.getString("createTime"));
		}
		if(json.has("description")){
			bean.setDescription(json.getString("description"));
		}
		if(json.has("diseaseRelatedScience")){
			bean.setDiseaseRelatedScience(json.getString("diseaseRelatedScience"));
		}
		if(json.has("doctorAdvice")){
			bean.setDoctorAdvice(json.getString("doctorAdvice"));
		}
		if(json.has("doctorId")){
			bean.setDoctorId(json.getString("doctorId"));
		}
		if(json.has("doctorName")){
			bean.setDoctorName(json.getString("doctorName"));
		}
		if(json.has("ehrId")){
			bean.setEhrId(json.getString("ehrId"));
		}
		if(json.has("examination")){
			bean.setExamination(json.getString("examination"));
		}
		if(json.has("gender")){
			// gender is read as an int here, so a non-numeric value makes getInt throw
			// JSONException.
			bean.setGender(json.getInt("gender"));
		}
		if(json.has("hospitalName")){
			bean.setHospitalName(json.getString("hospitalName"));
		}
		if(json.has("doctorHospitalName")){
			bean.setDoctorHospitalName(json.getString("doctorHospitalName"));
		}
		if(json.has("name")){
			bean.setName(json.getString("name"));
		}		
		// Both "name" and "familyMemberName" go into the same name field. Because this check runs
		// second, familyMemberName wins when both keys are present.
		if(json.has("familyMemberName")){
			bean.setName(json.getString("familyMemberName"));
		}		
		if(json.has("note")){
			bean.setNote(json.getString("note"));
		}
		if(json.has("question")){
			bean.setQuestion(json.getString("question"));
		}
		if(json.has("questionId")){
			bean.setQuestionId(json.getInt("questionId"));
		}
		if(json.has("recoveryReminder")){
			bean.setRecoveryReminder(json.getString("recoveryReminder"));
		}
		if(json.has("tentativeDiagnosis")){
			// tentativeDiagnosis, patientNumberRecentTwoWeek, professional and content each map a
			// JSON null to an empty string, so a key that is present but null yields "" rather
			// than a null marker.
			if (json.get("tentativeDiagnosis").equals(null)) {
				bean.setTentativeDiagnosis("");
			}else{
				bean.setTentativeDiagnosis(json.getString("tentativeDiagnosis"));
			}
		}
		if(json.has("updateTime")){
			bean.setUpdateTime(json.getString("updateTime"));
		}

		if(json.has("educationName")){
			bean.setEducationName(json.getString("educationName"));
		}			
		if(json.has("officeId")){
			bean.setOfficeId(json.getString("officeId"));
		}
		if(json.has("officeName")){
			bean.setOfficeName(json.getString("officeName"));
		}
		if(json.has("patientNumber")){
			bean.setPatientNumber(json.getString("patientNumber"));			
		}
		if(json.has("patientNumberRecentTwoWeek")){
			if (json.get("patientNumberRecentTwoWeek").equals(null)) {
				bean.setPatientNumberRecentTwoWeek("");
			}else{
				bean.setPatientNumberRecentTwoWeek(json.getString("patientNumberRecentTwoWeek"));
			}
		}
		if(json.has("professional"))
		{
			if (json.get("professional").equals(null)) {
				bean.setProfessional("");
			}else{
				bean.setProfessional(json.getString("professional"));
			}
		}
		if(json.has("titleName")){
			bean.setTitleName(json.getString("titleName"));
			
		}

		if(json.has("content")){
			if(json.get("content").equals(null)){
				bean.setContent("");
			}
			else{
				bean.setContent(json.getString("content"));
			}
		}
		return bean;
	}

	@Override
	public Question parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<Question> parseArray(JSONArray jsonArr)
			throws JSONException {
		Question bean = null;
		ArrayList<Question> beanList = new ArrayList<Question>();
		// Non-object elements are skipped and order is kept. An exception from any one element
		// stops the whole list.
		for (int i = 0; i < jsonArr.length(); i++) {
			Object json = jsonArr.get(i);
			if (json instanceof JSONObject) {
				bean = parse((JSONObject) json);
				beanList.add(bean);
			}				
		}
		return beanList;
	}

}
