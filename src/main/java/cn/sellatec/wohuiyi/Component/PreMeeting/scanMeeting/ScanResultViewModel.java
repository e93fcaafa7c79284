/*
 * Holds a user id string for the scan result screen, empty by default.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import androidx.lifecycle.ViewModel;

public class ScanResultViewModel extends ViewModel {
    String userId="";
}
