/*
 * A dialog with a transparent window background that shows one message and two buttons. The text
 * is put in place in onCreate, which the dialog runs when it is first shown, so setContent must be
 * called before that.
 */
package com.brisatec.tvschedulepro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class OverlayDialog extends Dialog {

    Button btnYes;
    Button btnNo;
    TextView txvContent;
    String content = "";
    Context mContext;

    public OverlayDialog(Context context) {
        super(context);
        Log.i("sinwhod","WarningDialog1");
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_overlay);

        // Without this the default dialog frame would show around the layout from dialog_overlay.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txvContent = findViewById(R.id.txv_content);
        btnYes = findViewById(R.id.btn_yes);
        btnNo = findViewById(R.id.btn_no);

        // Null or empty content shows the fallback text "내용 없음" instead.
        if(content==null || content.equals("")) content = "내용 없음";
        txvContent.setText(content);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    /**
     * Only takes effect if called before the first show, because onCreate copies content into the
     * view just once.
     */
    public void setContent(String _content){
        content = _content;
    }
}
