/*
 * Shows a booking screen for an interview with the doctor whose id comes in the launching intent.
 * On create it asks the interview presenter for that doctor's addresses, dates and hourly slots,
 * and the reply fills two address radio buttons, a horizontal date picker and a grid of time
 * slots. The two inner adapters share the activity's dateList and timeList, and picking a date
 * swaps timeList to that date's slots and clears the time choice. The booking button submits
 * through the result presenter once a slot is chosen, and the reply opens a tip dialog whose
 * confirm button finishes with RESULT_OK.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.AppointTipDialog;
import com.bralario.aihealth.customview.HorizontalPickerView;
import com.bralario.aihealth.customview.MyGridView;
import com.bralario.aihealth.javabean.InterviewData;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.lib.selectview.DensityUtil;
import com.bralario.aihealth.presenter.interview.InterViewPresenter;
import com.bralario.aihealth.presenter.interview.InterViewPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.interview.AppointView;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约面谈界面
 */
public class AppointMentActivity extends BaseActivity implements View.OnClickListener, AppointView, ResultView, PullableScrollView.OnScrollistener {

    /**
     * 头部标题
     */
    private TextView top_title;
    /**
     * 返回
     */
    private ImageView back_btn;
    /**
     * 滚动控件
     */
    private PullableScrollView myScrollView;
    /**
     * 提示信息
     */
    private RelativeLayout tips_relativelayout;
    /**
     * 关闭提示信息
     */
    private Button tips_close_btn;
    /**
     * 立即预约
     */
    private Button interview_btn;

    //地址
    private RadioGroup address_radiogroup;
    private RadioButton clinic_radiobtn;
    private RadioButton center_radiobtn;
    private ImageView clinic_addr_iv;
    private ImageView center_addr_iv;
    private TextView clinic_addr_tv;
    private TextView center_addr_tv;
    private TextView clinic_name_tv;
    private TextView center_name_tv;

    //日期
    private HorizontalPickerView date_scrollPicker;
    /**
     * Passed by reference to dateAdapter, so the picker is refreshed by clear, addAll and
     * notifyDataSetChanged on this same list; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<InterviewData.DatesBean> dateList = new ArrayList<>();
    private AppointDateAdapter dateAdapter;

    //时间
    private MyGridView time_gridview;
    /**
     * Shared with the time adapter in the same way, and only ever holds the slots of one date, the
     * one last chosen in the picker.
     */
    private List<InterviewData.DatesBean.ListBean> timeList = new ArrayList<>();
    private AppointTimeAdapter adapter;
    private InterViewPresenter interViewPresenter;
    /**
     * Assigned only in executeInterviewList, so it stays null until the first list reply arrives.
     */
    private InterviewData interviewData;
    private ResultPresenter resultPresenter;
    private SharedPreferences sp;

    /**
     * Stays 0 when the intent has no "doctorId" extra, and is sent unchanged in both the list
     * query and the submit request.
     */
    private int doctorId = 0;// 医生ID

    /**
     * 预约时间
     */
    private String appointTime = "";
    // 预约地址
    private String addressId = "";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        doctorId = getIntent().getIntExtra("doctorId", 0);
        interViewPresenter = new InterViewPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        // The layout must be set before initView, because every findViewById there needs the
        // inflated views.
        setContentView(R.layout.interview_layout);
        initView();
        // Issued after initView so both adapters and all widgets exist when executeInterviewList
        // fills them.
        interViewPresenter.getInterViewList(configParams());
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        tips_relativelayout = (RelativeLayout) findViewById(R.id.tips_relativelayout);
        interview_btn = (Button) findViewById(R.id.interview_btn);
        tips_close_btn = (Button) findViewById(R.id.tips_close_btn);

        address_radiogroup = (RadioGroup) findViewById(R.id.address_radiogroup);
        clinic_radiobtn = (RadioButton) findViewById(R.id.clinic_radiobtn);
        center_radiobtn = (RadioButton) findViewById(R.id.center_radiobtn);
        clinic_addr_iv = (ImageView) findViewById(R.id.clinic_addr_iv);
        center_addr_iv = (ImageView) findViewById(R.id.center_addr_iv);
        clinic_addr_tv = (TextView) findViewById(R.id.clinic_addr_tv);
        center_addr_tv = (TextView) findViewById(R.id.center_addr_tv);
        clinic_name_tv = (TextView) findViewById(R.id.clinic_name_tv);
        center_name_tv = (TextView) findViewById(R.id.center_name_tv);

        date_scrollPicker = (HorizontalPickerView) findViewById(R.id.date_scrollPicker);
        // Both adapters receive the activity's own list objects, which is what lets later
        // clear/addAll calls show up in the views.
        dateAdapter = new AppointDateAdapter(AppointMentActivity.this, dateList);
        date_scrollPicker.setAdapter(dateAdapter);

