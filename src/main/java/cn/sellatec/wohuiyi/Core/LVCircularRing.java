/*
 * Draws a spinning loading ring: a 220-degree gradient arc with a filled dot at its start angle.
 * onSizeChanged fits the ring and gradient to the view, and onDraw draws, moves the angle and
 * calls invalidate() so drawing repeats while the view is shown.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LVCircularRing extends View {

    private Paint paint;

    private float startAngle = 0f;

    private RectF oval;

    private int[] colors = new int[]{0xFFDD3A32, 0};

    private LinearGradient gradient;

    private Paint circlePaint;

    private float circleRadius = 5f;

    public LVCircularRing(Context context) {
        super(context);
        init();
    }

    public LVCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LVCircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xFFFF4C02);
        circlePaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The 15-pixel inset keeps the 10-pixel stroke and the 5-pixel dot, both centered on the
        // ring line, inside the view bounds.
        oval = new RectF(15, 15, w - 15, h - 15);
        gradient = new LinearGradient(0, 0, w, h, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(oval, startAngle, 220, false, paint);

        float centerX = oval.centerX();
        float centerY = oval.centerY();
        float radius = oval.width() / 2;
        // 计算出指示点的x，y坐标
        double angleRad = Math.toRadians(startAngle);
        // Angle 0 is the right side of the ring and canvas angles grow clockwise; startAngle -90
        // gives the top point.
        float pointX = centerX + (float) (radius * Math.cos(angleRad));
        float pointY = centerY + (float) (radius * Math.sin(angleRad));
        // 绘制指示点
        canvas.drawCircle(pointX, pointY, circleRadius, circlePaint);

        // Each frame moves 5 degrees counter-clockwise; after 72 frames the angle hits -360 and
        // resets to 0, so stored values stay between -355 and 0.
        startAngle -= 5f;
        if (startAngle <= -360) startAngle = 0;
        invalidate();
    }

}
