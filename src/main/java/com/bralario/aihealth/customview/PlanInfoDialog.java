/*
 * Builds a fixed explanation dialog for the plan choice on the insurance page by filling the
 * single title, message and one positive button of VerticalSingleDialog in its constructor.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bralario.aihealth.R;

/**
 * 投保页“查看计划”的说明弹窗。
 */
public class PlanInfoDialog extends VerticalSingleDialog {

    public PlanInfoDialog(Context context) {
        super(context);
        // One colour resource is used for both the title and the button text.
        int color = context.getResources().getColor(R.color.text_color_3);
        setSingleTitle("计划说明", color, View.VISIBLE);
        setSingleMessage("计划A、计划B、计划C、计划D的保障额度依次提高，保费随之增加。"
                + "各计划的保障责任和保额以投保页显示及保险条款为准。", View.VISIBLE);
        setPositiveSingleButton("知道了", color, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
