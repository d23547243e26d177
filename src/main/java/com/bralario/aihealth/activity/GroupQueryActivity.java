/*
 * Lists the existing groups that match the school, grade and class in the "jsondata" extra, and
 * lets the user join one or start a new one. initView sends the search as request type 2.
 * executeResult fills the shared dataList that SameGroupAdapter renders, and adds a hint header
 * when containJoin is false or shows an empty-state layout when no group comes back. Joining opens
 * CreateGroupOneActivity with request code 1001, while the two create buttons open
 * PolicyProductDetailActivity or CreateGroupOneActivity with code 1000. A result carrying "close"
 * true under either code is passed back and closes this screen as well.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.SameTypegroup;
import com.bralario.aihealth.parser.SametypeGroupParser;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupQueryActivity extends BaseActivity implements ResultView,View.OnClickListener{
    ResultPresenter resultPresenter;
    private ListView grouplistView;
    /**
     * A single list instance shared with the adapter. executeResult replaces its contents in
     * place, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<SameTypegroup> dataList = new ArrayList<SameTypegroup>();
    private TextView top_title;
    private ImageView back_btn;
    private SameGroupAdapter adapter;
    private LinearLayout nogroup_layout;
    private String jsondata="";
    /**
     * Starts false and becomes true in executeResult when any returned group allows joining.
     */
    private boolean canAdd=false;
    private TextView group_hint;
    /**
     * Inflated without a parent and attached to the list only when containJoin is false.
     */
    private View headerView;
    private Button create_group_btn,nodata_creategroup_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter = new ResultPresenterImpl(this);
        jsondata=getIntent().getStringExtra("jsondata");
        setContentView(R.layout.group_query);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView(){
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title.setText("选择群");
        grouplistView = (ListView) findViewById(R.id.grouplistView);
        nogroup_layout = (LinearLayout) findViewById(R.id.nogroup_layout);
        nodata_creategroup_btn = (Button) findViewById(R.id.nodata_creategroup_btn);
        nodata_creategroup_btn.setOnClickListener(this);
        adapter = new SameGroupAdapter(this,dataList);
        back_btn.setOnClickListener(this);
        create_group_btn = (Button) findViewById(R.id.create_group_btn);
        create_group_btn.setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.groupquery_header_layout,null);
        group_hint = (TextView) headerView.findViewById(R.id.group_hint);
        // The search starts as soon as the views exist, and its reply comes back to executeResult.
        resultPresenter.getResult(2, UrlConfig.AIServiceUrl + "group/class/search",configParams());
    }
    /**
     * Copies the jsondata keys school, grade and groupclass into schoolId, gradeId and classId. A
     * missing key stops the copying there, and the partly filled object is still returned and
     * sent.
     */
    private JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject js_object = new JSONObject(jsondata);
            jsonObject.put("schoolId",js_object.getString("school"));
            jsonObject.put("gradeId",js_object.getString("grade"));
            jsonObject.put("classId",js_object.getString("groupclass"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void executeResult(JSONObject resultJson,int type) {
        try {
            SametypeGroupParser parse = new SametypeGroupParser();
            List<SameTypegroup> list  = parse.parseArray(resultJson.getJSONArray("groupList"));
            int totalnum = resultJson.getInt("contractTotalAmount");
            boolean containJoin = resultJson.getBoolean("containJoin");
            if(!containJoin) {
                // The header is added before setAdapter, which older Android releases require for
                // ListView. The hint embeds contractTotalAmount, so 35 gives "已经有35位家长加入我们！"
                // followed by the rest of the message.
                grouplistView.addHeaderView(headerView);
                group_hint.setText("已经有" + totalnum + "位家长加入我们！这里没有您可以加入的群，自己建群吧!");
            }
            grouplistView.setAdapter(adapter);
            // An empty groupList keeps the old rows and swaps the list for nogroup_layout, whose
            // button is the second way to create a group.
            if (list.size()>0){
                    dataList.clear();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
            }else {
                grouplistView.setVisibility(View.GONE);
                nogroup_layout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so it also scans whatever dataList already held if parsing
        // failed. It stops at the first joinable group.
        for (int i=0;i<dataList.size();i++){
            SameTypegroup tmp = dataList.get(i);
            if(tmp.isCanAdd()){
                canAdd=tmp.isCanAdd();
                break;
            }
        }
    }

    @Override
    public void showLoadFailMsg(String message) {

    }

    /**
     * Shows the message, then hands over to MyApplication.relogin.
     */
    @Override
    public void onLoginFailure(String message) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    private int pagesize = 6;
    private int currentPage = 1;
    /**
     * Renders SameTypegroup rows, caching a ViewHolder in each row view's tag. getCount reads the
     * list passed to the constructor, while getItem and getView read the outer dataList. They
     * agree because initView passes dataList itself.
     */
    public class SameGroupAdapter extends BaseAdapter{
        private Context mContext;
        private List<SameTypegroup> datalist;

        public SameGroupAdapter(Context mContext,List<SameTypegroup> datalist){
            this.mContext = mContext;
            this.datalist = datalist;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final SameTypegroup tmp = dataList.get(position);
            // Inflates and looks up child views only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.group_query_item,null);
                holder = new ViewHolder();
                holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
                holder.groupname_tv = (TextView) convertView.findViewById(R.id.groupname_tv);
                holder.group_des_tv = (TextView) convertView.findViewById(R.id.group_des_tv);
                holder.createtime_tv = (TextView) convertView.findViewById(R.id.createtime_tv);
                holder.status_other_tv = (TextView) convertView.findViewById(R.id.status_other_tv);
                holder.join_group_btn = (Button) convertView.findViewById(R.id.join_group_btn);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // School and grade names are joined with no separator.
            holder.groupname_tv.setText(tmp.getSchoolName() + tmp.getGradeName());
            String memberstr = tmp.getMembers();
            // The pipe is escaped because split takes a regex. With more than two names only the
            // first two are shown, so "A|B|C" with count 3 gives "A,B等3位同学已加入本群". With one or two
            // names all are listed, comma separated, and the count follows directly, so "A|B" with
            // count 2 gives "A,B2位同学已加入本群".
            String[] memberArr = memberstr.split("\\|");
            StringBuilder builder = new StringBuilder();
            if (memberArr.length>2){
                builder.append(memberArr[0]);
                builder.append(",");
                builder.append(memberArr[1]);
                builder.append("等");
                builder.append(tmp.getMembercount());
                builder.append("位同学已加入本群");
                holder.group_des_tv.setText(builder.toString());
            }else {
                for (int i=0;i<memberArr.length;i++){
                    builder.append(memberArr[i]);
                    if(i!=(memberArr.length-1)){
                        builder.append(",");
                    }
                }
                builder.append(tmp.getMembercount());
                builder.append("位同学已加入本群");
                holder.group_des_tv.setText(builder.toString());
            }
            holder.createtime_tv.setText(StringUtil.stampToDate(tmp.getCreateTime()));
            // Joinable groups show the join button and status_tv, and other groups show
            // status_other_tv instead. Status 1 reads "已创建" and status 2 reads "已承保"; other status
            // ids leave the status text empty.
            holder.status_tv.setText("");
            holder.status_other_tv.setText("");
            if (tmp.isCanAdd()){
                holder.join_group_btn.setVisibility(View.VISIBLE);
                holder.status_tv.setVisibility(View.VISIBLE);
                holder.status_other_tv.setVisibility(View.INVISIBLE);
                if(tmp.getStatusId()==1){
                    holder.status_tv.setText("已创建");
                }else if(tmp.getStatusId()==2){
                    holder.status_tv.setText("已承保");
                }
            }else {
                holder.join_group_btn.setVisibility(View.INVISIBLE);
                holder.status_tv.setVisibility(View.INVISIBLE);
                holder.status_other_tv.setVisibility(View.VISIBLE);

                if(tmp.getStatusId()==1){
                    holder.status_other_tv.setText("已创建");
                }else if(tmp.getStatusId()==2){
                    holder.status_other_tv.setText("已承保");
                }
            }
            // The listener is attached again on every bind, so a recycled row joins the group it
            // now shows, captured through the final tmp.
            holder.join_group_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupQueryActivity.this,CreateGroupOneActivity.class);
                    intent.putExtra("jsondata",jsondata);
                    intent.putExtra("productId",getIntent().getStringExtra("productId"));
                    intent.putExtra("price",getIntent().getStringExtra("price"));
                    intent.putExtra("periodInMonth",getIntent().getStringExtra("periodInMonth"));
                    intent.putExtra("groupId",tmp.getGroupId());
                    // Action and request code 1001 mark the join path; onActivityResult accepts
                    // 1001 as well as the create path's 1000.
                    intent.putExtra("action",1001);
                    startActivityForResult(intent,1001);
                }
            });
            return convertView;
        }
        private class ViewHolder{
            private TextView status_tv,groupname_tv,group_des_tv,createtime_tv,status_other_tv;
            private Button join_group_btn;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with "close" true under 1000 or 1001 is handed to this screen's caller, and
        // this screen finishes so the whole chain closes.
        if (requestCode==1001||requestCode==1000) {
            if (data!=null&&data.getBooleanExtra("close",false)){
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.nodata_creategroup_btn:
                // Only an explicit "flag" extra set to false leads to PolicyProductDetailActivity,
                // which also receives that flag. With no flag, or flag true, the user goes
                // straight to CreateGroupOneActivity. Both paths use request code 1000.
                if(getIntent().hasExtra("flag")&&!getIntent().getBooleanExtra("flag",false)){
                    Intent intent = new Intent(GroupQueryActivity.this, PolicyProductDetailActivity.class);
                    intent.putExtra("jsondata",jsondata);
                    intent.putExtra("productId",getIntent().getStringExtra("productId"));
                    intent.putExtra("price",getIntent().getStringExtra("price"));
                    intent.putExtra("periodInMonth",getIntent().getStringExtra("periodInMonth"));
                    intent.putExtra("action",1000);
                    intent.putExtra("flag",getIntent().getBooleanExtra("flag",false));
                    startActivityForResult(intent,1000);
                }else {
                    Intent intent = new Intent(GroupQueryActivity.this, CreateGroupOneActivity.class);
                    intent.putExtra("jsondata", jsondata);
                    intent.putExtra("productId", getIntent().getStringExtra("productId"));
                    intent.putExtra("price", getIntent().getStringExtra("price"));
                    intent.putExtra("periodInMonth", getIntent().getStringExtra("periodInMonth"));
                    intent.putExtra("action", 1000);
                    startActivityForResult(intent, 1000);
                }
                break;
            // Same routing as the empty-state button, so the two create buttons behave the same
            // way.
            case R.id.create_group_btn:
                if(getIntent().hasExtra("flag")&&!getIntent().getBooleanExtra("flag",false)){
                    Intent intent = new Intent(GroupQueryActivity.this, PolicyProductDetailActivity.class);
                    intent.putExtra("jsondata",jsondata);
                    intent.putExtra("productId",getIntent().getStringExtra("productId"));
                    intent.putExtra("price",getIntent().getStringExtra("price"));
                    intent.putExtra("periodInMonth",getIntent().getStringExtra("periodInMonth"));
                    intent.putExtra("action",1000);
                    intent.putExtra("flag",getIntent().getBooleanExtra("flag",false));
                    startActivityForResult(intent,1000);
                }else {
                    Intent intent = new Intent(GroupQueryActivity.this, CreateGroupOneActivity.class);
                    intent.putExtra("jsondata", jsondata);
                    intent.putExtra("productId", getIntent().getStringExtra("productId"));
                    intent.putExtra("price", getIntent().getStringExtra("price"));
                    intent.putExtra("periodInMonth", getIntent().getStringExtra("periodInMonth"));
                    intent.putExtra("action", 1000);
                    startActivityForResult(intent, 1000);
                }
                break;
        }
    }
}
