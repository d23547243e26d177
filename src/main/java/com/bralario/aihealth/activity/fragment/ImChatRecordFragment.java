/*
 * Shows a paged list of the user's consultation records, with pull-to-refresh and load-more. Each
 * load asks the presenter for one page, using the member query or the customer query, and the
 * answer arrives through executeVisitList or onVisitFailure. The currentPage and isClear fields,
 * set by refresh or load-more, decide whether a page replaces the list or is appended, and whether
 * a failed page is rolled back. The adapter holds the same list object as the fragment, so
 * changing that list and calling notifyDataSetChanged redraws the rows. Rows can open an
 * evaluation screen or a chat, and returning from any activity the fragment started reloads page
 * 1.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.EvaluteDialogActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.javabean.Consulation;
import com.bralario.aihealth.javabean.Consulationdetail;
import com.bralario.aihealth.javabean.RecentVisit;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.visit.VisitPresenter;
import com.bralario.aihealth.presenter.visit.VisitPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.visit.VisitView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImChatRecordFragment extends Fragment implements VisitView, PullAndRefreshLayout.OnRefreshListener {
    private View rootView;
    private PullAndRefreshLayout refresh_layout;
    private PullableListView visit_list;
    /**
     * The adapter is given this same list object, so the fragment edits it in place rather than
     * replacing it.
     */
    private List<Consulation> visitList = new ArrayList<>();
    /**
     * Page numbers start at 1, and each request asks for pageSize (10) records.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * When true, the next successful page replaces the list; when false, it is appended.
     */
    private boolean isClear = true;
    private VisitPresenter visitPresenter;
    private SharedPreferences sp;
    private VisitAdapter adapter;
    private ImageLoader imageloader;
    private DisplayImageOptions options;

    /**
     * Stores the tab string in the fragment's arguments bundle.
     */
    public static ImChatRecordFragment newInstance(String tab) {
        ImChatRecordFragment fragment = new ImChatRecordFragment();
        Bundle b = new Bundle();
        b.putString("tab", tab);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imchat_record_layout, container, false);
        imageloader = MyApplication.getImageLoader();
        // Shows a placeholder head image while loading, caches in memory and on disk, and decodes
        // as RGB_565.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.man_userhead).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        visitPresenter = new VisitPresenterImpl(this);
        // initView runs after sp and the presenter are set, because it calls loadData, which needs
        // both.
        initView();
        return rootView;
    }

    private void initView() {
        refresh_layout = (PullAndRefreshLayout) rootView.findViewById(R.id._refresh_layout);
        visit_list = (PullableListView) rootView.findViewById(R.id.visit_list);
        adapter = new VisitAdapter(getActivity(), visitList);
        visit_list.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(this);
        // The first load uses the initial values, page 1 with isClear true.
        loadData();
    }

    private void loadData() {
        // Chooses the member query or the customer query by whether the host activity's intent has
        // a memberId extra; both are sent the same params.
        if (getActivity().getIntent().hasExtra("memberId")) {
            visitPresenter.queryVisitByMemberList(configParams());
        } else {
            visitPresenter.queryVisitByCustomerList(configParams());
        }
    }

    /**
     * For example, with currentPage 3 this produces {"customerId": userId, "currentPage": 3,
     * "pageSize": 10}, using an empty customerId when no userId is stored.
     */
    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
            params.put("currentPage", currentPage);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onVisitFailure(String msg) {
        // Both indicators are closed with status 1.
        refresh_layout.refreshFinish(1);
        refresh_layout.loadmoreFinish(1);
        // Undoes the page increment of a failed load-more; for example, a failed move from page 2
        // to 3 returns currentPage to 2, so the next load-more asks for 3 again, while a failed
        // refresh stays at 1.
        if (!isClear && currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onRelogin(String msg) {

    }

    @Override
    public void executeVisitList(List<Consulation> visitList) {
        // Both pull indicators are closed with status 0, one before the list update and one after
        // it.
        refresh_layout.refreshFinish(0);
        // An empty or null page empties the list on refresh and leaves it as it was on load-more;
        // currentPage stays advanced after an empty load-more.
        if (visitList != null && visitList.size() > 0) {
            if (isClear) {
                this.visitList.clear();
                this.visitList.addAll(visitList);
                adapter.notifyDataSetChanged();
            } else {
                this.visitList.addAll(visitList);
                adapter.notifyDataSetChanged();
            }
        } else if (isClear) {
            this.visitList.clear();
            adapter.notifyDataSetChanged();
        }
        refresh_layout.loadmoreFinish(0);
    }

    @Override
    public void executeVisit(Consulationdetail consulationdetail) {

    }

    @Override
    public void executeVisitRecent(RecentVisit recentVisit) {

    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        // A refresh restarts at page 1 and replaces the list.
        currentPage = 1;
        isClear = true;
        loadData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        // A load-more asks for the next page and appends it; for example, after pages 1 and 2 it
        // requests page 3.
        currentPage++;
        isClear = false;
        loadData();
    }

    /**
     * The row's views are looked up once and kept in the row's tag for reuse.
     */
    private class ViewHolder {
        private TextView doctor_name_tv, wenzhen_status_tv, wenzhen_time_tv, wenzhen_type_tv, zhenduan_zhusu;
        private Button evluate_btn;
    }

    public class VisitAdapter extends BaseAdapter {
        private Context context;
        private List<Consulation> consulationList;

        public VisitAdapter(Context context, List<Consulation> consulationList) {
            this.context = context;
            this.consulationList = consulationList;
        }

        @Override
        public int getCount() {
            return consulationList.size();
        }

        @Override
        public Object getItem(int position) {
            return consulationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Each row's id is its visit id.
            return consulationList.get(position).getVisitId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final Consulation item = (Consulation) getItem(position);
            // A new row is inflated and its holder tagged only when there is no recycled view;
            // otherwise the tagged holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.my_wenzhen_item, null);
                holder.doctor_name_tv = (TextView) convertView.findViewById(R.id.doctor_name_tv);
                holder.wenzhen_status_tv = (TextView) convertView.findViewById(R.id.wenzhen_status_tv);
                holder.wenzhen_time_tv = (TextView) convertView.findViewById(R.id.wenzhen_time_tv);
                holder.wenzhen_type_tv = (TextView) convertView.findViewById(R.id.wenzhen_type_tv);
                holder.zhenduan_zhusu = (TextView) convertView.findViewById(R.id.zhenduan_zhusu);
                holder.evluate_btn = (Button) convertView.findViewById(R.id.evluate_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The office name is added in parentheses only when it is non-empty; for example,
            // doctor name X with office Y shows "X(Y)".
            if (item.getOfficeName() == null || item.getOfficeName().equals("")) {
                holder.doctor_name_tv.setText(item.getDoctorName());
            } else {
                holder.doctor_name_tv.setText(item.getDoctorName() + "(" + item.getOfficeName() + ")");
            }
            // "Y" shows the completed label as disabled, and "N" shows the in-consultation label
            // as enabled.
            if (consulationList.get(position).getIsEnd().equals("Y")) {
                holder.wenzhen_status_tv.setText("已完成");
                holder.wenzhen_status_tv.setEnabled(false);
            } else if (consulationList.get(position).getIsEnd().equals("N")) {
                holder.wenzhen_status_tv.setText("咨询中");
                holder.wenzhen_status_tv.setEnabled(true);
            }
            // The creation timestamp is formatted to date, hour and minute by
            // StringUtil.stampToDateHM.
            holder.wenzhen_time_tv.setText(StringUtil.stampToDateHM(item.getCreateTime()));
            StringBuffer sb = new StringBuffer();
            // The visit method codes 1, 2 and 3 map to text, voice call and video call labels; any
            // other code shows an empty label.
            if (item.getVisitMethod().equals("1")) {
                sb.append("图文咨询");
            } else if (item.getVisitMethod().equals("2")) {
                sb.append("语音电话");
            } else if (item.getVisitMethod().equals("3")) {
                sb.append("视频通话");
            }
            holder.wenzhen_type_tv.setText(sb.toString());
            // A null patient content shows the no-record text in place of the complaint.
            if (item.getPatientContent() == null) {
                holder.zhenduan_zhusu.setText("暂无记录");
            } else {
                holder.zhenduan_zhusu.setText(item.getPatientContent());
            }
            // When the record can be evaluated, the button opens the evaluation screen with the
            // visit id, type 2 and request code 0; on return, onActivityResult reloads the list.
            if (item.getCanEvaluate().equals("Y")) {
                holder.evluate_btn.setVisibility(View.VISIBLE);
                holder.evluate_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EvaluteDialogActivity.class);
                        intent.putExtra("visitId", item.getVisitId());
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 0);
                    }
                });
            } else if (item.getCanEvaluate().equals("N")) {
                holder.evluate_btn.setVisibility(View.GONE);
            }
            // Only rows with patient content open the chat; other rows have their listener cleared.
            if (consulationList.get(position).getPatientContent() != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat is opened as a C2C conversation whose identify is the doctor id
                        // as a string, with request code 1018.
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("identify", String.valueOf(consulationList.get(position).getDoctorId()));
                        intent.putExtra("type", TIMConversationType.C2C);
                        startActivityForResult(intent, 1018);
                    }
                });
            } else {
                convertView.setOnClickListener(null);
            }
            return convertView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity, whatever the request or result code, resets to page 1 and
        // replaces the list.
        currentPage = 1;
        isClear = true;
        loadData();
    }
}
