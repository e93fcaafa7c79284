/*
 * Empty view model for the collaborator settings fragment; it keeps no state and has no methods.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMemberSettings;

import androidx.lifecycle.ViewModel;

public class CollaborativeMemberSettingsViewModel extends ViewModel {

    public CollaborativeMemberSettingsViewModel(){

    }

}
