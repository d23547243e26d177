/*
 * Lists the user's questions that have been answered, paged with pull-to-refresh and load-more,
 * and opens a question's detail screen on tap. Every request goes through getQuestInfo, which
 * sends the customer id, isAnswer "Y", the page and the page size to the presenter; results come
 * back through showQuestInfo or showLoadFailMsg. isClear, set before each request, tells
 * showQuestInfo whether to replace or extend questInfoList, the list the adapter wraps. When a
 * refresh returns nothing, the list is hidden and the no-data layout shown instead. A login
 * failure shows its message and hands off to MyApplication.relogin.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleDetailsActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.adapter.YQuestionAdapter;
import com.bralario.aihealth.javabean.BigKaQuestionBean;
import com.bralario.aihealth.javabean.MyHelpBean;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.FromHelp.FindHelpPresenter;
import com.bralario.aihealth.presenter.FromHelp.FindHelpPresenterImpl;
import com.bralario.aihealth.viewInterface.FromHelp.FindHelpView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已回答的问题
 */
public class YQuestionFragment extends Fragment implements FindHelpView, AdapterView.OnItemClickListener {

    /**
     * Shared by reference with YQuestionAdapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<BigKaQuestionBean> questInfoList = new ArrayList<>();
    private PullableListView yes_answer_list;
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean isClear = true;
    private PullAndRefreshLayout refreshLayout;
    private YQuestionAdapter adapter;

    private SharedPreferences sp;
    private FindHelpPresenter presenter;
    private LinearLayout nohave_data_layout;

    public static YQuestionFragment newInstance(String nquest) {
        YQuestionFragment yQuestionFragment = new YQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nquest",nquest);
        yQuestionFragment.setArguments(bundle);
        return yQuestionFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter and preferences are made here because onResume, which runs after
        // onCreateView, uses both.
        presenter = new FindHelpPresenterImpl(this);
        sp = getActivity().getSharedPreferences("config",0);

        View view = inflater.inflate(R.layout.fragment_yquestion,container,false);


        yes_answer_list = (PullableListView)view.findViewById(R.id.yes_question_list);
        refreshLayout = (PullAndRefreshLayout)view.findViewById(R.id.refresh_view);
        nohave_data_layout = (LinearLayout) view.findViewById(R.id.nohave_data_layout);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads from the first page, replacing the list; the adapter is
        // also rebuilt and listeners reset each time.
        currentPage = 1;
        isClear = true;
        getQuestInfo(currentPage,pageSize);
        initSet();
        initListener();
    }
    /**
     * 获取数据
     *
     */
    private void getQuestInfo(int currentPage,int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId",sp.getString("userId",""));
            // "Y" limits the query to questions that have been answered.
            jsonObject.put("isAnswer","Y");
            jsonObject.put("currentPage",currentPage);
            jsonObject.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.queryQuestInfo(jsonObject);
    }
    private void initSet() {
        // A new adapter wraps the same questInfoList, so rebuilding it on each resume keeps the
        // current data.
        adapter = new YQuestionAdapter(getActivity(),questInfoList);
        yes_answer_list.setAdapter(adapter);
    }

    private void initListener() {
        yes_answer_list.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(new PullAndRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
                currentPage = 1;
                isClear = true;
                getQuestInfo(currentPage,pageSize);
            }
            @Override
            public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
                // Advanced before the request; showLoadFailMsg lowers it again if this page fails.
                currentPage++;
                isClear = false;
                getQuestInfo(currentPage,pageSize);
            }
        });
    }
    /**
     *listView条目的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AbleDetailsActivity.class);
        // The item comes from the list's own lookup for the tapped position, not from indexing
        // questInfoList directly.
        BigKaQuestionBean bigKaQuestionBean = (BigKaQuestionBean) parent.getItemAtPosition(position);
        intent.putExtra("postId",bigKaQuestionBean.getId());
        intent.putExtra("customerId", sp.getString("userId",""));
        startActivity(intent);
    }
    /**
     * 显示问题列表
     */
    @Override
    public void showQuestInfo(List<BigKaQuestionBean> list) {
        // A refresh clears the old rows first, so a null or empty result leaves the list empty and
        // shows the no-data layout, while a non-empty result shows the list with exactly the new
        // rows.
        if (isClear) {          // 下拉刷新
            questInfoList.clear();
            refreshLayout.refreshFinish(0);
            if(list!=null&&list.size()>0){
                refreshLayout.setVisibility(View.VISIBLE);
                nohave_data_layout.setVisibility(View.GONE);
                questInfoList.addAll(list);
                adapter.notifyDataSetChanged();
            }else {
                refreshLayout.setVisibility(View.GONE);
                nohave_data_layout.setVisibility(View.VISIBLE);
            }

        } else {                //正常状态下上拉加载
            // A null load-more result changes nothing; an empty one keeps the list visible and
            // adds no rows.
            refreshLayout.loadmoreFinish(0);
            if(list!=null){
                refreshLayout.setVisibility(View.VISIBLE);
                nohave_data_layout.setVisibility(View.GONE);
                questInfoList.addAll(list);
            adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void showLoadFailMsg(String message) {
        // Failure finishes both indicators; a failed load-more rolls the page counter back.
        if (!isClear) {
            currentPage--;
        }
        refreshLayout.refreshFinish(1);
        refreshLayout.loadmoreFinish(1);
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMyHelpInfo(List<MyHelpBean> list) {

    }
    @Override
    public void onLoginFailure(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(getActivity());
    }
}
