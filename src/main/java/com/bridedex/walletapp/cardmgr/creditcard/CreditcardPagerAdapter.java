package com.bridedex.walletapp.cardmgr.creditcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.receipt.ReceiptActivity;
import com.bridedex.walletapp.view.coverflow.DisplayNextView;
import com.bridedex.walletapp.view.coverflow.Flip3dAnimation;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;

public class CreditcardPagerAdapter extends PagerAdapter
{
	protected LayoutInflater mInflater = null;
	
	private CreditcardMainActivity mActivity;
	
	/** 카드 출력에 대한 인디케이터 */
	private ImageView[] mCreditDot;
	
	/** 카드 정보 관련 데이터 클래스 */
	private ArrayList<CreditcardItem> mItems;
	
	/** 카드 정보 관련 뷰 컴포넌트 */
	public static class ViewHolder
	{
		ScrollView _scrollView;
		
		/** 카드명 */
		TextView _cardName;
		/** 카드번호 */
		TextView _cardNumber;
		/** 카드회원명 */
		TextView _cardInfo;
		/** 이용방법에 따라 물리적 카드,모바일 카드로 구분 */
		TextView _textCardType;
		/** 영수증을 조회하는 버튼 */
		Button _receiptBtn;
		/** 카드 이미지 */
		ImageView _cardImage;
		/** 신용카드 회원명과 자물쇠 이미지가 들어 있는 뷰 */
		LinearLayout _layoutInfo;
		/** 대표 카드 표시 이미지 */
		ImageView _cardMainImage;
		
		FrameLayout _frontFrame;
		FrameLayout _backFrame; 
		
		TextView _cardExpired;
		TextView _cardSecurity;
		TextView _cardDate;
		TextView _cardBank;
		ImageView _qMarkBtn;
		ImageView _cardFilp;
		
		LinearLayout _layoutUsimCommon; // 행사문자 구분
		LinearLayout _layoutUsim; // USIM 정보
		LinearLayout _layoutMemo; 
		FrameLayout	 _card_flip_framelayout;		
		
	}
	
	ViewHolder mBackupViewHolder = null;
	View mBackupView = null;
	
	public CreditcardPagerAdapter(CreditcardMainActivity activity, ArrayList<CreditcardItem> items)
	{
		mActivity = activity;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// One flag per card, indexed by position like mItems, so this list must keep the same
		// length as the item list. All start false, so every locked card asks for the password
		// before its first flip.
		FLIP_PASSWORD_FLAGS = new ArrayList<Boolean>(items.size());
		FLIP_PASSWORD_FLAGS.clear();
		for(int i = 0; i < items.size(); i++)
		{
			FLIP_PASSWORD_FLAGS.add(false);
		}
		
		mItems = items;
	}
	
