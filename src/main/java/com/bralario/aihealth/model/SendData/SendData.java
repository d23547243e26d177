/*
 * Callback that hands a single int position to whatever implements it.
 */
package com.bralario.aihealth.model.SendData;

public interface SendData {
    void sendData(int position);
}
