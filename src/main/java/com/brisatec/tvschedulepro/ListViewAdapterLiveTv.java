package com.brisatec.tvschedulepro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListViewAdapterLiveTv extends BaseAdapter {

	private List<LiveTvData> mItems = new ArrayList<LiveTvData>();
	private Context mContext;
	private List<LiveTvData> catecoryData = new ArrayList<LiveTvData>();
	List<String> arrShowCompany;
	List<String> arrUrl;
	
	public ListViewAdapterLiveTv(Context context){
		mContext = context;
		// These are overwritten on every getView and hold only the last bound row's lists.
		arrShowCompany = new ArrayList<String>();
		arrUrl = new ArrayList<String>();
	}
	
	public void addItem(LiveTvData it){
		mItems.add(it);
	}
	
	  /**
	   * Each position is its own view type (see getItemViewType), so a recycled view only comes
	   * back to the same row. Buttons made visible for one row never show up on a row with fewer
	   * links. An empty list still reports one type, the least a list accepts.
	   */
	  public int getViewTypeCount(){
	  	return Math.max(getCount(), 1);
	  
	  }

	public void setListItems(List<LiveTvData> list) {
		mItems = list;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public boolean areAllItemsSelectable() {
		return false;
	}


	
	public long getItemId(int position) {
		return position;
	
	}
	  public int getItemViewType(int position){
		    return position;
		  } 
	/* 쉼표로 구분된 링크 문자열과 제공사 문자열을 배열로 변경하여
	 * 같은 순서끼리 짝지어 button을 설정하고, 그 button으로 링크를 연결.
	 * */
	public View getView(int position, View convertView, ViewGroup parent) {
		final View v;
		ViewHolder holder;
		
		//처음 뷰를 장착할때위치
		// adapter 실행되서 getview실행시 mItem에 있는 데이터와 어답터와 layout과 바인드해서
		// 뿌려준다. data는 viewholder(holder)에 저장.
		if (convertView == null) {
			holder = new ViewHolder();
			  
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.activity_listview_live_tv, null);
			
			holder.mIvBroadcast = v.findViewById(R.id.imgv_broadcast);
			holder.mTxvBroadcastName = v.findViewById(R.id.txv_broadcast_name);
			holder.mBtnTv1 = v.findViewById(R.id.btn_tv_show_1);
			holder.mBtnTv2 = v.findViewById(R.id.btn_tv_show_2);
			holder.mBtnTv3 = v.findViewById(R.id.btn_tv_show_3);
			v.setTag(holder);
		}
		//데이터만 변경해서 리스트뷰에 뿌려준다. 
		else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		
		// URLs and sources are comma-separated lists paired by index. For example, "u1,u2" with
		// "WAVVE,TVING" gives button 1 Wavve opening u1 and button 2 Tving opening u2. The source
		// list needs at least as many entries as the URL list, or get(i) throws.
		arrUrl = Arrays.asList(mItems.get(position).getLiveUrl().split(","));
		arrShowCompany = Arrays.asList(mItems.get(position).getSource().split(","));
		
		
		holder.mTxvBroadcastName.setText(mItems.get(position).getBroadcast());
		holder.mIvBroadcast.setImageResource(mContext.getResources().getIdentifier(mItems.get(position).getLogoImg(),"drawable", mContext.getPackageName()));
		
		// setTvShow ignores positions 3 and above, so only the first three links get buttons.
		for(int i = 0; i < arrUrl.size(); i++){
			setTvShow(holder,i,arrShowCompany.get(i),arrUrl.get(i));

		}
		return v;
	}

	/**
	 * This only makes buttons visible. Unused slots keep the visibility set in the layout.
	 */
	public void setTvShow(ViewHolder holder, int position, String company, final String url){
		
		// 첫번째 링크
		if(position == 0){
			//버튼 표시
			holder.mBtnTv1.setVisibility(View.VISIBLE);
			setColor(holder.mBtnTv1,company);
			holder.mBtnTv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// url is captured per button. ACTION_VIEW opens it in whichever app handles
					// the URI.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mContext.startActivity(intent);
				}
			});
		}

		// 두번째 링크
		else if(position == 1){
			holder.mBtnTv2.setVisibility(View.VISIBLE);
			setColor(holder.mBtnTv2,company);
			holder.mBtnTv2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mContext.startActivity(intent);
				}
			});

		}

		// 세번째 링크
		else if(position == 2){
			holder.mBtnTv3.setVisibility(View.VISIBLE);
			setColor(holder.mBtnTv3,company);
			holder.mBtnTv3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mContext.startActivity(intent);
				}
			});

		}
		
	}

	/**
	 * The match is exact and case-sensitive. Any other name leaves the button's text and color as
	 * set in the layout.
	 */
	public void setColor(Button btn, String name){ 			
		if(name.equals("WAVVE")){
			btn.setTextColor(Color.parseColor("#1351fa")); // 버튼의 글자색 설정: 웨이브
			btn.setText("웨이브");
		}
		else if(name.equals("TVING")){
			btn.setTextColor(Color.parseColor("#ff143c")); // 버튼의 글자색 설정:티빙
			btn.setText("티빙");
		}
		else if(name.equals("KAKAO")){
			btn.setTextColor(Color.parseColor("#edd800")); // 버튼의 글자색 설정: 카카오
			btn.setText("카카오");
		}
		else if(name.equals("HOMEPAGE")){
			btn.setTextColor(Color.parseColor("#898989")); // 버튼의 글자색 설정: 홈페이지
			btn.setText("홈페이지");
		}
			
	}
	
	private class ViewHolder {
		public ImageView mIvBroadcast;
		public TextView mTxvBroadcastName;
		public Button mBtnTv1;
		public Button mBtnTv2;
		public Button mBtnTv3;
	}
}
