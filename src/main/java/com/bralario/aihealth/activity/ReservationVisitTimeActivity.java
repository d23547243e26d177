/*
 * Shows a department's visit schedule as linked pickers: a date, then a doctor, then that doctor's
 * morning and afternoon time slots. Choosing a slot opens ReservationUserActivity. onCreate binds
 * four adapters to the activity's own lists, shows a wait dialog and asks HisSchedulePresenter for
 * the schedule of the officeId extra; the presenter answers through executeHisSchedule or
 * showFailMessage. Picking a date refills doctorList from that date and the slot lists from its
 * first doctor; picking a doctor refills only the slot lists. Booking starts with request code
 * 1024, and a returned close flag is passed back up before this screen finishes.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.BaseListView;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.HorizontalPickerView;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.HisSchedule;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.lib.selectview.DensityUtil;
import com.bralario.aihealth.presenter.schedule.HisSchedulePresenter;
import com.bralario.aihealth.presenter.schedule.HisSchedulePresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.schedule.HisScheduleView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HisScheduleView so the presenter can deliver the schedule or a failure here, and the
 * scroll listener so it can be registered with setOnScrollistener.
 */
public class ReservationVisitTimeActivity extends BaseActivity implements PullableScrollView.OnScrollistener, HisScheduleView {
    private TextView top_title, noschedule_tv;
    private HorizontalPickerView date_scrollPicker, doctor_scrollPicker;
    /**
     * time_baselistView lists the morning slots and time_baselistView1 the afternoon slots; after
     * a date change refills them, each is resized to its full content height.
     */
    private BaseListView time_baselistView,time_baselistView1;
    private ImageView back_btn;
    private ReservationDateAdapter dateAdapter;
    private ReservationDoctorAdapter doctorAdapter;
    private ReservationTimeAdapter timeAdapter;
    private ReservationTimePmAdapter pmAdapter;
    private VerticalPositiveDialog dialog;
    /**
     * These four lists are the data the adapters read. onCreate hands the same objects to the
     * adapters, so they are changed in place with clear and addAll and never reassigned; a new
     * list object would leave an adapter showing the old one.
     */
    private List<HisSchedule> dateList = new ArrayList<>();
    private List<HisSchedule.DoctorsBean> doctorList = new ArrayList<>();
    private List<HisSchedule.DoctorsBean.AmListBean> amListBeen = new ArrayList<>();
    private List<HisSchedule.DoctorsBean.PmListBean> pmListBeen = new ArrayList<>();
    private PullableScrollView myScrollView;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1; a Wednesday
     * gives 4 and so weeks[3].
     */
    String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Overwritten in onCreate with the officeId extra, which is null if the extra is absent. It is
     * sent in the schedule request and forwarded to the booking screen.
     */
    private String officeId = "";
    private HisSchedulePresenter presenter;
    /**
     * Shown just before the schedule request; each presenter callback checks isshowing and
     * dismisses it.
     */
    private WaitDialog waitdialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the request at the end of this method, because the request needs it; it
        // calls back into this activity through HisScheduleView.
        presenter = new HisSchedulePresenterImpl(this);
        waitdialog = new WaitDialog(this,"加载中...");
        officeId = getIntent().getStringExtra("officeId");
        setContentView(R.layout.reservation_visit_time_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        time_baselistView = (BaseListView) findViewById(R.id.time_baselistView);
        time_baselistView1= (BaseListView) findViewById(R.id.time_baselistView1);
        date_scrollPicker = (HorizontalPickerView) findViewById(R.id.date_scrollPicker);
        doctor_scrollPicker = (HorizontalPickerView) findViewById(R.id.doctor_scrollPicker);
        noschedule_tv = (TextView) findViewById(R.id.noschedule_tv);
        myScrollView = (PullableScrollView) findViewById(R.id.inter_scrollview);
        // Pulling is turned off in both directions, so the pullable view acts as a plain scroller,
        // and fullScroll starts it at the top.
        myScrollView.setOnScrollistener(this);
        myScrollView.fullScroll(ScrollView.FOCUS_UP);
        myScrollView.setCanpulldown(false);
        myScrollView.setCanpullup(false);
        // Each adapter receives the activity's still-empty list objects; they fill only when the
        // schedule arrives.
        dateAdapter = new ReservationDateAdapter(dateList, ReservationVisitTimeActivity.this);
        doctorAdapter = new ReservationDoctorAdapter(doctorList, ReservationVisitTimeActivity.this);
        timeAdapter = new ReservationTimeAdapter(amListBeen, ReservationVisitTimeActivity.this);
        pmAdapter = new ReservationTimePmAdapter(pmListBeen,ReservationVisitTimeActivity.this);
        date_scrollPicker.setAdapter(dateAdapter);
        doctor_scrollPicker.setAdapter(doctorAdapter);
        time_baselistView.setAdapter(timeAdapter);
        time_baselistView1.setAdapter(pmAdapter);

        top_title.setText("选择时间");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if(!waitdialog.isshowing()){
            waitdialog.showDialog();
        }
        // The request body carries only officeId, built by configParmas.
        presenter.getHisScheduleList(configParmas());
    }

