/*
 * Callback pair that ProductPageDialog invokes when its detail or no view is tapped.
 */
package com.bralario.aihealth.customview;

public interface PPFDialogInterface {
	//我不说了
	public void no();
	//查看详情
	public void detail();
}
