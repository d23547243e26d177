/*
 * Shows insurance products read from the "uiConfig" JSON stored in the "config" SharedPreferences;
 * nothing is fetched from the network here. initData parses the "insurance" object with Gson,
 * builds a fresh adapter over its list and installs it, running both on view creation and each
 * time the fragment becomes visible again. Each row loads an image with Glide and shows the name,
 * subtitle and price. A tap opens CmsWebViewActivity on the product link. When the stored login
 * keys are present but no phone is bound, a tap opens BindPhoneActivity instead.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BindPhoneActivity;
import com.bralario.aihealth.activity.CmsWebViewActivity;
import com.bralario.aihealth.customview.ArcImageView;
import com.bralario.aihealth.javabean.InsuranceListBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险Fragment
 */
public class DiscoverFragment extends Fragment {
    private View view;
    private SharedPreferences sp;


    private InsuranceListAdapter insuranceListAdapter;

    private ListView insurance_lv;



    private List<InsuranceListBean.ListBean> insurance_list = new ArrayList<>();


    /**
     * Stores the tab value in the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static DiscoverFragment newInstance(String tab) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.discoverfragment, container, false);

        // sp must be set before initData and is read again on every row tap to decide where the
        // tap leads.
        sp = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        initView();
        initData();
        return view;
    }

    private void initView() {
        insurance_lv = (ListView) view.findViewById(R.id.insurance_lv);
    }

    /**
     * These three fields are overwritten on each initData call.
     */
    private JSONObject object;//首页config
    private JSONObject insuranceConfig;//保单config
    private JSONArray insuranceMenuArray;//具体的保单列表

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reparses uiConfig whenever the fragment is shown again, so changes saved while it was
        // hidden appear; initData already installs a new adapter over the new list.
        if (!hidden) {
            initData();
            if (insuranceListAdapter != null) {
                insuranceListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 保险列表
     */
    private void initData() {
        try {
            // A missing "uiConfig" gives an empty string, which JSONObject rejects with
            // JSONException, as does a missing "insurance" object; the catch then leaves the
            // previous list and adapter in place.
            object = new JSONObject(sp.getString("uiConfig", ""));
            insuranceConfig = object.getJSONObject("insurance");
            insurance_list = new Gson().fromJson(insuranceConfig.toString(), InsuranceListBean.class).getList();
            insuranceListAdapter = new InsuranceListAdapter(getActivity(), insurance_list);
            insurance_lv.setAdapter(insuranceListAdapter);
            Log.d("保单列表", insurance_list.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the list reference it is given, so rows reflect that list's contents at the time of
     * drawing.
     */
    private class InsuranceListAdapter extends BaseAdapter {
        private Context context;
        private List<InsuranceListBean.ListBean> data;
        private LayoutInflater layoutInflater;

        public InsuranceListAdapter(Context context, List<InsuranceListBean.ListBean> data) {
            this.context = context;
            this.data = data;
            layoutInflater = LayoutInflater.from(context);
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.insurance_list_item_layout, parent, false);
                holder = new ViewHolder();
                holder.iv = (ArcImageView) convertView.findViewById(R.id.bg_iv);
                holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
                holder.cotent = (TextView) convertView.findViewById(R.id.content);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Loads the image only when a URL is present. Without one, the image is cleared, so a
            // recycled row does not show the previous item's image.
            if (data.get(position).getImgUrl() != null) {
                Glide.with(context).load(data.get(position).getImgUrl()).into(holder.iv);
            } else {
                Glide.with(context).load((String) null).into(holder.iv);
            }


            // String concatenation means a null name is shown as the text "null".
            holder.title_name.setText("" + data.get(position).getName());
            if (data.get(position).getSubtitle() != null) {
                // The subtitle is cleared when absent so a recycled row does not keep the previous
                // item's text.
                holder.cotent.setText("" + data.get(position).getSubtitle());
            } else {
                holder.cotent.setText("");
            }
            // Prefixes the premium with the fullwidth currency sign ￥.
            holder.price.setText("\uffe5" + data.get(position).getPrem());


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both channelUserKey and userId must be non-empty to count as logged in.
                    // Logged-in users without a bound mobile number go to BindPhoneActivity; all
                    // other taps open the web view.
                    if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                        if (!sp.getBoolean("bindMobileNumber", false)) {
                            Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                            startActivity(intent);
                        } else {//绑定手机
                            // Records the "insurance_list" analytics event with the insurance id
                            // as its label.
                            MobclickAgent.onEvent(getActivity(), "insurance_list", "" + data.get(position).getInsuranceId());
                            Intent it = new Intent(getActivity(), CmsWebViewActivity.class);

                            it.putExtra("url", data.get(position).getLinkUrl());
                            it.putExtra("articleUrl", data.get(position).getLinkUrl());
                            //标题
                            it.putExtra("title", "");
                            //描述
                            it.putExtra("des", data.get(position).getName());
                            it.putExtra("imageUrl", "");
                            //保险
                            it.putExtra("type", 3);
                            //产品id
                            it.putExtra("shardId", "" + data.get(position).getInsuranceId());
                            startActivity(it);

                        }
                    } else {//未登录
                        MobclickAgent.onEvent(getActivity(), "insurance_list", "" + data.get(position).getInsuranceId());
                        Intent it = new Intent(getActivity(), CmsWebViewActivity.class);

                        it.putExtra("url", data.get(position).getLinkUrl());
                        it.putExtra("articleUrl", data.get(position).getLinkUrl());
                        //标题
                        it.putExtra("title", data.get(position).getName());
                        //描述
                        it.putExtra("des", data.get(position).getName());
                        it.putExtra("imageUrl", "");
                        //保险
                        it.putExtra("type", 3);
                        //产品id
                        it.putExtra("shardId", "" + data.get(position).getInsuranceId());
                        startActivity(it);
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the four child views of a row so getView does not repeat findViewById calls.
         */
        public class ViewHolder {
            ArcImageView iv;
            TextView title_name, price, cotent;
        }

    }


}
