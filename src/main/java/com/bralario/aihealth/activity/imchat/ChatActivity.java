/*
 * Runs a one-to-one chat screen for a doctor–patient consultation and adds a timed visit on top of
 * the chat. ChatPresenter feeds TIM messages into showMessage, which converts them with
 * MessageFactory into imMessageList; ChatAdapter draws that same list. ChatInput calls back into
 * the send methods. On each resume, VisitPresenter fetches the latest visit, and
 * executeVisitRecent stores it and may start a Timer that counts overtime down to endVisit.
 * Doctors send diagnosis records and referral cards; patients answer referral cards through
 * agreeTransfer or noagreeTransfer, which post tip messages over HTTP. Diagnosis and referral
 * payloads read msgContent, so the visit query must return first.
 */
package com.bralario.aihealth.activity.imchat;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.EvaluteDialogActivity;
import com.bralario.aihealth.activity.doctor.FillInTheDiagnosticRecordActivity;
import com.bralario.aihealth.activity.doctor.SelectReferralPersonActivity;
import com.bralario.aihealth.adapter.ChatAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalTwoDialog;
import com.bralario.aihealth.javabean.Consulation;
import com.bralario.aihealth.javabean.Consulationdetail;
import com.bralario.aihealth.javabean.RecentVisit;
import com.bralario.aihealth.model.imchat.CustomImMessage;
import com.bralario.aihealth.model.imchat.FileImMessage;
import com.bralario.aihealth.model.imchat.FriendProfile;
import com.bralario.aihealth.model.imchat.FriendshipInfo;
import com.bralario.aihealth.model.imchat.ImMessage;
import com.bralario.aihealth.model.imchat.ImageImMessage;
import com.bralario.aihealth.model.imchat.MessageFactory;
import com.bralario.aihealth.model.imchat.MyCustomImMessage;
import com.bralario.aihealth.model.imchat.TextImMessage;
import com.bralario.aihealth.model.imchat.VideoImMessage;
import com.bralario.aihealth.model.imchat.VoiceImMessage;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.visit.VisitPresenter;
import com.bralario.aihealth.presenter.visit.VisitPresenterImpl;
import com.bralario.aihealth.utils.FileUtil;
import com.bralario.aihealth.utils.MediaUtil;
import com.bralario.aihealth.utils.RecorderUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bralario.aihealth.viewInterface.visit.VisitView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.presenter.ChatPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.TemplateTitle;
import com.tencent.qcloud.ui.VoiceSendingView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class ChatActivity extends FragmentActivity implements ChatView , VisitView,MyCustomImMessage.MyCustomImMessageListener,ResultView {
    /**
     * Holds the shown messages, oldest at index 0 and newest at the end. ChatAdapter receives this
     * same list object, so every change here needs adapter.notifyDataSetChanged() before the list
     * view shows it. Index 0 also serves as the anchor when paging in older history.
     */
    private List<ImMessage> imMessageList = new ArrayList<>();
    private ChatAdapter adapter;
    private ChatPresenter presenter;
    private ChatInput input;
    private ListView listView;
    /**
     * Account id of the other party, taken from the intent. It names the C2C conversation and is
     * the title fallback. configRecentParams uses it as customerId or doctorId depending on the
     * local role.
     */
    private String identify;
    private TIMConversationType type;

    private static final String TAG = "ChatActivity";
    /**
     * Request codes that onActivityResult tells apart; the evaluation dialog uses the literal 1018
     * instead of a constant.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;
    private static final int ZHEN_DUAN = 500;
    private static final int ZHUAN_ZHEN = 600;
    /**
     * Passed to ActivityCompat.requestPermissions when sendPhoto finds the camera or storage
     * permission not granted.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * Fixed file that the camera app writes into. Every capture reuses the same path, and
     * onActivityResult reads it back for CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private Uri imageUri;
    private RecorderUtil recorder = new RecorderUtil();
    private VoiceSendingView voiceSendingView;
    private String titleStr;
    /**
     * Main-thread handler that schedules resetTitle after a typing notice.
     */
    private Handler handler = new Handler();

    /**
     * Stays empty unless the C2C peer is in the friend list, in which case onCreate replaces it
     * with the friend's avatar URL before the adapter is built.
     */
    private String faceUrl = "";

    /**
     * Stays true when the intent has no canChat extra; false hides the input panel in onCreate.
     */
    private boolean canChat = true;
    private TIMConversation conversation;
    private RelativeLayout timer_layout;
    private TextView visit_status_tv, visit_overtime_tv;
    private Button endVisit_btn;
    /**
     * Decremented by one on the main thread at each SecondCounter tick; when updateSencondlable
     * sees 0 it calls endVisit.
     */
    private long overtime = 0;//剩余时长，单位为秒
    /**
     * Set from the remaining time in executeVisitRecent. It gates the end-visit button and both
     * referral answers.
     */
    private boolean isVisiting = false;
    /**
     * Holds 0 until executeVisitRecent stores the id of the latest visit. It goes into end,
     * diagnosis and referral requests.
     */
    private int visitId;
    private VisitPresenter visitPresenter;
    /**
     * The "config" preferences supply isDoctor, which picks the role-specific text and flow, and
     * userId, the local account id.
     */
    private SharedPreferences sp;
    private boolean isShowEvaluteDialog = false;
    /**
     * Null until the visit query returns. sendZhenduan returns early while it is null. The message
     * builders and sendNeedSureMessage read patient fields from it directly.
     */
    private RecentVisit msgContent;
    /**
     * Most recently added custom message. Each one registers this activity as its listener, so
     * buttons on a card reach agreeTransfer or noagreeTransfer.
     */
    private MyCustomImMessage myCustomImMessage;
    private ResultPresenter resultPresenter;

    /**
     * Starts the chat with the peer id and conversation type that onCreate reads back. Callers
     * that need canChat, isFamilyDoctor or cloudClinictag must build the intent themselves.
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        identify = getIntent().getStringExtra("identify");
        // The type extra must be present, because the C2C checks below call type.equals on it.
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        presenter = new ChatPresenter(this, identify, type);
        visitPresenter = new VisitPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        // Fetched as C2C whatever type was passed in. The referral flow fetches it again before
        // sending a card.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,identify);
        timer_layout = (RelativeLayout) findViewById(R.id.timer_layout);
        visit_status_tv = (TextView) findViewById(R.id.visit_status_tv);
        visit_overtime_tv = (TextView) findViewById(R.id.visit_overtime_tv);
        endVisit_btn = (Button) findViewById(R.id.endVisit_btn);
        input = (ChatInput) findViewById(R.id.input_panel);
        //设置是否是医生
        input.setDoctor(sp.getBoolean("isDoctor",false));
        // Links the input panel back to this ChatView so its buttons reach sendText, sendPhoto,
        // sendZhenduan and the other send methods.
        input.setChatView(this);
        // The false default is only a fallback; when the extra is present, its value replaces the
        // initial true.
        if (getIntent().hasExtra("canChat")) {
            canChat = getIntent().getBooleanExtra("canChat", false);
        }
        if (!canChat) {
            input.setVisibility(View.GONE);
        }

        if (type.equals(TIMConversationType.C2C)) {
            // Only friends get a profile lookup, so for a stranger faceUrl stays the empty string.
            if (FriendshipInfo.getInstance().isFriend(identify)) {
                FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
                faceUrl = profile.getAvatarUrl();
            }
        }

        // The adapter receives imMessageList itself, not a copy, so later edits to the list are
        // what it shows.
        adapter = new ChatAdapter(this, R.layout.item_message, imMessageList, faceUrl);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        // TRANSCRIPT_MODE_NORMAL scrolls to the newest item on a data change only when the list is
        // already at the bottom, so reading older history is not interrupted.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the list collapses the input panel. Returning false lets the
                // list still handle the touch for scrolling and long-press menus.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Last first-visible position reported by onScroll; onScrollStateChanged reads it to
            // detect the top.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When a scroll settles with the first row at the top, older history is requested
                // using the oldest shown message as the anchor, or null when nothing is shown. The
                // batch comes back through showMessage(List).
                if (i == SCROLL_STATE_IDLE && firstItem == 0) {
                    presenter.getMessage(imMessageList.size() > 0 ? imMessageList.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        // Enables the long-press menu built in onCreateContextMenu, with delete, resend and save.
        registerForContextMenu(listView);

        TemplateTitle title = (TemplateTitle) findViewById(R.id.chat_title);



        // Only C2C sets a title here; for other types the title keeps its layout text and titleStr
        // stays null.
        switch (type) {
            case C2C:

                if (FriendshipInfo.getInstance().isFriend(identify)) {
                    FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
                    // A friend whose profile is missing still falls back to showing the raw id.
                    titleStr = profile == null ? identify : profile.getName();
                } else {
                    titleStr = identify;
                }
                title.setTitleText(titleStr);
                break;
        }
        /**
         * 结束会诊按钮点击
         */
        endVisit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing unless the latest query found remaining time. Otherwise
                // a confirm dialog leads to endVisit.
                if(isVisiting){
                    final VerticalTwoDialog verticalDialogdialog = new VerticalTwoDialog(ChatActivity.this);
                    verticalDialogdialog.setTitle("温馨提示");
                    verticalDialogdialog.setMessage("结束本次咨询后，\n您将不能再与医生沟通。");
                    verticalDialogdialog.setPositiveButton("结束",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                            // The dialog is dismissed before endVisit runs, since endVisit may
                            // open the evaluation activity.
                            endVisit();
                        }
                    });
                    verticalDialogdialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                        }
                    });
                    verticalDialogdialog.show();

                }

            }
        });
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        // Called only after the list, adapter and input are wired, because showMessage and
        // showDraft, the ChatView callbacks, write into them.
        presenter.start();
    }

    public void showTimeTitle(String title) {
        VisitPresenter visitPresenter = new VisitPresenterImpl(this);
    }

    /**
     * Saves unsent text as a draft, or passes null to clear an old draft when the box is empty. It
     * also marks the conversation read and stops any playing audio when the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (input.getText().length() > 0) {
            ImMessage message = new TextImMessage(input.getText());
            // The text is wrapped in a TextImMessage only to get a TIMMessage that the presenter
            // can store as the draft.
            presenter.saveDraft(message.getMessage());
        } else {
            presenter.saveDraft(null);
        }
        //把会话的所有消息设置已读
        presenter.readMessages();

        MediaUtil.getInstance().stop();
    }

    /**
     * Cancels any running countdown before asking again for the latest visit. The fresh answer in
     * executeVisitRecent then starts a single new timer, instead of adding a second one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(messageTimer != null){
            messageTimer.cancel();
            messageTimer = null;
            // Resets the status line while the new query is pending, since the old countdown no
            // longer drives it.
            visit_status_tv.setText("当前状态：咨询中");
        }
        // Chats opened with isFamilyDoctor true skip the visit query, so no countdown or end state
        // appears and the input keeps its onCreate visibility.
        if (getIntent().hasExtra("isFamilyDoctor") && getIntent().getBooleanExtra("isFamilyDoctor",false) == true) {
            return;
        } else {
            // Repeated on every resume so the remaining time is synced again after the diagnosis,
            // referral, preview or evaluation screens return.
            visitPresenter.queryVisitRecent(configRecentParams());
        }
    }

    /**
     * Fills customerId and doctorId by role. A doctor with userId "12" chatting with "34" sends
     * customerId "34" and doctorId "12"; a patient with the same ids sends them the other way
     * round. A missing userId becomes "".
     */
    private JSONObject configRecentParams(){
        JSONObject recentVisitParam = new JSONObject();
        try {
            if(sp.getBoolean("isDoctor",false)){
                recentVisitParam.put("customerId",identify);
                recentVisitParam.put("doctorId",sp.getString("userId",""));
            } else {
                recentVisitParam.put("customerId",sp.getString("userId",""));
                recentVisitParam.put("doctorId",identify);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recentVisitParam;
    }
    /**
     * Null whenever no countdown runs. Every cancel in this class also nulls it, so a null check
     * tells whether a timer is live.
     */
    Timer messageTimer;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
        // Without this cancel, the Timer thread would keep posting ticks to timerHandler after the
        // activity is gone.
        if(messageTimer != null){
            messageTimer.cancel();
            messageTimer = null;
            timer_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles one live or just-sent message. A null message only refreshes the adapter.
     * MessageFactory turns the raw message into an ImMessage and returns null for kinds it does
     * not handle, which are dropped. A CustomImMessage is never added to the list; only its TYPING
     * kind has an effect, showing "typing" in the title for 3 seconds.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            ImMessage mMessage = MessageFactory.getMessage(message);
            if (mMessage == null) return;
            if (mMessage instanceof CustomImMessage) {
                CustomImMessage customMessage = (CustomImMessage) mMessage;
                switch (customMessage.getType()) {
                    case TYPING:
                        ((TemplateTitle) findViewById(R.id.chat_title)).setTitleText(getString(R.string.chat_typing));
                        // Removing the pending reset first means each new typing event restarts
                        // the 3-second window instead of stacking resets.
                        handler.removeCallbacks(resetTitle);
                        handler.postDelayed(resetTitle, 3000);
                        break;
                }
                return;
            }
            if(mMessage instanceof MyCustomImMessage){
                myCustomImMessage = (MyCustomImMessage) mMessage;
                myCustomImMessage.setListener(this);
            }
            // The new message is compared with the last one in the list to decide whether it shows
            // a timestamp; a first message gets null because it has no predecessor.
            if(imMessageList.size() == 0){
                mMessage.setHasTime(null);
            }else {
                mMessage.setHasTime(imMessageList.get(imMessageList.size() - 1).getMessage());
            }
            imMessageList.add(mMessage);
            adapter.notifyDataSetChanged();
            // Jumps to the newest row so an incoming or sent message is visible.
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Restores the peer name after the typing notice; a later typing event cancels it and posts it
     * again.
     */
    private Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            ((TemplateTitle) findViewById(R.id.chat_title)).setTitleText(titleStr);

        }
    };

    /**
     * Adds a batch of history above the current list. Each kept message goes to index 0, so the
     * batch must arrive newest first. For a batch [m3, m2, m1] and a list [m4], the result is [m1,
     * m2, m3, m4]. Each message is compared for timestamps with messages[i+1], its older
     * neighbour; the last, oldest one gets null.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        // Counts only the messages actually inserted, so setSelection(index) lands on the row that
        // was on top before. With 3 inserted, position 3 is the old first row, and the view does
        // not jump.
        int index = 0;
        for (int i = 0; i < messages.size(); ++i) {
            ImMessage mMessage = MessageFactory.getMessage(messages.get(i));
            // Conversions that fail and messages with HasDeleted status are skipped and add
            // nothing to index.
            if (mMessage == null || messages.get(i).status() == TIMMessageStatus.HasDeleted)
                continue;

            if(mMessage instanceof CustomImMessage){
                CustomImMessage customMessage = (CustomImMessage) mMessage;
                // TYPING and INVALID custom messages are dropped from history; other
                // CustomImMessage kinds are kept, unlike in the single-message path.
                if( customMessage.getType() == CustomImMessage.Type.TYPING || customMessage.getType() == CustomImMessage.Type.INVALID)
                    continue;
            }
            ++index;

            if(i != messages.size() - 1){
                mMessage.setHasTime(messages.get(i+1));
                imMessageList.add(0, mMessage);
            }else {
                mMessage.setHasTime(null);
                imMessageList.add(0, mMessage);
            }
            // Each custom card in the history gets this activity as its listener, so cards loaded
            // from history can still answer a referral.
            if(mMessage instanceof MyCustomImMessage){
                myCustomImMessage = (MyCustomImMessage) mMessage;
                myCustomImMessage.setListener(this);

            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(index);
    }
    /**
     * Empties the shared list without notifying the adapter; the next showMessage call triggers
     * the refresh.
     */
    @Override
    public void clearAllMessage() {
        imMessageList.clear();
    }
    /**
     * A message is added to the list only after a successful send, because it goes through the
     * same path as incoming messages.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    /**
     * Finds the shown message with the same unique id. Only error code 80001 sets a description
     * and refreshes the adapter; any other code leaves the row unchanged.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long current = message.getMsgUniqueId();
        for (ImMessage each : imMessageList) {
            if (each.getMessage().getMsgUniqueId() == current) {
                if (code == 80001) {
                    each.setDesc(getString(R.string.chat_content_bad));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens the system content picker limited to images; the result comes back as IMAGE_STORE.
     */
    @Override
    public void sendImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_STORE);
    }

    /**
     * If either the camera or the storage read permission is missing, both are requested and
     * nothing else happens, so the user has to tap again after granting. With both granted and
     * storage mounted, the camera writes into fileUri.
     */
    @Override
    public void sendPhoto() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {
            if (hasSdcard()) {
                // A file Uri is used below API 24; from 24 on, FileUtil supplies a content Uri for
                // the same file, because other apps cannot be handed file paths there.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileUtil.getUriForFile(ChatActivity.this, fileUri);
                }
                FileUtil.startActionCapture(this, imageUri, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            } else {
                Toast.makeText(this, "设备没有SD卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hands the typed text to the presenter and clears the box at once; the message joins the list
     * through onSendMessageSuccess.
     */
    @Override
    public void sendText() {
        ImMessage message = new TextImMessage(input.getText());
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    /**
     * Does nothing until the visit query has filled msgContent. It passes the visit id, disease
     * description, card id and a baseinfo JSON to the diagnosis form; an age of 30 becomes "30岁".
     * The form's result comes back as ZHEN_DUAN.
     */
    @Override
    public void sendZhenduan() {
        if (msgContent == null) {
            return;
        }
        Intent intent = new Intent(this, FillInTheDiagnosticRecordActivity.class);
        intent.putExtra("visitId", Integer.valueOf(visitId));
        intent.putExtra("diseaseDesc", msgContent.getDiseaseDesc());
        intent.putExtra("medicalCardId", String.valueOf(msgContent.getMedicalCardId()));
        JSONObject baseInfo = new JSONObject();
        try {
            baseInfo.put("name", msgContent.getName());
            baseInfo.put("gender", msgContent.getGender());
            baseInfo.put("age", msgContent.getAge() + "岁");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("baseinfo", baseInfo.toString());
        startActivityForResult(intent, ZHEN_DUAN);
    }

    /**
     * Posts the visit id to the diagnostic check. The referral picker opens in every outcome:
     * after the optional notice, after a parse error and after a network failure. The notice
     * appears only when the code is 100000 and data is true. Integer.valueOf throws unless userId
     * holds numeric text.
     */
    @Override
    public void sendZhuanzhen() {
        JSONObject zhuanzhenParams = new JSONObject();
        try {
            zhuanzhenParams.put("visitId",visitId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpNetTask.ResultCallback zhuanzhenCallbcak = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if(responseJson.getInt("code") == 100000){
                        boolean isOk = responseJson.getBoolean("data");
                        if(isOk){
                            //被转院的医生已填写过诊断记录
                            Toast.makeText(ChatActivity.this, "您已经填写过诊断记录，请在有必要的情况下选择转诊", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ChatActivity.this, SelectReferralPersonActivity.class);
                intent.putExtra("doctorId", Integer.valueOf(sp.getString("userId","")));
                startActivityForResult(intent, ZHUAN_ZHEN);
            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                Intent intent = new Intent(ChatActivity.this, SelectReferralPersonActivity.class);
                intent.putExtra("doctorId", Integer.valueOf(sp.getString("userId","")));
                startActivityForResult(intent, ZHUAN_ZHEN);
            }
        };
        OkHttpNetTask.post(true, UrlConfig.doctorEhrUrl + "visit/diagnostic/has",zhuanzhenParams,zhuanzhenCallbcak);
    }

    /**
     * Shows the recording overlay and starts recording; endSendVoice closes the overlay and sends
     * the clip.
     */
    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    /**
     * Stops recording and checks the length that RecorderUtil reports. A value under 1 only shows
     * the too-short toast; anything else is sent as a voice message built from the recorded file
     * path.
     */
    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else {
            VoiceImMessage message = new VoiceImMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        }

    }

    @Override
    public void cancelSendVoice() {

    }

    /**
     * The file name from ChatInput becomes a VideoImMessage sent through the presenter.
     */
    @Override
    public void sendVideo(String fileName) {
        ImMessage message = new VideoImMessage(fileName);
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void sending() {
        if (type == TIMConversationType.C2C) {

        }
    }

    /**
     * Appends the saved draft text to whatever is already in the box instead of replacing it.
     */
    @Override
    public void showDraft(TIMMessageDraft draft) {
       input.getText().append(TextImMessage.getString(draft.getElems(),this));
    }

    /**
     * Item ids tie this menu to onContextItemSelected: 1 deletes and is always present, 2 resends
     * and appears only for failed sends, 3 saves and appears only for image and file messages.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ImMessage message = imMessageList.get(info.position);
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (message.isSendFail()) {
            menu.add(0, 2, 0, getString(R.string.chat_resend));
        }
        if (message instanceof ImageImMessage || message instanceof FileImMessage) {
            menu.add(0, 3, 0, getString(R.string.chat_save));
        }
    }

    /**
     * Delete removes the message from the store and from the list at the pressed position. Resend
     * takes out the failed entry and sends it again, so a new entry appears through
     * onSendMessageSuccess. Save is left to the message type.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        ImMessage imMessage = imMessageList.get(info.position);
        switch (item.getItemId()) {
            case 1:
                imMessage.remove();
                imMessageList.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                imMessageList.remove(imMessage);
                presenter.sendMessage(imMessage.getMessage());
                break;
            case 3:
                imMessage.save();
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Routes every result that this screen launched. Camera and gallery results go to the preview
     * first, and only the preview's result is sent. Diagnosis and referral results become custom
     * messages. Result 1018 comes from the evaluation dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera returns no data, so the photo is read from the fixed fileUri path.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (null != fileUri) {
                    String path = fileUri.getPath();
                    showImagePreview(path);
                }
            }
        } else if (requestCode == IMAGE_STORE) {
            // The gallery returns a content Uri, which FileUtil turns into a file path before the
            // preview.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path = FileUtil.getFilePath(this, data.getData());
                    showImagePreview(path);
                }
            }
        } else if (requestCode == FILE_CODE) {
            if (resultCode == RESULT_OK) {
                String filePath = FileUtil.getFilePath(this, data.getData());
                sendFile(filePath);
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            // The preview returns the path and whether the original image was chosen. Missing or
            // empty files are refused, as are files over 1024*1024*10 = 10,485,760 bytes.
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (!file.exists() || file.length() <= 0) {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(file.length()>1024*1024*10){
                    Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                    return;
                }
                ImMessage message = new ImageImMessage(path, isOri);
                presenter.sendMessage(message.getMessage());
            }
        } else if (requestCode == ZHEN_DUAN) {
            if(data != null){
                presenter.sendMessage(createZhenduanMessage(data.getStringExtra("firstDiagnosis")));
            }
        } else if (requestCode == ZHUAN_ZHEN) {
            if(data != null){
                JSONObject doctorObj = new JSONObject();
                try {
                    doctorObj.put("expertId",data.getIntExtra("expertId",0));
                    doctorObj.put("expertName",data.getStringExtra("expertName"));
                    doctorObj.put("amount",data.getDoubleExtra("amount",0));
                    doctorObj.put("avatar",data.getStringExtra("avatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final TIMMessage zhuanzhenMessage = createDoctorCardMessage(doctorObj);
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,identify);
                conversation.sendMessage(zhuanzhenMessage, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        //错误码code含义请参见错误码表
                    }
                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        MessageEvent.getInstance().onNewMessage(null);
                        sendNeedSureMessage(doctorObj);
                    }
                });
                MessageEvent.getInstance().onNewMessage(zhuanzhenMessage);
            }
        } else if (requestCode == 1018) {
            if(data != null){
                if(data.hasExtra("refresh")){
                    //刷新界面
                    Intent intent = new Intent();
                    intent.putExtra("close",true);
                    setResult(RESULT_OK,intent);
                    ChatActivity.this.finish();
                }
            }
        }
    }

    /**
     * A null path, such as one FileUtil could not resolve, is ignored without a message.
     */
    private void showImagePreview(String path) {
        if (path == null) return;
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    /**
     * Applies the same 10 * 1024 * 1024 byte limit as images; a missing file gets a toast instead
     * of a send.
     */
    private void sendFile(String path) {
        if (path == null) return;
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                return;
            }
            ImMessage message = new FileImMessage(path);
            presenter.sendMessage(message.getMessage());
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginFailure(String message) {

    }

    @Override
    public void onRelogin(String message) {

    }

    @Override
    public void onVisitFailure(String message) {

    }

    @Override
    public void executeVisit(Consulationdetail consulationdetail) {

    }
    /**
     * 处理最近一次咨询的查询结果，开始倒计时或显示已结束状态
     */
    @Override
    public void executeVisitRecent(RecentVisit msgContent) {
        // The first branch covers the case with no running visit: isCanVisiter is null, or "Y"
        // with visitId 0. The input is shown and the method returns early, so no status bar or
        // timer appears and isVisiting keeps its earlier value.
        this.msgContent = msgContent;
        visitId = msgContent.getVisitId();
        if (msgContent.getIsCanVisiter() == null || (msgContent.getIsCanVisiter().equals("Y") && visitId == 0)) {
            input.setVisibility(View.VISIBLE);
            return;
        }
        // getLeaveTimeLength is taken as seconds; any positive value marks the visit as active for
        // the end button and the referral answers.
        overtime = msgContent.getLeaveTimeLength();
        if (overtime > 0) {
            isVisiting = true;
        } else {
            isVisiting = false;
        }

        // The visit counts as ended when no time is left or isEnd is anything but "N", null
        // included. So 120 seconds with isEnd "N" starts the countdown, while 120 seconds with
        // isEnd "Y" shows the ended state.
        if (overtime <= 0 || msgContent.getIsEnd() == null || !msgContent.getIsEnd().equals("N")) {
            timer_layout.setVisibility(View.VISIBLE);
            if(sp.getBoolean("isDoctor",false)){
                visit_status_tv.setText("当前状态：本次咨询已结束。");
            }else{
                visit_status_tv.setText("当前状态：本次咨询已结束，请您重新发起咨询。");
            }
            endVisit_btn.setVisibility(View.GONE);
            input.setVisibility(View.GONE);
            if(messageTimer != null){
                messageTimer.cancel();
                messageTimer = null;
            }
        } else {
           // The first tick comes after 1000 ms and then one every 1000 ms, each taking a second
           // off overtime.
           messageTimer = new Timer();
            messageTimer.schedule(new SecondCounter(), 1000, 1000);
            // Only a doctor hides the end button here; a patient keeps its layout visibility, so
            // only patients can end early from this screen.
            if(sp.getBoolean("isDoctor",false)){
                endVisit_btn.setVisibility(View.GONE);
            }
            timer_layout.setVisibility(View.VISIBLE);
            input.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 同意转诊
     */
    @Override
    public void agreeTransfer(JSONObject cardJson,TIMMessage message,int postion) {
        // Refused once the visit has ended. Otherwise it posts two tips, one from the local user
        // to identify and one addressed back to the local user. It sends the visitCreate card to
        // the new doctor's own conversation, asks the server to create the referral, and then
        // removes the referral card from the store and from the list.
        if (!isVisiting) {
            Toast.makeText(this, "当前咨询已结束", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject sendMsgToYJYS = new JSONObject();
        try {
            sendMsgToYJYS.put("syncOtherMachine",2);
            sendMsgToYJYS.put("fromAccount",sp.getString("userId",""));//消息发送者
            sendMsgToYJYS.put("toAccount",identify);//接收者
            JSONObject msgcontent_yjys = new JSONObject();
            msgcontent_yjys.put("msgType", "tips");
            msgcontent_yjys.put("type", "agreeTransferTipsToDoctor");
            msgcontent_yjys.put("isTips",true);
            msgcontent_yjys.put("content","用户接受了转诊，付款成功后将切换至其他医生。");
            sendMsgToYJYS.put("data",msgcontent_yjys.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject sendMsgToYHD = new JSONObject();
        try {
            sendMsgToYHD.put("syncOtherMachine",2);
            sendMsgToYHD.put("fromAccount",identify);//消息发送者
            sendMsgToYHD.put("toAccount",sp.getString("userId",""));//接收者
            JSONObject msgcontent_yjys = new JSONObject();
            msgcontent_yjys.put("msgType", "tips");
            msgcontent_yjys.put("isTips",true);
            msgcontent_yjys.put("type", "agreeTransferTipsToCustomer");
            // If cardJson has no expertName, the JSONException is caught and this payload is
            // posted without its data field.
            msgcontent_yjys.put("content","转诊成功！" + cardJson.getString("expertName") + "医生即将接诊，请稍后！");
            sendMsgToYHD.put("data",msgcontent_yjys.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.ResultCallback sendMsgCallBack = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        String url = UrlConfig.AIServiceUrl + "txy/sendCustomerMsg";
        // Both tips go through the same HTTP endpoint; the callback ignores every outcome, so
        // failures pass silently.
        OkHttpNetTask.post(true,url,sendMsgToYJYS,sendMsgCallBack);
        OkHttpNetTask.post(true,url,sendMsgToYHD,sendMsgCallBack);
        //发送转诊卡片
        TIMMessage timMessage;
        try {
            timMessage = createCustomMessage(cardJson);
            // The card's target conversation is the referred doctor's id from cardJson. If
            // doctorId is missing, the exception is caught and no card is sent.
            TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,String.valueOf(cardJson.getInt("doctorId")));
            timConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    //错误码code含义请参见错误码表
                    Toast.makeText(ChatActivity.this, "转诊信息发送失败", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //发起转诊接口调用
        JSONObject referralParams = new JSONObject();
        try {
            referralParams.put("customerId",sp.getString("userId",""));
            referralParams.put("referralDoctorId",String.valueOf(cardJson.getInt("doctorId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Result id 1 comes back through executeResult, which does nothing with it.
        resultPresenter.getResult(1,UrlConfig.AIServiceUrl_ehr + "visit/referral",referralParams);
        //删除转诊卡片
        message.remove();
        // postion must be the card's index in imMessageList as given by the adapter; the
        // TIMMessage and the list entry are removed separately.
        imMessageList.remove(imMessageList.get(postion));
        adapter.notifyDataSetChanged();

    }
    /**
     * 拒绝转诊
     */

    @Override
    public void noagreeTransfer(JSONObject cardJson,TIMMessage message,int postion) {
        // Refused once the visit has ended. It posts the two refusal tips the same way
        // agreeTransfer posts its tips, with no card and no referral request, and then removes the
        // card.
        if (!isVisiting) {
            Toast.makeText(this, "当前咨询已结束", Toast.LENGTH_SHORT).show();
            return;
        }
        //发送拒绝转诊消息
        JSONObject sendMsgToYJYS = new JSONObject();
        try {
            sendMsgToYJYS.put("syncOtherMachine",2);
            sendMsgToYJYS.put("fromAccount",sp.getString("userId",""));//消息发送者
            sendMsgToYJYS.put("toAccount",identify);//接收者
            JSONObject msgcontent_yjys = new JSONObject();
            msgcontent_yjys.put("msgType", "tips");
            msgcontent_yjys.put("isTips",true);
            msgcontent_yjys.put("type", "refuseTipsToDoctor");
            msgcontent_yjys.put("content","转诊被拒绝，您可以继续本次咨询。");
            sendMsgToYJYS.put("data",msgcontent_yjys.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject sendMsgToYHD = new JSONObject();
        try {
            sendMsgToYHD.put("syncOtherMachine",2);
            sendMsgToYHD.put("fromAccount",identify);//消息发送者
            sendMsgToYHD.put("toAccount",sp.getString("userId",""));//接收者
            JSONObject msgcontent_yjys = new JSONObject();
            msgcontent_yjys.put("msgType", "tips");
            msgcontent_yjys.put("content","转诊已拒绝。\n您可以继续和当前医生沟通，也可以结束本次咨询");
            msgcontent_yjys.put("isTips",true);
            msgcontent_yjys.put("type","refuse");
            sendMsgToYHD.put("data",msgcontent_yjys.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.ResultCallback sendMsgCallBack = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        String url = UrlConfig.AIServiceUrl + "txy/sendCustomerMsg";
        OkHttpNetTask.post(true,url,sendMsgToYJYS,sendMsgCallBack);
        OkHttpNetTask.post(true,url,sendMsgToYHD,sendMsgCallBack);
        //删除转诊卡片
        message.remove();
        imMessageList.remove(imMessageList.get(postion));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendExpertId(JSONObject expertObj) {

    }

    @Override
    public void executeVisitList(List<Consulation> s) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    @Override
    public void executeResult(JSONObject result, int componentResult) {

    }
    /**
     * 医生结束问诊事件通知推送
     */
    @Override
    public void endVisitNotify(JSONObject endObj) {
        // Acts only when the pushed visitId matches the visit on screen; notices for other visits
        // are ignored. It stops the countdown and shows the ended state without calling the
        // server.
        try {
            if(endObj.getInt("visitId") == visitId){
                if(messageTimer != null){
                    messageTimer.cancel();
                    messageTimer = null;
                }
                visit_overtime_tv.setVisibility(View.GONE);
                if(sp.getBoolean("isDoctor",false)){
                    visit_status_tv.setText("当前状态：本次咨询已结束。");
                }else{
                    visit_status_tv.setText("当前状态：本次咨询已结束，请您重新发起咨询。");
                }
                timer_layout.setVisibility(View.VISIBLE);
                endVisit_btn.setVisibility(View.GONE);
                input.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 结束会诊提示
     */
    private void endVisit(){
        // Reached from the confirm dialog and from the countdown hitting zero, so it runs for both
        // roles. It asks the server to end the visit under result id 39, stops the timer and locks
        // the input. Only a patient also posts the two endVisit tips and opens the evaluation
        // dialog.
        JSONObject endVisitParams = new JSONObject();
        try {
            endVisitParams.put("visitId",visitId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultPresenter.getResult(39,UrlConfig.AIServiceUrl_ehr + "visit/end",endVisitParams);
        if(messageTimer != null){
            messageTimer.cancel();
            messageTimer = null;
        }
        visit_overtime_tv.setVisibility(View.GONE);
        timer_layout.setVisibility(View.VISIBLE);
        endVisit_btn.setVisibility(View.GONE);
        input.setVisibility(View.GONE);
        if(!sp.getBoolean("isDoctor",false)){
            //给医生推送消息
            JSONObject sendMsgToYJYS = new JSONObject();
            // Both tips carry the visitId, which lets a receiver check it the way endVisitNotify
            // checks incoming ids.
            try {
                sendMsgToYJYS.put("syncOtherMachine",2);
                sendMsgToYJYS.put("fromAccount",sp.getString("userId",""));//消息发送者
                sendMsgToYJYS.put("toAccount",identify);//接收者
                JSONObject msgcontent_yjys = new JSONObject();
                msgcontent_yjys.put("msgType", "tips");
                msgcontent_yjys.put("isTips",true);
                msgcontent_yjys.put("type", "endVisit");
                msgcontent_yjys.put("visitId",visitId);
                msgcontent_yjys.put("content","本次咨询已结束");
                sendMsgToYJYS.put("data",msgcontent_yjys.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //给用户推送消息
            JSONObject sendMsgToYHD = new JSONObject();
            try {
                sendMsgToYHD.put("syncOtherMachine",2);
                sendMsgToYHD.put("fromAccount",identify);//消息发送者
                sendMsgToYHD.put("toAccount",sp.getString("userId",""));//接收者
                JSONObject msgcontent_yjys = new JSONObject();
                msgcontent_yjys.put("msgType", "tips");
                msgcontent_yjys.put("isTips",true);
                msgcontent_yjys.put("type", "endVisit");
                msgcontent_yjys.put("visitId",visitId);
                msgcontent_yjys.put("content","本次咨询已结束");
                sendMsgToYHD.put("data",msgcontent_yjys.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpNetTask.ResultCallback sendMsgCallBack = new OkHttpNetTask.ResultCallback() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onSuccess(byte[] bytes) {

                }

                @Override
                public void onSuccess(InputStream inputStream) {

                }

                @Override
                public void onFailure(Exception e) {

                }
            };
            String url = UrlConfig.AIServiceUrl + "txy/sendCustomerMsg";
            OkHttpNetTask.post(true,url,sendMsgToYJYS,sendMsgCallBack);
            OkHttpNetTask.post(true,url,sendMsgToYHD,sendMsgCallBack);
        }
        //用户结束时弹出评价对话框
        isShowEvaluteDialog = true;
        // The flag is set to true just above, so in practice only the role decides whether the
        // evaluation dialog opens.
        if (isShowEvaluteDialog && !sp.getBoolean("isDoctor",false)) {
            Intent intent = new Intent(ChatActivity.this, EvaluteDialogActivity.class);
            intent.putExtra("visitId", visitId);
            intent.putExtra("type", 2);
            // Carries cloudClinictag over to the evaluation screen only when this chat was opened
            // with it.
            if(getIntent().hasExtra("cloudClinictag")){
                intent.putExtra("cloudClinictag",true);
            }
            startActivityForResult(intent, 1018);
        }
    }
    /**
     * 更新咨询状态和剩余时间的显示，剩余时间为0时结束咨询
     * @param seconds 剩余时长，单位为秒
     */
    public void updateSencondlable(long seconds)
    {
        // Runs on the main thread for each tick. Because the timer only starts with a positive
        // overtime and each tick subtracts one, the count reaches exactly 0, and endVisit cancels
        // the timer there. For other values, 3725 seconds shows as 3725/3600 = 1 hour, 125/60 = 2
        // minutes and 125%60 = 5 seconds, that is "1小时2分5秒".
        if(seconds == 0){
            if(sp.getBoolean("isDoctor",false)){
                visit_status_tv.setText("当前状态：本次咨询已结束。");
            }else{
                visit_status_tv.setText("当前状态：本次咨询已结束，请您重新发起咨询。");
            }
                endVisit();
        }else{
            visit_status_tv.setText("当前状态：咨询中");
            visit_overtime_tv.setText(seconds / 3600 + "小时" + ((seconds % 3600) / 60) + "分" + ((seconds % 3600) % 60) + "秒");
        }

    }
    /**
     * Created with the activity on the main thread, so work posted here can touch views.
     */
    Handler timerHandler = new Handler();
    /**
     * 倒计时
     */
    class SecondCounter extends TimerTask {
        int count = 60;

        /**
         * Runs on the Timer's background thread and only posts the decrement, so overtime and the
         * views change only on the main thread.
         */
        @Override
        public void run() {

            timerHandler.post(new Runnable() {
                @Override
                public void run() {
                    overtime--;
                    updateSencondlable(overtime);
                }
            });

        }
    }
    /**
     * 创建诊断记录自定义消息
     */
    private TIMMessage createZhenduanMessage(String firstDiagnosis){
        // Builds a diagnosisRecord payload for the current visit and patient, with medicalCardId
        // as the raw value. It needs msgContent set; a JSONException leaves the rest of the fields
        // out, but the message is still built.
        JSONObject zhenduanObj = new JSONObject();
        try {
            zhenduanObj.put("msgType","diagnosisRecord");
            zhenduanObj.put("customerId",identify);
            zhenduanObj.put("visitId",visitId);
            zhenduanObj.put("medicalCardId",msgContent.getMedicalCardId());
            zhenduanObj.put("firstDiagnosis",firstDiagnosis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMMessage zhenduanMsg = new MyCustomImMessage(zhenduanObj.toString().getBytes()).getMessage();
        return zhenduanMsg;
    }
    /**
     * 创建转诊界面自定义消息
     */
    private TIMMessage createDoctorCardMessage(JSONObject doctorJson){
        // Builds the doctorCard shown to the patient from the picker's expert fields. If one is
        // missing, the exception is caught and the card is built without the later fields.
        JSONObject cardObj = new JSONObject();
        try {
            cardObj.put("msgType","doctorCard");
            cardObj.put("customerId",identify);
            cardObj.put("visitId",visitId);
            cardObj.put("medicalCardId",String.valueOf(msgContent.getMedicalCardId()));
            cardObj.put("expertId",doctorJson.getInt("expertId"));
            cardObj.put("expertName",doctorJson.getString("expertName"));
            cardObj.put("amount",doctorJson.getDouble("amount"));
            cardObj.put("avatar",doctorJson.getString("avatar"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMMessage zhenduanCard = new MyCustomImMessage(cardObj.toString().getBytes()).getMessage();
        return zhenduanCard;
    }

    /**
     * Pushes one transferTreatment tip from the local user to identify. It carries the referred
     * expert's id and name, the patient's card and family ids, and a baseinfo JSON string built
     * like the one in sendZhenduan. No tip is posted to the local user.
     */
    private void sendNeedSureMessage(JSONObject doctorJson){
        JSONObject sendMsgToYJYS = new JSONObject();
        try {
            sendMsgToYJYS.put("syncOtherMachine",2);
            sendMsgToYJYS.put("fromAccount",sp.getString("userId",""));//消息发送者
            sendMsgToYJYS.put("toAccount",identify);//接收者
            JSONObject msgcontent_yjys = new JSONObject();
            msgcontent_yjys.put("msgType", "tips");
            msgcontent_yjys.put("type", "transferTreatment");
            msgcontent_yjys.put("isTips",true);
            msgcontent_yjys.put("content","您有一个转诊服务待确认，请 同意 或 拒绝转诊\n同意转诊后，您需要重新支付诊疗费，才能继续咨询。");
            msgcontent_yjys.put("doctorId",doctorJson.getInt("expertId"));
            msgcontent_yjys.put("customerId",identify);
            msgcontent_yjys.put("expertName",doctorJson.getString("expertName"));
            msgcontent_yjys.put("medicalCardId",String.valueOf(msgContent.getMedicalCardId()));
            msgcontent_yjys.put("familyMemberId",msgContent.getFamilyMemberId());
            msgcontent_yjys.put("payMethod",2);
            msgcontent_yjys.put("visitMethod","1");
            msgcontent_yjys.put("isReferral","Y");
            JSONObject baseInfo = new JSONObject();
            try {
                baseInfo.put("name", msgContent.getName());
                baseInfo.put("gender", msgContent.getGender());
                baseInfo.put("age", msgContent.getAge() + "岁");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgcontent_yjys.put("baseinfo", baseInfo.toString());
            sendMsgToYJYS.put("data",msgcontent_yjys.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.ResultCallback sendMsgCallBack = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        String url = UrlConfig.AIServiceUrl + "txy/sendCustomerMsg";
        OkHttpNetTask.post(true,url,sendMsgToYJYS,sendMsgCallBack);
    }
    /**
     * 创建转诊详细自定义消息
     */
    private TIMMessage createCustomMessage(JSONObject doctorJson){
        // Builds the visitCreate card sent to the referred doctor. doctorId comes from cardJson,
        // customerId is the local userId and referralId is identify. Patient fields and baseinfo
        // come from msgContent, and payMethod is the string "2".
        JSONObject zhuanzhenDetailObj = new JSONObject();
        try {
            zhuanzhenDetailObj.put("msgType","visitCreate");
            zhuanzhenDetailObj.put("doctorId",doctorJson.getInt("doctorId"));
            zhuanzhenDetailObj.put("customerId", sp.getString("userId",""));
            zhuanzhenDetailObj.put("medicalCardId",String.valueOf(msgContent.getMedicalCardId()));
            zhuanzhenDetailObj.put("familyMemberId",msgContent.getFamilyMemberId());
            zhuanzhenDetailObj.put("payMethod","2");
            zhuanzhenDetailObj.put("visitMethod","1");
            zhuanzhenDetailObj.put("isReferral","Y");
            zhuanzhenDetailObj.put("referralId",identify);
            zhuanzhenDetailObj.put("expertName",doctorJson.getString("expertName"));
            JSONObject baseInfo = new JSONObject();
            try {
                baseInfo.put("name", msgContent.getName());
                baseInfo.put("gender", msgContent.getGender());
                baseInfo.put("age", msgContent.getAge() + "岁");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            zhuanzhenDetailObj.put("baseinfo", baseInfo.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMMessage cardMessage = new MyCustomImMessage(zhuanzhenDetailObj.toString().getBytes()).getMessage();
        return cardMessage;
    }
}
