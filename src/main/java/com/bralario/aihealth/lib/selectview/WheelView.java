/*
 * Draws a vertical picker of adapter strings with a fixed 36dp row height, the selected row
 * centred between two grey lines. onTouchEvent turns drag distance into offset, and each half row
 * of travel steps currentItem through setCurrentItem. setCurrentItem clamps the index and notifies
 * the change listeners. Release snaps offset back to zero and notifies the scroll listeners.
 * onDraw reads currentItem and offset, so every change to either is followed by invalidate.
 */
package com.bralario.aihealth.lib.selectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示 5 项，中间一项为当前项；上下拖动换项，松手对齐到当前项。
 * 当前项变化时通知 OnWheelChangedListener，拖动开始、结束时通知 OnWheelScrollListener。
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Row height in pixels, fixed at construction from 36dp.
     */
    private final int itemHeight;
    private float lastY;
    /**
     * Shift of all rows in pixels during a drag, kept within half a row either way and zero at
     * rest.
     */
    private float offset;
    /**
     * True from the first MOVE of a drag until release, so start and finish are each sent once per
     * drag.
     */
    private boolean scrolling;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DensityUtil.dip2px(context, 36);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.dip2px(context, 16));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        // Keeps currentItem inside a shorter adapter; a null or empty adapter brings it to 0.
        if (currentItem >= count) {
            setCurrentItem(Math.max(count - 1, 0));
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Clamps to the adapter: 7 with five items becomes 4, and with no items getCount() - 1 is
        // -1, so the result is 0.
        index = Math.max(0, Math.min(index, getCount() - 1));
        // Listeners fire only when the index really changes.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for five rows, but resolveSize lets the parent's spec fix or shrink it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int count = getCount();
        // Runs i from -3 to 3, one row beyond each edge of the five visible, so rows sliding in
        // during a drag are already painted.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            // Positions before the first item or past the last, and null items, are left blank.
            if (index < 0 || index >= count || adapter.getItem(index) == null) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Row i is spaced by itemHeight and shifted by offset together with the others. The
            // ascent and descent term moves the baseline so the glyphs are vertically centred on
            // the row.
            float y = centerY + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are declined and go to the parent.
        if (getCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops ancestors from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 向下拖动一项的高度显示上一项，向上拖动显示下一项
                while (offset > itemHeight / 2f && currentItem > 0) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // Mirror of the loop above for upward drags: with 36px rows, a 40px upward move
                // from offset 0 gives -40, steps forward once and leaves -4.
                while (offset < -itemHeight / 2f && currentItem < getCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At the first or last item the loops stop, and this clamp keeps the wheel from
                // sliding past its end; e.g. a 50px downward drag steps back one row and leaves
                // offset 14.
                offset = Math.max(-itemHeight / 2f, Math.min(offset, itemHeight / 2f));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the row already chosen; release never steps currentItem any further.
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }
}
