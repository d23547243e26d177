/*
 * Receives basic list data as a string, and failures also arrive as a string.
 */
package com.bralario.aihealth.viewInterface.basichealthlist;

public interface BasicHealthListView {
	public void GetBasicListDataSuccess(String str);
	public void GetBasicListDataFailure(String str);
}
