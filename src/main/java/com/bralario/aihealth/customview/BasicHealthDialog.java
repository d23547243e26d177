/*
 * Shows a non-cancelable dialog with a title, a text box, a close icon and a confirm button, and
 * each button passes its tap to a listener the caller registers. Callers set the title, hint and
 * starting text, and read the trimmed text back with getContent, usually inside the confirm
 * listener. Because setCancelable(false) blocks the back key and outside touches, the dialog stays
 * open until code calls dismiss, usually from one of the listeners. A TextWatcher shows a short
 * toast whenever the text reaches 300 characters.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;

public class BasicHealthDialog extends Dialog{

    private EditText content;
    private TextView title_tv;
    private Context mContext;

    private DialogInterface.OnClickListener cancleListener;
    private DialogInterface.OnClickListener sureListener;

    public BasicHealthDialog(Context context) {
        this(context, R.style.dialogStyle);
        mContext = context;
        Intialize();
    }

    public BasicHealthDialog(Context context,int theme){
        super(context,R.style.dialogStyle);
        mContext = context;
        Intialize();
    }

    public BasicHealthDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context,R.style.dialogStyle);
        mContext = context;
        Intialize();
    }

    /**
     * Public and run from the constructors; it inflates the layout, so the view fields can be used
     * right after construction.
     */
    public void Intialize(){
        setContentView(R.layout.dialog_basic_health);
        // Without this, the back key or a touch outside could close the dialog and skip both
        // listeners.
        setCancelable(false);
        title_tv = (TextView)findViewById(R.id.title_tv);
        ImageView cancle = (ImageView)findViewById(R.id.cancle_iv);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancleListener != null){
                    cancleListener.onClick(BasicHealthDialog.this,0);
                }
            }
        });
        content = (EditText)findViewById(R.id.content_et);
        Button sure = (Button)findViewById(R.id.sure_btn);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null){
                    sureListener.onClick(BasicHealthDialog.this,0);
                }
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs after every edit, so each change made while the text is at 300 characters or
            // more shows the toast again.
            @Override
            public void afterTextChanged(Editable editable) {
                if (content.getText().toString().length() >= 300) {
                    Toast.makeText(mContext, "最多输入300字", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void setTitle(String title){
        title_tv.setText(title);
    }

    /**
     * Leading and trailing whitespace is removed, so input made only of spaces comes back as an
     * empty string.
     */
    public String getContent(){
        return content.getText().toString().trim();
    }

    /**
     * Puts the cursor at the end of s, capped at 300: for a 350-character s the index becomes 300.
     * The EditText must already hold at least that many characters, for example after
     * setEditContent, because EditText.setSelection throws IndexOutOfBoundsException past the end
     * of the text.
     */
    public void setSelection(String s) {
        if (s.length() > 300) {
            s = s.substring(0, 300);
        }
        content.setSelection(s.length());
    }

    public void setEditHint(String hint){
        content.setHint(hint);
    }

    public void setEditContent(String editContent){
        content.setText(editContent);
    }

    public void setCancleButton(DialogInterface.OnClickListener listener){
        cancleListener = listener;
    }

    public void setSureButton(DialogInterface.OnClickListener listener){
        sureListener = listener;
    }


}
