/*
 * Each row shows a question's date and description, with a fallback text when either is missing. A
 * tap opens MyInterrogationDetailActivity with the question's id. Rows are reused without a
 * holder, and both views are looked up on every bind.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyInterrogationDetailActivity;
import com.bralario.aihealth.javabean.QuestionList;
import com.bralario.aihealth.utils.StringUtil;

import java.util.List;

/**
 * 家人的问诊记录：每行是提问日期和病情描述（同 QuestionListAdapter 的 questionlist 行），
 * 点开进入问诊详情（MyInterrogationDetailActivity，带 questionId）。
 */
public class MyInterrogationAdapter extends BaseAdapter {
    private final Context context;
    private final List<QuestionList.ListData> datas;

    public MyInterrogationAdapter(Context context, List<QuestionList.ListData> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // There is no null guard; the caller must pass a list.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.questionlist, parent, false);
        }
        // The final local lets the click listener capture this row's question.
        final QuestionList.ListData data = datas.get(position);
        // A null or empty value shows the fallback "无" instead of being formatted or left blank.
        String time = data.getCreateTime();
        String description = data.getDescription();
        ((TextView) convertView.findViewById(R.id.bhd_ql_time)).setText(time == null || time.isEmpty() ? "无" : StringUtil.stampToDate(time));
        ((TextView) convertView.findViewById(R.id.bhd_ql_content)).setText(description == null || description.isEmpty() ? "无" : description);
        // The listener is replaced on each bind, so a recycled row opens the question it shows
        // now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyInterrogationDetailActivity.class);
                // The question id is the only extra sent to the detail screen.
                intent.putExtra("questionId", data.getQuestionId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
