/*
 * Each row is filled from the list entry at its position, and all three text fields and the cover
 * are rewritten on every call, so a recycled row never shows stale content. The cover loads
 * through Glide, and the host label is worked out from the entry's user info.
 */
package com.bralario.aihealth.activity.livechat.mainui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells of the live lists: cover, title, host and viewers. The list is held by reference;
 * the caller notifies after changing it.
 */
public class TCLiveListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TCLiveInfo> data;

    public TCLiveListAdapter(Context context, ArrayList<TCLiveInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // There is no null guard, so the list passed in must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the row slot and not the broadcast in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tclive_list_item_layout, parent, false);
        }
        TCLiveInfo info = data.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.live_cover_iv);
        // The placeholder shows until the cover URL loads; info.userinfo must not be null.
        Glide.with(context).load(info.userinfo.frontcover).placeholder(R.drawable.review_icon).into(cover);
        ((TextView) convertView.findViewById(R.id.live_title_tv)).setText(info.title);
        // The host is the part of the nickname before the first "|" (for "Dr Li|abc" that is "Dr
        // Li"); with no nickname the user id is shown instead.
        String host = info.userinfo.nickname == null ? info.userid : info.userinfo.nickname.split("\\|")[0];
        ((TextView) convertView.findViewById(R.id.live_host_tv)).setText(host + "  " + info.viewercount + "人观看");
        return convertView;
    }
}
