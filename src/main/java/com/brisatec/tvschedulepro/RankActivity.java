/*
 * Loads weekly TV ratings from three pages, one AppTask per page, and parses each page's table
 * rows into RankItem objects. The rows are shown merged and sorted by the Sort comparator in a
 * RecyclerView. The loading layout stays visible until all three tasks have posted. Items can be
 * dragged through ItemTouchHelper, which the adapter reaches through onStartDrag.
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brisatec.tvschedulepro.helper.OnStartDragListener;
import com.brisatec.tvschedulepro.helper.SimpleRankItemTouchHelperCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RankActivity extends Activity implements OnStartDragListener {
    LinearLayout llLoadingLayout;
    ItemTouchHelper mItemTouchHelper;
    RecyclerView mRecyclerView;
    ArrayList<RankItem> makeData;
    TextView txvTime;
    RecyclerRankListAdapter mAdapter;
    /**
     * Shared by all three tasks: each writes the page date here on its background thread and
     * returns it.
     */
    String date ="";
    /**
     * Counts the tasks that have finished. It is changed only in onPostExecute, on the main
     * thread.
     */
    int index = 0;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_rank);

        AdView adView = findViewById(R.id.adView_rank);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.loadAd(adRequest);

        makeData = new ArrayList<>();
        txvTime = findViewById(R.id.txv_time);
        llLoadingLayout = findViewById(R.id.ll_loading);
        mRecyclerView = findViewById(R.id.listview_rank_list);
        mAdapter = new RecyclerRankListAdapter(this, this, makeData);
        mRecyclerView.setAdapter(mAdapter);
        // The callback gets the same list as the adapter, so a drag changes the data the adapter
        // shows.
        SimpleRankItemTouchHelperCallback callback = new SimpleRankItemTouchHelperCallback(this, mAdapter, makeData);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));

        // Each page name is appended to MainActivity.basicURL to give the address fetched.
        new AppTask().execute("주간 지상파 시청률");
        new AppTask().execute("주간 종합편성 시청률");
        new AppTask().execute("주간 케이블 시청률");
    }

    class AppTask extends AsyncTask<String, Void, String> {
        // This fetch's rows, handed to makeData on the main thread.
        ArrayList<RankItem> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Log.i("sinwhod","onPreExecute");
            super.onPreExecute();
            llLoadingLayout .setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            String url= MainActivity.basicURL+params[0];
            try {
                Document doc = Jsoup.connect(url).get();
                Log.i("sinwhod","url = "+url);
                // Rows come from the tbody of the element with class tb_list. The date is the
                // first span under date_setting, and if there is none, first() gives null and the
                // Exception branch returns null.
                Elements table = doc.select(".tb_list > tbody > tr");
                Elements dd = doc.select(".date_setting > span");
                date= dd.first().text();

                for (Element e : table) {
                    Elements tds = e.select( "td");
                    RankItem item = new RankItem();
                    // Each row needs at least four cells: cell 1 is the title, cell 2 the
                    // broadcast and cell 3 the rating. The sort key is the rating without %, so
                    // "12.3%" gives "12.3". A row with one to three cells throws, which ends the
                    // parse through the Exception branch.
                    for (int i = 0; i < tds.size(); i++) {
                        item.setTitle(tds.get(1).text());
                        item.setBroadcast(tds.get(2).text());
                        item.setRating(tds.get(3).text());
                        item.setSort(tds.get(3).text().replace("%", ""));
                    }
                    // Constructor order is broadcast, title, rating, sort.
                    rows.add(new RankItem(item.getBroadcast(), item.getTitle(), item.getRating(), item.getSort()));

                }
            } catch (IOException e) {
                // After a network error the method still returns date. That is the value left by
                // the latest task that set it, or "" if none has.
                Log.i("sinwhod","에러 = "+e);
                e.printStackTrace();
            }
            catch (Exception e){
                // Any other failure returns null, so the header reads "주간 시청률 null". Rows added
                // before the failure are still kept.
                Log.i("sinwhod","새로운 에러 = "+e);
                return null;
            }
            Log.i("sinwhod","doInBackground");
            return date;
        }

        @Override
        protected void onPostExecute(String result) {
            // The header is rewritten each time a fetch finishes. index counts finished fetches, so
            // the list is sorted and shown once all 3 have added their rows.
            txvTime.setText("주간 시청률 "+result);
            // Rows are merged even when result is null.
            makeData.addAll(rows);
            index++;
            if(index==3){
                llLoadingLayout .setVisibility(View.GONE);
                // Sorted once, over the merged rows of all three pages.
                Collections.sort(makeData, new Sort());
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("sinwhod","onProgressUpdate");
            super.onProgressUpdate(values);
        }
    }
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
    /**
     * Hour of day, 0 to 23, without padding, in the device time zone; 9:05 gives "9".
     */
    String readDateHour() {
        long now = System.currentTimeMillis();  // 현재시간 msec 으로 구함
        Date mDate = new Date(now);
        SimpleDateFormat simpleDate = new SimpleDateFormat("H");
        return simpleDate.format(mDate);
    }
    /**
     * Minutes padded to two digits; 9:05 gives "05".
     */
    String readDateMinute() {
        long now = System.currentTimeMillis();  // 현재시간 msec 으로 구함
        Date mDate = new Date(now);
        SimpleDateFormat simpleDate = new SimpleDateFormat("mm");
        return simpleDate.format(mDate);
    }
}
