/*
 * Queries experts for an ExpertView through an ExpertModel. The list and the details each have
 * their own fixed endpoint under the AIServiceUrl_ehr base. The presenter implements both model
 * listener interfaces, so it is passed as the callback for either request, and each result goes to
 * its own view method.
 */
package com.bralario.aihealth.presenter.expert;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.ExpertInfo;
import com.bralario.aihealth.model.expert.ExpertModel;
import com.bralario.aihealth.model.expert.ExpertModelImpl;
import com.bralario.aihealth.viewInterface.expert.ExpertView;

import java.util.List;

import org.json.JSONObject;

/**
 * Both listener interfaces are implemented, so one presenter instance can take list and details
 * callbacks alike.
 */
public class ExpertPresenterImpl implements ExpertPresenter, ExpertModelImpl.QueryListListener,ExpertModelImpl.QueryDetailsListener {
    private ExpertView expertview;
    private ExpertModel model;
    public ExpertPresenterImpl(ExpertView expertview) {
        this.expertview = expertview;
        model = new ExpertModelImpl();
    }
    @Override
    public void queryExpertList(JSONObject jsonObject) {
        // List requests go to the visit list path.
        model.queryExpertList(UrlConfig.AIServiceUrl_ehr + "doctor/visit/list", jsonObject,this);
    }
    @Override
    public void queryExpertDetails(JSONObject jsonObject) {
        // Detail requests go to the indexpage path, and a single ExpertInfo comes back through
        // onQueryDetails.
        model.queryExpertDetails(UrlConfig.AIServiceUrl_ehr + "doctor/indexpage", jsonObject,this);
    }
    @Override
    public void onQueryList(List<ExpertInfo> list) {
        expertview.showExpertList(list);
    }
    @Override
    public void onQueryDetails(ExpertInfo expert) {
        expertview.showExpertDetails(expert);
    }
    /**
     * Failures from both the list and the details query end here, and the view gets only the
     * message text.
     */
    @Override
    public void onFailure(String message, Exception exception) {

        expertview.showLoadFailMsg(message);
    }
    @Override
    public void onRelogin(String result) {
        expertview.onLoginFailure(result);
    }
}
