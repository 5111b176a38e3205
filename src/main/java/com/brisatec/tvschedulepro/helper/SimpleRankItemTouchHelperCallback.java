package com.brisatec.tvschedulepro.helper;

import android.content.Context;

import java.util.List;

/**
 * The ratings list's callback: the same drag and swipe handling as the channel list's.
 */
public class SimpleRankItemTouchHelperCallback extends SimpleItemTouchHelperCallback {

    public SimpleRankItemTouchHelperCallback(Context context, ItemTouchHelperAdapter adapter, List<?> items) {
        super(context, adapter, items);
    }
}
