/*
 * Shows a user's love wallet cards split into a usable tab and an expired tab, loading both lists
 * in one request through the presenter. onCreate reads the stored user id, builds the views, then
 * asks the presenter for data. The result comes back through the view-interface callbacks, which
 * fill the canUse and noCanUse lists. The visible tab's list is copied into cardData, which the
 * inner adapter reads directly. Tab clicks swap cardData's contents and the adapter's mode, and
 * toggle between the list and the empty-state layout.
 */
package com.bralario.aihealth.activity.LoveWallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.customview.BitmapShaderToImageView;
import com.bralario.aihealth.javabean.LoveWalletBean;
import com.bralario.aihealth.javabean.LoveWalletBean.DataBean.ValidListBean;
import com.bralario.aihealth.presenter.lovewallet.LoveWalletPresenter;
import com.bralario.aihealth.presenter.lovewallet.LoveWalletPresenterImpl;
import com.bralario.aihealth.utils.TimeUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.lovewallet.LoveWalletView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:爱心卡列表
 */
public class LoveWalletActivity extends BaseActivity implements View.OnClickListener, LoveWalletView {
    private ImageView back_btn;
    private TextView top_title;
    private View topbar_line;
    private TextView love_canuse_tv;
    private TextView love_canuse_tvline;
    private TextView love_nocanuse_tv;
    private TextView love_nocanuse_tvline;
    private LoveWalletPresenter presenter;
    private SharedPreferences sp;
    private String userId;
    private ToastUtils mToast;
    private ListView canuse_lv;
    private UserCardAdapter adapter;
    /**
     * Same list object the adapter holds, so it must be refilled in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private ArrayList<ValidListBean> cardData = new ArrayList<>();
    /**
     * Filled from the response's invalid list and shown when the expired tab is selected.
     */
    private ArrayList<ValidListBean> noCanUse = new ArrayList<>();
    private ArrayList<ValidListBean> canUse = new ArrayList<>();
    /**
     * Which tab is selected; it starts true, so the usable tab is shown when data first arrives.
     */
    private boolean isCanUse = true;
    private View no_message_layout;
    private TextView nodata_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_wallet);
        sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to an empty string when no id is stored, and the request is still sent with
        // that value.
        userId = sp.getString("userId", "");
        mToast = new ToastUtils(this);
        // Views and the adapter must exist before initData, because the presenter callbacks write
        // to them.
        initView();
        initData();
    }

    private void initData() {
        presenter = new LoveWalletPresenterImpl(this, this);
        // Request body holding only the user id; put with a string key and value is not expected
        // to throw, so the catch only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result arrives through onSuccessGetLoveWallet or onFailureGetLoveWallet.
        presenter.getLoveWalletData(jsonObject);
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        topbar_line = findViewById(R.id.topbar_line);
        back_btn.setOnClickListener(this);
        top_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        top_title.setText("爱心钱包");
        topbar_line.setVisibility(View.GONE);
        love_canuse_tv = (TextView) findViewById(R.id.love_canuse_tv);
        love_canuse_tvline = (TextView) findViewById(R.id.love_canuse_tvline);
        love_nocanuse_tv = (TextView) findViewById(R.id.love_nocanuse_tv);
        love_nocanuse_tvline = (TextView) findViewById(R.id.love_nocanuse_tvline);
        love_canuse_tv.setOnClickListener(this);
        love_nocanuse_tv.setOnClickListener(this);
        canuse_lv = (ListView) findViewById(R.id.canuse_lv);
        // The adapter keeps this reference rather than a copy, so later changes to cardData are
        // what it renders.
        adapter = new UserCardAdapter(cardData, this);
        canuse_lv.setAdapter(adapter);
        no_message_layout = findViewById(R.id.no_message_layout);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        nodata_tv.setText("这里空空如也");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.love_canuse_tv:
                // Selected tab text takes lovemoney_01 and its underline is shown; the other tab
                // is dimmed to lovemoney_02 and its underline hidden.
                love_canuse_tv.setTextColor(getResources().getColor(R.color.lovemoney_01));
                love_canuse_tvline.setVisibility(View.VISIBLE);
                love_nocanuse_tv.setTextColor(getResources().getColor(R.color.lovemoney_02));
                love_nocanuse_tvline.setVisibility(View.GONE);
                isCanUse = true;
                cardData.clear();
                // The mode is set before the refresh, so rebound rows use the usable card's cover
                // image and click handling.
                adapter.setType(isCanUse);
                cardData.addAll(canUse);
                adapter.notifyDataSetChanged();
                // With no cards, the list is hidden and the empty-state layout with its
                // placeholder text is shown instead.
                if (canUse.size() == 0) {
                    canuse_lv.setVisibility(View.GONE);
                    no_message_layout.setVisibility(View.VISIBLE);
                } else {
                    canuse_lv.setVisibility(View.VISIBLE);
                    no_message_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.love_nocanuse_tv:
                // Mirror of the usable-tab branch: the highlight moves to the expired tab and the
                // adapter switches to the expired mode.
                love_canuse_tv.setTextColor(getResources().getColor(R.color.lovemoney_02));
                love_canuse_tvline.setVisibility(View.GONE);
                love_nocanuse_tv.setTextColor(getResources().getColor(R.color.lovemoney_01));
                love_nocanuse_tvline.setVisibility(View.VISIBLE);
                isCanUse = false;
                cardData.clear();
                adapter.setType(isCanUse);
                cardData.addAll(noCanUse);
                adapter.notifyDataSetChanged();
                if (noCanUse.size() == 0) {
                    canuse_lv.setVisibility(View.GONE);
                    no_message_layout.setVisibility(View.VISIBLE);
                } else {
                    canuse_lv.setVisibility(View.VISIBLE);
                    no_message_layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onSuccessGetLoveWallet(String data) {
        Log.d("爱心钱包", "" + data);
        Gson gson = new Gson();
        // Parses the raw response string. getData, getValidList and getInvalidList are read
        // without null checks.
        LoveWalletBean loveWalletBean = gson.fromJson(data, LoveWalletBean.class);
        cardData.clear();
        // Lists are appended rather than replaced, and the tab labels show the sizes after
        // appending; for example, three valid cards give a usable label with a count of 3.
        canUse.addAll(loveWalletBean.getData().getValidList());
        love_canuse_tv.setText("可使用（" + canUse.size() + "）");
        noCanUse.addAll(loveWalletBean.getData().getInvalidList());
        love_nocanuse_tv.setText("已失效（" + noCanUse.size() + "）");
        // After loading, the data of the currently selected tab is shown, matching isCanUse. The
        // tab colours are not changed here.
        ArrayList<ValidListBean> shown = isCanUse ? canUse : noCanUse;
        cardData.addAll(shown);
        adapter.notifyDataSetChanged();
        if (shown.size() == 0) {
            canuse_lv.setVisibility(View.GONE);
            no_message_layout.setVisibility(View.VISIBLE);
        } else {
            canuse_lv.setVisibility(View.VISIBLE);
            no_message_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailureGetLoveWallet(String msg) {
        Log.d("爱心钱包", "" + msg);
        // Only a toast is shown; the lists and the views keep whatever they held before.
        mToast.settext("数据加载失败");
    }

    /**
     * Renders each card row from the shared list. Its own isCanUse flag picks between a decoded
     * cover image with a click-through to the detail screen, and a fixed background image with no
     * click action.
     */
    private class UserCardAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private ArrayList<ValidListBean> data;
        private Context context;
        /**
         * Kept in step with the activity's flag through setType; it is not read from the activity
         * directly.
         */
        private boolean isCanUse = true;
        /**
         * Reused by every row's click handler and cleared at each click before being refilled with
         * that card's right names.
         */
        private ArrayList<String> rights = new ArrayList<>();

        public UserCardAdapter(ArrayList<ValidListBean> data, Context context) {
            this.data = data;
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions, so they change whenever the list contents change.
            return i;
        }

        public void setType(boolean isCanUse) {
            this.isCanUse = isCanUse;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given; otherwise its cached
            // child views are taken from the tag.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.lovewallet_item_layout, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.card_bg_iv = (BitmapShaderToImageView) view.findViewById(R.id.card_bg_iv);
                viewHolder.card_address_tv = (TextView) view.findViewById(R.id.card_address_tv);
                viewHolder.card_name_tv = (TextView) view.findViewById(R.id.card_name_tv);
                viewHolder.card_times_tv = (TextView) view.findViewById(R.id.card_times_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (isCanUse) {
                // The prefix makes the string carry a comma, so stringToBitmap can take the part
                // after the first comma as the Base64 data.
                Bitmap stringToBitmap = stringToBitmap("data:image/jpg;base64," + data.get(position).getCover());
                viewHolder.card_bg_iv.setImageBitmap(stringToBitmap);
            } else {
                viewHolder.card_bg_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.rightcardb_nouse_bg));
            }
            // Every row gets the same fixed address text; it is not read from the card.
            viewHolder.card_address_tv.setText("示例公司");
            viewHolder.card_name_tv.setText(data.get(position).getCardName() + "");
            // Start and end values are each formatted by TimeUtil and joined with a dash. The
            // joined text is shown in the row and also passed to the detail screen.
            final String time = TimeUtil.getStrTimeTam_1(String.valueOf(data.get(position).getStartTime())) + "-"
                    + TimeUtil.getStrTimeTam_1(String.valueOf(data.get(position).getEndTime()));
            viewHolder.card_times_tv.setText(time + "");
            if (isCanUse) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rights.clear();
                        // Collects the right names of the card at this row's position at click
                        // time, preserving their order.
                        for (int i = 0; i < data.get(position).getRights().size(); i++) {
                            rights.add(data.get(position).getRights().get(i).getRightName());
                        }
                        Intent intent = new Intent(context, LoveWalletCardDetailActivity.class);
                        intent.putExtra("times_tv", time + "");
                        intent.putExtra("cardName_tv", data.get(position).getCardName() + "");
                        intent.putExtra("cardNo", data.get(position).getCardNo() + "");
                        intent.putExtra("usage", data.get(position).getUsage() + "");
                        intent.putExtra("code", data.get(position).getQrcode() + "");
                        // The ArrayList of names goes into the intent through the Serializable
                        // putExtra overload.
                        intent.putExtra("rights", rights);
                        startActivity(intent);
                    }
                });
            } else {
                // recycled rows may still carry the listener of a usable card
                view.setOnClickListener(null);
            }
            return view;
        }

        /**
         * Splits the input on commas and Base64-decodes the second piece. If splitting, decoding
         * or the index fails, the exception is caught and null is returned, which leaves the row's
         * image view empty.
         */
        public Bitmap stringToBitmap(String string) {
            Bitmap bitmap = null;
            try {
                String[] split = string.split(",");
                byte[] bytes = Base64.decode(split[1], Base64.DEFAULT);
                // BitmapFactory returns null when the bytes are not a decodable image, and that
                // null is returned as is.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Caches the four child views of a row so that recycled rows skip repeated findViewById
         * calls.
         */
        private class ViewHolder {
            private BitmapShaderToImageView card_bg_iv;
            private TextView card_address_tv;
            private TextView card_name_tv;
            private TextView card_times_tv;
        }
    }
}
