/*
 * Shows a doctor's health questions as a paged, pull-to-refresh list. onCreate builds the
 * presenter, binds the views and the adapter, then asks for page 1, and the presenter answers
 * through executeQuestionList or onFailure. The isClear flag, set by onRefresh or onLoadMore just
 * before each request, tells those callbacks whether the new page replaces the rows or is appended
 * to them. currentPage is kept in step with it. Tapping a row opens QuestionDetailActivity for
 * that question.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.javabean.Question;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.question.QuestionPresenter;
import com.bralario.aihealth.presenter.question.QuestionPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.question.QuestionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthQuestActivity extends BaseActivity implements QuestionView,PullAndRefreshLayout.OnRefreshListener{

    private TextView top_title;
    private ImageView back_btn;
    private PullableListView question_listView;
    /**
     * The adapter gets this same list instance, so clearing or appending here changes what the
     * list shows once notifyDataSetChanged is called.
     */
    private List<Question> questionList = new ArrayList<>();
    private QuestionAdapter adapter;
    private QuestionPresenter presenter;
    /**
     * Page size and 1-based page index sent with each request; currentPage goes up by one per
     * load-more and returns to 1 on refresh.
     */
    private int pagesize = 6;
    private int currentPage = 1;
    /**
     * True when the pending request is a first load or refresh (replace the rows), false for
     * load-more (append); it starts true so the first page replaces the empty list.
     */
    private boolean isClear = true;
    private PullAndRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new QuestionPresenterImpl(this);
        setContentView(R.layout.question_layout);
        init();
        setListener();
    }


    private void init(){
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        refreshLayout = (PullAndRefreshLayout) findViewById(R.id.refresh_view);
        question_listView = (PullableListView) findViewById(R.id.question_listView);
        top_title.setText("健康问答");
    }

    private void setListener(){
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // The adapter is created before the first request because executeQuestionList calls
        // notifyDataSetChanged on it.
        adapter = new QuestionAdapter(this,questionList);
        question_listView.setAdapter(adapter);
        presenter.getQuestioinList(configParams(pagesize,currentPage));
    }

    /**
     * Builds the request body, e.g. pageSize 6, currentPage 2 and the doctorId extra as a string
     * such as "15"; without that extra it sends "0". A JSONException is only printed, and the
     * object is returned with whatever keys were already set.
     */
    private JSONObject configParams(int pagesize, int currentPage){
        JSONObject param = new JSONObject();
        try {
            param.put("pageSize",pagesize);
            param.put("currentPage",currentPage);
            param.put("doctorId",String.valueOf(getIntent().getIntExtra("doctorId",0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void executeQuestionList(List<Question> dataList) {
        // On a refresh the page replaces every row; on a load-more it goes after the existing
        // rows. Both branches report code 0 to the layout, where onFailure reports 1.
        if(isClear){
            refreshLayout.refreshFinish(0);
            questionList.clear();
            questionList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }else {
            refreshLayout.loadmoreFinish(0);
            questionList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void executeQuestion(Question question) {

    }

    /**
     * A failure closes whichever pull is active with code 1 and leaves the rows unchanged.
     */
    @Override
    public void onFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if(isClear){
            refreshLayout.refreshFinish(1);
        }else {
            refreshLayout.loadmoreFinish(1);
            currentPage --;
        }
    }

    /**
     * Shows the message and hands this activity to MyApplication.relogin; no pull is closed here.
     */
    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(HealthQuestActivity.this);
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullableView) {
        // A refresh restarts at page 1 and sets isClear so the result replaces every row.
        currentPage = 1;
        isClear = true;
        presenter.getQuestioinList(configParams(pagesize,currentPage));
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullableView) {
        // Advances the page before the request. On failure onFailure steps the counter back, so the
        // next load-more asks for the same page again.
        currentPage ++;
        isClear = false;
        presenter.getQuestioinList(configParams(pagesize,currentPage));
    }

    /**
     * Adapter over the list the activity fills; each row binds one Question.
     */
    private class QuestionAdapter extends BaseAdapter{

        private Context mContext;

        private List<Question> questionList;

        public QuestionAdapter(Context mContext, List<Question> questionList) {
            this.mContext = mContext;
            this.questionList = questionList;
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final Question question = questionList.get(position);
            // The row is inflated only when no recycled view is given, and its children are cached
            // in a ViewHolder tag; recycled rows reuse that holder, so every field below is set
            // again for each position.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.quest_item,null);
                viewHolder = new ViewHolder();
                viewHolder.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
                viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                viewHolder.gender_tv = (TextView) convertView.findViewById(R.id.gender_tv);
                viewHolder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);
                viewHolder.question_des_tv = (TextView) convertView.findViewById(R.id.question_des_tv);
                viewHolder.createtime_tv = (TextView) convertView.findViewById(R.id.createtime_tv);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Four leading spaces indent the question text.
            viewHolder.question_tv.setText("    " + question.getQuestion());
            StringBuffer sb = new StringBuffer(question.getName());
             // Masks the second character of the name, e.g. "Abc" becomes "A*c"; a one-character
             // name "A" becomes "A*".
             sb.replace(1,2,"*");
            viewHolder.name_tv.setText(sb);
            // Gender codes are 1-based and index sexStr at gender-1: gender 1 reads sexStr[0]. A
            // gender of 0 or above the array length shows nothing.
            viewHolder.gender_tv.setText(question.getGender() >= 1 && question.getGender() <= AppConfig.sexStr.length ? AppConfig.sexStr[question.getGender()-1] : "");
            // Dashes are stripped from the formatted date so converDateString receives a
            // digit-only string. A parse failure is caught below and clears age_tv.
            String birthday = StringUtil.stampToDate(question.getBirythday()).replaceAll("-","");
            int qAge;
            try {
                qAge = StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(birthday)));
                viewHolder.age_tv.setText(String.valueOf(qAge) + "岁");
            } catch (Exception e) {
                viewHolder.age_tv.setText("");
                e.printStackTrace();
            }
            viewHolder.question_des_tv.setText(question.getDescription());
            viewHolder.createtime_tv.setText(StringUtil.stampToDate(question.getCreateTime()));
            // The listener is set on every bind, not only on inflate, so a recycled row opens the
            // question it now shows. The avatar extra is passed on from this activity's own
            // intent.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HealthQuestActivity.this,QuestionDetailActivity.class);
                    intent.putExtra("questionId",String.valueOf(question.getQuestionId()));
                    intent.putExtra("age",question.getAge());
                    intent.putExtra("gender",question.getGender());
                    intent.putExtra("avatar",getIntent().getStringExtra("avatar"));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so the lookups run once per inflated row.
         */
        private class ViewHolder{

            TextView question_tv;
            TextView name_tv;
            TextView gender_tv;
            TextView age_tv;
            TextView question_des_tv;
            TextView createtime_tv;
        }
    }

}
