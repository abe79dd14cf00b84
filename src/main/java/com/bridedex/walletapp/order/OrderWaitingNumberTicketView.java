/*
 * One page of the ticket list: inflates a layout with six fixed ticket slots and fills each slot
 * through setTicketInfo. A slot with a title shows its date and the last three digits of its
 * number, drawn dim with a completed mark when used, or bright with an optional animated pager
 * icon when not; a null title blanks the slot. Every slot's click goes to the Context the view was
 * built with, which must therefore implement View.OnClickListener, or the cast in setTicketInfo
 * throws.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.eltevia.core.utility.RecycleUtils;

/**
 * 주문번호 티켓 목록 한 페이지
 */
public class OrderWaitingNumberTicketView extends LinearLayout {
	//Data Member
	Context mCtx = null;
	
	//Layout Member
	public FrameLayout []mLlTicket={null,null,null,null,null,null};
	
	/**
	 * 생성자
	 * @param context
	 */
	public OrderWaitingNumberTicketView(Context context) {
		super(context);
		// Kept for inflation and as the click listener given to every slot.
		mCtx = context;
		init();
	}
	
	/**
	 * 초기화.
	 */
	protected void init(){
		LayoutInflater inflator = (LayoutInflater)mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated straight into this view, so the slot lookups below find its children.
		inflator.inflate(R.layout.main_order_waiting_number_ticket_list, this, true);
		// Slot i holds ticket_item_i, and setTicketInfo takes nPos 0 to 5 as an index into these.
		mLlTicket[0] = (FrameLayout)findViewById(R.id.ticket_item_0);
		mLlTicket[1] = (FrameLayout)findViewById(R.id.ticket_item_1);
		mLlTicket[2] = (FrameLayout)findViewById(R.id.ticket_item_2);
		mLlTicket[3] = (FrameLayout)findViewById(R.id.ticket_item_3);
		mLlTicket[4] = (FrameLayout)findViewById(R.id.ticket_item_4);
		mLlTicket[5] = (FrameLayout)findViewById(R.id.ticket_item_5);
	}
	
	/**
	 * 소멸자
	 */
	@Override
	protected void finalize() throws Throwable {
		// Recycles the resources of this view tree when the object is finalized.
		RecycleUtils.recursiveRecycle(this);	
		super.finalize();
		
	}
	
