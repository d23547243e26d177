/*
 * Shows a paged, pull-to-refresh list of experts that can be filtered by office, and opens an
 * expert's detail screen when a row is tapped. When the view is created, the fragment asks
 * OfficePresenterImpl for the office list and ExpertPresenterImpl for page 1 of experts. Results
 * come back through the ExpertView and OfficeView callbacks. The fields currentPage, isClear and
 * officeId are shared by the refresh, load-more and office-picker paths and decide what the next
 * request asks for and whether its result replaces or extends expertList. ExpertListAdapter draws
 * rows straight from that same expertList.
 */
package com.bralario.aihealth.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.ExpertDetailActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.javabean.ExpertInfo;
import com.bralario.aihealth.javabean.OfficeData;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.expert.ExpertPresenter;
import com.bralario.aihealth.presenter.expert.ExpertPresenterImpl;
import com.bralario.aihealth.presenter.office.OfficePresenter;
import com.bralario.aihealth.presenter.office.OfficePresenterImpl;
import com.bralario.aihealth.viewInterface.expert.ExpertView;
import com.bralario.aihealth.viewInterface.office.OfficeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻找专家界面
 */

public class QuestExpertFragment extends Fragment implements ExpertView,OfficeView,PullAndRefreshLayout.OnRefreshListener {
    private Button office_select_btn;
    private List<ExpertInfo> expertList = new ArrayList<>();
    private ExpertListAdapter adapter;
    private PullableListView expert_list;
    private ExpertPresenter presenter;
    /**
     * One-based page number of the most recent request. Refresh and office selection reset it to
     * 1, and load more increments it before sending.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * When true, the next expert result replaces the list; when false it is appended. It is set
     * just before each request so showExpertList knows which kind of request it is answering.
     */
    private boolean isClear = true;
    private PullAndRefreshLayout refreshLayout;
    private SharedPreferences sp;
    private String doctorId = "0";
    private View headerView;
    private OptionsPopupWindow officePopwindow;
    private OfficePresenter officePresenter;
    /**
     * Zero means no office filter, and loadInternet then leaves officeId out of the request; any
     * other value is sent as the filter.
     */
    private int officeId = 0;
    /**
     * Starts as an empty list, so the office button does nothing until executeOfficeList has
     * stored a non-empty result.
     */
    private List<OfficeData> officeList = new ArrayList<>();

