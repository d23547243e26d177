/*
 * Builds a fixed explanation dialog for occupation classes on the insurance page by setting the
 * title, the message text and a single dismissing button of VerticalSingleDialog in the
 * constructor.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bralario.aihealth.R;

/**
 * 投保页“职业类别”的说明弹窗。
 */
public class WorkDialog extends VerticalSingleDialog {

    public WorkDialog(Context context) {
        super(context);
        // One colour resource is shared by the title and the button text.
        int color = context.getResources().getColor(R.color.text_color_3);
        setSingleTitle("职业类别说明", color, View.VISIBLE);
        setSingleMessage("职业按风险由低到高分为一至六类：一类、二类多为室内工作人员，"
                + "三类、四类为有一定外勤或体力劳动的人员，五类、六类为高风险职业，部分产品不予承保或有投保限制。"
                + "请如实选择，职业不符可能影响理赔。", View.VISIBLE);
        setPositiveSingleButton("知道了", color, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
