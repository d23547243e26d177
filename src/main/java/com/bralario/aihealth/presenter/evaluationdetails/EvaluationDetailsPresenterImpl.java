/*
 * Fetches evaluation details for an EvaluationDetailsView. It builds the endpoint from the
 * doctorEhrUrl base, asks an EvaluationDetailsModel for the data, and receives the outcome through
 * the listener methods below. The raw result string goes to the view unparsed in both the success
 * and failure cases.
 */
package com.bralario.aihealth.presenter.evaluationdetails;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.evaluationdetails.EvaluationDetailsModel;
import com.bralario.aihealth.model.evaluationdetails.EvaluationDetailsModelImpl;
import com.bralario.aihealth.viewInterface.evaluationdetails.EvaluationDetailsView;

import org.json.JSONObject;

public class EvaluationDetailsPresenterImpl implements EvaluationDetailsPresenter,EvaluationDetailsModelImpl.EvaluationDetailsListener {
    private EvaluationDetailsView evaluationDetailsView;
    private EvaluationDetailsModel evaluationDetailsModel;
    /**
     * Kept only so it can be handed to the model at construction; nothing else in this class reads
     * it.
     */
    private Context context;
    public EvaluationDetailsPresenterImpl(EvaluationDetailsView evaluationDetailsView, Context context){
        this.evaluationDetailsView = evaluationDetailsView;
        this.context = context;
        this.evaluationDetailsModel = new EvaluationDetailsModelImpl(context);
    }

    @Override
    public void GetEvaluationDetails(JSONObject jsonObject) {
        // This presenter uses the doctorEhrUrl base, while EvalutePresenterImpl sends the same
        // path to AIServiceUrl_ehr.
        String url = UrlConfig.doctorEhrUrl+"visit/evaluate/detail";
        evaluationDetailsModel.getEvaluationDetails(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        // The result stays a plain string, so any parsing is left to the view.
        evaluationDetailsView.onSuccessGetEvaluationDetails(result);
    }

    @Override
    public void onFailure(String result) {
        evaluationDetailsView.onFailureGetEvaluationDetails(result);
    }
}
