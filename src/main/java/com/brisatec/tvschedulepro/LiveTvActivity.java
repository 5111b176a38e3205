/*
 * Shows a portrait screen with a banner ad and a list of live TV channels, and turns a tapped row
 * into a result intent for the activity that launched it. onCreate creates the adapter, fills it
 * through addLiveTvData with one LiveTvData per channel, and only then attaches it to the list
 * view, so addLiveTvData depends on the adapter already existing. The click handler reads
 * category, broadcast and image from the tapped item and passes them back through setResult under
 * the keys addCategory, addBroadcast and addImg.
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Activity holding the channel list; the adapter and list view are fields so onCreate, the
 * anonymous click listener and addLiveTvData all work on the same adapter instance.
 */
public class LiveTvActivity extends Activity {
    /**
     * Assigned in onCreate before addLiveTvData runs; it is null until then, so calling
     * addLiveTvData earlier would throw a NullPointerException.
     */
    ListViewAdapterLiveTv adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated, so the layout is built in
        // portrait from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Inflates the layout holding the list and ad views; both findViewById lookups below
        // depend on it and would return null if run before this call.
        setContentView(R.layout.activity_live_tv);

        listView = findViewById(R.id.listview_live_tv);
        // The banner is looked up in the inflated layout, which is why this comes after
        // setContentView.
        AdView adView = findViewById(R.id.adView_live_tv);
        // A default request with no extra targeting or keywords.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Clears the view's own background so the layout behind the banner shows through around
        // the ad.
        adView.setBackgroundColor(Color.TRANSPARENT);
        // Loading is asynchronous; the list setup below does not wait for the ad to arrive.
        adView.loadAd(adRequest);

        // The adapter receives this activity and must exist before addLiveTvData fills it.
        adapter = new ListViewAdapterLiveTv(this);
        addLiveTvData();

        // Attached after all channel entries are added, so the full set is in place when the list
        // first asks the adapter for rows.
        listView.setAdapter(adapter);

        // Handles a tap by packing the tapped row's data into a result intent; position indexes
        // the adapter's data.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The item is read back from the adapter by position and cast to IconTextItem; the
                // category, broadcast and image values below come from that object.
                IconTextItem iconTextItem = (IconTextItem)adapter.getItem(position);
                String category = iconTextItem.getCategory();
                String txtBroadcast = iconTextItem.getBroadcast();
                String img = iconTextItem.getImg();

