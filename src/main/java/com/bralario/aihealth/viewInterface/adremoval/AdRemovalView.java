/*
 * View callbacks that receive a message on either success or failure of a removal.
 */
package com.bralario.aihealth.viewInterface.adremoval;

public interface AdRemovalView {
    void onSuccessRemoval(String message);
    void onFailureRemoval(String message);
}
