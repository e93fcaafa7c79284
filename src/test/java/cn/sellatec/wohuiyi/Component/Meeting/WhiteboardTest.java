package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Service.iInterface.IHxWhiteBoardService;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingHomeFragment;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardTextureView2;
import cn.sellatec.wohuiyi.R;
import standin.Participant;

/** A whiteboard in a meeting with others: shown when another shares one; the board's drawing kept by the engine. */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardTest extends WithOthers {

    @Test
    public void aWhiteboardSharedByAnotherIsShownWithItsSharer() throws Exception {
        Activity meeting = hostMeeting();
        Participant li = other("13900000002", "李四");
        li.join(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId(), "");
        li.share("WhiteBoard");
        await(() -> meeting.findViewById(R.id.root_share_screen).getVisibility() == View.VISIBLE);
        assertEquals(li.memUuid(), HXSdk.getInstance().getMeetingService().getHxShareRenderService().getViewSharingSource());
        assertEquals("李四", HXSdk.getInstance().getMeetingService().getHxShareService().getWhiteBoardMemberList().get(0).getUserName());
        li.stopShare();
        await(() -> meeting.findViewById(R.id.root_share_screen).getVisibility() != View.VISIBLE);
    }

    /** Hosts a meeting and shows the board by the share state the board's item posts. */
    private Activity boardShown() throws Exception {
        Activity meeting = hostMeeting();
        MeetingHomeFragment home = null;
        for (Fragment f : ((FragmentActivity) meeting).getSupportFragmentManager().getFragments())
            if (f instanceof MeetingHomeFragment) home = (MeetingHomeFragment) f;
        java.lang.reflect.Field vm = MeetingHomeFragment.class.getDeclaredField("mViewModel");
        vm.setAccessible(true);
        ((cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingHomeFragmentViewModel) vm.get(home)).setIsShareing(0);
        idle();
        return meeting;
    }

    private static void stroke(View board, float x, float y) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 20, y + 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 20, y + 20, 0));
    }

    /**
     * The board's rules: strokes drawn on the app's board view are kept, the bar's previous and
     * next step undo and redo them, clearing empties the board. (No item of the share sheet opens
     * the board, so it is opened by the share state the board's item posts.)
     */
    @Test
    public void strokesOnTheBoardAreUndoneRedoneAndCleared() throws Exception {
        Activity meeting = boardShown();
        ViewGroup boards = meeting.findViewById(R.id.white_board_view);
        View board = boards.getChildAt(0);
        assertTrue(board instanceof WhiteboardTextureView2);
        IHxWhiteBoardService engine = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService();
        stroke(board, 10, 10);
        stroke(board, 50, 50);
        assertTrue(engine.isUndo());
        assertFalse(engine.isRedo());

        View bar = meeting.findViewById(R.id.whiteboard_option_bar);
        tap(meeting, "批注"); // the collapsed bar opens its tools and steps
        bar.findViewById(R.id.iv_normal_previous).performClick();
        assertTrue(engine.isRedo());
        bar.findViewById(R.id.iv_normal_next_step).performClick();
        assertFalse(engine.isRedo());
        bar.findViewById(R.id.iv_normal_previous).performClick();
        bar.findViewById(R.id.iv_normal_previous).performClick();
        assertFalse(engine.isUndo());
        stroke(board, 10, 10);
        assertFalse(engine.isRedo()); // a new stroke drops what was undone
        bar.findViewById(R.id.ll_narmal_clear_my_comments).performClick();
        assertFalse(engine.isUndo());
    }

    /** Blue chosen for the pen, and for a half see-through shape, draws blue (as the share's tools draw it). */
    @Test
    public void blueChosenForThePenAndAShapeDrawsBlue() throws Exception {
        Activity meeting = boardShown();
        IHxWhiteBoardService engine = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService();
        View bar = meeting.findViewById(R.id.whiteboard_option_bar);
        tap(meeting, "批注");
        bar.findViewById(R.id.iv_bottom_pen).performClick();
        bar.findViewById(R.id.rb_pen_color_blue).performClick();
        assertEquals("#FF0869FF", engine.getDrawColor());
        bar.findViewById(R.id.iv_bottom_shape).performClick();
        bar.findViewById(R.id.rb_shape_fill2).performClick();
        bar.findViewById(R.id.rb_shape_color_blue).performClick();
        assertEquals("#800869FF", engine.getDrawColor());
    }

    /** Deleting the selected last page shows the page before it on the board (not the deleted one). */
    @Test
    public void deletingTheSelectedLastPageShowsThePageBefore() throws Exception {
        Activity meeting = boardShown();
        ViewGroup boards = meeting.findViewById(R.id.white_board_view);
        View first = boards.getChildAt(0);
        View bar = meeting.findViewById(R.id.whiteboard_option_bar);
        bar.findViewById(R.id.iv_add_page).performClick();
        bar.findViewById(R.id.iv_add_whiteboard_page).performClick();
        idle();
        assertTrue(boards.getChildAt(0) != first);
        android.widget.GridView pages = bar.findViewById(R.id.grid_view);
        pages.getAdapter().getView(1, null, pages).findViewById(R.id.iv_more).performClick();
        idle();
        tap(meeting, meeting.getString(R.string.delete_page));
        tap(meeting, meeting.getString(R.string.delete));
        assertEquals(1, boards.getChildCount());
        assertTrue(boards.getChildAt(0) == first);
    }
}
