/*
 * Middle link holding the PublicAccountData summary under publicAccountSum, null until set.
 */
package com.bralario.aihealth.javabean;

public class PublicAccountContent {
    public PublicAccountData getPublicAccountSum() {
        return publicAccountSum;
    }

    public void setPublicAccountSum(PublicAccountData publicAccountSum) {
        this.publicAccountSum = publicAccountSum;
    }

    private PublicAccountData publicAccountSum;
}
