/*
 * Clips its image to a rectangle with equal rounded corners; the radius is set in steps of 8 dp,
 * and while it is zero the image is drawn unclipped.
 */
package com.garsavo.germanspeaking.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 四个角同样的圆角, 每一级 8dp
     */
    public void setallrids(int rids) {
        // At density 3, level 2 gives 2 × 8 × 3 = 48 px; invalidate redraws the view with the new
        // radius.
        radius = rids * 8 * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius skips the clip and draws plainly.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        path.reset();
        // The rectangle spans the whole view, so the corners follow its current size.
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
