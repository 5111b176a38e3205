package com.brisatec.tvschedulepro;

import android.graphics.drawable.Drawable;

// 즐겨찾기 tab에 사용할 listview의 item class
public class IconTextItem {

	
	
	private String[] mData; // mData[0] 방송사, mData[1] : 케이블
	private String mLogoImg;
	private Drawable mIcon;
	private String mSpinner; // 카테고리 필터에 쓰이는 spinner 값
	
	public String getSpinner(){
	
		return mSpinner;
	}
	
	public void setSpinner(String spinner){
		
		mSpinner = spinner;
	}
	
	// mData[0] 방송사, mData[1] : 케이블, logoImg : 방송사 이미지명 
	public IconTextItem(String broadcast, String cable,String logoImg, String spinner){
		
		// There are four slots, but only 0 and 1 are filled, so getData(2) and getData(3) return
		// null.
		mData = new String[4];
		mData[0] = broadcast;
		mData[1] = cable;
		mLogoImg = logoImg; 
		mSpinner = spinner;
	}
	
	public String[] getData(){
		return mData;
	}
	public String getData(int index){
		 
		// This returns null for a null array or an index past the end. A negative index still
		// throws ArrayIndexOutOfBoundsException.
		if(mData == null || index >= mData.length){
			return null;
		}
		
		return mData[index];
	}
	public String getBroadcast(){
		return mData[0];
	}
	
	public String getCategory(){
		return mData[1];
	}
	
	public String getImg(){
		return mLogoImg;
	}
	
	/**
	 * getBroadcast and getCategory read slots 0 and 1 of this array, so it needs at least two
	 * elements.
	 */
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
