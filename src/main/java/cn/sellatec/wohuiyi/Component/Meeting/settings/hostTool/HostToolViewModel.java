/*
 * Empty ViewModel that HostToolFragment obtains; it holds no state.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings.hostTool;

import androidx.lifecycle.ViewModel;

public class HostToolViewModel extends ViewModel {

    public HostToolViewModel() {
    }
}
