/*
 * Wraps a platform Dialog showing the loading ring layout, with or without a message line. Each
 * constructor builds the dialog at once and also publishes it through the static mLoadingDialog.
 * show(), isShowing() and dismiss() act on the instance's own dialog and swallow any exception, so
 * callers never see a failure from them.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class LoadingDialog {
    /**
     * Static: each new LoadingDialog replaces this shared dialog, so it refers to the latest one;
     * show() and dismiss() act on the instance's own dialog.
     */
    public static Dialog mLoadingDialog;
    private Dialog mDialog;
    LVCircularRing mLoadingView;

    /**
     * Puts content in the text line under the ring; the other constructor hides that line instead.
     */
    public LoadingDialog(Context context, String content)
    {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
        ShadowLayout mainView = dialogView.findViewById(R.id.dialog_view);
        mLoadingView = dialogView.findViewById(R.id.lv_circularring);
        TextView tvContent = dialogView.findViewById(R.id.loading_text);
        tvContent.setText(content);

        mLoadingDialog = mDialog = new Dialog(context, R.style.loading_dialog);
        // Touches outside do not close it; the cancelable flag is left at the Dialog default.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(mainView, new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public LoadingDialog(Context context)
    {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
        ShadowLayout mainView = dialogView.findViewById(R.id.dialog_view);
        mLoadingView = dialogView.findViewById(R.id.lv_circularring);
        TextView tvContent = dialogView.findViewById(R.id.loading_text);
        // GONE rather than INVISIBLE, so the absent text takes no space in the layout.
        tvContent.setVisibility(View.GONE);

        mLoadingDialog = mDialog = new Dialog(context, R.style.loading_dialog);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(mainView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void show()
    {
        try {
            mDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Returns false both when the dialog is not showing and when the check throws.
     */
    public boolean isShowing()
    {
        try {
            return mDialog.isShowing();
        }catch (Exception e){

        }
        return false;
    }

    public void dismiss()
    {
        try {
            // Checking isShowing first makes repeated dismiss() calls do nothing after the first.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch (Exception e){

        }
    }
}
