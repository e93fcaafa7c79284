/*
 * Empty ViewModel for the video preview screen, holding no state.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.VideoPreview;

import androidx.lifecycle.ViewModel;

public class VideoPreviewViewModel extends ViewModel {
}
