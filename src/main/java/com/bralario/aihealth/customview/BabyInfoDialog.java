/*
 * Shows a full-screen dialog where the user picks an area, a school and a grade, each through its
 * own tappable row. A tap on a row goes to the DialogInterface.OnClickListener registered with the
 * matching setter, with this dialog and which 0; the caller then writes the choice back with
 * setAreaName, setSchoolName or setGradeClassName. The getters read the same TextViews, so the
 * displayed text is the only place the choices are held. Tapping the outer layout dismisses the
 * dialog, and the confirm button goes to the listener from setPositiveButton.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class BabyInfoDialog extends Dialog {

    TextView area_tv;
    TextView school_tv;
    TextView grade_tv;
    FrameLayout area_layout;
    FrameLayout school_layout;
    FrameLayout grade_layout;
    TextView baby_hint_tv;

    /**
     * These are null until their setters run; a row tap does nothing while its listener is null.
     */
    DialogInterface.OnClickListener areaListener;
    DialogInterface.OnClickListener schoolListener;
    DialogInterface.OnClickListener gradeListener;
    DialogInterface.OnClickListener surebtnListener;

    public BabyInfoDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    /**
     * Every constructor applies R.style.dialogStyle and runs intialize, so the views and click
     * wiring exist as soon as the object is built.
     */
    public BabyInfoDialog(Context context,int theme){
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    protected BabyInfoDialog(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    private void intialize(Context context){
        setContentView(R.layout.babyinfo_layout);
        // Width and height are changed on a copy of the window attributes and only take effect
        // when setAttributes writes them back.
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.FILL_PARENT;
        p.height = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(p);
        area_tv = (TextView) findViewById(R.id.area_tv);
        school_tv = (TextView) findViewById(R.id.school_name_tv);
        grade_tv = (TextView) findViewById(R.id.gradeclass_name_tv);
        baby_hint_tv = (TextView) findViewById(R.id.baby_hint_tv);
        area_layout = (FrameLayout) findViewById(R.id.area_framelayout);
        // The listener fields are read at tap time rather than at wiring time, so a listener set
        // after construction still takes effect.
        area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != areaListener) {
                    areaListener.onClick(BabyInfoDialog.this, 0);
                }
            }
        });
        school_layout = (FrameLayout) findViewById(R.id.school_framelayout);
        school_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (schoolListener != null) {
                    schoolListener.onClick(BabyInfoDialog.this, 0);
                }
            }
        });
        grade_layout = (FrameLayout) findViewById(R.id.gradeclass_framelayout);
        grade_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gradeListener != null) {
                    gradeListener.onClick(BabyInfoDialog.this, 0);
                }
            }
        });
        LinearLayout outlayout = (LinearLayout) findViewById(R.id.outside_layout);
        // Tapping the surrounding layout dismisses the dialog without calling any of the
        // listeners.
        outlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Button surebtn = (Button) findViewById(R.id.babyinfo_btn);
        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls whatever listener setPositiveButton stored most recently.
                surebtnListener.onClick(BabyInfoDialog.this, 0);
            }
        });
    }

    public void setAreaSelectLayout(DialogInterface.OnClickListener area) {
        this.areaListener = area;
    }

    public void setSchoolSelectLayout(DialogInterface.OnClickListener school) {
        this.schoolListener = school;
    }

    public void setGradeSelectLayout(DialogInterface.OnClickListener grade) {
        this.gradeListener = grade;
    }

    public void setAreaName(String areaname) {
        area_tv.setText(areaname);
    }

    /**
     * Returns the text currently shown, which is the last value passed to setAreaName or the
     * layout's initial text.
     */
    public String getAreaName(){
        return area_tv.getText().toString();
    }

    public void setSchoolName(String schoolname) {
        school_tv.setText(schoolname);
    }

    public String getSchoolName(){
        return school_tv.getText().toString();
    }

    public void setGradeClassName(String grade) {
        grade_tv.setText(grade);
    }

    public String getGradeName(){
        return grade_tv.getText().toString();
    }

    public void setPositiveButton(final DialogInterface.OnClickListener listener){
        Button surebtn = (Button) findViewById(R.id.babyinfo_btn);
        // Only stores the listener; the click handler wired in intialize reads surebtnListener
        // each time the button is tapped.
        this.surebtnListener = listener;
    }

    public void setSureBtnText(String text){
        Button surebtn = (Button) findViewById(R.id.babyinfo_btn);
        surebtn.setText(text);
    }

    public View getSureBtn(){
        Button surebtn = (Button) findViewById(R.id.babyinfo_btn);
        return surebtn;
    }

    /**
     * Hides the grade row and the hint text together; getGradeName still returns the text held by
     * the hidden view.
     */
    public void setGradeLayoutGone(){
        grade_layout.setVisibility(View.GONE);
        baby_hint_tv.setVisibility(View.GONE);
    }


}
