/*
 * Shows the home screen as two circular galleries, one for credit/check cards and one for point
 * cards, each with a card-name label and a "current/total" digit indicator. onCreate binds the
 * views and listeners. onResume rebuilds both galleries through setupGallery, forwards flags from
 * CardMgrActivity to the card manager's observers, then reloads the point cards. Selection
 * listeners map the gallery's position through the adapter's checkPosition, then update the name
 * and call selectedDot. Both click listeners share itemClickEnabled, which a worker thread resets
 * after 500 ms, so repeated taps inside that window are dropped.
 */
package com.bridedex.walletapp.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.cardmgr.CardMgrActivity;
import com.bridedex.walletapp.home.fling.CircleGallery;
import com.bridedex.walletapp.home.fling.CreditcardGalleryAdapter;
import com.bridedex.walletapp.home.fling.PointcardGalleryAdapter;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.MyObserver;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;

import java.util.ArrayList;

/**
 * 메인 > 카드관리, 포인트관리 화면의 B 타입 (gallery)
 */
public class HomeBTypeActivity extends IHomeActivity implements MyObserver
{	
	/**
	 * 홈 > 카드관리/리스트보기 전환버튼
	 * @see {@link ImageView}
	 */
	private ImageView mBtnHomeChange = null;
	/**
	 * 신용/체크카드 리스트(gallery)
	 * @see {@link CircleGallery}
	 */
	private CircleGallery mCreditcardGallery = null; 
	/**
	 * 포인트카드 리스트 (gallery)
	 * @see {@link CircleGallery}
	 */
	private CircleGallery mPointcardGallery = null; 
	/**
	 * 신용/체크카드 의 카드이름
	 * @see {@link TextView}
	 */
	private TextView mCreditNameB = null;
	/**
	 * 포인트카드 리스트의 카드이름
	 * @see {@link TextView}
	 */
	private TextView mPointNameB = null;
	/**
	 * 신용/체크카드 의 페이지 selector imageview array
	 * @see {@link ImageView} 
	 */
	private ImageView[] mCreditDotB = null;
	/**
	 * 포인트카드의 페이지 selector imageview array
	 * @see {@link ImageView}
	 */
	private ImageView[] mPointDotB = null;
	
	/**
	 * Type selectors for createPageIndicator; any value other than POINTCARD_INIT takes the
	 * credit-card branch.
	 */
	private static final int CREDITCARD_INIT = 0;
	private static final int POINTCARD_INIT = 1;
	
	public static final String NAME = "HomeBTypeActivity";	
	
	/**
	 * Shared by both gallery click listeners: cleared on an accepted click and set back to true by
	 * a worker thread 500 ms later.
	 */
	protected boolean itemClickEnabled = true;
	
	View.OnClickListener mHomeChangeClickListener = new View.OnClickListener()
	{

		public void onClick(View arg0)
		{
			Bundle data = new Bundle();

			// 리스트(A) 타입 홈으로 전환
			mParent.popView();
			// The current view is popped before view 17 is pushed with an empty bundle, so the two
			// home types are not stacked.
			mParent.onPushView(17, data);
		}
	};
	
