/*
 * View callbacks that receive parsed lists of help entries and questions, with login failure
 * reported apart from load failures.
 */
package com.bralario.aihealth.viewInterface.FromHelp;

import com.bralario.aihealth.javabean.BigKaQuestionBean;
import com.bralario.aihealth.javabean.MyHelpBean;

import java.util.List;

public interface FindHelpView {

    void showMyHelpInfo(List<MyHelpBean> data);

    void showQuestInfo(List<BigKaQuestionBean> data);

    void onLoginFailure(String m);

    void showLoadFailMsg(String data);
}