        myScrollView = (PullableScrollView) findViewById(R.id.inter_scrollview);
        myScrollView.setOnScrollistener(this);
        // Scrolls to the top, and both pull directions are switched off, so this view only acts as
        // a plain scroll container.
        myScrollView.fullScroll(View.FOCUS_UP);
        myScrollView.setCanpulldown(false);
        myScrollView.setCanpullup(false);

        time_gridview = (MyGridView) findViewById(R.id.time_gridview);
        adapter = new AppointTimeAdapter(AppointMentActivity.this, timeList);
        time_gridview.setAdapter(adapter);

        top_title.setText("预约面谈");
        back_btn.setOnClickListener(this);
        tips_close_btn.setOnClickListener(this);
        interview_btn.setOnClickListener(this);

        // Maps the choice to the same addrIds that executeInterviewList matches, 1 for the clinic
        // and 2 for the center.
        address_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == clinic_radiobtn.getId()) {
                    addressId = String.valueOf(1);
                } else if (checkedId == center_radiobtn.getId()) {
                    addressId = String.valueOf(2);
                }
            }
        });
    }

    //获取时间信息
    private JSONObject configParams() {
        // Builds a body holding only doctorId; a JSONException is printed and the object is still
        // returned, possibly without the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //提交预约请求信息
    private JSONObject configSubmitParams() {
        // Both adapters must have a valid selection, since getSelectData indexes the list directly
        // and throws for -1 or an empty list; onClick checks this before calling.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", doctorId);
            // The customer id comes from the "config" preferences under "userId", with an empty
            // string when it was never stored.
            jsonObject.put("customerId", sp.getString("userId", ""));
            // Joins the chosen date and the slot hour with minutes and seconds fixed at zero, so a
            // slot "09" yields the date followed by " 09:00:00".
            jsonObject.put("appointTime", dateAdapter.getSelectData().getAppointDate()
                    + " " + adapter.getSelectData().getAppointTime() + ":00:00");
            jsonObject.put("address", addressId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tips_close_btn:
                tips_relativelayout.setVisibility(View.GONE);
                break;
            case R.id.interview_btn:
                // The date selection starts at 0 and nothing shown sets it to -1, so in practice
                // this check rests on a time slot having been chosen; 1 is the request code handed
                // to the result presenter.
                if (dateAdapter.getSelectPosition() != -1 && adapter.getSelectItem() != -1) {
                    resultPresenter.getResult(1,
                            UrlConfig.AIServiceUrl_ehr + "/familyDoctor/appoint/submit",
                            configSubmitParams());
                } else {
                    // Shown when no time slot is chosen, including right after a new date cleared
                    // the earlier choice.
                    Toast.makeText(AppointMentActivity.this, "请选择预约面谈的具体时间", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void executeInterviewList(InterviewData interviewData) {
        this.interviewData = interviewData;

        // Each address entry is matched by addrId, 1 driving the clinic widgets and 2 the center
        // widgets; entries with any other id are skipped.
        List<InterviewData.AddrsBean> addrList = this.interviewData.getAddrs();

        for (int i = 0; i < addrList.size(); i++) {
            InterviewData.AddrsBean entity = addrList.get(i);

            if (entity.getAddrId() == 1) {
                // isEnable is compared with "N" and "Y" only, so any other value leaves the
                // widgets as they were while the name text is still set below.
                if (entity.getIsEnable().equals("N")) {
                    // A disabled clinic shows a placeholder text instead of its address, and its
                    // icon and radio button stop taking input.
                    clinic_addr_tv.setText("即将上线");
                    clinic_addr_iv.setEnabled(false);
                    clinic_radiobtn.setEnabled(false);
                    clinic_radiobtn.setButtonDrawable(getResources().getDrawable(R.drawable.clinic_unenable));
                    clinic_name_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                } else if (entity.getIsEnable().equals("Y")) {
                    clinic_radiobtn.setEnabled(true);
                    clinic_addr_iv.setEnabled(true);
                    clinic_radiobtn.setButtonDrawable(getResources().getDrawable(R.drawable.clinic_checkbox));
                    clinic_addr_tv.setText(entity.getAddress());
                    clinic_name_tv.setTextColor(getResources().getColor(R.color.white));
                    clinic_radiobtn.setEnabled(true);
                    // An enabled clinic becomes the default address, so a user who never touches
                    // the radio group still submits the clinic's id.
                    addressId = String.valueOf(entity.getAddrId());
                }
                clinic_name_tv.setText(entity.getName());
            } else if (entity.getAddrId() == 2) {
                // Unlike the clinic branch, the center's address text is set after this block in
                // both states and addressId is left alone.
                if (entity.getIsEnable().equals("N")) {
                    center_radiobtn.setEnabled(false);
                    center_addr_iv.setEnabled(false);
                    center_radiobtn.setButtonDrawable(getResources().getDrawable(R.drawable.center_unenable));
                    center_name_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                } else if (entity.getIsEnable().equals("Y")) {
                    center_radiobtn.setEnabled(true);
                    center_addr_iv.setEnabled(true);
                    center_radiobtn.setButtonDrawable(getResources().getDrawable(R.drawable.center_checkbox));
                    center_name_tv.setTextColor(getResources().getColor(R.color.white));
                }
                center_name_tv.setText(entity.getName());
                center_addr_tv.setText(entity.getAddress());
            }
        }


        // The lists are replaced only when the reply carries at least one date; otherwise whatever
        // was shown before stays.
        if (this.interviewData.getDates() != null && this.interviewData.getDates().size() != 0) {
            dateList.clear();
            dateList.addAll(this.interviewData.getDates());
            dateAdapter.notifyDataSetChanged();

            // Prefills the grid with the first date's slots, matching the date adapter's initial
            // selection of position 0; the time adapter's selection is not reset here.
            if (this.interviewData.getDates().get(0).getList() != null && this.interviewData.getDates().get(0).getList().size() != 0) {
                timeList.clear();
                timeList.addAll(this.interviewData.getDates().get(0).getList());
                adapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void onScroll(int x, int y) {

    }

    @Override
    public void executeResult(JSONObject object, int requestCode) {
        AppointTipDialog appointTipDialog = new AppointTipDialog(AppointMentActivity.this);
        Calendar calendar = null;
        try {
            // StringUtil.convertCalendar turns the selected date's appointDate text into a
            // Calendar, and a ParseException is only printed.
            calendar = StringUtil.convertCalendar(dateAdapter.getSelectData().getAppointDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int mColor = getResources().getColor(R.color.main_color);
        ForegroundColorSpan span = new ForegroundColorSpan(mColor); //需要处理的文本，颜色


        // Calendar.MONTH counts from zero, hence the +1; a month field of 2 with day 5 gives the
        // year followed by "3月5日".
        String timeStr = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + (calendar.get(Calendar.DAY_OF_MONTH)) + "日";
        String tips = String.format(getResources().getString(R.string.interview_time_tips), timeStr);
        // indexOf finds the first place the formatted date appears in the localized message, and
        // that range gets the main colour.
        int pos = tips.indexOf(timeStr);
        int end = tips.indexOf(timeStr) + timeStr.length();
        SpannableString tipsSsb = new SpannableString(tips);
        tipsSsb.setSpan(span, pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appointTipDialog.setMessage(tipsSsb);

        String itemsToBring = "既往病历、化验检查、影像报告、用药及体检报告";
        // The fixed list of documents to bring is formatted into the second message and coloured
        // the same way.
        String importantTips = String.format(getResources().getString(R.string.import_interview_tips), itemsToBring);
        int im_pos = importantTips.indexOf(itemsToBring);
        int im_end = importantTips.indexOf(itemsToBring) + itemsToBring.length();
        SpannableString importantTipsSsb = new SpannableString(importantTips);
        // The same span object that coloured the date text is attached here to the second message.
        importantTipsSsb.setSpan(span, im_pos, im_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appointTipDialog.setTips(importantTipsSsb);

        // Confirming closes the dialog and returns RESULT_OK with refresh=true to the caller
        // before finishing.
        appointTipDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent i = new Intent();
                i.putExtra("refresh",true);
                setResult(RESULT_OK,i);
                finish();
            }
        });


        appointTipDialog.show();

    }

    @Override
    public void showLoadFailMsg(String msg) {
        // Shows the presenter's failure text as a short toast.
        Toast.makeText(AppointMentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows one cell per date and keeps the chosen index; it reads the list it was given, which is
     * the activity's dateList.
     */
    class AppointDateAdapter extends BaseAdapter {
        private Context mContext;
        private List<InterviewData.DatesBean> dateList;

        /**
         * Starts at 0 so the first date is chosen by default, matching the slots prefilled in
         * executeInterviewList.
         */
        private int selectPosition = 0;

        public AppointDateAdapter(Context mContext, List<InterviewData.DatesBean> list) {
            this.mContext = mContext;
            this.dateList = list;
        }

        @Override
        public int getCount() {
            return dateList.size();
        }

        @Override
        public Object getItem(int position) {
            return dateList.get(position);
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        public int getSelectPosition() {
            return this.selectPosition;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public InterviewData.DatesBean getSelectData() {
            // Throws when the list is empty or the index is out of range, for example before the
            // first reply has filled the dates.
            return dateList.get(selectPosition);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.interview_date_item, parent, false);
                holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                holder.week_tv = (TextView) convertView.findViewById(R.id.week_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Calendar calendar = null;
            try {
                calendar = StringUtil.convertCalendar(dateList.get(position).getAppointDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Shows month and day, so month field 3 and day 12 appear as "4月12日".
            holder.date_tv.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");

            // Turns DAY_OF_WEEK (1 to 7, Sunday first) into an index for weeks, giving 0 to 6.
            int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            holder.week_tv.setText(weeks[i]);

            // The chosen cell is 70 by 50 dp and every other cell 70 by 45 dp; the cast needs the
            // picker to give items LinearLayout.LayoutParams.
            if (selectPosition == position) {
                convertView.setSelected(true);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
                params.width = DensityUtil.dip2px(AppointMentActivity.this, 70);
                params.height = DensityUtil.dip2px(AppointMentActivity.this, 50);
                convertView.setLayoutParams(params);
                holder.date_tv.setSelected(true);
                holder.week_tv.setSelected(true);
            } else {
                convertView.setSelected(false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
                params.width = DensityUtil.dip2px(AppointMentActivity.this, 70);
                params.height = DensityUtil.dip2px(AppointMentActivity.this, 45);
                convertView.setLayoutParams(params);
                holder.date_tv.setSelected(false);
                holder.week_tv.setSelected(false);
            }

            // A fresh listener is set on each getView so the captured position matches the
            // recycled view's current row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already chosen date does nothing; a different date becomes
                    // chosen, its slots replace timeList and the time choice is cleared to -1. A
                    // date without slots leaves the grid empty.
                    if (selectPosition != position) {
                        dateAdapter.setSelectPosition(position);
                        dateAdapter.notifyDataSetChanged();
                        timeList.clear();
                        if (dateList.get(position).getList() != null && dateList.get(position).getList().size() != 0) {
                            timeList.addAll(dateList.get(position).getList());
                        }
                        adapter.setSelectItem(-1);
                        adapter.notifyDataSetChanged();
                    }

                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView date_tv;
            TextView week_tv;
        }
    }

    /**
     * Shows the chosen date's hourly slots as buttons and keeps one chosen index, where -1 means
     * none.
     */
    class AppointTimeAdapter extends BaseAdapter {
        private Context mContext;
        private List<InterviewData.DatesBean.ListBean> datalist;

        private int selectItem = -1;

        public AppointTimeAdapter(Context mContext, List<InterviewData.DatesBean.ListBean> datalist) {
            this.mContext = mContext;
            this.datalist = datalist;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getSelectItem() {
            return selectItem;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public InterviewData.DatesBean.ListBean getSelectData() {
            return datalist.get(selectItem);
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.interview_time_item, parent, false);
                holder.interview_time_btn = (Button) convertView.findViewById(R.id.interview_time_btn);
                holder.defaultBackground = holder.interview_time_btn.getBackground();
                holder.defaultTextColors = holder.interview_time_btn.getTextColors();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Drops one leading zero and appends ":00", so "09" shows as "9:00" and "14" as
            // "14:00".
            if (datalist.get(position).getAppointTime().startsWith("0")) {
                String str = datalist.get(position).getAppointTime().substring(1, datalist.get(position).getAppointTime().length()) + ":00";
                holder.interview_time_btn.setText(str);
            } else {
                String str = datalist.get(position).getAppointTime() + ":00";
                holder.interview_time_btn.setText(str);
            }


            // Slots marked "N" are drawn grey and skip the selected-state update; tapping them
            // only shows a toast.
            holder.interview_time_btn.setBackgroundDrawable(holder.defaultBackground);
            holder.interview_time_btn.setTextColor(holder.defaultTextColors);
            if (datalist.get(position).getCanAppoint().equals("N")) {
                holder.interview_time_btn.setBackgroundResource(R.drawable.corners_bt_ededed);
                holder.interview_time_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_25));
            } else if (selectItem == position) {
                holder.interview_time_btn.setSelected(true);
            } else {
                holder.interview_time_btn.setSelected(false);
            }


            holder.interview_time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (datalist.get(position).getCanAppoint().equals("N")) {
                        Toast.makeText(AppointMentActivity.this, "当前时间不可用", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any bookable slot becomes the single choice, and notifyDataSetChanged
                        // redraws the grid so the earlier choice loses its selected state.
                        adapter.setSelectItem(position);
                        adapter.notifyDataSetChanged();
                    }

                }
            });

            return convertView;
        }

        private class ViewHolder {
            Button interview_time_btn;
            Drawable defaultBackground;
            ColorStateList defaultTextColors;
        }
    }
}
