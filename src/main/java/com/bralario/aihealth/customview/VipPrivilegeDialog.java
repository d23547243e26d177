/*
 * A popup that describes one membership benefit and lists related entries. The one-argument
 * constructor inflates the layout, wraps the window to its content, offsets it upward, applies the
 * background, the horizontal gravity and the animation, binds the views and makes the close icon
 * dismiss. settype picks a fixed title and description for codes 1 to 8 and shows or hides the
 * list depending on whether groupData is empty. setdata refills groupData in place and refreshes
 * the adapter. List visibility is recomputed only inside settype, so a caller should pass the data
 * with setdata before calling settype, or the list may stay hidden after data arrives.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.VipDialog_TQ_Adapter;
import com.bralario.aihealth.javabean.VipCenterDataBean;

import java.util.ArrayList;

/**
 * @ClassName: VipPrivilegeDialog
 * @Description: vip权益弹窗
 */
public class VipPrivilegeDialog extends Dialog {
    private TextView title_dialog_vip;
    private TextView title_detail;
    private TextView healthvip_left;
    private TextView healthvip_count;
    private TextView companyvip_left;
    private TextView companyvip_time;
    private TextView tasts_left;
    private TextView tasts_time;
    private ImageView vip_info_canel;
    private Context context;
    /**
     * Starts at 0, which matches no branch in initData, so the layout's own title text stays until
     * settype is given a value from 1 to 8.
     */
    private int type;
    private ListView vip_tqData_lv;
    private VipDialog_TQ_Adapter adapter;
    /**
     * This exact list instance is handed to the adapter in initView. It must only be changed in
     * place, never reassigned, or the adapter keeps showing the old contents.
     */
    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleResponse> groupData = new ArrayList<>();
    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> data;

    private LayoutInflater layoutInflater;


    public VipPrivilegeDialog(Context context) {
        super(context);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        setContentView(R.layout.vipprivilege_dialog_layou);
        vip_info_canel = (ImageView) findViewById(R.id.vip_info_canel);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        // WRAP_CONTENT sizes the window to the layout. y = -150 is an offset in pixels that the
        // window manager applies relative to the gravity set below.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = -150;
        this.getWindow().setAttributes(params);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.vipprivilegedialog_bg);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.vipprivilegedialog);
        // initView has to run after setContentView, since it looks the views up in that layout and
        // builds the adapter over groupData.
        initView();
        vip_info_canel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public VipPrivilegeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VipPrivilegeDialog(Context context, boolean cancelable,
                                 OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initData() {
        // Each code sets both the title and the description, so switching types replaces both. A
        // code outside 1 to 8, such as 0 or 9, leaves whatever text was shown before.
        if (type == 1) {
            title_detail.setText("拥有家庭医生，您可以随时就全家的健康问题进行在线咨询。");
            title_dialog_vip.setText("家庭医生");
        } else if (type == 2) {
            title_dialog_vip.setText("专家咨询");
            title_detail.setText("您可以免费或以折扣价格向爱心医疗专家进行在线咨询。");
        } else if (type == 3) {
            title_dialog_vip.setText("健康档案");
            title_detail.setText("免费为全家人创建健康档案，爱心云健康帮您记录医疗信息。");
        } else if (type == 4) {
            title_dialog_vip.setText("健康直播");
            title_detail.setText("各路知名医疗大神手把手传授您健康诀窍。");
        } else if (type == 5) {
            title_dialog_vip.setText("报告解读");
            title_detail.setText("免费或以折扣价格为您解读检验报告单并提供专业医疗建议");
        } else if (type == 6) {
            title_dialog_vip.setText("预约挂号");
            title_detail.setText("为您提供推荐优质的三甲医院及就诊转诊挂号预约服务。");
        } else if (type == 7) {
            title_dialog_vip.setText("海外就医");
            title_detail.setText("联合全球顶级优质医疗机构，为您提供最专业医学意见。");
        } else if (type == 8) {
            title_dialog_vip.setText("住院手术");
            title_detail.setText("当确定手术需求时，为您安排顶级医院的手术治疗方案。");
        }

        // For example, setdata with an empty list followed by settype(3) hides the list, while
        // three entries make it visible.
        if (groupData.size() == 0) {
            vip_tqData_lv.setVisibility(View.GONE);
        } else {
            vip_tqData_lv.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        title_dialog_vip = (TextView) findViewById(R.id.title_dialog_vip);
        title_detail = (TextView) findViewById(R.id.title_detail);
        healthvip_left = (TextView) findViewById(R.id.healthvip_left);
        healthvip_count = (TextView) findViewById(R.id.healthvip_count);
        companyvip_left = (TextView) findViewById(R.id.companyvip_left);
        companyvip_time = (TextView) findViewById(R.id.companyvip_time);
        tasts_left = (TextView) findViewById(R.id.tasts_left);
        tasts_time = (TextView) findViewById(R.id.tasts_time);
        vip_tqData_lv = (ListView) findViewById(R.id.vip_tqData_lv);
        // The adapter is given groupData itself, and setdata relies on that when it calls
        // notifyDataSetChanged.
        adapter = new VipDialog_TQ_Adapter(groupData, getContext());
        vip_tqData_lv.setAdapter(adapter);

        // The platform title divider is resolved by name at runtime. The null check covers the
        // case where no such view is found, and when it is present it is made transparent.
        int dividerId = getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    public void settype(int type) {
        this.type = type;
        initData();
    }

    /**
     * Clears and refills the shared list so the adapter sees the new rows. A null argument makes
     * addAll throw, and list visibility is not updated here.
     */
    public void setdata(ArrayList<VipCenterDataBean.MemberGroupRightSimpleResponse> data) {
        groupData.clear();
        groupData.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
