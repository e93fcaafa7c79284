/*
 * Circular avatar view with two display modes chosen by loadFailed, which onDraw() checks.
 * loadImage() clears the flag and has Glide fetch the URL with a circle crop into this view,
 * showing a circular copy of the default head image while loading and on error; setText() sets the
 * flag so onDraw() instead fills an oval with the background colour and centres up to two
 * characters. setErrorColor() reruns init() to rebuild both paints with the new colours.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.wohuiyi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hx.hxutils.DimenUtils;

public class CircleImageView extends AppCompatImageView {
    private String TAG = "CircleImageView";
    private Paint textPaint;
    private String errorText="无";

    private int errorColor = 0;
    private int errorTextColor = 0;

    private Paint backgroundPaint;
    private boolean loadFailed = false;
    private Context mContext;
    /**
     * The one- and two-argument constructors chain to the three-argument one, so init() runs once
     * per constructor in the chain; repeating it is harmless because colours are only filled in
     * while still 0.
     */
    public CircleImageView(Context context) {
        this(context,null);

        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init();

    }
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Zero means unset here, so setErrorColor(0, 0) falls back to the brand colours instead of
        // transparent ones.
        if(errorColor == 0){
            errorColor = getContext().getColor(R.color.brand10);
        }
        if(errorTextColor==0){
            errorTextColor = getContext().getColor(R.color.brand100);
        }
        Log.e("alex", "errorColor="+errorColor+";errorTextColor="+errorTextColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(errorTextColor);
        textPaint.setTextSize(DimenUtils.dp2px(getContext(),15)); // 设置字体大小
        textPaint.setTextAlign(Paint.Align.CENTER);
         backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(errorColor);
    }

    /**
     * Keeps at most the first two characters, for example "12345" becomes "12"; a null argument
     * throws at length().
     */
    public void setText(String errorText){
        this.errorText = errorText;
        if(errorText.length()>2){
            this.errorText= errorText.substring(0,2);
        }
        loadFailed = true;
        invalidate();
    }
    public void setErrorColor(int errorTextColor,int errorColor){
        this.errorTextColor = errorTextColor;
        this.errorColor = errorColor;
        init();
        invalidate();
    }
    public void   loadImage(String url){
        loadFailed = false;
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The decoded source is recycled at the end of this method; Glide only receives the
        // separate circular copy made from it, which that recycle does not touch.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_head_default);
        Bitmap mBitmap = createCircleBitmap(bitmap);

        try {
            if(mContext!=null){
                RequestBuilder requestBuilder = Glide.with(mContext.getApplicationContext())
                        .load(url)
                        .apply(requestOptions)
                        .placeholder(new BitmapDrawable(getResources(),mBitmap));
                requestBuilder.error(mBitmap).into(this);
            }
        }catch (IllegalArgumentException e){
            HxLogUtils.e(TAG, "1===加载头像出错:"+e.toString());
        }
        bitmap.recycle();
    }

    /**
     * Draws a circle of radius width/2 at the centre, then with SRC_IN draws the source only where
     * that circle has pixels, leaving the rest transparent; for a 100x80 bitmap the circle's top
     * and bottom are cut off by the 80-pixel height.
     */
    public Bitmap createCircleBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(circleBitmap);

        Paint paint = new Paint();

        paint.setAntiAlias(true);

        paint.setFilterBitmap(true);

        paint.setDither(true);

        canvas.drawCircle((float)width / 2, (float)height / 2, (float)width / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return circleBitmap;

    }
    /**
     * Unlike loadImage(), applies no circle crop, placeholder or error image.
     */
    public void loadLocalImage(int resourceId){

        try {
            if(mContext!=null){
                RequestBuilder requestBuilder = Glide.with(mContext.getApplicationContext())
                        .load(resourceId);
                requestBuilder.into(this);
            }
        }catch (IllegalArgumentException e){
            HxLogUtils.e(TAG, "2===加载头像出错:"+e.toString());
        }

    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (loadFailed) {
            canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), backgroundPaint);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(errorText, 0, errorText.length(), textBounds);
            float x = getWidth() / 2;
            // Align.CENTER centres the text on x, and the baseline sits half the text height below
            // the middle, so a 44px-high view with 14px-high text gets baseline 29.
            float y = getHeight() / 2 + textBounds.height() / 2;
            // 绘制文字
            canvas.drawText(errorText, x, y, textPaint);
        } else {
            super.onDraw(canvas);
        }
    }
}
