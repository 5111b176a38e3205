/*
 * Tests for the settings screen, each reached the way a user reaches it: from a set-up
 * MainActivity through its settings button. They check that each option group stores its value in
 * the app's shared preferences and reports a result code back, that choosing the sound alarm
 * without overlay permission asks for it, and that the screen's links start the expected intents,
 * including the how-to-use screen and its close button.
 */
package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Clicks the settings button, takes the intent MainActivity started for a result, and builds
     * SettingActivity from that same intent, so the setting screen gets whatever extras
     * MainActivity puts in it.
     */
    static SettingActivity open(MainActivity main) {
        main.findViewById(R.id.btn_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void eachGroupSavesItsValueAndReportsItsResult() {
        SettingActivity setting = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        SharedPreferences spf = setting.getSharedPreferences(Define.SPF_NAME, Activity.MODE_PRIVATE);
        // Each row holds the view to click, the int that click must store under the key at the
        // same index in keys, and the expected "result" extra, where 0 means the result is not
        // checked (the alarm row).
        int[][] choices = {
                {R.id.rb_fontsize_large, 14, 104}, {R.id.rb_lg, 22, 104}, {R.id.rb_table_size_large, 6, 104},
                {R.id.rb_table_height_size_small, 40, 104}, {R.id.rb_now_button_hidden, 51, 106}, {R.id.rb_alarm_1, 200, 0}};
        String[] keys = {"fontSize", "selectBroadcast", "tableSize", "tableHeight", "now_button", "timerAlarm"};
        // Moves the alarm group onto another option and closes the dialog this opens, so
        // rb_alarm_1 is not already checked when the loop clicks it.
        setting.findViewById(R.id.rb_alarm_3).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        for (int i = 0; i < keys.length; i++) {
            setting.findViewById(choices[i][0]).performClick();
            // Passing keys[i] as the message names the preference that failed.
            assertEquals(keys[i], choices[i][1], spf.getInt(keys[i], -1));
            if (choices[i][2] != 0) {
                // The result intent is read right after each click, so it must come from that
                // click: 104 for the first four groups and 106 for the now-button group.
                assertEquals(choices[i][2], shadowOf(setting).getResultIntent().getIntExtra("result", 0));
            }
        }
    }

    @Test
    public void soundWithoutOverlayPermissionAsksAndNoFallsBackToNotification() {
        SettingActivity setting = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        setting.findViewById(R.id.rb_alarm_2).performClick();
        SharedPreferences spf = setting.getSharedPreferences(Define.SPF_NAME, Activity.MODE_PRIVATE);
        // 201 is stored as soon as the option is clicked, before the dialog is answered; answering
        // no rewrites it to 200 and checks the notification option instead.
        assertEquals(201, spf.getInt(Define.SPF_TIMER_ALARM_KEY, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OverlayDialog);
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(200, spf.getInt(Define.SPF_TIMER_ALARM_KEY, 0));
        assertTrue(setting.rbAlarmNoti.isChecked());

        // yes opens the system's overlay screen, whose return leaves a result without an intent
        setting.findViewById(R.id.rb_alarm_3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(setting).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(setting).getResultIntent());
    }

    @Test
    public void linksOpenHowToUseAndTheirAddresses() throws Exception {
        SettingActivity setting = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        setting.findViewById(R.id.txv_privacy).performClick();
        assertEquals("https://blog.example/privacy-policy", shadowOf(setting).getNextStartedActivity().getDataString());
        setting.findViewById(R.id.txv_brisatec_app).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(setting).getNextStartedActivity().getAction());
        setting.findViewById(R.id.txv_review).performClick();
        assertEquals("market://details?id=com.brisatec.tvschedulepro", shadowOf(setting).getNextStartedActivity().getDataString());

        setting.findViewById(R.id.txv_howtouse).performClick();
        Intent howto = shadowOf(setting).getNextStartedActivity();
        assertEquals(HowtoUseActivity.class.getName(), howto.getComponent().getClassName());
        HowtoUseActivity activity = Robolectric.buildActivity(HowtoUseActivity.class, howto).setup().get();
        ImageView image = activity.findViewById(R.id.imgv_howtouse);
        // The image is set by a background task, so waitFor runs the queued AsyncTasks and the
        // main looper until a drawable appears.
        SearchStub.waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        activity.findViewById(R.id.btn_how_to_use_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
