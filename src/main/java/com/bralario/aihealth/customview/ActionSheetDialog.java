/*
 * Collects item labels, colors and listeners in three parallel lists, then shows them in a bottom
 * selection dialog. builder must be called first, because it creates the dialog that
 * setCancelable, setCanceledOnTouchOutside and show all use. Clicks are matched back to their
 * index by label text. A flag set on an item click tells the dismiss handler whether to report a
 * cancel.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bralario.aihealth.R;

import java.util.ArrayList;

/**
 * 链式调用的底部操作菜单，界面就是 BottomSelectionDialog（一项一个按钮，最下面“取消”）。
 * 点某项先关闭菜单再回调该项的监听器（which 为从 0 开始的序号）；点“取消”、返回键或点外部关闭时回调 OnCanceClickListener。
 */
public class ActionSheetDialog {
    private final Context context;
    private final OnCanceClickListener cancelListener;
    /**
     * Null until builder runs, so any other call made before builder throws NullPointerException.
     */
    private BottomSelectionDialog dialog;
    private final ArrayList<String> texts = new ArrayList<>();
    private final ArrayList<SheetItemColor> colors = new ArrayList<>();
    private final ArrayList<OnSheetItemClickListener> listeners = new ArrayList<>();
    /**
     * Cleared in show and set on an item click; the dismiss listener reads it to tell a pick from
     * a cancel.
     */
    private boolean itemClicked;

    public enum SheetItemColor {
        Gray("#666666");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface OnCanceClickListener {
        void onCancelClick();
    }

    public ActionSheetDialog(Context context, OnCanceClickListener cancelListener) {
        this.context = context;
        this.cancelListener = cancelListener;
    }

    public ActionSheetDialog builder() {
        dialog = new BottomSelectionDialog(context);
        dialog.setListener(new BottomSelectionDialog.OnItemClickListener() {
            @Override
            public void OnClickListener(View v, String type) {
                // Looked up by label, so with duplicate labels every duplicate maps to the first
                // one's index and listener.
                int which = texts.indexOf(type);
                // Set before dismissing so that the dismiss listener sees a pick and does not
                // report a cancel.
                itemClicked = true;
                dialog.dismiss();
                // A null listener is allowed; that item then only closes the menu.
                if (which >= 0 && listeners.get(which) != null) {
                    listeners.get(which).onClick(which);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs for every dismissal without a pick: the cancel button, the back key or a
                // tap outside.
                if (!itemClicked && cancelListener != null) {
                    cancelListener.onCancelClick();
                }
            }
        });
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        texts.add(text);
        // A null color falls back to gray, which keeps the three lists the same length.
        colors.add(color == null ? SheetItemColor.Gray : color);
        listeners.add(listener);
        return this;
    }

    public void show() {
        dialog.setData(texts);
        // Buttons are matched to items by their text. Children that are not Buttons, and labels
        // not found in texts, are left untouched.
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll);
        for (int i = 0; i < ll.getChildCount(); i++) {
            View child = ll.getChildAt(i);
            int which = child instanceof Button ? texts.indexOf(((Button) child).getText().toString()) : -1;
            if (which >= 0) {
                ((Button) child).setTextColor(Color.parseColor(colors.get(which).color));
            }
        }
        // Cleared on each show so that a reused sheet reports a cancel correctly after an earlier
        // pick.
        itemClicked = false;
        dialog.show();
    }
}
