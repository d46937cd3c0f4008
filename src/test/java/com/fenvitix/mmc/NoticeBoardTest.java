/*
 * Opens the notice board from the drawer and checks its title and that exactly two notices are
 * listed with the newer one first. It then taps the first row and reads the notice back from the
 * dialog that opens.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.fragments.institute.NoticeBoardFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The notice board from the drawer; a notice opens in full. */
public class NoticeBoardTest extends MessagesTestBase {

    @Test
    public void noticesNewestFirstAndATapShowsTheWholeNotice() {
        InstituteActivity host = logIn("school1", "123456");
        drawer(host, R.id.nav_notice_board);
        NoticeBoardFragment board = shown(host, NoticeBoardFragment.class);
        RecyclerView list = view(board, R.id.rv_notice_list);
        waitFor("the notices", () -> count(list) > 0);

        assertEquals("বিজ্ঞপ্তি বোর্ড", host.getTitle().toString());
        assertEquals(View.GONE, view(board, R.id.empty_layout).getVisibility());
        // `school1`'s data holds exactly two notices.
        assertEquals(2, count(list));
        assertEquals("ল্যাপটপ রক্ষণাবেক্ষণ", text(list, 0, R.id.tv_title));
        assertEquals("মাল্টিমিডিয়া ক্লাসের রিপোর্ট", text(list, 1, R.id.tv_title));

        Dialog before = ShadowDialog.getLatestDialog();
        // Position 0 is bound, having just been read through `text`.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog's decor view is searched, since the notice views sit in its window.
        View notice = dialogAfter(before).getWindow().getDecorView();
        assertEquals("ল্যাপটপ রক্ষণাবেক্ষণ", text(notice, R.id.tv_title));
        // the line break of the notice is kept
        assertEquals("ল্যাপটপ ও প্রজেক্টর ব্যবহারের পরে বন্ধ করে রাখুন।\nধুলাবালি থেকে দূরে রাখুন।",
                text(notice, R.id.tv_message).trim());
    }
}
