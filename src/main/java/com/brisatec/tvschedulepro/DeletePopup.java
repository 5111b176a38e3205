/*
 * Shows a transparent, title-less popup for one schedule entry whose values arrive as Intent
 * extras, and reports the user's choice back to the launching activity through setResult. Delete
 * returns DELETE_DATA with the broadcast name. Editing the channel number writes it to the
 * brisatec_tvschedule table and returns CHANGED_CH_NUMBER with the row position and the new
 * number. The detail button opens DetailView instead. The database helper opened in onCreate stays
 * open for the popup's lifetime and is closed in onDestroy.
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 채널을 삭제하기 위한 액티비티
 */

public class DeletePopup extends Activity {

  /**
   * 전체 변수
   */
  SQLiteDatabase db;
  Cursor cursor;
  String time, date, title, broadCast, chNumber;
  Button btnCancel, btnDetailView, btnInputChNumber, btnDelete;
  int selectedPostion;
  boolean isCustomChNumber;
  MySQLiteOpenHelper helper;
  /**
   * Built once in onCreate and reused each time the channel button is tapped, so the text typed in
   * an earlier attempt is replaced by the prefill below.
   */
  ChInputDialog chInputDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_delete_popup);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    //Intent에서 값 가져오기
    Intent intent = getIntent();
    time = intent.getStringExtra("time");
    title = intent.getStringExtra("title");
    date = intent.getStringExtra("date");
    broadCast = intent.getStringExtra("broadcast");
    chNumber = intent.getStringExtra("ch_number");
    //본방 기준으로 채널번호를 부여해야하는지 아닌지를 체크하는 flag
    isCustomChNumber = intent.getBooleanExtra("custom_ch_number", false);
    //해당 일자에서 자신이 위치하고있는 row를 가져옴
    selectedPostion = intent.getIntExtra("position", 0);

    Log.i("sinwhod", "time = " + time);
    Log.i("sinwhod", "title = " + title);
    Log.i("sinwhod", " date = " + date);
    Log.i("sinwhod", " boradCast = " + broadCast);
    Log.i("sinwhod", " selectedPostion = " + selectedPostion);
    Log.i("sinwhod", " isCustomChNumber = " + isCustomChNumber);

    //입력 팝업 생성 및 설정
    chInputDialog = new ChInputDialog(DeletePopup.this);
    chInputDialog.setCanceledOnTouchOutside(false);

    // 헬퍼 객체 생성 및 writable 데이터 베이스 가져오기
    helper = new MySQLiteOpenHelper(DeletePopup.this, "brisatec_tvschedule.db", null, Define.DB_VERSION);

    try {
      db = helper.getWritableDatabase();
    } catch (SQLiteException ex) {
      Log.i("sinwhod", "sql exception = " + ex);
    }

    //버튼
    btnCancel = findViewById(R.id.btn_cancel);
    btnDetailView = findViewById(R.id.btn_view_detail);
    btnDelete = findViewById(R.id.btn_delete);

    btnInputChNumber = findViewById(R.id.btn_input_ch_number);
    // The flag defaults to false when the extra is missing, so the channel-number button is hidden
    // unless the caller asks for it.
    if (isCustomChNumber) {
      btnInputChNumber.setVisibility(View.VISIBLE);
    } else {
      btnInputChNumber.setVisibility(View.GONE);
    }

    /* ch 번호 수정 버튼 클릭 */
    btnInputChNumber.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        chInputDialog.show();
        chInputDialog.setBroadcast(broadCast);

        // The dialog's views are fetched after show(), and the listeners are reassigned on every
        // tap, replacing the earlier ones rather than stacking.
        Button btnDialogCancel = chInputDialog.findViewById(R.id.btn_cancel);
        Button btnDialogWrite = chInputDialog.findViewById(R.id.btn_write);
        final EditText edt = chInputDialog.findViewById(R.id.edt_title);

        // Prefills the current number when one was passed, so the user edits it instead of
        // retyping it.
        if (chNumber != null) {
          edt.setText(chNumber);
        }

        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            chInputDialog.dismiss();
            // Cancelling the dialog also closes the popup without calling setResult, so the caller
            // gets no result data.
            finish();
          }
        });

        //수정버튼
        btnDialogWrite.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String chNum = edt.getText().toString();

            // Rejects blank or too-long input: "12" and "1234" pass, while "   " (trims to empty)
            // and "12345" (length 5) show the toast and keep the dialog open.
            if (chNum.trim().length() > 0 && chNum.length() <= 4) {
              ContentValues values = new ContentValues();
              values.put("ch", chNum);
              // Matches on the title column equal to the broadcast name, so every row with that
              // title gets the new number, not only the entry at selectedPostion.
              db.update("brisatec_tvschedule", values, "title=?", new String[]{broadCast});

              Intent intent = new Intent();
              intent.putExtra("result", Define.CHANGED_CH_NUMBER);
              intent.putExtra("data", broadCast);
              // The position is returned so the caller can find the list row to update without
              // searching for it.
              intent.putExtra("position", selectedPostion);
              intent.putExtra("chNumber", chNum);
              setResult(RESULT_OK, intent);

              chInputDialog.dismiss();
              finish();
            } else {
              Toast.makeText(getApplicationContext(), "공백 또는 4자리 이상은 입력할 수 없습니다", Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    });

    /* ch 삭제 버튼 */
    btnDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // No database row is removed here; the popup only returns DELETE_DATA with the broadcast
        // name to whatever handles the result.
        intent.putExtra("result", Define.DELETE_DATA);
        intent.putExtra("data", broadCast);
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    /* 편성표 자세하게 보기 클릭 */
    btnDetailView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplication(), DetailView.class);
        intent.putExtra("broadcastname", broadCast);
        // An empty cable extra makes DetailView's AppTask build its query as basicURL + " " + name
        // + " 편성표", with a leading space before the name.
        intent.putExtra("cable","");
        startActivity(intent);
        finish();
      }
    });

    /* 취소 버튼 클릭 */
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.i("sinwhod", "취소 버튼 클릭");
        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closing the helper also closes the writable database taken from it in onCreate.
    helper.close();
  }
}
