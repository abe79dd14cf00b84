/*
 * Runs the app's intro screen and decides where it goes next: a pushed in-app view, a screen
 * chosen by NFC tag data, or a startup sequence that ends at the activity resolved for id 148. The
 * startup sequence starts in onResume with request 101. Its reply feeds checkAppVersion, then
 * checkUsimStatusAndStartService, then checkNFCDeviceProc, which polls every 500 ms until the
 * smart card callback arrives. That leads to requests 105 and 113, whose replies handlingSequence
 * turns into saved card files and image downloads. The splash flag, the image countdown and the
 * callback retry counter are fields shared between these steps and the delayed runnables posted on
 * the splash view. Static helpers keep push timestamps in the default shared preferences.
 */
package com.bridedex.walletapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridedex.walletapp.coupon.CouponActivity;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.FileManager;
import com.bridedex.walletapp.manager.IImageManagerCallback;
import com.bridedex.walletapp.manager.ImageManager;
import com.bridedex.walletapp.order.OrderMainActivity;
import com.bridedex.walletapp.order.OrderSTouchTagEventActivity;
import com.bridedex.walletapp.order.OrderShoppingActivity;
import com.bridedex.walletapp.product.ProductActivity;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.UsimCreditcardInfo;
import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.NetErrorReceiver;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.nfc.NfcController;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@SuppressLint("NewApi")
public class IntroActivity extends IActivityCommon implements IImageManagerCallback
{	
	/**
	 * Only checkReceivedFromUsimAndSendCreditDownload advances the counter; both polling methods
	 * stop once it exceeds this value, because they compare with <=.
	 */
	private final int		MAX_RETRY_USIM_CHECK_CNT		= 50; ///< retries at 500ms intervals
	/**
	 * Request code for the NFC settings screen; onActivityResult matches it to run the NFC check
	 * again.
	 */
	private final int		NFC_SETTINGS_ACTIVITY_ID		= 1;
	/**
	 * FLAG_CREDITCARD and FLAG_POINTCARD are bits that checkProvisioningVersion ORs together, so
	 * needing both gives 3.
	 */
	private final int		FLAG_CREDITCARD					= 1;
	private final int		FLAG_POINTCARD					= 2;
	/**
	 * Modes for gotoLoginActivity, which only tells NOT_NFC_MODE_LOGIN apart; NFC_MODE_LOGIN and
	 * WAIT_NFC_MODE_LOGIN take the same waiting branch.
	 */
	private final int		NOT_NFC_MODE_LOGIN				= 1;
	private final int		NFC_MODE_LOGIN					= 2;
	private final int		WAIT_NFC_MODE_LOGIN				= 3;
	
	/**
	 * Each of these keys is set to true in the bundle forwarded as "activityData", marking which
	 * parsePayloadData branch launched the target screen.
	 */
	public static final String KEY_NFC_INTRO                = "isIntroIntent";
	public static final String KEY_NFC_ORDER_MAIN_INTRO     = "isOrderMainIntroIntent";
	public static final String KEY_NFC_PRODUCT_INTRO        = "isProductIntroIntent";
	public static final String KEY_NFC_FOOD_INTRO           = "isFoodIntroIntent";
	public static final String KEY_NFC_STOUCH_EVENT_INTRO           = "isSTouchEventIntroIntent";
	
	/**
	 * Returned by getImplClassName and compared with the root activity's name before the next
	 * screen is started.
	 */
	public static final String		NAME				= "IntroActivity";
	
	/**
	 * Supplies the USIM credit card list, which saveCreditcardProvisionData prunes and the AID
	 * request builders join.
	 */
	private CardItemManager				mCardMgr		= null;
	private LinearLayout				mAppletProgress	= null;
	private AnimationDrawableCallback	mSplashAni		= null;
	
	/**
	 * Raised by the splash callback; in the NFC modes gotoLoginActivity waits for it before
	 * leaving.
	 */
	private boolean						mIsFirstSplahsEnd				= false;
	/**
	 * Set to the number of cards in reply 113 and lowered once for each saved image; reaching zero
	 * marks the card data download as done.
	 */
	private int							mCreditCardImageForDownloadCnt	= 0;
	/**
	 * Retry count for the wait on the smart card callback; it is reset to zero when the callback
	 * arrives with no cards.
	 */
	private int							mDonotReceivdSmartcardCallbackCnt		= 0;
	
	private ImageView mIntroSplah;

	private NfcController nfcController = null;

	private NetErrorReceiver mNetErrorReceiver;
	
	/**
	 * Set in onCreate when a pushed view should be shown instead of the startup sequence; onResume
	 * reads it once and clears it.
	 */
	private boolean	isFinish	= false;
	/**
	 * Taken from the "extraPushType" extra; onResume pushes view 64 for 3 and view 54 for any
	 * other value.
	 */
	private int		pushType	= 0;
	
