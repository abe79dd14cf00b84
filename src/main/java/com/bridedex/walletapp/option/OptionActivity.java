/*
 * Settings screen of the wallet app, run inside a parent ActivityGroupActivity. Most row listeners
 * post a message code to mThisHandler, which opens a sub-screen, queues a network request or
 * starts the data reset. The terms row queues request 103. When it answers, handlingSequence fills
 * the shared agreement list and posts HND_GOTO_OPTION_TERMS to open the terms screen. The reset
 * row asks for confirmation and posts HND_INIT_SERVICE_DATA. Local data is then wiped at once, or
 * only after a membership delete reports back through completeMembershipDelete. The lock row may
 * go through the password screen, whose result (request 151, ID 50) leads back to lock setup.
 */
package com.bridedex.walletapp.option;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.NoticeEventDatabaseController;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.DynamicLayoutManager;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.usim.IMembershipCallback;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Implements IMembershipCallback so that deleteMembership(this) can report its result to
 * completeMembershipDelete.
 */
public class OptionActivity extends IActivityCommon implements IMembershipCallback {

	public static final String NAME = "OptionActivity";
	/**
	 * Message codes for mThisHandler, numbered 1 to 10. Each value must stay unique because the
	 * handler switches on them.
	 */
	public static final int HND_REQUEST_TERMS = 1;

	public static final int HND_GOTO_OPTION_LOCK_SETUP = 2;
	public static final int HND_GOTO_OPTION_PUSH_SETUP = 3;
	public static final int HND_GOTO_OPTION_TERMS = 4;
	public static final int HND_INIT_SERVICE_DATA = 5;
	public static final int HND_GOTO_OPTION_VERSION_INFO = 6;
	public static final int HND_GOTO_OPTION_GUIDE = 7;
	public static final int HND_GOTO_OPTION_LOCATION_HISTORY = 8;
	public static final int HND_GOTO_OPTION_LOCATION_VIEW_HISTORY = 9;
	public static final int HND_GOTO_OPTION_PRODUCT_INFO = 10;
	
	/**
	 * Set from getParent() in onCreate. The push row uses it to push its view into the group
	 * instead of starting a separate activity.
	 */
	public ActivityGroupActivity mParent = null; // 상위 ActivityGroup
	private Button mBtnLogOut = null;
	private TextView mTvLogOut = null;

	private CheckBox mChAutoLogin = null;

	private FrameLayout mLayoutLock = null;
	private Button mBtnLock = null;
	private TextView mTvLock = null;
	
	
	private FrameLayout mLayoutPassword = null;
	private Button mBtnAddPassword = null; // 비밀번호 추가
	private TextView mTvAddPassword = null;
	
	private FrameLayout mLayoutPush = null;
	private Button mBtnPush = null;
	private FrameLayout mLayoutTerm = null;
	private Button mBtnTerm = null;
	private TextView mTvTerm = null;

	private FrameLayout mLayoutVersion = null;
	private FrameLayout mLayoutGuide = null;
	private FrameLayout mLayoutLocationHistory = null;
	private FrameLayout mLayoutLocationViewHistory = null;
	private FrameLayout mLayoutCommentMng = null;
	
	private TextView mTvVersionInfo = null;
	private TextView mTvInit = null;
	private Button mBtnInit = null;
	private TextView mTvProduct = null;
	private Button mBtnProduct = null;
	
	private static int mReceivedEventCnt = 0;
	private static int mReceivedNoticeCnt = 0;

	/**
	 * Created in onCreate and handed out by getNoticeDbControl.
	 */
	private NoticeEventDatabaseController mNoticeEventDbControl = null;

	/** 메시지 핸들러 */
	private Handler mThisHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				// Shows the loading indicator and queues request code 103, the case that
				// handlingSequence parses. The indicator stays up until HND_GOTO_OPTION_TERMS
				// hides it.
				case HND_REQUEST_TERMS:
					showLoading(OptionActivity.this, true);
					addNetTask(103, mNetOperator.getStartServiceSS003());
					startNetTask();
					break;

