/*
 * Tests RankActivity, the ratings list opened from MainActivity's rank button. The server lines
 * "date|group|range" give each group's date range and "rating|group|title|channel|value" give its
 * rows. open waits until the loading view is gone and idles the looper so that rows are bound. The
 * tests check that rows from several groups merge into one list sorted by rating and numbered by
 * position, that a drag through the attached callback reorders the data, and that a group with no
 * rows leaves the others.
 */
package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.stubs.SearchServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    SearchServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    static RankActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_rank).performClick();
        RankActivity rank = SearchStub.setUp(Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()));
        // The loading view goes GONE when the fetch is done; idling afterwards lets the
        // RecyclerView bind view holders.
        SearchStub.waitFor(() -> rank.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return rank;
    }

    /**
     * Joins number, title, channel and rating with single spaces. findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, so the list must be bound first.
     */
    static String row(RankActivity rank, int position) {
        View item = ((RecyclerView) rank.findViewById(R.id.listview_rank_list)).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.txv_number)).getText() + " " + ((TextView) item.findViewById(R.id.txv_title)).getText()
                + " " + ((TextView) item.findViewById(R.id.txv_broadcast)).getText() + " " + ((TextView) item.findViewById(R.id.txv_rating)).getText();
    }

    @Test
    public void threeGroupsMergeSortedByRatingAndARowCanBeDragged() throws Exception {
        // Ratings 9.5, 4.0, 12.25 and 5.1 sort to 12.25, 9.5, 5.1, 4.0. 12.25% ranks above 9.5%,
        // so they are compared as numbers; compared as text, "12.25%" would sort below "9.5%".
        server = SearchStub.start(
                "date|주간 지상파 시청률|12.07 ~ 12.13",
                "rating|주간 지상파 시청률|KBS 뉴스9|KBS1|9.5%",
                "rating|주간 지상파 시청률|런닝맨|SBS|4.0%",
                "date|주간 종합편성 시청률|12.07 ~ 12.13",
                "rating|주간 종합편성 시청률|최강야구|JTBC|12.25%",
                "date|주간 케이블 시청률|12.07 ~ 12.13",
                "rating|주간 케이블 시청률|유 퀴즈|tvN|5.1%");
        RankActivity rank = open();

        // All three groups share one range, which the header shows after a fixed label.
        assertEquals("주간 시청률 12.07 ~ 12.13", ((TextView) rank.findViewById(R.id.txv_time)).getText().toString());
        assertEquals(4, rank.mAdapter.getItemCount());
        assertEquals("1 최강야구 JTBC 12.25%", row(rank, 0));
        assertEquals("2 KBS 뉴스9 KBS1 9.5%", row(rank, 1));
        // SBS's 4.0% is the lowest of the four ratings, so it is numbered 4.
        assertEquals("4 런닝맨 SBS 4.0%", row(rank, 3));

        // the drag goes through the callback that RankActivity attached
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView list = rank.findViewById(R.id.listview_rank_list);
        ((ItemTouchHelper.Callback) callback.get(rank.mItemTouchHelper)).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // onMove swaps the first two entries in makeData itself.
        assertEquals("KBS 뉴스9", rank.makeData.get(0).getTitle());
        assertEquals("최강야구", rank.makeData.get(1).getTitle());
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebind the ranks stay 1 and 2 by position while titles and ratings swap, so
        // the number comes from the position, not from the rating.
        assertEquals("1 KBS 뉴스9 KBS1 9.5%", row(rank, 0));
        assertEquals("2 최강야구 JTBC 12.25%", row(rank, 1));

        // a fetch's background part leaves the list bound to the screen as it is
        rank.new AppTask().doInBackground("주간 케이블 시청률");
        assertEquals(4, rank.mAdapter.getItemCount());

        // the list-view form of the rows binds each row's logo as well
        RankListViewAdapter adapter = new RankListViewAdapter(rank, rank.makeData);
        assertEquals("KBS1", ((TextView) adapter.getView(0, null, list).findViewById(R.id.txv_title)).getText().toString());
    }

    @Test
    public void aGroupWithoutRowsLeavesTheOthers() throws Exception {
        // There are no lines for the general-programming group. The two date lines have different
        // ranges, and the header is expected to show the cable group's later one.
        server = SearchStub.start(
                "date|주간 지상파 시청률|12.07 ~ 12.13",
                "rating|주간 지상파 시청률|KBS 뉴스9|KBS1|9.5%",
                "date|주간 케이블 시청률|12.14 ~ 12.20",
                "rating|주간 케이블 시청률|유 퀴즈|tvN|15.1%");
        RankActivity rank = open();
        assertEquals("주간 시청률 12.14 ~ 12.20", ((TextView) rank.findViewById(R.id.txv_time)).getText().toString());
        assertEquals(2, rank.mAdapter.getItemCount());
        // 15.1% ranks above 9.5%, so the cable row comes first.
        assertEquals("1 유 퀴즈 tvN 15.1%", row(rank, 0));
    }
}
