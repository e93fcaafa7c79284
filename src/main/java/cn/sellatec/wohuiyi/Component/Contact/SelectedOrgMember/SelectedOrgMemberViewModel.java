/*
 * Holds no state; the selected-members screen reads its data from ContactDataHolder.
 */
package cn.sellatec.wohuiyi.Component.Contact.SelectedOrgMember;

import androidx.lifecycle.ViewModel;

public class SelectedOrgMemberViewModel extends ViewModel {

}
