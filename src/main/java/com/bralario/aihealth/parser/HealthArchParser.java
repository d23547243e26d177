/*
 * Builds a HealthArch record for one family from a JSON object. It holds ids and names, the
 * doctor, a visit description, the members parsed by FamilyMemberParser, a report count, several
 * flags and fee text, and an optional appointment read field by field into a nested HisAppoint. A
 * null code, description or report count falls back to an empty string or 0. A null or empty
 * member list and a null appointment become Java null. Only single objects are handled: both array
 * methods return null without reading their input.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.javabean.HealthArch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthArchParser extends AbstractParser<HealthArch>{

	@Override
	public HealthArch parse(JSONObject jsonObject) throws JSONException {
		HealthArch arch = new HealthArch();
		if(jsonObject.has("familyId")){
			arch.setFamilyId(jsonObject.getInt("familyId"));
		}
		if(jsonObject.has("familyName")){
			arch.setFamilyName(jsonObject.getString("familyName"));
		}
		if(jsonObject.has("familyCode")){
			if(jsonObject.get("familyCode").equals(null)){
				arch.setFamilyCode("");
			}else{
				arch.setFamilyCode(jsonObject.getString("familyCode"));
			}
		}
		if(jsonObject.has("doctorId")){
			arch.setDoctorId(jsonObject.getInt("doctorId"));
		}
		if(jsonObject.has("doctorName")){
			arch.setDoctorName(jsonObject.getString("doctorName"));
		}
		if(jsonObject.has("visitDesc")){
			if(jsonObject.get("visitDesc").equals(null)){
				arch.setVisitDes("");
			}else{
				arch.setVisitDes(jsonObject.getString("visitDesc"));
			}
		}
		if(jsonObject.has("familyMembersList")){
			// The || short-circuits, so getJSONArray runs only when the value is not null; a null
			// and an empty array both leave the member list null.
			if(jsonObject.get("familyMembersList").equals(null) || jsonObject.getJSONArray("familyMembersList").length()==0){
				arch.setMemberArrayList(null);
			}else{
				JSONArray members = jsonObject.getJSONArray("familyMembersList");
				FamilyMemberParser parser = new FamilyMemberParser();
				ArrayList<FamilyMember> memberList = parser.parseArray(members);
				arch.setMemberArrayList(memberList);				
			}
		}
		if(jsonObject.has("healthReportTimes")){
			if(jsonObject.get("healthReportTimes").equals(null)){
				// A null report count is stored as 0.
				arch.setHealthReportTimes(0);
			}else{
				arch.setHealthReportTimes(jsonObject.getInt("healthReportTimes"));	
			}
		}
		if(jsonObject.has("isHaveDoctor")){
			arch.setIsHaveDoctor(jsonObject.getString("isHaveDoctor"));
		}
		if(jsonObject.has("doctorIsEnable")){
			arch.setDoctorIsEnable(jsonObject.getString("doctorIsEnable"));
		}
		if(jsonObject.has("hisFees")){
			arch.setHisFees(jsonObject.getString("hisFees"));
		}
		if(jsonObject.has("hasCloudClinic")){
			// getBoolean accepts a JSON boolean or the strings "true" and "false" in any case;
			// anything else throws.
			arch.setHasCloudClinic(jsonObject.getBoolean("hasCloudClinic"));
		}
		if(jsonObject.has("hisAppoint")){
			if(jsonObject.get("hisAppoint").equals(null)){
				arch.setHisAppoint(null);
			}else{
				 // HisAppoint is an inner class and needs an enclosing instance, which is a
				 // separate HealthArch created here, so the appointment's outer instance is
				 // archtmp, not arch.
				 HealthArch archtmp = new HealthArch();
	             HealthArch.HisAppoint appont = archtmp.new HisAppoint();
				JSONObject appointObject = jsonObject.getJSONObject("hisAppoint");
				// Each appointment key is optional and read as a string; missing ones keep the
				// HisAppoint initial value.
				if(appointObject.has("startTime")){
					appont.setStartTime(appointObject.getString("startTime"));
				}
				if(appointObject.has("endTime")){
					appont.setEndTime(appointObject.getString("endTime"));
				}
				if(appointObject.has("hospital")){
					appont.setHospital(appointObject.getString("hospital"));
				}
				if(appointObject.has("office")){
					appont.setOffice(appointObject.getString("office"));
				}
				if(appointObject.has("visitStatus")){
					appont.setVisitStatus(appointObject.getString("visitStatus"));
				}
				arch.setHisAppoint(appont);
			}

		}


		return arch;
	}

	@Override
	public HealthArch parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<HealthArch> parseArray(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
