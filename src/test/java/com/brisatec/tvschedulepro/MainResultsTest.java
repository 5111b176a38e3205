/*
 * Tests the screens that MainActivity starts for a result. start clicks a button and builds the
 * child from the intent that was started for a result, and handBack passes that child's result
 * code and data to MainActivity and waits for the table's row count. headerPopup does the same for
 * a channel header's DeletePopup. setUp serves one program each for JTBC, tvN DRAMA and KBS1. The
 * tests cover adding channels by category and by search, deleting a channel, entering a custom
 * number with its validation, and the font size and now-button settings.
 */
package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisatec.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the screens started from MainActivity hand back, and how the table follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainResultsTest {

    SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = SearchStub.start("program|JTBC|20:00|뉴스룸", "program|tvN DRAMA|21:00|드라마", "program|KBS1|9:00|아침마당");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts what the click started, and hands its result back to MainActivity. */
    static <T extends Activity> T start(MainActivity main, int button, Class<T> type) {
        // The child is built from the very intent started for a result, so handBack can pass
        // child.getIntent() and receiveResult can match it to its request code.
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * If the child never set a result, the code read here is RESULT_CANCELED and the result intent
     * is null.
     */
    static void handBack(MainActivity main, Activity child, int rows) throws InterruptedException {
        shadowOf(main).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        LinearLayout table = main.findViewById(R.id.ll_table);
        SearchStub.waitFor(() -> table.getChildCount() == rows);
    }

    /**
     * Clicks the header of the given row and builds the DeletePopup it started for a result.
     */
    static DeletePopup headerPopup(MainActivity main, int row) {
        ((LinearLayout) main.findViewById(R.id.ll_channel)).getChildAt(row).performClick();
        return Robolectric.buildActivity(DeletePopup.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    static ListView offered(AddBroadcastActivity add) {
        return add.findViewById(R.id.listview_add);
    }

    /**
     * Linear scan of the adapter for an exact broadcast name match.
     */
    static boolean offers(AddBroadcastActivity add, String name) {
        for (int i = 0; i < add.adapter.getCount(); i++) {
            if (((IconTextItem) add.adapter.getItem(i)).getBroadcast().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void channelsAddedByCategoryAndBySearchShowAsRows() throws Exception {
        MainActivity main = MainActivityTest.launch(0);

        AddBroadcastActivity add = start(main, R.id.btn_add, AddBroadcastActivity.class);
        // All 98 channels are offered unfiltered; spinner position 2 narrows them to four, with
        // JTBC first.
        assertEquals(98, add.adapter.getCount());
        ((Spinner) add.findViewById(R.id.spinner_category)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, add.adapter.getCount());
        assertEquals("JTBC", ((IconTextItem) add.adapter.getItem(0)).getBroadcast());
        // Clicking an offered channel saves it and finishes the screen, which gives MainActivity
        // its first row.
        shadowOf(offered(add)).performItemClick(0);
        assertTrue(add.isFinishing());
        handBack(main, add, 1);

        add = start(main, R.id.btn_add, AddBroadcastActivity.class);
        // JTBC is saved now, so it is no longer offered.
        assertFalse(offers(add, "JTBC"));
        // The row view is built directly to check that setText at index 0 writes into the
        // broadcast text view.
        IconTextView row = new IconTextView(add, (IconTextItem) add.adapter.getItem(0));
        row.setText(0, "KBS1");
        assertEquals("KBS1", ((TextView) row.findViewById(R.id.txv_listview_broadcast)).getText().toString());
        ((EditText) add.findViewById(R.id.edt_search)).setText("tvn d");
        assertEquals(1, add.adapter.getCount());
        shadowOf(offered(add)).performItemClick(0);
        handBack(main, add, 2);

        assertEquals("tvN DRAMA\n", MainActivityTest.header(main, 1));
        assertEquals("드라마\n21:00 ~ 24:00  ", MainActivityTest.cell(main, 1, 0));
        // The saved row takes its category and logo key from the offered entry.
        try (Cursor cursor = main.db.rawQuery("SELECT cable, bimg FROM brisatec_tvschedule WHERE title = 'JTBC'", null)) {
            cursor.moveToFirst();
            assertEquals("종합편성", cursor.getString(0));
            assertEquals("jtbc", cursor.getString(1));
        }
    }

    @Test
    public void popupDeletesAChannel() throws Exception {
        MainActivityTest.save("KBS1", "지상파", "kbs1", null);
        MainActivityTest.save("JTBC", "종합편성", "jtbc", null);
        MainActivity main = MainActivityTest.launch(2);
        DeletePopup popup = headerPopup(main, 0);
        popup.findViewById(R.id.btn_delete).performClick();
        // Deleting the first channel leaves one row, so JTBC moves up to row 0.
        handBack(main, popup, 1);
        assertEquals("JTBC\n", MainActivityTest.header(main, 0));
    }

    @Test
    public void customNumberIsSetThroughTheInputDialogAndBadEntriesAreRefused() throws Exception {
        MainActivityTest.save("KBS1", "지상파", "kbs1", null);
        MainActivity main = MainActivityTest.launch(1);
        SettingActivity setting = start(main, R.id.btn_setting, SettingActivity.class);
        // Picking the custom number setting is what makes the header popup show the input button
        // below.
        setting.findViewById(R.id.rb_custom_ch_number).performClick();
        handBack(main, setting, 1);

        DeletePopup popup = headerPopup(main, 0);
        assertEquals(android.view.View.VISIBLE, popup.findViewById(R.id.btn_input_ch_number).getVisibility());
        popup.findViewById(R.id.btn_input_ch_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("KBS1", ((TextView) dialog.findViewById(R.id.txv_ch_name)).getText().toString());
        EditText edit = dialog.findViewById(R.id.edt_title);
        // A blank entry and a five-digit one are both refused with a toast and leave the popup
        // open.
        for (String bad : new String[]{"  ", "12345"}) {
            edit.setText(bad);
            dialog.findViewById(R.id.btn_write).performClick();
            assertEquals("공백 또는 4자리 이상은 입력할 수 없습니다", ShadowToast.getTextOfLatestToast());
            assertFalse(popup.isFinishing());
        }
        // A four-digit entry is accepted, the popup returns, and the header shows the number.
        edit.setText("1004");
        dialog.findViewById(R.id.btn_write).performClick();
        handBack(main, popup, 1);
        assertEquals("KBS1\n1004", MainActivityTest.header(main, 0));
    }

    @Test
    public void fontSizeChangedInSettingsRedrawsTheTable() throws Exception {
        MainActivityTest.save("KBS1", "지상파", "kbs1", null);
        MainActivity main = MainActivityTest.launch(1);
        SettingActivity setting = start(main, R.id.btn_setting, SettingActivity.class);
        setting.findViewById(R.id.rb_fontsize_large).performClick();
        // the last change's result (106, now button) stands for both
        setting.findViewById(R.id.rb_now_button_hidden).performClick();
        // The back press finishes settings with the result of the last change.
        setting.onBackPressed();
        handBack(main, setting, 1);
        assertEquals(android.view.View.GONE, main.findViewById(R.id.btn_now).getVisibility());
        LinearLayout row = (LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_table)).getChildAt(0);
        // The large font is expected to set 14 sp on the first program cell, child 1;
        // scaledDensity turns sp into the pixels that getTextSize reports.
        float scaled = main.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(14 * scaled, ((TextView) row.getChildAt(1)).getTextSize(), 0.01);

        // the overlay permission screen's return (RESULT_OK, no intent) changes nothing
        setting = start(main, R.id.btn_setting, SettingActivity.class);
        setting.PermissionOverlay();
        setting.finish();
        handBack(main, setting, 1);
        // After the overlay screen's return the cell keeps its 14 sp size.
        assertEquals(14 * scaled, ((TextView) ((LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_table)).getChildAt(0)).getChildAt(1)).getTextSize(), 0.01);
    }
}
