/*
 * Holds one row of the broadcasting list: a program title, its air time and a flag that
 * IconTextListAdapter2 uses to pick the row's look.
 */
package com.brisatec.tvschedulepro;

import android.graphics.drawable.Drawable;

// broadcasting tab에 쓰일 Adapter의 data 클래스
public class IconTextItem2 {


	private String mTitle; // 프로그램이름
	private String mTime; // 방송시간
	/**
	 * Null until setData is called, because the constructor never sets it.
	 */
	private String[] mData;
	private Drawable mIcon;
	/**
	 * Define.NORMAL gives a normal row and Define.TITLE a date header; any other value gives a
	 * highlighted row.
	 */
	private int mFlag; // 알람 버튼을 설정할 flag 값
	
	public IconTextItem2(String title, String time,int flag){
		
		mTitle = title;
		mTime = time;
		mFlag = flag;
	}
		
		
		
		public String getTitle(){
			return mTitle;
		}
		
		public String getTime(){
			return mTime;
		}
		
		public int getFlag(){
			return mFlag;
		}
		
		public String[] getData(){
			return mData;
		}
		public String getData(int index){
			 
			// Returns null when no array has been set or the index is past its end.
			if(mData == null || index >= mData.length){
				return null;
			}
			
			return mData[index];
		}
		public void setData(String[] data){
			mData = data;
		}
		
		public void setIcon(Drawable icon){
			mIcon = icon;
		}
		
		public Drawable getIcon(){
			return mIcon;
		}
		
}
