/*
 * Static helpers that read the device clock in the default time zone and turn it into strings or
 * minute counts, and that parse "yyyy-MM-dd" strings to compare them, shift them by days, count
 * days between them or name their weekday. Clock times travel as "HHmm" strings or minutes since
 * midnight, so getTime, getMoveTime and convertHourToMin give values on one scale that callers can
 * compare. Each method builds its own SimpleDateFormat per call, so no formatter state is shared
 * between calls.
 */
package com.brisatec.tvschedulepro;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {

    //현재 시간
    public static String getTime() {

        // Current local time as four digits, e.g. 14:05 gives "1405", the form convertHourToMin
        // reads.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("HHmm", Locale.getDefault());

        return sdfNow.format(date);

    }

    //현재 시간
    public static String getNowTime() {

        // Same clock reading as getTime but with a colon, e.g. "14:05".
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("HH:mm", Locale.getDefault());

        return sdfNow.format(date);

    }

    // from이 to보다 뒤면 2, 앞이면 1, 같으면 0
    public static int dateCompare(String from, String to) {

        // Only the date part is compared; an unparsable string leaves its Date null, so the
        // comparison below throws NullPointerException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date fromDate = null;
        Date toDate = null;

        try {
            fromDate = format.parse(from);
            toDate = format.parse(to);

        } catch (Exception e) {

        }

        int compare = -1;

        if (fromDate.compareTo(toDate) > 0) {
            compare = 2;

        } else if (fromDate.compareTo(toDate) < 0) {
            compare = 1;
        } else {
            // 같으면
            compare = 0;
        }

        return compare;
    }


    //지금 시간(분) + 180분
    public static int getMoveTime() {

        // Minutes since midnight plus 180 with no wrap at midnight, e.g. 22:30 gives 22*60+30+180
        // = 1530, so results run up to 1619 and can exceed a day's 1440.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("HHmm", Locale.getDefault());

        String time = sdfNow.format(date);

        int hour_data = Integer.parseInt(time.substring(0,2));
        int min_data = Integer.parseInt(time.substring(2,4));

        return hour_data*60 + min_data +180;

    }


    public static int getRankTime() {

        long now = System.currentTimeMillis();
        Date date = new Date(now);

        // Current hour in 24-hour form, 0 to 23.
        SimpleDateFormat sdfNow = new SimpleDateFormat("HH", Locale.getDefault());

        String time = sdfNow.format(date);

        return Integer.parseInt(time);

    }

    public static int convertHourToMin(String hour) {

        // Expects at least four digits in "HHmm" form, e.g. "0930" gives 9*60+30 = 570; a shorter
        // string throws StringIndexOutOfBoundsException.
        int hour_data = Integer.parseInt(hour.substring(0,2));
        int min_data = Integer.parseInt(hour.substring(2,4));

        return  hour_data*60 + min_data;

    }


    public static String getToolbarDate() {


        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("MM-dd");

        return sdfNow.format(date);


    }

    public static String getToolbarWeek(String date) {

        String week ="";
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the switch maps to
        // one-character Korean weekday names.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date toDate = null;

        try {
            toDate = format.parse(date);

        } catch (Exception e) {

        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(toDate);

        int num = cal.get(Calendar.DAY_OF_WEEK);
        switch(num){
            case 1: week ="일" ; break;
            case 2: week ="월" ; break;
            case 3: week ="화" ; break;
            case 4: week ="수" ; break;
            case 5: week ="목" ; break;
            case 6: week ="금" ; break;
            case 7: week ="토" ; break;
        }
        return week;


    }

    //오늘 날짜
    public static String getDate() {

        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd");

        return sdfNow.format(date);

    }




    //원하는 날짜 계산
    public static String addDay(String date, int days) {

        // Calendar.add rolls over month and year ends and accepts negative days to go back. If
        // parsing fails, the exception skips both setTime and add, so today's date is returned
        // unshifted.
        Calendar cal = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        try {

            cal.setTime(df.parse(date));
            cal.add(Calendar.DATE, days);

        } catch (Exception e) {
            Log.i("sinwhod", "eeeex = " + e);
        }
        return df.format(cal.getTime());

    }

    /**
     * Whole days from fiexdDate to nowDate, positive when nowDate is later; e.g. one day apart is
     * 86,400,000 ms / 86,400,000 = 1. The quotient is rounded, so a 23- or 25-hour day across a
     * daylight-saving change still counts as one. Returns 0 if either fails to parse.
     */
    public static Long dayTOdayN(String nowDate, String fiexdDate) {

        long diffDays = 0;
        try{

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            Date FirstDate = format.parse(nowDate);
            Date SecondDate = format.parse(fiexdDate);

            // 날짜 차이 계산
            long difference = FirstDate.getTime() - SecondDate.getTime();
            //시분초가 있을 경우 나눠줌([1000(1초)*60(1분)*60(1시간)*24])
            diffDays = Math.round(difference / (24 * 60 * 60 * 1000.0));
        } catch (Exception e) {
            Log.i("sinwhod", "날짜 ex = " + e);
        }
        return diffDays;

    }

    public static String dayToDayOfWeek(String date) {

        String week ="";
        // Same weekday lookup as getToolbarWeek, but returns the full Korean weekday name with its
        // "요일" suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date toDate = null;

        try {
            toDate = format.parse(date);

        } catch (Exception e) {

        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(toDate);

        int num = cal.get(Calendar.DAY_OF_WEEK);
        switch(num){
            case 1: week ="일요일" ; break;
            case 2: week ="월요일" ; break;
            case 3: week ="화요일" ; break;
            case 4: week ="수요일" ; break;
            case 5: week ="목요일" ; break;
            case 6: week ="금요일" ; break;
            case 7: week ="토요일" ; break;
        }
        return week;

    }

}
