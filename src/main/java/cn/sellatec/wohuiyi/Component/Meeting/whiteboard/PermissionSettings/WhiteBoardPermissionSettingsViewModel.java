/*
 * Offers two helpers that show an UpPopMenu holding one content resource anchored to a target
 * view: showDesPop uses the menu's own placement, while showDesPopByXy passes fixed offsets.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.PermissionSettings;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModel;

import cn.sellatec.wohuiyi.Core.UpPopMenu;

import com.hx.hxutils.DimenUtils;

public class WhiteBoardPermissionSettingsViewModel extends ViewModel
{

    protected void showDesPop(Context context, View target,int rid){

        UpPopMenu dialog =new UpPopMenu(context);
        dialog.addContent(rid);
        dialog.show(target);

    }

    protected void showDesPopByXy(Context context, View target,int rid){

        int[] gglocal = new int[2];
        target.getLocationInWindow(gglocal);


        UpPopMenu dialog =new UpPopMenu(context);
        dialog.addContent(rid);
        // The 152 dp and 100 dp offsets are converted to pixels for the screen density before
        // being passed.
        dialog.showByXy(target,
                DimenUtils.dp2px(context,152.0F),DimenUtils.dp2px(context,100.0F),false);


    }

}
