/*
 * View callbacks that receive a parsed list of LipeiBaoDan entries on success, or an error message
 * on failure.
 */
package com.bralario.aihealth.viewInterface.LiPeiBaoDan;

import com.bralario.aihealth.javabean.LipeiBaoDan;

import java.util.List;

public interface LiPeiBaoDanView {

    public void getbaodanList(List<LipeiBaoDan> mlist);

    public void getBaodanFailure(String erromsg);
}
