/*
 * Callbacks for loading the referral person list; both success and failure pass a raw string.
 */
package com.bralario.aihealth.viewInterface.selectreferralperson;

public interface SelectReferralPersonView {
    /**
     * 获取推荐人列表成功
     */
    public void onSuccessGetSelectReferralPerson(String data);

    /**
     * 获取推荐人失败
     */
    public void onFailureGetSelectReferralPerson(String data);
}
