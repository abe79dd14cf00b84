package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;

public class EventDetailActivity extends IActivityCommon{
	
	private LayoutInflater inf;
	private LinearLayout mViewHeaderFindTop = null;
	private LinearLayout mViewFooterMile = null;

	private ListView mFindTopList = null;
	private ExpandableListView mMileRndList = null;

	private int JoinFlag = 0;
	
	private boolean isInit = false;

	private String RoundNo = null;
	private String ReceiveYn = null;
	private String payAmt = "";
	private String GiftNo = "";
	private String voucherPayAmt = "";
	private String joinType = null;

	private String reserveAmt = null;

	private String startAmt = null;

	private int sum = 0;

	private ViewGroup mRoot = null;

	public static EventDetailActivity CONTEXT = null;


	/**
	 * Manager for the round view: builds the expandable round list once in init and reloads its
	 * data with request 2 on every resume.
	 */
	class MileRnd_Detati implements ContainerManager{

		@Override
		public void init() {
			// CONTEXT must already point at this activity, because init reads it before any other
			// setup.
			inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Because mRoot is passed as the root, the layout is attached to mRoot and mRoot
			// itself is returned, which lets findViewById below find the list.
			mViewFooterMile = (LinearLayout) inf.inflate(R.layout.evt_detail_mile_explain_r, mRoot);
			mMileRndList = ((ExpandableListView) EventDetailActivity.this.findViewById(R.id.mail_rnd_list));
			mMileRndList.setDivider(null);
			isGroupLayout();
		}

		@Override
		public void onResume() {
			// Unlike FindTop_Detati, this reloads on every resume, not only the first.
			EventDetailActivity.showLoading(EventDetailActivity.CONTEXT, true);
			doNetWokManager(2);
		}
		
	}
	
	class MileAmt_Detati implements ContainerManager{

		@Override
		public void init() {
			
		}

		@Override
		public void onResume() {
			EventDetailActivity.showLoading(EventDetailActivity.CONTEXT, true);
			doNetWokManager(3);
		}
		
	}
	
	
	/**
	 * Manager for the find-top view; it inflates into mRoot the same way as MileRnd_Detati.
	 */
	class FindTop_Detati implements ContainerManager{

		@Override
		public void init() {
			inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mViewHeaderFindTop = (LinearLayout) inf.inflate(R.layout.evt_findtop_listitem_top, mRoot);
			mFindTopList = ((ListView) EventDetailActivity.this.findViewById(R.id.findtop_list));
			mFindTopList.setDivider(null);
		}

		@Override
		public void onResume() {
			// Load the list only on the first resume
			if (!isInit) 
			{
				EventDetailActivity.showLoading(EventDetailActivity.CONTEXT, true);
				doNetWokManager(1);
				isInit = true;
			}
		}
		
	}
	
	

	/**
	 * Group N shows round N+1; each group's children are the entries of that group's mGiftInfo
	 * whose roundNo equals N+1.
	 */
	public class MileRound_Adapter extends BaseExpandableListAdapter {

		private MileRound_Adapter.JoinHolder joinHolder = null;
		private MileRound_Adapter.NotJoinHolder notjoinHolder = null;
		private MileRound_Adapter.GiftHolder giftHolder = null;
		private Context mContext;
		private ArrayList<EventRoundData> mRndDatalist;

