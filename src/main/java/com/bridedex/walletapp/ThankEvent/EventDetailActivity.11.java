package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventDetailActivity extends IActivityCommon

{
	
	/**
	 * These fields hold the last clicked round's request data for the popup handler.
	 */
	private int JoinFlag = 0;
	private String Receipt = null;
	private String BizFg = null;
	private String RoundNo = null;
	private String ReceiveYn = null;
	private ViewGroup mRoot = null;

    /**
     * Expandable list of rounds. Each group is one round, shown as either a joined or a not-joined
     * row. Clicking a joined row opens the popup for that round.
     */
    public class MileRound_Adapter extends BaseExpandableListAdapter
    {
    	private Context mContext;
		private ArrayList<EventRoundData> mRndDatalist;
        private JoinHolder joinHolder = null;
        private NotJoinHolder notjoinHolder = null;

        
		@Override
		public boolean hasStableIds() {
			// Ids are not stable, so the list does not keep expansion state across data changes by
			// id.
			return false;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return super.areAllItemsEnabled();
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * All three inflaters use the activity's mRoot as parent. The row layouts differ only by
		 * resource.
		 */
		public View getChildGenericView() {
			
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.evt_mile_round_detail_child_listitem,  EventDetailActivity.this.mRoot);
			
			return view;
		}
		public View getMileParentView() {
			
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.evt_mile_round_detail_parent_b_listitem,  EventDetailActivity.this.mRoot);
			
			return view;
		}
		
		public View getJionMileParentView() {
			
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.evt_mile_round_detail_parent_a_listitem,  EventDetailActivity.this.mRoot);
			
			return view;
		}
		
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			View v = convertView;
			
			HashMap<String,String> mileRowEvent = null;
			
			if(mRndDatalist.get(groupPosition).mMileRouEvent!=null)
			{
				for(int i=0;i<mRndDatalist.get(groupPosition).mMileRouEvent.size();i++)
				{
					if ( (mRndDatalist.get(groupPosition).mMileRouEvent.get(i).get("roundNo")) != null)
					{
						// Rounds are numbered from 1, so group position 2 matches the entry whose
						// roundNo is "3". Integer.parseInt throws on a roundNo that is not a plain
						// integer.
						if(Integer.parseInt(mRndDatalist.get(groupPosition).mMileRouEvent.get(i).get("roundNo")) == groupPosition+1)
						{
							mileRowEvent = mRndDatalist.get(groupPosition).mMileRouEvent.get(i);
							break;
						}
					}
				}
			}
			
			// The joined layout is used only when preYn is "Y" and a matching round entry was
			// found. Otherwise the row falls through to the not-joined layout, even when preYn is
			// "Y".
			if (mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("preYn").equals("Y") 
					&& !(mileRowEvent==null))
			{
				
				if(v == null)
				{
					v = getJionMileParentView();
					
					joinHolder = new JoinHolder();
					
					joinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_join_item);
					joinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_join_bg);
					joinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.join_icon);
					joinHolder.mDate  		 = (TextView)v.findViewById(R.id.join_date);
					joinHolder.mTitle        = (TextView)v.findViewById(R.id.join_name);
					joinHolder.mDirection    = (ImageView)v.findViewById(R.id.join_direction);
					joinHolder.line_top		 = v.findViewById(R.id.line_top);
					
					v.setTag(joinHolder);
							
					
				}
				else{
					// Both row kinds share one group list, so a recycled view may carry the other
					// holder type. In that case it is inflated again rather than reused.
					if(v.getTag() instanceof JoinHolder ){
						joinHolder = (JoinHolder)v.getTag();
					}
					else
					{
						v = getJionMileParentView();
						
						joinHolder = new JoinHolder();
						
						joinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_join_item);
						joinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_join_bg);
						joinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.join_icon);
						joinHolder.mDate  		 = (TextView)v.findViewById(R.id.join_date);
						joinHolder.mTitle        = (TextView)v.findViewById(R.id.join_name);
						joinHolder.mDirection    = (ImageView)v.findViewById(R.id.join_direction);
						joinHolder.line_top		 = v.findViewById(R.id.line_top);
						
						v.setTag(joinHolder);
					}
				}
				
				// Every row but the first shows the connecting line above it.
				if(groupPosition>0){
					joinHolder.line_top.setVisibility(View.VISIBLE);
				}
				else if(groupPosition==0){
					joinHolder.line_top.setVisibility(View.GONE);
				}
					
				joinHolder.mIcon.setImageResource(R.drawable.rp_mileage_icon_on);		//icon
						
				joinHolder.mDate.setText(EventFunction.convertDateFormat(mileRowEvent.get("reserveYmd")));
						
				joinHolder.mTitle.setText(mileRowEvent.get("mdNm"));
				
				// Only rows with gift info show the arrow and the shaded background. The arrow
				// image differs between the expanded and collapsed states.
				if(mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("giftInfoYn").equals("Y"))
				{
					joinHolder.mDirection.setVisibility(View.VISIBLE);
					joinHolder.mBG.setBackgroundResource(R.color.f3f2f1);
				
					if(isExpanded)
					{
						joinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow);		//icon
					}
					else
					{
						joinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow_click);		//icon
					}
					
				}
				else
				{
					joinHolder.mDirection.setVisibility(View.GONE);
					joinHolder.mBG.setBackgroundResource(R.color.white);
					
				}
				
				joinHolder.mItem.setOnClickListener(new View.OnClickListener() 
				{   
	                @Override
	                public void onClick(View v) 
	                {
	                	// These fields, not arguments, carry the selected round to the popup
	                	// handler. They must be set before the message is sent below.
	                	BizFg = "12";
	                	RoundNo = EventFunction.getString(groupPosition+1);
	                	
	                	Logger.infoLogWriter("getChildrenCount(groupPosition) >>>>>> "+getChildrenCount(groupPosition));
	                	
	                	// Any child with receiveYn "Y" marks the round as already having a gift
	                	// assigned. The field is only ever set to "Y" here.
	                	for(int i=0; i<getChildrenCount(groupPosition);i++){
		        			if( ((HashMap)getChild(groupPosition,i)).get("receiveYn").equals("Y") ){
		        				ReceiveYn = "Y";		// 이미 채번된 사은품이 있다.
		        			}
		        		}
	                	
	                	Logger.infoLogWriter("ReceiveYn >>>>>> "+ReceiveYn);
	                	
	            		JSONObject ReceiptList = null;
	            		
	            		try{
		            		ReceiptList =  new JSONObject();
		            		JSONArray Array = new JSONArray();
		            		
		            		// Only receipts of the clicked round are sent. The comparison is
		            		// between strings, so roundNo must match the text of groupPosition+1
		            		// exactly.
		            		for(int i=0; i<mRndDatalist.get(groupPosition).mReceipt.size(); i++){
		            			
		            			if(mRndDatalist.get(groupPosition).mReceipt.get(i).get("roundNo").equals(RoundNo))
		            			{
		            				JSONObject Data = new JSONObject();
		            				
		            				Logger.infoLogWriter("선택한 회차에 참여한 영수증 Data 추출");
		            				
		    						Data.put("inSeq", mRndDatalist.get(groupPosition).mReceipt.get(i).get("inSeq"));
		    						Data.put("storeFg", mRndDatalist.get(groupPosition).mReceipt.get(i).get("storeFg"));
		    						Data.put("saleYmd", mRndDatalist.get(groupPosition).mReceipt.get(i).get("saleYmd"));
		    						Data.put("salestoreCd", mRndDatalist.get(groupPosition).mReceipt.get(i).get("salestoreCd"));
		    						Data.put("trNo", mRndDatalist.get(groupPosition).mReceipt.get(i).get("trNo"));
		    						Data.put("posNo", mRndDatalist.get(groupPosition).mReceipt.get(i).get("posNo"));
		    						Data.put("mdNm", mRndDatalist.get(groupPosition).mReceipt.get(i).get("mdNm"));
		    						Data.put("netAmt", mRndDatalist.get(groupPosition).mReceipt.get(i).get("netAmt"));
		    						Data.put("acceptedAmt", mRndDatalist.get(groupPosition).mReceipt.get(i).get("acceptedAmt"));
		    						// The source key "rate" is sent under the name "acceptedRate".
		    						Data.put("acceptedRate", mRndDatalist.get(groupPosition).mReceipt.get(i).get("rate"));
		                				
		                			Array.put(Data);
		            			}
		            		}
	                		// The result has the form {"receipt":[{inSeq, storeFg, ...}, ...]}. If
	                		// no receipt matches, it is an empty array.
	                		ReceiptList.put("receipt", Array);
	            		}
	            		catch(Exception e){
	            			e.printStackTrace();
	            		}
	            		
	            		Receipt = ReceiptList.toString();
	                	
	                	// The popup handler receives 4 as the message's what value.
	                	JoinFlag = 4;
	    				Message message = mPopup.obtainMessage();
	    				message.what = JoinFlag;
	    	            mPopup.sendMessage(message);
	                }
	            });
					
				
				
			}
			else
			{
				if(v == null)
				{
					v = getMileParentView();
					
					notjoinHolder = new NotJoinHolder();
					
					notjoinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_item);
					notjoinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_bg);
					notjoinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.icon);
					notjoinHolder.mTitle        = (TextView)v.findViewById(R.id.name);
					notjoinHolder.mDirection    = (ImageView)v.findViewById(R.id.direction);
					notjoinHolder.line_top		 = v.findViewById(R.id.line_top);
					
					v.setTag(notjoinHolder);
							
					
				}
				else{
					if(v.getTag() instanceof NotJoinHolder ){
						notjoinHolder = (NotJoinHolder)v.getTag();
					}
					else
					{
						v = getMileParentView();
						
						notjoinHolder = new NotJoinHolder();
						
						notjoinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_item);
						notjoinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_bg);
						notjoinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.icon);
						notjoinHolder.mTitle        = (TextView)v.findViewById(R.id.name);
						notjoinHolder.mDirection    = (ImageView)v.findViewById(R.id.direction);
						notjoinHolder.line_top		 = v.findViewById(R.id.line_top);
						
						v.setTag(notjoinHolder);
					}
				}
				
				if(groupPosition>0){
					notjoinHolder.line_top.setVisibility(View.VISIBLE);
				}
				else if(groupPosition==0){
					notjoinHolder.line_top.setVisibility(View.GONE);
				}
					
				
				// Unlike the search above, this check indexes the round events by position
				// directly. The size check keeps that index in range.
				if(mRndDatalist.get(groupPosition).mMileRouEvent !=null
						&& mRndDatalist.get(groupPosition).mMileRouEvent.size()>groupPosition
						&& mRndDatalist.get(groupPosition).mMileRouEvent.get(groupPosition).get("cancelYn")
						.equals("Y"))
				{
					notjoinHolder.mTitle.setText("취소된 회차입니다.");
					notjoinHolder.mIcon.setImageResource(R.drawable.rp_mileage_icon_active);		//icon
				}
				else
				{
					// A round not joined shows its starting amount with thousands separators and a
					// leading "+".
					notjoinHolder.mTitle.setText("+"+EventFunction.getComma(mRndDatalist.get(groupPosition).
							mGiftSection.get(groupPosition).get("startAmt")));
					notjoinHolder.mIcon.setImageResource(R.drawable.rp_mileage_icon_off);		//icon
				}
						
				
				
				if(mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("giftInfoYn").equals("Y"))
				{
					notjoinHolder.mDirection.setVisibility(View.VISIBLE);
					notjoinHolder.mBG.setBackgroundResource(R.color.f3f2f1);
				
					if(isExpanded)
					{
						notjoinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow);		//icon
					}
					else
					{
						notjoinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow_click);		//icon
					}
					
				}
				else
				{
					notjoinHolder.mBG.setBackgroundResource(R.color.white);
					notjoinHolder.mDirection.setVisibility(View.GONE);
				}
			}
			
			return v;
		}

		class GiftHolder {
			LinearLayout mItem = null;
			TextView mGiftName = null;
			Button mJoinBtn = null;
			View view_margin_bottom = null;
		}

		class JoinHolder {
			LinearLayout mItem = null;
			RelativeLayout mBG = null;
			ImageView mIcon = null;
			TextView mDate = null;
			TextView mTitle = null;
			ImageView mDirection = null;
			View line_top = null;
			View line_bottom = null;
		}

		class NotJoinHolder {
			LinearLayout mItem = null;
			RelativeLayout mBG = null;
			ImageView mIcon = null;
			TextView mTitle = null;
			ImageView mDirection = null;
			View line_top = null;
			View line_bottom = null;
		}
    	
    }
    
	/**
	 * Animates a ProgressBar's value rather than its view transform. The bar is updated on each
	 * animation frame.
	 */
	public class ProgressBarAnimation extends Animation{
	    private ProgressBar progressBar;
	    private float from;
	    private float  to;

	    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
	        super();
	        this.progressBar = progressBar;
	        this.from = from;
	        this.to = to;
	    }

	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
	        super.applyTransformation(interpolatedTime, t);
	        // Linear interpolation from "from" to "to". For example, from 0 to 80 at
	        // interpolatedTime 0.5 gives 40. The cast to int drops the fraction, so 40.9 becomes
	        // 40.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }

	}

}
