/*
 * Wallet data arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.lovewallet;

/**
 * 获取我的爱心钱包接口类
 * 
 */
public interface LoveWalletView {
	void onSuccessGetLoveWallet(String data);
	void onFailureGetLoveWallet(String msg);

}
