/*
 * Inflates the broadcaster list row layout into itself and lets callers set its broadcaster text
 * through setText at index 0.
 */
package com.brisatec.tvschedulepro;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconTextView extends LinearLayout {

	/**
	 * Static, so it is shared by every instance: each new view replaces it, and setText on any
	 * instance writes to the most recently built view.
	 */
	static TextView txtTitle;
	public IconTextView(Context context, IconTextItem aItem) {
		
		super(context);
		
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.activity_custom_listview, this, true);		
		txtTitle = findViewById(R.id.txv_listview_broadcast);
	}
	
	public void setText(int index, String data){
		// Index 0 is the only one accepted; any other index throws IllegalArgumentException.
		if(index != 0){
		    throw new IllegalArgumentException();
			}
	  
		txtTitle.setText(data);
		}
	
}
