package com.brisatec.tvschedulepro;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.tvschedulepro.helper.ItemTouchHelperAdapter;
import com.brisatec.tvschedulepro.helper.ItemTouchHelperViewHolder;
import com.brisatec.tvschedulepro.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 리사이클러 어댑터 설정(T중  요)
 */

public class RecyclerRankListAdapter extends RecyclerView.Adapter<RecyclerRankListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter  {

    private final OnStartDragListener mDragStartListener;
    private ArrayList<RankItem> mItems;
    int fontSize;
    int swapFromPosition,swapToPosition; // 드래그할 아이템의 위치 저장
    private ArrayList<String> tmpFromItem, tmpToItem;
    ChannelNumber chNumber;
    Context mContext;
    DataRemoveListener dataRemoveListener;

    public void setDataRemoveListener(DataRemoveListener dataRemoveListener) {
        this.dataRemoveListener = dataRemoveListener;
    }

    /**
     * 리사이클러 아이템 데이터들을 받아오고 드래그가 시작될때 호출될 리스너 등록
     * @param context
     * @param dragStartListener
     * @param items
     */
    public RecyclerRankListAdapter(final Context context,final OnStartDragListener dragStartListener, final ArrayList<RankItem> items) {
        mDragStartListener = dragStartListener;
        // The list is kept by reference, not copied, so swaps made while dragging also reorder the
        // caller's list.
        mItems = items;
        mContext = context;

        // 스와이프를 말소 드래그하여 섞은 리스트를 담아 놓을 임시 리스트
        tmpToItem = new ArrayList<>();
        tmpFromItem = new ArrayList<>();

        // 인스턴스 생성하여 데이터 저장 
        chNumber = new ChannelNumber();
        chNumber.setKtData();
        chNumber.setLgData();
        chNumber.setSkData();
        chNumber.setSkylifeData();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_item_layout, parent, false);

        return new ItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        holder.txvTitle.setText(mItems.get(position).getTitle());

        // The rank number is the adapter position plus one, not a stored field, so it follows the
        // list order. The first row shows 1.
        holder.txvNumber.setText(String.valueOf(position + 1));
        holder.txvBroadcast.setText(String.valueOf(mItems.get(position).getBroadcast()));
        holder.txvRating.setText(String.valueOf(mItems.get(position).getRating()));
    }

    /**
     * 슬라이드 삭제 시 호출된다. (로그만 남긴다.)
     * @param position
     */
    @Override
    public void onItemDismiss(int position) {
        // The item stays in mItems and no notify call is made, so the adapter's data is unchanged
        // by a swipe.
        Log.i("appdebug","main onItemDismiss");
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swap the backing list before notifying, so rows that rebind later read the new order.
        // onItemMove gets one step at a time, so a long drag becomes a series of adjacent swaps.
        // Returning true tells the touch helper the move was accepted. The moved rows are rebound
        // so their rank numbers follow; the payload keeps the dragged row's holder.
        Collections.swap(mItems, fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, "rank");
        return true;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView txvNumber, txvTitle, txvBroadcast, txvRating;

        ItemViewHolder(View itemView) {
            super(itemView);
            txvNumber = itemView.findViewById(R.id.txv_number);
            txvTitle = itemView.findViewById(R.id.txv_title);
            txvBroadcast = itemView.findViewById(R.id.txv_broadcast);
            txvRating = itemView.findViewById(R.id.txv_rating);
        }

        @Override
        public void onItemSelected() {
            Log.i("appdebug","onItemSelected");
        }
        @Override
        public void onItemClear() {
            Log.i("appdebug","onItemClear");
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
