/*
 * Lets a user book a video-call slot with one doctor, then either reschedules an existing record
 * or creates a new record and a service order. onCreate asks the interview presenter for the
 * bookable dates (type 1, doctorId from the launching intent), and initView asks the expert
 * presenter for the doctor's profile; the presenters answer through executeInterviewList and
 * showExpertDetails. The two inner adapters share the activity's dateList and timeList: picking a
 * date swaps the contents of timeList and clears the time selection. The submit button reads both
 * selections to build the start time, and a successful booking returns RESULT_OK with a refresh
 * flag and finishes.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.HorizontalPickerView;
import com.bralario.aihealth.customview.MyGridView;
import com.bralario.aihealth.javabean.ExpertInfo;
import com.bralario.aihealth.javabean.InterviewData;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.lib.selectview.DensityUtil;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.expert.ExpertPresenter;
import com.bralario.aihealth.presenter.expert.ExpertPresenterImpl;
import com.bralario.aihealth.presenter.interview.InterViewPresenter;
import com.bralario.aihealth.presenter.interview.InterViewPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.expert.ExpertView;
import com.bralario.aihealth.viewInterface.interview.AppointView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAppointActivity extends BaseActivity implements View.OnClickListener, ExpertView, AppointView, PullableScrollView.OnScrollistener {

    /**
     * Tapping this button hides tips_layout through onClick.
     */
    private Button close_iv;
    private RelativeLayout tips_layout;
    private ImageView back_btn;
    private Button interview_btn;//提交按钮
    private TextView top_title;//标题
    private TextView video_desc_tv;//视频通话描述
    private TextView doctor_name_tv;//医生姓名
    private TextView office_tv;//科室
    private TextView online_status;//是否在线
    private TextView professional_tv;//职称
    private CircleImageView expert_avatar;
    private HorizontalPickerView date_scrollPicker;
    private PullableScrollView myScrollView;
    private MyGridView time_gridview;

    /**
     * The last profile delivered by showExpertDetails.
     */
    private ExpertInfo expertData;
    private ExpertPresenter presenter;
    private InterViewPresenter interViewPresenter;

    private ToastUtils mToast;
    private SharedPreferences sp;

    /**
     * The response from the interview presenter, kept once executeInterviewList runs.
     */
    private InterviewData interviewData;
    private AppointTimeAdapter adapter;
    private AppointDateAdapter dateAdapter;

    private int doctorId = 0;//医生id
    private String appointTime = "";//预约时间
    private String videoRightId;
    /**
     * videoRightId and amount are set in showExpertDetails from the last enabled visit entry whose
     * method is "2". They stay null and 0.0 if no entry matches.
     */
    private double amount;


    /**
     * The activity owns this list and passes it by reference to AppointDateAdapter. It is cleared
     * and refilled in place, so the adapter shows the new contents after notifyDataSetChanged.
     */
    private List<InterviewData.DatesBean> dateList = new ArrayList<>();
    /**
     * The backing list for AppointTimeAdapter, holding the slots of the selected date. It is
     * replaced in place whenever another date is picked.
     */
    private List<InterviewData.DatesBean.ListBean> timeList = new ArrayList<>();
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7)
     * maps to index 6.
     */
    String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared "config" preferences supply userId, which the request bodies send as
        // customerId or userId.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setContentView(R.layout.video_appoint_layout);
        // Both presenters are built before initView because initView already fires the
        // expert-details query.
        interViewPresenter = new InterViewPresenterImpl(this);
        presenter = new ExpertPresenterImpl(this);
        mToast = new ToastUtils(this);
        initView();
        // Fetched after initView so that both adapters exist when executeInterviewList fills their
        // lists.
        interViewPresenter.getInterViewList(configParams());
    }

    /**
     * Builds the body for the schedule query: a fixed type of 1 plus the doctorId extra, which is
     * 0 when the launcher passed none.
     */
    private JSONObject configParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 1);
            json.put("doctorId", getIntent().getIntExtra("doctorId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds the body for the doctor-profile query; customerId falls back to an empty string when
     * no userId is stored.
     */
    private JSONObject configDetailParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("doctorId", getIntent().getIntExtra("doctorId", 0));
            json.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        close_iv = (Button) findViewById(R.id.close_iv);
        top_title = (TextView) findViewById(R.id.top_title);
        video_desc_tv = (TextView) findViewById(R.id.video_desc_tv);
        tips_layout = (RelativeLayout) findViewById(R.id.tips_layout);
        doctor_name_tv = (TextView) findViewById(R.id.doctor_name_tv);
        office_tv = (TextView) findViewById(R.id.office_tv);
        online_status = (TextView) findViewById(R.id.online_status);
        professional_tv = (TextView) findViewById(R.id.professional_tv);
        expert_avatar = (CircleImageView) findViewById(R.id.expert_avatar);
        date_scrollPicker = (HorizontalPickerView) findViewById(R.id.date_scrollPicker);
        // The date adapter wraps dateList directly, so later clear and addAll calls on that list
        // change what it displays.
        dateAdapter = new AppointDateAdapter(this, dateList);
        date_scrollPicker.setAdapter(dateAdapter);
        myScrollView = (PullableScrollView) findViewById(R.id.inter_scrollview);
        myScrollView.setOnScrollistener(this);
        // Scrolls to the top and turns off both pull gestures, so the pullable view behaves as a
        // plain scroll container.
        myScrollView.fullScroll(View.FOCUS_UP);
        myScrollView.setCanpulldown(false);
        myScrollView.setCanpullup(false);
        time_gridview = (MyGridView) findViewById(R.id.time_gridview);
        adapter = new AppointTimeAdapter(this, timeList);
        time_gridview.setAdapter(adapter);
        interview_btn = (Button) findViewById(R.id.interview_btn);
        top_title.setText("视频通话预约");
        back_btn.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        interview_btn.setOnClickListener(this);
        // Requests the doctor's profile; the result arrives in showExpertDetails or
        // showLoadFailMsg.
        presenter.queryExpertDetails(configDetailParams());
    }

    /**
     * Second step of a new booking: posts the order built from the new record id to the cloudtrade
     * order/service/create path. Only a parsed code of exactly 100000 counts as success; it
     * finishes the activity with RESULT_OK and refresh set to true. Any other code shows the
     * server message and keeps the screen open.
     */
    private void payOrderCreat(JSONObject json) {
        OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String jsonData) {
                Log.d("获取创建商品订单", jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    ResultParser mResultParser = new ResultParser();
                    Result result = mResultParser.parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        mToast.settext("预约成功");
                        // 下单成功
                        Intent intent = new Intent();
                        intent.putExtra("refresh", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(VideoAppointActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The byte-array and stream callbacks do nothing here; only the String result is
            // handled.
            @Override
            public void onSuccess(byte[] jsonData) {

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception error) {
                Log.d("获取创建商品订单", "" + error);
                mToast.settext("创建商品订单失败");
            }
        };
        String url = UrlConfig.AIServiceUrl_cloudtrade + "order/service/create";
        OkHttpNetTask.post(true, url, json, resultCallback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.close_iv:
                tips_layout.setVisibility(View.GONE);
                break;
            case R.id.interview_btn:
                // The time adapter starts at -1 and is reset to -1 on every date change, so the
                // user must tap a slot after choosing a date. The date adapter starts at 0, so the
                // first date already counts as chosen.
                if (dateAdapter.getSelectPosition() == -1 || adapter.getSelectItem() == -1) {
                    Toast.makeText(VideoAppointActivity.this, "请选择具体时间", Toast.LENGTH_SHORT).show();
                } else {
                    // A recordId extra means an existing booking is being moved, so no new order
                    // is created.
                    if (getIntent().hasExtra("recordId")) {
                        OkHttpNetTask.ResultCallback updateTimeBack = new OkHttpNetTask.ResultCallback() {
                            @Override
                            public void onSuccess(String jsonData) {
                                try {
                                    JSONObject json = new JSONObject(jsonData);
                                    // A reschedule succeeds only on code 100000, and it returns
                                    // the same refresh result as a new booking.
                                    if (Integer.parseInt(json.getString("code")) == 100000) {
                                        Intent intent = new Intent();
                                        intent.putExtra("refresh", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        mToast.settext("" + json.getString("message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(byte[] jsonData) {

                            }

                            @Override
                            public void onSuccess(InputStream inputStream) {

                            }

                            @Override
                            public void onFailure(Exception error) {
                                mToast.settext("请求失败");
                            }
                        };
                        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "ehrvideorecord/updatetime", configUpdateTimeParams(), updateTimeBack);
                    } else {
                        OkHttpNetTask.ResultCallback createRecordBack = new OkHttpNetTask.ResultCallback() {
                            @Override
                            public void onSuccess(String jsonData) {
                                try {
                                    JSONObject json = new JSONObject(jsonData);
                                    if (Integer.parseInt(json.getString("code")) == 100000) {
                                        // The create call returns the new record id in data, and
                                        // that id links the service order to the booking.
                                        int recordId = json.getInt("data");
                                        JSONObject order = new JSONObject();
                                        try {
                                            order.put("userId", sp.getString("userId", ""));
                                            order.put("doctorId", getIntent().getIntExtra("doctorId", 0));
                                            order.put("categoryId", "5");
                                            order.put("recordId", recordId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        payOrderCreat(order);
                                    } else if (Integer.parseInt(json.getString("code")) == 500002) {
                                        Toast.makeText(VideoAppointActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        mToast.settext("" + json.getString("message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(byte[] jsonData) {

                            }

                            @Override
                            public void onSuccess(InputStream inputStream) {

                            }

                            @Override
                            public void onFailure(Exception error) {
                                mToast.settext("请求失败");
                            }
                        };
                        // Record creation comes first, and only its success triggers the order
                        // call.
                        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "ehrvideorecord/create", configSubmitParams(), createRecordBack);
                    }
                }
                break;

        }
    }

    /**
     * Builds the create-record body. startTime is the selected day's appointDate, a space, then
     * appointTime with ":00:00" appended, so a slot of "09" becomes "<date> 09:00:00". Both
     * getSelectData calls index the lists with the current selections, so they depend on the check
     * in onClick.
     */
    private JSONObject configSubmitParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("doctorId", getIntent().getIntExtra("doctorId", 0));
            json.put("customerId", sp.getString("userId", ""));
            json.put("startTime", dateAdapter.getSelectData().getAppointDate() + " " + adapter.getSelectData().getAppointTime() + ":00" + ":00");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Uses the same start time as the create body, but sends the recordId extra under the
     * lowercase key recordid (0 if absent) instead of customerId.
     */
    private JSONObject configUpdateTimeParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("doctorId", getIntent().getIntExtra("doctorId", 0));
            json.put("recordid", getIntent().getIntExtra("recordId", 0));
            json.put("startTime", dateAdapter.getSelectData().getAppointDate() + " " + adapter.getSelectData().getAppointTime() + ":00" + ":00");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void executeInterviewList(InterviewData interviewList) {
        interviewData = interviewList;
        video_desc_tv.setText(interviewData.getVideodesc());
        if (interviewData.getDates() == null || interviewData.getDates().size() == 0) {
            //暂无可预约信息
        } else {
            dateList.clear();
            dateList.addAll(interviewData.getDates());
            dateAdapter.notifyDataSetChanged();
            if (interviewData.getDates().get(0).getList() == null || interviewData.getDates().get(0).getList().size() == 0) {
                //暂无可预约信息
            } else {
                timeList.clear();
                timeList.addAll(interviewData.getDates().get(0).getList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(VideoAppointActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void onScroll(int l, int t) {

    }

    @Override
    public void showExpertList(List<ExpertInfo> expertList) {

    }

    @Override
    public void showExpertDetails(ExpertInfo expertInfo) {
        expertData = expertInfo;
        ImageLoader.getInstance().displayImage(expertData.getAvatar(), expert_avatar);
        doctor_name_tv.setText(expertData.getName());
        office_tv.setText(expertData.getOfficeName());
        if (expertData.getIsOnline() == null) {
            online_status.setVisibility(View.VISIBLE);
        } else {
            online_status.setVisibility(expertData.getIsOnline().equals("N") ? View.VISIBLE : View.GONE);
        }
        professional_tv.setText(expertData.getProfessional());
        List<ExpertInfo.VisitInfosBean> visitInfos = expertData.getVisitInfos();
        if (visitInfos != null && visitInfos.size() > 0) {
            // Scans every visit entry. A later entry with method "2" that is not "N"-disabled
            // overwrites an earlier one, so the last match wins.
            for (int i = 0; i < visitInfos.size(); i++) {
                ExpertInfo.VisitInfosBean info = visitInfos.get(i);
                if (info.getVisitMethod().equals("2") && !visitInfos.get(i).getEnabled().equals("N")) {
                    videoRightId = info.getRightId();
                    amount = info.getAmount();
                }
            }
        }
    }

    @Override
    public void showLoadFailMsg(String msg) {
        Toast.makeText(VideoAppointActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adapter for the horizontal date strip over the activity's dateList. It tracks one selected
     * index, draws that cell taller, and on a tap swaps the time grid's contents to the tapped
     * day.
     */
    class AppointDateAdapter extends BaseAdapter {
        private Context mContext;
        private List<InterviewData.DatesBean> dateList;
        /**
         * Starts at 0, not -1, so the first date counts as selected as soon as data arrives.
         */
        private int selectPosition = 0;

        public AppointDateAdapter(Context context, List<InterviewData.DatesBean> dates) {
            mContext = context;
            dateList = dates;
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

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        /**
         * Indexes dateList with the current selection, so the list must not be empty when this is
         * called.
         */
        public InterviewData.DatesBean getSelectData() {
            return dateList.get(selectPosition);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflating against the parent without attaching gives the view layout params from
                // that parent; the sizing code below casts and edits those params.
                view = LayoutInflater.from(mContext).inflate(R.layout.interview_date_item, viewGroup, false);
                viewHolder.date_tv = (TextView) view.findViewById(R.id.date_tv);
                viewHolder.week_tv = (TextView) view.findViewById(R.id.week_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Calendar c = null;
            try {
                c = StringUtil.convertCalendar(dateList.get(position).getAppointDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar months are zero-based, so 1 is added before the month suffix; MONTH 0 with
            // DAY_OF_MONTH 5 shows as 1月5日.
            viewHolder.date_tv.setText(c.get(Calendar.MONTH) + 1 + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
            int index = c.get(Calendar.DAY_OF_WEEK) - 1;
            viewHolder.week_tv.setText(weeks[index]);


            // The selected cell is 70x50 dp and the others are 70x45 dp, converted to pixels by
            // DensityUtil. setSelected toggles the selected state on the cell and on both texts.
            if (selectPosition == position) {
                view.setSelected(true);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(VideoAppointActivity.this, 70);
                layoutParams.height = DensityUtil.dip2px(VideoAppointActivity.this, 50);
                view.setLayoutParams(layoutParams);
                viewHolder.date_tv.setSelected(true);
                viewHolder.week_tv.setSelected(true);
            } else {
                view.setSelected(false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(VideoAppointActivity.this, 70);
                layoutParams.height = DensityUtil.dip2px(VideoAppointActivity.this, 45);
                view.setLayoutParams(layoutParams);
                viewHolder.date_tv.setSelected(false);
                viewHolder.week_tv.setSelected(false);
            }
            // The listener is set on every bind because a recycled view would otherwise keep the
            // listener for its earlier position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the date that is already selected does nothing, so the chosen slot
                    // survives.
                    if (selectPosition != position) {
                        dateAdapter.setSelectPosition(position);
                        dateAdapter.notifyDataSetChanged();
                        if (dateList.get(position).getList() == null || dateList.get(position).getList().size() == 0) {
                            //暂无可预约信息
                            timeList.clear();
                            adapter.setSelectItem(-1);
                            adapter.notifyDataSetChanged();
                        } else {
                            timeList.clear();
                            timeList.addAll(dateList.get(position).getList());
                            // The slot selection is reset because the old index would point at a
                            // different time on the new day.
                            adapter.setSelectItem(-1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            return view;
        }

        private class ViewHolder {
            TextView date_tv;
            TextView week_tv;
        }
    }

    /**
     * Grid adapter for the selected day's hourly slots. It keeps one selected index, with -1
     * meaning none, and refuses slots whose canAppoint is "N".
     */
    class AppointTimeAdapter extends BaseAdapter {
        private Context mContext;
        private List<InterviewData.DatesBean.ListBean> datalist;
        /**
         * -1 means no slot is chosen, and onClick blocks submission while it is -1.
         */
        private int selectItem = -1;

        public AppointTimeAdapter(Context context, List<InterviewData.DatesBean.ListBean> list) {
            mContext = context;
            datalist = list;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public int getSelectItem() {
            return selectItem;
        }

        public void setSelectItem(int seltctItem) {
            selectItem = seltctItem;
        }

        /**
         * Fails when selectItem is -1, so callers check getSelectItem first.
         */
        public InterviewData.DatesBean.ListBean getSelectData() {
            return datalist.get(selectItem);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.interview_time_item, viewGroup, false);
                viewHolder.interview_time_btn = (Button) view.findViewById(R.id.interview_time_btn);
                viewHolder.defaultBackground = viewHolder.interview_time_btn.getBackground();
                viewHolder.defaultTextColors = viewHolder.interview_time_btn.getTextColors();
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Shows the slot as an hour label and drops one leading zero: "09" shows as "9:00" and
            // "14" shows as "14:00".
            if (datalist.get(position).getAppointTime().startsWith("0")) {
                viewHolder.interview_time_btn.setText(datalist.get(position).getAppointTime().substring(1, datalist.get(position).getAppointTime().length()) + ":00");
            } else {
                viewHolder.interview_time_btn.setText(datalist.get(position).getAppointTime() + ":00");
            }
            // Unavailable slots get the corners_bt_ededed background and the text_color_25 colour,
            // and they are never marked selected.
            if (datalist.get(position).getCanAppoint().equals("N")) {
                viewHolder.interview_time_btn.setBackgroundResource(R.drawable.corners_bt_ededed);
                viewHolder.interview_time_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_25));
                viewHolder.interview_time_btn.setSelected(false);
            } else {
                viewHolder.interview_time_btn.setBackgroundDrawable(viewHolder.defaultBackground);
                viewHolder.interview_time_btn.setTextColor(viewHolder.defaultTextColors);
                if (selectItem == position) {
                    viewHolder.interview_time_btn.setSelected(true);
                } else {
                    viewHolder.interview_time_btn.setSelected(false);
                }
            }
            viewHolder.interview_time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on an unavailable slot only shows a toast. A tap on an available slot
                    // makes it the single selected slot and redraws the grid.
                    if (datalist.get(position).getCanAppoint().equals("N")) {
                        mToast.settext("当前时间不可用");
                    } else {
                        adapter.setSelectItem(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            Button interview_time_btn;
            Drawable defaultBackground;
            ColorStateList defaultTextColors;
        }
    }
}
