/*
 * Shows a full-screen consent dialog whose message has two tappable titles, one for the user
 * agreement and one for the privacy policy, and each title opens WebViewActivity with a "title"
 * and "url" extra. The constructor inflates the layout and wires both buttons once. Callers then
 * use setPositiveButton and setNegativeButton to label the buttons and store listeners, and
 * setTitle and setMessage to fill the text views. A button click goes to whichever listener is
 * stored at the moment of the click, so a listener can be set after construction, and a null
 * listener makes the button do nothing.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.WebViewActivity;

public class AgreePolicyDialog extends Dialog {

    /**
     * Read on every positive-button click rather than captured when the button is wired, so
     * setting it later takes effect; while null, the click is ignored.
     */
    DialogInterface.OnClickListener positiveListener;

    DialogInterface.OnClickListener negativeListener;

    /**
     * Serves both as the text shown in the message and as the key that ProtocolTextView.onClick
     * compares against to choose which page to open.
     */
    String protocolStr = "《用户协议》";
    String privateStr = "《隐私政策》";

    public AgreePolicyDialog(Context context, int theme) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    protected AgreePolicyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    public AgreePolicyDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    /**
     * setContentView must run before any findViewById here or in the setters, or those lookups
     * find no views. The window is widened to MATCH_PARENT in both directions only after the
     * content is set.
     */
    private void intialize(Context context) {
        this.setContentView(R.layout.vertical_dialog);
        this.setCancelable(true);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        Button button;
        button = (Button) this.findViewById(R.id.vertial_positive);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    // Both buttons pass 0 as the "which" argument, so a listener shared by both
                    // buttons cannot tell them apart by that value.
                    positiveListener.onClick(AgreePolicyDialog.this, 0);
                }
            }
        });
        button = (Button) this.findViewById(R.id.vertial_negative);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(AgreePolicyDialog.this, 0);
                }
            }
        });
    }

    /**
     * Changes only the label, colour and stored listener; the click handler set in intialize stays
     * in place and reads the new field.
     */
    public void setPositiveButton(String text, int color, DialogInterface.OnClickListener positiveListener) {
        Button button = (Button) this.findViewById(R.id.vertial_positive);
        button.setText(text);
        button.setTextColor(color);
        this.positiveListener = positiveListener;
    }

    public void setNegativeButton(String text, int color, DialogInterface.OnClickListener negativeListener) {
        Button button = (Button) this.findViewById(R.id.vertial_negative);
        button.setText(text);
        button.setTextColor(color);
        this.negativeListener = negativeListener;
    }

    /**
     * visibility takes a View constant such as View.VISIBLE or View.GONE, so the same call can
     * also hide the title.
     */
    public void setTitle(String title,int color,int visibility) {
        TextView text = (TextView) this.findViewById(R.id.vertial_title);
        text.setText(title);
        text.setTextColor(color);
        text.setVisibility(visibility);
    }

    /**
     * 设置内容展示
     *
     * @param visibility
     */
    public void setMessage(int visibility) {
        // The body text and links are set only here. Each title gets a span over its whole length,
        // for example 0 to 6 for the six-character agreement title, and the spans are appended
        // between plain text. The LinkMovementMethod set below is what lets the ClickableSpans
        // receive taps; without it they are only coloured.
        TextView view = (TextView) findViewById(R.id.vertial_message);

        //拿到需要点击的内容
        SpannableString ssProtocolStr = new SpannableString(protocolStr);
        ssProtocolStr.setSpan(new ProtocolTextView<String>(protocolStr,getContext()), 0, protocolStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ssPrivateStr = new SpannableString(privateStr);
        ssPrivateStr.setSpan(new ProtocolTextView<String>(privateStr,getContext()), 0, privateStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //最终设置内容
        view.setText("感谢您下载并使用安泰医家！我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，请您认真阅读");
        view.append(ssProtocolStr);
        view.append("和");
        view.append(ssPrivateStr);
        view.append("的全部内容，同意并接受全部条款后开始使用我们的产品和服务。");
        //点击后生效
        view.setMovementMethod(LinkMovementMethod.getInstance());

        view.setVisibility(visibility);
    }

    /**
     * Draws its text in the text_color_28 colour with no underline. On a tap it starts
     * WebViewActivity with extras chosen by the text it was built with.
     */
    public class ProtocolTextView<T> extends ClickableSpan {
        private Context mContext;

        private String clickStr;

        public ProtocolTextView(String clickStr, Context context) {
            this.mContext = context;
            this.clickStr = clickStr;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.text_color_28));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // Chooses by string equality: a span built from protocolStr opens the agreement page
            // and one built from privateStr opens the policy page. Any other string starts the
            // activity with no extras.
            if (clickStr.equals(protocolStr)) {
                intent.putExtra("title", protocolStr);
                intent.putExtra("url", "http://portal.example/app/regagreement.html");
            } else if (clickStr.equals(privateStr)) {
                intent.putExtra("title", privateStr);
                intent.putExtra("url", "http://portal.example/app/lawpolicy.html");
            }
            getContext().startActivity(intent);
        }

    }
}
