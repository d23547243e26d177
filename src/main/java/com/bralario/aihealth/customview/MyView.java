/*
 * Draws a circular chart: an optional filled inner circle with centred text, and two concentric
 * rings whose coloured arcs grow clockwise from the top, each labelled by a leader line, a small
 * dot and a text string. Public setters store target values and start background threads that send
 * stepped values every 50 ms to a Handler. The Handler turns each step into a sweep angle in
 * degrees and requests a redraw. onDraw reads the shared sweep fields currentProgress and
 * currCountProgress, and draws a ring's label only when its sweep equals the final angle, so
 * labels appear once the animation ends.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bralario.aihealth.R;

public class MyView extends View {

    /**
     * Target value for the outer ring; its final sweep is mProgress/Max*360 degrees.
     */
    private float mProgress;
    private float Max;// 最大进度
    /**
     * Target value for the second ring; its final sweep is mCount/MaxCount*360 degrees.
     */
    private float mCount;
    private float MaxCount;//最大进度
    /**
     * Per-tick animation steps, each one fifteenth of its target (m_01 for mProgress, m_02 for
     * mCount).
     */
    private float m_01;
    private float m_02;
    // 内圆的画笔
    private Paint circle_01;
    //圆弧的旋转角度
    private float currentProgress; //进度
    /**
     * Current sweep in degrees of the second ring's progress arc, set only by setCountprogress.
     */
    private float currCountProgress;
    private Paint textPaint;//文字画笔
    private Paint textPaint_01;//文字画笔
    //添加属性
    private float mxCenter;
    private float myCenter;
    private int circleColor;
    private int textColor;
    private float mtextSize;
    /**
     * Half of the attribute dimension, so a value of 80 gives a radius of 40 px.
     */
    private float radius;
    private int ringColor_01;//圆环颜色
    private int ringColor_02;//圆环颜色
    private int ringColor_03;//圆环颜色
    private int ringColor_04;//圆环颜色
    /**
     * Both ring radii are half their attribute value; each stroke is centred on this radius.
     */
    private float ring_01_radius;//圆环半径_01
    private float ring_02_radius;//圆环半径_02
    private float ring_01_width;		//圆环的宽度
    private float ring_02_width;
    private float mtextHeight;
    private float mtextWidth;

    private Paint circleRing_01;//背面的圆环画笔
    private Paint circleRing_02;//填充的圆环画笔
    private Paint circleRing_03;//填充的圆环画笔
    private Paint circleRing_04;//背面的圆环画笔

    private Paint linePain;

    private Paint linePain_01;

    private Paint linePain_02;

    /**
     * Label anchor points on the rings' outer edges, recomputed in onDraw.
     */
    private double lipeiSize_x;
    private double lipeiSize_y;
    private double lipei_jin_e_x;
    private double lipei_jin_e_y;
    private double yue_x;
    private double yue_y;
    /**
     * Label strings shown beside the arcs; these defaults stay until the setters replace them.
     */
    private String lipeiSize_01 = "0元";//理赔金额
    private String lipeiSize = "0人";
    private String yue_text = "0.00";
    private String content="0.00";
    private String content_string="累计理赔收入";
    private String content_danwei="(万元)";
    
    /**
     * The one-argument constructor delegates to the two-argument one, which reads attributes.
     * Every constructor creates the paints.
     */
    public MyView(Context context) {
        this(context, null);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取整个主题
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MyView, 0, 0);
        // Attributes are read by index. Each default is in pixels and is halved for radii, so a
        // ring_01_radius of 133 becomes 66.5.
        circleColor = mTypedArray.getColor(2, 0xFFA8F6FF);
        radius = mTypedArray.getDimension(3, 80) / 2;
        textColor = mTypedArray.getColor(0, 0xffffffff);
        mtextSize = mTypedArray.getDimension(1, 40);
        ringColor_01 = mTypedArray.getColor(4, 0xFFAEDAFF);
        ringColor_02 = mTypedArray.getColor(5, 0xFF88E88B);
        ringColor_03 = mTypedArray.getColor(6, 0xFFB2AEFF);
        ringColor_04 = mTypedArray.getColor(7, 0xffffffff);
        ring_01_radius = mTypedArray.getDimension(8, 133) / 2;
        ring_01_width = mTypedArray.getDimension(10, 20);
        ring_02_width = mTypedArray.getDimension(11, 20);
        ring_02_radius = mTypedArray.getDimension(9, 153) / 2;
        // All attribute values are already in fields here, so the array can be recycled.
        mTypedArray.recycle();

        // Must run after the reads above, because the paints copy the colours and widths when they
        // are created.
        initPain();
    }

    /**
     * Reads no attributes, so the paints are built from the fields' zero defaults.
     */
    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPain();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: a width of 301 gives a centre x of 150.
        mxCenter = (getWidth() / 2);// 获取圆心的x坐标
        myCenter = (getHeight() /2);// 获取圆心的y坐标

        Log.d("BBBBB坐标重点","x:" + mxCenter + "y:"+myCenter);
        // Float.parseFloat throws if content is not numeric. The default "0.00" parses to 0, which
        // skips the inner circle.
        if(Float.parseFloat(content)<0){
        	canvas.drawCircle(mxCenter, myCenter, radius, circle_01); // 圆
        	
        	// Bounds of a square of side 2*radius centred on the view; the full 360° arc covers
        	// the filled circle again.
        	RectF oval_01 = new RectF();
            oval_01.left = (mxCenter - radius);// 左上角的x
            oval_01.top = (myCenter - radius);// 左上角的y
            oval_01.right = mxCenter - radius + radius*2;// 右下角的x
            oval_01.bottom = (myCenter - radius) + radius*2;// 右下角的y
            // 绘制圆圈，进度条背景
            canvas.drawArc(oval_01, -90, 360, false, circle_01);
        }
        
        // Outer-ring bounds. A start angle of -90 puts the arcs at 12 o'clock, and positive sweeps
        // run clockwise.
        RectF oval = new RectF();
        oval.left = (mxCenter - ring_01_radius);// 左上角的x
        oval.top = (myCenter - ring_01_radius);// 左上角的y
        oval.right = mxCenter - ring_01_radius + ring_01_radius*2;// 右下角的x
        oval.bottom = (myCenter - ring_01_radius) + ring_01_radius*2;// 右下角的y
        // 绘制圆圈，进度条背景
        canvas.drawArc(oval, -90, 360, false, circleRing_01);
        // 绘制进度
        canvas.drawArc(oval, -90, currentProgress, false, circleRing_02);
        // Second ring, drawn the same way with ring_02_radius and the ring_02 paints.
        RectF oval_02 = new RectF();
        oval_02.left = (mxCenter - ring_02_radius);// 左上角的x
        oval_02.top = (myCenter - ring_02_radius);// 左上角的y
        oval_02.right = mxCenter - ring_02_radius + ring_02_radius*2;// 右下角的x
        oval_02.bottom = (myCenter - ring_02_radius) + ring_02_radius*2;// 右下角的y

        //绘制圆圈，进度条背景
        canvas.drawArc(oval_02, -90, 360, false, circleRing_04);
        //绘制进度
        canvas.drawArc(oval_02, -90, currCountProgress, false, circleRing_03);
        
        // Needs a sweep above 1° that equals the final angle exactly. This equality holds because
        // setCountprogress assigns this same expression on the last step.
        if(currCountProgress>1&& currCountProgress==mCount/MaxCount*360){
        	// Half the final sweep, the angle of the arc's midpoint; mCount 1 of MaxCount 4 gives
        	// a 90° sweep and du 45.
        	float du=mCount/MaxCount*360/2;
        	// A point on the stroke's outer edge at du degrees clockwise from the top: x = cx +
        	// sin, y = cy - cos. With defaults 76.5 + 10 = 86.5, du 45 gives about (cx+61.2,
        	// cy-61.2).
        	lipeiSize_x=mxCenter+Math.sin((float)(du*(Math.PI/180)))*(ring_02_radius+ring_02_width/2);
    		lipeiSize_y=myCenter-Math.cos((float)(du*(Math.PI/180)))*(ring_02_radius+ring_02_width/2);
    		// xzuo and yzou are used only in the log message below.
    		double xzuo=Math.sin(du)*(ring_02_radius+ring_02_width/2);
			double yzou=Math.cos(du)*(ring_02_radius+ring_02_width/2);
			Log.d("BBBBB坐标", "xzuo:"+xzuo+"yzou:"+yzou+"dushu:"+du+"X:"+lipeiSize_x+"Y:"+lipeiSize_y);
			//画第一条线
			canvas.drawLine((float)lipeiSize_x, (float)lipeiSize_y, (float)lipeiSize_x+50, (float)lipeiSize_y, linePain);
			// Leader line: 50 px to the right, then a diagonal to (+100, +30), where the dot is
			// drawn.
			canvas.drawLine((float)lipeiSize_x+50, (float)lipeiSize_y, (float)lipeiSize_x+100, (float)lipeiSize_y+30, linePain);
		
			// A 10x10 box centred on the leader's end; drawArc with the FILL paint draws a solid
			// dot of radius 5.
			RectF oval_w = new RectF();
			oval_w.left = (float)(lipeiSize_x+100-5.0);// 左上角的x
			oval_w.top = (float)(lipeiSize_y+30-5.0);// 左上角的y
			oval_w.right = (float)(lipeiSize_x+100+5.0);// 右下角的x
			oval_w.bottom = (float)(lipeiSize_y+30+5.0);// 右下角的y
	        canvas.drawArc(oval_w, -90, 360, false, linePain);
	        String text = lipeiSize;
			 Rect bound = new Rect();
			 linePain.getTextBounds(text, 0, text.length(), bound);
			 // Text starts 30 px left of the dot, with its baseline 35 px below it.
			 canvas.drawText(text, (float)(lipeiSize_x+100-30.0),(float)lipeiSize_y +35+30, linePain);
        }

        // Unlike the count label, this needs no sweep threshold to compute the anchors; the >1°
        // check comes inside.
        if(currentProgress==mProgress/Max*360){
        	// Half the final sweep; mProgress 30 of Max 100 gives a 108° sweep and jin_e 54.
        	float jin_e=mProgress/Max*360/2;
        	lipei_jin_e_x=mxCenter+Math.sin((float)(jin_e*(Math.PI/180)))*(ring_01_radius+ring_01_width/2);
    		lipei_jin_e_y=myCenter-Math.cos((float)(jin_e*(Math.PI/180)))*(ring_01_radius+ring_01_width/2);
    		if(currentProgress>1){
    			// jin_e above 25 means a sweep over 50°: use a 180 px leader. Smaller sweeps, for
    			// example 40° (jin_e 20), take the 300 px branch.
    			if(jin_e>25){
        			//画第一条线
        			canvas.drawLine((float)lipei_jin_e_x, (float)lipei_jin_e_y, (float)lipei_jin_e_x+180, (float)lipei_jin_e_y, linePain_01);
        			canvas.drawLine((float)lipei_jin_e_x+180, (float)lipei_jin_e_y, (float)lipei_jin_e_x+210, (float)lipei_jin_e_y+50, linePain_01);
        			//画原点
        			RectF oval_w = new RectF();
        			oval_w.left = (float)(lipei_jin_e_x+210-5.0);// 左上角的x
        			oval_w.top = (float)(lipei_jin_e_y+50-5.0);// 左上角的y
        			oval_w.right = (float)(lipei_jin_e_x+210+5.0);// 右下角的x
        			oval_w.bottom = (float)(lipei_jin_e_y+50+5.0);// 右下角的y
        	        canvas.drawArc(oval_w, -90, 360, false, linePain_01);
        	        //写字
        	        String text = lipeiSize_01;
        			 Rect bound_01 = new Rect();
        			 linePain_01.getTextBounds(text, 0, text.length(), bound_01);
        			 // Text starts 85 px left of the dot at +210.
        			 canvas.drawText(text, (float)(lipei_jin_e_x+125),(float)lipei_jin_e_y +85, linePain_01);
        		}else{
        			//画第一条线
        			canvas.drawLine((float)lipei_jin_e_x, (float)lipei_jin_e_y, (float)lipei_jin_e_x+300, (float)lipei_jin_e_y, linePain_01);
        			canvas.drawLine((float)lipei_jin_e_x+300, (float)lipei_jin_e_y, (float)lipei_jin_e_x+330, (float)lipei_jin_e_y+50, linePain_01);
        			//画原点
        			RectF oval_w = new RectF();
        			oval_w.left = (float)(lipei_jin_e_x+330-5.0);// 左上角的x
        			oval_w.top = (float)(lipei_jin_e_y+50-5.0);// 左上角的y
        			oval_w.right = (float)(lipei_jin_e_x+330+5.0);// 右下角的x
        			oval_w.bottom = (float)(lipei_jin_e_y+50+5.0);// 右下角的y
        	        canvas.drawArc(oval_w, -90, 360, false, linePain_01);
        	        //写字
        	        String text = lipeiSize_01;
        			 Rect bound_01 = new Rect();
        			 linePain_01.getTextBounds(text, 0, text.length(), bound_01);
        			 // Text starts 65 px left of the dot at +330.
        			 canvas.drawText(text, (float)(lipei_jin_e_x+265),(float)lipei_jin_e_y +85, linePain_01);
        		}
    		}
    		
    		// Labels the unfilled part of the outer ring whenever the target differs from the
    		// maximum.
    		if(mProgress!=Max){
    			// Half of the unfilled remainder. A 108° sweep leaves 252°, so yue is 126.
    			float yue=(360-mProgress/Max*360)/2;
            	// Measured counter-clockwise from the top (x = cx - sin), giving the midpoint of
            	// the gap. For yue 126 this is below the centre and to its left.
            	yue_x=mxCenter-Math.sin((float)(yue*(Math.PI/180)))*(ring_01_radius+ring_01_width/2);
        		yue_y=myCenter-Math.cos((float)(yue*(Math.PI/180)))*(ring_01_radius+ring_01_width/2);
        		
    			// yue above 23 means a remainder over 46°, which gets a 200 px leader to the left;
    			// otherwise the leader is 300 px.
    			if (yue>23) {
    				//画第一条线
    				canvas.drawLine((float)yue_x, (float)yue_y, (float)yue_x-200, (float)yue_y, linePain_02);
    				canvas.drawLine((float)yue_x-200, (float)yue_y, (float)yue_x-230, (float)yue_y+50, linePain_02);
    				//画原点
    				RectF oval_w = new RectF();
    				oval_w.left = (float)(yue_x-230-5.0);// 左上角的x
    				oval_w.top = (float)(yue_y+50-5.0);// 左上角的y
    				oval_w.right =(float)(yue_x-230+5.0);// 右下角的x
    				oval_w.bottom = (float)(yue_y+50+5.0);// 右下角的y
    				canvas.drawArc(oval_w, -90, 360, false, linePain_02);
    				//写字
    				String text = yue_text;
    				Rect bound_02 = new Rect();
    				linePain_02.getTextBounds(text, 0, text.length(), bound_02);
    				// Text starts 65 px left of the dot at -230.
    				canvas.drawText(text, (float)(yue_x-295),(float)yue_y+85, linePain_02);
    			}else{
    				//画第一条线
    				canvas.drawLine((float)yue_x, (float)yue_y, (float)yue_x-300, (float)yue_y, linePain_02);
    				canvas.drawLine((float)yue_x-300, (float)yue_y, (float)yue_x-330, (float)yue_y+50, linePain_02);
    				//画原点
    				RectF oval_w = new RectF();
    				oval_w.left = (float)(yue_x-330-5.0);// 左上角的x
    				oval_w.top = (float)(yue_y+50-5.0);// 左上角的y
    				oval_w.right =(float)(yue_x-330+5.0);// 右下角的x
    				oval_w.bottom = (float)(yue_y+50+5.0);// 右下角的y
    				canvas.drawArc(oval_w, -90, 360, false, linePain_02);
    				//写字
    				String text = yue_text;
    				Rect bound_02 = new Rect();
    				linePain_02.getTextBounds(text, 0, text.length(), bound_02);
    				canvas.drawText(text, (float)(yue_x-395),(float)yue_y +85, linePain_02);
    			}
    		
    		}
        
        }
        
        
        // Same negative-content condition as the inner circle, so the text appears only on top of
        // it.
        if(Float.parseFloat(content)<0){	
    	// 画内部的文字
        String text=content;   
        	mtextWidth = textPaint.measureText(text, 0, text.length());// 文字长度
        	// ascent() is negative, so this sum is usually negative and myCenter + mtextHeight/9
        	// lifts the baseline slightly.
        	mtextHeight = textPaint.ascent() + textPaint.descent();// 文字高度
    	canvas.drawText(text, mxCenter - mtextWidth / 2, myCenter +mtextHeight/9, textPaint);	
    	
    	//画下边的文字
		 String text_01 = content_string;
		 Rect bound_03 = new Rect();
		 textPaint_01.getTextBounds(text_01, 0, text_01.length(), bound_03);
		 // Centred using the measured width, with the baseline at cy + cy/8. A 400 px tall view
		 // gives 225, and the unit line below goes at cy + cy/4 = 250.
		 canvas.drawText(text_01, mxCenter - bound_03.width() / 2,myCenter+myCenter/8, textPaint_01);
		 
		 //画下边的文字单位
		 String text_02 = content_danwei;
		 Rect bound_5 = new Rect();
		 textPaint_01.getTextBounds(text_02, 0, text_02.length(), bound_5);
		 canvas.drawText(text_02, mxCenter - bound_5.width() / 2,myCenter+myCenter/4, textPaint_01);
        }
    }
    
    /**
     * text must parse with Float.parseFloat, or onDraw will throw. postInvalidate schedules a
     * redraw and can be called off the main thread.
     */
    public void setContent(String text,String title,String danwei){
    	this.content=text;
    	this.content_string=title;
    	this.content_danwei=danwei;
    	postInvalidate();
    }

    /**
     * @param mProgress
     *            进度
     * @param max
     *            最大值
     */
    public void setshowProgress(float mProgress,float max,String jinqi_text,String yue) {
        // Set these before the thread is built, because CircleThread copies mProgress and m_01
        // into final fields when it is constructed.
        this.mProgress = mProgress;
        Max=max;
        lipeiSize_01=jinqi_text;
        yue_text=yue;
        // Each step is one fifteenth of the target. At 50ms per tick the animation takes about 15
        // ticks, roughly 750ms. Every call starts a new thread and stops the previous one.
        m_01=mProgress/15;
        if (progressThread != null) {
            progressThread.interrupt();
        }
        // Drops steps that the previous thread has already queued, so they cannot move the new
        // animation.
        mHandler.removeMessages(1);
        progressThread = new Thread(new CircleThread());
        progressThread.start();
    }

    /**
     * Tracks only the outer-ring animation; setLipeiRenshu does not keep its threads.
     */
    private Thread progressThread;

    /**
     * Sleeps 50 ms, then sends i+step while i is below target. A target of 30 sends 2, 4, ...
     * about 30. A target of 0 exits at once without sending anything.
     */
    private class CircleThread implements Runnable {
        float i =0;
        private final float target = mProgress;
        private final float step = m_01;
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(50);
                    Message msg = new Message();
                    msg.what = 1;
                    // Float steps can overshoot the target slightly; setProgress clamps that last
                    // value.
                    if (i <target) {
                        i+=step;
                        msg.obj = i;
                        mHandler.sendMessage(msg);
                    }else{
                        i = target;
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // InterruptedException clears the interrupt flag, so without this break the
                    // loop would keep running.
                    break;
                }
            }
        }
    }

    /**
     * Created as a field during construction, so it runs on the constructing thread's Looper. what
     * 1 feeds the outer ring, what 2 the second ring, and obj is a boxed Float.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                float progress = (float) msg.obj;
                setProgress(progress);
            } else if ( msg.what == 2) {
            	float Countprogress = (float) msg.obj;
                setCountprogress(Countprogress);
            }
        }
    };

    /**
     * Converts a step to degrees. Values at or past mProgress get the exact final expression, so
     * the equality test in onDraw succeeds. For example, step 12 of Max 100 gives 43.2°, and the
     * last step gives 108°.
     */
    private void setProgress(float progress) {
        if(progress>=mProgress){
        	currentProgress=mProgress/Max*360;
        }else{
            currentProgress=progress/Max*360;
        }
        Log.d("BBBBB进度", currentProgress+"");
        postInvalidate();
    }
    
    /**
     * Each call starts another CircleThread_01. Earlier ones are not interrupted, and all of them
     * read the shared mCount and m_02 on every tick.
     */
    public void setLipeiRenshu(float count,float MAx,String jinqi_text){
    	 mCount=count;
    	 MaxCount=MAx;
    	 lipeiSize=jinqi_text;
    	 // One fifteenth of the count, so about 15 ticks of 50 ms each.
    	 m_02=mCount/15;
    	 new Thread(new CircleThread_01()).start();
    }
    
    /**
     * Unlike CircleThread, it reads mCount and m_02 from the view on each tick instead of copying
     * them.
     */
    private class CircleThread_01 implements Runnable {
        float i =0;
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(50);
                    Message msg = new Message();
                    msg.what = 2;
                    if (i <mCount) {
                        i+=m_02;
                        msg.obj = i;
                        mHandler.sendMessage(msg);
                    }else{
                        i = mCount;
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Same clamp as setProgress, so the final sweep matches the equality check in onDraw exactly.
     */
    private void setCountprogress(float Countprogress) {

    	if(Countprogress>=mCount){
        	currCountProgress=mCount/MaxCount*360;
        }else{
            currCountProgress=Countprogress/MaxCount*360;
        }
        postInvalidate();
    }
    /**
     * Builds every paint from the current field values; colours and widths changed later do not
     * reach these paints.
     */
    private void initPain() {
        circle_01 = new Paint();
        circle_01.setAntiAlias(true); // 设置抗锯齿
        circle_01.setColor(circleColor); // 设置颜色
        circle_01.setStyle(Paint.Style.FILL); // 设置画笔的样式填充

        // 文字画笔的属性设置
        textPaint = new Paint();
        textPaint.setAntiAlias(true); // 设置抗锯齿
        textPaint.setStyle(Paint.Style.FILL); // 设置画笔的样式
        // Both text paints take their colour from the gg_conten resource.
        textPaint.setColor(getResources().getColor(R.color.gg_conten)); // 设置字体的颜色
        textPaint.setTextSize(mtextSize); // 设置字体的大小
        
        textPaint_01 = new Paint();
        textPaint_01.setAntiAlias(true); // 设置抗锯齿
        textPaint_01.setStyle(Paint.Style.FILL); // 设置画笔的样式
        textPaint_01.setColor(getResources().getColor(R.color.gg_conten)); // 设置字体的颜色
        // Fixed size of 40 px, independent of the textSize attribute.
        textPaint_01.setTextSize(40); // 设置字体的大小

        // 圆环画笔的属性设置
        circleRing_01 = new Paint();
        circleRing_01.setAntiAlias(true); // 设置抗锯齿
        circleRing_01.setColor(ringColor_01); // 设置圆环的颜色
        circleRing_01.setStyle(Paint.Style.STROKE); // 设置空心
        circleRing_01.setStrokeWidth(ring_01_width); // 设置圆环的宽度
        
        circleRing_02 = new Paint();
        circleRing_02.setAntiAlias(true); // 设置抗锯齿
        circleRing_02.setColor(ringColor_02); // 设置圆环的颜色
        circleRing_02.setStyle(Paint.Style.STROKE); // 设置空心
        circleRing_02.setStrokeWidth(ring_01_width); // 设置圆环的宽度

        circleRing_03 = new Paint();
        circleRing_03.setAntiAlias(true); // 设置抗锯齿
        circleRing_03.setColor(ringColor_03); // 设置圆环的颜色
        circleRing_03.setStyle(Paint.Style.STROKE); // 设置空心
        circleRing_03.setStrokeWidth(ring_02_width); // 设置圆环的宽度
        
        circleRing_04 = new Paint();
        circleRing_04.setAntiAlias(true); // 设置抗锯齿
        circleRing_04.setColor(ringColor_04); // 设置圆环的颜色
        circleRing_04.setStyle(Paint.Style.STROKE); // 设置空心
        circleRing_04.setStrokeWidth(ring_02_width); // 设置圆环的宽度
        
        // Each label paint reuses a ring colour: count label ringColor_03, amount label
        // ringColor_02, remainder label ringColor_01. The FILL style makes the dots solid.
        linePain=new Paint();
        linePain.setAntiAlias(true); // 设置抗锯齿
        linePain.setColor(ringColor_03); // 设置线条的颜色
        linePain.setStyle(Paint.Style.FILL); // 设置画笔的样式
        linePain.setStrokeWidth(2); // 设置线条的宽度
        linePain.setTextSize(40);
        
        linePain_01=new Paint();
        linePain_01.setAntiAlias(true); // 设置抗锯齿
        linePain_01.setColor(ringColor_02); // 设置线条的颜色
        linePain_01.setStyle(Paint.Style.FILL); // 设置画笔的样式
        linePain_01.setStrokeWidth(2); // 设置线条的宽度
        linePain_01.setTextSize(40);
        
        linePain_02=new Paint();
        linePain_02.setAntiAlias(true); // 设置抗锯齿
        linePain_02.setColor(ringColor_01); // 设置线条的颜色
        linePain_02.setStyle(Paint.Style.FILL); // 设置画笔的样式
        linePain_02.setStrokeWidth(2); // 设置线条的宽度
        linePain_02.setTextSize(40);
        
    }

}
