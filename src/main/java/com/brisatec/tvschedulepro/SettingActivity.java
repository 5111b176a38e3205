/*
 * Shows the settings screen and keeps its radio groups in step with integer values stored in the
 * "alarm_list" shared preferences file. onCreate binds the views, calls init to check the button
 * that matches each stored value, and only then registers the change listeners. From then on each
 * change writes the new value and, for most groups, sets an activity result whose "result" extra
 * tells the caller what to refresh. Choosing sound or vibrate alarms starts an overlay-permission
 * flow on API 29 and up: a dialog, the system settings screen, then onActivityResult, which falls
 * back to notification mode when the permission is still missing.
 */
package com.brisatec.tvschedulepro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SettingActivity extends AppCompatActivity {

    /**
     * Each button is checked from stored preferences in init; the alarm buttons are also checked
     * directly when the overlay permission is refused.
     */
    RadioButton rbFontSizeLarge, rbFontSizeNormal,rbFontSizeSmall,
            rbSk,rbKt,rbLg,rbSkylife, rbCustomChNumber, rbNone,
            rbTableWidthSmall, rbTableWidthNormal, rbTableWidthLarge,
            rbTableHeightSmall, rbTableHeightNormal, rbTableHeightLarge,
            rbAlarmNoti, rbAlarmSound, rbAlarmVirbrate,
            rbNowButtonShow, rbNowButtonHidden;
    /**
     * The listeners on these groups run on every check change, including setChecked calls made
     * from code after they are registered.
     */
    RadioGroup rgFontSize, rgSelect, rgTableWidth,
            rgTableHeight, rgNowButton,rgAlarm;
    TextView txvReview, txvBrisatecApp, txvHowToUse, txvPrivacy, txvToolbar;
    TextView txvGoogleBackup, txvLicense, txvBackup;
    Toolbar toolbar;
    ImageButton imgbBack;
    /**
     * When true, both back paths set a RELOAD_DATA result before finishing.
     */
    boolean reloadFlag = false;
    Button btn_theme1,btn_theme2,btn_theme3,btn_theme4,btn_theme5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // 세로모드 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        imgbBack = findViewById(R.id.imgbtn_setting_back);
        toolbar = findViewById(R.id.toolbar_setting);
        txvToolbar = findViewById(R.id.txv_toolbar_setting);
        txvReview = findViewById(R.id.txv_review);
        txvBrisatecApp = findViewById(R.id.txv_brisatec_app);
        txvHowToUse = findViewById(R.id.txv_howtouse);
        txvPrivacy = findViewById(R.id.txv_privacy);
        rbFontSizeLarge = findViewById(R.id.rb_fontsize_large);
        rbFontSizeSmall = findViewById(R.id.rb_fontsize_small);
        rbFontSizeNormal = findViewById(R.id.rb_fontsize_normal);
        rgFontSize = findViewById(R.id.rg_font_size);
        rbSk = findViewById(R.id.rb_sk);
        rbKt = findViewById(R.id.rb_kt);
        rbLg = findViewById(R.id.rb_lg);
        rbSkylife = findViewById(R.id.rb_skylife);
        rbCustomChNumber = findViewById(R.id.rb_custom_ch_number);
        rbNone = findViewById(R.id.rb_none);
        rbTableWidthSmall = findViewById(R.id.rb_table_size_small);
        rbTableWidthNormal = findViewById(R.id.rb_table_size_normal);
        rbTableWidthLarge = findViewById(R.id.rb_table_size_large);
        rbTableHeightSmall = findViewById(R.id.rb_table_height_size_small);
        rbTableHeightNormal = findViewById(R.id.rb_table_height_size_normal);
        rbTableHeightLarge = findViewById(R.id.rb_table_height_size_large);
        rbNowButtonShow = findViewById(R.id.rb_now_button_show);
        rbNowButtonHidden = findViewById(R.id.rb_now_button_hidden);
        rbAlarmNoti = findViewById(R.id.rb_alarm_1);
        rbAlarmSound = findViewById(R.id.rb_alarm_2);
        rbAlarmVirbrate = findViewById(R.id.rb_alarm_3);
        rgSelect = findViewById(R.id.rg_broadcast);
        rgTableWidth = findViewById(R.id.rg_table_size);
        rgTableHeight = findViewById(R.id.rg_table_height_size);
        rgNowButton = findViewById(R.id.rg_now_button);
        rgAlarm = findViewById(R.id.rg_alarm);

        // init must run before the listeners below are registered: its setChecked calls would
        // otherwise fire them, rewriting every preference and replacing the activity result on
        // each screen open.
        init();

        txvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example/privacy-policy"));
                startActivity(privacyIntent);
            }
        });

        // 사용방법 보러가기
        txvHowToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context is enough here because the activity is started as a
                // separate screen and no result is expected back.
                Intent intent = new Intent(getApplicationContext(), HowtoUseActivity.class);
                startActivity(intent);
            }
        });


        // 실시간 버튼 보기/ 숨기기 세팅
        rgNowButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // All settings share the "alarm_list" file, and the keys written here are read
                // back by init when the screen is next opened.
                SharedPreferences spfNowButton = getSharedPreferences("alarm_list", MODE_PRIVATE);
                SharedPreferences.Editor editor = spfNowButton.edit();
                if (i == R.id.rb_now_button_show) {
                    editor.putInt("now_button", Define.NOW_BUTTON_SHOW);
                    // commit writes synchronously, so the value is on disk before the result
                    // intent is set.
                    editor.commit();
                } else if (i == R.id.rb_now_button_hidden) {
                    editor.putInt("now_button", Define.NOW_BUTTON_HIDDEN);
                    editor.commit();
                }

                // setResult replaces any earlier result, so if several settings change in one
                // visit the caller only sees the "result" extra of the last one; this one tells it
                // that the now button's visibility changed.
                Intent intent = new Intent();
                intent.putExtra("result", Define.NOW_BUTTON_CHANGED);
                setResult(RESULT_OK, intent);
            }
        });

        // 테이블 크기 세팅
        rgTableWidth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A checked id that matches none of the three width buttons, such as -1 after the
                // group is cleared, writes nothing but still sets the REDRAW_DATA result below.
                SharedPreferences spfTableSize = getSharedPreferences("alarm_list", MODE_PRIVATE);
                SharedPreferences.Editor editor = spfTableSize.edit();
                if (i == R.id.rb_table_size_small) {
                    editor.putInt("tableSize", Define.TABLE_WIDTH_SIZE_SMALL);
                    editor.commit();
                } else if (i == R.id.rb_table_size_normal) {
                    editor.putInt("tableSize", Define.TABLE_WIDTH_SIZE_NORMAL);
                    editor.commit();
                } else if (i == R.id.rb_table_size_large) {
                    editor.putInt("tableSize", Define.TABLE_WIDTH_SIZE_LARGE);
                    editor.commit();
                }

                Intent intent = new Intent();
                intent.putExtra("result", Define.REDRAW_DATA);
                setResult(RESULT_OK, intent);
            }
        });

        // 테이블 ROW 높이 세팅
        rgTableHeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same pattern as the width group, with the row height stored under "tableHeight".
                SharedPreferences spfTableSize = getSharedPreferences("alarm_list", MODE_PRIVATE);
                SharedPreferences.Editor editor = spfTableSize.edit();
                if (i == R.id.rb_table_height_size_small) {
                    editor.putInt("tableHeight", Define.TABLE_HEIGHT_SMALL);
                    editor.commit();
                } else if (i == R.id.rb_table_height_size_normal) {
                    editor.putInt("tableHeight", Define.TABLE_HEIGHT_NORMAL);
                    editor.commit();
                } else if (i == R.id.rb_table_height_size_large) {
                    editor.putInt("tableHeight", Define.TABLE_HEIGHT_LARGE);
                    editor.commit();
                }

                Intent intent = new Intent();
                intent.putExtra("result", Define.REDRAW_DATA);
                setResult(RESULT_OK, intent);
            }
        });

        // 알람 버튼 세팅
        rgAlarm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The alarm mode is only written to preferences; this listener does not change the
                // activity result.
                SharedPreferences spfAlarm = getSharedPreferences("alarm_list", MODE_PRIVATE);
                SharedPreferences.Editor editor = spfAlarm.edit();
                if (i == R.id.rb_alarm_1) {
                    editor.putInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_NOTI);
                    editor.commit();
                } else if (i == R.id.rb_alarm_2) {
                    editor.putInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_SOUND);
                    editor.commit();
                    // Sound and vibrate modes need the overlay permission, so the request follows
                    // the commit; if it is refused, the stored mode is set back to TIMER_NOTI
                    // later.
                    requestOverlayPermission();
                } else if (i == R.id.rb_alarm_3) {
                    editor.putInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_VIBRATE);
                    editor.commit();
                    requestOverlayPermission();
                }


            }
        });

        // 폰트 사이즈 세팅
        rgFontSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                SharedPreferences spfFontSize = getSharedPreferences("alarm_list", MODE_PRIVATE);
                SharedPreferences.Editor editor = spfFontSize.edit();
                // The font size is stored under "fontSize", and the caller is asked to redraw so
                // the new size takes effect.
                if (i == R.id.rb_fontsize_large) {
                    editor.putInt("fontSize", Define.FONTSIZE_LARGE);
                    editor.commit();
                } else if (i == R.id.rb_fontsize_small) {
                    editor.putInt("fontSize", Define.FONTSIZE_SMALL);
                    editor.commit();
                } else if (i == R.id.rb_fontsize_normal) {
                    editor.putInt("fontSize", Define.FONTSIZE_NORMAL);
                    editor.commit();
                }

                Intent intent = new Intent();
                intent.putExtra("result", Define.REDRAW_DATA);
                setResult(RESULT_OK, intent);
            }
        });

        // 방송사 선택 세팅
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Unlike the other groups, every change writes a value here: rb_none and any
                // unmatched id, including -1, fall through to NONE. For example, checking
                // rb_custom_ch_number stores CUSTOM_CH_NUMBER under "selectBroadcast".
                int selectBroadcast;
                if (i == R.id.rb_kt) {
                    selectBroadcast = Define.KT; // KT 케이블방송
                } else if (i == R.id.rb_sk) {
                    selectBroadcast = Define.SK; // SK 케이블방송
                } else if (i == R.id.rb_lg) {
                    selectBroadcast = Define.LG; // lg 케이블방송
                } else if (i == R.id.rb_skylife) {
                    selectBroadcast = Define.SKYLIFE; // skylife 케이블방송
                } else if (i == R.id.rb_custom_ch_number) {
                    selectBroadcast = Define.CUSTOM_CH_NUMBER; // 사용자 지정번호로 보기
                } else {
                    selectBroadcast = Define.NONE; // 채널번호표시 안함
                }
                SharedPreferences spfSelectBroad = getSharedPreferences("alarm_list", MODE_PRIVATE);
                SharedPreferences.Editor editor = spfSelectBroad.edit();
                editor.putInt("selectBroadcast", selectBroadcast);
                editor.commit();

                Intent intent = new Intent();
                intent.putExtra("result", Define.REDRAW_DATA);
                setResult(RESULT_OK, intent);
            }
        });

        // 개발자 앱 목록 페이지로 이동
        txvBrisatecApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example-developer"));
                startActivity(intent);

            }
        });


        // 백버튼 클릭리스너
        imgbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed so the toolbar button and the system back key return the
                // same result.
                if (reloadFlag) {
                    Intent intent = new Intent();
                    intent.putExtra("result", Define.RELOAD_DATA);
                    setResult(RESULT_OK, intent);
                }
                finish();
                // Called right after finish so the closing screen slides out to the right instead
                // of using the default transition.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });

        // 리뷰 이동
        txvReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packagename = getPackageName();
                Log.i("appdebug", "패키지 이름 = " + packagename);
                try {
                    // The market scheme opens the store app; when no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the catch opens the
                    // store's web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException exception) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                }
            }
        });


    }

    /**
     * Overridden so system back gives the same result and slide animation as the toolbar back
     * button.
     */
    @Override
    public void onBackPressed() {
        if (reloadFlag) {
            Intent intent = new Intent();
            intent.putExtra("result", Define.RELOAD_DATA);
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * 테마가 바뀌었음을 호출한 액티비티로 인텐트를 전달한다.
     */
    public void alertChangedTheme() {
        // Sets SETTING_CHANGED as the "result" extra, replacing any result set earlier in this
        // visit.
        Intent intent = new Intent();
        intent.putExtra("result", Define.SETTING_CHANGED);
        setResult(RESULT_OK, intent);
    }

    /**
     * 오버레이 상단에 띄우는 기능을 위한 함쑤
     */
    public void PermissionOverlay() {
        // Opens the system screen where the user can grant this package the draw-over-other-apps
        // permission.
        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        setResult(RESULT_OK);
        // The request code sends the return from the settings screen to onActivityResult, where
        // the permission is checked again.
        startActivityForResult(overlayIntent, Define.PERMISSION_OVERLAY_CODE);
    }

    /**
     * 안드로이드 10(API 29) 이상에서 오버레이 권한이 없으면 권한 요청 다이얼로그를 띄운다.
     */
    public void requestOverlayPermission() {
        // Below API 29 nothing is asked and the chosen alarm mode stays as stored; the dialog
        // appears only when canDrawOverlays reports the permission missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)) {
                final OverlayDialog overlayDialog = new OverlayDialog(this);
                overlayDialog.setCanceledOnTouchOutside(false); // 외부 터치 막기
                // 다이얼로그 내용 세팅
                overlayDialog.setContent("안드로이드 10이상의 기기에서 알람 기능을 사용하기 위해 권한이 필요합니다");
                overlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Together with setCanceledOnTouchOutside(false), this means the dialog closes
                // only through its two buttons, so one of the handlers below always runs.
                overlayDialog.setCancelable(false);
                // 다이얼로그를 시작
                overlayDialog.show();

                Button btnYes = overlayDialog.findViewById(R.id.btn_yes);
                Button btnNo = overlayDialog.findViewById(R.id.btn_no);


                // Yes hands off to PermissionOverlay, whose outcome is handled in
                // onActivityResult.
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionOverlay();
                        overlayDialog.dismiss();
                        Log.i("appdebug", "22");
                    }
                });

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No checks the permission again and, if it is still missing, reverts to
                        // notification mode. Checking rbAlarmNoti also fires the rgAlarm listener,
                        // which commits TIMER_NOTI under the same key; that branch does not call
                        // requestOverlayPermission, so no new dialog opens.
                        SharedPreferences.Editor editor = getSharedPreferences("alarm_list", MODE_PRIVATE).edit();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                rbAlarmNoti.setChecked(true);
                                editor.putInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_NOTI); // 설정값 상태 저장
                                editor.apply();
                            }
                        }
                        overlayDialog.dismiss();
                        Log.i("appdebug", "11");
                    }
                });
            }
        }
    }


    /**
     * 저장된 설정값을 불러와 라디오버튼 상태를 초기화한다.
     * 설정값은 shared preference에 저장되어 있다.
     */
    public void init() {
        // Reads every setting from the same file the listeners write to; a missing key falls back
        // to the default given in each getInt call.
        SharedPreferences spfInit = getSharedPreferences("alarm_list", MODE_PRIVATE);
        // The editor is used only to rewrite unsupported table width or height values; the other
        // switches leave bad values as they are.
        SharedPreferences.Editor editor = spfInit.edit();

        // 글자사이즈
        switch (spfInit.getInt("fontSize", Define.FONTSIZE_DEFAULT)) {
            // If FONTSIZE_DEFAULT or a stored value matches none of the three cases, no font
            // button is checked and nothing is rewritten.
            case Define.FONTSIZE_SMALL:
                rbFontSizeSmall.setChecked(true);
                break;
            case Define.FONTSIZE_NORMAL:
                rbFontSizeNormal.setChecked(true);
                break;
            case Define.FONTSIZE_LARGE:
                rbFontSizeLarge.setChecked(true);
                break;
        }

        // 채널번호 선택
        switch (spfInit.getInt("selectBroadcast", Define.NONE)) {
            // A missing key reads as NONE, so the no-channel-number button is checked on first
            // use.
            case Define.KT:
                rbKt.setChecked(true);
                break;
            case Define.LG:
                rbLg.setChecked(true);
                break;
            case Define.SK:
                rbSk.setChecked(true);
                break;
            case Define.SKYLIFE:
                rbSkylife.setChecked(true);
                break;
            case Define.CUSTOM_CH_NUMBER:
                rbCustomChNumber.setChecked(true);
                break;
            case Define.NONE:
                rbNone.setChecked(true);
                break;
        }


        // 테이블 크기 설정
        switch (spfInit.getInt("tableSize", Define.TABLE_WIDTH_SIZE_NORMAL)) {
            // A missing key reads as TABLE_WIDTH_SIZE_NORMAL, which matches a case; so the default
            // branch only runs for a stored value outside the three supported ones.
            case Define.TABLE_WIDTH_SIZE_SMALL:
                rbTableWidthSmall.setChecked(true);
                break;
            case Define.TABLE_WIDTH_SIZE_NORMAL:
                rbTableWidthNormal.setChecked(true);
                break;
            case Define.TABLE_WIDTH_SIZE_LARGE:
                rbTableWidthLarge.setChecked(true);
                break;
            // The stored value is rewritten to 4 here, and the matching width button is checked.
            default:
                editor.putInt("tableSize", Define.TABLE_WIDTH_SIZE_NORMAL); // 지원하지 않는 값인 경우는 4로 리셋
                editor.apply();
                rbTableWidthNormal.setChecked(true);
                break;
        }

        // 테이블 row 높이 설정
        switch (spfInit.getInt("tableHeight", Define.TABLE_HEIGHT_NORMAL)) {
            // Works like the width switch: only an unsupported stored value reaches the default
            // branch and is rewritten to TABLE_HEIGHT_NORMAL.
            case Define.TABLE_HEIGHT_SMALL:
                rbTableHeightSmall.setChecked(true);
                break;
            case Define.TABLE_HEIGHT_NORMAL:
                rbTableHeightNormal.setChecked(true);
                break;
            case Define.TABLE_HEIGHT_LARGE:
                rbTableHeightLarge.setChecked(true);
                break;
            default:
                editor.putInt("tableHeight", Define.TABLE_HEIGHT_NORMAL); // 지원하지 않는 값인 경우는 52로 리셋
                editor.apply();
                rbTableHeightNormal.setChecked(true);
                break;
        }

        // 실시간 버튼 show/hidden
        switch (spfInit.getInt("now_button", Define.NOW_BUTTON_SHOW)) {
            // A missing key reads as NOW_BUTTON_SHOW, so the button is shown by default.
            case Define.NOW_BUTTON_SHOW:
                rbNowButtonShow.setChecked(true);
                break;
            case Define.NOW_BUTTON_HIDDEN:
                rbNowButtonHidden.setChecked(true);
                break;
        }

        // 알람 방식
        switch (spfInit.getInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_NOTI)) {
            // This only restores the saved mode; it does not check the overlay permission again,
            // so a sound or vibrate mode saved earlier is shown as is.
            case Define.TIMER_NOTI:
                rbAlarmNoti.setChecked(true);
                break;
            case Define.TIMER_SOUND:
                rbAlarmSound.setChecked(true);
                break;
            case Define.TIMER_VIBRATE:
                rbAlarmVirbrate.setChecked(true);
                break;
        }

    }

    /**
     * 오버레이 액트비티 호출 결과값
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("appdebug", "onActivityResult");
        // Only the overlay request is handled here; resultCode is ignored because the permission
        // itself is read back through canDrawOverlays.
        if (requestCode == Define.PERMISSION_OVERLAY_CODE) {
            Log.i("appdebug", "onActivityResult2");
            SharedPreferences.Editor editor = getSharedPreferences("alarm_list", MODE_PRIVATE).edit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // If the permission is still missing, the alarm returns to notification mode. The
                // setChecked call also fires the rgAlarm listener, which commits the same value.
                if (!Settings.canDrawOverlays(this)) {
                    rbAlarmNoti.setChecked(true);
                    editor.putInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_NOTI); // 설정값 상태 저장
                    editor.apply();
                }
            }
        }
    }

}
