package com.brisatec.tvschedulepro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Favorites list adapter. mItems is what the list shows, allData holds every added item, and
 * searchData is the current category that filter() searches.
 */
public class IconTextListAdapter extends BaseAdapter {

	private List<IconTextItem> mItems = new ArrayList<IconTextItem>();
	private Context mContext;
	private List<IconTextItem> catecoryData = new ArrayList<IconTextItem>();
	private ArrayList<IconTextItem> searchData = null;
	private ArrayList<IconTextItem> allData = null;
	Cursor cursor;
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
	
	public IconTextListAdapter(Context context){
		mContext = context;
		searchData = new ArrayList<IconTextItem>();
		allData = new ArrayList<IconTextItem>();
		
		// Opens the database file at version 2.
		helper = new MySQLiteOpenHelper(mContext, "brisatec_tvschedule.db", null, Define.DB_VERSION);
		
		try {
			// If this throws, db stays null.
			db = helper.getWritableDatabase();
		} catch (SQLiteException ex) {
			// 쓰기가 금지된 DB를 열려고 시도함.
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Each add copies all of mItems into both searchData and allData. Right after adding, the
	 * three lists hold the same items in the same order.
	 */
	public void addItem(IconTextItem it){
		mItems.add(it);
		
		
		searchData.clear();
		searchData.addAll(mItems);
		
		allData.clear();
		allData.addAll(mItems);
		
	}
	
	
	  public void getCatecory(String match){
	    mItems.clear();
	    searchData.clear();
	    // 즉, spinner값과 filter값이 같거나, filter = ""(all, OnNothingSelected를 할때) 인경우 값을 뿌려준다.
	     for(int i = 0 ; i < allData.size() ; i++){
	     
	     	// An empty match shows every item. Each item's spinner value must be non-null, or
	     	// equals throws.
	     	if(allData.get(i).getSpinner().equals(match) || match.equals("")){
	     		
	     		mItems.add(allData.get(i));
	     		searchData.add(allData.get(i));
	     	}
	    }
	   
	    notifyDataSetChanged();
	  }
	
	public void CategoryremoveAllItem(){
	}
	
	public void removeItem(int position){
		// This removes the item from mItems only; allData and searchData keep it. It does not call
		// notifyDataSetChanged.
		mItems.remove(mItems.get(position));
		Log.i("sinwhod", "remove position = " + position);
	}

	//추가할 방송사가 이미 존재하는지 확인하는 method
	//allData 안의 iconTextItem 객체의 방송사이름(data배열의 0번째)과 매개변수를 비교한다.
	//이름이 일치하면 allData와 searchData에서 해당 위치의 항목을 지우고 return true, 아니면 return false
	public boolean isExist(String data){
		
		// The item found in allData is removed from searchData too, wherever it stands there (or
		// not at all, outside the current category). mItems is not touched.
		for (int i = 0; i < allData.size(); i++) {
			
			if(allData.get(i).getBroadcast().equals(data))
			{
				searchData.remove(allData.remove(i));
				return true;
			}
		}
		return false;
	}
	
	public void setListItems(List<IconTextItem> list) {
		// The list is stored as given, not copied. searchData and allData are not updated.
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
			v = vi.inflate(R.layout.activity_custom_listview, null);

			holder.mTxvBroadcast = v.findViewById(R.id.txv_listview_broadcast);
			holder.mTxvCable = v.findViewById(R.id.txv_listview_cable);
			holder.mImgvLogo = v.findViewById(R.id.imgv_listview_img);
			v.setTag(holder);
		}
		//데이터만 변경해서 리스트뷰에 뿌려준다. 
		else {
			holder = (ViewHolder) v.getTag();
		}

		holder.mTxvBroadcast.setText(mItems.get(position).getData(0));
		holder.mTxvCable.setText(mItems.get(position).getData(1));
		// getImg() must be the name of a drawable resource, without extension, looked up by name
		// at runtime.
		holder.mImgvLogo.setImageResource(mContext.getResources().getIdentifier(mItems.get(position).getImg(), "drawable",mContext.getPackageName()));

		return v;
	}

	private class ViewHolder {
		public ImageView mImgvLogo;
		public TextView mTxvBroadcast;
		public TextView mTxvCable;
	}

	/**
	 * Both sides are lowercased with the default locale, so matching ignores case; for example
	 * "kb" matches "KBS1". Only searchData is searched, so results stay within the current
	 * category. Empty text restores the whole category.
	 */
	public void filter(String charText) {
		  charText = charText.toLowerCase(Locale.getDefault());

		  Log.i("sinwhod", "charText = " + charText);


		  mItems.clear();


		  if (charText.length() == 0) {
		    mItems.addAll(searchData);
		  } else {
		    for (IconTextItem wp : searchData) {

		      if (wp.getData(0).toLowerCase(Locale.getDefault()).contains(charText)) {
		        mItems.add(wp);
		      }
		    }
		  }
		  notifyDataSetChanged();
		}
}