		public MileRound_Adapter(Context context,
				ArrayList<EventRoundData> rnd) {
			mContext = context;
			mRndDatalist = rnd;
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

		class GiftHolder {
			LinearLayout mItem = null;
			TextView mGiftName = null;
			Button mJoinBtn = null;
			View view_margin_bottom = null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			HashMap hm = null;

			for (int i = 0; i < ((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.size(); i++) 
			{
				// roundNo must be numeric, or parseInt throws.
				if ((groupPosition+1) == Integer.parseInt(((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.get(i).get("roundNo")))
				{
					hm = (HashMap)((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.get(i + childPosition);
					break;
				}
			}

			return hm;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are unique only within one group.
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View v = convertView;
			
			// Views are recycled, so every branch below must set visibility, text and listener
			// again, or a row keeps the previous row's state.
			if (v == null) 
			{
				v = EventDetailActivity.this.getChildGenericView();
				
				giftHolder = new MileRound_Adapter.GiftHolder();

				giftHolder.mItem = ((LinearLayout) v.findViewById(R.id.gift_group));
				giftHolder.mGiftName = ((TextView) v.findViewById(R.id.gift_name));
				giftHolder.mJoinBtn = ((Button) v.findViewById(R.id.mile_rnd_btn));
				giftHolder.view_margin_bottom = ((View) v.findViewById(R.id.view_margin_bottom));

				v.setTag(giftHolder);
			}
			else
			{
				giftHolder = (MileRound_Adapter.GiftHolder) v.getTag();
			}
			
			// mGiftSection and mMileRouEvent are indexed by groupPosition inside the group's own
			// EventRoundData, so those lists need at least groupPosition + 1 entries.
			if (((EventRoundData)mRndDatalist.get(groupPosition)).mGiftSection.get(groupPosition).get("giftInfoYn").equals("Y")) {
				giftHolder.mItem.setBackgroundResource(R.color.f3f2f1);
			} else {
				giftHolder.mItem.setBackgroundResource(R.color.white);
			}
			
			final ArrayList<HashMap<String,String>> giftInfo = new ArrayList<HashMap<String,String>>();

			  for (int i = 0; i < ((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.size(); i++) 
			  {
				    if ((groupPosition+1) == Integer.parseInt(((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.get(i).get("roundNo"))) 
				    {
						giftInfo.add((HashMap)((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.get(i));
				    }
			  }

			// sum is a field shared by all rows and is rebuilt on every bind from this round's
			// acceptedAmt values; the click handler reads it later as reserveAmt.
			EventDetailActivity.this.sum = 0;

			ArrayList<HashMap<String,String>> receiptInfo = new ArrayList<HashMap<String,String>>();

			if (((EventRoundData)mRndDatalist.get(groupPosition)).mReceipt != null) {
				for (int i = 0; i < ((EventRoundData)mRndDatalist.get(groupPosition)).mReceipt.size(); i++) 
				{
					if ((groupPosition+1) == Integer.parseInt(((EventRoundData)mRndDatalist.get(groupPosition)).mReceipt.get(i).get("roundNo")))
					{
						receiptInfo.add((HashMap)((EventRoundData)mRndDatalist.get(groupPosition)).mReceipt.get(i));
						EventDetailActivity.this.sum = EventDetailActivity.this.sum + Integer.parseInt(((EventRoundData)mRndDatalist.get(groupPosition)).mReceipt.get(i).get("acceptedAmt"));
					}
				}
				
			}

			// Stays childPosition unless some single-choice gift in the round is paid; then it
			// becomes that gift's index, the last one if several. For example, with [unpaid, paid,
			// unpaid] it becomes 1.
			int receiveedItemNo = childPosition;

			for (int i = 0; i < giftInfo.size(); i++)
			{
				if (((String)giftInfo.get(i).get("multiYn")).equals("N") && ((String)(giftInfo.get(i).get("payYn"))).equals("Y"))
				{
					receiveedItemNo = i;
				}
			}
			
			Logger.infoLogWriter("groupPosition >>>>>> "+groupPosition);
			
			  // A row whose roundNo differs from the section's roundNo is hidden.
			  if (((EventRoundData)mRndDatalist.get(groupPosition)).mGiftSection.get(groupPosition).get("roundNo").equals(((HashMap<String,String>)giftInfo.get(childPosition)).get("roundNo"))) 
			  {
				    // Set explicitly because a recycled view may still be GONE.
				    giftHolder.mItem.setVisibility(View.VISIBLE);

				    if (((HashMap<String,String>)giftInfo.get(childPosition)).get("payYn").equals("Y")) 
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.VISIBLE);
				    }
				    else if (((HashMap<String,String>)giftInfo.get(childPosition)).get("multiYn").equals("Y")) 
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.VISIBLE);
				    }
				    else if (childPosition == giftInfo.size() - 1)
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.VISIBLE);
				    }
				    else
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.GONE);
				    }

				    boolean isReceived = false;

				    if (((EventRoundData)mRndDatalist.get(groupPosition)).mGiftSection.get(groupPosition).get("multiYn").equals("Y")) 
				    {
				      // For a multi-gift section, the single visible row lists every gift, joined
				      // by "\n+\n".
				      StringBuffer sb = new StringBuffer();
				      for (int i = 0; i < giftInfo.size(); i++) 
				      {
				        if (((String)giftInfo.get(i).get("gifttypeCd")).equals("10"))
				        {
				          sb.append((String)giftInfo.get(i).get("giftNm") + " " + EventFunction.isAmountReplace((String)giftInfo.get(i).get("payAmt")));
				        }
				        else
				        {
				          if (((String)giftInfo.get(i).get("receiveYn")).equals("Y")) 
				            isReceived = true;
				          sb.append((String)giftInfo.get(i).get("giftNm"));
				        }
				        if (i != giftInfo.size() - 1)
				          sb.append("\n+\n");
				      }
				      giftHolder.mGiftName.setText(sb.toString());
				    }
				    else
				    {
				      if ((((String)giftInfo.get(childPosition).get("gifttypeCd")).equals("20")) && (((String)giftInfo.get(childPosition).get("receiveYn")).equals("Y")))
				      {
				        isReceived = true;
				      }
				      else
				      {
				        isReceived = false;
				      }
				      if (((String)giftInfo.get(childPosition).get("gifttypeCd")).equals("10"))
				      {
				        giftHolder.mGiftName.setText((String)giftInfo.get(childPosition).get("giftNm") + " " + EventFunction.isAmountReplace((String)giftInfo.get(childPosition).get("payAmt")));
				      }
				      else
				      {
				        giftHolder.mGiftName.setText((String)giftInfo.get(childPosition).get("giftNm"));
				      }
				    }
				    // The label also decides the action on click: "취소" sends flag 6, and any other
				    // label sends flag 5.
				    if (((String)giftInfo.get(childPosition).get("payYn")).equals("Y")) 
				    {
				      if ((((String)giftInfo.get(childPosition).get("gifttypeCd")).equals("20")) && (((String)giftInfo.get(childPosition).get("receiveYn")).equals("Y"))) 
				      {
				        giftHolder.mJoinBtn.setText("증정완료");
				      }
				      else 
				      {
				        giftHolder.mJoinBtn.setText("취소");
				      }

				    }
				    else 
				    {
				      giftHolder.mJoinBtn.setText("증정품 받기");
				    }

				    giftHolder.mJoinBtn.setTag(groupPosition);

				    // The button is enabled only when the round event exists, is not cancelled and
				    // nothing in it is received yet.
				    if ((mRndDatalist.get(groupPosition).mMileRouEvent != null) && 
				      (mRndDatalist.get(groupPosition).mMileRouEvent.size() > groupPosition) && 
				      (((String)mRndDatalist.get(groupPosition).mMileRouEvent.get(groupPosition).get("cancelYn")).equals("N")) && 
				      (!isReceived)) 
				    {
				      giftHolder.mJoinBtn.setEnabled(true);

				      giftHolder.mJoinBtn.setOnClickListener(new View.OnClickListener()
				      {
				        @Override
				        public void onClick(View v) {
				          // cancelYn is checked again at click time because the data may have
				          // changed since binding.
				          if (!((String)((EventRoundData)mRndDatalist.get(groupPosition)).mMileRouEvent.get(groupPosition).get("cancelYn")).equals("Y")) {
				            if (((TextView)v).getText().toString().equals("취소")) {
				              JoinFlag = 6;
				            } else {
				              JoinFlag = 5;
				            }

				            // These fields must be set before the message is sent, because the
				            // popup handling works from them.
				            RoundNo = EventFunction.getString(groupPosition + 1);
				            ReceiveYn = ((String)((HashMap)giftInfo.get(childPosition)).get("ReceiveYn"));
				            joinType = ((String)((HashMap)giftInfo.get(childPosition)).get("gifttypeCd"));
				            reserveAmt = String.valueOf(EventDetailActivity.this.sum);
				            GiftNo = ((String)((HashMap)giftInfo.get(childPosition)).get("giftNo"));
				            payAmt = ((String)((HashMap)giftInfo.get(childPosition)).get("payAmt"));
				            startAmt = ((EventRoundData)mRndDatalist.get(groupPosition)).mGiftSection.get(groupPosition).get("startAmt");

				            Logger.infoLogWriter("startAmt1 >>>>>" + startAmt);

				            // A multi-gift section joins as type "30" with comma-joined gift
				            // numbers and amounts in list order. For example, gifts A and B become
				            // GiftNo "A,B".
				            if (((EventRoundData)mRndDatalist.get(groupPosition)).mGiftSection.get(groupPosition).get("multiYn").equals("Y")) 
				            {
				              joinType = "30";
				              StringBuffer sb = new StringBuffer();
				              StringBuffer sb2 = new StringBuffer();

				              for (int i = 0; i < giftInfo.size(); i++) 
				              {
				                sb.append((String)((HashMap)giftInfo.get(i)).get("giftNo"));
				                sb2.append((String)((HashMap)giftInfo.get(i)).get("payAmt"));

				                if (((String)((HashMap)giftInfo.get(i)).get("gifttypeCd")).equals("10")) 
				                {
				                  // If the set has more than one type-10 gift, the last one's
				                  // amount wins.
				                  voucherPayAmt = ((String)((HashMap)giftInfo.get(i)).get("payAmt"));
				                }

				                if (i != giftInfo.size() - 1) 
				                {
				                  sb.append(",");
				                  sb2.append(",");
				                }
				              }

				              GiftNo = sb.toString();
				              payAmt = sb2.toString();
				            }
				            else if (((String)((HashMap)giftInfo.get(childPosition)).get("gifttypeCd")).equals("10")) 
				            {
				              voucherPayAmt = ((String)((HashMap)giftInfo.get(childPosition)).get("payAmt"));
				            }
				            Message message = mPopup.obtainMessage();
				            message.what = JoinFlag;
				            mPopup.sendMessage(message);
				          }
				        }
				      });
				    } 
				    else 
				    {
				      // The listener is cleared so a recycled button does not fire for an earlier
				      // row.
				      giftHolder.mJoinBtn.setOnClickListener(null);
				      giftHolder.mJoinBtn.setEnabled(false);
				    }
				  } else {
				    giftHolder.mItem.setVisibility(View.GONE);
				  }

				  // For single-choice gifts, only the paid one stays visible once one is paid; if
				  // none is paid, every row stays visible.
				  if ((((String)giftInfo.get(childPosition).get("multiYn")).equals("N")) && (receiveedItemNo != childPosition)) 
				  {
				    giftHolder.mItem.setVisibility(View.GONE);
				  }

				  // A multi-gift section shows only its first child, which already lists the whole
				  // set.
				  if ((((String)((EventRoundData)mRndDatalist.get(groupPosition)).mGiftSection.get(groupPosition).get("multiYn")).equals("Y")) && 
				    (childPosition > 0))
				  {
				    giftHolder.mItem.setVisibility(View.GONE);
				  }
				  return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int childCnt = 0;

			for (int i = 0; i < ((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.size(); i++) 
			{
				if ((groupPosition+1) == Integer.parseInt(((EventRoundData)mRndDatalist.get(groupPosition)).mGiftInfo.get(i).get("roundNo")))
				{
					childCnt++;
				}
			}
			
			return childCnt;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mRndDatalist.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return mRndDatalist.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		
	}

	/**
	 * Runs per view: init sets up views once, and onResume loads data on each resume.
	 */
	interface ContainerManager
	{
		public void init();
		
		public void onResume();
	}

	
}
