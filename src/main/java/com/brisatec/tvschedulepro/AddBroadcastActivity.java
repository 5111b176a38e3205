package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

/**
 * 채널 추가 화면. 카테고리와 검색어로 채널 목록을 좁히고, 누른 채널을 호출한 액티비티로 돌려준다.
 * 이미 저장된 채널은 목록에 나오지 않는다.
 */
public class AddBroadcastActivity extends Activity {

    IconTextListAdapter adapter;
    ListView listView;
    Spinner spinner;
    EditText edtSearch;
    String[] categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_broadcast);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        listView = findViewById(R.id.listview_add);
        spinner = findViewById(R.id.spinner_category);
        edtSearch = findViewById(R.id.edt_search);

        // 채널 목록: 이름|케이블|로고|카테고리
        adapter = new IconTextListAdapter(this);
        for (String channel : getResources().getStringArray(R.array.add_channels)) {
            String[] data = channel.split("\\|");
            adapter.addItem(new IconTextItem(data[0], data[1], data[2], data[3]));
        }

        // 이미 저장된 채널은 빼고 목록을 다시 만든다
        Cursor cursor = adapter.db.rawQuery("SELECT title FROM " + Define.DB, null);
        while (cursor.moveToNext()) {
            adapter.isExist(cursor.getString(0));
        }
        cursor.close();
        adapter.getCatecory("");
        listView.setAdapter(adapter);

        // 첫 항목(전체)은 모든 카테고리
        categories = getResources().getStringArray(R.array.add_categories);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categories));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                adapter.getCatecory(position == 0 ? "" : categories[position]);
                adapter.filter(edtSearch.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                adapter.getCatecory("");
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                IconTextItem iconTextItem = (IconTextItem) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("addCategory", iconTextItem.getCategory());
                intent.putExtra("addBroadcast", iconTextItem.getBroadcast());
                intent.putExtra("addImg", iconTextItem.getImg());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
