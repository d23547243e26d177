/*
 * Adds a tappable text view to the bottom-end corner of the activity's content frame; a tap sends
 * an empty message with what 6 to the given handler. The view is found again by its tag, so
 * constructing this twice on the same activity reuses the existing view instead of adding another.
 * hide sets that view GONE.
 */
package com.bralario.aihealth.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 会员中心右下角浮动的“领取体验会员”按钮：点击向 handler 发消息 6（弹出体验会员领取框）。
 * 领取成功后 hide 隐藏；同一页面再次创建时沿用已有的按钮，不重复添加、不重新显示。
 */
public class VipTQFloatView {
    /**
     * Tag used to find an already added view in the content frame.
     */
    private static final String TAG = "VipTQFloatView";
    private final View floatView;

    public VipTQFloatView(Context context, final Handler handler) {
        // context must be an Activity, or this cast throws.
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        View existing = content.findViewWithTag(TAG);
        if (existing != null) {
            floatView = existing;
            return;
        }
        // Padding and margins are given in dp and multiplied by density to get pixels; for
        // example, 16 dp at density 2 gives a 32 px end margin.
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setTag(TAG);
        view.setText("领取\n体验会员");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#E8A33D"));
        view.setPadding((int) (8 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(6);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, (int) (16 * density), (int) (80 * density));
        content.addView(view, params);
        floatView = view;
    }

    public void hide() {
        floatView.setVisibility(View.GONE);
    }
}
