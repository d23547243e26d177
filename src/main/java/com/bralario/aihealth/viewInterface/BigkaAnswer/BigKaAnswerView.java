/*
 * Callbacks through which a view receives an answer list as a string, or a failure message.
 */
package com.bralario.aihealth.viewInterface.BigkaAnswer;

public interface BigKaAnswerView {
    void GetAnswerList(String NewAnswer);
    void onFailureAnswerList(String msg);
}
