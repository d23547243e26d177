/*
 * Lists the current user's unanswered questions, ten per page, with pull-to-refresh and load-more.
 * Each request sends customerId, isAnswer "N" and the page through FindHelpPresenter, and the
 * answer returns to showQuestInfo or showLoadFailMsg. currentPage and isClear are shared between
 * the request side and these callbacks. isClear tells the callback whether to replace the list or
 * append to it, so it must be set before every request. When a reload returns nothing, the list is
 * hidden and an empty-data layout is shown instead.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.adapter.NQuestionAdapter;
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
 * 未回答的
 */
public class NQuestionFragment extends Fragment implements FindHelpView, PullAndRefreshLayout.OnRefreshListener {
    private PullAndRefreshLayout refreshLayout;
    private PullableListView no_answer_list;
    private LinearLayout nohave_data_layout;
    private NQuestionAdapter adapter;
    /**
     * One list instance is kept for the fragment's lifetime, so each adapter built on resume wraps
     * this same list.
     */
    private List<BigKaQuestionBean> infoBeanList = new ArrayList<BigKaQuestionBean>();
    private SharedPreferences sp;
    /**
     * Pages are numbered from 1.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * true means the next response replaces the list (resume or refresh); false means it is
     * appended (load more).
     */
    private boolean isClear = true;
    private FindHelpPresenter presenter;

    /**
     * Puts param1 into the arguments bundle under the key "nquest".
     */
    public static NQuestionFragment newInstance(String param1) {
        NQuestionFragment fragment = new NQuestionFragment();
        Bundle args = new Bundle();
        args.putString("nquest", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new FindHelpPresenterImpl(this);
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        View nquestion_view = inflater.inflate(R.layout.fragment_nquestion,container,false);
        refreshLayout = nquestion_view.findViewById(R.id.refresh_view);
        no_answer_list = nquestion_view.findViewById(R.id.no_question_list);
        nohave_data_layout = nquestion_view.findViewById(R.id.nohave_data_layout);
        return nquestion_view;
    }

    /**
     * Every request asks only for unanswered questions ("N") belonging to the saved userId; an
     * empty string is sent if userId is not saved.
     */
    private void getQuestInfo(int page,int size) {
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId",""));
            object.put("isAnswer", "N");
            object.put("currentPage", page);
            object.put("pageSize", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.queryQuestInfo(object);
    }

    private void initSet() {
        adapter = new NQuestionAdapter(getActivity(), infoBeanList);
        no_answer_list.setAdapter(adapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Runs on every resume: it reloads from the first page, replacing the list, and rebuilds the
     * adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        isClear = true;
        getQuestInfo(currentPage,pageSize);
        initSet();
        initListener();
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullAndRefreshLayout) {
        currentPage = 1;
        isClear = true;
        getQuestInfo(currentPage,pageSize);
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullAndRefreshLayout) {
        // The page is advanced before the response arrives and is rolled back if the request
        // fails.
        currentPage ++;
        isClear = false;
        getQuestInfo(currentPage,pageSize);
    }

    @Override
    public void showQuestInfo(List<BigKaQuestionBean> infoBeans) {
        if (isClear){
            infoBeanList.clear();
            refreshLayout.refreshFinish(0);
            if (infoBeans != null && infoBeans.size() > 0){
                refreshLayout.setVisibility(View.VISIBLE);
                nohave_data_layout.setVisibility(View.GONE);
                infoBeanList.addAll(infoBeans);
                adapter.notifyDataSetChanged();
            }else{
                refreshLayout.setVisibility(View.GONE);
                nohave_data_layout.setVisibility(View.VISIBLE);
            }
        }else{
            // When appending, an empty page keeps the list visible and adds nothing; only a null
            // result leaves the views untouched.
            refreshLayout.loadmoreFinish(0);
            if (infoBeans != null ){
                refreshLayout.setVisibility(View.VISIBLE);
                nohave_data_layout.setVisibility(View.GONE);
                infoBeanList.addAll(infoBeans);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showMyHelpInfo(List<MyHelpBean> infoBeans) {

    }

    @Override
    public void showLoadFailMsg(String errorMsg) {
        refreshLayout.refreshFinish(1);
        refreshLayout.loadmoreFinish(1);
        if (!isClear) {
            currentPage--;
        }
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        // The message is shown before relogin is called on the host activity.
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(getActivity());
    }
}
