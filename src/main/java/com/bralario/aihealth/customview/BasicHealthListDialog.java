/*
 * Builds and keeps one Dialog with actions for a single record, chosen by the int id passed to
 * setParams. Add closes the dialog and opens BasicHealthAddPictureActivity for that id. Delete
 * sends {"ehiId": id} through a new presenter that has this object as its view, and the
 * presenter's onSuccessDelect or onFailureDelect callback becomes message 1 or 2 on the caller's
 * Handler. Cancel only closes the dialog. The dialog is created once in the constructor and
 * reused, so calling setParams before each show selects the record.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BasicHealthAddPictureActivity;
import com.bralario.aihealth.presenter.basichealthlist.BasicHealthListDelectPresenterImpl;
import com.bralario.aihealth.viewInterface.basichealthlist.BasicHealthListDelectView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a plain Dialog offering add, delete and cancel for one record whose id is set with
 * setParams; delete results are reported to the owner's Handler. A record cannot be modified, so
 * the layout keeps the modify button hidden.
 */
public class BasicHealthListDialog implements View.OnClickListener,BasicHealthListDelectView{
    private Dialog dialog;
    private View inflater;
    private Button basichealth_dialog_add;
    private Button basichealth_dialog_delect;
    private Button basichealth_dialog_quxiao;
    private Button basichealth_dialog_xiugai;
    private Context context;
    /**
     * Stays 0 until setParams runs, so an action taken earlier sends id 0.
     */
    private int dialog_id;
    private Handler mHandler;
    public BasicHealthListDialog(Context context, Handler mHandler){
        this.context=context;
        this.mHandler = mHandler;
        getDialog(context);

    }

    /**
     * Creates the dialog on the first call only; later calls return the same instance and ignore
     * their context argument.
     */
    public Dialog getDialog(Context context){
        if(dialog==null){
            dialog=new Dialog(context,R.style.basichealth_list_dialog);
            inflater= LayoutInflater.from(context).inflate(R.layout.basichealthlistdialog,null);
            basichealth_dialog_add = (Button) inflater.findViewById(R.id.basichealth_dialog_add);
            basichealth_dialog_quxiao = (Button) inflater.findViewById(R.id.basichealth_dialog_quxiao);
            basichealth_dialog_xiugai = (Button) inflater.findViewById(R.id.basichealth_dialog_xiugai);
            basichealth_dialog_add.setOnClickListener(this);
            basichealth_dialog_quxiao.setOnClickListener(this);
            basichealth_dialog_xiugai.setOnClickListener(this);
            basichealth_dialog_delect = (Button) inflater.findViewById(R.id.basichealth_dialog_delect);
            basichealth_dialog_delect.setOnClickListener(this);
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
    public void setParams(int id){
        this.dialog_id=id;
    }

    /**
     * Both methods change the same cached button, so the delete button stays shown or hidden
     * across later show calls until changed again.
     */
    public void dismissDelect(){
        basichealth_dialog_delect.setVisibility(View.GONE);
    }

    public void showDelect(){
        basichealth_dialog_delect.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.basichealth_dialog_add:
                if(dialog!=null){
                    dialog.dismiss();
                }
                intent=new Intent(context,BasicHealthAddPictureActivity.class);
                // The dialog is closed first, then the id and a type value of 1 are passed as
                // extras for the started activity to read.
                intent.putExtra("ehiId",dialog_id);
                intent.putExtra("type",1);
                context.startActivity(intent);
                break;
            case R.id.basichealth_dialog_delect:
                // Delete leaves the dialog open; the result comes back through onSuccessDelect or
                // onFailureDelect below.
                BasicHealthListDelectPresenterImpl basicHealthListDelectPresenterImpl=new BasicHealthListDelectPresenterImpl(this,context);
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("ehiId",dialog_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                basicHealthListDelectPresenterImpl.onGetDelectData(jsonObject);
                break;
            case R.id.basichealth_dialog_quxiao:
                if(dialog!=null){
                    dialog.dismiss();
                }
                break;
        }
    }


    @Override
    public void onSuccessDelect(String message) {
        // The message string is not forwarded, so the Handler tells the two outcomes apart only by
        // what: 1 for success, 2 for failure.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFailureDelect(String message) {
        mHandler.sendEmptyMessage(2);
    }
}
