/*
 * A floating small window that shows one member's video. It can be dragged after a one-second long
 * press and snaps to the nearest screen corner on release. setUserModel sizes the inner video view
 * and then calls updateOrientation, which sets the window's size and starting position through its
 * LayoutParams for portrait or landscape. onMeasure records the measured size that onTouchEvent
 * uses for drag bounds, and margin, tied to the option bar setting, keeps the window off the
 * screen edges. The long-press Runnable and onTouchEvent share the isDrag flag.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ActiveVideoView;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class MiniVideoView extends RelativeLayout {
    private RelativeLayout mContentView;
    private final Context context;
    private RelativeLayout rootView;
    private long videoId;
    private String isVideoOn;

    private ActiveVideoView memberVideoView;
    private View bottomLine;
    private RelativeLayout noVideoRlay;
    private View topLine;
    /**
     * Snapshot of the LayoutParams set by updateOrientation, refreshed on every call to it.
     */
    private int currentLeftMargin, currentTopMargin;
    private int currentHeight;
    private int currentWidth;
    /**
     * Gap in pixels kept between the window and the screen edges while dragging and snapping: 10dp
     * when the option bar is shown, otherwise 0.
     */
    private int margin = 0;
    /**
     * Measured size of this view, recorded in onMeasure; dragging and snapping compute right and
     * bottom as left + width and top + height.
     */
    private int width, height;
    /**
     * Screen bounds used to clamp dragging, read at construction and again on each
     * updateOrientation.
     */
    private int maxWidth, maxHeight;
    private boolean isDrag = false;
    private boolean isPort = true;//记录当前是否是纵屏
    private boolean isShowOptionBar = true; //是否显示底部菜单 默认显示
    private final Handler mHandler = new Handler();
    private float downX, downY;//按下的坐标
    private Vibrator mVibrator;//震动
    /**
     * Posted for one second on ACTION_DOWN. If the finger is still down when it runs, dragging is
     * enabled and the device vibrates as feedback; ACTION_UP and ACTION_CANCEL remove it, so a
     * short tap never enables dragging.
     */
    private final Runnable mLongClickRunnable = new Runnable() {

        @Override
        public void run() {
            isDrag = true;//将标志位设置成允许拖动
            mVibrator.vibrate(100);//震动一下
        }
    };

    public boolean isDrag() {
        return isDrag;
    }

    public MiniVideoView(Context context) {
        this(context, null);
    }

    public MiniVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        //获得系统震动服务
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Only updates margin; the window moves to match on the next updateOrientation call or drag.
     */
    public void setShowMeetingOptionBar(boolean isShowOptionBar) {
        this.isShowOptionBar = isShowOptionBar;
        margin = DimenUtils.dp2px(context, isShowOptionBar ? 10 : 0);

    }

    public MiniVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without attaching so that initView can add it as the single child; the
        // root_view and mini_videoview lookups in initView depend on this.
        mContentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_mini_video, this, false);
        initView();
        margin = DimenUtils.dp2px(context, isShowOptionBar ? 10 : 0);

    }

    private void initView() {
        addView(mContentView);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        memberVideoView = findViewById(R.id.mini_videoview);
        maxWidth = DimenUtils.getScreenWidth(context);
        maxHeight = DimenUtils.getScreenHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    /**
     * @param b true为横屏, false为竖屏
     */
    public void updateOrientation(boolean b) {
        // Screen size is read again because the bounds change when the device rotates.
        maxWidth = DimenUtils.getScreenWidth(context);
        maxHeight = DimenUtils.getScreenHeight(context);
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (b) {
            //横屏
            isPort = false;
            params.topMargin = DimenUtils.dp2px(context, 20);
            // Landscape uses a quarter of the screen in each dimension, placed 20dp from the top
            // and right edges. Example: a 1920x1080 screen gives 480x270, with leftMargin 1920 -
            // 20dp - 480.
            params.leftMargin = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 20) - DimenUtils.getScreenWidth(context) / 4;
            params.width = DimenUtils.getScreenWidth(context) / 4;
            params.height = DimenUtils.getScreenHeight(context) / 4;
            setLayoutParams(params);
        } else {
            //竖屏
            isPort = true;
            if (isShowOptionBar) {
                // Portrait width is a third of the screen width, with a dp offset applied when the
                // option bar is shown, and height follows a 9:16 ratio. Example with the bar
                // hidden on a 1080-wide screen: width 360, height 360*16/9 = 640, leftMargin 1080
                // - 360 - 0 = 720, so the window sits flush right, 100 px from the top.
                params.width = (DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, -20)) / 3;
            } else {
                params.width = DimenUtils.getScreenWidth(context) / 3;
            }
            params.height = params.width * 16 / 9;
            params.topMargin = 100;
            params.leftMargin = DimenUtils.getScreenWidth(context) - params.width - margin;
            setLayoutParams(params);
        }
        currentHeight = params.height;
        currentWidth = params.width;
        currentLeftMargin = params.leftMargin;
        currentTopMargin = params.topMargin;
        // Clears the last drag rectangle so that coordinates from the previous orientation are not
        // reused.
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
    }

    /**
     * Sizes the inner video view with the same portrait formula as updateOrientation, makes the
     * window visible and resets it to the portrait position; the view lookup is redone if
     * memberVideoView is missing.
     */
    public void setUserModel(HXMeetingUserInfoModel hxMeetingUserInfoModel) {
        try {
            if (memberVideoView == null) {
                initView();
            }

            int width, height;
            if (isShowOptionBar) {
                width = (DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, -20)) / 3;
            } else {
                width = DimenUtils.getScreenWidth(context) / 3;
            }
            height = width * 16 / 9;
            memberVideoView.setVideoSize(width, height);
            setVisibility(View.VISIBLE);
            updateOrientation(false);

        } catch (Exception e) {

        }

    }

    /**
     * Last rectangle computed during a drag or snap and passed to layout().
     */
    int left, right, top, bottom;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts as non-draggable; the long-press timer decides whether it
                // becomes a drag.
                isDrag = false;
                downX = event.getX();
                downY = event.getY();
                //当按钮被按下的时候发送一个延迟消息 时间为1秒 1秒后将mLongClickRunnable入列,并执行
                mHandler.postDelayed(mLongClickRunnable, 1000);

                break;

            case MotionEvent.ACTION_MOVE:
                if (isDrag) {
                    //当拖动状态确定以后请求父控件及祖宗控件不要拦截该事件

                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Offset from the down point in view coordinates. Because layout() moves the
                    // view, the next event's getX is relative to the new position, so the delta
                    // keeps following the finger.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    left = (int) (getLeft() + moveX);
                    right = left + width;
                    top = (int) (getTop() + moveY);
                    bottom = top + height;

                    // Moves of 3 px or less on both axes are ignored, so small jitter does not
                    // relayout the view.
                    if (Math.abs(moveX) > 3 || Math.abs(moveY) > 3) {
                        //竖屏
                        //处理边界
                        if (isPort) {

                            // Portrait clamps the window horizontally to within margin of both
                            // screen edges and vertically to below the status bar plus margin.
                            // Example: with margin 30 and a computed left of -50, left becomes 30
                            // and right becomes 30 + width.
                            if (left < margin) {
                                left = margin;
                                right = left + width;
                            } else if (right > (maxWidth - margin)) {
                                right = maxWidth - margin;
                                left = right - width;
                            }

                            if (top < margin + DimenUtils.getStatusBarHeight(context)) {
                                top = margin + DimenUtils
                                        .getStatusBarHeight(context);
                                bottom = top + height;
                            } else if (bottom > (maxHeight - margin + DimenUtils.getStatusBarHeight(context))) {
                                bottom = maxHeight - margin + DimenUtils
                                        .getStatusBarHeight(context);
                                top = bottom - height;
                            }
                        } else {
                            // Landscape clamps the same way but without the status bar offset.
                            if (left < margin) {
                                left = margin;
                                right = left + width;
                            } else if (right > (maxWidth - margin)) {
                                right = maxWidth - margin;
                                left = right - width;
                            }
                            if (top < margin) {
                                top = margin;
                                bottom = top + height;
                            } else if (bottom > (maxHeight - margin)) {
                                bottom = maxHeight - margin;
                                top = bottom - height;
                            }
                        }
                        // layout() moves the view at once without touching LayoutParams; those are
                        // updated only when the finger lifts.
                        layout(left, top, right, bottom);
                    }

                    return true;
                } else {
                    //当拖动状态没确定以前 一旦它检测到该控件在挪动应该主动让父控件接管事件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    //在此处判断当前xy的位置,距离左侧距离<屏幕的一半  上边界<屏幕的一半  则是左上
                    if (getLeft() < maxWidth / 2) {
                        if (getTop() < maxHeight / 2) {
                            //左上
                            left = margin;
                            right = left + width;
                            top = margin + (isPort ? DimenUtils.getStatusBarHeight(context) : 0);
                            bottom = top + height;
                        } else {
                            //左下
                            left = margin;
                            right = left + width;
                            bottom = maxHeight - margin;
                            top = bottom - height;
                        }
                    } else {
                        if (getTop() < maxHeight / 2) {
                        //右上

                            right = maxWidth - margin;
                            left = right - width;
                            top = margin + (isPort ? DimenUtils.getStatusBarHeight(context) : 0);
                            bottom = top + height;
                    } else {
                        //右下
                            right = maxWidth - margin;
                            left = right - width;
                            bottom = maxHeight - margin;
                            top = bottom - height;
                    }
                }
                    layout(left, top, right, bottom);
                    // Writing the snapped position into the LayoutParams keeps it across later
                    // layout passes of the parent, which would otherwise put the view back at its
                    // old margins.
                    RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                    params.leftMargin = left;
                    params.topMargin = top;
                    setLayoutParams(params);
            }
            // 当手指离开屏幕时,如果设置为可拖动状态,就不再将该事件传递下去,将标识为复位到不可拖动状态
            mHandler.removeCallbacks(mLongClickRunnable);
            isDrag = false;

            break;

        }
        // Every event is reported as consumed, including taps that never became drags.
        return true;
    }
}
