/*
 * Shows a list of joined promotions: onCreate fills a list in place, logs its second entry, and
 * binds the list to a ListView through PromotionJoinedAdapter using the promotion_item_joined row
 * layout. The empty-state label is shown or hidden from the list size before the adapter is
 * attached.
 */
package com.bridedex.walletapp.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;

import java.util.ArrayList;

public class PromotionJoined extends Activity {

	private ListView lv;
	private TextView tv_empty;
	private PromotionJoinedAdapter adt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion_joined);

		// The list is filled in place with two entries, so the size check below hides the empty
		// label.
		ArrayList<String> arString = new ArrayList<String>();
        arString.add("123 ");
        arString.add("456 ");
        
		// Index 1 is the second entry, so this needs at least two items or it throws.
		Logger.infoLogWriter(arString.get(1));
		
		lv = (ListView) findViewById(R.id.lv);
		tv_empty = (TextView) findViewById(R.id.tv_empty);

		adt = new PromotionJoinedAdapter(this,R.layout.promotion_item_joined, arString);
        
		// Shows the empty label only when the list has no rows.
		if(arString.size()==0){
			tv_empty.setVisibility(TextView.VISIBLE);
		}else{
			tv_empty.setVisibility(TextView.GONE);
		}
		
		lv.setAdapter(adt);		
	}
}