    /**
     * Puts the given tab string into the fragment's arguments under the key "tab"; nothing in this
     * class reads it back.
     */
    public static QuestExpertFragment newInstance(String tab){
        QuestExpertFragment fragment = new QuestExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab",tab);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        doctorId = getActivity().getIntent().getStringExtra("doctorId");
        View view = inflater.inflate(R.layout.fragment_quest_expert,container,false);
        refreshLayout = (PullAndRefreshLayout) view.findViewById(R.id.expert_refresh_layout);
        expert_list = (PullableListView) view.findViewById(R.id.expert_list);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.expertlist_header_layout,null);
        office_select_btn = (Button) headerView.findViewById(R.id.office_select_btn);
        presenter = new ExpertPresenterImpl(this);
        officePresenter = new OfficePresenterImpl(this);
        officePopwindow = new OptionsPopupWindow(getActivity());
        // The office list and the first expert page are requested one after the other without
        // waiting, so their callbacks may arrive in either order.
        officePresenter.getOfficeList(new JSONObject());
        loadInternet(currentPage,pageSize);
        initSet();
        initListener();
        office_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown only after the office list has loaded with at least one
                // entry; before that, the tap is ignored.
                if(officeList != null && officeList.size() > 0) {
                    officePopwindow.showAtLocation(expert_list, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        // The header holds the office button, so it scrolls with the list as its first item.
        expert_list.addHeaderView(headerView);
        return view;
    }

    /**
     * Builds the JSON request for one page and hands it to the presenter. The parameters and the
     * fields shadow each other, but every caller passes the fields themselves.
     */
    private void loadInternet(int currentPage,int pageSize) {
        JSONObject params = new JSONObject();
        try {
            // The customer id comes from the "userId" preference and falls back to an empty string
            // when none is stored.
            params.put("customerId",sp.getString("userId",""));
            params.put("currentPage",currentPage);
            params.put("pageSize",pageSize);
            if(officeId != 0) params.put("officeId",officeId);
        }catch (JSONException e){
            // If a put fails, the error is only printed and the request is still sent with
            // whatever keys were added before it.
            e.printStackTrace();
        }
        presenter.queryExpertList(params);
    }

    private void initSet(){
        // The adapter receives the fragment's own expertList instance, so clearing or adding to
        // expertList followed by notifyDataSetChanged is enough to update the rows.
        adapter = new ExpertListAdapter(getActivity(),expertList);
        expert_list.setAdapter(adapter);
    }

    private void initListener(){
        refreshLayout.setOnRefreshListener(this);
    }
    @Override
    public void showExpertList(List<ExpertInfo> data) {
        // The refresh indicator is finished on every successful result, even when the request was
        // a load more.
        refreshLayout.refreshFinish(0);
        // An empty or null result clears the current rows on a refresh and leaves them on a load
        // more.
        if(data != null && data.size() > 0){
            if(isClear){
                expertList.clear();
                expertList.addAll(data);
                adapter.notifyDataSetChanged();
            }else{
                expertList.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }else if(isClear){
            expertList.clear();
            adapter.notifyDataSetChanged();
        }
        // Both indicators are finished, because this callback cannot tell which gesture started
        // the request.
        refreshLayout.loadmoreFinish(0);
    }

    @Override
    public void showLoadFailMsg(String msg) {
        // A status of 1 is passed here where the success path passes 0, for both the refresh and
        // load-more indicators.
        refreshLayout.refreshFinish(1);
        refreshLayout.loadmoreFinish(1);
        // A failed load more gives its page number back, so the next pull-up asks for the same
        // page again. For example, if page 3 fails, currentPage returns to 2 and the next
        // onLoadMore requests 3 again.
        if(!isClear && currentPage > 1) currentPage--;
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(getActivity());
    }

    @Override
    public void showExpertDetails(ExpertInfo data) {

    }

    @Override
    public void onRefresh(PullAndRefreshLayout view) {
        // Pull-down always restarts from page 1 and replaces the rows, while keeping the current
        // officeId filter.
        currentPage = 1;
        isClear = true;
        loadInternet(currentPage,pageSize);
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout view) {
        // The page is advanced before the request is sent; showLoadFailMsg undoes this if the
        // request fails.
        currentPage++;
        isClear = false;
        loadInternet(currentPage,pageSize);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1018 is the request code the adapter uses when it opens ExpertDetailActivity. A result
        // with close=true is passed up by finishing the host activity with RESULT_OK and its own
        // close=true extra.
        if(requestCode == 1018 && data != null){
            if(data.hasExtra("close")){
                boolean needClose = data.getBooleanExtra("close",false);
                if(needClose){
                    Intent intent = new Intent();
                    intent.putExtra("close",true);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void showOfficeFailMsg(String msg) {

    }

    @Override
    public void executeOfficeList(final List<OfficeData> officeList) {
        // The list is kept so the picker listener can map a picked index back to an office.
        this.officeList = officeList;
        final ArrayList<String> officeArray = new ArrayList<>();
        // The picker gets an extra leading "全部" entry, so picker index i corresponds to officeList
        // index i-1.
        officeArray.add("全部");
        for(int i = 0;i<this.officeList.size();i++){
            officeArray.add(this.officeList.get(i).getOfficeName());
        }
        officePopwindow.setPicker(officeArray);
        officePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Index 0 is the "全部" entry and clears the filter.
                if(options1 == 0){
                    officeId = 0;
                }else{
                    // The offset is undone here; for example, picking index 2 reads
                    // officeList.get(1).
                    officeId = Integer.valueOf(QuestExpertFragment.this.officeList.get(options1-1).getOfficeId());
                }
                // The button shows the picked label, "全部" included, so the current filter stays
                // visible.
                office_select_btn.setText(officeArray.get(options1));
                // A new filter restarts at page 1 and replaces the list, as a pull-down refresh
                // does.
                currentPage = 1;
                isClear = true;
                loadInternet(currentPage,pageSize);
            }
        });
    }

    /**
     * Turns ExpertInfo entries into rows. Rows are recycled through ViewHolder, and tapping a row
     * opens its expert with request code 1018.
     */
    public class ExpertListAdapter extends BaseAdapter{
        private Context context;
        private List<ExpertInfo> beanList;
        private DisplayImageOptions options;

        public ExpertListAdapter(Context context, List<ExpertInfo> beanList) {
            this.context = context;
            this.beanList = beanList;
            //使用DisplayImageOption.Builder()创建DisplayImageOptions
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are only stable until the list changes.
            return position;
        }

        /**
         * Caches the row's child views so that a recycled row skips the findViewById lookups.
         */
        public class ViewHolder{
            CircleImageView expert_avatar;
            TextView expert_name;
            TextView expert_title;
            TextView expert_hospital;
            TextView online_status;
            TextView im_status_tv;
            TextView video_status_tv;
            TextView live_status_tv;
            RatingBar ratingBar;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Reads the fragment's expertList rather than beanList; initSet passes that same list
            // in, so both refer to the same data.
            final ExpertInfo bean = expertList.get(position);
            // A new row is inflated only when the list has no recycled view to offer; otherwise
            // the recycled view's holder is taken from its tag.
            if(convertView == null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.expert_list_item,parent,false);
                viewHolder.expert_avatar = (CircleImageView) view.findViewById(R.id.expert_avatar);
                viewHolder.expert_name = (TextView) view.findViewById(R.id.expert_name);
                viewHolder.expert_title = (TextView) view.findViewById(R.id.expert_title);
                viewHolder.online_status = (TextView) view.findViewById(R.id.online_status);
                viewHolder.expert_hospital = (TextView) view.findViewById(R.id.expert_hospital);
                viewHolder.im_status_tv = (TextView) view.findViewById(R.id.im_status_tv);
                viewHolder.video_status_tv = (TextView) view.findViewById(R.id.video_status_tv);
                viewHolder.live_status_tv = (TextView) view.findViewById(R.id.live_status_tv);
                viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.ratbar);
                view.setTag(viewHolder);
            }else{
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // The avatar is loaded through ImageLoader with the memory and disk caching and
            // RGB_565 options built in the constructor.
            ImageLoader.getInstance().displayImage(bean.getAvatar(),viewHolder.expert_avatar,options);
            if(bean.getTitleName() != null) viewHolder.expert_title.setText(bean.getTitleName());
            viewHolder.expert_name.setText(bean.getName());
            // The office name is appended after a space only when present; otherwise the hospital
            // name is shown alone.
            if(bean.getOfficeName() != null){
                viewHolder.expert_hospital.setText(bean.getHospitalName()+" "+bean.getOfficeName());
            }else{
                viewHolder.expert_hospital.setText(bean.getHospitalName());
            }

            viewHolder.ratingBar.setRating(bean.getAvgScore());
            // online_status is shown only when isOnline is exactly "N" and hidden for any other
            // value.
            if(bean.getIsOnline().equals("N")){
                viewHolder.online_status.setVisibility(View.VISIBLE);
            }else{
                viewHolder.online_status.setVisibility(View.GONE);
            }
            // The three status views start as service-disabled, so a recycled row never keeps the
            // text and colour of another expert.
            viewHolder.im_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_2));
            viewHolder.im_status_tv.setText(context.getResources().getString(R.string.service_unenabled));
            viewHolder.video_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_2));
            viewHolder.video_status_tv.setText(context.getResources().getString(R.string.service_unenabled));
            viewHolder.live_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_2));
            viewHolder.live_status_tv.setText(context.getResources().getString(R.string.service_unenabled));
            // Each entry updates one status view chosen by its visit method: "1" shows amount plus
            // "元", "2" shows amount plus "元/次", and "3" shows "已开通" with no amount. Enabled "N"
            // keeps the disabled look. For example, a list holding only {method "2", enabled "Y",
            // amount 50} sets the video view to "50元/次" in text_color_8 and leaves the other two
            // views disabled.
            List<ExpertInfo.VisitInfosBean> visitInfos = bean.getVisitInfos();
            if(visitInfos != null && visitInfos.size() > 0){
                for(int i = 0;i<visitInfos.size();i++){
                    ExpertInfo.VisitInfosBean visitInfo = visitInfos.get(i);
                    // Methods other than "1", "2" and "3" are ignored. If two entries share a
                    // method, the later one overwrites the earlier.
                    if(visitInfo.getVisitMethod().equals("1")){
                        if(visitInfos.get(i).getEnabled().equals("N")){
                            viewHolder.im_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_2));
                            viewHolder.im_status_tv.setText(context.getResources().getString(R.string.service_unenabled));
                        }else {
                            viewHolder.im_status_tv.setVisibility(View.VISIBLE);
                            viewHolder.im_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_8));
                            viewHolder.im_status_tv.setText(visitInfo.getAmount() + "元");
                        }
                    }else if(visitInfo.getVisitMethod().equals("2")){
                        if(visitInfos.get(i).getEnabled().equals("N")){
                            viewHolder.video_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_2));
                            viewHolder.video_status_tv.setText(context.getResources().getString(R.string.service_unenabled));
                        }else {
                            viewHolder.video_status_tv.setVisibility(View.VISIBLE);
                            viewHolder.video_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_8));
                            viewHolder.video_status_tv.setText(visitInfo.getAmount() + "元/次");
                        }
                    }else if(visitInfo.getVisitMethod().equals("3")){
                        if(visitInfos.get(i).getEnabled().equals("N")){
                            viewHolder.live_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_2));
                            viewHolder.live_status_tv.setText(context.getResources().getString(R.string.service_unenabled));
                        }else {
                            viewHolder.live_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_8));
                            viewHolder.live_status_tv.setText("已开通");
                        }
                    }
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    intent.putExtra("expertId",bean.getDoctorId());
                    intent.putExtra("isOnline",bean.getIsOnline());
                    // startActivityForResult is called on the outer fragment, so the result for
                    // 1018 is routed to this fragment's onActivityResult.
                    startActivityForResult(intent, 1018);
                }
            });
            return view;
        }

    }
}
