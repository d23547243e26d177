/*
 * Shows one medical record card. onCreate binds the views, then sends the card id from the
 * launching intent to the question presenter, sets up a three-column picture grid and wires the
 * clicks. The presenter answers through the QuestionView callbacks. executeQuestion fills the
 * texts from the returned Question and from the questInfo JSON extra, and refills picUrls, the
 * same list the grid adapter and the full-screen preview both read. memberId stays null until that
 * callback runs, and it is the value the basic-information screen receives.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.DisplayPictureAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.javabean.Question;
import com.bralario.aihealth.presenter.question.QuestionPresenter;
import com.bralario.aihealth.presenter.question.QuestionPresenterImpl;
import com.bralario.aihealth.viewInterface.question.QuestionView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病例卡
 */
public class DiseaseCardActivity extends BaseActivity implements View.OnClickListener,QuestionView {
    private ImageView back_btn;
    private TextView title_tv; //标题栏
    private RelativeLayout basic_health_layout; //基本信息布局
    private TextView quest_person_content; //就诊人
    private TextView quest_phone_content; // 电话
    private TextView look_times_tv; //初诊/复诊
    private TextView disease_name_content; //疾病名称
    private TextView disease_describe; //疾病描述
    private RecyclerView pic_recycler; //图片recyclerview
    private DisplayPictureAdapter adapter;
    /**
     * Shared by reference with DisplayPictureAdapter, so it is changed in place, never replaced.
     * executeQuestion clears and refills it.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * initSet passes this to applyDimension as a dp value. At a screen density of 3.0, 20 becomes
     * 60 pixels.
     */
    private int spacingInPixels = 20; //item间隔

    private String memberId; //家庭成员id
    private String questionId; //问诊id
    private QuestionPresenter questionPresenter;
    /**
     * Raw JSON text from the "questInfo" extra. executeQuestion reads its name, gender and age
     * keys.
     */
    private String questInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_card);
        initView();
        initData();
        initSet();
        initListener();
    }

    private void initView(){
        title_tv = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        basic_health_layout = (RelativeLayout) findViewById(R.id.look_doctor_layout);
        quest_person_content = (TextView) findViewById(R.id.quest_person_content);
        quest_phone_content = (TextView) findViewById(R.id.quest_person_phone);
        look_times_tv = (TextView) findViewById(R.id.look_doctor_tv);
        disease_name_content = (TextView) findViewById(R.id.disease_name_content);
        disease_describe = (TextView) findViewById(R.id.disease_describe_content);
        pic_recycler = (RecyclerView) findViewById(R.id.quest_picture_recycler);
        // Created here, before initData, because initData sends its request through it.
        questionPresenter = new QuestionPresenterImpl(this);
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            // The card is requested under the key medicalCardId, with this question id as the
            // value.
            questionId = intent.getStringExtra("questionId");
            questInfo = intent.getStringExtra("questInfo");
            //根据问诊id获取病例卡信息
            JSONObject jsonObject = configParams();
            // The result comes back through executeQuestion, or through onFailure or
            // onLoginFailure.
            questionPresenter.getQuestionDetail(jsonObject);
        }
    }

    private void initSet(){
        //将dp转化为px
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingInPixels, getResources().getDisplayMetrics());
        title_tv.setText(getString(R.string.disease_card));
        // Three images per row. SpaceItemDecoration adds the converted spacing to the right and
        // bottom of every cell.
        pic_recycler.setLayoutManager(new GridLayoutManager(this,3));
        pic_recycler.addItemDecoration(new SpaceItemDecoration(spacing));
        adapter = new DisplayPictureAdapter(this,picUrls);
        pic_recycler.setAdapter(adapter);
        //点击图片查看大图
        pic_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview gets the same list the grid shows and opens at the tapped index. The
                // delete button is hidden, so the list is only viewed here.
                PhotoPreview.builder()
                        .setPhotos((ArrayList) picUrls)
                        .setCurrentItem(position)
                        .setDownSize(picUrls.size())
                        .setShowDeleteButton(false)
                        .start(DiseaseCardActivity.this);
            }
        }));

    }
    private void initListener(){
        back_btn.setOnClickListener(this);
        basic_health_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.look_doctor_layout:
                Intent intent = new Intent(DiseaseCardActivity.this, BasicHealthInformationActivity.class);
                // memberId is null until executeQuestion has stored the card's family member id.
                intent.putExtra("memberId", memberId);
                startActivity(intent);
                break;
        }
    }

    private JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("medicalCardId",questionId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void executeQuestion(Question question) {
        if(question != null){
            memberId = question.getFamilyMemberId();
            // Name, gender and age are joined with single spaces, as in "<name> <gender> <age>".
            // If a key is missing, the JSONException stops the appending, so the text keeps the
            // parts already added, such as "<name> <gender> ".
            StringBuffer familerInfo = new StringBuffer();
            try {
                JSONObject jsonObject = new JSONObject(questInfo);
                familerInfo.append(jsonObject.getString("name")).append(" ");
                familerInfo.append(jsonObject.getString("gender")).append(" ");
                familerInfo.append(jsonObject.getString("age"));
            }catch (JSONException e){
                e.printStackTrace();
            }
            quest_person_content.setText(familerInfo.toString());
            // The literal string "null" counts as a missing value, just like null or an empty
            // string, and the placeholder text is shown instead.
            if(question.getMobile() != null && !question.getMobile().equals("") && !question.getMobile().equals("null")){
                quest_phone_content.setText(question.getMobile());
            }else {
                quest_phone_content.setText("暂无手机号");
            }
            // Only the exact value "Y" selects the first-visit label. Null or any other value
            // gives the return-visit label.
            look_times_tv.setText(("Y".equals(question.getTentativeDiagnosis()))?"初诊:":"复诊:");
            if(question.getDiseaseName() != null && !question.getDiseaseName().equals("") && !question.getDiseaseName().equals("null")){
                disease_name_content.setText(question.getDiseaseName());
            }else {
                disease_name_content.setText("暂无");
            }
            if(question.getContent() != null && !question.getContent().equals("") && !question.getContent().equals("null")){
                disease_describe.setText(question.getContent());
            }else {
                disease_describe.setText("暂无");
            }
            // Clearing before adding keeps a repeated callback from duplicating pictures.
            // notifyDataSetChanged then redraws the grid from the refilled list.
            picUrls.clear();
            picUrls.addAll(question.getPictureUrls());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void executeQuestionList(List<Question> questionList) {

    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        // The toast is shown first, then MyApplication.relogin is called with this activity.
        MyApplication.relogin(this);
    }

    /**
     * Gives each grid cell a gap on its right and bottom edges only. RecyclerView resets the rect
     * before calling getItemOffsets, so the left and top offsets stay zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
