/*
 * Builds every server and page address from one base by string concatenation at class load.
 * Service roots end in a slash so callers can append paths. Page addresses sit under the /h5/
 * root, and the doctor login and logout addresses sit under the user service root.
 */
package com.bralario.aihealth.common;

/**
 * Every server address of the app, built from one base address: the system property
 * aihealth.server, which defaults to this machine.
 */
public class UrlConfig {
    public static final String BASE = System.getProperty("aihealth.server", "http://127.0.0.1:18080");

    //接口服务
    public static final String AIServiceUrl = BASE + "/aiservice/";
    public static final String AIServiceUrl_V2 = BASE + "/aiservice/v2/";
    public static final String AIServiceUrl_ehr = BASE + "/ehr/";
    public static final String AIServiceUrl_able = BASE + "/able/";
    public static final String AIServiceUrl_card = BASE + "/card/";
    public static final String AIServiceUrl_cms = BASE + "/cms/";
    public static final String AIServiceUrl_cloudtrade = BASE + "/cloudtrade/";
    public static final String AIServiceUrl_CloudTransaction = BASE + "/cloudtransaction/";
    public static final String doctorEhrUrl = BASE + "/doctorehr/";
    public static final String UserServiceUrl = BASE + "/user/";
    public static final String doctorLoginUrl = UserServiceUrl + "doctor/login";
    public static final String doctorLogoutUrl = UserServiceUrl + "doctor/logout";

    //H5页面
    public static final String H5 = BASE + "/h5/";
    public static final String regist_protcal = H5 + "registProtocal.html";
    public static final String personalHealthNotify = H5 + "personalHealthNotify.html";
    public static final String bxpd = H5 + "bxpd.html";
    public static final String txbHealth = H5 + "txbHealth.html";
    public static final String zs_introduce = H5 + "zsIntroduce.html";
    public static final String healthServiceVip = H5 + "healthServiceVip.html";
    public static final String familyDoctorUrl = H5 + "familyDoctor.html";
    public static final String ProductUrl = H5 + "product.html";
    public static final String ProblemUrl = H5 + "problem.html";
    public static final String NeedToUrl = H5 + "needTo.html";
    public static final String ClauseUrl = H5 + "clause.html";
    public static final String ClaimUrl = H5 + "claim.html";
    public static final String Help = H5 + "help.html";
    public static final String H5_ReservationRecord = H5 + "reservationRecord.html";
    public static final String H5_MedicalRecords = H5 + "medicalRecords.html";
    public static final String cloudclinic_productdetail = H5 + "cloudclinic/productDetail.html";
    public static final String cloudclinic_adduser = H5 + "cloudclinic/addUser.html";
    /**
     * Resolves to the H5 root plus cloudclinic/updateUser, with no file suffix appended.
     */
    public static final String cloudclinic_updateuser = H5 + "cloudclinic/updateUser";
}
