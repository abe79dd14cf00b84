/*
 * Shows the order cart and drives the buttons that lead to adding menus, deleting menus and
 * paying. It registers an OrderManager observer whose updateData recomputes the cart total and
 * enables or disables the order button and its blinking icon. When the "activityData" bundle
 * carries a tagged product code, it requests transaction 145, merges the returned items into the
 * cart, then requests 135 for the store's corners, which it shuffles and groups by pattern for the
 * add-menu screen. Inside an ActivityGroupActivity parent, navigation goes through the parent's
 * onPushView; standalone, it starts activities directly and registers its own network-error
 * receiver.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.OrderItem;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.manager.OrderObserver;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.NetErrorReceiver;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;
import com.eltevia.core.utility.UiUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class OrderShoppingActivity extends IActivityCommon implements OnClickListener {
	public static final String NAME = "OrderShoppingActivity";
	/**
	 * Set in onCreate; the click listeners use it as the context for managers, intents and
	 * dialogs.
	 */
	public static OrderShoppingActivity _inst = null;

	/**
	 * Request code used for both the intro and payment screens; onActivityResult only reacts to
	 * this code.
	 */
	private static final int REQ_PAYMENT_ACT = 1000;

	/**
	 * Taken from getParent(); null when the activity runs standalone, which switches every
	 * navigation path to startActivity.
	 */
	public ActivityGroupActivity mParent = null;
	
	private OrderShoppingView mVwOrderShopping = null;
	private ImageButton mIbDeleteMenu = null;
	private Button mBtAddMenu = null;
	private Button mBtJumun = null;
	private ImageView mIvJumun = null;
	private Animation animJumun = null;

	private String mStoreCd = null;
	/**
	 * Holds "patternNo;cornerNo" entries built in response 135, passed to the add-menu screen.
	 */
	private ArrayList<String> mAlsCornerCode = new ArrayList<String>();
	/**
	 * Stays -1 unless a bundle supplies BUNDLE_NET_CNT_KEY; it is only forwarded, never changed
	 * here.
	 */
	private int mNetworkCallCnt = -1;
	/**
	 * Set when a tagged load starts or when payment returns with "refresh"; forwarded to the
	 * add-menu screen and cleared only when pushed through the parent.
	 */
	private boolean mNetworkCall = false;
	private NetErrorReceiver mNetErrorReceiver = null;

	private boolean mIntroEnterd = false;
	private String mTagPlu = "";

	
	/**
	 * Static, so it is shared by every instance; it drops a repeated 145 response arriving within
	 * one second of the first.
	 */
	private static boolean mAddedTagMenu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Microlog.Debug("OrderShoppingActivity::onCreate");
		if(mNetOperator == null) {
			AppInit(this);
		}
		
		_inst = this;

		mParent = (ActivityGroupActivity) getParent();
		
		setContentView(R.layout.main_order_shopping);

		// The receiver is registered only when standalone; onDestroy unregisters it and nulls the
		// field.
		if(mParent == null) {
			if(mNetErrorReceiver == null) mNetErrorReceiver = new NetErrorReceiver(this);
			registerReceiver(mNetErrorReceiver, new IntentFilter("com.bridedex.walletapp.net.response.error"));
		}
		
		mVwOrderShopping = (OrderShoppingView)findViewById(R.id.main_order_shopping_ll_shopping);
		mIbDeleteMenu = (ImageButton) findViewById(R.id.main_order_shopping_ib_delete);
		mBtAddMenu = (Button) findViewById(R.id.main_order_shopping_bt_left);
		mBtJumun = (Button) findViewById(R.id.main_order_shopping_bt_right);
		mIvJumun =  (ImageView) findViewById(R.id.main_order_shopping_iv_right);

		// Registering before notifying lets the observer set the order button state from the cart
		// as it already stands.
		OrderManager.getInstance(this).registerObserver(mOrderObserver);
		OrderManager.getInstance(this).notifyObservers();
		
		mIbDeleteMenu.setOnClickListener(mDeleteMenuOnClickListener);
		mBtAddMenu.setOnClickListener(mAddMenuOnClickListener);
		mBtJumun.setOnClickListener(mPaymentOnClickListener); 

		// Passing null makes getBundleData read getIntent(); this may start network task 145.
		getBundleData(null);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
		Microlog.Debug("OrderShoppingActivity::onNewIntent");
		getBundleData(intent);
		// A new intent may bring new cart content, so the list is scrolled back to the top.
		mVwOrderShopping.setScrollPosition(0);
    	super.onNewIntent(intent);
    }
	
	@Override
	protected void onResume() {
		Microlog.Debug("OrderShoppingActivity::onResume");
		// Restarts the blinking only while the order button is enabled, since setJumunEnable nulls
		// the animation when disabling.
		if(animJumun != null) mIvJumun.startAnimation(animJumun);
		super.onResume();
	}
	
    public void onRefresh() {
		onResume();
    }

	@Override
	protected void onDestroy() {
		Microlog.Debug("OrderShoppingActivity::onDestroy");
    	// Detaches the observer registered in onCreate.
    	OrderManager.getInstance(this).removeObaserver(mOrderObserver);
    	if(mVwOrderShopping != null) {
    		try {
				mVwOrderShopping.finalize();
			} catch (Throwable e) {
				Microlog.Error(e);
			}
			RecycleUtils.recursiveRecycle(mVwOrderShopping);
    	}
		if (mNetErrorReceiver != null) {
			unregisterReceiver(mNetErrorReceiver);
			mNetErrorReceiver = null;
		}
		// Clears the flag that response 135 sets when the screen was entered from the intro.
		mUserDataMgr.setStartOrderMenuTag(false);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {	
	}

	@Override
	public void onBackPressed() {
		Microlog.Debug("OrderShoppingActivity::onBackPressed::mIntroEnterd="+mIntroEnterd+" bEntered="+LoginActivity.bEntered);
		// Entered from the intro without a completed login: opens OrderMainActivity with
		// isOrderMainIntroIntent before this activity finishes.
		if (mIntroEnterd && !LoginActivity.bEntered) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isOrderMainIntroIntent", true);
			Intent intent = new Intent(getApplicationContext(), OrderMainActivity.class);
			intent.putExtra("activityData", bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		boolean bHandled = false;

		// Responses are handled only when this activity is the root; otherwise false lets another
		// handler take them.
		if(!(mRootActitivty instanceof OrderShoppingActivity)) { 
			Microlog.Debug("OrderShoppingActivity::handlingSequence:return false");
			return false;
		}
		
		ResponseParcel response = (ResponseParcel)bundle.getParcelable("responseMessage");
		Map<String, ArrayList<String>> mapData = response.getDataResources();		
		
		switch(trCode) {
			case 145:
				Microlog.Debug("OrderShoppingActivity::mAddedTagMenu="+mAddedTagMenu);
				if (mAddedTagMenu) {
					return true; // Network Task duplication
				}
				mAddedTagMenu = true;
				mVwOrderShopping.postDelayed(new Runnable() {
					public void run() {
						mAddedTagMenu = false;
					}
				}, 1000);
				OrderManager orderMgr = OrderManager.getInstance(this);
				Microlog.Debug("TagFilterSS045::0");
				// The loop length comes from pluNm; every other key is indexed the same way, so
				// all lists must have at least as many entries.
				for(int idx=0; mapData.get("pluNm").size() > idx; idx++) {
					Microlog.Debug("TagFilterSS045::i="+idx);
					
					mStoreCd = mapData.get("storeCd").get(idx).trim();
					// Drops the first two characters, e.g. "AB123" becomes "123", which is then
					// used for the AP lookup and the 135 request.
					mStoreCd = mStoreCd.substring(2);
					OrderApCheck.getInstance(this).setFindApInfoStoreCode(mStoreCd);
	                
					int currentStoreCode = 0;
	                int newStoreCode = 0;
	                
	                // A failed parse leaves 0, so if both codes fail to parse they compare equal
	                // and the cart is kept.
	                try { currentStoreCode = Integer.parseInt(orderMgr.getOrderListStoreCode()); } 
	                catch (NumberFormatException e) { Microlog.Error(e);} 
	                try { newStoreCode = Integer.parseInt(mStoreCd); } 
				    catch (NumberFormatException e) { Microlog.Error(e);}
	                
					// Items from a different store never mix with the current cart; switching
					// store empties it first.
					if (currentStoreCode != newStoreCode) {
						orderMgr.clearOrderItem();
					}
					
					OrderItem item = new OrderItem();		
					item.setSystemCode(mapData.get("companyCd").get(idx).trim());
					item.setStoreCode(mapData.get("storeCd").get(idx).trim());
					item.setCornerCode(mapData.get("cornerNo").get(idx).trim());
					item.setCornerName(mapData.get("cornerNm").get(idx).trim());
					item.setPluCode(mapData.get("pluCd").get(idx).trim());
					item.setPluName(mapData.get("pluNm").get(idx).trim());
					item.setPluPrice(Integer.parseInt(mapData.get("pluPrice").get(idx).trim()));
					// Only "0" (case ignored) means available; any other value marks the item sold
					// out.
					if (mapData.get("soldOut").get(idx).trim().equalsIgnoreCase("0")) {
						item.setSoldOut(false);
					} else {
						item.setSoldOut(true);
					}					
					item.setMenuImage(mapData.get("menuImage").get(idx).trim());
					item.setMadeFrom(mapData.get("madeFrom").get(idx).trim());
					item.setFilter1(mapData.get("menuDesc").get(idx).trim());
					
					OrderItem currentItem = orderMgr.getOrderItem(mapData.get("pluCd").get(idx).trim());
					// An item already in the cart gains one, capped at 99: a count of 5 becomes 6,
					// a count of 99 stays 99.
					if(currentItem != null) {
						int orderCnt = currentItem.getPluCnt() + 1;
						if(orderCnt > 99) orderCnt = 99;
						item.setPluCnt(orderCnt);
						orderMgr.replaceOrderItem(item, currentItem.getPluCnt(), false);
					} else {
						item.setPluCnt(1);
						orderMgr.addOrderItem(item, 0, false);
					}
				}
				
				orderMgr.notifyObservers();

				showLoading(this, true);
				// Chains the corner request for the store code from the last row, so the loading
				// indicator stays up until response 135.
				addNetTask(135, mNetOperator.getStartServiceSS035("0001", mStoreCd));
				startNetTask();
				bHandled = true;
				break;

			case 135:
				Microlog.Debug("OrderShoppingActivity::TagFilterSS035");
				mAlsCornerCode.clear();
				
				ArrayList<String> alsTagCornerCode = new ArrayList<String>();
				int idx;
				// Each entry joins pattern and corner with ";" so the grouping below can split the
				// pattern back out.
				for(idx=0; mapData.get("cornerNo").size() > idx; idx++) {
					alsTagCornerCode.add(new StringBuilder(mapData.get("patternNo").get(idx).trim()).append(";").append(mapData.get("cornerNo").get(idx).trim()).toString());
				}

				// Shuffle the corners, then collect them grouped by pattern code
				if(alsTagCornerCode.size() > 0) {
					Collections.shuffle(alsTagCornerCode);
					// Each pass adopts the pattern of the first remaining entry, then moves every
					// entry with that pattern out in shuffled order; idx-- re-examines the same
					// index after a removal or after adopting the pattern. Example: [B;2, A;1,
					// B;3] yields B;2, B;3, then A;1 on the next pass.
					while(alsTagCornerCode.size() > 0 ) {
						String patternCode = "";
						for(idx=0; alsTagCornerCode.size()>idx; idx++) {
							String cornerCode = alsTagCornerCode.get(idx);
							String[] temp = cornerCode.split(";");
							if (patternCode.equals(temp[0])) {
								mAlsCornerCode.add(cornerCode);
								alsTagCornerCode.remove(cornerCode);
								idx--;
							}
							else {
								if (patternCode.length()==0) {
									patternCode = temp[0];
									idx--;
								}
							}
						}
					}
				}
				
				showLoading(this, false);
				
				stopLoadingWhenFinish = true;
				
				// The tag-start flag is only set for entry from the intro; onDestroy clears it.
				if(mIntroEnterd) {
					mUserDataMgr.setStartOrderMenuTag(true);
				}
				
				bHandled = true;
				break;
		}
		
		return bHandled;
	}

	@Override
	protected void handlingPasswordReturn(int orgCode,int nRet) {		
	}
	
	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			case REQ_PAYMENT_ACT:
				if (resultCode == RESULT_OK) {
					// A refresh request is only recorded here; it takes effect when the add-menu
					// button forwards mNetworkCall.
					if(data != null && data.getBooleanExtra("refresh", false)){
						mNetworkCall = true;
					}
				}
				break;
				
		}
	}
	
	/**
	 * Sums price times count and item counts over items not sold out; ordering is enabled only
	 * when the count is positive and the total is below 300000. Two items at 150000 reach exactly
	 * 300000 and disable it.
	 */
	OrderObserver mOrderObserver = new OrderObserver() {
		@Override
		public void updateData(Map<String, OrderItem> menuList) {
			int totalPrice = 0;
			int nOrderCnt = 0;
			for (String key : menuList.keySet()) {
				OrderItem oitem = menuList
						.get(key);

				if (!oitem.getSoldOut()) {
					totalPrice += (oitem.getPluPrice() * oitem.getPluCnt());
					nOrderCnt += oitem.getPluCnt();
				}
			}

			if(nOrderCnt > 0 && totalPrice < 300000) {
				setJumunEnable(true);
			} else {
				setJumunEnable(false);
			}			
		}
	};	

	OnClickListener mDeleteMenuOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent()) {
				// Deleting is offered only when the cart has at least one item.
				if(OrderManager.getInstance(_inst).getOrderListSize() > 0) {
					InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mVwOrderShopping.getWindowToken(), 0);					
									
					// Pushes counts edited in the view into OrderManager before another screen
					// reads the cart.
					mVwOrderShopping.syncOrderCntDataWithManager();

					if(mParent == null) {
						Intent intent = new Intent(OrderShoppingActivity.this, OrderDeleteMenuActivity.class );
						startActivity(intent);
					} else {
						mParent.onPushView(83, null);
					}
				}
			}
		}
	};
	
	OnClickListener mAddMenuOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent()) {
				InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mVwOrderShopping.getWindowToken(), 0);

				mVwOrderShopping.syncOrderCntDataWithManager();

				Bundle bundle = new Bundle();
				bundle.putString("BUNDLE_STORE_CD_KEY", mStoreCd);
				bundle.putStringArrayList("BUNDLE_CONNER_CD_KEY", mAlsCornerCode);
				bundle.putInt("BUNDLE_NET_CNT_KEY", mNetworkCallCnt);				
				bundle.putBoolean("BUNDLE_NET_CALL_KEY", mNetworkCall);
				
				if(mParent == null) {
					Microlog.Debug("mAddMenuOnClickListener::mParent == null");
					Intent intent = new Intent(OrderShoppingActivity.this, OrderAddMenuActivity.class );
					intent.putExtra("activityData", bundle);
					startActivity(intent);
				} else {
					// Only the parent path clears the flag; the standalone path passes it along
					// and keeps it.
					mNetworkCall = false;
					Microlog.Debug("mAddMenuOnClickListener::else");
					mParent.onPushView(81, bundle);
				}	
			}
		}
	};

	OnClickListener mPaymentOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent()) {
				InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mVwOrderShopping.getWindowToken(), 0);

				mVwOrderShopping.syncOrderCntDataWithManager();
				
				// Standalone and not logged in: marks a pending order payment and sends the user
				// to the intro, returning through REQ_PAYMENT_ACT.
				if(mParent == null && !mUserDataMgr.isLogin()) {

						mUserDataMgr.setStartOrderPayment(true);
                
						Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivityForResult(intent, REQ_PAYMENT_ACT);
				} else {
						CardItemManager creditMng = CardItemManager.getInstance(_inst);
						// Payment needs at least one USIM credit card; otherwise a popup explains
						// that a mobile card is required.
						if(creditMng.getUsimCreditcardItemList().size() > 0) {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								Microlog.Error(e);
							}
							Bundle bundle = new Bundle();
							bundle.putSerializable("BUNDLE_ORDER_PAY_MODE_KEY", OrderPaymentActivity.ORDERPAYTYPE.MODE_SMARTORDER);
							// Screen 136 is resolved by AppDefinition with the smart-order payment
							// mode in the bundle.
							Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(_inst, 136, bundle);	
							startActivityForResult(intent, REQ_PAYMENT_ACT);
						} else {
							DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify),  getString(R.string.order_payment_need_mobilecard_popup_memo));
							popupDlg.createDialog(_inst, false);
						}
				}
			}
		}
	};	
	
	@Override
	public void showAppletProgress(boolean bShow) {
		
	}

	@Override
    public boolean backPrevState(Bundle bundle) {
    	return false;
    }

	/**
	 * A bundle with foodPluCd starts a tagged load (145 then 135); any other bundle restores store
	 * code, corner list and call count as the add-menu screen sends them back.
	 */
	private void getBundleData(Intent it) {
		Microlog.Debug("OrderShoppingActivity::getBundleData");
		Intent intent = (it == null) ? getIntent() : it;

    	if (intent != null) {
    		Bundle bundle = intent.getBundleExtra("activityData");
			if(bundle != null) {
				// Defaults to false when the key is absent, which also decides back-button
				// handling and isStartedTagShopping.
				mIntroEnterd = bundle.getBoolean("isFoodIntroIntent", false);
				if(bundle.containsKey("foodPluCd")) {
					mTagPlu = bundle.getString("foodPluCd");
					mNetworkCall = true;
					showLoading(this, true);
					addNetTask(145, mNetOperator.getStartServiceSS045(mTagPlu));
					startNetTask();
					Microlog.Debug("OrderShoppingActivity::getBundleData:startNetTask");
				} 
				else {
					mStoreCd = bundle.getString("BUNDLE_STORE_CD_KEY");
					mAlsCornerCode = bundle.getStringArrayList("BUNDLE_CONNER_CD_KEY");
					mNetworkCallCnt = bundle.getInt("BUNDLE_NET_CNT_KEY");		
				}
			}
    	}		
	}
	
	/**
	 * True only for a tagged product opened without passing through the intro.
	 */
	public boolean isStartedTagShopping() {
		Microlog.Debug("OrderShoppingActivity::isStartedTagShopping");
		if(mIntroEnterd == false && mTagPlu.length() > 0) {
			Microlog.Debug("OrderShoppingActivity::isStartedTagShopping:return true");
			return true;
		} else {
			Microlog.Debug("OrderShoppingActivity::isStartedTagShopping:return false");
			return false;
		}
	}
	
	/**
	 * Enabling creates and starts the blinking animation once; disabling cancels, resets and nulls
	 * it so onResume will not restart it.
	 */
	private void setJumunEnable(boolean status) {
		if (status) {
			if(animJumun == null) {
				animJumun = UiUtility.createTwinkleAnimation();
				mIvJumun.startAnimation(animJumun);
			}
			mIvJumun.setVisibility(View.VISIBLE);
			mBtJumun.setEnabled(true);
		} else {
			if(animJumun != null) {
				animJumun.cancel();
				animJumun.reset();		
				animJumun = null;
			}	
			mIvJumun.setVisibility(View.GONE);
			mBtJumun.setEnabled(false);
		}
	}
}
