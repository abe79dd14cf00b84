/*
 * Shows one purchase receipt as a scrolling expandable list, with a header card holding the store
 * plates, date, deal number and navigation arrows, followed by groups built from the parsed
 * transaction text. Data arrives through intentProc, either as a ready ResponseParcel in the
 * launch bundle or, for push launches, by queuing network tasks 3 and 110. init turns the
 * "transFulltext" value into a Receipt and then either renders it or first fetches the event list
 * (task 116). Rendering goes through updateDetailData, which picks prepareResource_bridedex or
 * prepareResource_emart by group kind and refills mGroupCollection in place. The event arrays
 * filled by updateEventData feed the options menu, the event group and the stamp requests.
 * handlingSequence receives every network reply by task code.
 */
package com.bridedex.walletapp.receipt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.ReceiptDatabaseController;
import com.bridedex.walletapp.option.OptionNoticeDetailActivity;
import com.bridedex.walletapp.receipt.ReceiptDetailGroupEntity.ReceiptDetailGroupItemEntity;
import com.bridedex.walletapp.receipt.ReceiptDetailResult.TItemNode;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptDetail;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtilNFC;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;
import com.eltevia.core.utility.StringUtility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The integer passed to addNetTask (3, 110, 112, 116, 117) is the same code handlingSequence
 * switches on when that task's reply comes back.
 */
public class ReceiptDetailActivity extends IActivityCommon implements SensorEventListener {
    
    public static final String NAME = "ReceiptDetailActivity";
    
    /**
     * Set true by a push launch or by the launch bundle's "isShowAni" flag; the task 110 reply
     * reads it to decide whether to animate, then clears it so later reloads do not animate again.
     */
    private boolean isShowAni;
    /**
     * Used both as the post delay and as the slide duration, so the card image waits 1000 ms and
     * then slides out over another 1000 ms.
     */
    private final int ANI_DELAY_TIME = 1000;

	private ExpandableListView mExpandableListView = null;
	private ReceiptDetailExpListAdapter mExpandableAdapter = null;
	/**
	 * The adapter keeps this same list instance, so both prepareResource methods clear and refill
	 * it rather than replace it; a new list object would leave the adapter showing the old groups.
	 */
	private List<ReceiptDetailGroupEntity> mGroupCollection = null;
    
    /**
     * Inflated on its own and attached as the list header, which is why its child views are looked
     * up through mDetailTop instead of the activity's findViewById.
     */
    private View mDetailTop;
    ImageView mCardimage;
    Animation mAnimationSlideUpOut;
    
    private LinearLayout ll_data010;
    private TextView mNamePlate1 = null;
	private TextView mNamePlate2 = null;
	private TextView mNamePlate3 = null;
	private TextView mAmtKindTitle = null;
	private Button mBtnTel = null;
	private Button mBtnWeb = null;
	private ImageButton mBtnBack = null;
	private ImageView img_logo = null;
	private ImageView mArrowLeft = null;
	private ImageView mArrowRight = null;
	
	
	/**
	 * Rebuilt on every render from the receipt database controller and the current receipt; it
	 * decides arrow visibility and supplies the neighbouring transaction text for the arrows.
	 */
	private TranFinder mTranFinder;

	/**
	 * Current receipt; the button listeners, stamp request, terms request and group click all read
	 * its keys, so they need a receipt to have been rendered first.
	 */
	Receipt mReceipt = null;
	
	/**
	 * CODE_128 generator reused for the barcode group of every receipt shown.
	 */
	private BarcodeGenerate mBarcodeGen = null;

	private TextView mReceiptDate;
	private TextView mReceiptDealNo;
	private LinearLayout mBackground;

    /**
     * Non-null once a receipt was freshly loaded (animated init or a task 110 reply);
     * onBackPressed passes it to view 48 so the receipt list can reload. Arrow navigation resets
     * it to null.
     */
    private Bundle receiptRefresh;
	
	// Event Group
	public String[] mEventID;
	/**
	 * Parallel arrays indexed by event position: id, title, join flag, open and close dates and
	 * URL all describe the same event at index i.
	 */
	public String[] mEventTitle;
	public String[] mJoined;
	String[] mEventOpenDate;
	String[] mEventCloseDate;
	String[] mEventUrl;
	/**
	 * True where the matching join flag is not "Y", sized to mJoined.
	 */
	public boolean[] mReceivedReceiptEvent;
	Toast toast;

	/**
	 * Compared with the receipt's POS type in the cash-receipt section of
	 * prepareResource_bridedex.
	 */
	public static final String TYPE_POS = "0";
	public static final String TYPE_PDA = "1";
	
	/**
	 * Holds the event id between the stamp confirmation and the task 117 reply; the reply always
	 * clears it.
	 */
	protected String stampedEventId;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Microlog.Debug("onCreate()");
        
        AppInit(this);
        
        setContentView(R.layout.receipt_detail);

        // Default result is cancel; it becomes OK only after an animated init or a task 110 reply.
        setResult(Activity.RESULT_CANCELED);
        
        this.mBarcodeGen = new BarcodeGenerate(BarcodeFormat.CODE_128, true);
        
        mGroupCollection = new ArrayList<ReceiptDetailGroupEntity>();
        
        mDetailTop = LayoutInflater.from(this).inflate(R.layout.receipt_detail_top, null);

        mCardimage = (ImageView) mDetailTop.findViewById(R.id.ani_image);
        
        // The listener hides the card image when the slide ends, so it does not snap back after
        // the animation.
        mAnimationSlideUpOut = AnimationUtils.loadAnimation(this, R.anim.up_out);
        mAnimationSlideUpOut.setInterpolator(new DecelerateInterpolator());
        mAnimationSlideUpOut.setDuration(ANI_DELAY_TIME);
        mAnimationSlideUpOut.setAnimationListener(mAnimationSlideUpOutListener);
        
        mNamePlate1 = (TextView) mDetailTop.findViewById(R.id.name_plate1);
        mNamePlate2 = (TextView) mDetailTop.findViewById(R.id.name_plate2);
        mNamePlate3 = (TextView) mDetailTop.findViewById(R.id.name_plate3);

		mAmtKindTitle = (TextView) mDetailTop.findViewById(R.id.receipt_amt_title);
		ll_data010 = (LinearLayout) mDetailTop.findViewById(R.id.ll_data010);

		mBtnTel = (Button) mDetailTop.findViewById(R.id.btn_tel);
		mBtnWeb = (Button) mDetailTop.findViewById(R.id.btn_homepage);
		
		// The back button belongs to the activity layout, not the header, so it uses the
		// activity's findViewById.
		mBtnBack = (ImageButton)findViewById(R.id.btn_back);
		
		mBtnTel.setOnClickListener(mBtnTelListener);
		mBtnWeb.setOnClickListener(mBtnWebListener);
		mBtnBack.setOnClickListener(mBtnBackListener);
		img_logo = (ImageView) mDetailTop.findViewById(R.id.img_logo);
		mArrowLeft = (ImageView) mDetailTop.findViewById(R.id.img_arrow_left);
		mArrowRight = (ImageView) mDetailTop.findViewById(R.id.img_arrow_right);
		
		mArrowLeft.setOnClickListener(mBtnLeftListener);
		mArrowRight.setOnClickListener(mBtnRightListener);
		
		mBackground = (LinearLayout) findViewById(R.id.background_layout);
		mReceiptDate = (TextView) mDetailTop.findViewById(R.id.receipt_date);
		mReceiptDealNo = (TextView) mDetailTop.findViewById(R.id.receipt_deal_no);
		
		// One pattern row per 28 pixels of device height plus one more so the last partial strip
		// is covered; a 1920-pixel height gives 1920/28 = 68, plus 1 = 69 rows.
		int nCnt = (mAppMgr.getDeviceHeight() / 28) + 1;
        
        for(int i =0; i<nCnt; i++ ) {
        	View view = LayoutInflater.from(this).inflate(R.layout.receipt_back_pattern_white, null);
            // The first two rows are kept in the layout but invisible, so the pattern starts two
            // rows down.
            if (i == 0 || i == 1) view.setVisibility(View.INVISIBLE);
            mBackground.addView(view);
        }

        mExpandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
        
        // Adds the header only once, so the list never gets two copies of it.
        if(mExpandableListView.getHeaderViewsCount()<1) {
        	mExpandableListView.addHeaderView(mDetailTop);
        }

        mExpandableListView.setHeaderDividersEnabled(false);

        
        // The adapter receives eventLong so that long-pressing an event button in the event group
        // opens the join confirmation.
        mExpandableAdapter = new ReceiptDetailExpListAdapter(this, mExpandableListView, mGroupCollection, eventLong);
        mExpandableListView.setAdapter(mExpandableAdapter);
        mExpandableListView.setOnGroupClickListener(mExpandableListViewGroupClickListener);
        mExpandableListView.setOnChildClickListener(mExpandableListViewChildClickListener);
        
        // The base onCreate runs only after all views and the adapter exist, and intentProc runs
        // after it.
        super.onCreate(savedInstanceState);
		
