/*
 * Routes to the video preview screen through RouterTable and passes an isBeauty boolean, which is
 * true for beauty and false for virtual background.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedVideoSettings;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.hx.hxutils.Router.RouterTable;

public class AdvancedVideoSettingsViewModel extends ViewModel {

    /**
     * Both methods differ only in the isBeauty value put in the bundle.
     */
    protected void gotoVirtuaBackground(Context context){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBeauty", false);
        RouterTable.startActivityWithBundle(RouterTable.VideoPreview, bundle).navigate(context);

    }
    protected void gotoBeauty(Context context){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBeauty", true);
        RouterTable.startActivityWithBundle(RouterTable.VideoPreview, bundle).navigate(context);
    }
}
