/*
 * Each row's four TextViews are looked up once, when the row is inflated, and kept in a ViewHolder
 * stored as the view's tag. Every bind then sets all four from the entry at its position, using an
 * empty string for any null field.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.BasicHealthDetail;

import java.util.ArrayList;

/**
 * 健康记录的支出明细：每行是项目、数量单位、单价、金额。列表为 null 时没有行。
 */
public class BasicHealth_zcmx_Adapter extends BaseAdapter {
    private final Context context;
    /**
     * The list may be null; getCount guards against that, so the other methods are only asked
     * about positions that exist.
     */
    private final ArrayList<BasicHealthDetail.DetailData.invoiceDetailListData> datas;

    public BasicHealth_zcmx_Adapter(Context context, ArrayList<BasicHealthDetail.DetailData.invoiceDetailListData> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never called with it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows pay for findViewById; recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.basichealth_zcmx_item, parent, false);
            holder = new ViewHolder();
            holder.item_tv = (TextView) convertView.findViewById(R.id.zcmx_item_tv);
            holder.number_tv = (TextView) convertView.findViewById(R.id.zcmx_number_tv);
            holder.price_tv = (TextView) convertView.findViewById(R.id.zcmx_price_tv);
            holder.amount_tv = (TextView) convertView.findViewById(R.id.zcmx_amount_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BasicHealthDetail.DetailData.invoiceDetailListData data = datas.get(position);
        // Null checks matter here because string concatenation would otherwise print the word
        // "null".
        holder.item_tv.setText(data.getItem() == null ? "" : data.getItem());
        holder.number_tv.setText(data.getNumberUnit() == null ? "" : data.getNumberUnit());
        // The price gets a label prefix and a currency suffix, so "12.5" is shown as "单价：12.5元";
        // the amount only gets the suffix ("30" becomes "30元"). Both stay blank when the value is
        // null, so a bare suffix never shows.
        holder.price_tv.setText(data.getUnitPrice() == null ? "" : "单价：" + data.getUnitPrice() + "元");
        holder.amount_tv.setText(data.getAmount() == null ? "" : data.getAmount() + "元");
        return convertView;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter.
     */
    private static class ViewHolder {
        TextView item_tv, number_tv, price_tv, amount_tv;
    }
}
