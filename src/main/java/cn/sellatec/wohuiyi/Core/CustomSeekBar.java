/*
 * Seek bar that paints its own 4dp rounded track, a filled part up to the current progress and
 * three dots at the start, middle and end, then lets the base class draw on top. It has only the
 * attribute-set constructor.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class CustomSeekBar extends AppCompatSeekBar {
   private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint markerPaint;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getContext().getColor(R.color.black40));
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(getContext().getColor(R.color.brand100));
        progressPaint.setAntiAlias(true);

        markerPaint = new Paint();
        markerPaint.setColor(getContext().getColor(R.color.brand40));
        markerPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Half of 4dp, so the bar is 4dp tall and the dots are as wide as the bar.
        float radius = DimenUtils.dp2px(getContext(),4) / 2f;
        float start =  getPaddingLeft();
        float end = width - getPaddingRight();
        // With padding 20 on each side, width 220 and progress 25 of 100, start is 20, end is 200
        // and progressX is 65.
        float progressX = start + ((float) getProgress() / getMax()) * (end - start);

        canvas.drawRoundRect(new RectF(start, (height - radius * 2) / 2, end, (height + radius * 2) / 2), radius, radius, backgroundPaint);
        canvas.drawRoundRect(new RectF(start, (height - radius * 2) / 2, progressX, (height + radius * 2) / 2), radius, radius, progressPaint);

        canvas.drawCircle(start, height / 2f, radius, markerPaint);
        canvas.drawCircle((start + end) / 2, height / 2f, radius, markerPaint);
        canvas.drawCircle(end, height / 2f, radius, markerPaint);


        // Called last so the base class's thumb is drawn over the custom track.
        super.onDraw(canvas);
    }
}