	/**
	 * 정보 입력
	 * 리스트에 항목을 동적으로 추가하면서 즉시 호출 해준다
	 * @param nPos (
	 * 			리스트에 넣을 위치 0~5(6개까지 고정적) 
	 * )
	 * @param title(
	 * 			리스트에 넣을 MENU 이름 
	 * )
	 * @param date(
	 * 			리스트에 넣을 일시
	 * )
	 * @param number(
	 * 			리스트에 넣을 번호
	 * )
	 * @param isUsed(
	 * 			리스트에 넣을 번호 사용여부
	 * )
	 */
	public void setTicketInfo(int nPos, String title, String date, int number, boolean isUsed, boolean pagerYn){
		
		// 화면에 그려질 정보 컴포넌트 
		ImageView imgNum[] = new ImageView[3];
		
		// 버튼 이벤트 
		mLlTicket[nPos].setOnClickListener((OnClickListener)mCtx);
		
		// 컴포넌트 ID 
		TextView textTitle = (TextView) mLlTicket[nPos].findViewById(R.id.text_ticket_item_title);
		// Views are looked up inside the chosen slot, since every slot reuses the same child IDs.
		TextView textDate = (TextView) mLlTicket[nPos].findViewById(R.id.text_ticket_item_date);
		imgNum[0] = (ImageView) mLlTicket[nPos].findViewById(R.id.text_ticket_item_num1);
		imgNum[1] = (ImageView) mLlTicket[nPos].findViewById(R.id.text_ticket_item_num2);
		imgNum[2] = (ImageView) mLlTicket[nPos].findViewById(R.id.text_ticket_item_num3);
		ImageView imgCompleted = (ImageView) mLlTicket[nPos].findViewById(R.id.image_ticket_used);
		ImageView imgPager = (ImageView) mLlTicket[nPos].findViewById(R.id.image_pager);
		
		// A null title is the empty-slot case; date, number, isUsed and pagerYn are then ignored.
		if(title!=null) {
			// 컴포넌트 셋팅 
			textTitle.setText(title);
			textTitle.setVisibility(View.VISIBLE);
			
			textDate.setText(date);
			textDate.setVisibility(View.VISIBLE);

			imgNum[0].setVisibility(View.VISIBLE);
			imgNum[1].setVisibility(View.VISIBLE);
			imgNum[2].setVisibility(View.VISIBLE);
			
			// Used tickets get the dim background, grey text and the dim digit set, with the
			// completed mark shown and the pager icon removed.
			if(isUsed) {
				mLlTicket[nPos].setBackgroundResource(R.drawable.number_llst_bg_dim);
				textTitle.setTextColor(0xff4b4b4b);
				textDate.setTextColor(0xff282828);
				imgCompleted.setVisibility(View.VISIBLE);
				imgPager.setVisibility(View.GONE);
				
				final int IMG_NUMBER[] =
					{
		                R.drawable.number_list_dim_0, 
		                R.drawable.number_list_dim_1,
		                R.drawable.number_list_dim_2,
		                R.drawable.number_list_dim_3,
		                R.drawable.number_list_dim_4,
		                R.drawable.number_list_dim_5,
		                R.drawable.number_list_dim_6,
		                R.drawable.number_list_dim_7,
		                R.drawable.number_list_dim_8,
		                R.drawable.number_list_dim_9
					};
				// Same three-digit split as the unused branch, e.g. 1045 shows 0, 4, 5.
				imgNum[0].setImageResource(IMG_NUMBER[(number%1000)/100]);
				imgNum[1].setImageResource(IMG_NUMBER[(number%100)/10]);
				imgNum[2].setImageResource(IMG_NUMBER[number%10]);
			}
			else {
				mLlTicket[nPos].setBackgroundResource(R.drawable.number_list_bg);
				textTitle.setTextColor(0xffebebeb);
				textDate.setTextColor(0xffb1b0b1);
				// INVISIBLE keeps the completed mark's space in the layout, unlike the GONE pager
				// icon.
				imgCompleted.setVisibility(View.INVISIBLE);
				
				final int IMG_NUMBER[] =
					{
		                R.drawable.number_list_0, 
		                R.drawable.number_list_1,
		                R.drawable.number_list_2,
		                R.drawable.number_list_3,
		                R.drawable.number_list_4,
		                R.drawable.number_list_5,
		                R.drawable.number_list_6,
		                R.drawable.number_list_7,
		                R.drawable.number_list_8,
		                R.drawable.number_list_9
					};
				imgNum[0].setImageResource(IMG_NUMBER[(number%1000)/100]);
				imgNum[1].setImageResource(IMG_NUMBER[(number%100)/10]);
				imgNum[2].setImageResource(IMG_NUMBER[number%10]);
				
				// The animation starts only for unused tickets with pagerYn set; the pager icon's
				// background must be an AnimationDrawable.
				if(pagerYn){
					imgPager.setVisibility(View.VISIBLE);
			
					AnimationDrawable avd = (AnimationDrawable)imgPager.getBackground();
					avd.start();
				}
				else{
					imgPager.setVisibility(View.GONE);
				}
				
			}
		}
		else {
			// Empty slots keep the click listener set above but hide all their content, and
			// INVISIBLE keeps the slot's size.
			mLlTicket[nPos].setBackgroundResource(R.drawable.number_llst_bg_default);
			
			// 컴포넌트 셋팅 
			textTitle.setVisibility(View.INVISIBLE);
			textDate.setVisibility(View.INVISIBLE);
			imgNum[0].setVisibility(View.INVISIBLE);
			imgNum[1].setVisibility(View.INVISIBLE);
			imgNum[2].setVisibility(View.INVISIBLE);
			imgCompleted.setVisibility(View.INVISIBLE);
			imgPager.setVisibility(View.GONE);
		}
	}
}
