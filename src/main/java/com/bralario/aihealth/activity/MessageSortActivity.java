/*
 * Shows a summary of five message categories, each row with its first message, that message's time
 * and an unread badge, and opens MessageListActivity for the tapped category. onCreate asks
 * MessageSortPresenter for the user's grouped messages; the presenter calls back
 * executeMessageSort, which keeps the MessageSort for later clicks and fills each row. A click
 * packs that category's JSON array, its number from 1 to 5 and a title into one reused intent and
 * starts the list screen with request code 1015. When that screen returns, onActivityResult asks
 * for the overview counts, which executeResult stores in preferences, and reloads the categories.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.MessageSort;
import com.bralario.aihealth.javabean.NotifyMessage;
import com.bralario.aihealth.presenter.message.MessageSortPresenter;
import com.bralario.aihealth.presenter.message.MessageSortPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.message.MessageSortView;
import com.bralario.aihealth.viewInterface.result.ResultView;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSortActivity extends BaseActivity implements MessageSortView,ResultView,View.OnClickListener{

    private MessageSortPresenter presenter;
    private ResultPresenter resultPresenter;

    /**
     * Set only in executeMessageSort, so it is null until the first reply arrives; onClick checks
     * for that.
     */
    private MessageSort messageSort;

    private ImageView back_btn;
    private TextView top_title;

    private RelativeLayout lovecare_relativelayout;
    private RelativeLayout groupsecret_relativeLayout;
    private RelativeLayout calimassitant_relativelayout;
    private RelativeLayout payelf_relativelayout;
    private RelativeLayout healthangel_relativelayout;

    private TextView lovecare_time_tv;
    private TextView lovecare_content_tv;

    private TextView groupsecret_time_tv;
    private TextView groupsecret_content_tv;

    private TextView claimassitant_time_tv;
    private TextView claimassitant_content_tv;

    private TextView payelf_time_tv;
    private TextView payelf_content_tv;

    private TextView healthangel_time_tv;
    private TextView healthangel_content_tv;

    /**
     * Unread badges, one per category; each is shown or hidden by executeMessageSort from that
     * category's count.
     */
    private Button lovecare_count;
    private Button groupsecret_count;
    private Button claimassitant_count;
    private Button payelf_count;
    private Button healthangel_count;

    /**
     * One intent is reused for every category; each click overwrites all three extras, so values
     * from an earlier click never reach the list screen.
     */
    private Intent messageIntent;

    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same "config" preferences that hold the user id and that executeResult writes the counts
        // into.
        sp = getSharedPreferences("config",MODE_PRIVATE);

        presenter = new MessageSortPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        messageIntent = new Intent(MessageSortActivity.this,MessageListActivity.class);
        setContentView(R.layout.messagesort_layout);
        initView();
        // Called after initView because the reply is written straight into the row views looked up
        // there.
        presenter.getMessageSort(configParams());

    }

    private void initView() {

        back_btn = (ImageView) this.findViewById(R.id.back_btn);
        top_title = (TextView) this.findViewById(R.id.top_title);
        top_title.setText(getResources().getString(R.string.message));

        lovecare_time_tv = (TextView) this.findViewById(R.id.lovecare_time_tv);
        lovecare_content_tv = (TextView) this.findViewById(R.id.lovercare_content_tv);

        groupsecret_time_tv = (TextView) this.findViewById(R.id.groupsecret_time_tv);
        groupsecret_content_tv = (TextView) this.findViewById(R.id.groupsecret_content_tv);

        claimassitant_time_tv = (TextView) this.findViewById(R.id.calimassitant_time_tv);
        claimassitant_content_tv = (TextView) this.findViewById(R.id.calimassitant_content_tv);

        payelf_time_tv = (TextView) this.findViewById(R.id.payelf_time_tv);
        payelf_content_tv = (TextView) this.findViewById(R.id.payelf_content_tv);

        healthangel_time_tv = (TextView) this.findViewById(R.id.healthangel_time_tv);
        healthangel_content_tv = (TextView) this.findViewById(R.id.healthangel_content_tv);

        lovecare_count = (Button) this.findViewById(R.id.lovecare_count);
        groupsecret_count = (Button) this.findViewById(R.id.groupsecret_count);
        claimassitant_count = (Button) this.findViewById(R.id.calimassitant_count);
        payelf_count = (Button) this.findViewById(R.id.payelf_count);
        healthangel_count = (Button) this.findViewById(R.id.healthangel_count);

        lovecare_relativelayout = (RelativeLayout) this.findViewById(R.id.lovecare_relativelayout);
        groupsecret_relativeLayout = (RelativeLayout) this.findViewById(R.id.groupsecret_relativeLayout);
        calimassitant_relativelayout = (RelativeLayout) this.findViewById(R.id.calimassitant_relativelayout);
        payelf_relativelayout = (RelativeLayout) this.findViewById(R.id.payelf_relativelayout);
        healthangel_relativelayout = (RelativeLayout) this.findViewById(R.id.healthangel_relativelayout);

        lovecare_relativelayout.setOnClickListener(this);
        groupsecret_relativeLayout.setOnClickListener(this);
        calimassitant_relativelayout.setOnClickListener(this);
        payelf_relativelayout.setOnClickListener(this);
        healthangel_relativelayout.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }


    /**
     * Only the user id is sent; the same body serves both the category request and the overview
     * request.
     */
    private JSONObject configParams(){
        JSONObject json = new JSONObject();
        try {
            json.put("customerId",sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void showFailMsg(String msg) {

    }

    /**
     * Fills the five rows from one MessageSort reply and keeps the reply for onClick.
     */
    @Override
    public void executeMessageSort(MessageSort messageSort) {

        this.messageSort = messageSort;

        refreshMessage();

        // A row is only touched when its list has at least one message; for a null or empty list
        // the row keeps whatever it showed before, including a visible badge.
        if(null != messageSort.getLoveCareMessageList() && messageSort.getLoveCareMessageList().size() > 0){
            // The row shows the first element of the category list as its preview.
            NotifyMessage lovercare_notifymessage = messageSort.getLoveCareMessageList().get(0);

            lovecare_time_tv.setText(StringUtil.stampToDate(lovercare_notifymessage.getNoticetime()));
            lovecare_content_tv.setText(lovercare_notifymessage.getContent());
            // Badge rule used by all five rows: a count above 0 shows the badge, below 10 it shows
            // the number, otherwise "9+"; for example 3 shows "3", 10 or 12 show "9+", and 0 hides
            // the badge.
            if(messageSort.getLoveCareMessageCount() > 0){
                lovecare_count.setVisibility(View.VISIBLE);
                if(messageSort.getLoveCareMessageCount() < 10){
                    lovecare_count.setText(String.valueOf(messageSort.getLoveCareMessageCount()));
                }else{
                    lovecare_count.setText("9+");
                }
            }else{
                lovecare_count.setVisibility(View.GONE);
            }

        }


        // Same rule as the first row, applied to the second category's list and count.
        if(null != messageSort.getGroupSecretMessageList() && messageSort.getGroupSecretMessageList().size() > 0) {
            NotifyMessage groupsecret_notifymessage = messageSort.getGroupSecretMessageList().get(0);
            groupsecret_time_tv.setText(StringUtil.stampToDate(groupsecret_notifymessage.getNoticetime()));
            groupsecret_content_tv.setText(groupsecret_notifymessage.getContent());
            if(messageSort.getGroupSecretMessageCount() > 0 ){
                groupsecret_count.setVisibility(View.VISIBLE);
                if(messageSort.getGroupSecretMessageCount() < 10){
                    groupsecret_count.setText(String.valueOf(messageSort.getGroupSecretMessageCount()));
                }else{
                    groupsecret_count.setText("9+");
                }
            }else{
                groupsecret_count.setVisibility(View.GONE);
            }
        }

        // Same rule for the third category; its view fields are spelled claimassitant while their
        // ids are spelled calimassitant.
        if(null != messageSort.getClaimAssistantMessageList() && messageSort.getClaimAssistantMessageList().size() > 0) {
            NotifyMessage claimassistant_notifymessage = messageSort.getClaimAssistantMessageList().get(0);
            claimassitant_time_tv.setText(StringUtil.stampToDate(claimassistant_notifymessage.getNoticetime()));
            claimassitant_content_tv.setText(claimassistant_notifymessage.getContent());
            if(messageSort.getClaimAssistantMessageCount() > 0){
                claimassitant_count.setVisibility(View.VISIBLE);
                if(messageSort.getClaimAssistantMessageCount() < 10 ){
                    claimassitant_count.setText(String.valueOf(messageSort.getClaimAssistantMessageCount()));
                }else{
                    claimassitant_count.setText("9+");
                }
            }else{
                claimassitant_count.setVisibility(View.GONE);
            }

        }

        // Same rule for the fourth category's list and count.
        if(null != messageSort.getPaymentElfMessageList() && messageSort.getPaymentElfMessageList().size() > 0) {
            NotifyMessage payelf_notifymessage = messageSort.getPaymentElfMessageList().get(0);

            payelf_time_tv.setText(StringUtil.stampToDate(payelf_notifymessage.getNoticetime()));
            payelf_content_tv.setText(payelf_notifymessage.getContent());
            if( messageSort.getPaymentElfMessageCount() > 0 ){
                payelf_count.setVisibility(View.VISIBLE);
                if(messageSort.getPaymentElfMessageCount() <10 ){
                    payelf_count.setText(String.valueOf(messageSort.getPaymentElfMessageCount()));
                }else{
                    payelf_count.setText("9+");
                }
            }else{
                payelf_count.setVisibility(View.GONE);
            }
        }

        // Same rule for the fifth category, whose getters drop the word Message from their names.
        if(null != messageSort.getHealthAngelList() && messageSort.getHealthAngelList().size() > 0){
            NotifyMessage healthangel_notifymessage = messageSort.getHealthAngelList().get(0);
            healthangel_time_tv.setText(StringUtil.stampToDate(healthangel_notifymessage.getNoticetime()));
            healthangel_content_tv.setText(healthangel_notifymessage.getContent());
            if(messageSort.getHealthAngelCount() > 0){
                healthangel_count.setVisibility(View.VISIBLE);
                if(messageSort.getHealthAngelCount() < 10){
                    healthangel_count.setText(String.valueOf(messageSort.getHealthAngelCount()));
                }else{
                    healthangel_count.setText("9+");
                }
            }else{
                healthangel_count.setVisibility(View.GONE);
            }
        }

    }

    private void refreshMessage() {

    }

    /**
     * Handles the overview reply asked for in onActivityResult; flag is not checked because that
     * is the only request this screen sends through resultPresenter.
     */
    @Override
    public void executeResult(JSONObject obj, int flag) {

        // The three counts are buffered in the editor and only written by commit at the end.
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putInt("seekHelpCount",obj.getInt("seekHelpCount"));
            editor.putInt("unReadHealthRecordCount",obj.getInt("unReadHealthRecordCount"));
            editor.putInt("unReadMessageRecordCount",obj.getInt("unReadMessageRecordCount"));
            // Reached only when all three keys were read; a missing key throws before this line,
            // so none of the three counts is saved.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Each category row sends its JSON array, its type number and its title, then starts the
        // list screen; all five share request code 1015.
        switch (v.getId()){
            case R.id.lovecare_relativelayout:
                // Checks the list getter, then sends the array getter's text, so the list screen
                // receives the raw JSON and parses it itself.
                if(null != messageSort && null != messageSort.getLoveCareMessageList()){
                    messageIntent.putExtra("messagelist",messageSort.getArrayLoveCare().toString());
                }else{
                    // Used when no reply has arrived yet; the list screen cannot parse an empty
                    // extra and shows its empty panel.
                    messageIntent.putExtra("messagelist","");
                }
                messageIntent.putExtra("appMessageType", 1);
                messageIntent.putExtra("title","爱小心");
                // 1015 is what onActivityResult matches to refresh after any category is closed.
                startActivityForResult(messageIntent,1015);
                break;
            case R.id.groupsecret_relativeLayout:
                if(null != messageSort && null != messageSort.getGroupSecretMessageList()){
                    messageIntent.putExtra("messagelist",messageSort.getArrayGroup().toString());
                }else{
                    messageIntent.putExtra("messagelist","");
                }

                messageIntent.putExtra("appMessageType", 2);
                messageIntent.putExtra("title","群小秘书");
                startActivityForResult(messageIntent,1015);
                break;
            case R.id.calimassitant_relativelayout:
                if(null != messageSort && null != messageSort.getClaimAssistantMessageList()){
                    messageIntent.putExtra("messagelist",messageSort.getArrayClaim().toString());
                }else{
                    messageIntent.putExtra("messagelist","");
                }

                messageIntent.putExtra("appMessageType", 3);
                messageIntent.putExtra("title","理赔小助理");
                startActivityForResult(messageIntent,1015);
                break;
            case R.id.payelf_relativelayout:
                if(null != messageSort && null != messageSort.getPaymentElfMessageList()){
                    messageIntent.putExtra("messagelist",messageSort.getArrayPayment().toString());
                }else{
                    messageIntent.putExtra("messagelist","");
                }

                messageIntent.putExtra("appMessageType", 4);
                messageIntent.putExtra("title","支付小精灵");
                startActivityForResult(messageIntent,1015);
                break;
            case R.id.healthangel_relativelayout:
                if(null != messageSort && null != messageSort.getHealthAngelList()){
                    messageIntent.putExtra("messagelist",messageSort.getArrayhealthAngel().toString());
                }else{
                    messageIntent.putExtra("messagelist","");
                }

                messageIntent.putExtra("appMessageType", 5);
                messageIntent.putExtra("title","健康小天使");
                startActivityForResult(messageIntent,1015);
                break;
            case R.id.back_btn:
                // Closes this screen without setting a result.
                MessageSortActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any resultCode, so returning through the system back key refreshes too, not
        // only the list screen's own back button.
        if(requestCode == 1015){
            // Request flag 2 against the second base URL; the reply carries the unread counts that
            // executeResult saves.
            resultPresenter.getResult(2, UrlConfig.AIServiceUrl_able +"ableHealth/index/overview", configParams());
            // Reloads the categories so badges and previews reflect messages the list screen
            // marked as looked at.
            presenter.getMessageSort(configParams());
        }
    }
}