	/**
	 * Raised just before AppUtilInstall, so the next onResume checks the agent again and shows the
	 * result dialog.
	 */
	private boolean isSEIOAgentAPKCheck = false;	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{			
		// The redirect checks only run while the activity group instance exists.
		if( ActivityGroupActivity._inst != null )
		{
			// A new special coupon with a stored push time skips all setup, so neither the
			// receiver nor the animation exists on this path. onDestroy's null check covers that
			// case.
			if( CouponActivity.checkNewSpecialCoupon( this ) && !getNowTimePushSpecialCoupon( this ).isEmpty() )
			{
				isFinish = true;
				
				super.onCreate( savedInstanceState );
				
				return;
			}
			
			pushType = getIntent().getIntExtra( "extraPushType", 0 );
			
			// Push type 3 also marks a redirect but, unlike the coupon case, still runs the full
			// setup below.
			isFinish = (pushType == 3) ? true : false;
		}
		
		AppInit( this );

		// Clears the order flags that onBackPressed reads to decide between exiting and resetting.
		mUserDataMgr.initStartOrderPayment();
		mUserDataMgr.initStartOrderTicket();
		
		/*Smart Touch Event 시작 관련 플래그 초기화*/
		mUserDataMgr.initStartSTouchEvent();

		
		// The same controller instance serves onResume and onNewIntent when they read the tag
		// data.
		nfcController = NfcController.getInstance();

		AppUtility.setActivityBackground(this, 1.0F);

		mNetErrorReceiver = new NetErrorReceiver(this);
		// This receiver is unregistered in onDestroy whenever it was registered here.
		registerReceiver(mNetErrorReceiver, new IntentFilter("com.bridedex.walletapp.net.response.error"));

		setContentView( R.layout.r_intro );

		mCardMgr = CardItemManager.getInstance( this );
		
        mIntroSplah = ( ImageView )findViewById( R.id.main_intro_splash );
		mAppletProgress = ( LinearLayout )findViewById( R.id.applet_progressLayout );

        // The override raises mIsFirstSplahsEnd, which unblocks the NFC-mode branch of
        // gotoLoginActivity.
        mSplashAni = new AnimationDrawableCallback( ( AnimationDrawable )getResources().getDrawable( R.drawable.anim_intro ) )
        {
        	@Override
        	void onAnimationFinish()
        	{
        		mIsFirstSplahsEnd = true;
        	}
        };

        mIntroSplah.setBackgroundDrawable( mSplashAni );

        // Makes the splash animation loop; it only starts playing in onWindowFocusChanged.
        mSplashAni.setOneShot( false );

		super.onCreate( savedInstanceState );
	}

	@Override
	protected void onDestroy()
	{
		if( mNetErrorReceiver != null )
		{
			unregisterReceiver( mNetErrorReceiver );
			mNetErrorReceiver = null;
			
			// The animation is stopped inside this check because it is created only on the same
			// path that registers the receiver.
			mSplashAni.stop();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		if( isFinish )
		{
			isFinish = false;
			
			// Coupon redirects leave pushType at its value from onCreate, for example 0, and so
			// land here with push type 2 and view 54.
			if( pushType != 3 )
			{
				Bundle data = new Bundle();
				data.putInt( "extraPushType", 2 );
	
				ActivityGroupActivity._inst.clearHistory();
				ActivityGroupActivity._inst.onPushView( 54, data );
				
				finish();
			}
			else if( pushType == 3 )
			{
				Bundle data = new Bundle();
				data.putInt( "extraPushType", 3 );
				
				ActivityGroupActivity._inst.clearHistory();
				ActivityGroupActivity._inst.onPushView( 64, data );
				
				finish();
			}
		}
		else
		{
			// Normal start. A result of 0 or 1 from nfcActionProc means tag data to dispatch, as
			// in onNewIntent; any other value starts request 101.
			Intent intent = getIntent();
			
			if( intent != null )
			{			
				int rtn = nfcController.nfcActionProc( this, getIntent() );

				if( rtn != 0 && rtn != 1 )
				{
					// Runs AppInit again if the network operator object is missing, before it is
					// used to build request 101.
					if( mNetOperator == null )
						AppInit( this );
					
					Microlog.Info("INSERT NORMAL - onResume()", "IntroActivity");
					addNetTask( 101, mNetOperator.getStartServiceSS001() );
					
					startNetTask();
				}
				else
				{
					// The tag data is dispatched and this screen closes without running the
					// startup sequence.
					parsePayloadData( this, nfcController.getReadedData(), nfcController.getPayloadData(), nfcController.getPayloadString() );
					
					setIntent( null );
					finish();
				}	
			}
	
			// Clearing the intent makes getIntent return null, so a later onResume does not
			// process the same tag or start request 101 again.
			setIntent( null );
		}
		
		// Runs after returning from the agent install started in checkUsimStatusAndStartService. A
		// missing or outdated agent leads to login without NFC, and a good one resumes the NFC
		// check; both wait for the user to dismiss the dialog.
		if( isSEIOAgentAPKCheck )
		{
			isSEIOAgentAPKCheck = false;
			
			if( ! SEUtility.isInstalledSeioAgent( this ) || SEUtility.isNeedUpgradeSEIOAgent( this, 1, 4 ) )
			{
				final DialogPopup popupDlg = new DialogPopup( getString(R.string.seservice_apk_install_error_title), getString(R.string.seservice_apk_install_error_msg));
				popupDlg.createDialog( this, false, new View.OnClickListener()
				{
					@Override
					public void onClick( View paramView)
					{
						popupDlg.getDialog().dismiss();
						
						gotoLoginActivity(NOT_NFC_MODE_LOGIN);
					}
				},
				new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel( DialogInterface paramDialogInterface)
					{
						popupDlg.getDialog().dismiss();
						
						gotoLoginActivity(NOT_NFC_MODE_LOGIN);
					}
				} );
			}
			else
			{
				final DialogPopup popupDlg = new DialogPopup( getString(R.string.seservice_apk_install_success_title), getString(R.string.seservice_apk_install_success_msg) );
				popupDlg.createDialog( this, false, new View.OnClickListener()
				{
					@Override
					public void onClick( View paramView)
					{
						popupDlg.getDialog().dismiss();
						
						checkNFCDeviceProc();
					}
				},
				new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel( DialogInterface paramDialogInterface)
					{
						popupDlg.getDialog().dismiss();
						
						checkNFCDeviceProc();
					}
				} );
			}
		}
		
