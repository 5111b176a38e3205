/*
 * A title-less Dialog with a transparent background that shows a channel name, a text field and
 * write, cancel and delete buttons. The views are found in onCreate, so getMemo and setBroadcast
 * work only after the dialog has been created. No click listeners are set here, and the buttons
 * are package-visible fields. onStop empties the text field, so each reopening starts blank.
 */
package com.brisatec.tvschedulepro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ChInputDialog extends Dialog {

    Button btnWrite, btnCancel, btndelete;
    TextView txvBroadcast;
    EditText edtMemo;
    String broadcast;
    Context context;

    public ChInputDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("sinwhod", "dialog onCreate");
        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 다이얼로그 타이틀 없애기
        setContentView(R.layout.dialog_ch_input);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnWrite = findViewById(R.id.btn_write);
        btnCancel = findViewById(R.id.btn_cancel);
        btndelete = findViewById(R.id.btn_delete);
        txvBroadcast = findViewById(R.id.txv_ch_name);
        edtMemo = findViewById(R.id.edt_title);
    }

    public String getMemo() {
        // Returns whatever is in the text field at the moment of the call. It is empty after the
        // dialog has been stopped.
        return edtMemo.getText().toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("sinwhod", "dialgo onStart()");
    }

    /**
     * Also needs onCreate to have run first. The name is kept in broadcast as well as shown.
     */
    public void setBroadcast(String broadcast) {
        Log.i("sinwhod", "setMemo = " + broadcast);
        this.broadcast = broadcast;
        txvBroadcast.setText(broadcast);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing here means text typed before dismissing does not reappear on the next show().
        edtMemo.setText("");
        Log.i("sinwhod", "addDialog onStop()");
    }

}
