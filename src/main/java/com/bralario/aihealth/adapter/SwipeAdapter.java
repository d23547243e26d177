/*
 * Supplies rows inflated from a single layout and colors each newly inflated row by whether its
 * position is even or odd. getCount reports ten rows whatever the size of the list passed in, and
 * getItem reads that list by position. getView fills no row content from the list.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.bralario.aihealth.R;

import java.util.ArrayList;

public class SwipeAdapter extends BaseAdapter {
    private Context mContext = null;
    private int mRightWidth = 0;
    private IOnItemRightClickListener mListener = null;

    private ArrayList<String> datas = new ArrayList<String>();

    public SwipeAdapter(Context context,ArrayList<String>datas, int rightWidth, IOnItemRightClickListener listener) {
        mContext = context;
        mRightWidth = rightWidth;
        mListener = listener;
        this.datas=datas;
    }

    /**
     * 右侧菜单项被点击的回调接口
     */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.basichealth_item, parent,false);

                RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.basichealth_rl);
                // Even positions get the first color and odd positions the second, so position 0
                // uses basichealth_item_01 and position 3 uses basichealth_item_02.
                if (position % 2 == 0) {
                    rl.setBackgroundColor(mContext.getResources().getColor(R.color.basichealth_item_01));
                } else {
                    rl.setBackgroundColor(mContext.getResources().getColor(R.color.basichealth_item_02));
                }
        }
        return view;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