	/**
	 * 신용카드 리스트의 하나의 아이템이 클릭되었을 때 이벤트 처리
	 * @see {@link AdapterView.OnItemClickListener}
	 */
	AdapterView.OnItemClickListener mCreditCardGalleryItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// Any click that arrives while the flag is false, within 500 ms of the last accepted
			// click on either gallery, is ignored.
			if(itemClickEnabled){
				itemClickEnabled = false;
				CreditcardGalleryAdapter cga = (CreditcardGalleryAdapter)parent.getAdapter();
				int pos = cga.checkPosition(position);
				
				// Indices below the list size are registered cards and are passed with a null
				// card; for larger indices the item is read from the gallery at that position and
				// passed along.
				if(pos < mCreditcardListItem.size())
					creditcardClickOperation(pos, null);
				else{
					CreditcardItem card = (CreditcardItem)mCreditcardGallery.getItemAtPosition(pos);
					creditcardClickOperation(pos, card);
				}
				
				// Runs the 500 ms wait on a separate thread so the UI thread is not blocked while
				// clicks stay disabled.
				new Thread(new Runnable(){
					public void run(){
						try{Thread.sleep(500);}catch(Exception e){}
						itemClickEnabled = true;
					}
				}).start();
			}
		}
	};	
	
	/**
	 * 신용카드 리스트의 하나의 아이템이 선택되었을 때 이벤트 처리
	 * @see {@link AdapterView.OnItemSelectedListener}
	 */
	AdapterView.OnItemSelectedListener mCreditCardGalleryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id)
		{
			CreditcardGalleryAdapter cga = (CreditcardGalleryAdapter)parent.getAdapter();
			int pos = cga.checkPosition(position);
			
			// Registered cards take their name from the list; for other positions the name comes
			// from the gallery's item at that position.
			if(pos < mCreditcardListItem.size())
				mCreditNameB.setText(mCreditcardListItem.get(pos).getCardName());
			else{
				CreditcardItem card = (CreditcardItem)mCreditcardGallery.getItemAtPosition(pos);
				mCreditNameB.setText(card.getCardName());
			}
			// Shows pos + 1 over the adapter's real count, e.g. pos 0 with 3 cards gives 1/3.
			selectedDot(pos, ((CreditcardGalleryAdapter)mCreditcardGallery.getAdapter()).getRealCount(), mCreditDotB);
		}

		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};
	
	/**
	 * 포인트카드 리스트의 하나의 아이템이 클릭되었을 때 이벤트 처리
	 * @see {@link AdapterView.OnItemClickListener}
	 */
	AdapterView.OnItemClickListener mPointCardGalleryItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			if(itemClickEnabled){
				itemClickEnabled = false;
				PointcardGalleryAdapter pga = (PointcardGalleryAdapter)parent.getAdapter();
				int pos = pga.checkPosition(position);
				
				// The card is always fetched; pointcardClickOperation decides by pos whether it is
				// used.
				PointcardItem card = (PointcardItem)mPointcardGallery.getItemAtPosition(pos);
				pointcardClickOperation(pos, HomeBTypeActivity.this, card);
				new Thread(new Runnable(){
					public void run(){
						try{Thread.sleep(500);}catch(Exception e){}
						itemClickEnabled = true;
					}
				}).start();
			}
		}
	};
	
	/**
	 * 포인트 카드 리스트의 하나의 아이템이 선택되었을 때 이벤트 처리
	 * @see {@link AdapterView.OnItemSelectedListener}
	 */
	AdapterView.OnItemSelectedListener mPointCardGalleryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id)
		{	
			PointcardGalleryAdapter pga = (PointcardGalleryAdapter)parent.getAdapter();
			int pos = pga.checkPosition(position);
			
			// Positions beyond the point list show no name.
			if(pos < mPointcardListItem.size())
				mPointNameB.setText(mPointcardListItem.get(pos).getCardName());
			else
				mPointNameB.setText(null);
			selectedDot(pos, ((PointcardGalleryAdapter)mPointcardGallery.getAdapter()).getRealCount(), mPointDotB);
		}

		public void onNothingSelected(AdapterView<?> parent)
		{
			
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.r_main_home_b);
    									
		//layout variables initializing		
		mBtnHomeChange = (ImageView)findViewById(R.id.id_btn_homeb_change);
		mCreditNameB = (TextView)findViewById(R.id.creditcard_name_b);
		mPointNameB = (TextView)findViewById(R.id.pointcard_name_b);
		mCreditcardGallery = (CircleGallery)findViewById(R.id.creditcard_gallery);
		mPointcardGallery = (CircleGallery)findViewById(R.id.pointcard_gallery);
		
		//listener initializing
		mBtnHomeChange.setOnClickListener(mHomeChangeClickListener);
		mCreditcardGallery.setOnItemClickListener(mCreditCardGalleryItemClickListener);
		mCreditcardGallery.setOnItemSelectedListener(mCreditCardGalleryItemSelectedListener);
		mPointcardGallery.setOnItemClickListener(mPointCardGalleryItemClickListener);
		mPointcardGallery.setOnItemSelectedListener(mPointCardGalleryItemSelectedListener);
		
		//이동전의 리스트타입 메모리 해제
		AppDefinition.SubActivityInfo.destroyActivityView("HomeATypeActivity");
	}
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {	
    	// Records that the B type is the current home.
    	mUserDataMgr.setHomeTypeA(false);
    	
    	// The credit gallery is rebuilt only when the list was loaded; IHomeActivity leaves it
    	// null when no USIM card info exists.
    	if(mCreditcardListItem != null){
    		setupGallery(mCreditcardGallery);
    	}

    	setupGallery(mPointcardGallery);
    	
    	// When CardMgrActivity is still held by the activity group, its flags go to the card
    	// manager's observers and its view is released, so the flags are forwarded once.
    	Activity activity = mParent.getLocalActivityManager().getActivity("CardMgrActivity");
    	CardMgrActivity cardMgrActivity = (CardMgrActivity)activity;
    	
    	if(cardMgrActivity != null){
    		int flags = cardMgrActivity.getFlags();
    		mCardManager.notifyObservers(flags);
    		
    		AppDefinition.SubActivityInfo.destroyActivityView("CardMgrActivity");
    	}
    	
    	// Reloads the point list and rebuilds that gallery, so it ends on updatePointcard's fixed
    	// position 1073741826 rather than the one setupGallery chose.
    	mPointcardListItem = CardItemManager.getInstance(this).getPointcardItemList(true);
    	updatePointcard(mPointcardListItem);
    	
    	// The base onResume runs last, after both galleries are built.
    	super.onResume();
    }
    
    /**
     * Refreshes by running the whole resume sequence again.
     */
    public void onRefresh() {
    	onResume();
    }
    
    /**
     * gallery setup 
     * @param gallery
     */
    private void setupGallery(CircleGallery gallery){

    	
    	BaseAdapter adapter = null;
    	// The gallery instance decides which adapter and list are used.
    	if(gallery.equals(mCreditcardGallery))
    		adapter = new CreditcardGalleryAdapter(this, mCreditcardListItem);
    	else
    		adapter = new PointcardGalleryAdapter(this, mPointcardListItem);
    	
    	gallery.setAdapter(adapter);
    	
    	// Index 0 is selected when no main card or membership card is found.
    	int default_select = 0;
    	int position;
    	int i;
    	if(gallery.equals(mCreditcardGallery)){
    		
    		createPageIndicator(CREDITCARD_INIT, ((CreditcardGalleryAdapter)adapter).getRealCount());
			
    		// The first card marked as the main card wins.
    		for (i = 0; i < mCreditcardListItem.size(); i++) {
				if (mCreditcardListItem.get(i).isMainCard()) {
					default_select = i;
					break;
				}
			}
    		
    		// With an empty list, the name is taken from the gallery item at checkPosition(0).
    		if(mCreditcardListItem.size() > 0)
    			mCreditNameB.setText(mCreditcardListItem.get(default_select).getCardName());
    		else{
    			CreditcardGalleryAdapter cga = (CreditcardGalleryAdapter)mCreditcardGallery.getAdapter();
    			int pos = cga.checkPosition(default_select);
    			CreditcardItem card = (CreditcardItem)mCreditcardGallery.getItemAtPosition(pos);
    			mCreditNameB.setText(card.getCardName());
    		}
    		
    		// Starts the circular gallery near the middle of the int range, offset by the main
    		// card, so it can scroll both ways. This divides by getRealCount(), so a count of 0
    		// throws ArithmeticException. Example: realCount 3 and default_select 1 give
    		// 1073741823 % 3 = 0, so the position is 1073741823 - 0 + 1 = 1073741824.
    		position = Integer.MAX_VALUE/2 - (Integer.MAX_VALUE/2)%((CreditcardGalleryAdapter)adapter).getRealCount() + default_select;

    	} else {	
    		
    		createPageIndicator(POINTCARD_INIT, ((PointcardGalleryAdapter)adapter).getRealCount()); 
				
    		// The first membership card wins.
    		for (i = 0; i < mPointcardListItem.size(); i++) {
    			if (mPointcardListItem.get(i).isBridedexMembership()) {
    				default_select = i;
    				break;
    			}
    		}
    		// The point list must be non-empty here; on an empty list, get(0) throws.
    		mPointNameB.setText(mPointcardListItem.get(default_select).getCardName());	
    		
    		// Same centring formula as above, e.g. realCount 4 and default_select 0 give
    		// 1073741823 − 3 + 0 = 1073741820.
    		position = Integer.MAX_VALUE/2 - (Integer.MAX_VALUE/2)%((PointcardGalleryAdapter)adapter).getRealCount() + default_select;
    	}
    	
    	gallery.setSelection(position);

    }
    
    /**
     * 페이지 selection indicator initialize
     * @param type
     * @param size
     */
    private void createPageIndicator(int type, int size){
		// A count of 0 builds no panel, and the dot array keeps its previous value, which is null
		// on first use.
		if(size == 0)
			return;
    	if (type == POINTCARD_INIT) {
    		LinearLayout pointLayout = (LinearLayout) findViewById(R.id.pointcard_dot_pannel);	
			// The panel is built only when the matching list is loaded.
			if(mPointcardListItem != null)
				mPointDotB = createDotPanel(pointLayout, size);
		} else {	
			LinearLayout creditLayout = (LinearLayout) findViewById(R.id.creditcard_dot_pannel);
			if(mCreditcardListItem != null)
				mCreditDotB = createDotPanel(creditLayout, size);
		}
    }
    
	private ImageView[] createDotPanel(LinearLayout layout, int size) {
		// Five slots: tens and ones of the current page, a slash at index 2, then tens and ones of
		// the total. For size 12 the initial images are (hidden) 1, 2, /, 1, 2; selectedDot then
		// overwrites the first pair.
		ImageView[] imgs = new ImageView[5];

		// Clears the old digits so a rebuild does not append a second set.
		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}

		boolean bNoZeroNumber = false;
		for (int i = 0; i < 5; i++) {// 카테고리로 붙이기(imgDot1 ~ Dot5)
			imgs[i] = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.leftMargin = 1;
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

			imgs[i].setLayoutParams(params);

			// Resetting the flag lets the total's tens digit be chosen again after the slash.
			if (i == 2) {
				imgs[i].setImageResource(R.drawable.num_slash);
				bNoZeroNumber = false;
			} else {
				// A size of 100 or more gives ten ≥ 10, which is past the end of DIGIT_LIST.
				int ten = size / 10;
				int one = (size % 10);
				if (ten > 0 && bNoZeroNumber == false) {
					imgs[i].setImageResource(DIGIT_LIST[ten]);
					if (i == 0) {
						imgs[i].setVisibility(View.GONE);
					}
					bNoZeroNumber = true;
				} else {
					if (i == 0) {
						imgs[i].setImageResource(DIGIT_LIST[0]);
					} else {
						imgs[i].setImageResource(DIGIT_LIST[one]);
					}
				}
			}

			layout.addView(imgs[i]);
		}
		return imgs;
	}

	private void selectedDot(int curIndex, int maxIndex, ImageView[] iv) {
		// Slots 0–1 receive the current page and slots 3–4 the total.
		setNumber(curIndex + 1, iv[0], iv[1]);
		setNumber(maxIndex, iv[3], iv[4]);
	}

	private void setNumber(int no, ImageView ivTen, ImageView ivOne) {
		// Only the last two digits are drawn, e.g. 123 gives tens 2 and ones 3; for 7 the tens
		// slot is hidden and the ones slot shows 7.
		int ten = (no % 100) / 10;
		int one = no % 10;

		if (ten == 0) {
			ivTen.setVisibility(View.GONE);

		} else {
			ivTen.setVisibility(View.VISIBLE);
			ivTen.setImageResource(DIGIT_LIST[ten]);
		}

		ivOne.setVisibility(View.VISIBLE);
		ivOne.setImageResource(DIGIT_LIST[one]);
	}
	
    @Override
    public void updateCreditcard(ArrayList<CreditcardItem> items)
    {
    	// The adapter is built from the mCreditcardListItem field.
    	BaseAdapter adapter = new CreditcardGalleryAdapter(this, mCreditcardListItem);
    	
    	// Looks up the gallery if it has not been bound yet.
    	if(mCreditcardGallery == null)
    		mCreditcardGallery = (CircleGallery)findViewById(R.id.creditcard_gallery);
    	mCreditcardGallery.setAdapter(adapter);

    	// Rebuilds the indicator for the new adapter's count.
    	createPageIndicator(CREDITCARD_INIT, ((CreditcardGalleryAdapter)adapter).getRealCount());
    	// 순환 gallery 의 중간 부근에서 시작
    	mCreditcardGallery.setSelection(1073741826);
    }
    
    @Override
    public void updatePointcard(ArrayList<PointcardItem> items)
    {
    	BaseAdapter adapter = new PointcardGalleryAdapter(this, mPointcardListItem);
    	
    	if(mPointcardGallery == null)
    		mPointcardGallery = (CircleGallery)findViewById(R.id.pointcard_gallery);
    	mPointcardGallery.setAdapter(adapter);

    	// Rebuilds the indicator for the new adapter's count.
    	createPageIndicator(POINTCARD_INIT, ((PointcardGalleryAdapter)adapter).getRealCount());
    	// 순환 gallery 의 중간 부근에서 시작
    	mPointcardGallery.setSelection(1073741826);
    }
    
	@Override
	public String getImplClassName()
	{
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle bundle)
	{
		// Returns false for any bundle.
		return false;
	}

}