	/**
	 * Create the page for the given position. The adapter is responsible for adding the view to the container given here, although it only must ensure this is done by the time it returns from {@link #finishUpdate(View)}.
	 * 지정된 위치에 대한 페이지를 만듭니다. 이 아답터는 컨테이너에 view를 추가할 수 있지만 그런 경우 finishUpdate() 메서드를 호출하도록 해야 합니다.
	 * @param pager The containing View in which the page will be shown. - 지정된 페이지가 보일 ViewPager
	 * @param position The page position to be instantiated. - 위치값
	 * @return view를 리턴 / 앞에 선언한 v가 들어가 있음
	 */
	@Override
	public Object instantiateItem(View pager, int position)
	{
		View v;
		ViewHolder vHolder;
		
		// R.layout.main_creditcard_fling 이 파일을 inflater하게 만듦
		v = mInflater.inflate(R.layout.main_creditcard_fling, null);
		
		{
			vHolder = new ViewHolder();
			
			LinearLayout pointLayout = (LinearLayout) v.findViewById(R.id.pointcard_dot_pannel);
			
			// 카드 출력에 대한 인디케이터를 만든다.
			createPageIndicator(pointLayout);
			
			selectedDot(position);
			
			vHolder._scrollView = (ScrollView) v.findViewById(R.id.scroll_view);
			vHolder._cardName = (TextView) v.findViewById(R.id.txt_card_name);
			vHolder._cardNumber = (TextView) v.findViewById(R.id.txt_creditcard_number);
			vHolder._cardInfo = (TextView) v.findViewById(R.id.txt_card_info);
			vHolder._qMarkBtn = (ImageView) v.findViewById(R.id.btn_qestion_mark);
			vHolder._textCardType = (TextView) v.findViewById(R.id.card_type_text);
			vHolder._receiptBtn = (Button) v.findViewById(R.id.btn_receipt_check);
			vHolder._cardImage = (ImageView) v.findViewById(R.id.card_image);
			vHolder._cardMainImage = (ImageView) v.findViewById(R.id.image_maincard);
			vHolder._layoutInfo = (LinearLayout) v.findViewById(R.id.layout_passive_info);
		
			// flip 	
			vHolder._frontFrame = (FrameLayout) v.findViewById(R.id.front_data);
			vHolder._backFrame = (FrameLayout) v.findViewById(R.id.back_data);
			vHolder._card_flip_framelayout = (FrameLayout) v.findViewById(R.id.card_flip_framelayout);
			vHolder._cardExpired = (TextView) v.findViewById(R.id.card_back_expired);
			vHolder._cardSecurity = (TextView) v.findViewById(R.id.card_back_security);
			vHolder._cardDate = (TextView) v.findViewById(R.id.card_back_date);
			vHolder._cardBank = (TextView) v.findViewById(R.id.card_back_bank);
			
			
			// 이벤트 등록
			vHolder._qMarkBtn.setOnTouchListener(mQmarkTouchListener);
			vHolder._qMarkBtn.setOnClickListener(mCreditInfoListener);
			vHolder._receiptBtn.setOnClickListener(mReceiptListener);
			
			vHolder._receiptBtn.setTextAppearance(mActivity, R.style.style_button_nor_e7d2b3);
			
			vHolder._layoutUsim = (LinearLayout) v.findViewById(R.id.layout_creditcard_info_usim);
			vHolder._layoutUsimCommon = (LinearLayout) v.findViewById(R.id.layout_creditcard_info_common);
			vHolder._layoutMemo = (LinearLayout) v.findViewById(R.id.layout_memo);
			vHolder._cardFilp = (ImageView) v.findViewById(R.id.card_nor);
			
			updateCreditcardInfo(position, vHolder);
			
			// 클릭 시 카드 위치를 알 수 있도록 태그를 설정한다.
			v.setTag(vHolder);
			// These Integer tags are unboxed by the listeners to find the card, so any view that
			// gets one of these listeners must carry a tag.
			vHolder._receiptBtn.setTag(Integer.valueOf(position));
			vHolder._qMarkBtn.setTag(Integer.valueOf(position));
			vHolder._cardImage.setTag(Integer.valueOf(position));
			vHolder._frontFrame.setTag(Integer.valueOf(position));
			vHolder._backFrame.setTag(Integer.valueOf(position));
			vHolder._card_flip_framelayout.setTag(Integer.valueOf(position));
			
			// Only the entry at position matters here. It shows the side stored in isFront, so a
			// page rebuilt after scrolling away reopens on the side it was last flipped to.
			for(int i = 0 ; i < mItems.size(); i++)
			{
				if(i == position)
				{				
					if(mItems.get(i).isFront() == true)
					{	
						vHolder._frontFrame.setVisibility(View.VISIBLE);
						vHolder._backFrame.setVisibility(View.INVISIBLE);	
					}
					else
					{
						vHolder._frontFrame.setVisibility(View.INVISIBLE);
						vHolder._backFrame.setVisibility(View.VISIBLE);	
					}	
				}
			}			
		}
		// Card Flip 부분		
		vHolder._card_flip_framelayout.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// The holder and the tapped view are kept in fields because the flip may run
				// later, after the password dialog. creditCardFlip then reads them, and does
				// nothing until a tap has set mBackupView.
				mBackupViewHolder = vHolder;  //setOnClickListener로 넘겨준 vHolder 는  원래 있던 뷰홀더
				mBackupView = v;
								
				int position = (Integer) mBackupView.getTag();	
								
					// 잠긴 카드는 비밀번호 확인 후에 뒤집는다.
					if(mItems.get(position).isLock() && !FLIP_PASSWORD_FLAGS.get(position))
					{
						// The card position goes to the dialog as a string, e.g. position 2 is
						// passed as "2".
						IActivityCommon.showPassword(mActivity, 6, 1, 
														mActivity.getString(R.string.msg_login_check_password), "", ""+position);
					}
					else
						creditCardFlip(position);
			}
		});
		((ViewPager) pager).addView(v, 0);
		
		
		return v;
	}
	
	public void creditCardFlip(int position)
	{
		if(mBackupView != null)
		{
			// USIM cards never flip, and their flag and number text are left unchanged.
			if(mItems.get(position).isUsimCard() == false)
			{
				boolean FrontViewIsVisible = mItems.get(position).isFront();
				if(FrontViewIsVisible)
				{
					// Both sides rotate from 0 to 90 degrees; which frame animates depends only on
					// the first argument.
					applyRotation(FrontViewIsVisible, 0, 90, mBackupViewHolder._frontFrame, mBackupViewHolder._backFrame);
				}
				else
				{
					applyRotation(FrontViewIsVisible, 0, 90, mBackupViewHolder._frontFrame, mBackupViewHolder._backFrame);
				}
				
				// The side is toggled and the password flag set before the number is redrawn, so
				// the next tap on this card flips straight away.
				mItems.get(position).setFront(!FrontViewIsVisible);
				FLIP_PASSWORD_FLAGS.set(position, true);
				
				// The same format call as in displayCommonScreen but with the fourth argument
				// true. After a flip, the number shown on this page is rebuilt this way.
				String nMaskString = StringUtility.convertCreditcardFormat(mItems.get(position).getCardNumber(), '-', true, true);
				mBackupViewHolder._cardNumber.setText(nMaskString);										
			}
		}	
	}
	
	/** 카드별 뒷면 보기 비밀번호 확인 여부 */
	private ArrayList<Boolean> FLIP_PASSWORD_FLAGS = null;
	
	
	// Flip Animation
	private void applyRotation(boolean isFirstFrame, float start, float end, FrameLayout frontFame, FrameLayout backFrame)
    {

		// Find the center of image
		final float centerX = (float) frontFame.getWidth() / 2.0f;
        final float centerY = (float) frontFame.getHeight() / 2.0f;
        
        // Create a new 3D rotation with the supplied parameter 
        // The animation listener is used to trigger the next animation
        final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,centerY);
        // 200 ms per rotation. Fill-after keeps the frame at its end angle once the animation
        // stops.
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(isFirstFrame, frontFame, backFrame));
        
        
        
        if(isFirstFrame)
        	frontFame.startAnimation(rotation);
        else
        	backFrame.startAnimation(rotation);
   
    }


	/**
	 * Indicates whether a page View is associated with a specific key object - as returned by {@link #instantiateItem(View, int)}(which will be attached to the main ViewPager). This method is required for a PagerAdapter to function properly.
	 * @param view 카드 View
	 * @param object 각 카드 View와 연결된 key 객체
	 */
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}
	
	/**
	 * Return the number of views available.
	 * @return 카드 개수
	 */
	@Override
	public int getCount()
	{
		return mItems.size();
	}
	
	/**
	 * Remove a page for the given position. The adapter is responsible for removing the view from its container, although it only must ensure this is done by the time it returns from {@link #finishUpdate(View)}.
	 * @param pager The containing View from which the page will be removed - 페이지 뷰가 제거 될 pager 를 담고 있는 View
	 * @param position The page position to be removed. - 제거 할 페이지의 위치
	 * @param view The Same object that was returned by {@link #instantiateItem(View, int)}. - 해당 페이지
	 */
	@Override
	public void destroyItem(View pager, int position, Object view)
	{
		((ViewPager) pager).removeView((View) view);
	}
	
	/** Unused */
	@Override
	public void finishUpdate(View container)
	{
	}
	
	/** Unused */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}
	
	/** Unused */
	@Override
	public Parcelable saveState()
	{
		// No state is saved, so side and password flags live only in this adapter instance.
		return null;
	}
	
	/** Unused */
	@Override
	public void startUpdate(View container)
	{
	}
	
	/**
	 * 카드 출력에 대한 인디케이터를 만든다.
	 * @param pointLayout
	 */
	private void createPageIndicator(LinearLayout pointLayout)
	{
		int size = mItems.size();
		// One dot per card; zero cards gives an empty panel.
		if (mItems != null)
		{
			mCreditDot = createDotPanel(pointLayout, size);
		}
	}
	
	private void selectedDot(int position)
	{
		// At most one dot is focused; a position outside the array leaves all dots normal.
		for(int i=0; i<mCreditDot.length; i++)
		{
			if(i == position)
			{
				mCreditDot[i].setImageResource(R.drawable.main_indicator_foc);
			}
			else
			{
				mCreditDot[i].setImageResource(R.drawable.main_indicator_nor);
			}
		}
	}
	
	private ImageView[] createDotPanel(LinearLayout layout, int count)
	{
		ImageView[] imgs = new ImageView[count];
		
		// Old children are cleared first so repeated calls do not stack extra dots. For 4 cards,
		// the panel ends with exactly 4 normal dots.
		if(layout.getChildCount()>0)
		{
			layout.removeAllViews();
		}
		
		for(int i=0; i<count; i++)
		{
			imgs[i] = new ImageView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
			
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Layout margins are in pixels, so this gap does not scale with screen density.
			params.leftMargin = 3;
			params.gravity = Gravity.CENTER;
			
			imgs[i].setLayoutParams(params);
			imgs[i].setImageResource(R.drawable.main_indicator_nor);
			layout.addView(imgs[i]);
		}
		
		return imgs;
	}

	private int updateCreditcardInfo(int position, ViewHolder vh) {
		
		if (mItems.get(position).isUsimCard()) {
			displayMobilecardScreen(position, vh);
		} else
			displayPassiveInputScreen(position, vh);
		
	
		// Returns the position it was given, unchanged.
		return position;
	}
	
	/**  카드 치징 감싸는 View
	 * 카드 정보를 화면에 표시하기 위한 함수 
	 * 물리적 카드, 모바일 카드, 모바일카드 에러시 공통으로 표시하는 정보
	 * @param position - 카드 배열 위치
	 * @param vh - 각 카드별 리스트를 정의한 리스트
	 */
	private void displayCommonScreen(int position, ViewHolder vh)
	{
		// 카드번호 양식을 카드 회사별로 맞추는 함수 "-" 을 넣어주는 것이다. 뷰 홀더 리스트에서 가져와서 쫙넣음
		String formatedCardNumber = StringUtility.convertCreditcardFormat(mItems.get(position).getCardNumber(), '-', true, false);
	
		// 카드 번호, 번호별 카드명 set해줌
		vh._cardName.setText(mItems.get(position).getCardName());
		vh._cardNumber.setText(formatedCardNumber); //카드번호 뷰홀더 리스트에서 가져옴
		
		vh._cardImage.setImageBitmap(mItems.get(position).getCardImage());
		
		// The main-card badge and the flip icon are never shown together.
		if (mItems.get(position).isMainCard())
		{
			vh._cardMainImage.setVisibility(View.VISIBLE);
			vh._cardFilp.setVisibility(View.GONE);
		} else {
			vh._cardMainImage.setVisibility(View.INVISIBLE);
			vh._cardFilp.setVisibility(View.VISIBLE);
		}
	}
		
	/** 카드 치징 감싸는 View
	 * Mobile card screen  
	 * @param position
	 * @param vh - 공통화면에 설정한 내용과 그 내용에 맞는 이미지를 참조하여 출력
	 */
	
	public void displayMobilecardScreen(int position, ViewHolder vh)
	{
		// 카드명, 카드번호, 카드 이미지와 요약 내용을 출력한다.
		String cardSummary ="";
		displayCommonScreen(position, vh); // 이 함수를 통해서 카드 정보를 화면에 표시함
		
		if (mItems.get(position).isSupportedNfc()) {
			cardSummary = mActivity.getResources().getString(R.string.nfc_support); //리소스에서 가져오는 것 
		}
		
		if (mItems.get(position).isAffiliateBridedex() == false) { // 없는 경우
			
		} else {
			
			if(cardSummary.length() > 0)
				cardSummary += " / ";
			cardSummary += mActivity.getResources().getString(R.string.bridedex_allience);
			
		}
		
		vh._textCardType.setText(mActivity.getResources().getString(R.string.card_passive_input2)); // 모바일 카드 타입
		vh._layoutInfo.setVisibility(View.GONE); // _layoutInfo" 에 해당되는 xml 참조
		
		vh._layoutUsim.setVisibility(View.VISIBLE);
		vh._layoutUsimCommon.setVisibility(View.GONE);
		vh._layoutMemo.setVisibility(View.GONE);
	}
	
	/**
	 * Mobile 이 아닌 카드에 대한 화면을 구성한다. 일반 카드
	 * @param position - 카드 배열 위치
	 * @param vh - 공통화면에 설정한 내용과 그 내용에 맞는 이미지를 참조하여 출력
	 */
	public void displayPassiveInputScreen(int position, ViewHolder vh){
		displayCommonScreen(position, vh);
		
		// Plain cards show the member info and memo and hide both USIM panels; mobile cards do the
		// reverse for the USIM info panel.
		vh._layoutUsim.setVisibility(View.GONE);
		vh._layoutUsimCommon.setVisibility(View.GONE);
		
		vh._textCardType.setText(mActivity.getResources().getString(R.string.card_passive_input1)); // 일반 카드타입
		
		vh._layoutInfo.setVisibility(View.VISIBLE);
		vh._layoutMemo.setVisibility(View.VISIBLE);
		
		String aInfo = mItems.get(position).getCardInfo();
		
		// 카드회원명이 공백인경우 더미데이터를 리소스 파일에서 가져와서 띄워준다.
		if (aInfo == null || aInfo.length() == 0 )
			vh._cardInfo.setText(mActivity.getResources().getString(R.string.home_credit_dummy_user));
		else
			vh._cardInfo.setText(aInfo);
		
		//카드 유효 기간, 보안코드 삽입
		vh._cardExpired.setText(mItems.get(position).getExpiredYY() + "년 " + mItems.get(position).getExpiredMM() + "월");
		vh._cardSecurity.setText(mItems.get(position).getSecurityCode());
		String payDate = mItems.get(position).getPayDate();
		// An empty pay date leaves the day field as inflated, with no "일" suffix.
		if(payDate.length() > 0)
			vh._cardDate.setText(mItems.get(position).getPayDate() + "일"); //결제일 삽입
		vh._cardBank.setText(mItems.get(position).getPayBank());   // 결제 계좌명 삽입
	}
	
	/** 자세히 조회에 대한 터치 리스너 */
	final View.OnTouchListener mQmarkTouchListener = new View.OnTouchListener()
	{
		 
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event)
		{
			// Only DOWN and UP swap the background.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				v.setBackgroundResource(R.drawable.bt_info_sel);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				v.setBackgroundResource(R.drawable.bt_info_nor);
			}
			
			// touch event가 onClickListener에 전달되기 위하여 false 되어야 함
			return false;
		}
	};
	
	/** 자세히 보기 버튼에 대한 클릭 리스너 */
	final View.OnClickListener mCreditInfoListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			
			int position = (Integer) v.getTag();
			popupCardInfoDialog(position);
		}
	};
	
	/** 지정된 위치에 대한 카드 정보 Popup 창 */
	private void popupCardInfoDialog(int position)
	{
		String cardAttribute = mActivity.getResources().getString(R.string.card_attribute_input);
		// The NFC wording replaces the default attribute text; there is no third case.
		if (mItems.get(position).isSupportedNfc())
		{
			cardAttribute = mActivity.getResources().getString(R.string.card_attribute_nfc);
		}
		
		// 카드 속성에 따른 문구를 출력하기 위해 DialogPopup을 새로 생성한다.
		final DialogPopup popupDlg = new DialogPopup(mActivity.getResources().getText(R.string.card_info_popup_title).toString(), cardAttribute);
		
		View.OnClickListener listener = new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				popupDlg.getDialog().dismiss();
			}
		};
		
		popupDlg.createDialog2Button(mActivity, false, null, listener);
	}
	
	/** 영수증 버튼에 대한 클릭 리스너 */
	public int mBackupReceiptPosition;
	final View.OnClickListener mReceiptListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			// Clicks are ignored while the activity reports click events disabled.
			if(mActivity == null 
					|| mActivity.isEnableClickEvent())
			{
				int position = (Integer) v.getTag();
				
				UserDataManager udm = UserDataManager.getInstance(mActivity);
				
				if(udm.isLock_receiptMain())
				{
					// The dialog is given no position, so the card index is kept here for use
					// after the password is confirmed.
					mBackupReceiptPosition = position;
					IActivityCommon.showPassword(mActivity, 7, 1, 
													mActivity.getString(R.string.msg_login_check_password), "", null);
				}
				else
				{
					openReceipts(position);
				}
			}
		}
	};

	/** 카드의 영수증 목록을 연다. (비밀번호 7 확인 후에도 불린다) */
	public void openReceipts(int position)
	{
		// Without a receipt for this card, the click does nothing.
		if(ReceiptActivity.hasReceipt(mActivity, position))
		{
			Bundle data = new Bundle();
			data.putParcelable("RECEPIT_CHECK", mItems.get(position));
			// History is cleared before pushing the receipt view, so back navigation
			// does not return through earlier pushed views.
			mActivity.mParent.clearHistory();
			mActivity.mParent.onPushView(48, data);
		}
	}

}
