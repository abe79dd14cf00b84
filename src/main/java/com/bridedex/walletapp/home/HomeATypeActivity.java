/*
 * Runs home screen type "A", which shows a credit-card tab and a point-card tab, each with a
 * carousel and a detail panel under it. The lists mCreditcardListItem and mPointcardListItem are
 * inherited from IHomeActivity and fed to the carousels, and each selection is kept in
 * currentCreditcardSelection or currentPointcardSelection. Carousel listeners and tab clicks
 * redraw the panel and the footer through updateCreditcardInfo and updatePointcardInfo. ChangePage
 * sets the card manager mode to 1 or 2, and the credit selection listener acts only in mode 1. The
 * activity registers as a MyObserver in onCreate and removes itself in onDestroy, so
 * updateCreditcard and updatePointcard can refill the carousels while it lives.
 */
package com.bridedex.walletapp.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.cardmgr.CardMgrActivity;
import com.bridedex.walletapp.home.rotationflow.Carousel;
import com.bridedex.walletapp.home.rotationflow.CarouselAdapter;
import com.bridedex.walletapp.home.rotationflow.CarouselImageView;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.MyObserver;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;

public class HomeATypeActivity extends IHomeActivity implements MyObserver {
	public static final String NAME = "HomeATypeActivity";
	private TextView mCreditName;
	private TextView mCreditInfo;
	private TextView mCreditInfoNum;
	private TextView mCreditInfoUnreg;
	private Button mBtnRegistCredit;
	private TextView textCityCardAgent;
	private TextView mPointName;
	private TextView mPointInfo;
	private TextView mPointInfoNum;
	private Button mBtnRegistPoint;
	private TextView mPointInfoUnreg;
	private ScrollView mLayoutRegisted;
	private ScrollView mLayoutRegistedPoint;
	private ScrollView mLayoutUnregisted;
	private ScrollView mLayoutUnregistedPoint;
	private View mTabPage1;
	private View mTabPage2;
	private LinearLayout mTabCreditcardBg;
	private LinearLayout mTabPointcardBg;
	private ImageView mTabCreditcard;
	private ImageView mTabPointcard;
	private Carousel mCreditCarousel;
	private Carousel mPointCarousel;
	private ImageView mBtnHomeChange = null;
	/**
	 * Last shown carousel index per tab; -1 means none yet, which makes the setup methods pick a
	 * default instead of restoring a selection.
	 */
	private int currentPointcardSelection = -1;
	private int currentCreditcardSelection = -1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.r_main_home_a);
		
		mBtnHomeChange = (ImageView)findViewById(R.id.id_btn_homea_change);
		
		// Tab page 1 holds the credit-card body and page 2 the point-card body; ChangePage shows
		// exactly one of them.
		mTabPage1 = findViewById(R.id.creditcard_body);
		mTabPage2 = findViewById(R.id.pointcard_body);
		mTabCreditcardBg = (LinearLayout)findViewById(R.id.tab_creditcard_bg);
		mTabPointcardBg = (LinearLayout)findViewById(R.id.tab_pointcard_bg);
		mTabPointcard = (ImageView)findViewById(R.id.tab_pointcard);
		mTabCreditcard = (ImageView)findViewById(R.id.tab_creditcard);
		mCreditName = (TextView)findViewById(R.id.creditcard_name);
		mCreditInfo = (TextView)findViewById(R.id.creditcard_info);
		mCreditInfoNum = (TextView)findViewById(R.id.creditcard_info_num);
		mLayoutRegisted = (ScrollView)findViewById(R.id.layout_registed_info);
		mLayoutUnregisted = (ScrollView)findViewById(R.id.layout_unregisted_info);
		mCreditInfoUnreg = (TextView)findViewById(R.id.creditcard_unregisted_info);
		mBtnRegistCredit = (Button)findViewById(R.id.btn_regist_creditcard);	
		textCityCardAgent = (TextView)findViewById(R.id.textCityCardAgent);	
		mPointName = (TextView)findViewById(R.id.pointcard_name);
		mLayoutRegistedPoint = (ScrollView)findViewById(R.id.layout_registed_info_point);
		mPointInfo = (TextView)findViewById(R.id.pointcard_info);
		mPointInfoNum = (TextView)findViewById(R.id.pointcard_info_num);
		mLayoutUnregistedPoint = (ScrollView)findViewById(R.id.layout_unregisted_info_point);
		mPointInfoUnreg = (TextView)findViewById(R.id.pointcard_unregisted_info);
		mBtnRegistPoint = (Button)findViewById(R.id.btn_regist_pointcard);
		mCreditCarousel = (Carousel) findViewById(R.id.carousel_creditcard);
		mPointCarousel = (Carousel) findViewById(R.id.carousel_pointcard);
		
		// Both pages start hidden, and ChangePage(1) below makes the credit page visible and sets
		// the card manager mode to 1.
		mTabPage1.setVisibility(View.INVISIBLE);
		mTabPage2.setVisibility(View.INVISIBLE);

		mTabCreditcard.setOnClickListener(mTabCreditCardClickListener);
		mTabPointcard.setOnClickListener(mTabPointCardClickListener);
		mBtnRegistCredit.setOnClickListener(mRegistCreditClickListener);
		mBtnRegistPoint.setOnClickListener(mRegistPointClickListener);
		mBtnHomeChange.setOnClickListener(mHomeChangeClickListener);
		
		// The carousels are filled before their listeners are attached. With callbacks during
		// fling turned off, the panel is not redrawn for every card passed mid-fling.
		mCreditCarousel.setInitCreditPrepare(mCreditcardListItem);
		mCreditCarousel.setCallbackDuringFling(false);
		mCreditCarousel.setOnItemSelectedListener(mCreditCarouselItemSelectedListener);		
		mCreditCarousel.setOnItemClickListener(mCreditCarouselItemClickListener);		
		
		mPointCarousel.setInitPointPrepare(mPointcardListItem);
		mPointCarousel.setCallbackDuringFling(false);
		mPointCarousel.setOnItemSelectedListener(mPointCarouselItemSelectedListener);	
		mPointCarousel.setOnItemClickListener(mPointCarouselItemClickListener);		
		
		// Registration here is matched by removeObaserver in onDestroy. Without the removal, the
		// card manager would keep calling a destroyed activity.
		mCardManager.registerObserver(this);
		ChangePage(1);
		
		// Only one home type is kept alive: opening type A discards the view of the type B home.
		AppDefinition.SubActivityInfo.destroyActivityView("HomeBTypeActivity");
	}

	public void onRefresh(){
		// A refresh reruns the whole onResume sequence: selection restore, point list reload and
		// card-manager flag delivery.
		onResume();
		return;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first, then nulling the carousels, is why updateCreditcard and
		// updatePointcard check for null.
		mCardManager.removeObaserver(this);
		mCreditCarousel = null;
		mPointCarousel = null;
		super.onDestroy();
	}



	@Override
	protected void onResume() {

		// Sets the user-data flag for home type A on every resume.
		mUserDataMgr.setHomeTypeA(true);
		if (mCreditcardListItem != null) {
			setupCreditcardCarousel();
		} else {
			// With no credit list there is nothing to select, so only the footer is set to the
			// credit-tab layout (0, 1).
			mParent.mFooter.setTouchLayoutType(0, 1);
		}
		// If the card-manager sub-activity is still held by the parent's local activity manager,
		// its flags are sent to every observer, including this one. Its view is then destroyed so
		// the flags are delivered once per return from it.
		Activity activity = mParent.getLocalActivityManager().getActivity("CardMgrActivity");
		CardMgrActivity cardMgrActivity = (CardMgrActivity)activity;
		if (cardMgrActivity != null) {
			int flags = cardMgrActivity.getFlags();
			mCardManager.notifyObservers(flags);
			AppDefinition.SubActivityInfo.destroyActivityView("CardMgrActivity");		
		}
		
		// The point list is reloaded from CardItemManager on every resume, so cards added or
		// removed elsewhere show here. setupPointcardCarousel then works on the new list.
		mPointcardListItem = CardItemManager.getInstance(this).getPointcardItemList(true);
		updatePointcard(mPointcardListItem);
		
		setupPointcardCarousel();
		super.onResume();
	}
	
	/**
	 * Chooses which credit card the panel describes. With no earlier selection, the first card
	 * flagged as main card is scrolled to and shown; with none flagged, index 0 is shown without
	 * moving the carousel. Otherwise the stored index is shown again. With 3 cards where index 1
	 * is main, the carousel jumps to 1 and currentCreditcardSelection becomes 1.
	 */
	private void setupCreditcardCarousel() {
		mCreditCarousel.setInitCreditPrepare(mCreditcardListItem);
		
		if (currentCreditcardSelection < 0) {			
			boolean hasMainCard = false;
			for (int i=0 ; i< mCreditcardListItem.size(); i++){
				if (mCreditcardListItem.get(i).isMainCard()) {
					mCreditCarousel.setSelection(i, true);
					updateCreditcardInfo(i);
					hasMainCard = true;
					break;
				}
			}
			
			// If main card is not exist, set first index of credit card
			if(!hasMainCard){
				updateCreditcardInfo(0);
			}
		} else {
			// Restore the last selection
			updateCreditcardInfo(currentCreditcardSelection);
		}		
		
	}
	
	/**
	 * Mirrors setupCreditcardCarousel for point cards, with membership in place of the main-card
	 * flag.
	 */
	private void setupPointcardCarousel() {
		mPointCarousel.setInitPointPrepare(mPointcardListItem);
		if (currentPointcardSelection < 0) {
			boolean hasMainCard = false;
			for (int i=0 ; i< mPointcardListItem.size(); i++){
				// The first card whose isBridedexMembership() is true is preselected; otherwise
				// index 0 is used below.
				if (mPointcardListItem.get(i).isBridedexMembership()) {
					mPointCarousel.setSelection(i, true);
					
					updatePointcardInfo(i);
					hasMainCard = true;
					break;
				}
			}
			
			// If main card is not exist, set first index of point card
			if(!hasMainCard){
				updatePointcardInfo(0);
			}
		} else {
			// Restore the last selection
			updatePointcardInfo(currentPointcardSelection);
		}
		
	}
	
	/**
	 * Redraws the credit panel for a carousel position. Positions below the list size are
	 * registered cards, and the rest come from the carousel itself. The position is stored first,
	 * so tab switches and resumes restore it even in the unregistered branch.
	 */
	private void updateCreditcardInfo(int position) {
		if (mCreditcardListItem == null) return;
		String strAttr = "";
		String strCardInfo;

		currentCreditcardSelection = position;
		
		if (position < mCreditcardListItem.size()) {
			mLayoutRegisted.setVisibility(View.VISIBLE);
			mLayoutUnregisted.setVisibility(View.GONE);

			// The NFC and affiliate text built here is replaced below, because the label finally
			// shown depends only on isUsimCard.
			if (mCreditcardListItem.get(position).isSupportedNfc()) {
				strAttr = getResources().getString(R.string.nfc_support);
			}
			if (mCreditcardListItem.get(position).isAffiliateBridedex()) {
				if (strAttr.length() > 0) strAttr += "   ";
				strAttr += getString(R.string.bridedex_allience);
			}
			mCreditName.setText(mCreditcardListItem.get(position).getCardName());
			
			strCardInfo = mCreditcardListItem.get(position).getCardNumber();
			
			// The card number is formatted with '-' as separator and ends in a newline before it
			// is shown.
			strCardInfo = StringUtility.convertCreditcardFormat(strCardInfo, '-', false, false) + "\n";
			// A USIM card sets the footer to (1, 1); any other card gets (0, 1) and the
			// direct-info label.
			if (mCreditcardListItem.get(position).isUsimCard()) {	
				strAttr = getString(R.string.home_credit_usim_info);
				mParent.mFooter.setTouchLayoutType(1, 1);
			}
			else {
				strAttr = getString(R.string.home_credit_direct_info);
				mParent.mFooter.setTouchLayoutType(0, 1);
			}
			mCreditInfo.setText(strAttr);
			mCreditInfoNum.setText(strCardInfo);
		} else {
			// Unregistered branch: with 3 registered cards, position 4 lands here and
			// getItemCredit(4) supplies the card shown. The agent line is hidden first and shown
			// again only for the two image types that set it. A null card or view throws a
			// NullPointerException, which is caught and printed, leaving the panel partly updated.
			try{
				mLayoutRegisted.setVisibility(View.GONE);
				mLayoutUnregisted.setVisibility(View.VISIBLE);
				CreditcardItem card = (CreditcardItem) mCreditCarousel.getItemCredit(position);
				mCreditName.setText(card.getCardName());
				strAttr = getResources().getString(R.string.home_credit_dummy_info2);
				mCreditInfoUnreg.setText(strAttr);
				mParent.mFooter.setTouchLayoutType(0, 1);
				textCityCardAgent.setVisibility(View.GONE);
				// Show the issuer's phone number for the card type
				if(card.getImageType() == 8){
					// The button text is the number itself, and the call listener dials whatever
					// text the button shows, so label and dialled number are always the same.
					// Image types outside 8 to 13 keep the button's previous text.
					mBtnRegistCredit.setText(getUnderLineText("1544-9955"));
				}else if(card.getImageType() == 9){
					mBtnRegistCredit.setText(getUnderLineText("1566-1000"));
					textCityCardAgent.setVisibility(View.VISIBLE);
					textCityCardAgent.setText(R.string.home_connect_agent);
				}else if(card.getImageType() == 10){
					mBtnRegistCredit.setText(getUnderLineText("1588-8700"));
				}else if(card.getImageType() == 11){
					mBtnRegistCredit.setText(getUnderLineText("1599-1155"));
				}else if(card.getImageType() == 12){
					mBtnRegistCredit.setText(getUnderLineText("1588-8100"));
					textCityCardAgent.setVisibility(View.VISIBLE);
					textCityCardAgent.setText(R.string.home_connect_agent_lotte);
				}else if(card.getImageType() == 13){
					mBtnRegistCredit.setText(getUnderLineText("1588-3200"));
				}
			}catch (NullPointerException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps the whole string in one underline span, from 0 to its length, with flags 0.
	 */
	private SpannableString getUnderLineText(String str){
		SpannableString content = new SpannableString(str);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		return content;
	}

	/**
	 * Redraws the point panel for a position, using the same split between registered and
	 * carousel-supplied cards as the credit panel. NFC support sets the footer to (1, 2).
	 * Otherwise the footer gets (2, 2) plus the barcode type as text and the card number.
	 */
	private void updatePointcardInfo(int position) {
		if (mPointcardListItem == null) return;
		String strAttr = "";

		currentPointcardSelection = position;
		
		if (position < mPointcardListItem.size()) {
			mLayoutRegistedPoint.setVisibility(View.VISIBLE);
			mLayoutUnregistedPoint.setVisibility(View.GONE);
			
			if (mPointcardListItem.get(position).isSupportedNfc()) {
				Logger.infoLogWriter("isSupportedNfc");
				strAttr = getResources().getString(R.string.nfc_support);
				mParent.mFooter.setTouchLayoutType(1, 2);
			} else {
				Logger.infoLogWriter("is not SupportedNfc");
				mParent.mFooter.setTouchLayoutType(2, 2, 
						mPointcardListItem.get(position).getBarcodeType() + "", 
						mPointcardListItem.get(position).getCardNumber());
			}
			if (mPointcardListItem.get(position).isBridedexMembership()) {
				if (strAttr.length() > 0) strAttr += "   ";
				strAttr += getResources().getString(R.string.bridedex_allience);
			}
			mPointName.setText(mPointcardListItem.get(position).getCardName());
			// Membership cards show the number formatted with '-' and the card info. Other cards
			// hide the number line and show their info text. When the info is null or empty, they
			// show the card name followed by a fixed prompt.
			if (mPointcardListItem.get(position).isBridedexMembership()) {
				strAttr = StringUtility.convertCardFormat(mPointcardListItem.get(position).getCardNumber(), '-');
				mPointInfoNum.setText(strAttr);
				mPointInfoNum.setVisibility(View.VISIBLE);
				mPointInfo.setText(mPointcardListItem.get(position).getCardInfo());
			} else {
				mPointInfoNum.setVisibility(View.GONE);
				if (mPointcardListItem.get(position).getCardInfo() != null && !mPointcardListItem.get(position).getCardInfo().equals("")){
					strAttr = mPointcardListItem.get(position).getCardInfo();
				} else {
					strAttr = mPointcardListItem.get(position).getCardName() + "\n 포인트 카드 정보를 입력해 주세요";
				}
				mPointInfo.setText(strAttr);
			}
		} else {
			// A position past the registered list shows the unregistered layout, a guide button
			// and footer (0, 2).
			mLayoutRegistedPoint.setVisibility(View.GONE);
			mLayoutUnregistedPoint.setVisibility(View.VISIBLE);
			PointcardItem card = (PointcardItem) mPointCarousel.getItemPoint(position);
			strAttr = getResources().getString(R.string.home_point_dummy_info2);
			mPointInfoUnreg.setText(strAttr);
			mPointName.setText(card.getCardName());
			mBtnRegistPoint.setText(R.string.home_point_guide_btn);
			mParent.mFooter.setTouchLayoutType(0, 2);
		}
	}
	
	/**
	 * Both pages are hidden first, so a page number other than 1 or 2 leaves neither visible and
	 * the mode unchanged. The selected tab gets a clear background and the other a translucent
	 * black one (0x40000000). The stored selection for that tab is redrawn, which also resets the
	 * footer for it.
	 */
	private void ChangePage(int page) {
		mTabPage1.setVisibility(View.INVISIBLE);
		mTabPage2.setVisibility(View.INVISIBLE);
		
		int backgroundColor = 0x40000000;
		switch (page) {
		case 1 : 
			mTabCreditcard.setImageResource(R.drawable.txt_tab_credit_sel);
			mTabCreditcardBg.setBackgroundColor(0);
			mTabPointcard.setImageResource(R.drawable.txt_tab_point_nor);
			mTabPointcardBg.setBackgroundColor(backgroundColor);
			mTabPage1.setVisibility(View.VISIBLE);
			mCardManager.setCardManagerMode(1);
			
			// Restore the last selection
			if (currentCreditcardSelection > -1) updateCreditcardInfo(currentCreditcardSelection);
			break;
		case 2 : 
			mTabCreditcard.setImageResource(R.drawable.txt_tab_credit_nor);
			mTabCreditcardBg.setBackgroundColor(backgroundColor);
			mTabPointcard.setImageResource(R.drawable.txt_tab_point_sel);
			mTabPointcardBg.setBackgroundResource(0);
			mTabPage2.setVisibility(View.VISIBLE);
			mCardManager.setCardManagerMode(2);
			
			// Restore the last selection
			if (currentPointcardSelection > -1) updatePointcardInfo(currentPointcardSelection);
			break;
		default :
			break;
		}
	}

	View.OnClickListener mTabCreditCardClickListener = new View.OnClickListener(){
		public void onClick(View arg0) {
			ChangePage(1);
		}
	};
	
	View.OnClickListener mTabPointCardClickListener = new View.OnClickListener(){
		public void onClick(View arg0) {
			ChangePage(2);
		}
	};
	
	/**
	 * Dials the number shown on the button with ACTION_CALL; the text set in updateCreditcardInfo
	 * is the whole telephone URI after "tel:".
	 */
	View.OnClickListener mRegistCreditClickListener = new View.OnClickListener(){
		public void onClick(View arg0) {
			Button b = (Button)arg0;
			String tel = b.getText().toString();
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
			
			startActivity(call);
		}
	};
	
	/**
	 * Opens a fixed web page in a viewer activity.
	 */
	View.OnClickListener mRegistPointClickListener = new View.OnClickListener(){
		public void onClick(View arg0) {
			Uri uri = Uri.parse("http://www.store.example/mobile/point_d/point01.jsp");
			Intent it = new Intent(Intent.ACTION_VIEW,uri); 
			startActivity(it); 
		}
	};
	
	/**
	 * Switches to the other home type by popping this view from the parent and pushing view 18
	 * with an empty bundle.
	 */
	View.OnClickListener mHomeChangeClickListener = new View.OnClickListener(){
		public void onClick(View arg0) {
			//Change home type(a->b)
			Bundle data = new Bundle();
			mParent.popView();
			mParent.onPushView(18, data);
		}
	};
	
	CarouselAdapter.OnItemSelectedListener mCreditCarouselItemSelectedListener = new CarouselAdapter.OnItemSelectedListener() {

		@Override
		public void onItemSelected(CarouselAdapter<?> parent, View view,
				int position, long id) {
			// The credit carousel may report selections while the point tab is shown; the mode
			// check keeps those from redrawing the credit panel.
			if (mCardManager.getCardManagerMode() == 1)
				updateCreditcardInfo(position);			
		}

		@Override
		public void onNothingSelected(CarouselAdapter<?> parent) {
		}
		
	};

	CarouselAdapter.OnItemClickListener mCreditCarouselItemClickListener = new CarouselAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(CarouselAdapter<?> parent, View view, int position,
			long id) {
	
			// Clicks are ignored while the carousel is still flinging. Registered cards are handed
			// to creditcardClickOperation with a null item; positions past the list pass the
			// carousel's own item.
			if (mCreditCarousel.isFlingFinished()) {
				int creditcardListSize = 0;
				if(mCreditcardListItem != null) {
					creditcardListSize = mCreditcardListItem.size();
				}
				if (position < creditcardListSize) {
					creditcardClickOperation(position, null);
				} else {
					creditcardClickOperation(position, (CreditcardItem)mCreditCarousel.getItemCredit(position));
				}
			}
		}
	};
	
	CarouselAdapter.OnItemSelectedListener mPointCarouselItemSelectedListener = new CarouselAdapter.OnItemSelectedListener() {

		@Override
		public void onItemSelected(CarouselAdapter<?> parent, View view,
				int position, long id) {
			// Uses the index stored in the CarouselImageView rather than the adapter position, and
			// does nothing when no view is given. No mode check is made here, unlike the credit
			// listener.
			if (view != null) {
				int index = ((CarouselImageView)view).getIndex();
				updatePointcardInfo(index);
			}
		}

		@Override
		public void onNothingSelected(CarouselAdapter<?> parent) {
		}
		
	};

	CarouselAdapter.OnItemClickListener mPointCarouselItemClickListener = new CarouselAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(CarouselAdapter<?> parent, View view, int position,
			long id) {
			// Every finished-fling click passes the carousel item, registered or not, to
			// pointcardClickOperation.
			if (mPointCarousel.isFlingFinished()) {
				pointcardClickOperation(position, HomeATypeActivity.this, (PointcardItem)mPointCarousel.getItemPoint(position));
			}
		}
	};
	
	@Override
	public void updateCreditcard(ArrayList<CreditcardItem> list) {
		// Observer callback from the card manager; the null check covers calls after onDestroy has
		// cleared the carousel.
		if (mCreditCarousel != null)
			mCreditCarousel.setInitCreditPrepare(list);
	}

	@Override
	public void updatePointcard(ArrayList<PointcardItem> list) {
		if (mPointCarousel != null)
			mPointCarousel.setInitPointPrepare(list);
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}
	
	@Override
	public boolean backPrevState(Bundle data) {
		// Returns false on every call and never touches the data bundle.
		return false;
	}
	
}