				case HND_GOTO_OPTION_LOCK_SETUP:
					startActivity(new Intent(OptionActivity.this, OptionLockSetupActivity.class));
					break;
					
				case HND_GOTO_OPTION_PUSH_SETUP:
					// Relies on mParent having been set in onCreate. Screen 53 is pushed into the
					// parent group.
					mParent.onPushView(53, null);					
					break;

				case HND_GOTO_OPTION_TERMS:
					showLoading(OptionActivity.this, false);
					Intent termsIntent = AppDefinition.ActivityInfo.getNextActivityIntent(
							getApplicationContext(), 146, null);
					// The terms (146), version (137), location history (139), view history (138)
					// and product (140) screens all get viewMode=true. The guide screen (132) does
					// not.
					termsIntent.putExtra("viewMode", true);
					startActivity(termsIntent);
					break;

				case HND_INIT_SERVICE_DATA:
					showLoading(OptionActivity.this, true);	
					// With no membership object, or with neither callback registered, local data
					// is wiped and the restart popup shown right away. Otherwise the wipe waits
					// for the membership work to finish.
					if ( mMembership != null ) {
						if ( (null == mMembership.getMembershipCallback()) && (null == mMembership.getTouchAppletCallback()) ) {
							deleteUserData();
							restartPopup();
						} else {
							Microlog.Debug("Rootmain : 멤버십 삭제 요청 시작");
							// An active membership service is deleted with this activity as
							// callback, so the result arrives in completeMembershipDelete. Any
							// other case hands work code 2 to _mtouchAppletCallback instead.
							if ( mMembership.isAiveMembershipService() ) {
								mMembership.deleteMembership(OptionActivity.this);
							} else {
								mMembership.doWork(_mtouchAppletCallback, 2);
							}
						}
					} else {
						deleteUserData();
						restartPopup();					
					}
					break;

				case HND_GOTO_OPTION_VERSION_INFO:	
					showLoading(OptionActivity.this, false);
					Intent versionIntent = AppDefinition.ActivityInfo.getNextActivityIntent(
							getApplicationContext(), 137, null);
					versionIntent.putExtra("viewMode", true);
					startActivity(versionIntent);
					break;

				case HND_GOTO_OPTION_GUIDE:
					showLoading(OptionActivity.this, false);
					Intent guideIntent = AppDefinition.ActivityInfo.getNextActivityIntent(
							getApplicationContext(), 132, null);
					startActivity(guideIntent);	
					break;

				case HND_GOTO_OPTION_LOCATION_HISTORY:
					showLoading(OptionActivity.this, false);
					Intent historyIntent = AppDefinition.ActivityInfo.getNextActivityIntent(
							getApplicationContext(), 139, null);
					historyIntent.putExtra("viewMode", true);
					startActivity(historyIntent);	
					break;
					
				case HND_GOTO_OPTION_LOCATION_VIEW_HISTORY:
					showLoading(OptionActivity.this, false);
					Intent viewhistoryIntent = AppDefinition.ActivityInfo.getNextActivityIntent(
							getApplicationContext(), 138, null);
					viewhistoryIntent.putExtra("viewMode", true);
					startActivity(viewhistoryIntent);	
					break;
					
				case HND_GOTO_OPTION_PRODUCT_INFO:
					showLoading(OptionActivity.this, false);
					Intent productinfoIntent = AppDefinition.ActivityInfo.getNextActivityIntent(
							getApplicationContext(), 140, null);
					productinfoIntent.putExtra("viewMode", true);
					startActivity(productinfoIntent);	
					break;
					
