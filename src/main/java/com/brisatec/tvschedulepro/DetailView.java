/*
 * Downloads a channel's daily schedule page with Jsoup on a background thread, turns each entry
 * into a list row, and highlights the programme that started most recently before the current
 * time. onCreate reads the cable and broadcast name from the Intent, builds the adapter and starts
 * AppTask, whose onPostExecute hands the collected rows to the adapter and scrolls the list. When
 * a url extra is present, the comma-separated URLs and source names are split into parallel lists
 * that back the three tappable panels of the live-TV dialog. NaverParseRxJava and AppTaskNaver
 * parse a different page layout with the same highlight rule, adding rows directly to the adapter.
 */
package com.brisatec.tvschedulepro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 프로그램 편성표를 자세하게 볼 수 있는 액티비티
 */

public class DetailView extends Activity {
    ListView listView;
    IconTextListAdapter2 adapter;
    String cable, broadcastName;
    LiveTvData liveTvData;

    TvLiveDialog tvLiveDialog;
    List<String> arrShowCompany;
    List<String> arrUrl;
    Button btnShowLiveTv;
    TextView txvToolbar;
    /**
     * Written by the parsing code and read on the main thread by setSelection. It indexes the
     * parsed entry list rather than the adapter, whose position 0 holds the date header.
     */
    int highlightIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //값 얻기
        Intent intent = getIntent();
        cable = intent.getStringExtra("cable");
        broadcastName = intent.getStringExtra("broadcastname");

        //Set, Get
        arrShowCompany = new ArrayList<>();
        arrUrl = new ArrayList<>();
        txvToolbar = findViewById(R.id.txv_detail_toolbar);
        btnShowLiveTv = findViewById(R.id.btn_tv_live);

        //툴바
        txvToolbar.setText(broadcastName);

        //라이브 tv
        if (intent.getStringExtra("url") != null) {
            Log.i("sinwhod", "into");
            btnShowLiveTv.setVisibility(View.VISIBLE);

            // Falls back to 0 when the Intent has no number extra.
            int dateNumber = intent.getIntExtra("number", 0);
            liveTvData = new LiveTvData(intent.getStringExtra("broadcast"), dateNumber, intent.getStringExtra("logoImg"), intent.getStringExtra("url"), intent.getStringExtra("source"));

            // Splitting keeps order, so the nth URL pairs with the nth source name. For example,
            // "u1,u2" and "s1,s2" give two pairs, and showDialog relies on that pairing by index.
            arrUrl = Arrays.asList(intent.getStringExtra("url").split(","));
            arrShowCompany = Arrays.asList(intent.getStringExtra("source").split(","));

        }

        //애드몹 생성및 설정
        AdView mAdView = findViewById(R.id.adView_detail);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        mAdView.loadAd(adRequest);

        //Live 실시간 tv dialog 생성.
        tvLiveDialog = new TvLiveDialog(DetailView.this, liveTvData);
        tvLiveDialog.setCanceledOnTouchOutside(false);

        //listview 설정
        listView = findViewById(R.id.listview_detail);
        adapter = new IconTextListAdapter2(DetailView.this, broadcastName);
        listView.setAdapter(adapter);

        //Jsoup으로 데이터 파싱 및 데이터 add
        new AppTask().execute(cable, broadcastName);