		super.onResume();
	}

	@Override
	protected void onNewIntent( Intent intent )
	{
		// Only results 0 and 1 are handled; any other result leaves this screen running without
		// starting the startup sequence.
		int rtn = nfcController.nfcActionProc( this, intent );
		
		// pushType is updated from each new intent, but onResume only reads it while isFinish is
		// set.
		pushType = intent.getIntExtra( "extraPushType", 0 );
		
		if( rtn == 0 || rtn == 1 )
		{
			Microlog.Info("INSERT NFC ACTION - onNewIntent()", "IntroActivity");
			parsePayloadData( this, nfcController.getReadedData(), nfcController.getPayloadData(), nfcController.getPayloadString() );
			
			setIntent( null );

			finish();
		}
		
		super.onNewIntent( intent );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		switch( requestCode )
		{
			// The check runs again whatever resultCode is, so the NFC prompt comes back if NFC is
			// still off.
			case NFC_SETTINGS_ACTIVITY_ID:
				checkNFCDeviceProc();
				break;
		}
		
		super.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	public void onBackPressed()
	{
		// With no order in progress the app exits. Otherwise both order flags are cleared, and
		// super.onBackPressed runs in both cases.
		if( mUserDataMgr.isStartOrderPayment() != true && mUserDataMgr.isStartOrderTicket() != true )
		{
			appFinish( this );
		}
		else
		{
			mUserDataMgr.setStartOrderPayment( false );
			mUserDataMgr.setStartOrderTicket( false );
		}
		
		super.onBackPressed();
	}

    @Override
    public void onWindowFocusChanged( boolean hasFocus )
    {
        // The animation is started on every focus change, both gain and loss.
        mSplashAni.start();

        super.onWindowFocusChanged( hasFocus );
    }

	/**
	 * Dispatches tag data and returns a type code that this file's callers ignore. A null bundle
	 * means the first format, whose type comes from parseReceipt1St; a bundle selects a branch by
	 * "nfcFormatType". Case 2 keeps the initial 6 and other unknown types return 2.
	 */
	public static int parsePayloadData( Context context, Bundle bundle, byte[] payload, String strPayload )
	{
		int rtnType = 6;
		
		if( bundle == null )					// 1차 NFC Format Type
		{
			Microlog.Debug( "1차 NFC FORMAT" );
			
			rtnType = IActivityCommon.parseReceipt1St( context, payload, strPayload );
		}
		else									// 2차 NFC Format Type
		{	
			Microlog.Debug( "2차 NFC FORMAT" );
			
			int nNfcType = bundle.getInt( "nfcFormatType" );
			
			Logger.infoLogWriter("nNfcType >>>>>> " + nNfcType );
			
			switch( nNfcType )
			{
				case 1:
					// Skips the first six payload bytes, so a 20-byte payload passes 14 bytes; the
					// parse result is dropped and 5 is returned.
					byte[] tranData = Arrays.copyOfRange( payload, 6, payload.length );
					IActivityCommon.parseReceipt1St( context, tranData, strPayload );
					
					rtnType = 5;
					break;
				case 5:
					
					// Clears stopLoadingWhenFinish on the intro activity before handing off, as do
					// cases 7, 8, 20 and 10 below.
					if( context instanceof IntroActivity )
					{
						IntroActivity IActivity = (IntroActivity)context;
						
						IActivity.stopLoadingWhenFinish = false;
					}
	            	bundle.putBoolean( KEY_NFC_FOOD_INTRO, true );
					
					Intent i = new Intent( context, OrderShoppingActivity.class );
					i.putExtra( "activityData", bundle );
					// NEW_TASK with CLEAR_TASK replaces the whole existing task with the target,
					// here and in cases 7, 8 and 10.
					i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
					context.startActivity( i );
					
					rtnType = 8;
					break;
				case 7:
	            	
					if( context instanceof IntroActivity )
					{
						IntroActivity IActivity = (IntroActivity)context;
						
						IActivity.stopLoadingWhenFinish = false;
					}
	            	bundle.putBoolean( KEY_NFC_INTRO, true );
					
					Intent couponIntent = new Intent( context,  CouponActivity.class);							
					couponIntent.putExtra("activityData", bundle);
					couponIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
					context.startActivity( couponIntent );	
					
					rtnType = 7;
					break;
				case 8:
	            	
					if( context instanceof IntroActivity )
					{
						IntroActivity IActivity = (IntroActivity)context;
						
						IActivity.stopLoadingWhenFinish = false;
					}
	            	bundle.putBoolean( KEY_NFC_ORDER_MAIN_INTRO, true );
					
					Intent orderMainIntent = new Intent( context,  OrderMainActivity.class );							
					orderMainIntent.putExtra( "activityData", bundle );
					orderMainIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
					context.startActivity( orderMainIntent );	
					
					rtnType = 9;
					break;
				case 20:
	            	
					if( context instanceof IntroActivity )
					{
						IntroActivity IActivity = (IntroActivity)context;
						
						IActivity.stopLoadingWhenFinish = false;
					}
					
					Logger.infoLogWriter( "인트로 >>>>> " + bundle.getString( "goodsNo", "" ) );
					
	            	bundle.putBoolean( KEY_NFC_PRODUCT_INTRO, true );
					
					Intent productIntent = new Intent( context,  ProductActivity.class );							
					productIntent.putExtra( "activityData", bundle );
					productIntent.putExtra( "productType", bundle.getString( "goodsType", "" ) );
					productIntent.putExtra( "productNo", bundle.getString( "goodsNo", "" ) );
					// Unlike the other branches, the product screen uses SINGLE_TOP with NEW_TASK
					// and leaves the task in place; missing goods fields are passed as "".
					productIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
					context.startActivity( productIntent );	
					
					rtnType = 20;
					break;					
					
					/* Smart Touch Event 연동*/
				case 10:
	            	
					if( context instanceof IntroActivity )
					{
						IntroActivity IActivity = (IntroActivity)context;
						
						IActivity.stopLoadingWhenFinish = false;
					}
	            	bundle.putBoolean( KEY_NFC_STOUCH_EVENT_INTRO, true );
					
					Intent stouchEventIntent = new Intent( context,  OrderSTouchTagEventActivity.class );							
					stouchEventIntent.putExtra( "activityData", bundle );
					stouchEventIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
					context.startActivity( stouchEventIntent );	
					
					rtnType = 10;
					break;						
				case 2:
					Intent dialogIntent = new Intent( context, DialogActivity.class );
					dialogIntent.putExtra( "dialogType", 4 );
					dialogIntent.putExtra( "standalone", true );
					dialogIntent.putExtra( "goodsCd", bundle.getString( "goodsNo", "" ) );
					
					context.startActivity( dialogIntent );
					
					( ( Activity )context ).finish();
					break;
				default:
					rtnType = 2;
					break;
			}
		}
		
		return rtnType;
	}
	
	public static void setNowTimePushSpecialCoupon( Context context, boolean isNew )
	{
		// Stores the current time as "yyyyMMddhh", or "" when isNew is false. onCreate treats any
		// non-empty value as a pending special coupon push; commit writes synchronously.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = pref.edit();
		
		String strDateTime = "";
		
		if( isNew )
			strDateTime = DateUtility.getNowDateTime( "yyyyMMddhh" );
		
		editor.putString("pushTimeSpecialCoupon", strDateTime);
		editor.commit();
	}
	
	/**
	 * Returns "" when nothing has been stored, which onCreate treats as no pending push.
	 */
	public static String getNowTimePushSpecialCoupon( Context context )
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( context );
		String strDateTime = pref.getString("pushTimeSpecialCoupon", "");

		return strDateTime;
	}
	
	/**
	 * Same scheme as the special coupon helpers, under the "pushTimeVoucher" key.
	 */
	public static void setNowTimePushVoucher( Context context, boolean isNew )
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		
		String strDateTime = "";
		
		if( isNew )
			strDateTime = DateUtility.getNowDateTime( "yyyyMMddhh" );
		
		editor.putString( "pushTimeVoucher", strDateTime );
		editor.commit();
	}

	public static String getNowTimePushVoucher( Context context )
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( context );
		String strDateTime = pref.getString( "pushTimeVoucher", "" );

		return strDateTime;
	}
	
	/**
	 * A device without NFC logs in without NFC. With NFC hardware that is switched off, a
	 * two-button dialog offers the settings screen (result handled in onActivityResult) or login
	 * without NFC. With NFC on, it starts applet work 3 and begins polling for the smart card
	 * callback.
	 */
	private void checkNFCDeviceProc()
	{
		if( mAppMgr.isNfcDevice() == false )
		{
			gotoLoginActivity( NOT_NFC_MODE_LOGIN );			
		}
		else
		{
			if( mAppMgr.isNfcSupportedDevice( true ) == false )
			{
				final DialogPopup popupDlg = new DialogPopup( getString( R.string.msg_login_notify ), getString( R.string.msg_login_turn_on_nfc ) );
				popupDlg.createDialog2Button( this, true, getString( R.string.dialog_btn_cancel ), getString( R.string.dialog_btn_ok ), new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						popupDlg.getDialog().dismiss();
						startActivityForResult( mAppMgr.getNfcSettingsIntent( IntroActivity.this ), NFC_SETTINGS_ACTIVITY_ID );
					}
				},
				new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						popupDlg.getDialog().dismiss();
						gotoLoginActivity( NOT_NFC_MODE_LOGIN );
					}
				}, false );
			}
			else
			{
				mMembership.doWork( _mtouchAppletCallback, 3 );
				
				checkReceivedFromUsimAndSendCreditDownload();
			}
		}
	}
	
	/**
	 * Compares the local version, split on dots, with the server version read from characters 0, 2
	 * and 4, which expects a form such as "1.4.7". The three ifs form an ordered comparison; for
	 * example local "1.3.9" against server "1.4.0" trips the second test. The local version must
	 * have at least three numeric parts.
	 */
	private void checkAppVersion( String data, String forciblyInstall )
	{
		String[] appVersion = mAppMgr.getVersionName().split( "\\." );
		int appVersion1 = Integer.parseInt( appVersion[0] );
		int appVersion2 = Integer.parseInt( appVersion[1] );
		int appVersion3 = Integer.parseInt( appVersion[2] );
		
		int serverVersion1 = Integer.parseInt( data.substring( 0, 1 ) );
		int serverVersion2 = Integer.parseInt( data.substring( 2, 3 ) );
		int serverVersion3 = Integer.parseInt( data.substring( 4, 5 ) );
		
		boolean isUpdate = false;

		mAppMgr.setServerVersionName( data.toString() );
		
		if( appVersion1 < serverVersion1 )
		{
			isUpdate = true;
		}
		
		if( appVersion1 == serverVersion1 && appVersion2 < serverVersion2 )
		{
			isUpdate = true;
		}
		
		if( appVersion1 == serverVersion1 && appVersion2 == serverVersion2 && appVersion3 < serverVersion3 )
		{
			isUpdate = true;
		}

		if( isUpdate)
		{
			// When an update is found, the stored cookie and password are cleared before the
			// dialog is shown.
			mUserDataMgr.setCookie( null );
			mUserDataMgr.setUserPassword( "" );
			
			String strTitle = getResources().getText( R.string.version_title ).toString();
			String strMessage;
			
			// A mandatory flag of "Y" (any case) makes cancel or any key exit the app; otherwise
			// they close the dialog and continue the startup.
			if( forciblyInstall.equalsIgnoreCase( "Y" ) )
			{
				mUserDataMgr.setmMandatoryFlag( true );
				strMessage = getResources().getText( R.string.version_mandatory_msg ).toString();
			}
			else
			{
				mUserDataMgr.setmMandatoryFlag( false );
				strMessage = getResources().getText( R.string.version_normal_msg ).toString();
			}
			
			final DialogPopup popup = new DialogPopup( strTitle, strMessage );
			popup.createDialog2Button( this, true, "취소", new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					if( mUserDataMgr.ismMandatoryFlag() )
					{
						appFinish( IntroActivity.this );
					}
					else
					{
						popup.getDialog().dismiss();
						
						checkUsimStatusAndStartService();
					}
				}
			}, "", new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// This button opens the market page and exits the app whether or not the
					// update is mandatory.
					mAppMgr.goDownloadPageToMarket( "com.bridedex.walletapp" );
					
					appFinish( IntroActivity.this );
				}
			}, new DialogInterface.OnKeyListener()
			{	
				@Override
				public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
				{
					if( mUserDataMgr.ismMandatoryFlag() )
					{
						appFinish( IntroActivity.this );
					}
					else
					{
						popup.getDialog().dismiss();
						
						checkUsimStatusAndStartService();
					}
					
					return true;
				}
			} );
			
		}
		else
		{
			checkUsimStatusAndStartService();
		}
	}
	
	private void checkUsimStatusAndStartService()
	{
		// Only one operator name continues toward the NFC path; any other name goes straight to
		// login without NFC.
		if( mAppMgr.getNetworkOperatorName().equalsIgnoreCase( "SKT" ) == true )
		{
			if( SEUtility.isInstalledSeioAgent( this ) && !SEUtility.isNeedUpgradeSEIOAgent( this, 1, 4 ) ) 
				checkNFCDeviceProc();
			else
			{
				isSEIOAgentAPKCheck = true;
				
				// The install result is checked in onResume through isSEIOAgentAPKCheck, so the
				// startup sequence pauses here.
				AppUtilInstall( this );
			}
		}
		else
		{
			gotoLoginActivity( NOT_NFC_MODE_LOGIN );
		}
	}
	
	/**
	 * Compares the versions as integers, so both strings must parse. A missing stored version sets
	 * the flag and stores the server value at once; a newer server version only sets the flag. For
	 * example, stored credit "3" against server "5" and equal point versions returns 1.
	 */
	private int checkProvisioningVersion( String creditcardVersion, String pointcardVersion )
	{
		int updateFlags = 0;
		
		Microlog.Info( "Provision version check\n\t\tCredit card ver : %s\n\t\tPoint card ver : %s\n", creditcardVersion, pointcardVersion );
		
		String mem_credit_ver = mAppMgr.getCreditcardVersion();
		
		if( mem_credit_ver == null )
		{
			updateFlags |= FLAG_CREDITCARD;
			mAppMgr.setCreditcardVersion( creditcardVersion );
		}
		else
		{
			if( Integer.parseInt( creditcardVersion ) > Integer.parseInt( mem_credit_ver ) )
				updateFlags |= FLAG_CREDITCARD;
			else
			{	// 카드 provisioning 데이터 다운로드가 끝나지 않았으면 다시 받는다.
				// Credit card data is requested again while a previous image download never
				// reached zero; point cards have no such check.
				if( mAppMgr.isCreditcardDataDownloadDone() == false )
					updateFlags |= FLAG_CREDITCARD;
			}
		}
		
		String mem_point_ver = mAppMgr.getPointcardVersion();
		
		if( mem_point_ver == null )
		{
			updateFlags |= FLAG_POINTCARD;
			mAppMgr.setPointcardVersion( pointcardVersion );
		}
		else
		{
			if( Integer.parseInt( pointcardVersion ) > Integer.parseInt( mem_point_ver ) )
				updateFlags |= FLAG_POINTCARD;
		}
		
		return updateFlags;
	}

	/**
	 * The lists in map are parallel per card index i ("aid", "cardName", "useInfo",
	 * "allianceType", "images"). "width" and "url" are one flat list over all cards, walked by the
	 * running index j; each list must hold at least as many entries as the loops read.
	 */
	private void saveCreditcardProvisionData( Map<String, ArrayList<String>> map ) throws IOException, FileNotFoundException
	{
		mCreditCardImageForDownloadCnt = map.get( "creditCard" ).size();
			
		ArrayList<UsimCreditcardInfo> removeList = new ArrayList<UsimCreditcardInfo>();		
		ArrayList<UsimCreditcardInfo> list = mCardMgr.getUsimCreditcardInfoList();
		
		// Removes from the card manager's list every USIM card whose AID, compared
		// case-insensitively, is missing from the reply.
		for( UsimCreditcardInfo ucard : list )
		{
			boolean bMatch = false;
			
			for( int i = 0 ; i < mCreditCardImageForDownloadCnt ; ++i )
			{
				if( ucard.getAid().equalsIgnoreCase( map.get( "aid" ).get( i ) ) )
				{
					bMatch = true;
					
					break;
				}
			}
			
			if( bMatch == false )
			{
				Microlog.Debug( "Remove card : %s", ucard.getAid() );
				removeList.add( ucard );
			}
			else
			{
				Microlog.Debug( "Keep card : %s", ucard.getAid() );
			}
		}
		
		for( UsimCreditcardInfo ucard : removeList )
			list.remove( ucard );

		if( mCreditCardImageForDownloadCnt > 0 )
		{
			FileManager manager = FileManager.getInstance();

			ImageManager mImageMgr = ImageManager.getInstance( this );
			
			manager.getSaveInternalDirectory( 1048576L );

			int j = 0;
			
			for( int i = 0 ; i < mCreditCardImageForDownloadCnt ; ++i )
			{
				String aid = map.get( "aid" ).get( i );
				
				// Writes one "<aid>.pro" file per card holding cardName|useInfo|allianceType.
				FileOutputStream fos = manager.getFileOutputStreamInternal( this, aid + ".pro" );

				StringBuffer sb = new StringBuffer();
				sb.append( map.get( "cardName" ).get( i ) )
					.append( "|" )
					.append( map.get( "useInfo" ).get( i ) )
					.append( "|" )
					.append( map.get( "allianceType" ).get( i ) );
				
				fos.write( String.valueOf(sb).getBytes() );
				fos.close();
				
				Microlog.Debug( "CARD AID\n\t\tCardname : %s\n\t\tUseInfo : %s\n\t\tAllianceType : %s", map.get( "cardName" ).get( i ), map.get( "useInfo" ).get( i ), map.get( "allianceType" ).get( i ) );
				
				String size = map.get( "images" ).get( i );
				
				int iSize = Integer.parseInt(size);
				
				boolean bDownFlag = false;
				
				// Steps j through this card's images; only the first image whose width is within
				// 400–450 is requested, tagged with its j and the card AID. For example, with
				// counts 2 and 3, card 0 uses j 0–1 and card 1 uses j 2–4.
				for( int k = 0 ; k < iSize ; ++k )
				{
					String imgWidth = map.get( "width" ).get( j );
					int width = Integer.parseInt( imgWidth );
					
					if( width >= 400 && width <= 450 )
					{
						if( !bDownFlag )
						{
							String url = map.get( "url" ).get( j );
							Microlog.Debug( "CARD Image URL [%d] (%s)", j, url );
							
							mImageMgr.getUrlImageServiceType1( this, url, j, aid );

							bDownFlag = true;
						}
					}
					
					j++;
				}
			}
		}
	}
	
	private void checkReceivedFromUsimAndSendCreditDownload()
	{
		// Once the callback has arrived, the card AIDs are joined with commas, such as "A1,B2".
		// Any AID not yet saved is recorded and sends request 113 directly; otherwise request 105
		// goes out with an operator code of "1", "2" or "3".
		if( _smartcardCallback.isReceived() )
		{
			boolean bAddNewCard = false;
			String aids = "";
			int index = 0;
			
			ArrayList<UsimCreditcardInfo> usims = mCardMgr.getUsimCreditcardInfoList();
			
			if( usims.size() > 0 )
			{
				for( UsimCreditcardInfo usim : usims )
				{
					if( mUserDataMgr.getSavedAid( usim.getAid() ) == false )
					{
						bAddNewCard = true;
						
						mUserDataMgr.setSaveAid( usim.getAid() );
					}
					
					if( index > 0 )
						aids += "," + usim.getAid();
					else
						aids += usim.getAid();
					
					index++;
				}

				Microlog.Debug( "CARD PARAM ADIS : %s", aids );
				
				if( bAddNewCard == true )
				{
					addNetTask( 113, mNetOperator.getStartServiceSS013(aids) );
				}
				else
				{
					String mno = "1";
					
					if( mAppMgr.getNetworkOperatorName().equalsIgnoreCase( "KT" ) )
						mno = "2";
					else if( mAppMgr.getNetworkOperatorName().equalsIgnoreCase( "LGU" ) )
						mno = "3";
					
					addNetTask( 105, mNetOperator.getStartServiceSS005(mno) );
				}
				
				startNetTask();
			}
			else
			{
				// With no USIM cards the counter is reset and login proceeds in NFC mode.
				mDonotReceivdSmartcardCallbackCnt = 0;
				
				gotoLoginActivity( NFC_MODE_LOGIN );
			}
		}
		else
		{	
			Microlog.Debug( "SmartcardIOCallback(checkReceivedFromUsimAndSendCreditDownload)을 받지 못해서 대기합니다. (%d)", mDonotReceivdSmartcardCallbackCnt );

			// Polls every 500 ms on the splash view. A connection error sets the counter to the
			// maximum, so the next state-0 or state-3 increment passes the limit and shows the
			// error dialog. State 2 stops polling without scheduling another check, and other
			// states retry without counting.
			if( mDonotReceivdSmartcardCallbackCnt <= MAX_RETRY_USIM_CHECK_CNT )
			{
				/* step-1. connect 오류 시 재시도 횟수를 최대치로 설정 */
				if( _mtouchAppletCallback.isErrorConnected() )
				{
			    	mDonotReceivdSmartcardCallbackCnt = MAX_RETRY_USIM_CHECK_CNT;
					
			    	_mtouchAppletCallback.errorSmartCardService( false );
				}
				
				/* step-2. on~Callback 미 호출 상황 시 무한 루프에 빠지는 현상 처리 */
				if( _mtouchAppletCallback.isSmartcardCallbackState() == 0 || _mtouchAppletCallback.isSmartcardCallbackState() == 3 )
				{
					mDonotReceivdSmartcardCallbackCnt++;
				}
				else if( _mtouchAppletCallback.isSmartcardCallbackState() == 2 )
				{
					return;
				}
				
				mIntroSplah.postDelayed( new Runnable()
				{
					@Override
					public void run()
					{
						checkReceivedFromUsimAndSendCreditDownload();
					}
				}, 500 );
			}
			else
			{
				final DialogPopup popupDlg = new DialogPopup( getString( R.string.msg_login_error_smartcardservice ), getString( R.string.msg_login_error_smartcardservice_detail2 ) );
				// Every way out of the dialog (either button or any key) stops the USIM service
				// and logs in without NFC.
				popupDlg.createDialog2Button( this, false, "", new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						popupDlg.getDialog().dismiss();
						
						stopUsimService();

                        gotoLoginActivity( NOT_NFC_MODE_LOGIN );
					}
				}, "", new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						popupDlg.getDialog().dismiss();
						
						stopUsimService();

                        gotoLoginActivity( NOT_NFC_MODE_LOGIN );
					}
				}, new DialogInterface.OnKeyListener()
				{	
					@Override
					public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
					{
						popupDlg.getDialog().dismiss();
						
						stopUsimService();

                        gotoLoginActivity( NOT_NFC_MODE_LOGIN );

                        return true;
					}
				} );
			}
		}
	}

	private void gotoLoginActivity( int mode )
	{
		// 113 and the last card image both lead here. The first call that finishes this activity
		// ends the rest.
		if( isFinishing() )
			return;

		// Without NFC, an empty card list goes to the callback before the next screen starts, and
		// only if this screen is the root; the activity finishes either way.
		if( mode == NOT_NFC_MODE_LOGIN )
		{
			if( IActivityCommon.mRootActitivty.getImplClassName().equalsIgnoreCase( IntroActivity.NAME ) )
			{
				_smartcardCallback.getMobileCard( new ArrayList<UsimCreditcardInfo>() );
				
				startActivity( AppDefinition.ActivityInfo.getNextActivityIntent( getApplicationContext(), 148, null ) );
			}
			
			finish();
		}
		else
		{	
			// The NFC modes first wait for the splash flag, then for the callback, rechecking
			// every 500 ms. The counter is only read here, so the wait ends early only if polling
			// has already passed the limit.
			if( !mIsFirstSplahsEnd )
			{
				Microlog.Debug( "Splash ani 처리가 끝나지 않아 대기 합니다." );
				
				 mIntroSplah.postDelayed( new Runnable()
                 {
                     @Override
                     public void run()
                     {
                    	 gotoLoginActivity( WAIT_NFC_MODE_LOGIN );
                     }
                 }, 500 );
			}
			else
			{
				if( _smartcardCallback.isReceived() )
				{
					Microlog.Debug( "IntroActivity::gotoLoginActivity():else" );
					
					if( IActivityCommon.mRootActitivty.getImplClassName().equalsIgnoreCase( IntroActivity.NAME ) )
					{
						Microlog.Debug( "IntroActivity::gotoLoginActivity():IntroActivity.NAME" );
						
						startActivity( AppDefinition.ActivityInfo.getNextActivityIntent( getApplicationContext(), 148, null ) );
					}
					
					finish();
				}
				else
				{	
					Microlog.Debug( "SmartcardIOCallback(gotoLoginActivity) 처리가 끝나지 않아 대기 합니다. (%d)", mDonotReceivdSmartcardCallbackCnt );
					
					if( mDonotReceivdSmartcardCallbackCnt <= MAX_RETRY_USIM_CHECK_CNT )
					{
						 mIntroSplah.postDelayed( new Runnable()
	                     {
	                         @Override
	                         public void run()
	                         {
	                        	 gotoLoginActivity( WAIT_NFC_MODE_LOGIN );
	                         }
	                     }, 500 );
					}
					else
					{
						Microlog.Debug( "SmartcardIOCallback TimeOut >> To LoginActivity" );
						
						if( IActivityCommon.mRootActitivty.getImplClassName().equalsIgnoreCase( IntroActivity.NAME ) )
						{
							Microlog.Debug( "IntroActivity::gotoLoginActivity():IntroActivity.NAME" );
							
							startActivity( AppDefinition.ActivityInfo.getNextActivityIntent( getApplicationContext(), 148, null ) );
						}
						
						finish();
					}
				}
			}
		}
	}
	
	@Override
	protected boolean handlingSequence( int trCode, Bundle bundle )
	{
		boolean handled = true;
		// Every handled reply is read as a map of string lists; codes 101, 105 and 113 take the
		// first value of the fields they need.
		ResponseParcel response = ( ResponseParcel )bundle.getParcelable( "responseMessage" );
		Map<String, ArrayList<String>> map = response.getDataResources();
		
		switch( trCode )
		{
			case 101:
				Microlog.Debug( "TagFilterSS001.TR_CODE IN" );

				// Both fields are trimmed before checkAppVersion reads fixed character positions.
				checkAppVersion( map.get( "appVersion" ).get( 0 ).trim(), map.get( "mandatoryFlg" ).get( 0 ).trim() );
				
				break;
			case 105:
			{
				int updateFlags = checkProvisioningVersion( map.get( "creditCardInfoVer" ).get( 0 ), map.get( "pointCardInfoVer" ).get( 0 ) );
				
				// Only the credit card flag leads to a request. A point-card-only result
				// (flags == 2) sends nothing and goes on to login, as no update does.
				if( ( updateFlags & FLAG_CREDITCARD ) == FLAG_CREDITCARD )
				{
					if( ( updateFlags & FLAG_CREDITCARD ) == FLAG_CREDITCARD )
					{
						String aids = "";
						int index = 0;
						
						ArrayList<UsimCreditcardInfo> usims = mCardMgr.getUsimCreditcardInfoList();
						
						// Request 113 is sent only when at least one USIM card exists to list.
						if( usims.size() > 0 )
						{
							for( UsimCreditcardInfo usim : usims )
							{
								if( index > 0 )
									aids += "," + usim.getAid();
								else
									aids += usim.getAid();
								
								index++;
							}

							Microlog.Info( "CARD PARAM AIDS : %s", aids );
							
							addNetTask( 113, mNetOperator.getStartServiceSS013(aids) );
							
							startNetTask();
						}
					}
				}
				else
				{
					gotoLoginActivity( WAIT_NFC_MODE_LOGIN );
				}
				
				break;
			}
			case 113:
			{
				try
				{
					// The next screen is entered here right after the requests are queued, not
					// after the images arrive. successMakeImage may call gotoLoginActivity again
					// later, which then does nothing once this activity is finishing.
					saveCreditcardProvisionData( map );

					gotoLoginActivity( WAIT_NFC_MODE_LOGIN );
				}
				catch( FileNotFoundException e )
				{
					// On a write failure a toast is shown and this screen stays open; no next step
					// is taken.
					Microlog.Error( "FileNotFoundException saveCreditcardProvisionData()\n\t\t%s", e.getMessage() );
					
					Toast.makeText( this, "FileNotFoundException saveCreditcardProvisionData()", Toast.LENGTH_SHORT ).show();
				}
				catch( IOException e )
				{
					Microlog.Error( "IOException saveCreditcardProvisionData()\n\t\t%s", e.getMessage() );
					
					Toast.makeText( this, "IOException saveCreditcardProvisionData()", Toast.LENGTH_SHORT ).show();
				}
				
				break;
			}
			default:
				// Any other code returns false.
				handled = false;
				break;
		}
		
		return handled;
	}
	
	@Override
	protected void handlingPasswordReturn( int passwordId, int passwordRtnVal )
	{
		
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean backPrevState( Bundle bundle )
	{
		return false;
	}

	@Override
	public void showAppletProgress( boolean bShow )
	{
		// GONE removes the progress layout from the layout pass, not just from view.
		if( bShow )
		{
			mAppletProgress.setVisibility( View.VISIBLE );
		}
		else
		{
			mAppletProgress.setVisibility( View.GONE );
		}
	}

	@Override
	public String getImplClassName()
	{
		return IntroActivity.NAME;
	}

	@Override
	public void successMakeImage( Bitmap images, int id , String identy )
	{
		ImageManager imageMgr = ImageManager.getInstance( this );
		// Saves each image under identy, which saveCreditcardProvisionData sets to the card AID.
		imageMgr.saveImageService( this, images, identy );

		mCreditCardImageForDownloadCnt--;

		// With three cards requested, the third success marks the data as downloaded, so
		// checkProvisioningVersion stops flagging credit cards on later starts.
		if( mCreditCardImageForDownloadCnt == 0 )
		{
			mAppMgr.setCreditcardDataDownloadDone( true );
			
			gotoLoginActivity( WAIT_NFC_MODE_LOGIN );
		}
	}

	@Override
	public void successSaveImage()
	{
		return;
	}

	@Override
	public void failMakeImage( String message , int id, String identy )
	{
		// The countdown is not lowered on failure, so the data is not marked done and the next
		// start requests credit card data again.
		Microlog.Error( "failMakeImage(%s, %d, %s)", message, id, identy );
		
		return;
	}

	@Override
	public void failSaveImage( String message )
	{
		Microlog.Error( "failSaveImage(%s)", message );
		
		return;
	}	
}
