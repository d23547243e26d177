/*
 * Sends a member's question list request through QuestionListModelImpl and passes the reply to a
 * QuestionListView. GetQuestionListData builds the URL from the EHR base and the by-member-id
 * search path, then hands this presenter to the model as listener. OnSuccess and OnFailure forward
 * the model's message strings to the view unchanged, with no parsing here.
 */
package com.bralario.aihealth.presenter.questionlist;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.questionlist.QuestionListModel;
import com.bralario.aihealth.model.questionlist.QuestionListModelImpl;
import com.bralario.aihealth.viewInterface.questionlist.QuestionListView;

import org.json.JSONObject;

public class QuestionListPresenterImpl implements QuestionListPresenter, QuestionListModelImpl.QuestionListListener {

    private QuestionListModel questionListModel;
    private QuestionListView questionListView;
    private Context context;

    public QuestionListPresenterImpl(QuestionListView questionListView, Context context) {
        this.questionListView = questionListView;
        this.context = context;
        // The same Context is given to the model, which is built once for each presenter.
        questionListModel = new QuestionListModelImpl(context);
    }

    @Override
    public void GetQuestionListData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "question/search/byMemberId";

        questionListModel.GetQuestionList(url, jsonObject, this);
    }

    @Override
    public void OnSuccess(String msg) {

        questionListView.OnGetSuccess(msg);

    }

    @Override
    public void OnFailure(String msg) {

        questionListView.OnGetFailure(msg);

    }
}
