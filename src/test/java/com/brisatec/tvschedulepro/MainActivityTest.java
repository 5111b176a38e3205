/*
 * Tests MainActivity's schedule table and provides static helpers that the other test classes
 * reuse. save inserts a channel straight into the app's SQLite database, launch builds
 * MainActivity and waits until the table holds a given number of rows, and cell and header read
 * the shown text back. setUp serves three programs for KBS1 and one for MBC. The tests check cell
 * text and width, the alarm popup's extras, channel numbers under each setting, a database version
 * bump and the empty states.
 */
package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brisatec.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    SearchServer server;

    @Before
    public void setUp() throws Exception {
        // A cell's end time is the next program's start, or 24:00 for a channel's last program, so
        // KBS1's cells run 0:00 to 12:00, 12:00 to 12:30 and 12:30 to 24:00.
        server = SearchStub.start(
                "program|KBS1|0:00|새벽 뉴스",
                "program|KBS1|12:00|정오 뉴스",
                "program|KBS1|12:30|아침마당|span",
                "program|MBC|9:00|생방송 오늘 아침");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the database at version 2 and inserts one row; a null ch means no custom number. It
     * has to run before launch so that the new activity reads the row, and each call opens and
     * closes its own connection.
     */
    static void save(String title, String cable, String bimg, String ch) {
        SQLiteDatabase db = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "brisatec_tvschedule.db", null, 2).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("cable", cable);
        values.put("bimg", bimg);
        values.put("ch", ch);
        db.insert("brisatec_tvschedule", null, values);
        db.close();
    }

    /**
     * Returns once the table holds exactly the given number of rows, which is how the tests wait
     * for the asynchronous schedule load.
     */
    static MainActivity launch(int rows) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout table = main.findViewById(R.id.ll_table);
        SearchStub.waitFor(() -> table.getChildCount() == rows);
        return main;
    }

    /**
     * Adds 1 to the index because child 0 of each row is the empty lead-in before the first
     * program; a channel with no programs has only that child, as the last test shows.
     */
    static String cell(MainActivity main, int row, int index) {
        LinearLayout llRow = (LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_table)).getChildAt(row);
        return ((TextView) llRow.getChildAt(index + 1)).getText().toString();
    }

    /**
     * Child 1 of each header holds the text "name\nnumber", with the number empty when none is
     * shown.
     */
    static String header(MainActivity main, int row) {
        LinearLayout llHeader = (LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_channel)).getChildAt(row);
        return ((TextView) llHeader.getChildAt(1)).getText().toString();
    }

    @Test
    public void tableShowsServedProgramsAndCellOpensAlarmPopup() throws Exception {
        save("KBS1", "지상파", "kbs1", null);
        save("MBC", "지상파", "mbc", null);
        MainActivity main = launch(2);

        assertEquals(View.GONE, main.findViewById(R.id.txv_main_empty).getVisibility());
        // Launching the activity is expected to request the notification permission with this
        // request code.
        assertEquals(Define.POST_NOTI_PERMISSION_REQUEST_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("KBS1\n", header(main, 0));
        // Cell text is the title, a newline, then "start ~ end" followed by two spaces.
        assertEquals("새벽 뉴스\n0:00 ~ 12:00  ", cell(main, 0, 0));
        assertEquals("아침마당\n12:30 ~ 24:00  ", cell(main, 0, 2));
        assertEquals("생방송 오늘 아침\n9:00 ~ 24:00  ", cell(main, 1, 0));
        // 12:00 to 12:30 is 30 minutes wide at the default tableSize 4
        LinearLayout row = (LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_table)).getChildAt(0);
        assertEquals(main.dp(30 * 4), row.getChildAt(2).getLayoutParams().width);

        // Child 2 is program index 1, the 12:00 news, so the popup's extras carry its start time,
        // title, today's date and the channel.
        row.getChildAt(2).performClick();
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(AlramPopup.class.getName(), popup.getComponent().getClassName());
        assertEquals("12:00", popup.getStringExtra("time"));
        assertEquals("정오 뉴스", popup.getStringExtra("title"));
        assertEquals(Util.getDate(), popup.getStringExtra("date"));
        assertEquals("KBS1", popup.getStringExtra("broadcast"));
        // a now line made without a colour still draws
        new DrawLine(main).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void savedChannelsStayAfterADatabaseVersionBump() throws Exception {
        save("KBS1", "지상파", "kbs1", null);
        // Opening the same file at version 3 runs the helper's upgrade from version 2. The saved
        // KBS1 row must still be there, and launch must still find one row.
        SQLiteDatabase db = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "brisatec_tvschedule.db", null, 3).getWritableDatabase();
        assertEquals(1, db.rawQuery("SELECT ch FROM brisatec_tvschedule", null).getCount());
        db.close();
        launch(1);
    }

    @Test
    public void channelNumberFollowsTheSetting() throws Exception {
        save("KBS2", "지상파", "kbs2", "702");
        MainActivity main = launch(1);
        // Paired by index: every carrier setting shows 7 for KBS2, the custom setting shows the
        // saved 702, and NONE shows no number.
        int[] settings = {Define.KT, Define.LG, Define.SK, Define.SKYLIFE, Define.CUSTOM_CH_NUMBER, Define.NONE};
        String[] numbers = {"7", "7", "7", "7", "702", ""};
        for (int i = 0; i < settings.length; i++) {
            main.getSharedPreferences(Define.SPF_NAME, Activity.MODE_PRIVATE).edit().putInt("selectBroadcast", settings[i]).commit();
            // Each pass opens settings and hands back a REDRAW_DATA result, so MainActivity
            // rereads the preference and redraws the headers.
            main.findViewById(R.id.btn_setting).performClick();
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", Define.REDRAW_DATA));
            assertEquals("KBS2\n" + numbers[i], header(main, 0));
        }
        // the header's popup offers the channel-number input only with the custom setting
        ((LinearLayout) main.findViewById(R.id.ll_channel)).getChildAt(0).performClick();
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(DeletePopup.class.getName(), popup.getComponent().getClassName());
        assertEquals("KBS2", popup.getStringExtra("broadcast"));
        assertEquals("702", popup.getStringExtra("ch_number"));
        // The loop ended on NONE, so the popup is told not to offer the custom number input.
        assertEquals(false, popup.getBooleanExtra("custom_ch_number", true));
        assertEquals(0, popup.getIntExtra("position", -1));
    }

    @Test
    public void channelWithoutProgramsKeepsItsRowAndNoSavedChannelShowsHint() throws Exception {
        // With no saved channel the empty hint has to become visible.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchStub.waitFor(() -> empty.findViewById(R.id.txv_main_empty).getVisibility() == View.VISIBLE);

        // The server has no programs for this channel, but it still gets a row.
        save("없는채널", "케이블", "tvn", null);
        MainActivity main = launch(1);
        assertEquals("없는채널\n", header(main, 0));
        // only the empty lead-in, which spans the whole day
        LinearLayout row = (LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_table)).getChildAt(0);
        assertEquals(1, row.getChildCount());
        // A full day is 24 × 60 = 1440 minutes, which at tableSize 4 is 5760 dp.
        assertTrue(row.getChildAt(0).getLayoutParams().width == main.dp(24 * 60 * 4));
    }
}
