/*
 * Holds a total amount, a split-sheet time string and a list of LiPeiFaPiao entries.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class LiPeiFaPiaoData {
    /**
     * amount is typed as Number, so callers choose the conversion, such as intValue or
     * doubleValue, and must handle null; it is stored as given and not worked out from the list
     * entries.
     */
    private Number amount;
    private String splitSheetTime;

    private List<LiPeiFaPiao> registerInvoiceTypingBO;

    public Number getAmount() {
        return amount;
    }

    public void setAmount(Number amount) {
        this.amount = amount;
    }

    public List<LiPeiFaPiao> getRegisterInvoiceTypingBO() {
        return registerInvoiceTypingBO;
    }

    public void setRegisterInvoiceTypingBO(List<LiPeiFaPiao> registerInvoiceTypingBO) {
        this.registerInvoiceTypingBO = registerInvoiceTypingBO;
    }

    public String getSplitSheetTime() {
        return splitSheetTime;
    }

    public void setSplitSheetTime(String splitSheetTime) {
        this.splitSheetTime = splitSheetTime;
    }
}
