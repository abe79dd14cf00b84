/*
 * Shows the user's credit cards as pages of a ViewPager built by CreditcardPagerAdapter. On create
 * it registers as an observer of the CardItemManager singleton, loads the card list, sets the
 * manager's mode to 1 and turns every card to its front side. The card to show comes from
 * CARD_SELECTED_INDEX in the activityData bundle, read in onResume and onNewIntent. When the
 * manager reports new credit cards, updateCreditcard builds a new adapter. Password results for
 * request 151 either flip a card or open its receipts.
 */
package com.bridedex.walletapp.cardmgr.creditcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.MyObserver;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.IActivityCommon;

import java.util.ArrayList;

public class CreditcardMainActivity extends IActivityCommon implements MyObserver
{
	public static final String NAME = "CreditcardMainActivity";

	private ArrayList<CreditcardItem> mCreditcardListItem;
	private int mSeletedPosition;
	private CardItemManager mCardManager;

	public PagerAdapter mPagerAdapter;
	public ActivityGroupActivity mParent = null;

	ViewPager mViewPager;
	FrameLayout mCardBack;
	FrameLayout mCardFront;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// This screen runs inside an activity group, and getParent returns that group.
		mParent = (ActivityGroupActivity) getParent();

		setContentView(R.layout.main_creditcard);
		mCardManager = CardItemManager.getInstance(this);
		mCardManager.registerObserver(this);
		mCreditcardListItem = mCardManager.getCreditcardItemList(null);
		mCardManager.setCardManagerMode(1);

		mPagerAdapter = new CreditcardPagerAdapter(this, mCreditcardListItem);
		mViewPager = (ViewPager) findViewById(R.id.creditcard_viewpager);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(pageChangeListener);

		// Init
		for (int i = 0; i < mCreditcardListItem.size(); i++)
		{
			mCreditcardListItem.get(i).setFront(true);
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters so the singleton manager stops sending updates to this activity once it is
		// destroyed.
		mCardManager.removeObaserver(this);
		super.onDestroy();
	}

	// viewpager pagechanged Listener
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffest, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageScrollStateChanged(int position)
		{
		}
	};

	@Override
	protected void onResume()
	{
		Intent intent = this.getIntent();

		if (intent != null)
		{
			Bundle bundle = intent.getBundleExtra("activityData");
			if (bundle != null)
			{
				// Falls back to the first card when the bundle has no index.
				mSeletedPosition = bundle.getInt("CARD_SELECTED_INDEX", 0);
				mViewPager.setCurrentItem(mSeletedPosition);
			}
		}

		// Clears the intent so a later resume does not jump back to the same card; getIntent then
		// returns null, and the check above handles that.
		setIntent(null);

		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		if (intent != null)
		{
			Bundle bundle = intent.getBundleExtra("activityData");
			if (bundle != null)
			{
				// When the activity is reused, the new intent's card is shown at once.
				mSeletedPosition = bundle.getInt("CARD_SELECTED_INDEX", 0);
				mViewPager.setCurrentItem(mSeletedPosition);
			}
		}
		
		super.onNewIntent(intent);
	}

	@Override
	protected void handlingPasswordReturn(int requestId, int rtnVal)
	{
		return;
	}

	@Override
	protected boolean handlingSequence(int requestReceiveId, Bundle saveInstanceState)
	{
		return false;
	}

	@Override
	public boolean backPrevState(Bundle saveInstanceState)
	{
		return false;
	};

	@Override
	public void showAppletProgress(boolean visible)
	{
		return;
	}

	/** 카드 정보 업데이트 Observer Pattern 구현 **/
	@Override
	public void updatePointcard(ArrayList<PointcardItem> mItem)
	{

	}

	@Override
	public void updateCreditcard(ArrayList<CreditcardItem> mItem)
	{
		/** 변경된 카드 정보를 등록 **/
		mPagerAdapter = new CreditcardPagerAdapter(this, mItem);
		mViewPager.setAdapter(mPagerAdapter);
	}

	public void setCreditCardRegistView()
	{

	}

	@Override
	public String getImplClassName()
	{
		return NAME;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode)
		{
			case 151:
			{
				if (resultCode == RESULT_OK)
				{
					if (intent != null)
					{
						// Request 151 carries the password screen's result; passwordRequestID then
						// picks the action that was waiting for the password.
						switch (intent.getIntExtra("passwordRequestID", -1))
						{
							case 6:
								// passwordOpt holds the card position as decimal text;
								// Integer.parseInt throws NumberFormatException if that text is
								// missing or not a number.
								int position = Integer.parseInt(intent.getStringExtra("passwordOpt"));
								((CreditcardPagerAdapter) mPagerAdapter).creditCardFlip(position);
								break;

							// 영수증 보기: the card kept by the adapter before the password screen
							case 7:
								CreditcardPagerAdapter adapter = (CreditcardPagerAdapter) mPagerAdapter;
								adapter.openReceipts(adapter.mBackupReceiptPosition);
								break;

							// Other password request ids need nothing from this screen.
							default:
								break;
						}

					}
				}
				break;
			}

			default:
				break;
		}
	}
}
