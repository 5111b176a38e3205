/*
 * Shows a full-screen, dimmed alert window over the lock screen with the alarm's time, broadcast
 * and title taken from the launching intent. It then plays a sound or vibrates, chosen by the
 * timer setting in the "alarm_list" preferences. timerAlarm decides which of the two is stopped by
 * the cancel button or in onDestroy. isClickFinish tells onDestroy whether the button has already
 * stopped it.
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class NotiWindowActivity extends Activity {
    Button btnCancel;
    TextView txvTimeUp;
    TextView txvContent;
    SoundPool sound;
    int soundId;
    Vibrator vibrate;
    int streamId;
    int timerAlarm;
    /**
     * Static, so every instance shares one lock. acquireCpuWakeLock does nothing while it is set,
     * and releaseCpuLock sets it back to null so the next acquire makes a new lock.
     */
    private static PowerManager.WakeLock sCpuWakeLock;
    /**
     * Set only by the cancel button. While it stays false, onDestroy stops the sound or vibration
     * itself.
     */
    boolean isClickFinish=false;
    String mTitle;
    String mBroadcast;
    String mTime;
    int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 타이틀 없애기
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
        catch (Exception e) {}

        // 배경 어둡게
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The window behind is dimmed by 0.6 on a scale where 0 leaves it as is and 1 makes it
        // black.
        layoutParams.dimAmount = 0.6f;
        this.getWindow().setAttributes(layoutParams);

        setContentView(R.layout.activity_noti_window);

        btnCancel = findViewById(R.id.btn_noti_cancel);
        txvTimeUp = findViewById(R.id.txvTimeUp);
        txvContent = findViewById(R.id.txv_timer_content);

        vibrate = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        SharedPreferences prefs = getSharedPreferences("alarm_list", MODE_PRIVATE);
        // Falls back to sound when no timer setting has been saved.
        timerAlarm = prefs.getInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_SOUND );

        // The intent must carry extras, or the next line throws. The keys read are name,
        // boradcast, rq and time, and rq falls back to 0.
        Bundle gBundle = getIntent().getExtras();
        mTitle = gBundle.getString("name");
        mBroadcast = gBundle.getString("boradcast");
        requestCode = gBundle.getInt("rq", 0);
        mTime = gBundle.getString("time");
        txvContent.setText(mTime+" - "+mBroadcast+" "+mTitle);

        // API 27 and later use the activity methods. Older versions use the window flags in the
        // else branch.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){

            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        }
        else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. Releasing it at
            // once leaves ON_AFTER_RELEASE to keep the screen lit a little longer, so no lock is
            // held after this.
            acquireCpuWakeLock(this);
            releaseCpuLock();
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        if(timerAlarm == Define.TIMER_SOUND){
            // At most one stream plays at a time.
            sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundId = sound.load(this, R.raw.dingdong, 1);
            // load works in the background, so play can only start once this listener reports the
            // sample is ready.
            sound.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()  {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    beepPlay();
                }
            });
        }
        else if(timerAlarm == Define.TIMER_VIBRATE){
            Log.i("sinwhod","진동");
            // A repeat of -1 plays the pattern once: four pairs of 400 ms wait and 1000 ms
            // vibration, 5600 ms in all.
            vibrate.vibrate(vibPattern, -1); //진동작업
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickFinish = true;
                // streamId is returned by play, and it stays 0 until playback has
                // started.
                if(timerAlarm == Define.TIMER_SOUND) sound.stop(streamId);
                else if(timerAlarm == Define.TIMER_VIBRATE) vibrate.cancel();


                overridePendingTransition(0, R.anim.anim_disappear);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("sinwhod", "NotiWindow back");
        overridePendingTransition(R.anim.anim_noti_close, R.anim.anim_noti_close);
        finish();
    }

    /*알람 해제 버튼이 없을 시 대응법*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("sinwhod","noti onDestroy");
        Log.i("sinwhod","onStop()");
        // Reached when the window closes without the cancel button, for example through back,
        // which finishes without setting isClickFinish.
        if(isClickFinish == false){
            if(timerAlarm == Define.TIMER_SOUND) sound.stop(streamId);
            else if(timerAlarm == Define.TIMER_VIBRATE) vibrate.cancel();

            overridePendingTransition(0, R.anim.anim_disappear);
            finish();
        }
        // The pool is released on every destroy in sound mode, whether or not the button was used.
        if(timerAlarm == Define.TIMER_SOUND) sound.release();
    }

    public void beepPlay(){
        // Full volume on both sides, no loop, normal rate. The returned id, or 0 if play fails, is
        // what stop later uses.
        streamId = sound.play(soundId, 1, 1, 1,0,1f);
    }

    /**
     * 진동 Long형 Pattern{대기, 진동, 대기, 진동}
     * - delay, vibrate, delay, vibrate...순으로
     * 나열 한다.
     */
    long[] vibPattern = new long[]{ 400, 1000 , 400, 1000, 400, 1000, 400, 1000};

    /**
     * 깨우는 작업을 하는 메소드
     *
     * @param context
     */
    public void acquireCpuWakeLock(Context context) {
        // Only one lock is made while one is held.
        if (sCpuWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sCpuWakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE
                , "brisatec : hello"

        );
        sCpuWakeLock.acquire();

    }

    /**
     * 전원 깨우는 작업을 다 끝냈을시, 끄는 작업
     */
    public void releaseCpuLock() {
        // A null check lets this run when nothing was acquired.
        if (sCpuWakeLock != null) {
            sCpuWakeLock.release();
            sCpuWakeLock = null;
        }
    }
}