        //Live tv 클릭
        btnShowLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

    }

    //Live tv dialog event 처리
    public void showDialog() {
        tvLiveDialog.show();

        // The loop bound comes from arrUrl but it reads arrShowCompany, so the source extra needs
        // at least as many comma-separated parts as the url extra.
        for (int i = 0; i < arrUrl.size(); i++) {
            tvLiveDialog.setTvShow(i, arrShowCompany.get(i));
        }

        Button btnClose = tvLiveDialog.findViewById(R.id.btn_close);
        LinearLayout llTvShow1 = tvLiveDialog.findViewById(R.id.ll_tv_show_1);
        LinearLayout llTvShow2 = tvLiveDialog.findViewById(R.id.ll_tv_show_2);
        LinearLayout llTvShow3 = tvLiveDialog.findViewById(R.id.ll_tv_show_3);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLiveDialog.dismiss();
            }
        });

        // Each panel opens the URL at a fixed index (0, 1, 2) with ACTION_VIEW. Tapping a panel
        // therefore requires arrUrl to hold that index.
        llTvShow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrUrl.get(0)));
                startActivity(intent);
            }
        });

        llTvShow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrUrl.get(1)));
                startActivity(intent);
            }
        });

        llTvShow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrUrl.get(2)));
                startActivity(intent);
            }
        });
    }

    //Date, Hour, Minute 얻기
    @SuppressLint("SimpleDateFormat")
    String readDateTime(String dateTime) {
        // Returns "" for any key other than hour, minute or date. The hour uses "H" (0–23, no
        // padding) and the minute uses "mm" (zero-padded), so at 9:05 they give "9" and "05", and
        // both parse with Integer.parseInt.
        long time;
        String result = "";

        time = System.currentTimeMillis();
        Date date = new Date(time);

        if (dateTime.equals("hour")) {
            SimpleDateFormat dayTime = new SimpleDateFormat("H");
            result = dayTime.format(date);

        } else if (dateTime.equals("minute")) {
            SimpleDateFormat dayTime = new SimpleDateFormat("mm");
            result = dayTime.format(date);

        } else if (dateTime.equals("date")) {
            SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd");
            result = dayTime.format(date);
        }

        return result;
    }

    /**
     * 백그라운드에서 편성표를 파싱하고, onPostExecute()에서 어댑터에 항목을 추가해 리스트를 갱신하는 Task
     */

    class AppTask extends AsyncTask<String, Void, Void> {
        // Filled in the background and handed to the adapter on the main thread.
        List<IconTextItem2> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Log.i("sinwhod", "onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Joins cable and broadcast name with a space. With cable "" and name N the page
            // requested is basicURL + " N 편성표".
            String url = strings[0] + " " + strings[1];
            String getHour, getMinute;

            getHour = readDateTime("hour");
            getMinute = readDateTime("minute");

            int currentHourTime, currentMinuteTime;
            currentHourTime = Integer.parseInt(getHour);
            currentMinuteTime = Integer.parseInt(getMinute);

            // Converts the current time to minutes since midnight, for example 14:30 → 14*60+30 =
            // 870, so it can be compared with each entry's start.
            currentHourTime = currentHourTime * 60 + currentMinuteTime;

            Log.i("sinwhod", "currentHourTime = " + getHour);
            Log.i("sinwhod", "currentMinuteTime = " + getMinute);

            List<DetailData> arrDetailList = new ArrayList<>();

            try {
                String siteName = MainActivity.basicURL + url + " 편성표";

                //Parsing 데이터를 가져올 Tag명 설정
                Document doc = Jsoup.connect(siteName).get();
                // Each table row is one hour slot. The counter i both numbers the rows and picks
                // the matching "#channelBody" + i + "_1" block inside the row.
                Elements node = doc.select(".tbl > tbody > tr");

                int i = 0;
                // Reset to the sentinel before parsing so a value left from an earlier run cannot
                // survive when nothing matches.
                highlightIndex = Define.HIGHLIGHT_DEFAULT;

                //텍스트 작업 시작
                items.add(new IconTextItem2(readDateTime("date"), "", Define.TITLE));
                for (Element e : node) {
                    for (Element a : e.select("#channelBody" + i + "_1 > dl")) {
                        //프로그램 시간 파싱
                        String parsingMinute = a.getElementsByClass("tit").text();

                        //프로그램 제목 파싱
                        String parsingTitle = a.getElementsByTag("a").text();

                        //예외처리
                        if (parsingTitle.equals("")) {
                            // Entries without a link carry their title in a span, and the first
                            // span's text is used instead.
                            parsingTitle = a.getElementsByTag("span").first().text();
                        }

                        String totalText = (i + ":" + parsingMinute + "-;" + parsingTitle);
                        Log.i("sinwhod", "만든 데이터 = " + totalText);
                        // Entries with no minute text are dropped, as in the other variants. The row
                        // index i goes in as the second DetailData argument, so row order,
                        // rather than any text in the row, supplies that value.
                        if (!parsingMinute.equals("")) {
                            arrDetailList.add(new DetailData(parsingTitle, String.valueOf(i), parsingMinute));
                        }
                    }
                    i++;
                }

                Log.i("sinwhod", "a2");

                // 999999 exceeds any possible difference within a day (at most 1439 minutes), so
                // the first entry that started before now always replaces it.
                int findTime = 999999;
                for (int j = 0; j < arrDetailList.size(); j++) {
                    int time = Integer.parseInt(arrDetailList.get(j).getHour()) * 60 + Integer.parseInt(arrDetailList.get(j).getMinute());
                    time = (currentHourTime - time);

                    // Keeps the smallest positive gap. At 870 (14:30), starts of 830, 850 and 900
                    // give gaps 40, 20 and -30, so the 850 entry (14:10) wins. An entry starting
                    // exactly now (gap 0) or later is never chosen.
                    if (time > 0 && time < findTime) {
                        highlightIndex = j;
                        findTime = time;
                    }
                }

                //텍스트 및 아이콘 값 넣기
                for (int j = 0; j < arrDetailList.size(); j++) {
                    String showTime = (arrDetailList.get(j).getHour() + ":" + arrDetailList.get(j).getMinute());

                    // At most one entry is tagged HIGHLIGHT, and every other entry is NORMAL.
                    if (highlightIndex == j) {
                        items.add(new IconTextItem2(arrDetailList.get(j).getTitle(), showTime, Define.HIGHLIGHT));
                    } else {
                        items.add(new IconTextItem2(arrDetailList.get(j).getTitle(), showTime, Define.NORMAL));
                    }
                }

                // When no entry started before now (all later, or the page had none), the sentinel
                // is replaced by 0 so setSelection receives a real position.
                if (highlightIndex == Define.HIGHLIGHT_DEFAULT) {
                    highlightIndex = 0;
                }

            } catch (
                    IOException e) {
                Log.i("sinwhod", "에러 = " + e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i("sinwhod", "onPostExecute");

            // Rows collected in the background reach the adapter here on the main thread, in the
            // order they were built.
            for (IconTextItem2 item : items) {
                adapter.addItem(item);
            }
            adapter.notifyDataSetChanged();
            // Because the date header occupies position 0, position highlightIndex in the adapter
            // is the row just above the highlighted entry.
            listView.setSelection(highlightIndex);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("sinwhod", "onProgressUpdate");
            super.onProgressUpdate(values);
        }
    }

    public void NaverParseRxJava(String cable, String broadcastName) {
        // The callable runs the whole parse once on an io thread. It returns true even after a
        // caught IOException, so onNext still fires and refreshes whatever rows were added.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // Only the broadcast name reaches the query here, so the cable argument
                        // does not affect the page requested.
                        String url = broadcastName;
                        String getHour, getMinute;

                        getHour = readDateTime("hour");
                        getMinute = readDateTime("minute");

                        int currentHourTime, currentMinuteTime;
                        currentHourTime = Integer.parseInt(getHour);
                        currentMinuteTime = Integer.parseInt(getMinute);

                        currentHourTime = currentHourTime * 60 + currentMinuteTime;

                        Log.i("sinwhod", "currentHourTime = " + getHour);
                        Log.i("sinwhod", "currentMinuteTime = " + getMinute);

                        List<DetailData> arrDetailList = new ArrayList<>();

                        try {
                            String siteName = MainActivity.basicURL + url + " 편성표";

                            //Parsing 데이터를 가져올 Tag명 설정
                            Document doc = Jsoup.connect(siteName).get();
                            // Uses the timeline-list layout (".timeline_box > ul > li" with ".col2
                            // > div" entries) instead of AppTask's table rows, and i still counts
                            // the outer items.
                            Elements node = doc.select(".timeline_box > ul > li");

                            int i = 0;
                            highlightIndex = Define.HIGHLIGHT_DEFAULT;

                            //텍스트 작업 시작
                            adapter.addItem(new IconTextItem2(readDateTime("date"), "", Define.TITLE));
                            for (Element e : node) {
                                for (Element a : e.select(".col2 > div")) {
                                    //프로그램 시간 파싱
                                    String parsingMinute = a.getElementsByClass("time_min").text();
                                    // Strips the minute unit so the text parses as a number, for
                                    // example "30분" → "30".
                                    parsingMinute = parsingMinute.replace("분", "");

                                    //프로그램 제목 파싱
                                    String parsingTitle = a.getElementsByTag("a").text();

                                    //예외처리
                                    if (parsingTitle.equals("")) {
                                        parsingTitle = a.getElementsByTag("span").text();

                                        // Span text can begin with the minute unit and a space.
                                        // Only that leading "분 " is removed, once.
                                        if (parsingTitle.startsWith("분 ")) {
                                            parsingTitle = parsingTitle.replaceFirst("분 ", "");
                                        }
                                    }

                                    if (!parsingMinute.equals("")) {
                                        arrDetailList.add(new DetailData(parsingTitle, String.valueOf(i), parsingMinute));
                                    }
                                }
                                i++;
                            }

                            Log.i("sinwhod", "a2");

                            int findTime = 999999;
                            for (int j = 0; j < arrDetailList.size(); j++) {
                                int time = Integer.parseInt(arrDetailList.get(j).getHour()) * 60 + Integer.parseInt(arrDetailList.get(j).getMinute());
                                time = (currentHourTime - time);

                                if (time > 0 && time < findTime) {
                                    highlightIndex = j;
                                    findTime = time;
                                }
                            }

                            //텍스트 및 아이콘 값 넣기
                            for (int j = 0; j < arrDetailList.size(); j++) {
                                String showTime = (arrDetailList.get(j).getHour() + ":" + arrDetailList.get(j).getMinute());

                                if (highlightIndex == j) {
                                    adapter.addItem(new IconTextItem2(arrDetailList.get(j).getTitle(), showTime, Define.HIGHLIGHT));
                                } else {
                                    adapter.addItem(new IconTextItem2(arrDetailList.get(j).getTitle(), showTime, Define.NORMAL));
                                }
                            }

                            if (highlightIndex == Define.HIGHLIGHT_DEFAULT) {
                                highlightIndex = 0;
                            }

                        } catch (IOException e) {
                            Log.i("sinwhod", "에러 = " + e);
                            e.printStackTrace();
                        }

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io()) // 백그라운드 쓰레드에서 파싱 동작
                .observeOn(AndroidSchedulers.mainThread()) // MainThread에서 onNext 동작을 받음.
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // Rows were already added inside the callable, so this only refreshes the
                        // list and scrolls to highlightIndex.
                        adapter.notifyDataSetChanged();
                        listView.setSelection(highlightIndex);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same parse as NaverParseRxJava in AsyncTask form. doInBackground adds rows straight to the
     * adapter, and onPostExecute only refreshes and scrolls.
     */
    class AppTaskNaver extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("sinwhod", "onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Only strings[1] reaches the search term.
            String url = strings[1];
            String getHour, getMinute;

            getHour = readDateTime("hour");
            getMinute = readDateTime("minute");

            int currentHourTime, currentMinuteTime;
            currentHourTime = Integer.parseInt(getHour);
            currentMinuteTime = Integer.parseInt(getMinute);

            currentHourTime = currentHourTime * 60 + currentMinuteTime;

            Log.i("sinwhod", "currentHourTime = " + getHour);
            Log.i("sinwhod", "currentMinuteTime = " + getMinute);

            List<DetailData> arrDetailList = new ArrayList<>();

            try {
                String siteName = MainActivity.basicURL + url + " 편성표";

                //Parsing 데이터를 가져올 Tag명 설정
                Document doc = Jsoup.connect(siteName).get();
                Elements node = doc.select(".timeline_box > ul > li");

                int i = 0;
                highlightIndex = Define.HIGHLIGHT_DEFAULT;

                //텍스트 작업 시작
                adapter.addItem(new IconTextItem2(readDateTime("date"), "", Define.TITLE));
                for (Element e : node) {
                    for (Element a : e.select(".col2 > div")) {
                        //프로그램 시간 파싱
                        String parsingMinute = a.getElementsByClass("time_min").text();
                        // As in NaverParseRxJava, the minute unit is removed so Integer.parseInt
                        // can read the value in the highlight loop.
                        parsingMinute = parsingMinute.replace("분", "");

                        //프로그램 제목 파싱
                        String parsingTitle = a.getElementsByTag("a").text();

                        //예외처리
                        if (parsingTitle.equals("")) {
                            parsingTitle = a.getElementsByTag("span").text();

                            if (parsingTitle.startsWith("분 ")) {
                                parsingTitle = parsingTitle.replaceFirst("분 ", "");
                            }
                        }

                        if (!parsingMinute.equals("")) {
                            arrDetailList.add(new DetailData(parsingTitle, String.valueOf(i), parsingMinute));
                        }
                    }
                    i++;
                }

                Log.i("sinwhod", "a2");

                int findTime = 999999;
                for (int j = 0; j < arrDetailList.size(); j++) {
                    int time = Integer.parseInt(arrDetailList.get(j).getHour()) * 60 + Integer.parseInt(arrDetailList.get(j).getMinute());
                    time = (currentHourTime - time);

                    if (time > 0 && time < findTime) {
                        highlightIndex = j;
                        findTime = time;
                    }
                }

                //텍스트 및 아이콘 값 넣기
                for (int j = 0; j < arrDetailList.size(); j++) {
                    String showTime = (arrDetailList.get(j).getHour() + ":" + arrDetailList.get(j).getMinute());

                    if (highlightIndex == j) {
                        adapter.addItem(new IconTextItem2(arrDetailList.get(j).getTitle(), showTime, Define.HIGHLIGHT));
                    } else {
                        adapter.addItem(new IconTextItem2(arrDetailList.get(j).getTitle(), showTime, Define.NORMAL));
                    }
                }

                if (highlightIndex == Define.HIGHLIGHT_DEFAULT) {
                    highlightIndex = 0;
                }

            } catch (
                    IOException e) {
                Log.i("sinwhod", "에러 = " + e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i("sinwhod", "onPostExecute");

            // The adapter already holds the rows from doInBackground, and notifying here makes the
            // list draw them before scrolling.
            adapter.notifyDataSetChanged();
            listView.setSelection(highlightIndex);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("sinwhod", "onProgressUpdate");
            super.onProgressUpdate(values);
        }
    }
}
