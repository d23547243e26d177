/*
 * Wraps a plain Dialog that shows the basichealth_jk_mzsm layout with one back button that closes
 * it. The dialog is inflated once in the constructor, so show and dismissDialog act on that
 * instance, and later getDialog calls return it unchanged.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class BasicHealth_mzsm_Dialog implements View.OnClickListener{
    private Dialog dialog;
    private View inflater;
    private Button bhd_jk_mzsm_back;
    private TextView bhd_mzsm_content;
    private Context context;
    public BasicHealth_mzsm_Dialog(Context context){
        this.context=context;
        getDialog(context);
    }

    public Dialog getDialog(Context context){
        if(dialog==null){
            dialog=new Dialog(context,R.style.basichealth_list_dialog);
            inflater= LayoutInflater.from(context).inflate(R.layout.basichealth_jk_mzsm,null);
            bhd_jk_mzsm_back = (Button) inflater.findViewById(R.id.bhd_jk_mzsm_back);
            bhd_mzsm_content = (TextView) inflater.findViewById(R.id.bhd_mzsm_content);
            bhd_jk_mzsm_back.setOnClickListener(this);
            dialog.setContentView(inflater);
        }

        return dialog;
    }
    public void show(){
        if(dialog!=null){
            dialog.show();
        }

    }
    public void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, which is why the switch has a
        // single case.
        switch(v.getId()){
            case R.id.bhd_jk_mzsm_back:
                dialog.dismiss();
                break;
        }
    }
}
