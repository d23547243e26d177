/*
 * Shows a dialog at the bottom of the screen with one button for each string given to setData and
 * a cancel button below them. Tapping an item calls the registered OnItemClickListener with that
 * button and its text, and cancel only dismisses. The constructor sets the window to full width
 * and content height, with a custom background and enter/exit animation.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bralario.aihealth.R;
import com.bralario.aihealth.utils.DisplayUtil;

import java.util.ArrayList;

public class BottomSelectionDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private android.view.LayoutInflater inflater;
    private View view;
    private LinearLayout ll;
    private Button cancel;
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Must be set before any item is tapped, because item clicks call it directly.
     */
    public OnItemClickListener mListener;

    public BottomSelectionDialog(Context context) {
        super(context);
        mContext = context;
        inflater = android.view.LayoutInflater.from(mContext);
        //获取自定义布局文件bottomselection_dialog.xml的视图
        view = inflater.inflate(R.layout.bottomselection_dialog, null);
        //设置自定义布局文件为对话框的内容视图
        setContentView(view);

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vipprivilegedialog_bg);
        window.setWindowAnimations(R.style.checkvipDialog);

        ll = (LinearLayout) view.findViewById(R.id.ll);
        cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

    }

    public interface OnItemClickListener {
        void OnClickListener(View v, String type);
    }

    public void setListener(OnItemClickListener listener){
        this.mListener = listener;
    }


    /**
     * Keeps the caller's list by reference. An empty list dismisses the dialog instead of adding
     * buttons. Each call adds buttons to ll without removing earlier ones, so calling it twice
     * shows both sets.
     */
    public void setData(ArrayList<String> mdata){
        mData = mdata;
        if (mData.size() == 0){
            dismiss();
        }else{
            for (int i = 0; i < mData.size(); i++){
                final Button itemBtn = new Button(mContext);
                // Each item is 45dp tall with 30dp side margins and a 5dp gap below it, converted
                // to pixels for the current screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(mContext, 45));
                params.setMargins(DisplayUtil.dip2px(mContext, 30), 0, DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 5));

                itemBtn.setLayoutParams(params);
                itemBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bottomselection_canel_bg));
                itemBtn.setText(mData.get(i));
                // The position becomes the view id, so three items get ids 0, 1 and 2; these
                // buttons have their own listeners and never reach onClick below.
                itemBtn.setId(i);
                itemBtn.setGravity(Gravity.CENTER);
                itemBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The button text is passed as the type string, so callers match on the
                        // text and not on the position.
                        mListener.OnClickListener(v,itemBtn.getText() + "");
                    }
                });


                ll.addView(itemBtn);
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:

                dismiss();
                break;
        }
    }

}
