/*
 * A plain dialog that shows one of three fixed claim-document checklists chosen by an integer
 * type. Every constructor sets the layout and looks up the text view, so setMessage can be called
 * straight after construction.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class DataListDialog extends Dialog {

    public DataListDialog(Context context) {
        super(context);
        initView(context);
    }

    public DataListDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected DataListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * 内容
     */
    private TextView content_datalist;


    public void initView(Context context) {
        this.setContentView(R.layout.datalist_dialog);
        content_datalist = (TextView) findViewById(R.id.content_datalist);
    }

    private int Type = 0;

    /**
     * Remembers the type and displays the text from getMessage; an unknown type shows an empty
     * view.
     */
    public void setMessage(int type) {
        Type = type;
        content_datalist.setText(getMessage(type));
    }

    /**
     * Type 0 lists eight documents. Type 1 is the same list with an accident certificate added as
     * item 9. Type 2 is a six-item list with medical fee invoices, an itemised fee list and a
     * diagnosis certificate. Any other value falls through the switch and returns the empty
     * string.
     */
    public String getMessage(int type) {
        String content = "";
        switch (type) {
            case 0:
                content =
                        "1）投保人有效身份证明（投保人身份证）\n" +
                        "2）被保人有效身份证明（被保人身份证或户口薄）\n" +
                        "3）投保人、被保人关系证明（出生证明等）\n" +
                        "4）住院发票\n" +
                        "5）医疗保险住院费用清单\n" +
                        "6）医疗保险结算明细表\n" +
                        "7）住院病历（住院首页、入院记录、手术记录等）\n" +
                        "8）出院小结";
                break;
            case 1:
                content =
                        "1）投保人有效身份证明（投保人身份证）\n" +
                        "2）被保人有效身份证明（被保人身份证或户口薄）\n" +
                        "3）投保人、被保人关系证明（出生证明等）\n" +
                        "4）住院发票\n" +
                        "5）医疗保险住院费用清单\n" +
                        "6）医疗保险结算明细表\n" +
                        "7）住院病历（住院首页、入院记录、手术记录等）\n" +
                        "8）出院小结\n" +
                        "9）意外事故证明";
                break;
            case 2:
                content =
                        "1）投保人有效身份证明（投保人身份证）\n" +
                        "2）被保人有效身份证明（被保人身份证或户口薄）\n" +
                        "3）投保人、被保人关系证明（出生证明等）\n" +
                        "4）医疗费用发票\n" +
                        "5）医疗费用明细清单（如果费用明细已打印在发票上，则不需要提供）\n" +
                        "6）诊断证明书";
                break;
        }
        return content;
    }


}
