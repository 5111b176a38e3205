/*
 * Feeds one broadcaster's schedule to a list view as IconTextItem2 rows, which are either date
 * headers (Define.TITLE) or programs. getView restyles each row by its flag. A program's alarm
 * button opens AlramPopup with the row's time and title, the nearest header above it and the
 * broadcaster name. filter rebuilds mItems from searchData, a snapshot that addItem refreshes
 * after each add.
 */
package com.brisatec.tvschedulepro;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IconTextListAdapter2 extends BaseAdapter {

	private List<IconTextItem2> mItems = new ArrayList<IconTextItem2>();
	private Context mContext;
	private ArrayList<IconTextItem2> searchData = null;
	/**
	 * Broadcaster name fixed at construction and sent with every alarm request.
	 */
	String tmpBroadCast;
	/**
	 * Date last taken from a header, either when a header row is drawn or when an alarm button is
	 * clicked.
	 */
	String tmpDate;
	
	public IconTextListAdapter2(Context context, String broadCast){
		mContext = context;
		searchData = new ArrayList<IconTextItem2>();
		tmpBroadCast = broadCast;
		
	}
	
	public void addItem(IconTextItem2 it){
		mItems.add(it);
		
		
		searchData.clear();
		searchData.addAll(mItems);
		
	}
	
	public void removeItem(int position){
	
		// Removes from mItems only; searchData keeps the row, so an empty filter brings it back.
		mItems.remove(mItems.get(position));
		Log.i("sinwhod", "remove position = " + position);
	}

	
	public void setListItems(List<IconTextItem2> list) {
		// mItems then becomes the caller's list, so later addItem, removeItem and filter calls
		// change that list directly.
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

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		
		//처음 뷰를 장착할때위치
		// adapter 실행되서 getview실행시 mItem에 있는 데이터와 어답터와 layout과 바인드해서
		// 뿌려준다. data는 viewholder(holder)에 저장.
		if (v == null) {

			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.listview_detail_custom, null);

			holder.mTxvTitle = v.findViewById(R.id.txv_d_lst_title);
			holder.mTxvTime = v.findViewById(R.id.txv_d_lst_time);
			holder.mllBackground = v.findViewById(R.id.ll_detail);
			holder.mTxvDate = v.findViewById(R.id.txv_d_date_title);
			holder.iBtnAlram = v.findViewById(R.id.ibtn_alram);
			v.setTag(holder);
		}
		//데이터만 변경해서 리스트뷰에 뿌려준다. 
		else {
			holder = (ViewHolder) v.getTag();
		}
		
		holder.mTxvTitle.setText(mItems.get(position).getTitle());	
		holder.mTxvTime.setText(mItems.get(position).getTime());
		// Header rows keep their date in the title field, so the date text view shows the title.
		holder.mTxvDate.setText(mItems.get(position).getTitle());
		
		
		int flag = mItems.get(position).getFlag();
		
		// 기본 항목
		if(flag == Define.NORMAL) {
			holder.mTxvTitle.setVisibility(View.VISIBLE);
			holder.mTxvTime.setVisibility(View.VISIBLE);
			holder.mTxvDate.setVisibility(View.GONE);
			holder.iBtnAlram.setVisibility(View.VISIBLE);
			
			holder.mllBackground.setBackgroundResource(R.drawable.listview_detail_normal);
			
		}
		// 날짜일경우 날짜 텍스트를 띄우고 background 를 날짜background로 변경
		else if(flag == Define.TITLE){
			holder.mTxvTitle.setVisibility(View.GONE);
			holder.mTxvTime.setVisibility(View.GONE);
			holder.mTxvDate.setVisibility(View.VISIBLE);
			//날짜일경우 alram 버튼을 gone 
			holder.iBtnAlram.setVisibility(View.GONE);
			
			holder.mllBackground.setBackgroundResource(R.drawable.listview_detail_title);
			
			tmpDate = holder.mTxvDate.getText().toString();
		}
		
		//mItems.get(position)의 flag값이 0,1이 아니면 하이라이트 이미지가 보이도록 한다.
		else{
			holder.mTxvTitle.setVisibility(View.VISIBLE);
			holder.mTxvTime.setVisibility(View.VISIBLE);
			holder.mTxvDate.setVisibility(View.GONE);
			holder.iBtnAlram.setVisibility(View.VISIBLE);
			
			holder.mllBackground.setBackgroundResource(R.drawable.listview_detail_higlight);
		}
		
		// The listener is replaced on every bind, so a recycled button always acts for the row it
		// now shows.
		holder.iBtnAlram.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View view) {
				// 이 항목 위쪽에서 가장 가까운 날짜 항목의 날짜를 사용
				for (int i = position; i >= 0; i--) {
					if (mItems.get(i).getFlag() == Define.TITLE) {
						tmpDate = mItems.get(i).getTitle();
						break;
					}
				}

				Intent intent = new Intent(mContext, AlramPopup.class);
				intent.putExtra("time", mItems.get(position).getTime());
				intent.putExtra("title", mItems.get(position).getTitle());
				intent.putExtra("date", tmpDate);
				intent.putExtra("broadcast", tmpBroadCast);
				Log.i("sinwhod", "tmpDate = " + tmpDate);
				mContext.startActivity(intent);
			}
		});

		return v;
	}

	private class ViewHolder {
		public TextView mTxvTitle;
		public TextView mTxvTime;
		public TextView mTxvDate;
		public LinearLayout mllBackground;
		public ImageButton iBtnAlram;
	}

	public void filter(String charText) {
		  charText = charText.toLowerCase(Locale.getDefault());

		  Log.i("sinwhod", "charText = " + charText);


		  // The list is emptied first and then refilled from searchData, so repeated filters never
		  // narrow a list that is already filtered.
		  mItems.clear();


		  if (charText.length() == 0) {
		    mItems.addAll(searchData);
		  } else {
		    for (IconTextItem2 wp : searchData) {

		      // Matching compares lowercase text in the default locale, so it ignores case, on the
		      // item's first data entry.
		      if (wp.getData(0).toLowerCase(Locale.getDefault()).contains(charText)) {
		        mItems.add(wp);
		      }
		    }
		  }
		  notifyDataSetChanged();
		}
}
