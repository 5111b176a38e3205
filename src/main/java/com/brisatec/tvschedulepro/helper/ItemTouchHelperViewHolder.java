package com.brisatec.tvschedulepro.helper;

/**
 * A row's holder that hears when it is picked up for a drag or swipe and when it is let go.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
