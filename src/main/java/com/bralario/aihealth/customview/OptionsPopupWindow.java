/*
 * Shows up to three wheels in a full-width popup; setPicker loads the lists and hides the wheels
 * whose lists are null. In linkage mode, the first wheel's change listener reloads the second
 * wheel and the second reloads the third, each reset to its first item, so each lower wheel
 * follows the current choices above it. Confirm sends the three current indexes, and both buttons
 * close the window.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bralario.aihealth.R;
import com.bralario.aihealth.lib.selectview.ArrayWheelAdapter;
import com.bralario.aihealth.lib.selectview.OnWheelChangedListener;
import com.bralario.aihealth.lib.selectview.WheelView;

import java.util.ArrayList;

/**
 * 底部弹出的一到三级滚轮选择框（如性别、血型、省市区）。点“确定”时把三个滚轮的当前下标回调给
 * OnOptionsSelectListener，没有用到的级别回调 0。联动时第二、三级的内容随上一级的选中项变化。
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    private final WheelView wv_option1, wv_option2, wv_option3;
    /**
     * Second-level lists indexed by first-level item; null when the second wheel is hidden.
     */
    private ArrayList<ArrayList<String>> mOptions2Items;
    /**
     * Third-level lists indexed by first-level item, then second-level item; null when unused.
     */
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
    /**
     * When false, the lower wheels are filled from index 0 and do not follow the first wheel.
     */
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside touch let the back key or a tap outside dismiss the popup. The
        // background drawable is needed for outside-touch dismissal on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        wv_option1 = (WheelView) rootView.findViewById(R.id.options1);
        wv_option2 = (WheelView) rootView.findViewById(R.id.options2);
        wv_option3 = (WheelView) rootView.findViewById(R.id.options3);
        // The linkage listeners are attached once and read the flag on each change, so a later
        // setPicker can switch the mode.
        wv_option1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage) {
                    refreshOption2();
                }
            }
        });
        wv_option2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage) {
                    refreshOption3();
                }
            }
        });
    }

    public void setPicker(ArrayList<String> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * options2Items.get(i) 是第一级第 i 项下的第二级内容，options3Items.get(i).get(j) 同理；
     * 不联动时第二、三级固定显示第一项下的内容。
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        // Fields are set before the wheels change, because the refresh methods and the change
        // listeners read them.
        this.linkage = linkage;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wv_option1.setAdapter(new ArrayWheelAdapter(options1Items));
        // refreshOption2 then fills the lower wheels for this first item.
        wv_option1.setCurrentItem(0);
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Also runs refreshOption3 through refreshOption2, so one call refreshes both lower
        // wheels.
        refreshOption2();
    }

    /** 选中第一级的第 option1 项 */
    public void setSelectOptions(int option1) {
        // Call this after setPicker, which resets the first wheel to 0.
        wv_option1.setCurrentItem(option1);
    }

    private void refreshOption2() {
        if (mOptions2Items != null) {
            // Linkage follows the first wheel's current item; otherwise the lists under item 0 are
            // used.
            int index = linkage ? wv_option1.getCurrentItem() : 0;
            // An index past the end of the list passes null. Example: with 3 first-level items but
            // only 2 second-level lists, item 2 loads null.
            wv_option2.setAdapter(new ArrayWheelAdapter(index < mOptions2Items.size() ? mOptions2Items.get(index) : null));
            wv_option2.setCurrentItem(0);
        }
        refreshOption3();
    }

    private void refreshOption3() {
        if (mOptions3Items != null) {
            int index1 = linkage ? wv_option1.getCurrentItem() : 0;
            int index2 = linkage ? wv_option2.getCurrentItem() : 0;
            ArrayList<String> items = null;
            // Both indexes are bounds-checked: with index1 1 and index2 4, and only 3 entries
            // under item 1, the third wheel gets null.
            if (index1 < mOptions3Items.size() && index2 < mOptions3Items.get(index1).size()) {
                items = mOptions3Items.get(index1).get(index2);
            }
            wv_option3.setAdapter(new ArrayWheelAdapter(items));
            wv_option3.setCurrentItem(0);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        // 列表为空时没有可选项，只关闭
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null
                && wv_option1.getAdapter() != null && wv_option1.getAdapter().getItemsCount() > 0) {
            // Reports indexes, not labels; callers map them back to their own lists, such as the
            // settings' label and code arrays kept in the same order.
            optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem());
        }
        // Runs for either button, after the callback.
        dismiss();
    }
}
