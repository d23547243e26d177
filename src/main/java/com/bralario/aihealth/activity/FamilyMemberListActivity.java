/*
 * Shows the signed-in user's family members in a swipeable list and sends each row's actions to
 * other screens. onCreate binds three presenters to this activity and reads the "config"
 * preferences, then initView fetches the member list and, when both "channelUserKey" and "userId"
 * are stored non-empty, the health archive. The presenters answer through the view callbacks:
 * executeFamilyMemberList fills memberList and the parallel id, name and gender lists,
 * executeHealthArchInfo stores healthArchData, and executeResult reloads both after a successful
 * delete. Returning from request code 1012 with a "close" extra of true triggers the same reload.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.health.MedicalRecordsActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.ActionSheetDialog;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenter;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenterImpl;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenter;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;
import com.bralario.aihealth.viewInterface.member.FamilyMemberView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberListActivity extends BaseActivity implements HealthArchView, FamilyMemberView, ResultView,View.OnClickListener {

    private ImageView back_btn;
    private ImageView add_member_iv;
    /**
     * Rows come from the adapter bound to memberList; executeFamilyMemberList swaps in a fresh
     * adapter on every load.
     */
    private ListView familer_lv;
    /**
     * Replaced on every list load, so onStop notifies whichever adapter is current.
     */
    private FamilyAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place,
     * never reassigned.
     */
    private List<FamilyMember> memberList = new ArrayList<>();
    private FamilyMemberPresenter presenter;
    private HealthArchPresenter healthArchPresenter;
    private ResultPresenter resultPresenter;
    private LinearLayout add_newFamilymember_layout;
    /**
     * Holds exactly one avatar at a time: each launch of BasicHealthAddActivity clears it and adds
     * the tapped member's avatar first.
     */
    private ArrayList<String> iconDatas = new ArrayList<String>();//健康档案图片地址
    private ArrayList<Bitmap> iconDataslist = new ArrayList<Bitmap>();
    /**
     * Member ids in memberList order, rebuilt on each list load and sent under both the
     * "ehriddata" and "idData" extras.
     */
    private ArrayList<Integer> idData = new ArrayList<Integer>();
    private ArrayList<String> nameData = new ArrayList<String>();
    private ArrayList<String> GenderData = new ArrayList<String>();
    /**
     * Reassigned each time a delete confirmation opens; inside the button callbacks the
     * DialogInterface parameter of the same name shadows this field.
     */
    private VerticalDialog dialog;
    /**
     * Null until executeHealthArchInfo runs and set back to null after a delete; row taps return
     * early while it is null.
     */
    private HealthArch healthArchData;
    /**
     * The "config" preferences that supply "userId" and "channelUserKey" for every request body
     * and web URL built here.
     */
    private SharedPreferences sp;
    /**
     * Screen width in pixels, written in onCreate; being static, it holds the value from the most
     * recently created instance.
     */
    public static int deviceWidth;

    /**
     * Shows man_userhead while an avatar loads, caches in memory and on disk, and decodes as
     * RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888).
     */
    private DisplayImageOptions options;
    private ImageLoader imageloader;

    /**
     * Never reassigned here, so AddFamilerActivity always receives 0 as its "type" extra.
     */
    private int type=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each presenter takes this activity as its view and reports back through the execute and
        // failure callbacks below.
        presenter = new FamilyMemberPresenterImpl(this);
        healthArchPresenter = new HealthArchPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        deviceWidth = dm.widthPixels;
        // The layout must be set before initView, because initView looks up its views by id.
        setContentView(R.layout.familer_list);
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.man_userhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        initView();

    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        add_member_iv = (ImageView) findViewById(R.id.add_member_iv);
        add_newFamilymember_layout = (LinearLayout) findViewById(R.id.add_newFamilymember_layout);

        back_btn.setOnClickListener(this);
        add_member_iv.setOnClickListener(this);
        add_newFamilymember_layout.setOnClickListener(this);
        familer_lv = (ListView) findViewById(R.id.familer_lv_list);
        // The adapter is bound to the still-empty memberList before the request goes out, so the
        // list shows no rows until executeFamilyMemberList fills it.
        adapter = new FamilyAdapter(this,memberList);
        familer_lv.setAdapter(adapter);
        presenter.getFamilyMemberList(configFamilerParams());
        // The archive query is skipped when either stored value is empty; healthArchData then
        // stays null and tapping a row does nothing.
        if(!sp.getString("channelUserKey","").equals("")&&!sp.getString("userId","").equals("")) {
            healthArchPresenter.queryHealthArchInfo(configParams());
        }
    }

    private JSONObject configParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.back_btn:
                // Returns RESULT_OK with "close" true, the same flag this screen checks in
                // onActivityResult for request 1012.
                Intent intent1 = new Intent();
                intent1.putExtra("close",true);
                setResult(RESULT_OK,intent1);
                finish();
                break;
            case R.id.add_member_iv:
            case R.id.add_newFamilymember_layout:
                // Opens the add-member web page with the stored token and customerId as query
                // parameters; request 1012 lets a "close" result trigger a reload.
                Intent intent = new Intent(this,MedicalRecordsActivity.class);
                    String url = UrlConfig.cloudclinic_adduser+"?token="+sp.getString("channelUserKey","")+"&customerId="+sp.getString("userId","");
                intent.putExtra("title","添加家人");
                    intent.putExtra("isHealth",true);
                intent.putExtra("url",url);
                startActivityForResult(intent,1012);
                break;
            case R.id.front:
                // Opens AddFamilerActivity under request 1012, passing the type field.
                Intent intent2 = new Intent(this,AddFamilerActivity.class);
                intent2.putExtra("type",type);
                startActivityForResult(intent2,1012);
                break;
            default:
                break;
        }
    }

    /**
     * @Description 列表
     */
    public class FamilyAdapter extends BaseAdapter {
        private Context mContext;
        private List<FamilyMember> datalist;


        /**
         * Stores the given list reference; the activity passes memberList, so refills of that list
         * show up after notifyDataSetChanged.
         */
        public FamilyAdapter(Context mContext,List<FamilyMember> datalist) {
            this.mContext = mContext;
            this.datalist = datalist;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the member id, widened to long, as the row id instead of the position.
            return datalist.get(position).getMemberId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final FamilyMember member = datalist.get(position);
            // Captured as final so the click listeners built below can read it after getView
            // returns.
            final boolean canDelete = member.isCanDelete();
            // A row view is inflated only when there is none to reuse; the ViewHolder in its tag
            // saves repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_cst_swipe, null);

                viewHolder.alter_btn= (Button) convertView.findViewById(R.id.alter_btn);
                viewHolder.familer_head_iv = (CircularImage) convertView.findViewById(R.id.familer_head_iv);
                viewHolder.relation_des_tv = (TextView) convertView.findViewById(R.id.relation_des_tv);
                viewHolder.appoint_count_tv = (TextView) convertView.findViewById(R.id.appoint_count_tv);
                viewHolder.add_record_btn = (Button) convertView.findViewById(R.id.add_record_btn);
                viewHolder.remove_btn = (Button) convertView.findViewById(R.id.remove_btn);
                viewHolder.edit_btn = (Button) convertView.findViewById(R.id.edit_btn);
                viewHolder.item_relativelayout = (RelativeLayout) convertView.findViewById(R.id.front);
                // Computed from the member present when the view is first inflated, and not
                // updated when the view is reused for another row.
                viewHolder.canMove = member.isCanDelete()||member.isCanModify();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The cast needs the root of item_cst_swipe to be a SwipeMenuLayout; quickClose
            // collapses a menu left open while the view showed another row.
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)convertView;
            swipeMenuLayout.quickClose();
            // Expects a non-null gender: AppConfig.sexStr[1] gets woman_userhead as the
            // background, while sexStr[0] and any other value get man_userhead.
            if (member.getGender().equals(AppConfig.sexStr[0])) {
                viewHolder.familer_head_iv.setBackgroundResource(R.drawable.man_userhead);
            } else if (member.getGender().equals(AppConfig.sexStr[1])) {
                viewHolder.familer_head_iv.setBackgroundResource(R.drawable.woman_userhead);
            }else{
                viewHolder.familer_head_iv.setBackgroundResource(R.drawable.man_userhead);
            }
            // The avatar loads over the background using the shared options; every listener
            // callback is empty, so the load result is not acted on.
            imageloader.displayImage(member.getAvatar(),viewHolder.familer_head_iv,options,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // An age of 0 drops the age part, giving name + 7 spaces + gender; otherwise, for age
            // 30, name + 5 spaces + "30岁" + 7 spaces + gender.
            if (member.getAge() == 0) {
                viewHolder.relation_des_tv.setText(member.getName() + "       " + member.getGender());
            } else {
                viewHolder.relation_des_tv.setText(member.getName() + "     " + member.getAge() + "岁       " + member.getGender());
            }
            // Appends "次就诊" (visits) to the appointment count, for example 4 becomes "4次就诊".
            viewHolder.appoint_count_tv.setText(member.getAppointTimes() + "次就诊");
            // Only members that can be deleted show the remove button; for the rest it is hidden
            // with GONE and given no new listener.
            if(canDelete){
                viewHolder.remove_btn.setVisibility(View.VISIBLE);
                viewHolder.remove_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button labelled "取消" (cancel) just dismisses; the one labelled "确定"
                        // (confirm) sends the delete.
                        dialog = new VerticalDialog(mContext);
                        dialog.setTitle("提示", mContext.getResources().getColor(R.color.text_color_3), 0);
                        dialog.setMessage("确认删除家人信息吗？删除后，该家人的健康档案也会同时删除", 0);
                        dialog.setPositiveButton("取消", mContext.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("确定", mContext.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request id 3 with body {"memberId": id}; the reply comes back
                                // through executeResult.
                                resultPresenter.getResult(3, UrlConfig.AIServiceUrl_ehr + "ehr/familymember/delete", configFamilerDetailParams(member.getMemberId()));
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }else{
                viewHolder.remove_btn.setVisibility(View.GONE);
            }
            // Builds the update URL as cloudclinic_updateuser + "-" + memberId + the token and
            // customerId query; for member 7 the path ends in "-7?token=…". Request 1012 lets a
            // "close" result reload the list.
            viewHolder.alter_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FamilyMemberListActivity.this,MedicalRecordsActivity.class);
                        String url = UrlConfig.cloudclinic_updateuser+"-"+member.getMemberId()+"?token="+sp.getString("channelUserKey","")+"&customerId="+sp.getString("userId","");
                    intent.putExtra("url",url);
                    intent.putExtra("title","修改家人信息");
                    intent.putExtra("isHealth",true);
                    startActivityForResult(intent,1012);
                }
            });
            // Hands BasicHealthAddActivity this member's avatar, id and position together with the
            // full parallel id, name and gender lists; request code 6 has no case in
            // onActivityResult, so nothing reloads on return.
            viewHolder.add_record_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconDatas.clear();
                    iconDatas.add(member.getAvatar());
                    Intent intent = new Intent(FamilyMemberListActivity.this, BasicHealthAddActivity.class);
                    intent.putStringArrayListExtra("icondata", iconDatas);
                    intent.putIntegerArrayListExtra("ehriddata", idData);
                    intent.putIntegerArrayListExtra("idData", idData);
                    intent.putStringArrayListExtra("nameData", nameData);
                    intent.putStringArrayListExtra("GenderData", GenderData);
                    intent.putExtra("avatar", member.getAvatar());
                    intent.putExtra("id", member.getMemberId());
                    intent.putExtra("customerid", sp.getString("userId", ""));
                    intent.putExtra("type",1);
                    intent.putExtra("selectPosition",position);
                    startActivityForResult(intent, 6);
                }
            });
            // Picks the archive entry at the same position as the row, so it relies on
            // healthArchData's member list matching memberList's order and length.
            viewHolder.item_relativelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(healthArchData==null){
                        return;
                    }
                    Intent intent = new Intent(FamilyMemberListActivity.this, BasicHealthRecords.class);

                    // A one-element list carrying only the archive entry for this row, sent as the
                    // "familymember" parcelable extra.
                    ArrayList members = new ArrayList<>();
                    members.clear();
                    members.add(healthArchData.getMemberArrayList().get(position));
                    intent.putParcelableArrayListExtra("familymember", members);
                    intent.putExtra("isadd",false);
                    intent.putExtra("doctorIsEnable",healthArchData.getDoctorIsEnable());
                    // Request code 1014 has no case in onActivityResult.
                    startActivityForResult(intent,1014);
                }
            });
            // Builds an action sheet: deletable members get three items, "建档" (create record),
            // "删除" (delete) and "修改" (modify); the rest get only "建档" and "修改".
            viewHolder.edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(canDelete) {
                        new ActionSheetDialog(FamilyMemberListActivity.this, new ActionSheetDialog.OnCanceClickListener() {
                            @Override
                            public void onCancelClick() {

                            }
                        }).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("建档", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Same launch as add_record_btn, including the reset of
                                        // iconDatas to this member's avatar.
                                        iconDatas.clear();
                                        iconDatas.add(member.getAvatar());
                                        Intent intent = new Intent(FamilyMemberListActivity.this, BasicHealthAddActivity.class);
                                        intent.putStringArrayListExtra("icondata", iconDatas);
                                        intent.putIntegerArrayListExtra("ehriddata", idData);
                                        intent.putIntegerArrayListExtra("idData", idData);
                                        intent.putStringArrayListExtra("nameData", nameData);
                                        intent.putStringArrayListExtra("GenderData", GenderData);
                                        intent.putExtra("avatar", member.getAvatar());
                                        intent.putExtra("id", member.getMemberId());
                                        intent.putExtra("customerid", sp.getString("userId", ""));
                                        intent.putExtra("type", 1);
                                        intent.putExtra("selectPosition", position);
                                        startActivityForResult(intent, 6);
                                    }
                                })
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Same confirmation as remove_btn, ending in the same id 3
                                        // delete request.
                                        dialog = new VerticalDialog(mContext);
                                        dialog.setTitle("提示", mContext.getResources().getColor(R.color.text_color_3), 0);
                                        dialog.setMessage("确认删除家人信息吗？删除后，该家人的健康档案也会同时删除", 0);
                                        dialog.setPositiveButton("取消", mContext.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setNegativeButton("确定", mContext.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                resultPresenter.getResult(3, UrlConfig.AIServiceUrl_ehr + "ehr/familymember/delete", configFamilerDetailParams(member.getMemberId()));
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                })
                                .addSheetItem("修改", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Same update page as alter_btn, under request 1012.
                                        Intent intent = new Intent(FamilyMemberListActivity.this, MedicalRecordsActivity.class);
                                        String url = UrlConfig.cloudclinic_updateuser + "-" + member.getMemberId() + "?token=" + sp.getString("channelUserKey", "") + "&customerId=" + sp.getString("userId", "");
                                        intent.putExtra("url", url);
                                        intent.putExtra("title", "修改家人信息");
                                        intent.putExtra("isHealth", true);
                                        startActivityForResult(intent, 1012);
                                    }
                                })
                                .show();
                    }else{
                        new ActionSheetDialog(FamilyMemberListActivity.this, new ActionSheetDialog.OnCanceClickListener() {
                            @Override
                            public void onCancelClick() {

                            }
                        }).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("建档", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Same launch as add_record_btn for a member that cannot
                                        // be deleted.
                                        iconDatas.clear();
                                        iconDatas.add(member.getAvatar());
                                        Intent intent = new Intent(FamilyMemberListActivity.this, BasicHealthAddActivity.class);
                                        intent.putStringArrayListExtra("icondata", iconDatas);
                                        intent.putIntegerArrayListExtra("ehriddata", idData);
                                        intent.putIntegerArrayListExtra("idData", idData);
                                        intent.putStringArrayListExtra("nameData", nameData);
                                        intent.putStringArrayListExtra("GenderData", GenderData);
                                        intent.putExtra("avatar", member.getAvatar());
                                        intent.putExtra("id", member.getMemberId());
                                        intent.putExtra("customerid", sp.getString("userId", ""));
                                        intent.putExtra("type", 1);
                                        intent.putExtra("selectPosition", position);
                                        startActivityForResult(intent, 6);
                                    }
                                })
                                .addSheetItem("修改", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Same update page as alter_btn, under request 1012.
                                        Intent intent = new Intent(FamilyMemberListActivity.this, MedicalRecordsActivity.class);
                                        String url = UrlConfig.cloudclinic_updateuser + "-" + member.getMemberId() + "?token=" + sp.getString("channelUserKey", "") + "&customerId=" + sp.getString("userId", "");
                                        intent.putExtra("url", url);
                                        intent.putExtra("title", "修改家人信息");
                                        intent.putExtra("isHealth", true);
                                        startActivityForResult(intent, 1012);
                                    }
                                })
                                .show();
                    }
                }
            });
            return convertView;
        }



        /**
         * Caches the child views of one row; getView fills it once per inflated view and reads it
         * back from the view's tag.
         */
        public class ViewHolder {
            CircularImage familer_head_iv;
            TextView relation_des_tv;
            TextView appoint_count_tv;
            Button add_record_btn;
            RelativeLayout item_relativelayout;
            Button edit_btn,alter_btn;
            Button remove_btn;
            public boolean canMove;
        }
    }

    /**
     * Body {"customerId": userId} for the member list request; with no stored id the value is an
     * empty string.
     */
    private JSONObject configFamilerParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The id is sent as a string, so member 42 becomes {"memberId":"42"}.
     */
    private JSONObject configFamilerDetailParams(int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Left empty, so a failure reported here changes nothing on screen.
     */
    @Override
    public void onFailure(String msg) {

    }

    /**
     * Left empty; the message is not shown.
     */
    @Override
    public void showFailMsg(String errorMsg) {

    }

    /**
     * Rebuilds memberList and the parallel idData, nameData and GenderData lists that are handed
     * to BasicHealthAddActivity. GenderData gets "1" for "男", "2" for "女" and an empty string for
     * any other gender string, so it stays as long as idData and nameData, and its indexes line
     * up with theirs.
     */
    @Override
    public void executeFamilyMemberList(List<FamilyMember> list) {
        // Clearing and refilling memberList in place keeps the same list object that the adapters
        // hold.
        memberList.clear();
        memberList.addAll(list);
        idData.clear();
        nameData.clear();
        GenderData.clear();
        for (int i = 0; i < list.size(); i++) {
            idData.add(list.get(i).getMemberId());
            nameData.add(list.get(i).getName());
            if(list.get(i).getGender().equals("男")){
                GenderData.add("1");
            }else if(list.get(i).getGender().equals("女")){
                GenderData.add("2");
            }else{
                GenderData.add("");
            }
        }
        // A new adapter is set on every load, which also makes the ListView redraw from the
        // refilled list.
        adapter = new FamilyAdapter(this, memberList);
        familer_lv.setAdapter(adapter);
    }

    /**
     * Opens FamilerDetailActivity with the member; the habit and anamnesis extras are added as
     * strings only when non-null, so the receiver must allow them to be missing.
     */
    @Override
    public void executeFamilyMember(FamilyMember member) {
        Intent intent = new Intent(this,FamilerDetailActivity.class);
        intent.putExtra("member",member);
        if(member.getEhrPersonHabit()!=null){
            intent.putExtra("habit",member.getEhrPersonHabit().toString());
        }
        if(member.getEhrAnamnesis()!=null){
            intent.putExtra("ehrAnamnesis",member.getEhrAnamnesis().toString());
        }
        startActivity(intent);
    }

    /**
     * Left empty, so a load failure leaves whatever rows were already shown.
     */
    @Override
    public void showLoadFailMsg(String errorMsg) {

    }

    /**
     * Every ResultPresenter reply lands here, and the only request this screen sends is the delete
     * (id 3). A reply without a boolean "deleteStatus" throws JSONException, which is caught and
     * printed, so no reload happens. When it is true, the member list is fetched again, and
     * healthArchData is cleared and queried again under the same key and user id check used in
     * initView.
     */
    @Override
    public void executeResult(JSONObject jsonObject, int id) {
        // The id is not checked, so any reply carrying "deleteStatus" true triggers the reload.
        try {
            if (jsonObject.getBoolean("deleteStatus")) {
                presenter.getFamilyMemberList(configFamilerParams());
                healthArchData = null;
                if(!sp.getString("channelUserKey","").equals("")&&!sp.getString("userId","").equals("")) {
                    healthArchPresenter.queryHealthArchInfo(configParams());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the archive; nothing is redrawn, and later row taps read this value.
     */
    @Override
    public void executeHealthArchInfo(HealthArch data) {
        healthArchData=data;
    }

    /**
     * Shows the message, then hands control to MyApplication.relogin with this activity.
     */
    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    /**
     * Only request 1012 is handled; a null result intent, or one without "close" true, leaves the
     * list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1012:
                if(data!=null) {
                    if(data.getBooleanExtra("close",false)) {
                    presenter.getFamilyMemberList(configFamilerParams());
                    if(!sp.getString("channelUserKey","").equals("")&&!sp.getString("userId","").equals("")) {
                        healthArchPresenter.queryHealthArchInfo(configParams());
                    }
                    }
                }
                break;
        }

    }
    /**
     * Redraws rows from memberList each time the activity stops; adapter is already set by
     * initView, so it is never null here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adapter.notifyDataSetChanged();
    }
}
