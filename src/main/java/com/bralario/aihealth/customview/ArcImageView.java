/*
 * Clips its whole drawing, background included, to a rounded rectangle the size of the view, by
 * overriding draw rather than onDraw.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（卡片、商品图）：图片和背景都裁成 8dp 圆角。
 */
public class ArcImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public ArcImageView(Context context) {
        super(context);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        // 8dp converted to pixels: on a density-2.0 screen the radius is 16px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to this view's drawing, so the rest of the parent
        // canvas is unaffected.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
