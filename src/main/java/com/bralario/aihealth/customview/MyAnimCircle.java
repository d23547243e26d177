/*
 * Draws a skip button as a filled circle with a ring, a fixed label and a seconds countdown, and
 * sweeps a white arc clockwise from the top as time passes. Each what 2 message adds 4 degrees to
 * curRotata, and each onDraw queues the next message 50 ms later while count is above 0, so
 * ticking starts from showCountDown or from the first draw. At 92, 180, 272 and 360 degrees, count
 * drops by one from 4 and text_count follows it. The first draw that sees count at 0 calls
 * CountDownListener.onCountDownOver, and isCountDownNotified keeps it from being called again.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.bralario.aihealth.R;
import com.bralario.aihealth.utils.DisplayUtil;

public class MyAnimCircle extends View {
    private Paint mPaint_01, mPaint_02, mPaint_03, mPaint_04, mPaint_05;    //设置画笔
    private RectF ovel;

    /**
     * A centre at 23 dp with a 22 dp radius fits the circle in a 46 dp box with 1 dp to spare on
     * each side.
     */
    private float Center_x = DisplayUtil.dip2px(getContext(), 23);  //圆心
    private float Center_y = DisplayUtil.dip2px(getContext(), 23);  //圆心

    /**
     * These widths are raw pixels, not converted from dp like the sizes around them.
     */
    private int StrokeWidth_P_01 = 8;  //绘制画笔宽度
    private int StrokeWidth_P_02 = 4;  //绘制画笔宽度

    private int textSize = 14;    //设置字体大小

    private float radius = DisplayUtil.dip2px(getContext(), 22);    //设置圆环半径

    private boolean isCountDown = false;    //设置是否在倒计时

    private float rotata = 0;   //每次增长角度

    private int count = 4;  //设置计数

    private float curRotata = 0;    //当前已绘制角度

    private Rect rect_count;
    private String text = "跳过",text_count = "4S";

    private CountDownListener countDownListener;

    private boolean isCountDownNotified = false;    //是否已通知倒计时结束

    /**
     * The four checkpoints take 23, 22, 23 and 22 ticks, 90 in all. At 50 ms per tick plus draw
     * time, that is roughly 4.5 seconds.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            rotata = 4;

            // Messages that arrive after curRotata reaches 360 do nothing, so the arc never sweeps
            // past a full circle.
            if (msg.what == 2 && curRotata < 360) {
                curRotata = curRotata + rotata;     //每次增加4度

                // 360 / 4 + 2 is 92. All four checkpoints are multiples of 4, so a float sum of 4s
                // hits each one exactly.
                if (curRotata == 360 / 4 + 2 || curRotata == 360 / 2 || curRotata == 272 || curRotata == 360) {    //每次倒计时90度
                    if (count > 0) {
                        count--;
                        text_count = String.valueOf(count) + "S";
                    } else {
                        mHandler.removeMessages(2);
                        countDownListener.onCountDownOver();
                    }
                }

                // The redraw is what queues the next tick, through onDraw.
                postInvalidate();
            }
        }
    };

    public MyAnimCircle(Context context) {
        super(context);
        init();
    }

    public MyAnimCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyAnimCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint_01 = new Paint();

        mPaint_01.setAntiAlias(true);//初始化画笔，并设置画笔状态，抗锯齿
        mPaint_01.setStyle(Paint.Style.FILL);//设置内部填充
        mPaint_01.setColor(getResources().getColor(R.color.white));//设置画笔颜色

        mPaint_02 = new Paint();
        mPaint_02.setAntiAlias(true);
        mPaint_02.setColor(getResources().getColor(R.color.jump_count));
        mPaint_02.setTextSize(DisplayUtil.dip2px(getContext(), textSize));

        mPaint_03 = new Paint();
        mPaint_03.setAntiAlias(true);
        mPaint_03.setColor(getResources().getColor(R.color.white));
        mPaint_03.setStyle(Paint.Style.STROKE);
        mPaint_03.setStrokeWidth(StrokeWidth_P_01);

        // The arc's bounds are inset 1 dp inside the radius so it lies on the ring drawn with
        // mPaint_05.
        ovel = new RectF(Center_x - radius + DisplayUtil.dip2px(getContext(), 1), Center_y - radius + DisplayUtil.dip2px(getContext(), 1), Center_x + (radius - DisplayUtil.dip2px(getContext(), 1)), Center_y + (radius - DisplayUtil.dip2px(getContext(), 1)));

        mPaint_04 = new Paint();
        mPaint_04.setAntiAlias(true);//初始化画笔，并设置画笔状态，抗锯齿
        mPaint_04.setColor(getResources().getColor(R.color.jump_text));//设置画笔颜色
        mPaint_04.setTextSize(DisplayUtil.dip2px(getContext(), textSize));

        mPaint_05 = new Paint();
        mPaint_05.setAntiAlias(true);
        mPaint_05.setColor(Color.rgb(101, 227, 182));
        mPaint_05.setStrokeWidth(StrokeWidth_P_02);
        mPaint_05.setStyle(Paint.Style.STROKE);
    }

    public void setListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener {
        public void onCountDownOver();
    }

    /**
     * Clearing pending what 2 messages first keeps a single tick chain, so calling this twice does
     * not double the speed.
     */
    public void showCountDown() {
        if (!isShown()) {
            setVisibility(VISIBLE);
        }
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isCountDown) {
            canvas.drawCircle(Center_x, Center_y, radius, mPaint_01);
            canvas.drawCircle(Center_x, Center_y, radius - DisplayUtil.dip2px(getContext(), 1), mPaint_05);

            Rect rect = new Rect();
            mPaint_04.getTextBounds(text, 0, text.length(), rect);
            int font_X = rect.width();
            // Subtracting half the measured width centres the label horizontally, with Center_y as
            // its baseline.
            canvas.drawText(text, Center_x - font_X / 2, Center_y, mPaint_04);

            // rect_count is created here and reused below to measure text_count.
            rect_count = new Rect();
        }

        mPaint_02.getTextBounds(text_count, 0, text_count.length(), rect_count);
        int font_X_02 = rect_count.width();
        int font_Y_02 = rect_count.height();
        // Places the count below the label, with its baseline 1.5 times its own text height under
        // the centre.
        canvas.drawText(text_count, Center_x - font_X_02 / 2, Center_y + font_Y_02 * 3 / 2, mPaint_02);

        // A start angle of -90 is the top of the circle, and a positive sweep of curRotata degrees
        // runs clockwise.
        canvas.drawArc(ovel, -90, curRotata, false, mPaint_03);

        // Each draw schedules the next tick while count is non-zero. Once count hits 0, the
        // listener, if set, is told once.
        if (count != 0) {
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 50);
        } else if (!isCountDownNotified && countDownListener != null) {
            isCountDownNotified = true;
            countDownListener.onCountDownOver();
        }
    }
}
