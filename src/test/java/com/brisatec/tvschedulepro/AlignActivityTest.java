/*
 * Drives the channel reordering screen under Robolectric. setUp starts the search server and saves
 * three channels straight into the database, and each test launches MainActivity with those three
 * table rows and opens AlignActivity through its button. The first test calls the ItemTouchHelper
 * callback directly to move one row and swipe another away, hands the result back to MainActivity
 * and checks the new header order. The second checks that leaving without a change gives
 * RESULT_CANCELED.
 */
package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AlignActivityTest {

    SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = SearchStub.start();
        MainActivityTest.save("KBS1", "지상파", "kbs1", null);
        // MBC is the only channel saved with a number, so the later header check can tell that the
        // custom-number setting is in effect ("MBC\n11" against "KBS1\n").
        MainActivityTest.save("MBC", "지상파", "mbc", "11");
        MainActivityTest.save("SBS", "지상파", "sbs", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the align button and builds AlignActivity from the intent MainActivity started for a
     * result, so its result can later be handed back with MainResultsTest.handBack.
     */
    static AlignActivity open(MainActivity main) {
        return MainResultsTest.start(main, R.id.btn_align, AlignActivity.class);
    }

    @Test
    public void dragReordersAndSwipeRemovesAndTheTableFollows() throws Exception {
        MainActivity main = MainActivityTest.launch(3);
        AlignActivity align = open(main);
        RecyclerView list = align.findViewById(R.id.my_recycler_view);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("KBS1", ((TextView) first.findViewById(R.id.txv_btitle)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.imgv_appicon)).getDrawable());

        // ItemTouchHelper keeps its callback in the private field mCallback; reading it by
        // reflection lets the test call onMove and onSwiped without simulating touch gestures.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(align.mItemTouchHelper);
        // Moving position 0 onto 1 puts MBC ahead of KBS1, and swiping position 2 removes SBS,
        // which leaves the two rows handBack waits for below.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        callback.onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.END);
        align.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(align).getResultCode());
        assertEquals(Define.RELOAD_DATA, shadowOf(align).getResultIntent().getIntExtra("result", 0));

        // The custom-number setting is stored and reread before the result is handed back, so the
        // redrawn header shows MBC's saved "11".
        main.getSharedPreferences(Define.SPF_NAME, Activity.MODE_PRIVATE).edit().putInt("selectBroadcast", Define.CUSTOM_CH_NUMBER).commit();
        main.readSetting();
        MainResultsTest.handBack(main, align, 2);
        assertEquals("MBC\n11", MainActivityTest.header(main, 0));
        assertEquals("KBS1\n", MainActivityTest.header(main, 1));
    }

    @Test
    public void backWithoutChangeReturnsNothing() throws Exception {
        AlignActivity align = open(MainActivityTest.launch(3));
        // No drag or swipe happened, so the back press is expected to set no OK result.
        align.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(align).getResultCode());
    }
}
