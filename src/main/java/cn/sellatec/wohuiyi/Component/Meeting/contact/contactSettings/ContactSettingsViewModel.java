/*
 * Empty view model requested by the settings fragment; it carries no state.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.contactSettings;

import androidx.lifecycle.ViewModel;

public class ContactSettingsViewModel extends ViewModel {
}
