/*
 * Feeds a grid of membership rights to an Android AdapterView. Each row's rightId picks one of
 * eight label and icon pairs, and its isBright flag picks the lit or unlit icon of that pair. The
 * list given to the constructor is kept as passed, not copied, and getCount and getView read it on
 * every call. getView inflates a row only when no view is offered for reuse, caches the row's
 * three child views in a ViewHolder stored as the view's tag, and then rewrites those views on
 * every bind, recycled rows included.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.VipCenterDataBean;

import java.util.ArrayList;

/**
 * Vip中心特权适配器
 * 
 */
public class VipTQAdapter extends BaseAdapter {
	/**
	 * Rows in display order: a position indexes straight into this list, and its size is the row
	 * count.
	 */
	private ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> data;
	/**
	 * Built once in the constructor and reused for every row inflation in getView.
	 */
	private LayoutInflater layoutInflater;
	private Context context;

	/**
	 * The list must be non-null, because getCount calls size() on it directly; later changes to it
	 * show once the AdapterView asks for rows again.
	 */
	public VipTQAdapter(Context context, ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> data) {
		this.context = context;
		this.data = data;
		this.layoutInflater = LayoutInflater.from(context);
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

		// The id is simply the position, so the third row has id 2 whatever right it shows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse; inflating with parent and false
		// applies the parent's layout params without attaching the view, since the AdapterView
		// attaches it itself.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.vipcenter_tq_gridview_item, parent, false);
			holder = new ViewHolder();
			holder.count = (TextView) convertView.findViewById(R.id.familyvip_count);
			holder.icon = (ImageView) convertView.findViewById(R.id.familyvip_icon);
			holder.name = (TextView) convertView.findViewById(R.id.vip_tq_name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the findViewById lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}

		// rightId selects the label and icon pair. For example, rightId 3 with isBright "Y" shows
		// jkdavip_icon_true, while "N" or null shows jkdavip_icon_false. In cases 1 to 8 the count
		// view ends up hidden on every branch.
		switch (data.get(position).getRightId()) {
		case 1: // 家庭医生
			holder.name.setText("家庭医生");
			// isBright is checked for null before equals, so a missing flag falls through to the
			// unlit icon instead of throwing; isHave is read only once isBright is "Y".
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.familyvip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.familyvip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.familyvip_icon_false);
			}
			break;
		case 2:// 专家问诊
			holder.name.setText("专家咨询");
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.zjwzvip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.zjwzvip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.zjwzvip_icon_false);
			}
			break;
		case 3:// 健康档案
			holder.name.setText("健康档案");
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.jkdavip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.jkdavip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.jkdavip_icon_false);
			}
			break;
		case 4:// 健康视频
			holder.name.setText("健康视频");
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.jkzbvip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.jkzbvip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.jkzbvip_icon_false);
			}
			break;
		case 5:// 报告解读数
			holder.name.setText("报告解读");
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.bgjdvip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.bgjdvip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.bgjdvip_icon_false);
			}
			break;
		case 6:// 专家预约
			holder.name.setText("预约挂号");
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.yyghvip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.yyghvip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.yyghvip_icon_false);
			}
			break;
		case 7:// 海外就医
			holder.name.setText("海外就医");
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.hwjyvip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.hwjyvip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.hwjyvip_icon_false);
			}
			break;
		case 8:// 住院手术
			holder.name.setText("住院手术");
			if (data.get(position).getIsBright() != null) {
				if (data.get(position).getIsBright().equals("Y")) {
					holder.icon.setBackgroundResource(R.drawable.zyssvip_icon_true);
					if (data.get(position).getIsHave().equals("Y")) {
						holder.count.setVisibility(View.GONE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.count.setVisibility(View.GONE);
					holder.icon.setBackgroundResource(R.drawable.zyssvip_icon_false);
				}
			} else {
				holder.count.setVisibility(View.GONE);
				holder.icon.setBackgroundResource(R.drawable.zyssvip_icon_false);
			}
			break;

		// For a rightId outside 1 to 8 nothing is set, so a recycled row keeps the name, icon and
		// count visibility it showed before.
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Holds the row's icon, label and count views so that rebinding a recycled row needs no
	 * lookups; it lives in the row's tag.
	 */
	public class ViewHolder {
		ImageView icon;
		TextView name;
		TextView count;
	}
}