    /**
     * Builds a JSON object with the single key officeId. On Android, JSONObject.put with a null
     * value removes the mapping, so a null officeId yields an empty object.
     */
    private JSONObject configParmas() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeId", officeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void executeHisSchedule(List<HisSchedule> list) {
        if(waitdialog.isshowing()){
            waitdialog.dismissDialog();
        }
        if (list.size() > 0) {
            dateList.addAll(list);
            dateAdapter.notifyDataSetChanged();
            // A first date with no doctors hides the doctor picker and both slot lists and shows
            // noschedule_tv instead.
            if(dateList.get(0).getDoctors()!=null&&dateList.get(0).getDoctors().size()!=0) {
                doctor_scrollPicker.setVisibility(View.VISIBLE);
                time_baselistView.setVisibility(View.VISIBLE);
                time_baselistView1.setVisibility(View.VISIBLE);
                noschedule_tv.setVisibility(View.GONE);
                doctorList.clear();
                doctorList.addAll(dateList.get(0).getDoctors());
                doctorAdapter.notifyDataSetChanged();
                // Each slot list is refilled only when the first doctor has slots for that
                // half-day. It is then resized so every row shows at once.
                if (dateList.get(0).getDoctors().get(0).getAmList() != null && dateList.get(0).getDoctors().get(0).getAmList().size() != 0) {
                    amListBeen.clear();
                    amListBeen.addAll(dateList.get(0).getDoctors().get(0).getAmList());
                    timeAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(time_baselistView);
                }
                if (dateList.get(0).getDoctors().get(0).getPmList() != null && dateList.get(0).getDoctors().get(0).getPmList().size() != 0){
                    pmListBeen.clear();
                    pmListBeen.addAll(dateList.get(0).getDoctors().get(0).getPmList());
                    pmAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(time_baselistView1);
                }
            }else{
                //没有排班
                doctor_scrollPicker.setVisibility(View.GONE);
                time_baselistView.setVisibility(View.GONE);
                time_baselistView1.setVisibility(View.GONE);
                noschedule_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showFailMessage(String msg) {
        if(waitdialog.isshowing()){
            waitdialog.dismissDialog();
        }
        doctor_scrollPicker.setVisibility(View.GONE);
        time_baselistView.setVisibility(View.GONE);
        time_baselistView1.setVisibility(View.GONE);
        noschedule_tv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && data != null) {
            if (data.hasExtra("close")) {
                Intent intent = new Intent();
                intent.putExtra("close", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Date picker items. selectPosition marks the highlighted date and starts at 0, the date
     * executeHisSchedule loads first.
     */
    class ReservationDateAdapter extends BaseAdapter {
        private int selectPosition = 0;
        /**
         * The same list object as the activity's dateList, so appends there show up here after
         * notifyDataSetChanged.
         */
        private List<HisSchedule> dateList;
        private Context mContext;

        public ReservationDateAdapter(List<HisSchedule> dateList, Context mContext) {
            this.dateList = dateList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return dateList.size();
        }

        @Override
        public Object getItem(int position) {
            return dateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            Calendar calendar = null;
            View view = convertview;
            // A new view looks up its text views once and keeps them in a holder stored as its
            // tag; a recycled view reads the holder back from the tag.
            if (convertview == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.interview_date_item, viewGroup, false);
                viewHolder.date_tv = (TextView) view.findViewById(R.id.date_tv);
                viewHolder.week_tv = (TextView) view.findViewById(R.id.week_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            try {
                // The timestamp goes through StringUtil.stampToDate to a date string and back
                // through convertCalendar to a Calendar.
                calendar = StringUtil.convertCalendar(StringUtil.stampToDate(dateList.get(position).getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar.MONTH is zero-based, hence the +1: MONTH 0 with DAY_OF_MONTH 5 is shown as
            // 1月5日.
            viewHolder.date_tv.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            viewHolder.week_tv.setText(weeks[dayOfWeek - 1]);
            // The selected date is 50dp tall and the others 45dp, all 70dp wide; dip2px converts
            // these for the screen density. The cast assumes the picker gives its children
            // LinearLayout params. Both branches set every value because a recycled view keeps the
            // last item's state.
            if (selectPosition == position) {
                view.setSelected(true);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = DensityUtil.dip2px(ReservationVisitTimeActivity.this, 70);
                lp.height = DensityUtil.dip2px(ReservationVisitTimeActivity.this, 50);
                view.setLayoutParams(lp);
                viewHolder.date_tv.setSelected(true);
                viewHolder.week_tv.setSelected(true);
            } else {
                view.setSelected(false);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = DensityUtil.dip2px(ReservationVisitTimeActivity.this, 70);
                lp.height = DensityUtil.dip2px(ReservationVisitTimeActivity.this, 45);
                view.setLayoutParams(lp);
                viewHolder.date_tv.setSelected(false);
                viewHolder.week_tv.setSelected(false);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the date that is already selected does nothing, so the current
                    // doctor and slot choice stay as they are.
                    if (selectPosition != position) {
//给dateAdapter排版出选中的item
                        dateAdapter.setSelectPosition(position);
                        dateAdapter.notifyDataSetChanged();
//查看该天有没有排班
                        if(dateList.get(position).getDoctors() == null||dateList.get(position).getDoctors().size()==0){
                            //找不到排班
                            doctor_scrollPicker.setVisibility(View.GONE);
                            time_baselistView.setVisibility(View.GONE);
                            time_baselistView1.setVisibility(View.GONE);
                            noschedule_tv.setVisibility(View.VISIBLE);
                        }else{
                            doctor_scrollPicker.setVisibility(View.VISIBLE);
                            time_baselistView.setVisibility(View.VISIBLE);
                            time_baselistView1.setVisibility(View.VISIBLE);
                            noschedule_tv.setVisibility(View.GONE);
                            //修改doctorAdapter
                            doctorList.clear();
                            doctorList.addAll(dateList.get(position).getDoctors());
                            // The doctor list was just replaced, so the doctor selection returns
                            // to the first doctor, whose slots are loaded below.
                            doctorAdapter.setSelectPosition(0);
                            doctorAdapter.notifyDataSetChanged();
                            //刷新第一个医生的时间段
                            if (dateList.get(position).getDoctors().get(0).getAmList() != null && dateList.get(position).getDoctors().get(0).getAmList().size() != 0) {
                                amListBeen.clear();
                                amListBeen.addAll(dateList.get(position).getDoctors().get(0).getAmList());
                                timeAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(time_baselistView);
                            } else {
                                time_baselistView.setVisibility(View.GONE);
                            }
                            if (dateList.get(position).getDoctors().get(0).getPmList() != null && dateList.get(position).getDoctors().get(0).getPmList().size() != 0) {
                                pmListBeen.clear();
                                pmListBeen.addAll(dateList.get(position).getDoctors().get(0).getPmList());
                                pmAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(time_baselistView1);
                            } else {
                                time_baselistView1.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView date_tv, week_tv;
        }
    }

    /**
     * Doctor picker items. An entry whose isAll is "Y" uses the doctor_reservation_all layout and
     * has no doctor data bound to it. Other entries show an avatar, the name with title, and a
     * link to the doctor's detail page.
     */
    class ReservationDoctorAdapter extends BaseAdapter {
        private int selectPosition = 0;
        private List<HisSchedule.DoctorsBean> doctorList;
        private Context mContext;

        public ReservationDoctorAdapter(List<HisSchedule.DoctorsBean> doctorList, Context mContext) {
            this.doctorList = doctorList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return doctorList.size();
        }

        @Override
        public HisSchedule.DoctorsBean getItem(int position) {
            return doctorList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            ViewHolder viewHolder = new ViewHolder();
            View view = convertview;
            if (convertview == null) {
                if (doctorList.get(position).getIsAll().equals("Y")) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.doctor_reservation_all, viewGroup, false);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.doctor_reservation_item, viewGroup, false);
                    viewHolder.avatar_iv = (CircleImageView) view.findViewById(R.id.doctorIcon);
                    viewHolder.expert_name_office = (TextView) view.findViewById(R.id.expert_name_office);
                    viewHolder.look_doctor_tv = (TextView) view.findViewById(R.id.look_doctor_tv);
                    view.setTag(viewHolder);
                }

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Only "N" entries get doctor data. An internalDoctorId of 0 hides the detail link
            // with INVISIBLE, which still keeps its space in the layout.
            if (doctorList.get(position).getIsAll().equals("N")) {
                if (doctorList.get(position).getInternalDoctorId() == 0) {
                    viewHolder.look_doctor_tv.setVisibility(View.INVISIBLE);
                } else {
                    // Opens ExpertDetailActivity for this doctor's internalDoctorId, with the
                    // online flags set off and hidden set to true.
                    viewHolder.look_doctor_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ExpertDetailActivity.class);
                            intent.putExtra("expertId", doctorList.get(position).getInternalDoctorId());
                            intent.putExtra("onlineEnable", false);
                            intent.putExtra("isOnline", "N");
                            intent.putExtra("hidden", true);
                            startActivity(intent);
                        }
                    });
                }
                // Picasso loads the avatar only for a non-null, non-empty URL; otherwise the image
                // view keeps whatever it showed before.
                if (doctorList.get(position).getAvatar() != null && !doctorList.get(position).getAvatar().equals("")) {
                    Picasso.with(mContext).load(doctorList.get(position).getAvatar()).into(viewHolder.avatar_iv);
                }
                // Name and title are joined with no separator between them.
                viewHolder.expert_name_office.setText(doctorList.get(position).getDoctorName() + doctorList.get(position).getTitle());
            }
            if (selectPosition == position) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
            // Choosing another doctor refills only the slot lists. A half-day with no slots has
            // its list hidden, and one with slots is shown again. List heights are not
            // recalculated on this path.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectPosition != position) {
                        doctorAdapter.setSelectPosition(position);
                        doctorAdapter.notifyDataSetChanged();
                        //刷新针对该doctoritem的时间段点刷新
                        if (doctorList.get(position).getAmList() != null && doctorList.get(position).getAmList().size() != 0) {
                            amListBeen.clear();
                            amListBeen.addAll(doctorList.get(position).getAmList());
                            timeAdapter.notifyDataSetChanged();
                            time_baselistView.setVisibility(View.VISIBLE);
                        } else {
                            time_baselistView.setVisibility(View.GONE);
                        }
                        if (doctorList.get(position).getPmList() != null && doctorList.get(position).getPmList().size() != 0) {
                            pmListBeen.clear();
                            pmListBeen.addAll(doctorList.get(position).getPmList());
                            pmAdapter.notifyDataSetChanged();
                            time_baselistView1.setVisibility(View.VISIBLE);
                        } else {
                            time_baselistView1.setVisibility(View.GONE);
                        }
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            CircleImageView avatar_iv;
            TextView expert_name_office, look_doctor_tv;
        }
    }

    /**
     * Morning slot rows. Each row shows its time range, the remaining count and a button whose
     * state follows count and isExpire; the button opens ReservationUserActivity for that slot.
     */
    class ReservationTimeAdapter extends BaseAdapter {
        private List<HisSchedule.DoctorsBean.AmListBean> timeList;
        private Context mContext;

        public ReservationTimeAdapter(List<HisSchedule.DoctorsBean.AmListBean> timeList, Context mContext) {
            this.timeList = timeList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return timeList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            View view = convertview;
            if (convertview == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.reservation_time_item, viewGroup, false);
                viewHolder.time_tag_btn = (Button) view.findViewById(R.id.time_tag_btn);
                viewHolder.time_quantum_tv = (TextView) view.findViewById(R.id.time_quantum_tv);
                viewHolder.count_tv = (TextView) view.findViewById(R.id.count_tv);
                viewHolder.select_time_btn = (Button) view.findViewById(R.id.select_time_btn);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Only the first row carries the morning tag, so the label appears once above the
            // group. Later rows hide it, since a recycled view may still have it visible.
            if (position == 0) {
                viewHolder.time_tag_btn.setVisibility(View.VISIBLE);
                viewHolder.time_tag_btn.setBackgroundResource(R.drawable.morning_tag_iv);
                viewHolder.time_tag_btn.setText("上午");
            } else {
                viewHolder.time_tag_btn.setVisibility(View.GONE);
            }
            // The count is formatted into the shenyu_count string, and indexOf then finds it so
            // that only those digits get the text_color_8 color. For a count of 12, countStr is
            // "12" and the span runs from its first index k in str to k + 2.
            ForegroundColorSpan countColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_8));
            String countStr = String.valueOf(timeList.get(position).getCount());
            String str = String.format(getResources().getString(R.string.shenyu_count), countStr);
            int countStartIndex = str.indexOf(countStr);
            int countEndIndex = str.indexOf(countStr) + countStr.length();
            SpannableString style = new SpannableString(str);
            style.setSpan(countColorSpan, countStartIndex, countEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A row with places left is enabled only when isExpire is "N"; with "Y" it is disabled
            // and labelled expired. Any other value keeps the enabled state and label from the
            // view's previous binding.
            if (timeList.get(position).getCount() > 0) {
                if (timeList.get(position).getIsExpire().equals("Y")) {
                    view.setEnabled(false);
                    viewHolder.select_time_btn.setEnabled(false);
                    viewHolder.select_time_btn.setText("已过期");
                } else if (timeList.get(position).getIsExpire().equals("N")) {
                    view.setEnabled(true);
                    viewHolder.select_time_btn.setEnabled(true);
                    viewHolder.select_time_btn.setText("选择");
                }
                viewHolder.count_tv.setVisibility(View.VISIBLE);
                viewHolder.count_tv.setText(style);
            } else {
                // With no places left, the row and button are disabled, and a fixed zero-count
                // text replaces the colored span.
                view.setEnabled(false);
                viewHolder.select_time_btn.setEnabled(false);
                viewHolder.select_time_btn.setText("已约满");
                viewHolder.count_tv.setVisibility(View.VISIBLE);
                viewHolder.count_tv.setText("剩余0人");
            }

            viewHolder.time_quantum_tv.setText(timeList.get(position).getStartTimeStr() + "-" + timeList.get(position).getEndTimeStr());
            // The listener is set again on every getView call, so it uses this row's position and
            // not that of a recycled row.
            viewHolder.select_time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selected doctor is read from doctorAdapter when the button is clicked,
                    // so the isAll check follows the doctor picker's current highlight.
                    Intent intent = new Intent(mContext, ReservationUserActivity.class);
                    //isAll为Y时不传slotId
                    if(!doctorAdapter.getItem(doctorAdapter.getSelectPosition()).getIsAll().equals("Y")){
                        intent.putExtra("slotId", timeList.get(position).getSlotId());
                    }
                    // startTime is the slot's start timestamp formatted by stampToDateHMS. timeStr
                    // is for display and joins the date, three spaces and the start-end range.
                    intent.putExtra("startTime", StringUtil.stampToDateHMS(timeList.get(position).getStartTime()));
                    intent.putExtra("officeId", officeId);
                    intent.putExtra("timeStr", StringUtil.stampToDate(timeList.get(position).getStartTime()) + "   " + timeList.get(position).getStartTimeStr() + "-" + timeList.get(position).getEndTimeStr());
                    // officeName, and items when present, are copied from this screen's own
                    // intent, so they pass through to the booking screen unchanged.
                    intent.putExtra("officeName", getIntent().getStringExtra("officeName"));
                    if(getIntent().hasExtra("items")){
                        intent.putExtra("items",getIntent().getStringExtra("items"));
                    }
                    // onActivityResult checks for request code 1024 to pick up the close flag.
                    startActivityForResult(intent,1024);
                }
            });
            return view;
        }

        private class ViewHolder {
            Button time_tag_btn, select_time_btn;
            TextView time_quantum_tv, count_tv;
        }
    }

    /**
     * Afternoon slot rows, built the same way as the morning rows but tagged with the afternoon
     * label. Their click also forwards the hisFees extra from this screen's intent.
     */
    class ReservationTimePmAdapter extends BaseAdapter {
        private List<HisSchedule.DoctorsBean.PmListBean> timeList;
        private Context mContext;

        public ReservationTimePmAdapter(List<HisSchedule.DoctorsBean.PmListBean> timeList, Context mContext) {
            this.timeList = timeList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return timeList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            View view = convertview;
            if (convertview == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.reservation_time_item, viewGroup, false);
                viewHolder.time_tag_btn = (Button) view.findViewById(R.id.time_tag_btn);
                viewHolder.time_quantum_tv = (TextView) view.findViewById(R.id.time_quantum_tv);
                viewHolder.count_tv = (TextView) view.findViewById(R.id.count_tv);
                viewHolder.select_time_btn = (Button) view.findViewById(R.id.select_time_btn);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The first afternoon row carries the tag, for the same reason as in the morning list.
            if (position == 0) {
                viewHolder.time_tag_btn.setVisibility(View.VISIBLE);
                viewHolder.time_tag_btn.setBackgroundResource(R.drawable.afternoon_tag_iv);
                viewHolder.time_tag_btn.setText("下午");
            } else {
                viewHolder.time_tag_btn.setVisibility(View.GONE);
            }


            // The same count span as in the morning rows: only the digits of getCount are colored
            // within the formatted text.
            ForegroundColorSpan countColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_8));
            String countStr = String.valueOf(timeList.get(position).getCount());
            String str = String.format(getResources().getString(R.string.shenyu_count), countStr);
            int countStartIndex = str.indexOf(countStr);
            int countEndIndex = str.indexOf(countStr) + countStr.length();
            SpannableString style = new SpannableString(str);
            style.setSpan(countColorSpan, countStartIndex, countEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same enable rules apply. A count above 0 with isExpire "N" enables the row, "Y"
            // disables it as expired, and a count of 0 or less marks the slot full.
            if (timeList.get(position).getCount() > 0) {
                if (timeList.get(position).getIsExpire().equals("Y")) {
                    view.setEnabled(false);
                    viewHolder.select_time_btn.setEnabled(false);
                    viewHolder.select_time_btn.setText("已过期");
                } else if (timeList.get(position).getIsExpire().equals("N")) {
                    view.setEnabled(true);
                    viewHolder.select_time_btn.setEnabled(true);
                    viewHolder.select_time_btn.setText("选择");
                }
                viewHolder.count_tv.setVisibility(View.VISIBLE);
                viewHolder.count_tv.setText(style);
            } else {
                view.setEnabled(false);
                viewHolder.select_time_btn.setEnabled(false);
                viewHolder.select_time_btn.setText("已约满");
                viewHolder.count_tv.setVisibility(View.VISIBLE);
                viewHolder.count_tv.setText("剩余0人");
            }

            viewHolder.time_quantum_tv.setText(timeList.get(position).getStartTimeStr() + "-" + timeList.get(position).getEndTimeStr());
            viewHolder.select_time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ReservationUserActivity.class);
                    // hisFees comes from this screen's intent; getStringExtra returns null when
                    // that extra is absent.
                    intent.putExtra("hisFees", getIntent().getStringExtra("hisFees"));
                    // As in the morning list, slotId is left out when the highlighted doctor entry
                    // has isAll "Y".
                    if(!doctorAdapter.getItem(doctorAdapter.getSelectPosition()).getIsAll().equals("Y")){
                        intent.putExtra("slotId", timeList.get(position).getSlotId());
                    }

                    intent.putExtra("startTime", StringUtil.stampToDateHMS(timeList.get(position).getStartTime()));
                    intent.putExtra("officeId", officeId);
                    intent.putExtra("timeStr", StringUtil.stampToDate(timeList.get(position).getStartTime()) + "   " + timeList.get(position).getStartTimeStr() + "-" + timeList.get(position).getEndTimeStr());
                    intent.putExtra("officeName", getIntent().getStringExtra("officeName"));
                    if(getIntent().hasExtra("items")){
                        intent.putExtra("items",getIntent().getStringExtra("items"));
                    }
                    // The result comes back through onActivityResult under request code 1024.
                    startActivityForResult(intent,1024);
                }
            });
            return view;
        }

        private class ViewHolder {
            Button time_tag_btn, select_time_btn;
            TextView time_quantum_tv, count_tv;
        }
    }

    /**
     * Sets the list's height to its rows' total height plus the dividers, so the whole list shows
     * at once. Each row is built through the adapter with no recycled view and measured with
     * measure(0, 0), which is UNSPECIFIED in both directions. For example, 3 rows of 60px with a
     * 2px divider give 180 + 2 × 2 = 184px. In this class it is only called after a non-empty list
     * has been filled.
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count - 1 of them.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Required by PullableScrollView.OnScrollistener; this screen does nothing with the scroll
     * position.
     */
    @Override
    public void onScroll(int l, int t) {

    }
}
