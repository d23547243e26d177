/*
 * Holds one Toast per ToastUtils instance. The Toast is created on the first settext call and
 * reused afterwards, so repeated calls replace the shown text instead of queuing new toasts.
 */
package com.bralario.aihealth.utils;

import android.content.Context;
import android.widget.Toast;

//复用同一个 Toast 显示文本
public class ToastUtils {
    private Context context;
    private Toast mtoast;

    public ToastUtils(Context context) {
        this.context = context;
    }

    //显示指定文本，已有 Toast 时只更新文本
    public void settext(String text){
        if (mtoast==null){
            mtoast =  Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }else {
            mtoast.setText(text);
        }
        mtoast.show();
    }
}