				default:
					break;
			}
		}
	};


	/** 로그아웃 버튼 */
	View.OnClickListener mBtnLogOutListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Logout asks for confirmation first, and only the confirm button does the work.
			final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify),
					getString(R.string.msg_login_message_for_logout));
			popupDlg.createDialog2Button(OptionActivity.this, true, null,
					new Button.OnClickListener() {
						public void onClick(View v) {
							// 서버의 세션을 종료한다.
							addNetTask(118, mNetOperator.getStartServiceSS018());
							startNetTask();
							//Session 정보만 삭제한다.
							mUserDataMgr.setCookie(null);
							
							// The keyed password is cleared only when auto login is off, so auto
							// login keeps what it needs. The plain user password is cleared in
							// every case.
							if(!mUserDataMgr.isAutoLogin()){
								mUserDataMgr.setUserPasswordForKey("");
							}
							mUserDataMgr.setUserPassword("");
							
							popupDlg.getDialog().dismiss();
							// Opens screen 148 and finishes this one, so back does not return to
							// the logged-out settings.
							startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(
									getApplicationContext(), 148, null));
							finish();
						}
					});
		}
	};

	View.OnClickListener mBtnLockListener = new View.OnClickListener() {
		public void onClick(View view) {
			/* 비밀번호 */
			if(false  ==  mUserDataMgr.getUserAppPassword().isEmpty()){
				showPassword(OptionActivity.this, 50, 1, "", "", null);
			}else{
				/* 잠긴 카드가 있으면 비밀번호 확인이 필요하다 */
				if (checkAllCardUnlocked() == true){
					mThisHandler.sendEmptyMessage(OptionActivity.HND_GOTO_OPTION_LOCK_SETUP);
				} else
				{
					showPassword(OptionActivity.this, 50, 1, "", "", null);		
				}
			}
		}
	};

	/** 새로운 비밀번호 추가 */
	View.OnClickListener mBtnAddPasswordListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Same request ID 50 as the lock row but a different mode argument (0 instead of 1).
			showPassword(OptionActivity.this, 50, 0, "", "", null);		
		}
	};
	
	/** PUSH 버튼 */
	View.OnClickListener mBtnPushListener = new View.OnClickListener() {
		public void onClick(View view) {
			mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_PUSH_SETUP);
		}
	};

	/** 약관 버튼 */
	View.OnClickListener mBtnTermListener = new View.OnClickListener() {
		public void onClick(View view) {
			mThisHandler.sendEmptyMessage(HND_REQUEST_TERMS);
		}
	};

	/** 버전정보 버튼 */
	View.OnClickListener mBtnVersionListener = new View.OnClickListener() {
		public void onClick(View view) {
			mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_VERSION_INFO);	
		}
	};

	/** 가이드 버튼 */
	View.OnClickListener mBtnGuideListener = new View.OnClickListener() {
		public void onClick(View view) {
			mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_GUIDE);	
		}
	};

	/** 조회내역 버튼 */
	View.OnClickListener mBtnLocationHistoryListener = new View.OnClickListener() {
		public void onClick(View view) {
			mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_LOCATION_HISTORY);	
		}
	};
	
	/** 위치등록내역 버튼 */
	View.OnClickListener mBtnLocationViewHistoryListener = new View.OnClickListener() {
		public void onClick(View view) {
			mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_LOCATION_VIEW_HISTORY);	
		}
	};

	/** 서비스 데이터 초기화 */
	View.OnClickListener mAppInitListener = new View.OnClickListener() {
		public void onClick(View view) {
			final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_option_caution),
					getString(R.string.msg_option_caution_app_reset));
			// The confirm button posts the reset message and then dismisses the dialog. The reset
			// itself runs later on the handler.
			View.OnClickListener listener = new View.OnClickListener() {
				public void onClick(View v) {
					mThisHandler.sendEmptyMessage(HND_INIT_SERVICE_DATA);
					popupDlg.getDialog().dismiss();
				}
			};
			
			popupDlg.createDialog2Button(OptionActivity.this, true, null,listener);
		}
	};
	
	/** 상품  버튼 */
	View.OnClickListener mBtnProductInfoListener = new View.OnClickListener() {
		public void onClick(View view) {
			Logger.infoLogWriter("mBtnProductInfoListener !!!!!!!");
			mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_PRODUCT_INFO);
		}
	};

	/** 자동 로그인 체크박스 */
	CompoundButton.OnCheckedChangeListener mChAutologinListener = new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			// Swaps the right-hand drawable between the selected and normal check box images to
			// show the state.
			if (isChecked) {
				Drawable img = getResources().getDrawable(R.drawable.cbox_sel);
				mChAutoLogin.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
			} else {
				Drawable img = getResources().getDrawable(R.drawable.cbox_nor);
				mChAutoLogin.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
			}			
			// 자동 로그인 설정
			mUserDataMgr.setAutoLogin(isChecked);
			mUserDataMgr.setLoginStatus(true);			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every view is bound and filled in before super.onCreate runs at the end of this method.
		setContentView(R.layout.main_option_main);
		mBtnLogOut = (Button) findViewById(R.id.main_option_btn_logout);
		mTvLogOut = (TextView) findViewById(R.id.main_option_tv_logout);
		mChAutoLogin = (CheckBox) findViewById(R.id.main_option_ch_auto_login);
		
		mBtnLock = (Button) findViewById(R.id.main_option_btn_lock_preference);
		mTvLock = (TextView) findViewById(R.id.main_option_tv_lock_preference);
		
		mBtnAddPassword = (Button) findViewById(R.id.main_option_btn_add_password); // 새로운 비밀번호
		mTvAddPassword = (TextView) findViewById(R.id.main_option_tv_add_password);

		mBtnPush = (Button) findViewById(R.id.main_option_btn_push);
		mBtnTerm = (Button) findViewById(R.id.main_option_btn_term);
		mTvTerm = (TextView) findViewById(R.id.main_option_tv_term);
		mTvVersionInfo = (TextView) findViewById(R.id.main_option_tv_version_info);
		
		mTvInit = (TextView) findViewById(R.id.main_option_init );
		mBtnInit = (Button) findViewById(R.id.main_option_btn_init);
		
		mTvProduct = (TextView) findViewById(R.id.main_option_product );
		mBtnProduct = (Button) findViewById(R.id.main_option_btn_product);

		mLayoutLock = (FrameLayout) findViewById(R.id.main_option_layout_lock_preference);
		mLayoutPassword = (FrameLayout) findViewById(R.id.main_option_layout_add_password);
		mLayoutPush = (FrameLayout) findViewById(R.id.main_option_layout_push);
		mLayoutTerm = (FrameLayout) findViewById(R.id.main_option_layout_term);
		mLayoutVersion = (FrameLayout) findViewById(R.id.main_option_layout_version);
		mLayoutGuide = (FrameLayout) findViewById(R.id.main_option_layout_guide);
		mLayoutLocationHistory = (FrameLayout) findViewById(R.id.main_option_layout_location_history);
		mLayoutLocationViewHistory = (FrameLayout) findViewById(R.id.main_option_layout_location_view_history);
		mLayoutCommentMng = (FrameLayout) findViewById(R.id.main_option_layout_comment_mng);
		// Each row attaches the same listener to its button, frame and, where present, its label,
		// so a tap anywhere on the row acts the same.
		mBtnLogOut.setOnClickListener(mBtnLogOutListener);
		mChAutoLogin.setOnCheckedChangeListener(mChAutologinListener);
		
		mBtnLock.setOnClickListener(mBtnLockListener);
		mLayoutLock.setOnClickListener(mBtnLockListener);
		mTvLock.setOnClickListener(mBtnLockListener);

		
		mBtnAddPassword.setOnClickListener(mBtnAddPasswordListener);
		mLayoutPassword.setOnClickListener(mBtnAddPasswordListener);
		mTvAddPassword.setOnClickListener(mBtnAddPasswordListener);
		
		mBtnPush.setOnClickListener(mBtnPushListener); 
		mLayoutPush.setOnClickListener(mBtnPushListener);

		mBtnTerm.setOnClickListener(mBtnTermListener);
		mLayoutTerm.setOnClickListener(mBtnTermListener);
		mTvTerm.setOnClickListener(mBtnTermListener);

		mTvInit.setOnClickListener(mAppInitListener);
		mBtnInit.setOnClickListener(mAppInitListener);
		
		mTvProduct.setOnClickListener(mBtnProductInfoListener);
		mBtnProduct.setOnClickListener(mBtnProductInfoListener);
		
		// The comment-management row reuses the product info listener and opens the same screen.
		mLayoutCommentMng.setOnClickListener(mBtnProductInfoListener);

		mLayoutVersion.setOnClickListener(mBtnVersionListener);
		mLayoutGuide.setOnClickListener(mBtnGuideListener);
		mLayoutLocationHistory.setOnClickListener(mBtnLocationHistoryListener);
		mLayoutLocationViewHistory.setOnClickListener(mBtnLocationViewHistoryListener);

		mNoticeEventDbControl = new NoticeEventDatabaseController(this);
		mParent = (ActivityGroupActivity) getParent();
				
		// Shows the installed version next to the server's latest version, in the form "현재 <local>
		// / 최신 <server>".
		mTvVersionInfo.setText("현재 "+mAppMgr.getVersionName()+" / 최신 "+mAppMgr.getServerVersionName());
		mTvLogOut.setText(mUserDataMgr.getUserID());
		mBtnLogOut.setText("로그아웃");
		// The listener is already attached, so it fires only if this call changes the state. With
		// auto login stored as true and the box unchecked, it re-saves true and sets the login
		// status. With false it does not fire, and the drawable stays as the layout defines it.
		mChAutoLogin.setChecked(mUserDataMgr.isAutoLogin());
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();				
	}

	@Override
	protected void onResume() {
		/* 이전 화면에서 보낸 데이터 체크 */
		Intent intent = getIntent();
		// After the first resume the intent has been cleared to null, so this check is what keeps
		// later resumes safe.
		if (intent != null) {
			Bundle extras = intent.getBundleExtra("activityData");
			if (extras != null) {
				Microlog.Debug("ACTIVITY_BUNDLE_DATA is not null");
			} else {
				Microlog.Debug("ACTIVITY_BUNDLE_DATA is null");
			}
		}
		
		// 이 화면으로 전달된 Intent를 삭제한다
		setIntent(null);
		// Tears down the cached notice and push-setup sub-views, so they are rebuilt fresh the
		// next time they open.
		AppDefinition.SubActivityInfo.destroyActivityView("OptionNoticeActivity");
		AppDefinition.SubActivityInfo.destroyActivityView("OptionPushSetupActivity");

		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 결과 처리 작업
		case 151:

			// Only a successful result that carries data is handled. A missing passwordRequestID
			// becomes -1 and falls through.
			if (resultCode == RESULT_OK && null != data) 
			{
				int passwordRequestID = data.getIntExtra("passwordRequestID", -1);

				switch (passwordRequestID) {
				// ID 50 is the one the lock and add-password rows pass to showPassword. Success
				// opens lock setup.
				case 50:
					mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_LOCK_SETUP);
					break;
				}
			}
			break;
		}			
	}
	
	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		// Returns true only for request codes handled here (just 103). Every other code returns
		// false.
		boolean ret = true;

		ResponseParcel message = (ResponseParcel) bundle.getParcelable("responseMessage");
		Map<String, ArrayList<String>> dataResources = message.getDataResources();
		switch (trCode) {

		case 103:
			// The shared agreement list is cleared first, so repeated terms requests do not pile
			// up duplicates.
			IActivityCommon.getAgreementItems().clear();
			// The row count comes from the termsSeq list. The no, title, contents and agreeFlg
			// lists must have at least that many entries, or get(i) throws. For example, three
			// termsSeq entries give three AgreementItems built from indexes 0 to 2, each value
			// trimmed.
			int cnt = dataResources.get("termsSeq").size();
			for (int i = 0; i < cnt; i++) 
			{					
				String no = dataResources.get("no").get(i).trim();
				String termsSeq = dataResources.get("termsSeq").get(i).trim();
				String title = dataResources.get("title").get(i).trim();
				String contents = dataResources.get("contents").get(i).trim();
				String agreeFlg = dataResources.get("agreeFlg").get(i).trim();

				IActivityCommon.getAgreementItems().add( new DynamicLayoutManager.AgreementItem(no, termsSeq, title, contents, agreeFlg) );
			}

			// The terms screen opens only after the list is filled, through the handler, which
			// also hides the loading indicator.
			mThisHandler.sendEmptyMessage(HND_GOTO_OPTION_TERMS);					
			break;

		default:
			ret = false;
		}

		return ret;
	}

	@Override
	protected void handlingPasswordReturn(int passwordRequestID, int passwordRtnVal) {
	}

	@Override
	public void showAppletProgress(boolean bProgress) {
	}

	@Override
	public String getImplClassName() {
		// Returns the NAME constant, "OptionActivity".
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle bundle) {
		return false;
	}

	public NoticeEventDatabaseController getNoticeDbControl() {
		return mNoticeEventDbControl;
	}

	/**
	 * Returns false at the first locked card, and true when no card is locked or the list is
	 * empty. Despite its name, the local variable locked is only ever true here and means all
	 * unlocked.
	 */
	protected boolean checkAllCardUnlocked() 
	{
		ArrayList<CreditcardItem> cardArray = CardItemManager.getInstance(this).getCreditcardItemList(null);

		boolean locked = true;

		for (CreditcardItem card : cardArray) 
		{
			if (card.isLock() == true) {
				return false;
			}
		}

		return locked;
	}
	
	public static int getReceivedEventCnt()
	{
		return mReceivedEventCnt;
	}
	
	public static int getReceivedNoticeCnt()
	{
		return mReceivedNoticeCnt;
	}
	
    private void deleteUserData() {
        // Deletes the app database file. A failed delete only shows a toast, and the reset goes
        // on.
        File dbFile = getDatabasePath("bridedex.db");
        if ( dbFile.delete() ) {
		} else {
			Toast.makeText(OptionActivity.this, "DB파일 삭제 실패", Toast.LENGTH_SHORT).show();
		}
		
		// Resets the user data and clears the NFC USIM membership both on the ApplicationManager
		// singleton and on mAppMgr.
		UserDataManager.reset();
		ApplicationManager localApplicationManager = ApplicationManager.getInstance(); 
		localApplicationManager.setNfcUsimMembership(null);  
		mAppMgr.setNfcUsimMembership(null);  
    } 
	
	@Override
	public void completeMembershipIssue(boolean bResult, String msg) {
		
	}

	@Override
	public void completeMembershipDelete(boolean bResult) {
		// Success wipes local data and shows the restart popup. Failure keeps all data and only
		// reports the error.
		if ( bResult ) {
			deleteUserData();
			restartPopup();
		} else {
			membershipDeleteFailPopup();
		}
	}

	private void restartPopup() {
		// Hides the loading indicator started by HND_INIT_SERVICE_DATA.
		showLoading(OptionActivity.this, false);
		final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_info),
				getString(R.string.msg_option_reset_end));
		View.OnClickListener listener = new View.OnClickListener() {

			public void onClick(View view) {
				popupDlg.getDialog().dismiss();
				appFinish(OptionActivity.this);
			}
		};

		// The button and cancel both dismiss the dialog and end the app, so there is no way back
		// into the wiped session.
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				popupDlg.getDialog().dismiss();
				appFinish(OptionActivity.this);
			}
		};
		
		popupDlg.createDialog(OptionActivity.this, false, listener, cancelListener);
	}	
	
	private void membershipDeleteFailPopup() {
		// Hides the loading indicator. The confirm button only dismisses the popup, and the user
		// stays on this screen with data intact.
		showLoading(OptionActivity.this, false);
		final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_option_membership_remove_error),
				getResources().getString(R.string.membership_delete_fail));
		final View.OnClickListener listener = new View.OnClickListener() {
			
			public void onClick(View view) {
				popupDlg.getDialog().dismiss();
			}
		};
		popupDlg.createDialog2Button(OptionActivity.this,false, null, listener);
	}		
}
