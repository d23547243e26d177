/*
 * Shows a full-width popup with year, month and day wheels and reports the chosen date to an
 * OnTimeSelectListener. The wheels hold text labels, so the date is rebuilt from item indexes:
 * year index 0 is START_YEAR and month index 0 is January. Changing the year or month rebuilds the
 * day wheel through updateDays. Each button click notifies the listener, if one is set, and then
 * dismisses the popup.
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
import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的年月日滚轮。点“确定”回调所选日期（当天 0 点）；flag 为 2 时（证件有效期）多一个“长期有效”按钮。
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Inclusive year range of 201 entries, where item index i stands for year 1900 + i.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private final WheelView wv_year, wv_month, wv_day;
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        /** 选了“长期有效” */
        default void onTimeValidLongTime() {
        }

        default void onTimeCancel() {
        }
    }

    /**
     * A flag of 2 shows the long-term button; any other value hides it with GONE, so it takes no
     * space.
     */
    public TimePopupWindow(Context context, Type type, int flag) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        View longTime = rootView.findViewById(R.id.btnLongTime);
        longTime.setOnClickListener(this);
        longTime.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
        wv_year = (WheelView) rootView.findViewById(R.id.year);
        wv_month = (WheelView) rootView.findViewById(R.id.month);
        wv_day = (WheelView) rootView.findViewById(R.id.day);
        wv_year.setAdapter(new ArrayWheelAdapter(numbers(START_YEAR, END_YEAR, "年")));
        wv_month.setAdapter(new ArrayWheelAdapter(numbers(1, 12, "月")));
        // Both wheels share this listener because month length depends on the year too, as
        // February shows.
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(dayUpdater);
        wv_month.addChangingListener(dayUpdater);
        setTime(new Date());
    }

    /**
     * Builds labels from and to inclusive, each number followed by unit; numbers(1, 3, "月") gives
     * 1月, 2月, 3月.
     */
    private static ArrayList<String> numbers(int from, int to, String unit) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /**
     * Replaces the day adapter with the selected month's length and clamps the day index. For
     * example, day 31 in March followed by a switch to February 2023 gives maxDay 28, so index 30
     * becomes 27.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month index passes straight through because Calendar months are 0-based, and day 1
        // keeps the date inside that month.
        calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wv_day.setAdapter(new ArrayWheelAdapter(numbers(1, maxDay, "日")));
        if (wv_day.getCurrentItem() >= maxDay) {
            wv_day.setCurrentItem(maxDay - 1);
        }
    }

    /**
     * updateDays must run after the year and month are set and before the day, so the day wheel
     * already has this month's length.
     */
    private void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** 弹出并把滚轮定位到 date */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date == null ? new Date() : date);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (timeSelectListener != null) {
            if (v.getId() == R.id.btnSubmit) {
                Calendar calendar = Calendar.getInstance();
                // clear drops the time fields, so the result is 0:00 of that day in the default
                // time zone; day index 0 stands for day 1.
                calendar.clear();
                calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem() + 1);
                timeSelectListener.onTimeSelect(calendar.getTime());
            } else if (v.getId() == R.id.btnLongTime) {
                timeSelectListener.onTimeValidLongTime();
            } else {
                timeSelectListener.onTimeCancel();
            }
        }
        dismiss();
    }
}
