/*
 * Lists doctors. onCreate builds the presenter, the title bar and the adapter, then asks the
 * presenter for the first page of five doctors. Results come back through executeDoctorList, which
 * appends them to doctorlist (the list the adapter also holds) and attaches the adapter to the
 * ListView. Each row shows a doctor's avatar, titles, hospital, office and patient counts. Tapping
 * a row opens DoctorDetailActivity with that doctor's id.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.Doctor;
import com.bralario.aihealth.presenter.doctor.DoctorPresenter;
import com.bralario.aihealth.presenter.doctor.DoctorPresenterImpl;
import com.bralario.aihealth.viewInterface.doctor.DoctorView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorActivity extends BaseActivity implements DoctorView{

    private TextView top_title;
    private ImageView back_btn;

    private ListView doctor_listView;

    private DoctorAdapter adapter;
    private DoctorPresenter presenter;

    /**
     * Owned by the activity but passed by reference to DoctorAdapter, so whatever is appended here
     * is what the adapter displays.
     */
    private ArrayList<Doctor> doctorlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the request at the end of onCreate, which goes through it.
        presenter=new DoctorPresenterImpl(this);
        setContentView(R.layout.doctor_list);
        //设置标题栏
        top_title=(TextView) findViewById(R.id.top_title);
        back_btn=(ImageView) findViewById(R.id.back_btn);
        top_title.setText("医生列表");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        doctor_listView = (ListView)findViewById(R.id.doctor_listView);
        // The adapter is not attached to the ListView yet. That happens in executeDoctorList once
        // data arrives.
        adapter = new DoctorAdapter(DoctorActivity.this,doctorlist);

        // Requests page 1 with 5 doctors per page, sending the body
        // {"currentPage":1,"pageSize":5}.
        presenter.getDoctorList(configParams(1,5));

    }

    private JSONObject configParams(int currentPage,int pageSize){
        JSONObject param = new JSONObject();
        try {
            param.put("currentPage",currentPage);
            param.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void executeDoctorList(List<Doctor> list) {
        // Appends rather than replaces, so a second delivery would add rows after the existing
        // ones.
        doctorlist.addAll(list);
        adapter.notifyDataSetChanged();
        // setAdapter runs on every delivery. The first call is what makes the list appear, because
        // onCreate leaves the ListView without an adapter.
        doctor_listView.setAdapter(adapter);

    }

    @Override
    public void executeDoctor(Doctor doctor) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onLoginFailure(String msg) {

    }

    public class DoctorAdapter extends BaseAdapter {

        private Context mContext;
        private List<Doctor> doctorlist;

        public DoctorAdapter(Context mContext, List<Doctor> doctorlist) {
            this.mContext = mContext;
            this.doctorlist = doctorlist;
        }

        @Override
        public int getCount() {
            return doctorlist.size();
        }

        @Override
        public Object getItem(int position) {
            return doctorlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell doctors apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated and its views are looked up once; later
            // binds reuse the holder stored in the view's tag.
            ViewHolder viewHolder;
            Doctor doctor = doctorlist.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_item, null);
                viewHolder = new ViewHolder();
                //查找控件
                viewHolder.doctor_avatar_iv = (CircularImage) convertView.findViewById(R.id.doctor_avatar_iv);
                viewHolder.doctor_name_tv = (TextView) convertView.findViewById(R.id.doctor_name_tv);
                viewHolder.doctor_titleName_tv = (TextView) convertView.findViewById(R.id.doctor_titleName_tv);
                viewHolder.hospital_name_tv = (TextView) convertView.findViewById(R.id.hospital_name_tv);
                viewHolder.office_tv = (TextView) convertView.findViewById(R.id.office_tv);
                viewHolder.professional_tv = (TextView) convertView.findViewById(R.id.professional_tv);
                viewHolder.patient_count_tv = (TextView) convertView.findViewById(R.id.patient_count_tv);
                viewHolder.recent_patient_count_tv = (TextView) convertView.findViewById(R.id.recent_patient_count_tv);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // An empty avatar string shows the bundled default image. Otherwise Picasso loads the
            // URL into the circular view.
            if(doctor.getAvatar().equals("")) {
                viewHolder.doctor_avatar_iv.setImageResource(R.drawable.woman_userhead);
            }else {
                Picasso.with(mContext).load(doctor.getAvatar()).into(viewHolder.doctor_avatar_iv);
            }
            viewHolder.doctor_name_tv.setText(doctor.getName());
            viewHolder.doctor_titleName_tv.setText(doctor.getTitleName());
            viewHolder.hospital_name_tv.setText(doctor.getHospitalName());
            viewHolder.office_tv.setText(doctor.getOfficeName());
            viewHolder.professional_tv.setText(doctor.getProfessional());
            // The counts are turned into strings, because setText with a bare int treats the
            // number as a resource id.
            viewHolder.patient_count_tv.setText(String.valueOf(doctor.getPatientNumber()));
            viewHolder.recent_patient_count_tv.setText(String.valueOf(doctor.getPatientNumberRecentTwoWeek()));
            // The listener is set again on every bind, so a recycled row always opens the doctor
            // now shown at its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorActivity.this,DoctorDetailActivity.class);
                    intent.putExtra("doctorId",doctor.getDoctorId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            CircularImage doctor_avatar_iv;
            TextView doctor_name_tv;
            TextView doctor_titleName_tv;
            TextView hospital_name_tv;
            TextView office_tv;
            TextView professional_tv;
            TextView patient_count_tv;
            TextView recent_patient_count_tv;
        }
    }
}
