/*
 * Lists the signed-in user's orders one page at a time, with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped row. onCreate reads userId from the "config" preferences, and
 * initData sends {userId, currentPage, pageSize} as JSON through a presenter. The presenter
 * answers through onSuccessGetCloudTradingOrders or onFailureGetCloudTradingOrders. The isRefresh
 * and isLoadMore flags, set before each request, tell those callbacks whether to replace or append
 * to datas. datas is the list the adapter also holds. The adapter draws each order and passes its
 * fields as string extras to CloudTradOrderDetailActivity.
 */
package com.bralario.aihealth.activity.cloudtrading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.customview.ArcImageView;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.cloudtrading.CloudTradingOrderPresenter;
import com.bralario.aihealth.presenter.cloudtrading.CloudTradingOrdersPresenterImpl;
import com.bralario.aihealth.utils.TimeUtil;
import com.bralario.aihealth.viewInterface.cloudtrading.CloudTradingOrdersView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class CloudTradingOrdersActivity extends BaseActivity implements PullAndRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener, View.OnClickListener, CloudTradingOrdersView {

    private ImageView back_btn;
    private TextView top_title;
    private PullAndRefreshLayout cloudtrad_prl;
    private PullableListView cloudtrad_lv;
    private TextView nodata_tv;
    private View no_message_layout;

    /**
     * Holds the same list object as datas, so changing datas and then calling notifyDataSetChanged
     * updates the rows.
     */
    private CloudTradingOrderAdapter adapter;

    private CloudTradingOrderPresenter cloudTradingOrder;
    private SharedPreferences sp;
    private String userId;

    /**
     * Only cleared by a successful refresh; every non-empty page is appended to it.
     */
    private List<CloudTradOrderBean.DataBean.PageBean.ListBean> datas=new ArrayList<>();

    private int currentPage = 1;//第一次加载数据的页码
    private int pageSize = 10;//请求每页数据的大小

    /**
     * Both flags start false, so the first load appends to the empty list and shows the
     * placeholder if nothing comes back.
     */
    private boolean isRefresh = false;//是否刷新数据，用于区分刷新和加载操作
    private boolean isLoadMore = false;//是否加载更多数据，用于区分刷新和加载操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_trading_orders);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // Falls back to an empty string when no userId is stored.
        userId = sp.getString("userId", "");
        initView();
        initData();
    }

    private void initData() {
        // Each call builds a new presenter, with this activity as both context and result
        // callback. The request uses the paging fields as they stand, so callers must set
        // currentPage and the flags first.
        cloudTradingOrder = new CloudTradingOrdersPresenterImpl(this, CloudTradingOrdersActivity.this);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("currentPage", currentPage);
            json.put("pageSize",pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result comes back asynchronously through one of the two callbacks below.
        cloudTradingOrder.GetCloudTrading(json);
    }

    private void initView() {
        cloudtrad_prl = (PullAndRefreshLayout) findViewById(R.id.cloudtrad_prl);
        cloudtrad_lv = (PullableListView) findViewById(R.id.cloudtrad_lv);
        // The layout calls onRefresh for a pull down and onLoadMore for a pull up.
        cloudtrad_prl.setOnRefreshListener(this);
        cloudtrad_lv.setOnScrollListener(this);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn.setOnClickListener(this);
        top_title.setText("我的订单");

        adapter=new CloudTradingOrderAdapter(CloudTradingOrdersActivity.this,datas);
        cloudtrad_lv.setAdapter(adapter);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        nodata_tv.setText("您还没有订单");
        // Shown in place of cloudtrad_prl whenever there are no orders to list.
        no_message_layout = findViewById(R.id.no_message_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        // Example: after loading pages 1 to 3 (30 rows), a refresh asks for page 1 again, and the
        // success callback clears datas so only those 10 rows remain.
        currentPage = 1;
        pageSize = 10;
        isRefresh = true;
        isLoadMore = false;
        initData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        // Asks for the next page. If the request fails, currentPage steps back.
        currentPage+=1;
        // Example: with page 2 loaded, this asks for page 3. If that request fails, onFailure sets
        // the page back to 2, so the next pull asks for page 3 again.
        isRefresh = false;
        isLoadMore = true;
        initData();
    }

    @Override
    public void onSuccessGetCloudTradingOrders(String result) {
        Log.d("我的订单",result.toString());
        // Called before any parsing, so the pull indicator stops whatever the response holds.
        cloudtrad_prl.refreshFinish(0);
        Gson gson = new Gson();
        // Gson fills the nested bean by matching JSON keys to field names. The page list may be
        // null or empty, and that case is handled below.
        CloudTradOrderBean Bean = gson.fromJson(result, CloudTradOrderBean.class);
        // The clear happens only after a successful response, so a failed refresh keeps the rows
        // already shown.
        if (isRefresh) {
            datas.clear();
        }

        if (Bean.getData().getPage().getList()!=null&&Bean.getData().getPage().getList().size()!=0){
            datas.addAll(Bean.getData().getPage().getList());
            cloudtrad_prl.setVisibility(View.VISIBLE);
            no_message_layout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }else {
            // An empty page during load-more leaves the list as it is. On the first load or a
            // refresh, the placeholder replaces the list.
            if (!isLoadMore){
                cloudtrad_prl.setVisibility(View.GONE);
                no_message_layout.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onFailureGetCloudTradingOrders(String result) {
        Log.d("我的订单",result.toString());
        // A failure hides the list behind the placeholder only when no orders are shown yet.
        cloudtrad_prl.refreshFinish(0);
        // Undoes the increment from onLoadMore. The currentPage > 1 guard keeps the page number at
        // least 1.
        if (isLoadMore && currentPage > 1) currentPage--;
        if (datas.isEmpty()) {
            cloudtrad_prl.setVisibility(View.GONE);
            no_message_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public class CloudTradingOrderAdapter extends BaseAdapter {
        private Context context;
        private List<CloudTradOrderBean.DataBean.PageBean.ListBean> data;
        private LayoutInflater inflater;

        /**
         * list is the activity's datas, not a copy, so rows follow its changes.
         */
        public CloudTradingOrderAdapter(Context ctx, List<CloudTradOrderBean.DataBean.PageBean.ListBean> list) {
            super();
            context = ctx;
            data = list;
            CloudTradingOrdersActivity.this.getLayoutInflater();
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
         * calls.
         */
        public class ViewHolder {
            ArcImageView icon;
            TextView status;
            TextView price;
            TextView name;
            TextView time;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when ListView offers no recycled view. Otherwise the
            // holder comes back from the tag.
            if (convertView == null) {
                View view;
                view = inflater.inflate(R.layout.cloudtradingorder_layout, parent, false);
                holder = new ViewHolder();
                holder.icon = (ArcImageView) view.findViewById(R.id.cloudtrad_order_icon);
                holder.time = (TextView) view.findViewById(R.id.cloudtrad_order_time);
                holder.status = (TextView) view.findViewById(R.id.cloudtrad_order_status);
                holder.name = (TextView) view.findViewById(R.id.cloudtrad_order_name);
                holder.price = (TextView) view.findViewById(R.id.cloudtrad_order_price);
                convertView = view;
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(""+data.get(position).getProductName());
            // createTime, a long, is turned into text for TimeUtil.getStrTimeTam. The formatted
            // string is also passed to the detail screen as "time".
            String time= TimeUtil.getStrTimeTam(String.valueOf(data.get(position).getCreateTime()));
            holder.time.setText(""+time);
            int i=data.get(position).getStatus();
            // Same status mapping as the detail screen: -1, 2 and 3 are closed, 0 is unpaid, 1 is
            // completed, and anything else gets an empty label.
            switch (i) {
                case -1:
                    //已关闭
                    holder.status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                    holder.status.setText("已关闭");
                    break;
                case 0:
                    //待支付
                    holder.status.setTextColor(getResources().getColor(R.color.cloudtrad_01));
                    holder.status.setText("待支付");
                    break;
                case 1:
                    //已完成
                    holder.status.setTextColor(getResources().getColor(R.color.cloudtrad_02));
                    holder.status.setText("已完成");
                    break;
                case 2:
                    //已关闭
                    holder.status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                    holder.status.setText("已关闭");
                    break;
                case 3:
                    //已关闭
                    holder.status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                    holder.status.setText("已关闭");
                    break;
                default:
                    holder.status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                    holder.status.setText("");
                    break;
            }

            // payPrice is a double, so 12.5 shows as "￥12.5".
            holder.price.setText("￥"+ data.get(position).getPayPrice());
            Glide.with(context).load(data.get(position).getImageUrl()).into(holder.icon);
            // The listener is set again on every bind because rows are recycled. It captures this
            // bind's position and formatted time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,CloudTradOrderDetailActivity.class);
                    intent.putExtra("icon",""+data.get(position).getImageUrl());
                    intent.putExtra("name",""+data.get(position).getProductName());
                    intent.putExtra("price",""+data.get(position).getPayPrice());
                    // The int status becomes text, for example 0 becomes "0", which is what the
                    // detail screen's switch matches.
                    intent.putExtra("status",""+data.get(position).getStatus());
                    intent.putExtra("time",""+time);
                    intent.putExtra("order",""+data.get(position).getOrderNumber());
                    // remark is an Object, so a null remark becomes the text "null". The detail
                    // screen shows that as "无".
                    intent.putExtra("other",""+data.get(position).getRemark());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Mirrors the response shape code → data → page → list. Gson sets the private fields by name,
     * so renaming a field breaks parsing of that key.
     */
    private class CloudTradOrderBean {

        private String code;
        private DataBean data;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {

            private PageBean page;

            public PageBean getPage() {
                return page;
            }

            public void setPage(PageBean page) {
                this.page = page;
            }

            public class PageBean {

                private int pageBegin;
                private int pageSize;
                private int pageNumber;
                private int totalPage;
                private int totalRow;
                /**
                 * The orders for the requested page. onSuccessGetCloudTradingOrders appends them
                 * to datas when the list is non-null and non-empty.
                 */
                private List<ListBean> list;

                public int getPageBegin() {
                    return pageBegin;
                }

                public void setPageBegin(int pageBegin) {
                    this.pageBegin = pageBegin;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public int getPageNumber() {
                    return pageNumber;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }

                public int getTotalPage() {
                    return totalPage;
                }

                public void setTotalPage(int totalPage) {
                    this.totalPage = totalPage;
                }

                public int getTotalRow() {
                    return totalRow;
                }

                public void setTotalRow(int totalRow) {
                    this.totalRow = totalRow;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                public class ListBean {

                    private String orderNumber;
                    private String productName;
                    private double payPrice;
                    /**
                     * Passed to TimeUtil.getStrTimeTam as decimal text for display.
                     */
                    private long createTime;
                    /**
                     * The codes -1 to 3 have labels in the adapter and detail switches. Any other
                     * value shows an empty label.
                     */
                    private int status;
                    private String imageUrl;
                    /**
                     * Typed Object, so Gson accepts any JSON type here. It is shown only after ""
                     * + turns it into text.
                     */
                    private Object remark;

                    public String getOrderNumber() {
                        return orderNumber;
                    }

                    public void setOrderNumber(String orderNumber) {
                        this.orderNumber = orderNumber;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public double getPayPrice() {
                        return payPrice;
                    }

                    public void setPayPrice(double payPrice) {
                        this.payPrice = payPrice;
                    }

                    public long getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(long createTime) {
                        this.createTime = createTime;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    public Object getRemark() {
                        return remark;
                    }

                    public void setRemark(Object remark) {
                        this.remark = remark;
                    }
                }
            }
        }
    }
}
