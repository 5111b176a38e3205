package com.brisatec.tvschedulepro;

/**
 * App-wide names, request codes, result flags and size steps. Values repeat across groups
 * (HIGHLIGHT and TABLE_WIDTH_SIZE_SMALL are both 2), so compare a code only within its own group.
 */
public class Define {
    static final String DB = "brisatec_tvschedule";
    static final int DB_VERSION = 2;
    /**
     * Same name as the table AlramPopup writes by literal; the two must stay equal.
     */
    static final String ALARM_LIST_DB = "alarm_list1";
    /**
     * This preferences file also holds the "index" counter that AlramPopup uses for alarm request
     * codes.
     */
    static final String SPF_NAME = "alarm_list";
    // 날짜 구분의 기준
    static final int YESTERDAY = 40;
    static final int TODAY = 41;
    static final int TOMORROW = 42;

    // 설정에서 사용하는 스피너
    static final int KT = 21;
    static final int LG = 22;
    static final int SK = 23;
    static final int SKYLIFE = 24;
    static final int CUSTOM_CH_NUMBER = 25; // 채널 번호의 커스텀

    // style
    static final int TABLE_HEIGHT = 130;
    static final int TABLE_TIME_HEIGHT = 100;

    static final int ADD_BROADCAST_RESULT = 0;
    static final int SETTING_RESULT = 1;

    static final int HIGHLIGHT_DEFAULT = 99; // 하이라이트 없는 상황

    static final int SETTING_CHANGED = 100; // 세팅 변경에 사용되는 flag
    static final int DELETE_BROADCAST = 101; // 방송 삭제의 flag
    static final int TABLE_WIDTH_CHANGED = 102; // 테이블 넓이가 바뀌었을때
    static final int FONTSIZE_CHANGED = 103; // 폰트 사이즈가 바뀌었을때
    static final int REDRAW_DATA = 104; // 채널설정이 바뀌었을때 다시 일정 그리기
    static final int ALIGN_CHANGED = 105; // 정렬 변경
    static final int NOW_BUTTON_CHANGED = 106; // now 버튼 설정 호출
    /**
     * The permission result is matched by this code, so it must not collide with other request
     * codes.
     */
    static final int POST_NOTI_PERMISSION_REQUEST_CODE = 112;


    // 채널 설정 결과
    static final int NOT_RELOAD_DATA = 31; // 설정값만 변경된지 데이터를 다시 받아오지 않아도 됨.
    static final int RELOAD_DATA = 30; // 웹에서 새롭게 데이터를 받아와야하는 상황
    static final int DELETE_DATA = 32;

    static final int NEXT_BROADCAST_NO = 29;
    static final int NEXT_BROADCAST_YES = 28; // 다음방송 버튼 활성화 시킬때

    // 기본값
    static final int NONE = 27;
    static final String SPF_NOW_BUTTON_KEY = "now_button"; // 다음방송 보이기, 숨기기 버튼 설정값을 위한 SPK

    static final int NOW_BUTTON_SHOW = 50;
    static final int NOW_BUTTON_HIDDEN = 51;

    static final int FIRST_EXEC = 34;

    // 방송사마다 테이블 그리기 방식이 다름
    static final String HOMEPAGE = "HOMEPAGE";
    static final String TVING = "TVING";
    static final String WAVVE = "WAVVE";
    static final String KAKAO = "KAKAO";

    // 테이블 넓이
    static final int TABLE_WIDTH_SIZE_SMALL = 2;
    static final int TABLE_WIDTH_SIZE_NORMAL = 4;
    static final int TABLE_WIDTH_SIZE_LARGE = 6;
    static final int TABLE_WIDTH_RATIO = 8;

    // 테이블 높이
    static final int TABLE_HEIGHT_SMALL = 40;
    static final int TABLE_HEIGHT_NORMAL = 52;
    static final int TABLE_HEIGHT_LARGE = 64;

    static final int HIGHLIGHT = 2;
    static final int NORMAL = 0;
    static final int TITLE = 1;

    /**
     * A string, unlike the int codes around it.
     */
    static final String ADD_DATA = "999";
    static final int CHANGED_CH_NUMBER = 33; // 채널설정의 채널변경에서 사용

    // 글자 크기
    static final int FONTSIZE_SMALL = 8;
    static final int FONTSIZE_NORMAL = 11;
    static final int FONTSIZE_LARGE = 14;
    /**
     * The default equals FONTSIZE_SMALL, 8.
     */
    static final int FONTSIZE_DEFAULT = 8;

    static final int PERMISSION_OVERLAY_CODE = 220;

    static final int TIMER_NOTI = 200;
    static final int TIMER_SOUND = 201;
    static final int TIMER_VIBRATE = 202;

    public static String SPF_TIMER_ALARM_KEY = "timerAlarm";

}
