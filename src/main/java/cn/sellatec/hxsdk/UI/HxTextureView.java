/*
 * Renders WebRTC video into a texture view whose drawing is clipped to an 8dp rounded outline.
 * Each instance gets a random id, which appears in its string form. The size, mirror and
 * render-mode setters pass straight through to the layout params and the renderer.
 */
package cn.sellatec.hxsdk.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.hx.hxutils.DimenUtils;

import java.util.UUID;

import org.webrtc.RendererCommon;
import org.webrtc.TextureViewRenderer;

public class HxTextureView extends TextureViewRenderer {

    private String instanceId = "";

    private float mCornerRadius;

    public HxTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // The radius must be set before init() runs, because init() builds the outline provider
        // from it.
        mCornerRadius = DimenUtils.dp2px(getContext(), 8.0F);
        init();
    }

    public HxTextureView(Context context) {
        this(context, null);
    }

    public HxTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if (this.instanceId.isEmpty()) {
            this.instanceId = UUID.randomUUID().toString().replace("-", "");
        }
        Log.e("'tester'", "instanceId=" + this.instanceId);
        setOutlineProvider(new TextureVideoViewOutlineProvider(mCornerRadius));
        setClipToOutline(true);
    }

    public void setSize(int width, int height) {
        // The view must already have layout params, for example after it is added to a parent,
        // because these lines write into them.
        this.getLayoutParams().width = width;
        this.getLayoutParams().height = height;
        requestLayout();
        invalidate();
    }

    public void setVideoMirror(boolean mirror) {
        setMirror(mirror);
    }

    public void setVideoRenderMode(RendererCommon.VideoRenderMode mode) {
        setRenderMode(mode);
    }

    @Override
    public String toString() {
        String hashStr = Integer.toHexString(hashCode());
        String instanceStr = "";
        try {
            // The id from init() has 32 hex characters, so this keeps the first 8; a hash of
            // 1a2b3c gives 1a2b3c_ followed by those 8.
            instanceStr = this.instanceId.substring(0, 8);
        } catch (Exception ignored) {
        }
        return String.format("%s_%s", hashStr, instanceStr);
    }

}
