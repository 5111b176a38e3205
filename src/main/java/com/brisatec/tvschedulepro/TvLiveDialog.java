/*
 * Shows a title-less dialog with a transparent window and three rows, and lets the caller reveal
 * rows one at a time with a label colored for a given type. onCreate inflates the layout and looks
 * up the six views, so setTvShow and setColor work only once the dialog has been created,
 * typically by show(); before that the view fields are null.
 */
package com.brisatec.tvschedulepro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TvLiveDialog extends Dialog
{
    Context context;


    /**
     * Row containers and their labels; setTvShow indexes 0, 1 and 2 map to the suffixes 1, 2 and
     * 3.
     */
    LinearLayout llTvShow1, llTvShow2, llTvShow3;
    TextView txvTvShow1, txvTvShow2, txvTvShow3;


    protected void onStart() {
        super.onStart();
        Log.i("sinwhod","dialgo onStart()");

    }

    protected void onStop() {
        super.onStop();
        Log.i("sinwhod","addDialog onStop()");
    }


    public TvLiveDialog(Context context, LiveTvData liveTvData)
    {
        super(context);
        this.context = context;

    }





    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i("sinwhod","TvLiveDialog onCreate");
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tv_live);

        // Clears the default dialog background so only the inflated layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        llTvShow1 = findViewById(R.id.ll_tv_show_1);
        txvTvShow1 = findViewById(R.id.txv_tv_show_1);

        llTvShow2 = findViewById(R.id.ll_tv_show_2);
        txvTvShow2 = findViewById(R.id.txv_tv_show_2);

        llTvShow3 = findViewById(R.id.ll_tv_show_3);
        txvTvShow3 = findViewById(R.id.txv_tv_show_3);




    }


    /**
     * Indexes outside 0–2 are ignored, and rows are only made visible here, never hidden again.
     */
    public void setTvShow(int idx, String type) {
        if(idx ==0) {
            llTvShow1.setVisibility(View.VISIBLE);
            setColor(txvTvShow1, type);
        } else if(idx ==1) {
            llTvShow2.setVisibility(View.VISIBLE);
            setColor(txvTvShow2, type);
        } else if(idx == 2) {
            llTvShow3.setVisibility(View.VISIBLE);
            setColor(txvTvShow3, type);
        }
    }

    /**
     * An unrecognized type leaves the label's color and text unchanged; a null type throws
     * NullPointerException because equals is called on it.
     */
    public void setColor(TextView txv, String type) {
        if(type.equals("WAVVE")) {
            txv.setTextColor(Color.parseColor("#1351fa"));
            txv.setText("웨이브에서 보기");
        } else if(type.equals("TVING")) {
            txv.setTextColor(Color.parseColor("#ff143c"));
            txv.setText("티빙에서 보기");
        } else if(type.equals("KAKAO")) {
            txv.setTextColor(Color.parseColor("#edd800"));
            txv.setText("카카오에서 보기");
        } else if(type.equals("HOMEPAGE")) {
            txv.setTextColor(Color.parseColor("#898989"));
            txv.setText("홈페이지에서 보기");
        }
    }

}
