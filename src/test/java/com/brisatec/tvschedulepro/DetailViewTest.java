/*
 * Tests DetailView, the per-channel schedule list. openFromTable reaches it as a user would: it
 * saves one channel, launches MainActivity with one row, clicks the channel header to start
 * DeletePopup, then clicks its detail button and builds DetailView through SearchStub.setUp. Each
 * test starts its own server with the program lines it needs, and tearDown stops it, so every test
 * has to assign server. The tests cover the date row, flags and selection of the schedule, the
 * alarm button's extras, an unserved channel, and the live-source dialog.
 */
package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatec.stubs.SearchServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailViewTest {

    SearchServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the table: the channel's header, then the popup's detail button. */
    static DetailView openFromTable(String channel, String bimg) throws Exception {
        // The channel is saved with no number before launch, because launch waits for exactly one
        // table row.
        MainActivityTest.save(channel, "지상파", bimg, null);
        MainActivity main = MainActivityTest.launch(1);
        ((android.widget.LinearLayout) main.findViewById(R.id.ll_channel)).getChildAt(0).performClick();
        // The header click starts DeletePopup with a plain start, so its intent is taken with
        // getNextStartedActivity and reused to build the popup.
        DeletePopup popup = Robolectric.buildActivity(DeletePopup.class, shadowOf(main).getNextStartedActivity()).setup().get();
        popup.findViewById(R.id.btn_view_detail).performClick();
        return SearchStub.setUp(Robolectric.buildActivity(DetailView.class, shadowOf(popup).getNextStartedActivity()));
    }

    @Test
    public void scheduleHighlightsTheProgramOnNowAndItsAlarmButtonOpensThePopup() throws Exception {
        // The third program starts one minute before now, so it is the one on air. At 10:30, for
        // example, now is 630 and the line's time is hhmm(629).
        int now = SearchStub.minuteOfDay();
        // Four program lines are served, but the list is expected to hold four items: the date row
        // plus three programs. So the line with the incomplete time "1: " is not listed, and the
        // last line carries the extra "span" field.
        server = SearchStub.start(
                "program|KBS1|0:00|새벽 뉴스",
                "program|KBS1|1: |시간 없는 방송",
                "program|KBS1|" + SearchStub.hhmm(now - 1) + "|지금 방송",
                "program|KBS1|23:59|마감 뉴스|span");
        DetailView detail = openFromTable("KBS1", "kbs1");
        SearchStub.waitFor(() -> detail.adapter.getCount() == 4);
        // Idling the main looper lets the ListView lay out its rows before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ListView) detail.findViewById(R.id.listview_detail)).getChildCount());

        assertEquals("KBS1", ((TextView) detail.findViewById(R.id.txv_detail_toolbar)).getText().toString());
        IconTextItem2 header = (IconTextItem2) detail.adapter.getItem(0);
        assertEquals(1, header.getFlag());
        assertEquals(Util.getDate(), header.getTitle());
        // Flag 1 marks the date row, 2 the program on air and 0 every other program.
        int[] flags = {0, 2, 0};
        String[] titles = {"새벽 뉴스", "지금 방송", "마감 뉴스"};
        for (int i = 0; i < 3; i++) {
            IconTextItem2 item = (IconTextItem2) detail.adapter.getItem(i + 1);
            assertEquals(titles[i], item.getTitle());
            assertEquals(flags[i], item.getFlag());
        }
        assertEquals("0:00", ((IconTextItem2) detail.adapter.getItem(1)).getTime());
        // The list's selection is expected at position 1, one row above the on-air program at
        // position 2.
        assertEquals(1, ((ListView) detail.findViewById(R.id.listview_detail)).getSelectedItemPosition());

        ListView list = detail.findViewById(R.id.listview_detail);
        // getView with a null convertView inflates the on-air row fresh; its alarm button should
        // start AlramPopup with that program's time, title, today's date and the channel.
        View row = detail.adapter.getView(2, null, list);
        row.findViewById(R.id.ibtn_alram).performClick();
        Intent alarm = shadowOf(detail).getNextStartedActivity();
        assertEquals(AlramPopup.class.getName(), alarm.getComponent().getClassName());
        assertEquals(SearchStub.hhmm(now - 1), alarm.getStringExtra("time"));
        assertEquals("지금 방송", alarm.getStringExtra("title"));
        assertEquals(Util.getDate(), alarm.getStringExtra("date"));
        assertEquals("KBS1", alarm.getStringExtra("broadcast"));

        // a later fetch's background part leaves the list on screen as it is
        detail.new AppTask().doInBackground("지상파", "KBS1");
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getCount());
    }

    @Test
    public void channelWithoutProgramsShowsOnlyTheDateRow() throws Exception {
        // The server has programs only for MBC, so KBS2 gets just the date row, which is then the
        // selected position.
        server = SearchStub.start("program|MBC|9:00|다른 채널");
        DetailView detail = openFromTable("KBS2", "kbs2");
        SearchStub.waitFor(() -> detail.adapter.getCount() == 1);
        assertEquals(1, ((IconTextItem2) detail.adapter.getItem(0)).getFlag());
        assertEquals(0, ((ListView) detail.findViewById(R.id.listview_detail)).getSelectedItemPosition());
    }

    @Test
    public void liveButtonListsTheSourcesAndEachOpensItsAddress() throws Exception {
        server = SearchStub.start();
        // The intent is built by hand, so the table is bypassed. url and source are
        // comma-separated lists paired by index, and their two entries become two dialog rows
        // while the third row stays gone.
        Intent intent = new Intent().putExtra("broadcastname", "JTBC").putExtra("cable", "")
                .putExtra("url", "https://tv.example/jtbc,http://home.example/jtbc").putExtra("source", "TVING,HOMEPAGE")
                .putExtra("number", 2).putExtra("broadcast", "JTBC").putExtra("logoImg", "jtbc");
        DetailView detail = SearchStub.setUp(Robolectric.buildActivity(DetailView.class, intent));
        View live = detail.findViewById(R.id.btn_tv_live);
        assertEquals(View.VISIBLE, live.getVisibility());

        live.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("티빙에서 보기", ((TextView) dialog.findViewById(R.id.txv_tv_show_1)).getText().toString());
        assertEquals("홈페이지에서 보기", ((TextView) dialog.findViewById(R.id.txv_tv_show_2)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_tv_show_3).getVisibility());
        // Clicking the second entry opens the second URL of the list with ACTION_VIEW.
        dialog.findViewById(R.id.ll_tv_show_2).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://home.example/jtbc", view.getDataString());
    }
}
