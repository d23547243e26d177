/*
 * Draws a ring split into three coloured arcs whose sizes come from the amounts passed to
 * setPrice. setPrice turns zifu and other into degrees as shares of zzc. onDraw starts at the top
 * of the ring and draws the zifu arc, then the other arc, then a third arc covering the rest of
 * the circle. Colours, stroke width and size come from the BasichealthView styleable attributes,
 * with defaults when they are absent. setPrice only updates fields, so the ring changes on the
 * next draw pass, which the caller has to trigger, for example with invalidate.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bralario.aihealth.R;

public class BasichealthView extends View {

    private Paint ring;
    private int circleColor;  // 圆环的颜色
    private float circleWidth;  // 圆环的宽度
    private float radius;  // 半径
    private int ringColor_01;// 自负部分圆弧的颜色
    private int ringColor_02; // 其他部分圆弧的颜色
    private int ringColor_03; // 剩余部分圆弧的颜色

    private Paint ring_01; // 自负部分的画笔
    private Paint ring_02; // 其他部分的画笔
    private Paint ring_03; // 剩余部分的画笔

    private float zzc = 0; // 总值
    private float zifu = 0; // 自负额
    private float lpje = 0; // 理赔
    private float other = 0; // 其他

    private float mxCenter;
    private float myCenter;

    private float zifu_bili; // 自负比例
    private float other_bili; // 其他比例

    private float lipei_bili; // 理赔比例



    public BasichealthView(Context context) {
        this(context, null);
    }

    public BasichealthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //从attrs中读取自定义属性的配置
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BasichealthView, 0, 0);
        // Attributes are read by position in the styleable array, so these indexes must match the
        // order of attributes in its declaration.
        circleColor = typedArray.getColor(0, 0xFFA8F6FF);
        ringColor_01 = typedArray.getColor(2, 0xFFAEDAFF);
        ringColor_02 = typedArray.getColor(3, 0xFF88E88B);
        ringColor_03 = typedArray.getColor(4, 0xFFB2AEFF);
        circleWidth = typedArray.getDimension(5, 30);
        radius = typedArray.getDimension(1, 100);
        typedArray.recycle();
        // The size attribute is used as a diameter: the default 100 gives a radius of 50 and a
        // 100-by-100 box for the arcs.
        radius = radius / 2;
        //初始化画笔
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //为了绘制圆环的中心
        mxCenter = getWidth()/2;
        myCenter = getHeight()/2;

        RectF oval_07 = new RectF();
        oval_07.left = (mxCenter - radius); // 左上角
        oval_07.top = (myCenter - radius); // 左上角
        oval_07.right = mxCenter - radius + radius * 2; // 右下角
        oval_07.bottom = myCenter - radius + radius * 2; // 右下角
        // An angle of -90 is twelve o'clock and sweeps run clockwise; adding one degree to each
        // sweep makes neighbouring arcs overlap by a degree.
        canvas.drawArc(oval_07, -90, zifu_bili + 1, false, ring_01);

        Log.d("BBBBBdraw1","" + zifu_bili);

        RectF oval_02 = new RectF();
        oval_02.left = (mxCenter - radius); // 左上角
        oval_02.top = (myCenter - radius); // 左上角
        oval_02.right = mxCenter - radius + radius * 2; // 右下角
        oval_02.bottom = myCenter - radius + radius * 2; // 右下角
        canvas.drawArc(oval_02, -90 +  zifu_bili , other_bili + 1, false, ring_02);

        Log.d("BBBBBdraw2",-90 +  zifu_bili + "" + "  " + other_bili);

        RectF oval_03 = new RectF();
        oval_03.left = (mxCenter - radius); // 左上角
        oval_03.top = (myCenter - radius); // 左上角
        oval_03.right = mxCenter - radius + radius * 2; // 右下角
        oval_03.bottom = myCenter - radius + radius * 2; // 右下角
        // Example: setPrice(1000, 250, x, 500) gives 90 and 180 degrees, so the arcs cover -90 to
        // 1, 0 to 181 and 180 to 271, and the last sweep is 361 - 270 = 91.
        canvas.drawArc(oval_03, -90 +  zifu_bili  + other_bili, 361 - (zifu_bili  + other_bili), false, ring_03);

        Log.d("BBBBBdraw3",-90 +  zifu_bili  + other_bili + " " + (360 - (zifu_bili  + other_bili)));


    }

    public void setPrice(float zzc, float zifu, float lpje, float other){

        this.zzc = zzc;
        this.zifu = zifu;
        this.lpje = lpje;
        this.other = other;

        // Each share of zzc is multiplied by 360 to get degrees; a zzc of 0 makes these float
        // divisions give infinity or NaN instead of throwing.
        zifu_bili = (this.zifu / this.zzc) * 360;
        other_bili = (this.other / this.zzc) * 360;
        Log.d("BBBBBdraw4",zifu_bili + " " + other_bili + " ");

    }

    /**
     * Every paint strokes rather than fills and uses the same width, so only the ring outline is
     * drawn.
     */
    private void initPaint() {
        ring = new Paint();
        ring.setAntiAlias(true);
        ring.setColor(circleColor);
        ring.setStyle(Paint.Style.STROKE);  // 画弧
        ring.setStrokeWidth(circleWidth); // 设置弧的宽度

        ring_01 = new Paint();
        ring_01.setAntiAlias(true);
        ring_01.setColor(ringColor_01);
        ring_01.setStyle(Paint.Style.STROKE);  // 画弧
        ring_01.setStrokeWidth(circleWidth); // 设置弧的宽度

        ring_02 = new Paint();
        ring_02.setAntiAlias(true);
        ring_02.setColor(ringColor_02);
        ring_02.setStyle(Paint.Style.STROKE);  // 画弧
        ring_02.setStrokeWidth(circleWidth); // 设置弧的宽度

        ring_03 = new Paint();
        ring_03.setAntiAlias(true);
        ring_03.setColor(ringColor_03);
        ring_03.setStyle(Paint.Style.STROKE);  // 画弧
        ring_03.setStrokeWidth(circleWidth); // 设置弧的宽度

    }

}
