/*
 * A ListView adapter over a list of RankItem. It inflates rank_item_layout once per row and reuses
 * it through the ViewHolder stored in the row's tag. Each row shows an image that Glide loads from
 * the item's getTime value, the broadcast text in the title view, and the item number. The list is
 * kept by reference, and addItem only appends, so the caller has to notify the view of changes.
 */
package com.brisatec.tvschedulepro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RankListViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RankItem> mItems;
    public RankListViewAdapter(Context context, ArrayList<RankItem> items) {
        mContext = context;
        mItems = items;
    }
    public void addItem(RankItem item) {
        mItems.add(item);
    }
    @Override
    public int getCount() {
        return mItems.size();
    }
    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow positions, not items.
        return i;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout parameters on the layout's root are not applied.
            convertView = inflater.inflate(R.layout.rank_item_layout, null); //사용할 레이아웃을 임포트

            holder.txvNumber = convertView.findViewById(R.id.txv_number);
            holder.txvTitle = convertView.findViewById(R.id.txv_title);
            holder.imgvBroadcast = convertView.findViewById(R.id.imgv_broadcast);
            convertView.setTag(holder); //Adapter view의 getView(int,View,ViewGroup) 메소드의 convertView 파라미터에 데이터 기억시켜두기(setTag를 통해)
        } else {
            holder = (ViewHolder) convertView.getTag(); //getTag를 통해 기억해 두었던 데이터를 호출하기
        }
        // Glide drops any earlier request on a reused ImageView before loading the new one.
        Glide.with(mContext)
                .load(mItems.get(i).getTime())
                .into(holder.imgvBroadcast);

        holder.txvTitle.setText(mItems.get(i).getBroadcast());
        holder.txvNumber.setText(String.valueOf(mItems.get(i).getNumber()));
        return convertView;
    }
    public boolean areAllItemsSelectable() {
        return false;
    }
    private class ViewHolder{
        public ImageView imgvBroadcast;
        public TextView txvTitle;
        public TextView txvNumber;
    }
}
