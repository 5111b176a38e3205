/*
 * Shows the how-to-use image full screen in portrait with no title bar, loading it through Glide.
 * The close button returns RESULT_OK to the caller and finishes.
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class HowtoUseActivity extends Activity{

	ImageView imgvHowToUse ;
	Button btnClose;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// 앱바 숨김
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature must be requested before content is set, or Android throws, so
		// setContentView has to come after requestWindowFeature.
		setContentView(R.layout.activity_how_to_use);
		imgvHowToUse = findViewById(R.id.imgv_howtouse);
		btnClose = findViewById(R.id.btn_how_to_use_close);
		
		//세로화면
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// 사용법 이미지를 image view에 glide로 set
		Glide.with(this).load(R.drawable.howtouse).into(imgvHowToUse);
	
		//닫기 를 누르면 activity 종료
		btnClose.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent();
				// The returned intent has no extras, so the caller only learns the RESULT_OK code.
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
	}
}
