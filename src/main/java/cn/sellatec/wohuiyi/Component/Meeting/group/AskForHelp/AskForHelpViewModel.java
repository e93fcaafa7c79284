/*
 * Holds no state; AskForHelpFragment obtains it through ViewModelProvider.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AskForHelp;

import androidx.lifecycle.ViewModel;

public class AskForHelpViewModel extends ViewModel {


    public AskForHelpViewModel() {
    }
}
