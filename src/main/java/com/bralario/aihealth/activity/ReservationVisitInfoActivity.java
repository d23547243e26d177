/*
 * Shows the clinic schedule for one office: onCreate reads the office id from the launching
 * intent, builds adapters over shared lists and asks the presenter for the schedule, whose days
 * come back through executeHisSchedule. The days fill a horizontal date picker, and the selected
 * day's doctors fill two stacked list views, marked morning and afternoon, that both render the
 * same shared doctor list. Tapping another date cell refills that shared list in place and
 * switches between the lists and the no-schedule text. Each doctor list's height is set to the sum
 * of its rows, so the whole page scrolls in the outer scroll view.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.BaseListView;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.HorizontalPickerView;
import com.bralario.aihealth.javabean.HisSchedule;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.lib.selectview.DensityUtil;
import com.bralario.aihealth.presenter.schedule.HisSchedulePresenter;
import com.bralario.aihealth.presenter.schedule.HisSchedulePresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.schedule.HisScheduleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationVisitInfoActivity extends BaseActivity implements HisScheduleView, PullableScrollView.OnScrollistener {

    private TextView top_title;
    private ImageView back_btn;
    private HorizontalPickerView date_scrollPicker;
    /**
     * Morning and afternoon lists; both are bound to adapters over the same doctorList.
     */
    private BaseListView doctor_listView, doctor_listView_pm;
    private ReservationDateAdapter dateAdapter;
    private ReservationDoctorAdapter doctorAdapter;
    private ReservationDoctorPmAdapter doctorAdapterPm;
    /**
     * Replaced in onCreate by the intent's "officeId" extra, so this empty default holds only
     * until then.
     */
    private String officeId = "";
    /**
     * Every adapter keeps a reference to these two lists rather than a copy, so they must be
     * changed in place with clear and addAll; assigning a new list here would leave the adapters
     * showing the old one.
     */
    private List<HisSchedule> dateList = new ArrayList<>();
    private List<HisSchedule.DoctorsBean> doctorList = new ArrayList<>();
    private PullableScrollView myScrollView;
    private HisSchedulePresenter presenter;
    private TextView noschedule_tv;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY (1) maps to index 0 and SATURDAY (7) to
     * index 6.
     */
    String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is sent only at the end of onCreate, after every view and adapter that
        // executeHisSchedule touches exists.
        presenter = new HisSchedulePresenterImpl(this);
        officeId = getIntent().getStringExtra("officeId");
        setContentView(R.layout.reservation_visit_info_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        date_scrollPicker = (HorizontalPickerView) findViewById(R.id.date_scrollPicker);
        doctor_listView = (BaseListView) findViewById(R.id.doctor_listView);
        doctor_listView_pm = (BaseListView) findViewById(R.id.doctor_listView_pm);
        noschedule_tv = (TextView) findViewById(R.id.noschedule_tv);
        myScrollView = (PullableScrollView) findViewById(R.id.inter_scrollview);

        myScrollView.setOnScrollistener(this);
        myScrollView.fullScroll(View.FOCUS_UP);
        // Both pull gestures are turned off, so the pullable view acts as a plain scroll
        // container.
        myScrollView.setCanpulldown(false);
        myScrollView.setCanpullup(false);
        // The adapters wrap the field lists themselves, so later changes to dateList and
        // doctorList show up after notifyDataSetChanged.
        dateAdapter = new ReservationDateAdapter(dateList, this);
        doctorAdapter = new ReservationDoctorAdapter(doctorList, this);
        doctorAdapterPm = new ReservationDoctorPmAdapter(doctorList, this);
        date_scrollPicker.setAdapter(dateAdapter);
        doctor_listView.setAdapter(doctorAdapter);
        doctor_listView_pm.setAdapter(doctorAdapterPm);
        top_title.setText("出诊信息");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter.getHisVisitInfo(configParmas());
    }


    /**
     * Request body holding only officeId; a JSONException from put is just printed, and the object
     * is returned without the key.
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

    /**
     * Appends the received days to dateList instead of replacing them, so each call adds its days
     * after any already held. With an empty result nothing changes. The date adapter's selection
     * starts at 0, so the first day is shown as selected and its doctors are loaded here to match.
     */
    @Override
    public void executeHisSchedule(List<HisSchedule> hisSchedules) {
        if (hisSchedules.size() > 0) {
            dateList.addAll(hisSchedules);
            dateAdapter.notifyDataSetChanged();
            if (dateList.get(0).getDoctors() != null && dateList.get(0).getDoctors().size() != 0) {
                doctorList.clear();
                doctorList.addAll(dateList.get(0).getDoctors());
                doctorAdapter.notifyDataSetChanged();
                doctorAdapterPm.notifyDataSetChanged();
                // Heights are recomputed after the notify calls so the measurement sees the new
                // rows.
                setListViewHeightBasedOnChildren(doctor_listView_pm);
                setListViewHeightBasedOnChildren(doctor_listView);
            } else {
                // When the first day has no doctors, only the morning list is hidden and the
                // no-schedule text is shown.
                doctor_listView.setVisibility(View.GONE);
                noschedule_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showFailMessage(String msg) {

    }

    /**
     * Rows for the morning list: avatar, name, title and a link to the doctor's detail page, with
     * a "上午" tag on the first row only.
     */
    class ReservationDoctorAdapter extends BaseAdapter {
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
        public HisSchedule.DoctorsBean getItem(int i) {
            return doctorList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A fresh holder is made on every call, but for a recycled row it is replaced by the
            // one stored in the view's tag.
            ViewHolder viewHolder = new ViewHolder();
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.doctor_visitinfo_item, viewGroup, false);
                viewHolder.time_tag_btn = view.findViewById(R.id.time_tag_btn);
                viewHolder.avatar_iv = view.findViewById(R.id.doctorIcon);
                viewHolder.expert_name_office = view.findViewById(R.id.expert_name);
                viewHolder.expert_title = view.findViewById(R.id.expert_title);
                viewHolder.look_doctor_tv = view.findViewById(R.id.look_doctor_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The tag must be hidden again on other rows, because a recycled view may last have
            // been bound at position 0 with the tag showing.
            if (position == 0) {
                viewHolder.time_tag_btn.setVisibility(View.VISIBLE);
                viewHolder.time_tag_btn.setBackgroundResource(R.drawable.morning_tag_iv);
                viewHolder.time_tag_btn.setText("上午");
            } else {
                viewHolder.time_tag_btn.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(doctorList.get(position).getAvatar(), viewHolder.avatar_iv);
            viewHolder.expert_name_office.setText(doctorList.get(position).getDoctorName());
            viewHolder.expert_title.setText(doctorList.get(position).getTitle());
            // The listener is set on every bind, so a recycled row opens the doctor now at its
            // position, which is captured through the final parameter.
            viewHolder.look_doctor_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the expert page for the doctor's internal id, with extras that mark
                    // the visit as offline ("isOnline" "N", "onlineEnable" false) and set "hidden"
                    // to true.
                    Intent intent = new Intent(mContext, ExpertDetailActivity.class);
                    intent.putExtra("expertId", doctorList.get(position).getInternalDoctorId());
                    intent.putExtra("isOnline", "N");
                    intent.putExtra("onlineEnable", false);
                    intent.putExtra("hidden", true);
                    startActivity(intent);
                }
            });
            return view;
        }

        private class ViewHolder {
            CircleImageView avatar_iv;
            TextView time_tag_btn;
            TextView expert_name_office;
            TextView expert_title;
            TextView look_doctor_tv;
        }
    }


    /**
     * Same as the morning adapter except for the "下午" tag and its drawable; it reads the same
     * doctorList, so both lists always show the same doctors.
     */
    class ReservationDoctorPmAdapter extends BaseAdapter {
        private List<HisSchedule.DoctorsBean> doctorList;
        private Context mContext;

        public ReservationDoctorPmAdapter(List<HisSchedule.DoctorsBean> doctorList, Context mContext) {
            this.doctorList = doctorList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return doctorList.size();
        }

        @Override
        public HisSchedule.DoctorsBean getItem(int i) {
            return doctorList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // As in the morning adapter, this holder is discarded when the view is recycled and
            // the tagged holder is used instead.
            ViewHolder viewHolder = new ViewHolder();
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.doctor_visitinfo_item, viewGroup, false);
                viewHolder.time_tag_btn = view.findViewById(R.id.time_tag_btn);
                viewHolder.avatar_iv = view.findViewById(R.id.doctorIcon);
                viewHolder.expert_name_office = view.findViewById(R.id.expert_name);
                viewHolder.expert_title = view.findViewById(R.id.expert_title);
                viewHolder.look_doctor_tv = view.findViewById(R.id.look_doctor_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Position 0 gets the afternoon tag, and other rows hide it in case the view was
            // recycled from position 0.
            if (position == 0) {
                viewHolder.time_tag_btn.setVisibility(View.VISIBLE);
                viewHolder.time_tag_btn.setBackgroundResource(R.drawable.afternoon_tag_iv);
                viewHolder.time_tag_btn.setText("下午");
            } else {
                viewHolder.time_tag_btn.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(doctorList.get(position).getAvatar(), viewHolder.avatar_iv);
            viewHolder.expert_name_office.setText(doctorList.get(position).getDoctorName());
            viewHolder.expert_title.setText(doctorList.get(position).getTitle());
            viewHolder.look_doctor_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ExpertDetailActivity.class);
                    intent.putExtra("expertId", doctorList.get(position).getInternalDoctorId());
                    intent.putExtra("isOnline", "N");
                    intent.putExtra("onlineEnable", false);
                    intent.putExtra("hidden", true);
                    startActivity(intent);
                }
            });
            return view;
        }

        private class ViewHolder {
            CircleImageView avatar_iv;
            TextView time_tag_btn;
            TextView expert_name_office;
            TextView expert_title;
            TextView look_doctor_tv;
        }
    }


    /**
     * Cells for the horizontal date picker: date, weekday and whether the day has doctors.
     * selectPosition marks the highlighted day and starts at 0, the first day.
     */
    class ReservationDateAdapter extends BaseAdapter {
        private List<HisSchedule> dateList;
        private Context mContext;
        private int selectPosition = 0;

        public ReservationDateAdapter(List<HisSchedule> dateList, Context mContext) {
            this.dateList = dateList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return dateList.size();
        }

        @Override
        public Object getItem(int i) {
            return dateList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        /**
         * Binds one date cell and attaches the click handler that switches the selected day.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.visitinfo_item, viewGroup, false);
                viewHolder.date_tv = view.findViewById(R.id.date_tv);
                viewHolder.week_tv = view.findViewById(R.id.week_tv);
                viewHolder.has_visitSchedule_tv = view.findViewById(R.id.has_visitSchedule_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Calendar ca = null;
            try {
                // The day's date value goes through StringUtil twice, first to a date string and
                // then to a Calendar.
                ca = StringUtil.convertCalendar(StringUtil.stampToDate(dateList.get(position).getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar.MONTH counts from zero, hence the plus one: March 5 has MONTH 2 and shows
            // as "3月5日".
            viewHolder.date_tv.setText((ca.get(Calendar.MONTH) + 1) + "月" + ca.get(Calendar.DAY_OF_MONTH) + "日");
            int week = ca.get(Calendar.DAY_OF_WEEK) - 1;
            viewHolder.week_tv.setText(weeks[week]);

            // Both branches keep the width at 70 dp; the selected cell is 75 dp tall and the
            // others 66.5 dp. The cast holds only if the parent passed to getView produces
            // LinearLayout.LayoutParams.
            if (selectPosition == position) {
                view.setSelected(true);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(ReservationVisitInfoActivity.this, 70);
                layoutParams.height = DensityUtil.dip2px(ReservationVisitInfoActivity.this, 75);
                view.setLayoutParams(layoutParams);
                viewHolder.date_tv.setSelected(true);
                viewHolder.week_tv.setSelected(true);
            } else {
                view.setSelected(false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(ReservationVisitInfoActivity.this, 70);
                layoutParams.height = DensityUtil.dip2px(ReservationVisitInfoActivity.this, 66.5f);
                view.setLayoutParams(layoutParams);
                viewHolder.date_tv.setSelected(false);
                viewHolder.week_tv.setSelected(false);
            }
            // A day counts as having a clinic only when its doctor list is non-null and non-empty;
            // the same test drives the click handler below.
            if (dateList.get(position).getDoctors() != null && dateList.get(position).getDoctors().size() != 0) {
                viewHolder.has_visitSchedule_tv.setText("(有门诊)");
                viewHolder.has_visitSchedule_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_20));
            } else {
                viewHolder.has_visitSchedule_tv.setText("(无门诊)");
                viewHolder.has_visitSchedule_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
            }

            // Taps on the day that is already selected are ignored. Otherwise the selection moves,
            // all date cells are redrawn to move the highlight, and doctorList is refilled from
            // the tapped day.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectPosition != position) {
                        dateAdapter.setSelectPosition(position);
                        dateAdapter.notifyDataSetChanged();
                        if (dateList.get(position).getDoctors() != null && dateList.get(position).getDoctors().size() != 0) {
                            doctorList.clear();
                            doctorList.addAll(dateList.get(position).getDoctors());
                            doctorAdapter.notifyDataSetChanged();
                            doctorAdapterPm.notifyDataSetChanged();
                            // Both lists and the empty text are set explicitly here, because the
                            // previous day may have left any of them hidden.
                            doctor_listView.setVisibility(View.VISIBLE);
                            doctor_listView_pm.setVisibility(View.VISIBLE);
                            noschedule_tv.setVisibility(View.GONE);
                        } else {
                            // An empty day clears the shared list so neither adapter keeps the
                            // previous day's doctors, then shows only the no-schedule text.
                            doctorList.clear();
                            doctorAdapter.notifyDataSetChanged();
                            doctor_listView.setVisibility(View.GONE);
                            doctor_listView_pm.setVisibility(View.GONE);
                            noschedule_tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            return view;
        }

        private class ViewHolder {
            TextView date_tv;
            TextView week_tv;
            TextView has_visitSchedule_tv;
        }
    }

    /**
     * Lets a ListView sit inside a scroll view at full size. Each row is inflated afresh with
     * getView(i, null, ...), measured with unspecified specs (measure(0, 0)) and discarded. The
     * row heights are summed and count minus one divider heights are added: three rows of 100 px
     * with a 2 px divider give 304 px. With an empty adapter the result is minus one divider
     * height.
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
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Scroll callbacks from the pullable scroll view are received here, but no action is taken on
     * them.
     */
    @Override
    public void onScroll(int scrollX, int scrollY) {

    }
}