		intentProc(getIntent());
		// Clears the launch intent after handling it, so later getIntent calls do not return and
		// replay the same receipt data.
		setIntent(null);
    }
    
    @Override
    protected void onDestroy() {
        // Form Destroy
        RecycleUtils.recursiveRecycle(this.mExpandableListView);
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
		// The back button shows a close icon when the activity group's current view id is 80 and a
		// list icon otherwise; a null group also gives the list icon.
		if (ActivityGroupActivity._inst != null && ActivityGroupActivity._inst.getCurrentView().getViewID() == 80) {
    		mBtnBack.setImageResource(R.drawable.btn_close);
		} else {
			mBtnBack.setImageResource(R.drawable.btn_list_icon);
		}
    	super.onResume();
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		intentProc(intent);
		super.onNewIntent(intent);
	}

    @Override
    public void onBackPressed() {
		// Inside a live activity group, a refresh bundle decides the route: view 80 just finishes,
		// a receipt-list root is cleared and view 48 is pushed with the bundle. With no bundle,
		// only the default back handling below runs.
		if(ActivityGroupActivity._inst != null && !ActivityGroupActivity._inst.isFinishing()) {
			if (receiptRefresh != null) {
				if (ActivityGroupActivity._inst.getCurrentView().getViewID() == 80) {
					finish();
					return;
				} else if (IActivityCommon.mRootActitivty.getImplClassName().equalsIgnoreCase("ReceiptActivity")) {
					ActivityGroupActivity._inst.clearHistory();
					ActivityGroupActivity._inst.onPushView(48, receiptRefresh);
					finish();
					return;
				}
			}
		} else {
			// 가맹점 주문결제의 영수증 상세에서 종료 처리
            if (mUserDataMgr.isStartOrderPayment()) {
                mUserDataMgr.setStartOrderPayment(false);
                finish();              
            } else {
				Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
				// 기존에 실행되고 있던 tap Activity들이 Destroy 후 실행
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
				startActivity(intent);
				finish();
            }
		}
        // Reached only when no branch above returned early.
        super.onBackPressed();
    }

    @Override
    public boolean backPrevState(Bundle remainingMessage) {

        // Always returns false, so this screen never consumes a back-state message.
        return false;
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// The menu is rebuilt from scratch on every prepare, so it always matches the latest join
		// flags.
		menu.clear();
		if(mJoined != null) {
			// Each event not yet joined becomes one item with id i + 1 and order i; joined events
			// ("Y") are skipped. With joined {"Y", "N"}, only one item appears, id 2, titled from
			// mEventTitle[1].
			for(int i=0; i < mJoined.length; i++) {
				if("Y".equalsIgnoreCase(mJoined[i])) {
					continue;
				}
				menu.add(0, i + 1, i, mEventTitle[i] + " " + getString(R.string.msg_for_staff)).setIcon(R.drawable.ic_menu_stemp);
			}
			return true;
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		// Reverses the +1 from onPrepareOptionsMenu; menu id 2 becomes event index 1.
		int i = item.getItemId() - 1;
		showEventJoinConfirmDialog(i);

		return super.onOptionsItemSelected(item);
	}
	
	private void showEventJoinConfirmDialog(final int i) {
		
		// Ignores an index with no event data, which also covers menu ids that do not belong to an
		// event item.
		if (mEventID == null || i >= mEventID.length) {
			return;
		}

		ViewGroup rootView = null;
		// Inflated with a null parent because the view becomes the content of a new Dialog.
		View v = getLayoutInflater().inflate(R.layout.dialog_popup_check, rootView);
		
		final Dialog sDialog = new Dialog(this, R.style.Dialog);
		sDialog.setContentView(v);

		TextView mTextTitle = (TextView) v.findViewById(R.id.textTitle);
		TextView mTextMsg = (TextView) v.findViewById(R.id.textMsg);
		mTextTitle.setText(getString(R.string.msg_event_join_confirm));
		mTextMsg.setText(getString(R.string.msg_event_join_ask));

		Button mBtnCancel = (Button) v.findViewById(R.id.BtnCancel);
		mBtnCancel.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				sDialog.dismiss();
			}
		});

		final Button mBtnOk = (Button) v.findViewById(R.id.BtnOk);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sDialog.dismiss();
				// A confirmed join opens the second, stamp dialog; only that second confirmation
				// sends anything to the server.
				showStampDialog(i);
			}
		});
		
		CheckBox checkConfirm = (CheckBox) v.findViewById(R.id.checkConfirm);
		// The OK button's enabled state follows the checkbox, so the join can only be confirmed
		// after ticking it.
		checkConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mBtnOk.setEnabled(isChecked);
			}
		});
		
		sDialog.show();
	}
	
	private void showStampDialog(final int i) {
		
		final DialogPopup dlg;
		String strTitle = getString(R.string.msg_make_stamp_for_staff);
		dlg = new DialogPopup(strTitle, getString(R.string.msg_make_stamp_alert));
		dlg.createDialog2Button(this, true, getString(R.string.msg_make_stamp), new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// 각인
				stampedEventId = mEventID[i];
				sendPacketSetEvent(mEventID[i]);
				dlg.getDialog().dismiss();
			}
		});
	}
	
	public void init(Parcelable responseParcel, boolean isShowAni, boolean requestEvent) {
		// An animated load makes the card visible, starts the slide after ANI_DELAY_TIME, reports
		// OK to the caller and creates the refresh bundle; a plain load hides the card and drops
		// the bundle.
		if (isShowAni) {
			mCardimage.setVisibility(View.VISIBLE);
			mBackground.postDelayed(new Runnable() {
				@Override
				public void run() {
					mCardimage.startAnimation(mAnimationSlideUpOut);
				}
			}, ANI_DELAY_TIME);
			setResult(Activity.RESULT_OK);
            receiptRefresh = new Bundle();
            receiptRefresh.putBoolean("RECEPIT_REFRESH", true);
		} else {
			receiptRefresh = null;
			mCardimage.setVisibility(View.INVISIBLE);
		}
		
		// The animation and result state above are applied even when no parcel is given.
		if (null == responseParcel) {
			return;
		}

		Receipt receipt = null;
        // Only the first value under "transFulltext" is used.
        String tranMsg = ((ResponseParcel)responseParcel).getDataResources().get("transFulltext").get(0);
		if(tranMsg != null && !tranMsg.isEmpty()) {
	        try {
	            // The byte length is measured in EUC-KR. Text of 760 bytes or fewer goes to
	            // ReceiptUtilNFC.parseReceiptData; longer text goes to
	            // ReceiptDetailResult.parseTranData. For example, a 500-byte message takes the NFC
	            // parser.
	            byte[] tranData = tranMsg.getBytes("EUC-KR");
	            if(760 >= tranData.length) {
	            	receipt = ReceiptUtilNFC.parseReceiptData(tranData);
	            }
	            else {
	            	receipt = ReceiptDetailResult.parseTranData(responseParcel);
					List<ReceiptDetail> receiptDetails = receipt != null ? receipt.getReceiptDetails() : null;
					// A failed long-form parse, or one without detail lines, shows an error toast
					// and closes the screen before anything is rendered.
					if(receipt == null || receiptDetails == null) {
						Microlog.Error("receipt is " + receipt + ", receiptDetails is " + receiptDetails);
						showToast(R.string.msg_error_in_receipt_data);
						finish();
						return;
					}
	            }
	        } catch (UnsupportedEncodingException e) {
	            Microlog.Error(e.getMessage());
	        }
			mReceipt = receipt;
			// requestEvent true first fetches the event list (task 116), and its reply renders the
			// receipt; false renders at once with the event arrays already held.
			if (requestEvent) {
				sendGetEventPacket(receipt);
			} else {
				updateDetailData(receipt);
			}
		} else {
			// Empty or missing text also ends with the error toast and closes the screen.
			Logger.infoLogWriter("543 line error");
			showToast(R.string.msg_error_in_receipt_data);
			finish();
		}
	}

	/**
	 * Reuses a single Toast, so rapid arrow taps replace the visible text instead of queuing
	 * several toasts.
	 */
	private void showToast(int id) {
		if (toast == null) {
			toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
		} else  {
			toast.setText(id);
		}
		toast.show();
	}
	
	public void updateEventData(String[] eventId, String[] eventTitle, String[] joined, String[] eventOpenDate, String[] eventCloseDate, String[] eventUrl) {
		
		mEventID = eventId;
		mEventTitle = eventTitle;
		mJoined = joined;
		mEventOpenDate = eventOpenDate;
		mEventCloseDate = eventCloseDate;
		mEventUrl = eventUrl;

		// A null join array gives an empty status array instead of failing; the other arrays are
		// stored as passed, even when null.
		int size = joined == null ? 0 : joined.length;
		mReceivedReceiptEvent = new boolean[size];
		for (int i = 0; i < size; i++) {
			if ("Y".equalsIgnoreCase(joined[i])) {
				mReceivedReceiptEvent[i] = false;
			} else {
				mReceivedReceiptEvent[i] = true;
			}
		}
	}
	
	private void prepareResource_emart(Receipt receipt) {
		
		// The finder is rebuilt for every rendered receipt, so the arrows always reflect the
		// receipt now on screen.
		mTranFinder = new TranFinder(mReceiptDbController, mReceipt);
		List<ReceiptDetail> receiptDetails = receipt.getReceiptDetails();
	    
	    ReceiptDetailResult detailData = new ReceiptDetailResult(receiptDetails, mReceipt.getGroupKind());

	    mGroupCollection.clear();
	    ReceiptDetailGroupEntity ge = null;
		ReceiptDetailGroupItemEntity gi1 = null;
	    
	    // Needs mTranFinder, so it must stay after the finder is created.
	    initArrowBtn();
	    
	    String dateTime = DateUtility.convertForDateType(receipt.getSysDate(), receipt.getSysTime());
	    // Shows only the first 16 characters of the converted date-time string.
	    mReceiptDate.setText(dateTime.substring(0, 16));
	    mReceiptDealNo.setText(getString(R.string.msg_deal_no)+receipt.getPosNo()+"-"+receipt.getTranNo());
        
        // 1.  헤더
        mNamePlate1.setText(receipt.getNamePlate1());
        mNamePlate2.setText(receipt.getNamePlate2());
        mNamePlate3.setText(receipt.getNamePlate3());
        if (receipt.getGroupKind().equals("0001")) {
        	
        	// For group kind "0001" the data010 block is hidden; for any other kind it is rebuilt
        	// with one 13sp black line per data010 entry.
        	ll_data010.setVisibility(8);
        } else {
        	ll_data010.removeAllViews();
        	for (int i=0; i < detailData.data010.size(); i++) {
	            TextView tv010 = new TextView(this);
	            tv010.setTextSize(13.0f);
	            tv010.setTextColor(Color.BLACK);
	            tv010.setText(detailData.data010.get(i).left.trim());
	            ll_data010.addView(tv010);
           }
        }
        // Any negative cash or card amount labels the receipt as a cancellation; otherwise a
        // positive cash amount gets the cash (income deduction) label and everything else a blank
        // title.
        if(receipt.getCashAmtInt()>=0 && receipt.getCardAmtInt()>=0) {
			if(receipt.getCashAmtInt()>0){
				mAmtKindTitle.setText("현금 (소득공제)");
			} else {
				mAmtKindTitle.setText("");
			}
		} else {
			mAmtKindTitle.setText("결제취소");
		}

		// 2. 구매내역
		ge = new ReceiptDetailGroupEntity();
		ge.groupKind = receipt.getGroupKind();
		Logger.infoLogWriter("receipt.getGroupKind() >>>>>> " + receipt.getGroupKind());
		ge.type = 2;
        ge.Name  = getString(R.string.msg_check_buy_detail);
        ge.Cost = "";
        ge.line1_left = "합   계:";
        ge.line1_middle = "";
        ge.line1_right = StringUtility.convertPriceFormat(receipt.getNetAmt());
        
        gi1 = ge.new ReceiptDetailGroupItemEntity();
        gi1.idx = -1;
        gi1.left = getString(R.string.msg_product_name);
        gi1.middle = getString(R.string.msg_product_count);
        gi1.middleLeft = getString(R.string.msg_product_unit_price);
        gi1.right = getString(R.string.msg_product_price);
        ge.GroupItemCollection.add(gi1);
        
        for (int x = 0; x < detailData .data030.size(); x++) {
			gi1 = ge.new ReceiptDetailGroupItemEntity();
			gi1.idx = x;
			String overcharge = getString(R.string.msg_overcharge);		
			// Rows whose spaceless name contains the overcharge text move into the middleLeft and
			// right columns; rows without a right value are name-and-price pairs; the rest fill
			// all four columns.
			if (detailData.data030.get(x).left.replace(" ", "").contains(overcharge)) {
				gi1.left = "";
				gi1.middleLeft = detailData.data030.get(x).left;
				gi1.right = detailData.data030.get(x).middle;
			} else if (detailData.data030.get(x).right == null) {
				gi1.left = detailData.data030.get(x).left;
				gi1.middle = "";
				gi1.right = detailData.data030.get(x).middle;
			} else {
				gi1.left = detailData.data030.get(x).left;
				gi1.middle = detailData.data030.get(x).middle;
				gi1.middleLeft = detailData.data030.get(x).middleLeft;
				gi1.right = detailData.data030.get(x).right;
			}
			ge.GroupItemCollection.add(gi1);
        }
        Logger.infoLogWriter("detailData.data040.size() >>>>>> " + detailData.data040.size());
        for (int x = 0; x < detailData.data040.size(); x++) {
			gi1 = ge.new ReceiptDetailGroupItemEntity();
			gi1.idx = x;
            String str = detailData.data040.get(x).left;
			// Rows whose spaceless text starts with "합계" are split by proceedSum into label and
			// amount; other rows keep their left text in middleLeft and their right value.
			if(str.replaceAll(" ", "").startsWith("합계")) {
				proceedSum(gi1, detailData.data040.get(x));
			} else {
                gi1.left = "";
	          	gi1.middleLeft = detailData.data040.get(x).left;
	           	gi1.right = detailData.data040.get(x).right;
			}
                ge.GroupItemCollection.add(gi1);
        }
        
        for (int x=0; x < detailData.subPlateList.size(); x++) {
        	// A sub-plate's first node becomes a row with idx -2. Its later nodes are joined,
        	// left, middle and right separated by newlines, into buffer, which the child click
        	// shows in a dialog. Here the row is added only when that buffer is not blank.
        	if (detailData.subPlateList.get(x).plateName.size() != 0) {
        		gi1 = ge.new ReceiptDetailGroupItemEntity();
        		gi1.idx = -2;
                gi1.left = detailData.subPlateList.get(x).plateName.get(0).left;
                gi1.middle = detailData.subPlateList.get(x).plateName.get(0).middle;
               	gi1.right = detailData.subPlateList.get(x).plateName.get(0).right;
               	
        		StringBuilder subName = new StringBuilder();
        		for (int y=1; y < detailData.subPlateList.get(x).plateName.size(); y++) {
        			subName.append(detailData.subPlateList.get(x).plateName.get(y).left.trim());        			
        			subName.append("\n");
        			subName.append(detailData.subPlateList.get(x).plateName.get(y).middle.trim());
        			subName.append("\n");
        			subName.append(detailData.subPlateList.get(x).plateName.get(y).right.trim());
        		}
				Logger.infoLogWriter("복수명판 String >>>>>> " + subName.toString());
        		if (!subName.toString().trim().equals("")) {
        			gi1.buffer = subName.toString();
        			ge.GroupItemCollection.add(gi1);
        		}
        	}
        	for (int y=0; y < detailData.subPlateList.get(x).products.size(); y++) {
         		gi1 = ge.new ReceiptDetailGroupItemEntity();
          		gi1.idx = -3;
				// The four columns are concatenated so prefix tests see the whole row; branch
				// order matters, since a "합계" row is reshaped even when it has a right value.
				String checkSum = detailData.subPlateList.get(x).products.get(y).left + detailData.subPlateList.get(x).products.get(y).middleLeft
						+ detailData.subPlateList.get(x).products.get(y).middle + detailData.subPlateList.get(x).products.get(y).right;
				Logger.infoLogWriter("checkSum >>>>>> " + checkSum);
				if (checkSum.replaceAll(" ", "").startsWith("합계")) {
					gi1.left = "";
					gi1.middle = "";
					gi1.middleLeft = detailData.subPlateList.get(x).products.get(y).left + "   " + detailData.subPlateList.get(x).products.get(y).middle;
					gi1.right = detailData.subPlateList.get(x).products.get(y).right;
				} else if (detailData.subPlateList.get(x).products.get(y).right != null) {
					Logger.infoLogWriter("if >>>>>> " + checkSum);
					gi1.left = detailData.subPlateList.get(x).products.get(y).left;
					gi1.middleLeft = detailData.subPlateList.get(x).products.get(y).middleLeft;
					gi1.middle = detailData.subPlateList.get(x).products.get(y).middle;
					gi1.right = detailData.subPlateList.get(x).products.get(y).right;
				} else if (checkSum.replaceAll(" ", "").startsWith("부가세")) {
					gi1.left = "";
					gi1.middleLeft = detailData.subPlateList.get(x).products.get(y).left;
					gi1.right = detailData.subPlateList.get(x).products.get(y).middle;
				} else if (checkSum.replaceAll(" ", "").startsWith("과세물품")) {
					gi1.left = "";
					gi1.middleLeft = detailData.subPlateList.get(x).products.get(y).left;
					gi1.right = detailData.subPlateList.get(x).products.get(y).middle;
				} else {
					Logger.infoLogWriter("else >>>>>> " + checkSum);
					gi1.left = detailData.subPlateList.get(x).products.get(y).left;
					gi1.middle = detailData.subPlateList.get(x).products.get(y).middle;
					gi1.right = detailData.subPlateList.get(x).products.get(y).right;
				}
        		ge.GroupItemCollection.add(gi1);
        	}
        }

        mGroupCollection.add(ge);
        
        //3. 포인트 (필요할 경우만 추가)
        Logger.infoLogWriter("receipt.getPointAmtInt() >>>>>> " + receipt.getPointAmtInt());
		// Point group only for a nonzero point amount. Rows mentioning the point card merge left
		// and middle into left; the customer point-status line moves to the middle; rows
		// containing the receipt-point text are greyed.
		if (receipt.getPointAmtInt() != 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_bridedex_point_occurs);
			ge.Cost = StringUtility.convertPriceFormat(receipt.getPointAmt());
			mGroupCollection.add(ge);
			
			for (int x = 0; x < detailData.data060.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				if (detailData.data060.get(x).left.replace(" ", "").indexOf(getString(R.string.msg_bridedex_point_card)) != -1) {
					gi1.left = detailData.data060.get(x).left + "   " + detailData.data060.get(x).middle;					
					gi1.middle = "";
					gi1.right = detailData.data060.get(x).right;
				} else if(detailData.data060.get(x).left.contains("고객님의 포인트 현황입니다.")) {
					gi1.left = "";
					gi1.middle = detailData.data060.get(x).left;
					gi1.right = "";
				} else {
					gi1.left = detailData.data060.get(x).left;
					gi1.middle = detailData.data060.get(x).middle;
					gi1.right = detailData.data060.get(x).right;
				}
				if (gi1.left.contains(getString(R.string.msg_receipt_this_point_is))) {
					gi1.gray = true;
				}
				ge.GroupItemCollection.add(gi1);
			}
		}

		//4. 결제내역
		ge = new ReceiptDetailGroupEntity();
		ge.type = 3;
		ge.Name = getString(R.string.msg_check_payment_detail);
		ge.Cost = "";

		if (receipt.getCardAmtInt() != 0) {
			ge.line1_left = getString(R.string.msg_card_payment_price);
			ge.line1_middle = "";
			ge.line1_right = StringUtility.convertPriceFormat(receipt.getCardAmt());
		}
		mGroupCollection.add(ge);

		for (int x = 0; x < detailData.data050.size(); x++) {
			gi1 = ge.new ReceiptDetailGroupItemEntity();
			gi1.idx = x;
			gi1.left = detailData.data050.get(x).left;
			gi1.middle = detailData.data050.get(x).middle;
			gi1.right = detailData.data050.get(x).right;
			gi1.red = detailData.data050.get(x).bRed;
			ge.GroupItemCollection.add(gi1);
		}

		//5. 할인 상세 (필요할 경우만 추가)
		if (receipt.getDiscountAmtInt() != 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_discount_details);
			ge.Cost = getString(R.string.msg_sum) + " " + StringUtility.convertPriceFormat(receipt.getDiscountAmt());
			mGroupCollection.add(ge);
		}

		//7. S CLASS 우수고객 (필요할 경우만 추가)
		if (receipt.getSclassAmtInt() > 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = "S CLASS 우수고객";
			ge.Cost = receipt.getSclassAmt().trim() + "점";
			mGroupCollection.add(ge);

			for (int x = 0; x < detailData.data070.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				if (x == 1) {
					gi1.left = "";
					gi1.middle = "";
					gi1.right = detailData.data070.get(x).left.trim();
				} else {
					gi1.left = detailData.data070.get(x).left.trim();
					gi1.middle = "";
					gi1.right = "";
				}
				ge.GroupItemCollection.add(gi1);
			}
		}

		//8. 현금영수증발행번호 (필요할 경우만 추가)
		if (!receipt.getCashappNo().isEmpty()) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_receipt_identification_number);
			ge.Cost = receipt.getCashappNo();
			mGroupCollection.add(ge);

			for(int x = 0; x < detailData.data080.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				gi1.left = detailData.data080.get(x).left;
				gi1.middle = detailData.data080.get(x).middle;
				gi1.right = detailData.data080.get(x).right;

				if (gi1.left.contains(getString(R.string.msg_receipt_auto_publish))) {
					gi1.gray = true;
				}
				ge.GroupItemCollection.add(gi1);
			}
		}

		//9. 교환·환불 안내 (필요할 경우만 추가)
		if (detailData.data090.size() > 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_exchange_refund_guidelines);
			mGroupCollection.add(ge);

			for(int x = 0; x < detailData.data090.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				gi1.left = detailData.data090.get(x).left;
				gi1.middle = detailData.data090.get(x).middle;
				gi1.right = detailData.data090.get(x).right;
				ge.GroupItemCollection.add(gi1);
			}
		}

		//13. 메뉴교환권
		for (int x = 0; x < detailData.waitTicketList.size(); x++) {
			ge = new ReceiptDetailGroupEntity();
			ge.type = 13;
			for (int y = 0; y < detailData.waitTicketList.get(x).plateName.size(); y++) {
				if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("004")) {
					ge.Name = "메뉴교환권 " + detailData.waitTicketList.get(x).plateName.get(y).left.trim();
					break;
				}
			}
			mGroupCollection.add(ge);

			for (int y = 0; y < detailData.waitTicketList.get(x).plateName.size(); y++) {
				if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("005")
						|| detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("007")) {

					gi1 = ge.new ReceiptDetailGroupItemEntity();
					gi1.idx = y;
					gi1.left = detailData.waitTicketList.get(x).plateName.get(y).left;
					gi1.middle = detailData.waitTicketList.get(x).plateName.get(y).middle;
					gi1.right = detailData.waitTicketList.get(x).plateName.get(y).right;
					ge.GroupItemCollection.add(gi1);
				} else if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("006")) {

					// Splitting on triple spaces and skipping empty pieces fills three columns in
					// order: "1500   2   3000" gives left "          1500원", middle "2개" and right
					// "3000원". Any pieces after the third are ignored.
					String[] tmpArr = detailData.waitTicketList.get(x).plateName.get(y).left.split("   ");

					gi1 = ge.new ReceiptDetailGroupItemEntity();
					gi1.idx = y;
					gi1.left = "";
					gi1.middle = "";
					gi1.right = "";
					for (String text : tmpArr) {
						if (text.isEmpty()) {
							continue;
						}

						if (gi1.left.isEmpty()) {
							gi1.left = "          " + text.trim() + "원";
						} else if (gi1.middle.isEmpty()){
							gi1.middle = text.trim() + "개";
						} else if(gi1.right.isEmpty()){
							gi1.right = text.trim() + "원";
						}
					}
					ge.GroupItemCollection.add(gi1);
				} else if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("008")) {
					gi1 = ge.new ReceiptDetailGroupItemEntity();
					gi1.idx = y;
					gi1.left = "";
					gi1.middle = detailData.waitTicketList.get(x).plateName.get(y).left.trim();
					gi1.right = "";
					ge.GroupItemCollection.add(gi1);
				}
			}
		}

		//14. 바코드,
		if (detailData.data110.size() > 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.type = 4;

			try {
				ge.barcodeNo = detailData.data110.get(0).left.trim();
				if (ge.imgBarcode != null) {
					ge.imgBarcode.recycle();
				}
                if (detailData.data110.get(0).left.trim().length() == 22) {                

                	ge.imgBarcode = mBarcodeGen.encodeAsBitmap(
    						detailData.data110.get(0).left.trim(),
    						330, 90);
                } else {
                	ge.imgBarcode = mBarcodeGen.encodeAsBitmap(
    						detailData.data110.get(0).left.trim(),
    						390, 90);
                }

				if (detailData.data100.size() != 0) {
					ge.casherNo = detailData.data100.get(0).left + detailData.data100.get(0).middle + detailData.data100.get(0).right;
				}
			} catch (WriterException e) {
				Microlog.Error(e.getMessage());
			}
			mGroupCollection.add(ge);
		}

		//15. 이벤트
		ge = new ReceiptDetailGroupEntity();
		ge.type = 12;
		ge.Name = getString(R.string.msg_view_terms);
		ge.events = mEventTitle;
		ge.joined = mJoined;
		mGroupCollection.add(ge);

		//16. 안내문구
		if (detailData.data120.size() > 0) {
			ge = new ReceiptDetailGroupEntity();
			StringBuilder tmpStr = new StringBuilder();
			for(int x = 0; x < detailData.data120.size(); x++) {
				tmpStr.append(detailData.data120.get(x).left + "\n");
			}
			ge.type = 6;
			ge.Name = tmpStr.toString();
			mGroupCollection.add(ge);
		}
	}
		
	private void prepareResource_bridedex(Receipt receipt) {

		// Same overall flow as prepareResource_emart, with different header sources, column
		// splitting and group order.
		mTranFinder = new TranFinder(mReceiptDbController, mReceipt);

		List<ReceiptDetail> receiptDetails = receipt.getReceiptDetails();
		ReceiptDetailResult detailData = new ReceiptDetailResult(receiptDetails, mReceipt.getGroupKind());

		mGroupCollection.clear();
		ReceiptDetailGroupEntity ge = null;
		ReceiptDetailGroupItemEntity gi1 = null;

		initArrowBtn();

		String dateTime = DateUtility.convertForDateType(receipt.getSysDate(), receipt.getSysTime());
		mReceiptDate.setText(dateTime.substring(0, 16));
		mReceiptDealNo.setText(getString(R.string.msg_deal_no)+receipt.getPosNo()+"-"+receipt.getTranNo());

		// 1.  헤더
		ll_data010.removeAllViews();
		// The name plates come from the first three nodes across the lists in order, stopping
		// after the list that reaches three; lists of sizes 2 and 4 give six collected nodes and
		// plates from the first three. With fewer than three nodes the plates keep their earlier
		// text.
		ArrayList<List<ReceiptDetailResult.TItemNode>> allList = detailData.getAllList();
		ArrayList<ReceiptDetailResult.TItemNode> tempList = new ArrayList<>();
		for (List<ReceiptDetailResult.TItemNode> list : allList) {
			if (list == null) {
				continue;
			}
			tempList.addAll(list);
			if (tempList.size() >= 3) {
				break;
			}
		}
		if (tempList.size() >= 3) {
			mNamePlate1.setText(tempList.get(0).left.trim());
			mNamePlate2.setText(tempList.get(1).left.trim());
			mNamePlate3.setText(tempList.get(2).left.trim());
		}

		// A negative total marks a cancellation; otherwise a positive cash amount gets the cash
		// label and anything else a blank title.
		if(receipt.getTotalAmtInt()<0) {
			mAmtKindTitle.setText("결제취소");
		} else if(receipt.getCashAmtInt()>0) {
			mAmtKindTitle.setText("현금 (소득공제)");
		} else {
			mAmtKindTitle.setText("");
		}
		
		// 2. 구매내역
		ge = new ReceiptDetailGroupEntity();
		ge.groupKind = receipt.getGroupKind();
		Logger.infoLogWriter("receipt.getGroupKind() >>>>>> " + receipt.getGroupKind());
		ge.type = 2;
		ge.Name  = getString(R.string.msg_check_buy_detail);
		ge.Cost = "";
		ge.line1_left = "합   계";
		ge.line1_middle = "";
		ge.line1_right = StringUtility.convertPriceFormat(receipt.getNetAmt());

		gi1 = ge.new ReceiptDetailGroupItemEntity();
		gi1.idx = -1;
		gi1.left = getString(R.string.msg_product_name);
		gi1.middle = getString(R.string.msg_product_count);
		gi1.middleLeft = getString(R.string.msg_product_unit_price);
		gi1.right = getString(R.string.msg_product_price);
		ge.GroupItemCollection.add(gi1);

		for (int x = 0; x < detailData .data030.size(); x++) {
			gi1 = ge.new ReceiptDetailGroupItemEntity();
			gi1.idx = x;
			String overcharge = getString(R.string.msg_overcharge);
			if (detailData.data030.get(x).left.replace(" ", "").contains(overcharge)) {
				gi1.left = "";
				gi1.middle = detailData.data030.get(x).left;
				gi1.right = detailData.data030.get(x).middle;

				String tempStr = detailData.data030.get(x).left;
				// For an overcharge row whose text holds a "%" that is not its last character, the
				// text is split at the "%": "에누리-10%500" gives middle "에누리-10%" and right "500".
				// Rows ending in "%" keep the unsplit layout.
				if (!TextUtils.isEmpty(tempStr)) {
					// 마지막 글자가 '%'인 경우는 제외한다.
					if (tempStr.endsWith("%")) {

					} else {
						if (tempStr.contains("%")) {
							// 에누리+10% 에누리-10%
							// % 기호가 있는 경우만
							String[] arr = tempStr.split("%");
							gi1.middle = arr[0] + "%";
							gi1.right = arr[1];
						}
					}
				}
			} else if (detailData.data030.get(x).right == null) {
				gi1.left = detailData.data030.get(x).left;
				gi1.middle = "";
				gi1.right = detailData.data030.get(x).middle;

				String itemName = detailData.data030.get(x).left;

				if (!TextUtils.isEmpty(itemName)) {
					// 문자열이 하이픈(-)과 숫자로 끝나면 그 부분을 수량으로 분리한다.
					Pattern p = Pattern.compile("-\\d{1,9}$");
					Matcher m = p.matcher(itemName);

					if (m.find()) {
						String quantity = m.group();
						int len = itemName.length() - quantity.length();
						gi1.left = itemName.substring(0, len).trim();
						gi1.middle = quantity;
						gi1.right = detailData.data030.get(x).middle;
					}
				}
			} else {
				gi1.left = detailData.data030.get(x).left;
				gi1.middle = detailData.data030.get(x).middle;
				gi1.middleLeft = detailData.data030.get(x).middleLeft;
				gi1.right = detailData.data030.get(x).right;
			}
			ge.GroupItemCollection.add(gi1);
		}
		for (int x = 0; x < detailData.data040.size(); x++) {
			gi1 = ge.new ReceiptDetailGroupItemEntity();
			gi1.idx = x;
			String str = detailData.data040.get(x).left;
			String[] arr = new String[2];
			if(str.replaceAll(" ", "").startsWith("합계")) {
				proceedSum(gi1, detailData.data040.get(x));
			}else if (isNeedParse(detailData.data040.get(x), arr, "소계", "과세물품가액", "부가세")) {
				gi1.left = arr[1];
				gi1.middle = "";
				gi1.right = arr[0];
			} else {
				gi1.left = detailData.data040.get(x).left;
				gi1.middle = detailData.data040.get(x).middle;
				gi1.right = detailData.data040.get(x).right;
			}
			ge.GroupItemCollection.add(gi1);
		}

		for (int x=0; x < detailData.subPlateList.size(); x++) {
			// Here the plate row is always added, even with an empty buffer, and it is followed by
			// its own column-title row.
			if (detailData.subPlateList.get(x).plateName.size() != 0) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = -2;
				gi1.left = detailData.subPlateList.get(x).plateName.get(0).left;
				gi1.middle = detailData.subPlateList.get(x).plateName.get(0).middle;
				gi1.right = detailData.subPlateList.get(x).plateName.get(0).right;

				StringBuilder subName = new StringBuilder();
				for (int y=1; y < detailData.subPlateList.get(x).plateName.size(); y++) {
					subName.append(detailData.subPlateList.get(x).plateName.get(y).left.trim());
					subName.append("\n");
					subName.append(detailData.subPlateList.get(x).plateName.get(y).middle.trim());
					subName.append("\n");
					subName.append(detailData.subPlateList.get(x).plateName.get(y).right.trim());
					Logger.infoLogWriter(y + " : " + subName.toString());
				}
				gi1.buffer = subName.toString();
				ge.GroupItemCollection.add(gi1);

				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = -1;
				gi1.left = getString(R.string.msg_product_name);
				gi1.middle = getString(R.string.msg_product_count);
				gi1.middleLeft = getString(R.string.msg_product_unit_price);
				gi1.right = getString(R.string.msg_product_price);
				ge.GroupItemCollection.add(gi1);
			}
			for (int y=0; y < detailData.subPlateList.get(x).products.size(); y++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = -3;
				String[] arr = new String[2];
				// "합계" is added to the prefix list, so sub-plate totals are split the same way as
				// subtotals.
				if(isNeedParse(detailData.subPlateList.get(x).products.get(y), arr, "소계", "과세물품가액", "부가세", "합계")) {
					gi1.left = arr[1];
					gi1.middle = "";
					gi1.right = arr[0];
				} else if (detailData.subPlateList.get(x).products.get(y).right != null) {
					gi1.left = detailData.subPlateList.get(x).products.get(y).left;
					gi1.middle = detailData.subPlateList.get(x).products.get(y).middle;
					gi1.right = detailData.subPlateList.get(x).products.get(y).right;
				} else {
					gi1.left = detailData.subPlateList.get(x).products.get(y).left;
					gi1.middle = "";
					gi1.right = detailData.subPlateList.get(x).products.get(y).middle;
				}
				ge.GroupItemCollection.add(gi1);
			}
		}
		mGroupCollection.add(ge);

		//3. 결제내역
		ge = new ReceiptDetailGroupEntity();
		ge.type = 3;
		ge.Name = getString(R.string.msg_check_payment_detail);
		ge.Cost = "";
		if (receipt.getCardAmtInt() != 0) {
			ge.line1_left = getString(R.string.msg_card_payment_price);
			ge.line1_middle = "";
			ge.line1_right = StringUtility.convertPriceFormat(receipt.getCardAmt());
		}

		mGroupCollection.add(ge);

		for (int x = 0; x < detailData.data050.size(); x++) {
			gi1 = ge.new ReceiptDetailGroupItemEntity();
			gi1.idx = x;
			gi1.left = detailData.data050.get(x).left;
			gi1.middle = detailData.data050.get(x).middle;
			gi1.right = detailData.data050.get(x).right;
			gi1.red = detailData.data050.get(x).bRed;
			gi1.bold = detailData.data050.get(x).bBold;

			String middleStr = detailData.data050.get(x).middle;
			// A middle column of just "호:" is appended to the left text, so the label and its
			// suffix read as one field.
			if (!TextUtils.isEmpty(middleStr) && "호:".equals(middleStr.trim())) {
				gi1.left = detailData.data050.get(x).left + middleStr;
				gi1.middle = "";
			}
			ge.GroupItemCollection.add(gi1);
		}

		//4. 할인 상세 (필요할 경우만 추가)
		if (receipt.getDiscountAmtInt() != 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_discount_details);
			ge.Cost = getString(R.string.msg_sum) + " " + StringUtility.convertPriceFormat(receipt.getDiscountAmt());
			mGroupCollection.add(ge);
		}

		//5. 포인트 (필요할 경우만 추가)
		if (receipt.getPointAmtInt() != 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_bridedex_point_occurs);
			ge.Cost = StringUtility.convertPriceFormat(receipt.getPointAmt());
			mGroupCollection.add(ge);

			for (int x = 0; x < detailData.data060.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				if (detailData.data060.get(x).left.replace(" ", "").indexOf(getString(R.string.msg_bridedex_point_card)) != -1) {
					gi1.left = detailData.data060.get(x).left + "   " + detailData.data060.get(x).middle;
					gi1.middle = "";
					gi1.right = detailData.data060.get(x).right;
				} else {
					gi1.left = detailData.data060.get(x).left;
					gi1.middle = detailData.data060.get(x).middle;
					gi1.right = detailData.data060.get(x).right;
				}

				if (gi1.left.contains(getString(R.string.msg_receipt_this_point_is))) {
					gi1.gray = true;
				}
				ge.GroupItemCollection.add(gi1);
			}
		}

		//6. S CLASS 우수고객 (필요할 경우만 추가)
		if (receipt.getSclassAmtInt() > 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = "S CLASS 우수고객";
			ge.Cost = receipt.getSclassAmt().trim() + "점";
			mGroupCollection.add(ge);

			for (int x = 0; x < detailData.data070.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				if (x == 1) {
					gi1.left = "";
					gi1.middle = "";
					gi1.right = detailData.data070.get(x).left.trim();
				} else {
					gi1.left = detailData.data070.get(x).left.trim();
					gi1.middle = "";
					gi1.right = "";
				}
				ge.GroupItemCollection.add(gi1);
			}
		}

		//7. 현금영수증발행번호 (필요할 경우만 추가)
		if (!receipt.getCashappNo().isEmpty()) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_receipt_identification_number);
			ge.Cost = receipt.getCashappNo();
			mGroupCollection.add(ge);

			for(int x = 0; x < detailData.data080.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				gi1.left = detailData.data080.get(x).left;
				gi1.middle = detailData.data080.get(x).middle;
				gi1.right = detailData.data080.get(x).right;
				// For PDA receipts with an empty right column, the approval-number label is split
				// from its value, and a line holding the cash-receipt site text gets that text
				// moved to the right column.
				if (TYPE_PDA.equals(mReceipt.getPosType()) && TextUtils.isEmpty(detailData.data080.get(x).right)) {
					String tempStr =  detailData.data080.get(x).left;
					if (tempStr.contains("현금영수증 승인번호 :")) {
						gi1.left = "현금영수증 승인번호 :";
						gi1.right = tempStr.replace("현금영수증 승인번호 :", "").trim();
					} else {
						if (tempStr.contains("http://현금영수증.kr")) {
							gi1.left = tempStr.replace("http://현금영수증.kr", "").trim();
							gi1.right = "http://현금영수증.kr";
						}
					}
				}
				if (gi1.left.contains(getString(R.string.msg_receipt_auto_publish))) {
					gi1.gray = true;
				}
				ge.GroupItemCollection.add(gi1);
			}
		}

		//8. 교환·환불 안내 (필요할 경우만 추가)
		if (detailData.data090.size() > 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.Name = getString(R.string.msg_exchange_refund_guidelines);
			mGroupCollection.add(ge);

			for(int x = 0; x < detailData.data090.size(); x++) {
				gi1 = ge.new ReceiptDetailGroupItemEntity();
				gi1.idx = x;
				gi1.left = detailData.data090.get(x).left;
				gi1.middle = detailData.data090.get(x).middle;
				gi1.right = detailData.data090.get(x).right;
				ge.GroupItemCollection.add(gi1);
			}
		}

		//12. 메뉴교환권
		for (int x = 0; x < detailData.waitTicketList.size(); x++) {
			ge = new ReceiptDetailGroupEntity();
			ge.type = 13;
			for (int y = 0; y < detailData.waitTicketList.get(x).plateName.size(); y++) {
				if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("004")) {
					ge.Name = "메뉴교환권 " + detailData.waitTicketList.get(x).plateName.get(y).left.trim();
					break;
				}
			}
			mGroupCollection.add(ge);

			for (int y = 0; y < detailData.waitTicketList.get(x).plateName.size(); y++) {
				if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("005")
						|| detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("007")) {

					gi1 = ge.new ReceiptDetailGroupItemEntity();
					gi1.idx = y;
					gi1.left = detailData.waitTicketList.get(x).plateName.get(y).left;
					gi1.middle = detailData.waitTicketList.get(x).plateName.get(y).middle;
					gi1.right = detailData.waitTicketList.get(x).plateName.get(y).right;
					ge.GroupItemCollection.add(gi1);
				} else if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("006")) {

					String[] tmpArr = detailData.waitTicketList.get(x).plateName.get(y).left.split("   ");

					gi1 = ge.new ReceiptDetailGroupItemEntity();
					gi1.idx = y;
					gi1.left = "";
					gi1.middle = "";
					gi1.right = "";
					for (String text : tmpArr) {
						if (text.isEmpty()) {
							continue;
						}

						if (gi1.left.isEmpty()) {
							gi1.left = "          " + text.trim() + "원";
						} else if (gi1.middle.isEmpty()){
							gi1.middle = text.trim() + "개";
						} else if(gi1.right.isEmpty()){
							gi1.right = text.trim() + "원";
						}
					}
					ge.GroupItemCollection.add(gi1);
				} else if (detailData.waitTicketList.get(x).plateName.get(y).type.equalsIgnoreCase("008")) {
					gi1 = ge.new ReceiptDetailGroupItemEntity();
					gi1.idx = y;
					gi1.left = "";
					gi1.middle = detailData.waitTicketList.get(x).plateName.get(y).left.trim();
					gi1.right = "";
					ge.GroupItemCollection.add(gi1);
				}
			}
		}

		// 바코드,
		if (detailData.data110.size() > 0) {
			ge = new ReceiptDetailGroupEntity();
			ge.type = 4;

			try {
				ge.barcodeNo = detailData.data110.get(0).left.trim();
				if (ge.imgBarcode != null) {
					ge.imgBarcode.recycle();
				}
				// Unlike the emart layout, the barcode width here is always 330.
				ge.imgBarcode = mBarcodeGen.encodeAsBitmap(	detailData.data110.get(0).left.trim(), 330, 90);

				if (detailData.data100.size() != 0) {
					ge.casherNo = detailData.data100.get(0).left + detailData.data100.get(0).middle + detailData.data100.get(0).right;
				}
			} catch (WriterException e) {
				Microlog.Error(e.getMessage());
			}
			mGroupCollection.add(ge);
		}

		//15. 이벤트
		ge = new ReceiptDetailGroupEntity();
		ge.type = 12;
		ge.Name = getString(R.string.msg_view_terms);
		ge.events = mEventTitle;
		ge.joined = mJoined;
		mGroupCollection.add(ge);

		//16. 안내문구
		if (detailData.data120.size() > 0) {
			ge = new ReceiptDetailGroupEntity();
			StringBuilder tmpStr = new StringBuilder();
			for(int x = 0; x < detailData.data120.size(); x++) {
				tmpStr.append(detailData.data120.get(x).left + "\n");
			}
			ge.type = 6;
			ge.Name = tmpStr.toString();
			mGroupCollection.add(ge);
		}
	}
	
	private void proceedSum(ReceiptDetailGroupItemEntity gi, TItemNode target) {
		
		String str = target.left;
		// Splits at the first "계": "합계 12,000" gives left "합계" and right "12,000". When nothing
		// follows the "계", the node's three columns are copied unchanged.
		int index = str.indexOf("계");
		String last = str.substring(index + 1).trim();
		
		if(last.length() > 0) {
			gi.left = str.substring(0, index + 1);
			gi.middle = "";
			gi.right = str.substring(index + 1).trim();
			
		} else {
			gi.left = target.left;
			gi.middle = target.middle;
			gi.right = target.right;
		}
		
	}

	private void initArrowBtn() {
    	
		// INVISIBLE rather than GONE keeps the header layout in place when an arrow is hidden.
		if (mTranFinder.hasPreviousTran()) {
			mArrowLeft.setVisibility(View.VISIBLE);
		} else {
			mArrowLeft.setVisibility(View.INVISIBLE);
		}
		if(mTranFinder.hasNextTran()) {
			mArrowRight.setVisibility(View.VISIBLE);
		} else {
			mArrowRight.setVisibility(View.INVISIBLE);
		}
	}
	
	Animation.AnimationListener mAnimationSlideUpOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			mCardimage.setVisibility(View.INVISIBLE); // 애니메이션이 끝난 후 사라지게 함.
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	View.OnClickListener mBtnTelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mReceipt != null) {
				String title = "";
				String msgTel = "";
				// Group kind "0001" or "0002" picks the dialog texts; any other kind shows empty
				// title and message.
				if(mReceipt.getGroupKind().equals("0001")) {
					title = getString(R.string.msg_corporation_bridedex);
					msgTel = getString(R.string.msg_representative_telephone_bridedex);
				} else if(mReceipt.getGroupKind().equals("0002")) {
					title = getString(R.string.msg_corporation_emart);
					msgTel = getString(R.string.msg_representative_telephone_emart);
				}
				final DialogPopup installDlg;
				installDlg = new DialogPopup(title, msgTel);
				View.OnClickListener listener=new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						String tel ="";
						if(mReceipt.getGroupKind().equals("0001")) {
							tel = getString(R.string.msg_tel_representative_telephone_bridedex);
						} else if(mReceipt.getGroupKind().equals("0002")) {
							// Takes name plate 2 from its last space and turns ")" into "-": "TEL
							// 02)123-4567" dials "tel: 02-123-4567".
							tel = "tel:" + mReceipt.getNamePlate2().substring(mReceipt.getNamePlate2().lastIndexOf(" "), mReceipt.getNamePlate2().length()).replace(")", "-");
						}

						// ACTION_CALL places the call directly instead of only opening the dialer.
						Intent in = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
						startActivity(in);

						installDlg.getDialog().dismiss();
					}
				};
				installDlg.createDialog2Button(ReceiptDetailActivity.this, true, getString(R.string.msg_close), getString(R.string.msg_dialing), listener);
			}
		}
	};

	View.OnClickListener mBtnWebListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mReceipt != null) {
				String title = "";
				String homeAddr = "";
				if(mReceipt.getGroupKind().equals("0001")) {
					title = getString(R.string.msg_corporation_bridedex);
					homeAddr = getString(R.string.msg_homepage_address_bridedex);
				} else if(mReceipt.getGroupKind().equals("0002")) {
					title = getString(R.string.msg_corporation_emart);
					homeAddr = getString(R.string.msg_homepage_address_emart);
				}
				final DialogPopup installDlg;
				installDlg = new DialogPopup(title, homeAddr);
				View.OnClickListener listener=new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL is read again inside the listener instead of reusing the outer
						// local variable.
						String homeAddr ="";
						if(mReceipt.getGroupKind().equals("0001")) {
							homeAddr = getString(R.string.msg_homepage_address_bridedex);
						} else if(mReceipt.getGroupKind().equals("0002")) {
							homeAddr = getString(R.string.msg_homepage_address_emart);
						}
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(homeAddr));
						startActivity(in);
						installDlg.getDialog().dismiss();
					}
				};
				installDlg.createDialog2Button(ReceiptDetailActivity.this, true, getString(R.string.msg_close), getString(R.string.msg_visit), listener);
			}
		}
	};

	View.OnClickListener mBtnBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	View.OnClickListener mBtnLeftListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// isEnableClickEvent gates the arrow taps before the toast and the navigation run.
			if (isEnableClickEvent()) {
				showToast(R.string.msg_move_to_previous);
				goPreReceipt();
			}
		}
	};

	View.OnClickListener mBtnRightListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent()) {
				showToast(R.string.msg_move_to_next);
				goNextReceipt();
			}
		}
	};

	private void goPreReceipt() {

		// With no neighbouring transaction the parcel stays empty. Otherwise init runs without
		// animation (clearing the refresh bundle) and with requestEvent true, so the event list is
		// fetched for the new receipt before it is drawn.
		ResponseParcel tmp = new ResponseParcel();
		if (mTranFinder.hasPreviousTran()) {
			tmp.setPrameter("transFulltext", mTranFinder.getPreviousTran());
		}
		init(tmp, false, true);
	}

	private void goNextReceipt() {

		ResponseParcel tmp = new ResponseParcel();
		if (mTranFinder.hasNextTran()) {
			tmp.setPrameter("transFulltext", mTranFinder.getNextTran());
		}
		init(tmp, false, true);
	}

	private void sendGetEventPacket(Receipt receipt) {

		showLoading(this, true);
		// Asks for the events of this receipt, keyed by membership number and the receipt's group
		// kind, store, POS, transaction number and sale date; the reply arrives as task 116.
		Intent intent = mNetOperator.getStartServiceSS016(
				mUserDataMgr.getMembership16digit(),
				receipt.getGroupKind(),
				receipt.getStoreNo(),
				receipt.getPosNo(),
				receipt.getTranNo(),
				receipt.getSaleDate());
		addNetTask(116, intent);
		startNetTask();
	}

	private void sendPacketSetEvent(String eventId) {

		// The receipt key is sent as one comma-joined string:
		// groupKind,storeNo,posNo,tranNo,saleDate.
		String groupkind = mReceipt.getGroupKind() + ",";
		String storeNo = mReceipt.getStoreNo() + ",";
		String posNo = mReceipt.getPosNo() + ",";
		String transNo = mReceipt.getTranNo() + ",";
		String saleDate = mReceipt.getSaleDate();

		showLoading(this, true);
		Intent intent = mNetOperator.getStartServiceSS017(eventId, mUserDataMgr.getMembership16digit(),
				groupkind+storeNo+posNo+transNo+saleDate);
		addNetTask(117, intent);

		startNetTask();
	}

	// 이벤트 버튼 롱클릭 시
	private View.OnLongClickListener eventLong = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {

			switch (v.getId()) {
			case R.id.btn_event://이벤트 리스트 중 하나를 롱클릭시
				Logger.infoLogWriter("할부거래계약서 or 이벤트 클릭");
				// The event button's tag holds the event index used by the arrays. Returning false
				// reports the long press as not consumed.
				int index = (Integer) v.getTag();
				showEventJoinConfirmDialog(index);
				break;
			}
			return false;
		}
	};

	/**
	 * For event buttons the tag index selects title, close date and URL for the notice detail
	 * screen; the terms link triggers the server lookup instead.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.click_terms://이용약관 클릭
			Microlog.Debug("onClick R.id.click_terms");
			sendGetEventPacket();
			break;
		case R.id.btn_event:
			Microlog.Debug("onClick R.id.btn_event");
			int index = (Integer) v.getTag();
			Intent intent = new Intent(this, OptionNoticeDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("titleData", mEventTitle[index]);
			intent.putExtra("memoData", mEventCloseDate[index] + " " + getString(R.string.msg_expire_to));
			intent.putExtra("urlData", mEventUrl[index]);

			startActivity(intent);
			break;
		}
	}

	private void sendGetEventPacket() {

		showLoading(this, true);

		// The lookup time is the sale date followed by the first four characters of the system
		// time; the reply is task 112.
		String strDateTime = mReceipt.getSaleDate()	+ mReceipt.getSysTime().substring(0, 4);
		Intent intent = mNetOperator.getStartServiceSS012(mReceipt.getGroupKind(), strDateTime);
		Logger.infoLogWriter("mReceipt.getGroupKind() >>>>>> " + mReceipt.getGroupKind());

		Microlog.Debug("strDateTime="+strDateTime);
		addNetTask(112, intent);

		startNetTask();

		return;
	}

	private void intentProc(Intent intent){
		Microlog.Debug("in intentProc()");
		if(intent != null) {

			// Everything comes from the "activityData" bundle; an intent without it does nothing.
			Bundle bundle = intent.getBundleExtra("activityData");
			if(bundle != null) {
			    boolean isC2DM = bundle.getBoolean("C2DM", false);
		        // Push launch: forces a receipt-list refresh flag, sets the animation flag, then
		        // queues task 3 and task 110 (receipt detail) to run in that order. Rendering
		        // happens in the task 110 reply.
		        if (isC2DM){

                    C2DMReceiptSharedPreferences prefs = new C2DMReceiptSharedPreferences(ReceiptDetailActivity.this);
                    prefs.setForceRefresh(true);
		        	
		            isShowAni = true;
		            Microlog.Debug("intentProc() C2DM Mode");
		            String msgID = bundle.getString("msgID");
		            String groupKind = bundle.getString("groupKind");
		            String storeNo = bundle.getString("storeNo");
		            String posNo = bundle.getString("posNo");
		            String tranNo = bundle.getString("tranNo");
		            String saleDate = bundle.getString("saleDate");

		            showLoading(this, true);
		            
		            //1. PS003
		            addNetTask(3
		                      ,mNetOperator.getStartServicePS003(mAppMgr.getDeviceID(),
		                                                        mUserDataMgr.getMembershipNumber(),
		                                                        msgID));
		            
		            //2. SS010
		            addNetTask(110
		        	          ,mNetOperator.getStartServiceSS010(groupKind, storeNo, posNo, tranNo, saleDate));
		          
		            startNetTask();
		            
		        } else {
		        	Microlog.Debug("intentProc() Normal Mode");
		        	// Normal launch: event data comes with the parcel, so init is called with
		        	// requestEvent false and no extra event request is made.
		        	ResponseParcel data = (ResponseParcel) bundle.getParcelable("ResponseParcel");
		        	
		        	if (data != null) {
                        isShowAni = bundle.getBoolean("isShowAni", false);
                        
		        		String[] eventId = bundle.getStringArray("eventId");
		        		String[] eventTitle = bundle.getStringArray("eventTitle");
		        		String[] eventOpenDate = bundle.getStringArray("eventOpenDate");
		        		String[] eventCloseDate = bundle.getStringArray("eventCloseDate");
		        		String[] eventUrl = bundle.getStringArray("eventUrl");
		        		String[] eventJoinFlag = bundle.getStringArray("eventJoinFlag");
		        		
		        		// Offers the first unjoined event before the event arrays are stored and
		        		// the receipt is drawn.
		        		showFirstEventDialog(eventJoinFlag, eventTitle, eventCloseDate, eventUrl);

		        		updateEventData(eventId, eventTitle, eventJoinFlag, eventOpenDate, eventCloseDate, eventUrl);
		        		init(data, isShowAni, false);
		        	}
                    // The loading indicator is hidden even when the bundle held no parcel.
                    showLoading(this, false);
		        }
			}
		}
	}
	
	private void showFirstEventDialog(String[] joined, String[] title, String[] closeDate, String[] url) {

		// Opens a dialog for the first event whose flag is not "Y" and stops there; null or empty
		// flags open nothing.
		if(joined != null && joined.length > 0) {
			for(int i=0; i < joined.length; i++) {
				if("Y".equalsIgnoreCase(joined[i])) {
					continue;
				}
				Intent intent = new Intent(this, DialogActivity.class); 
				intent.putExtra("dialogType", 3); 
				intent.putExtra("eventUrl", url[i]);
				intent.putExtra("eventTitle", title[i]);
				intent.putExtra("eventClose", closeDate[i]);
                
				startActivity(intent);
				return; // 한번에 하나만.
			}
		}
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle remainingMessage) {

		// Every reply is read from "responseMessage" before the switch, including the codes that
		// ignore it.
		ResponseParcel response = (ResponseParcel) remainingMessage.getParcelable("responseMessage");
		Map<String, ArrayList<String>> map = response.getDataResources();

		switch (trCode) {
		case 110: // 영수증 상세 조회
			
			setResult(Activity.RESULT_OK);
			// Task 110: the parsed receipt is also saved to the database. A null result shows an
			// error popup; otherwise the receipt is rendered, animated once if requested, and the
			// refresh bundle is set.
			Receipt receipt = parseTranAndSave(response);
			if(receipt == null) {
				AppUtility.errorShowPopupActivity(this,
						getString(R.string.msg_receipt_issue_error),
						getString(R.string.msg_receipt_issue_error_msg),
						false, true, null);
			} else {
				updateDetailData(receipt);
                if (isShowAni) {
        			mCardimage.setVisibility(View.VISIBLE);
        			mBackground.postDelayed(new Runnable() {
        				@Override
        				public void run() {
        					mCardimage.startAnimation(mAnimationSlideUpOut);
        				}
        			}, ANI_DELAY_TIME);
        			setResult(Activity.RESULT_OK);
                }
                isShowAni = false;
                
                receiptRefresh = new Bundle();
                receiptRefresh.putBoolean("RECEPIT_REFRESH", true);
			}
			
			return true;
			
		case 112://이용약관 클릭시 이벤트 조회
			
			showLoading(ReceiptDetailActivity.this, false);
			
			// Task 112: the first "contents" value is the URL opened in the notice screen.
			String url = map.get("contents").get(0).trim();
			Intent intent = new Intent(this, OptionNoticeDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("mainTitle", getString(R.string.msg_receipt));
			intent.putExtra("titleData", getString(R.string.msg_receipt));
			intent.putExtra("memoData", getString(R.string.msg_installment_agreements));
			intent.putExtra("urlData", url);
			
			startActivity(intent);
			
			return true;
			
		case 3:
			
			return true;

		case 116: // 미만료 이벤트 리스트 조회
			
			responseReceiptEventList(map);

			return true;
			
		// Task 117: a missing or non-"0000" code hides loading and shows the network popup.
		// Success with a pending stamp refetches the event list, which redraws the menu and event
		// group with the new join flags.
		case 117:
			String rtnCode = remainingMessage.getString("rtnCode");
			
			if(rtnCode == null) {
				showLoading(ReceiptDetailActivity.this, false);
            	AppUtility.simpleShowPopup(this, getString(R.string.msg_network_notification)
						, getString(R.string.msg_network_notification_detail1)
						, false, false, null);
			}
			else if("0000".equals(rtnCode)) {// Success
				if(stampedEventId != null) {
					sendGetEventPacket(mReceipt);
				}
			}
			else  {// 기타오류
				showLoading(ReceiptDetailActivity.this, false);
            	AppUtility.simpleShowPopup(this, getString(R.string.msg_network_notification)
						, getString(R.string.msg_network_notification_detail1)
						, false, false, null);
			}
			
			stampedEventId = null;
			
			return true;

		// Task 102 only hides the loading indicator; codes not listed here return false.
		case 102:
			showLoading(this, false);
			return true;
		}
		
		return false;
	}
	
	private void responseReceiptEventList(Map<String, ArrayList<String>> map) {

		// The count comes from the "no" list, and each of the other keys is read at the same
		// index, so those lists must hold at least that many entries.
		int size = map.get("no").size();
		
		String[] eventId = new String[size];
		String[] title = new String[size];
		String[] openDate = new String[size];
		String[] closeDate = new String[size];
		String[] url = new String[size];
		String[] joinFlag = new String[size];
		
		for (int x = 0; x < size; x++) {
			
			eventId[x] = new String(map.get("eventId").get(x));
			title[x] = new String(map.get("title").get(x));
			openDate[x] = new String(map.get("openDate").get(x));
			closeDate[x] = new String(map.get("closeDate").get(x));
			url[x] = new String(map.get("contents").get(x));
			joinFlag[x] = new String(map.get("joinFlg").get(x));
		}
		
		// Renders again after storing the events, because the event group copies the arrays at
		// render time.
		updateEventData(eventId, title, joinFlag, openDate, closeDate, url);
		updateDetailData(mReceipt);

		showLoading(ReceiptDetailActivity.this, false);
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) { }
	@Override
	public void showAppletProgress(boolean bShow) { }
	@Override
	public String getImplClassName() { return NAME; }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }
	@Override
	public void onSensorChanged(SensorEvent event) { }

	public void updateDetailData(Receipt receipt) {
		mReceipt = receipt;

		// Only group kinds "0001" and "0002" rebuild the groups; any other kind leaves the
		// previous groups, but the adapter is still notified and loading hidden.
		if(receipt.getGroupKind().equals("0001")) {
        	img_logo.setBackgroundResource(R.drawable.bridedex_info);
        	prepareResource_bridedex(receipt);
        } else if(receipt.getGroupKind().equals("0002")) {
        	img_logo.setBackgroundResource(R.drawable.emart_logo);
        	prepareResource_emart(receipt);
        }
		mExpandableAdapter.notifyDataSetChanged(); // 모든 group reload
		showLoading(this, false);
	}

	/**
	 * Joins the non-empty columns and removes every space; the first prefix that matches sets
	 * arr[0] to the spaceless text without the prefix (the amount) and arr[1] to the trimmed text
	 * without that amount (the label). For left "소  계" and right "12,000", arr[0] is "12,000" and
	 * arr[1] is "소  계".
	 */
	private boolean isNeedParse(TItemNode orgMsg, String[] arr, String... compareArr) {

	    StringBuffer sb = new StringBuffer();
	    sb.append(TextUtils.isEmpty(orgMsg.left)? "" : orgMsg.left);
	    sb.append(TextUtils.isEmpty(orgMsg.middle)? "" : orgMsg.middle);
	    sb.append(TextUtils.isEmpty(orgMsg.right)? "" : orgMsg.right);

	    String org = sb.toString();
	    String target = org.replaceAll(" ", "");
        boolean ret = false;
        String name = org.trim();

        for (String s : compareArr) {
            ret = target.startsWith(s);
            if (ret) {
                arr[0] = target.replace(s, "").trim();
                arr[1] = name.replace(arr[0], "").trim();
                break;
            }
        }

	    return ret;
    }

	// 상세 내역이 없으면 영수증 상세를 다시 조회
	ExpandableListView.OnGroupClickListener mExpandableListViewGroupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

			// Tapping any group of a receipt with no detail lines requests the details again as
			// task 110, whose reply re-renders the screen.
			if(mReceipt.getReceiptDetails().size()==0 ) {
				// Detail 초기화
				showLoading(ReceiptDetailActivity.this, true);
				addNetTask(110, mNetOperator.getStartServiceSS010(
						mReceipt.getGroupKind(),
						mReceipt.getStoreNo(),
						mReceipt.getPosNo(),
						mReceipt.getTranNo(),
						mReceipt.getSaleDate()));
				startNetTask();
			}

			return false; // default 기능도 작동하도록
		}
	};

	ExpandableListView.OnChildClickListener mExpandableListViewChildClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
				long id) {

	    	ReceiptDetailGroupEntity.ReceiptDetailGroupItemEntity child = mGroupCollection.get(groupPosition).GroupItemCollection.get(childPosition);
	    	// Only rows with a non-empty buffer (sub-plate rows) open the vendor-information
	    	// dialog.
	    	if (child.buffer != null && !child.buffer.isEmpty()) {
				final DialogPopup installDlg = new DialogPopup(getString(R.string.msg_vendor_information), child.buffer);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						installDlg.getDialog().dismiss();
					}
				};
				installDlg.createDialog2Button(ReceiptDetailActivity.this, false, "", listener);
			}
            
            return false; // default 기능도 작동하도록
		}
	};

	private Receipt parseTranAndSave(Parcelable responseParcel) {


		Receipt receipt = null;

		Map<String, ArrayList<String>> map = ((ResponseParcel)responseParcel).getDataResources();
		String tranMsg = map.get("transFulltext").get(0);

		// Texts shorter than 100 characters are not parsed, and null is returned.
		if(tranMsg != null && !tranMsg.isEmpty() && tranMsg.length() >= 100) {
            String tranHeader = "";
            if (map.get("tranHeader") != null) {
            	tranHeader = map.get("tranHeader").get(0);
            }

            // Without a "tranHeader" value the full text is parsed by ReceiptDetailResult;
            // otherwise the header's bytes in the platform default charset go to the NFC parser.
            if (tranHeader.isEmpty()) {
            	receipt = ReceiptDetailResult.parseTranData(responseParcel);
            } else {
                receipt = ReceiptUtilNFC.parseReceiptData(tranHeader.getBytes());
            }
			if(receipt != null) {
				// Saves the parsed receipt together with the header and full text, so it can be
				// reloaded later.
				ReceiptDatabaseController.saveTranData(receipt, tranHeader, tranMsg);
			} else {
				receipt = null;
			}
		}
		return receipt;
	}
}