                // An intent with no target, used only to carry the result extras.
                Intent intent = new Intent();
                // These three keys must match the keys the receiving side reads; renaming one here
                // without changing the reader loses that value.
                intent.putExtra("addCategory", category);
                intent.putExtra("addBroadcast", txtBroadcast);
                intent.putExtra("addImg", img);
                // Stores RESULT_OK with these extras as the result for the activity that started
                // this one for a result; each tap replaces the previously set result, so the last
                // tap is the one that counts.
                setResult(RESULT_OK, intent);
            }
        });
    }

    /**
     * Fills the adapter with one LiveTvData per channel, in this fixed sequence. Each entry is
     * display name, source count, logo key, URLs and source labels. The URLs and labels are
     * comma-joined lists in matching order, and the count equals how many of each there are. When
     * adding or editing a channel, keep all three in step.
     */
    public void addLiveTvData(){
        // Example: KBS1 has count 2, two comma-separated URLs and the labels WAVVE,HOMEPAGE, so
        // the first URL pairs with WAVVE and the second with HOMEPAGE.
        adapter.addItem(new LiveTvData("KBS1", 2, "kbs1", "https://m.wavve.com/player/live?channelid=K01,http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=11&ch_type=globalList", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("KBS2", 2, "kbs2", "https://m.wavve.com/player/live?channelid=K02,http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=12&ch_type=globalList", "WAVVE,HOMEPAGE"));
        // A single-source entry: count 1, one URL with no comma, and a single label.
        adapter.addItem(new LiveTvData("SBS", 1, "sbs", "https://m.wavve.com/player/live?channelid=S01", "WAVVE"));
        // Three sources: three URLs separated by two commas, with WAVVE,TVING,HOMEPAGE in the same
        // order, so the count is 3.
        adapter.addItem(new LiveTvData("EBS1", 3, "ebs1", "https://m.wavve.com/player/live?channelid=E01,https://www.tving.com/live/player/C00772,http://www.ebs.co.kr/onair?channelCodeString=tv", "WAVVE,TVING,HOMEPAGE"));
        adapter.addItem(new LiveTvData("MBC", 2, "mbc", "https://m.wavve.com/player/live?channelid=M01,http://onair.imbc.com/?chid=0", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("JTBC", 2, "jtbc", "https://www.tving.com/live/player/C01582,http://monair.jtbc.joins.com", "TVING,HOMEPAGE"));
        adapter.addItem(new LiveTvData("EBS2", 2, "ebs2", "https://m.wavve.com/player/live?channelid=E07,http://www.ebs.co.kr/onair?channelCodeString=tv2", "WAVVE,HOMEPAGE"));
        // Display names may contain Hangul and spaces, while the logo key stays a short lowercase
        // ASCII token such as tvchosun.
        adapter.addItem(new LiveTvData("TV 조선", 3, "tvchosun", "https://m.wavve.com/player/live?channelid=C2601,https://www.tving.com/live/player/C01581,http://m.tv.chosun.com/onair/on.cstv", "WAVVE,TVING,HOMEPAGE"));
        // One URL with the single label HOMEPAGE, so the count is 1.
        adapter.addItem(new LiveTvData("OBS 경인TV", 1, "obs", "https://www.obs.co.kr/obsvod/popVod_onair.php?onair=Y", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("MBN", 3, "mbn", "https://m.wavve.com/player/live?channelid=C2401,https://www.tving.com/live/player/C00708,https://www.mbn.co.kr/vod/onair", "WAVVE,TVING,HOMEPAGE"));
        adapter.addItem(new LiveTvData("채널A", 3, "channela", "https://m.wavve.com/player/live?channelid=C2501,https://www.tving.com/live/player/C01583,http://m.ichannela.com/info/main/info_onair_mob.do", "WAVVE,TVING,HOMEPAGE"));
        adapter.addItem(new LiveTvData("MBC 스포츠 플러스", 1, "mbcsport", "http://onair.imbc.com/?chid=18", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("JTBC3", 1, "jtbc3fox", "http://jtbc3foxsports.joins.com/onair/football.asp", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("OGN", 1, "ogn", "https://www.tving.com/live/player/C00590", "TVING"));
        adapter.addItem(new LiveTvData("JTBC GOLF", 1, "jtbcgolf", "https://www.tving.com/live/player/C00805", "TVING"));
        adapter.addItem(new LiveTvData("SBS골프", 1, "sbsgolf", "https://m.wavve.com/player/live?channelid=S05", "WAVVE"));
        adapter.addItem(new LiveTvData("tvN", 1, "tvn", "https://www.tving.com/live/player/C00551", "TVING"));
        adapter.addItem(new LiveTvData("KBS Joy", 2, "kbsjoy", "https://m.wavve.com/player/live?channelid=K04,http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=N92&ch_type=globalList", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("MBC every1", 2, "mbcevery", "https://m.wavve.com/player/live?channelid=M03,http://onair.imbc.com/?chid=14", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("tvN SHOW", 1, "tvnshow", "https://www.tving.com/live/player/C01141", "TVING"));
        adapter.addItem(new LiveTvData("JTBC2", 1, "jtbc2", "https://www.tving.com/live/player/C15741", "TVING"));
        adapter.addItem(new LiveTvData("tvN DRAMA", 1, "tvndrama", "https://www.tving.com/live/player/C01143", "TVING"));
        adapter.addItem(new LiveTvData("채널 W", 1, "channelw", "https://m.wavve.com/player/live?channelid=C3901", "WAVVE"));
        adapter.addItem(new LiveTvData("DIA TV", 1, "dia", "https://www.tving.com/live/player/C15152", "TVING"));
        adapter.addItem(new LiveTvData("MBN PLUS", 2, "mbnplus", "https://m.wavve.com/player/live?channelid=C2402,https://www.tving.com/live/player/C17142", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("SBS funE", 1, "sbsfune", "https://m.wavve.com/player/live?channelid=S04", "WAVVE"));
        adapter.addItem(new LiveTvData("채널A 플러스", 2, "channelaplus", "https://m.wavve.com/player/live?channelid=C2502,https://www.tving.com/live/player/C17141", "WAVVE,TVING"));
        // KAKAO appears as a further label alongside WAVVE, TVING and HOMEPAGE; here it belongs to
        // the third URL.
        adapter.addItem(new LiveTvData("YTN", 3, "ytn", "https://m.wavve.com/player/live?channelid=C2101,https://www.tving.com/live/player/C00593,https://tv.kakao.com/m/channel/2669634/livelink/11664487", "WAVVE,TVING,KAKAO"));
        adapter.addItem(new LiveTvData("연합뉴스TV", 3, "yunhabnews", "https://m.wavve.com/player/live?channelid=Y01,https://www.tving.com/live/player/C01723,https://tv.kakao.com/m/channel/2663786/livelink/11664469", "WAVVE,TVING,KAKAO"));
        adapter.addItem(new LiveTvData("MTN", 1, "mtn", "https://tv.kakao.com/m/channel/3037794/livelink/11664209", "KAKAO"));
        // Labels follow the URL order rather than a fixed ranking: WAVVE, then KAKAO, then
        // HOMEPAGE for these three URLs.
        adapter.addItem(new LiveTvData("매일경제TV", 3, "maeilkjtv", "https://m.wavve.com/player/live?channelid=F2001,https://tv.kakao.com/m/channel/3063580/livelink/11664473,https://mbnmoney.mbn.co.kr/tv/onair", "WAVVE,KAKAO,HOMEPAGE"));
        adapter.addItem(new LiveTvData("서울경제TV", 1, "seoulkyungje", "https://tv.kakao.com/m/channel/3042723/livelink/11664480", "KAKAO"));
        adapter.addItem(new LiveTvData("한국경제TV", 2, "hankuk", "https://m.wavve.com/player/live?channelid=F2101,https://tv.kakao.com/m/channel/1614/livelink/11664470", "WAVVE,KAKAO"));
        adapter.addItem(new LiveTvData("투니버스", 1, "tooniverse", "https://www.tving.com/live/player/C06941", "TVING"));
        adapter.addItem(new LiveTvData("애니맥스", 2, "animax", "https://m.wavve.com/player/live?channelid=A01,https://www.tving.com/live/player/C04042", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("AniBox", 2, "anibox", "https://m.wavve.com/player/live?channelid=C4401,https://www.tving.com/live/player/C05441", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("AniOne", 1, "anione", "https://m.wavve.com/player/live?channelid=C4402", "WAVVE"));
        adapter.addItem(new LiveTvData("롯데홈쇼핑", 1, "lottehomeshopping", "https://m.wavve.com/player/live?channelid=C5601", "WAVVE"));
        adapter.addItem(new LiveTvData("현대홈쇼핑", 1, "hyundaishopping", "https://m.wavve.com/player/live?channelid=C4101", "WAVVE"));
        adapter.addItem(new LiveTvData("GS SHOP", 1, "gsshop", "https://m.wavve.com/player/live?channelid=C4201", "WAVVE"));
        adapter.addItem(new LiveTvData("NS홈쇼핑", 1, "nshomeshopping", "https://m.wavve.com/player/live?channelid=C8301", "WAVVE"));
        adapter.addItem(new LiveTvData("OLIVE", 1, "olive", "https://www.tving.com/live/player/C00575", "TVING"));
        adapter.addItem(new LiveTvData("LIFETIME", 2, "lifetime", "https://m.wavve.com/player/live?channelid=C5902,https://www.tving.com/live/player/C00611", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("동아TV", 1, "dongatv", "https://m.wavve.com/player/live?channelid=C7301", "WAVVE"));
        adapter.addItem(new LiveTvData("KBS W", 1, "kbsw", "http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=N94&ch_type=globalList", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("MBC 드라마넷", 2, "mbcdrama", "https://m.wavve.com/player/live?channelid=M02,http://onair.imbc.com/?chid=13", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("SBS PLUS", 1, "sbsplus", "https://m.wavve.com/player/live?channelid=S03", "WAVVE"));
        adapter.addItem(new LiveTvData("KBS 드라마", 2, "kbsdrama", "https://m.wavve.com/player/live?channelid=K06,http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=N91&ch_type=globalList", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("Asia N", 1, "asian", "https://m.wavve.com/player/live?channelid=C5101", "WAVVE"));
        adapter.addItem(new LiveTvData("중화TV", 1, "junghwa", "https://www.tving.com/live/player/C00544", "TVING"));
        adapter.addItem(new LiveTvData("채널차이나", 1, "channelchina", "https://m.wavve.com/player/live?channelid=C8401", "WAVVE"));
        adapter.addItem(new LiveTvData("텔레노벨라", 1, "telenovela", "https://m.wavve.com/player/live?channelid=C8701", "WAVVE"));
        adapter.addItem(new LiveTvData("Mnet", 1, "mnet", "https://www.tving.com/live/player/C00579", "TVING"));
        adapter.addItem(new LiveTvData("SBS MTV", 2, "sbsmtv", "https://m.wavve.com/player/live?channelid=S09,https://www.tving.com/live/player/C43242", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("MBC Music", 1, "mbcmusic", "http://onair.imbc.com/?chid=15", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("OCN", 1, "ocn", "https://www.tving.com/live/player/C07381", "TVING"));
        adapter.addItem(new LiveTvData("THE MOVIE", 1, "themovie", "https://m.wavve.com/player/live?channelid=F2501", "WAVVE"));
        adapter.addItem(new LiveTvData("인디필름", 1, "indifilm", "https://m.wavve.com/player/live?channelid=F2601", "WAVVE"));
        // Special characters in this query are percent-encoded. No URL in this field contains a
        // literal comma, because commas separate the URLs and must line up with the count.
        adapter.addItem(new LiveTvData("bbs 불교방송", 1, "bbsbulkyo", "http://m.bbsi.co.kr/M/?ACT=TV_LIVE&REF_ACT=ACT%3DLIVE%26APP_END", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("BTN불교TV", 1, "btn", "https://m.wavve.com/player/live?channelid=F0501", "WAVVE"));
        adapter.addItem(new LiveTvData("CGN", 1, "cgntv", "http://m.cgntv.net/player/live.cgn?t=tv&c=KR", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("CBS TV", 1, "cbs", "https://tv.kakao.com/m/channel/3194280/livelink/11664460", "KAKAO"));
        adapter.addItem(new LiveTvData("CTS 기독교TV", 1, "cts", "https://m.wavve.com/player/live?channelid=F0601", "WAVVE"));
        adapter.addItem(new LiveTvData("가톨릭 평화방송", 1, "pyunghwatv", "https://m.wavve.com/player/live?channelid=F0701", "WAVVE"));
        adapter.addItem(new LiveTvData("ArteTV", 1, "arte", "http://www.arte.co.kr/Schedule/OnAir", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("EDGE TV", 1, "edgetv", "https://m.wavve.com/player/live?channelid=X01", "WAVVE"));
        adapter.addItem(new LiveTvData("MBCNET", 1, "mbcnet", "http://onair.imbc.com/?chid=17", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("arirang", 1, "arirang", "https://www.arirang.com/player/onair_tv.asp", "HOMEPAGE"));
        // Two sources without WAVVE: the first URL is labeled KAKAO and the second HOMEPAGE,
        // giving count 2.
        adapter.addItem(new LiveTvData("tbsTV", 2, "tbs", "https://tv.kakao.com/m/channel/2658088/livelink/11315755,http://m.tbs.seoul.kr/tv/onair.do", "KAKAO,HOMEPAGE"));
        adapter.addItem(new LiveTvData("FUNTV", 1, "funtv", "https://m.wavve.com/player/live?channelid=X02", "WAVVE"));
        adapter.addItem(new LiveTvData("KBS N Life", 2, "kbsnlife", "https://m.wavve.com/player/live?channelid=K05,http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=N93&ch_type=globalList", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("channel J", 1, "channelj", "https://m.wavve.com/player/live?channelid=C5501", "WAVVE"));
        adapter.addItem(new LiveTvData("디스커버리 채널", 1, "discovery", "https://m.wavve.com/player/live?channelid=C4001", "WAVVE"));
        // TVING first and HOMEPAGE second, matching the order of the two URLs.
        adapter.addItem(new LiveTvData("사이언스TV", 2, "ytnscience", "https://www.tving.com/live/player/C15347,https://science.ytn.co.kr/hd/hd_live.php", "TVING,HOMEPAGE"));
        adapter.addItem(new LiveTvData("히스토리", 2, "history", "https://m.wavve.com/player/live?channelid=C5901,https://www.tving.com/live/player/C17341", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("EBS English", 1, "ebsenglish", "http://www.ebs.co.kr/onair?channelCodeString=ebse", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("EBS플러스1", 1, "ebsplus1", "http://www.ebs.co.kr/onair?channelCodeString=plus1", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("EBS플러스2", 1, "ebsplus2", "http://www.ebs.co.kr/onair?channelCodeString=plus2", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("JEI English TV", 1, "jeienglish", "https://tv.kakao.com/m/channel/2744126/livelink/11315696", "KAKAO"));
        adapter.addItem(new LiveTvData("EBS KIDS", 2, "ebskids", "https://m.wavve.com/player/live?channelid=E05,http://www.ebs.co.kr/onair?channelCodeString=ebsu", "WAVVE,HOMEPAGE"));
        adapter.addItem(new LiveTvData("KBS KIDS", 1, "kbskids", "http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=N96&ch_type=globalList", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("Nickelodeon", 2, "nickelodeon", "https://m.wavve.com/player/live?channelid=S10,https://www.tving.com/live/player/C43241", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("대교어린이TV", 1, "children", "https://m.wavve.com/player/live?channelid=F1301", "WAVVE"));
        adapter.addItem(new LiveTvData("Billiards TV", 1, "billardstv", "https://tv.kakao.com/m/channel/1333847/livelink/11540581", "KAKAO"));
        adapter.addItem(new LiveTvData("FTV", 1, "ftv", "https://tv.kakao.com/m/channel/2731729/livelink/11664895", "KAKAO"));
        adapter.addItem(new LiveTvData("국회방송", 2, "kukhebangsong", "https://m.wavve.com/player/live?channelid=F3301,https://www.tving.com/live/player/C51263", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("JTBC4", 1, "jtbc4", "https://www.tving.com/live/player/C22041", "TVING"));
        adapter.addItem(new LiveTvData("OCN Thrills", 1, "ocnthrills", "https://www.tving.com/live/player/C07382", "TVING"));
        adapter.addItem(new LiveTvData("OCN Movies", 1, "ocnmovies", "https://www.tving.com/live/player/C04601", "TVING"));
        adapter.addItem(new LiveTvData("MBC ON", 1, "mbcon", "https://m.wavve.com/player/live?channelid=M14", "WAVVE"));
        adapter.addItem(new LiveTvData("SBS FiL", 2, "sbsfil", "https://m.wavve.com/player/live?channelid=S22,https://www.tving.com/live/player/C43341", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("TV 조선2", 2, "tvchosun2", "https://m.wavve.com/player/live?channelid=C2602,https://www.tving.com/live/player/C00585", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("SBS Biz", 2, "sbsbiz", "https://m.wavve.com/player/live?channelid=S06,https://www.tving.com/live/player/C15846", "WAVVE,TVING"));
        adapter.addItem(new LiveTvData("MBC M", 1, "mbcm", "https://m.wavve.com/player/live?channelid=M06", "WAVVE"));
        adapter.addItem(new LiveTvData("tvN STORY", 1, "tvnstory", "https://www.tving.com/live/player/C51258", "TVING"));
        adapter.addItem(new LiveTvData("국악방송", 1, "kukak", "https://www.igbf.kr/gugak_web/main/", "HOMEPAGE"));
        adapter.addItem(new LiveTvData("Asia M", 1, "asiam", "https://m.wavve.com/player/live?channelid=C5102", "WAVVE"));
        adapter.addItem(new LiveTvData("KBS World TV", 1, "kbsworldtv", "http://onair.kbs.co.kr/index.html?sname=onair&stype=live&ch_code=14&ch_type=globalList", "HOMEPAGE"));
    }
}
