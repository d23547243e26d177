/*
 * Fetches the user's free entitlements grouped by department and shows them as a two-level list,
 * then passes the chosen department and items on to ReservationVisitTimeActivity. onCreate posts
 * the request, and on success the callback turns each group and its "frees" array into a DataTree
 * in datas before bindData attaches the adapter. The next button reads the selection back from the
 * adapter. When the following screen returns a "close" extra, this screen passes it on to its own
 * caller and finishes, so the chain of screens closes together.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.RecyclerAdapter;
import com.bralario.aihealth.adapter.SecondaryListAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.RightBean;
import com.bralario.aihealth.javabean.RightItemBean;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRightActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backbtn;
    private TextView top_title;
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private Button nextbtn ;
    private SharedPreferences sp ;
    /**
     * Filled once by the network callback. The initializer block below runs before onCreate, so
     * the list is never null.
     */
    private List<SecondaryListAdapter.DataTree<RightBean, RightItemBean>> datas ;

    {
        datas = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are opened before configParams reads "userId" from them for the request.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setContentView(R.layout.selectright_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("选择权益");
        backbtn = (ImageView) findViewById(R.id.back_btn);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        nextbtn = (Button) findViewById(R.id.nextbtn);
        backbtn.setOnClickListener(this);
        nextbtn.setOnClickListener(this);
        // The adapter exists before any response arrives, so onClick can always query it for a
        // selection.
        adapter = new RecyclerAdapter(this);
        OkHttpNetTask.ResultCallback mResultCallback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    Result r = new ResultParser().parse(jsonObject);
                    // 100000 marks success; any other code shows the server's message and leaves
                    // the list unbound.
                    if (Integer.parseInt(r.getCode()) == 100000) {
                        JSONArray jsonArray = r.getArray();
                        // The counter runs across all groups, so numbering continues. A first
                        // group with two items gives "1.x" and "2.y", and the next group starts at
                        // "3.z".
                        int nums = 0 ;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RightBean bean = new RightBean();
                            JSONObject data = jsonArray.getJSONObject(i);
                            // Every group starts collapsed.
                            bean.setExpand(false);
                            bean.setHisOfficeId(data.getString("hisOfficeId"));
                            bean.setHisOfficeName(data.getString("hisOfficeName"));
                            bean.setIcon(data.getString("icon"));
                            List<RightItemBean> list = new ArrayList<>();
                            JSONArray jsonArray1 = data.getJSONArray("frees");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                RightItemBean bean1 = new RightItemBean();
                                JSONObject data1 = jsonArray1.getJSONObject(j);
                                nums = nums + 1;
                                bean1.setItems(nums + "." + data1.getString("items"));
                                // The raw item text is kept apart from the numbered display label
                                // built on the line above.
                                bean1.setItemsName(data1.getString("items"));
                                bean1.setItemsCode(data1.getString("itemsCode"));
                                list.add(bean1);
                            }
                            datas.add(new SecondaryListAdapter.DataTree<RightBean, RightItemBean>(bean, list));
                        }
                        // The adapter is attached only after the whole array has parsed.
                        bindData();
                    } else {
                        Toast.makeText(SelectRightActivity.this, r.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any missing key aborts parsing; groups added so far stay in datas but are
                    // never bound, and the user sees a toast.
                    Toast.makeText(SelectRightActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onSuccess(InputStream result) {
            }
            @Override
            public void onSuccess(byte[] result) {
            }
            // On a network failure the list stays empty and the user sees a toast.
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Toast.makeText(SelectRightActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        };
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_card + "rightCard/free/list", configParams(), mResultCallback);
    }

    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            // An absent stored user sends "".
            params.put("userId",sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void bindData(){
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row changes are taken not to change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        adapter.setData(datas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.nextbtn:
                // The adapter's empty office id is taken to mean nothing has been chosen yet.
                if(adapter.getHisOfficeId().equals("")){
                    Toast.makeText(this,"请选择您需要的医疗服务",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(SelectRightActivity.this,ReservationVisitTimeActivity.class);
                    intent.putExtra("officeId",adapter.getHisOfficeId());//科室Id
                    intent.putExtra("officeName",adapter.getHisOfficeName());//科室名
                    intent.putExtra("items",adapter.getItemsName());//项目列表
                    // 1024 is the code onActivityResult checks for the "close" reply.
                    startActivityForResult(intent,1024);
                }
                break;
        }
    }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from the next screen returns no data, so this screen stays open.
        if (requestCode == 1024 && data != null) {
            // Only the presence of "close" is tested, not its value; close=true is passed upward
            // so the calling screen can close as well.
            if (data.hasExtra("close")) {
                Intent intent = new Intent();
                intent.putExtra("close", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

}
