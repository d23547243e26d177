/*
 * Wraps a caller-built content view in a Dialog with the given style and adds no behaviour of its
 * own.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 收费标准弹窗，内容是调用方已填好的 standardoftariffdialog_layout。
 */
public class StandardOfTariffDialog extends Dialog {

    public StandardOfTariffDialog(Context context, View layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
