/*
 * Tracks a store's waiting orders in the background and alerts the user when one is called. When
 * started with company, store and login extras, it broadcasts a request for the day's order list,
 * and the network layer answers through "net.response" broadcasts routed by transaction code. Code
 * 139 fills mPagerList and starts a polling thread. Each status request, sent by that thread or by
 * the alarm set on screen-off, gets a 146 answer that opens detail screens, vibrates, drops
 * finished entries and sends a confirm request. checkOverTime prunes expired or used entries, and
 * the service stops itself once the list is empty.
 */
package com.bridedex.walletapp.order;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;

import com.bridedex.walletapp.Manifest;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderPagerService extends Service {
	
	/**
	 * Sent by detail screens with a "detailPageID" string and a "detailPageOpen" boolean, so the
	 * service can track which details are already showing.
	 */
	public static final String ACTION_PAGER_DETAIL_OPEN_CLOSE = "com.bridedex.walletapp.pager.detail";
	/**
	 * Carries "orderNo" and "cornerNo" extras; the matching entry is flagged as used and then
	 * dropped by the next checkOverTime pass.
	 */
	public static final String ACTION_COMPLETE_WAITING_TICKET = "com.bridedex.walletapp.complete.waitingticket";
	
	// 폴링 타임
	private final int PAGER_POLLING_TIME = 30000; 
		
	// 임계치 Over Time ( 15분 ) 
	private final long PAGER_OVER_TIME = 900000; 
	
	// 스레드
	private Thread mThread = null;
	
	// 회사코드
	private String mCompanyCd = "";
	
	// 매장코드
	private String mStoreCd = "";
	
	// 사용자 ID
	private static String mUserID = "";
	
	// 사용자 비밀번호 
	private static String mUserPassword = "";
	
	// 페이저 list (the polling thread's expiry check and the main thread's responses both change it)
	private CopyOnWriteArrayList<OrderPagerItem> mPagerList = new CopyOnWriteArrayList<OrderPagerItem>();
	
	// 페이저 상세보기 오픈된 항목
	private ArrayList<String> mOpenDetailList = new ArrayList<String>();
	
	// 페이저 list 접수 여부
	private boolean mReceiveOrderList = false;
	
	// 화면 잠금 여부
	private boolean isScreenLock = false;
		
	// 알람 매니저
	private AlarmManager mAlarmManager = null;
		
	// 예약된 알람 인텐트
	private PendingIntent mAlarmPendingIntent = null;
		
	// WakeLock
	private PowerManager.WakeLock wakeLock = null;
	
	// KeyguardLock
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	
	/**
	 * Handles four actions: network responses, detail open/close reports, used-order reports and
	 * screen-off.
	 */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String sAction = intent.getAction();
			
			// Network responses are told apart only by the "trCode" inside the parcel; the action
			// string is compared case-insensitively.
			if (sAction.equalsIgnoreCase("com.bridedex.walletapp.net.response")) {
				Bundle routeBundle = intent.getExtras();
				String sRtnCode = routeBundle.getString("rtnCode");
				ResponseParcel responseParcel = (ResponseParcel) routeBundle.getParcelable("responseMessage");
				int errorCode = routeBundle.getInt("errorCode");
				int errorMsgId = routeBundle.getInt("errorMsgId");	
				Bundle outPutBundle = routeBundle.getBundle("outState");				

				// A response without a return code is only logged by the else branch below and
				// otherwise ignored.
				if (sRtnCode != null && !sRtnCode.isEmpty()) {
					if (responseParcel == null) {
						Microlog.Error("Net REV_RESPONSE_PARCEL is NULL.");
						// A return code without a parcel is treated as fatal: the exception
						// escapes onReceive.
						throw new RuntimeException("Net REV_RESPONSE_PARCEL is NULL.");
					}
					
					int trCode = responseParcel.getTrCode();
											
					// data 처리					
					Map<String, ArrayList<String>> outPutMap = responseParcel.getDataResources();
					
					switch (trCode) {
					case 139: // 날짜별 페이저 리스트 조회
					{
						Microlog.Debug("OrderPagerService::onReceive : TagFilterSS039 ");
						
						// 날짜별 페이저 리스트 데이터가 없으면 return			
						if (outPutMap.get("orderNo").size() == 0){
							// Returning on an empty list leaves mReceiveOrderList false, so a
							// later 139 response can still fill the list.
							break;
						}
						
						// 중복 호출 체크
						if(mReceiveOrderList)
							break;
						
						// orderlist 받았으므로 true
						mReceiveOrderList = true;	
						
						// 접수된 페이저 정보가 기존의 페이저 정보와 다를 경우, 페이저 정보 갱신한다.
						boolean isInsert = true;
						
						// Duplicates are checked only against entries that existed before this
						// response. Two identical rows in one response are not compared with each
						// other.
						ArrayList<OrderPagerItem> tempPagerList = new ArrayList<OrderPagerItem>();
						tempPagerList.addAll(mPagerList);	
						
						Microlog.Debug("OrderPagerService::onReceive : receive size : %d ", outPutMap.get("orderNo").size());
						
						// Only rows whose useFlg is not "Y" become entries. orderStartTime is
						// stored as the entry's order time, which checkOverTime later parses as
						// "yyyyMMdd HH:mm:ss".
						for (int i = 0; i < outPutMap.get("orderNo").size(); i++) {
							// 사용여부가 N 경우만 페이저 리스트에 담는다.
							if (!outPutMap.get("useFlg").get(i).equalsIgnoreCase("Y")) {
								isInsert = true;
								
								if (tempPagerList.size() > 0) {
									for (OrderPagerItem item : tempPagerList) {
										// An entry is identified by the pair of order number and
										// corner number, not by the order number alone.
										if (item.getOrderNo().equals(outPutMap.get("orderNo").get(i)) && item.getCornerNo().equals(outPutMap.get("cornerNo").get(i))) {
											isInsert = false;
											break;
										}
									}
								}
							
								if (isInsert) {
									// mPagerList에 추가한다.									
									mPagerList.add(new OrderPagerItem(outPutMap.get("orderStartTime").get(i), outPutMap.get("orderNo").get(i), mCompanyCd, mStoreCd, outPutMap.get("cornerNo").get(i)));								
								}
							}
						}
					
						Microlog.Debug("OrderPagerService::onReceive : mPagerList size : %d ", mPagerList.size());
						
						// 페이저 동작시작
						// mThread 생성
						startThread();
					}
					break;
					
					case 146: // 페이저 정보 조회
					{
						Microlog.Debug("OrderPagerService::onReceive : TagFilterSS046");
						
						// 알람매니저가 있으면 동작한다. 
						if( mAlarmManager != null ) {
							// This runs only after screen-off has created the alarm. In that state
							// the 146 response drives the expiry check, and the service ends here
							// if the list has emptied.
							checkOverTime();
							
							// 리스트에 정보가 없으면 종료한다. 
							if( mPagerList.size() == 0) {
								stopSelf();
								break;
							}
						}
						
						// 정상응답 시
						if (errorCode == 0 && errorMsgId == 200) {
							// Return Code
							if ("0000".equalsIgnoreCase(sRtnCode)) {

								// 페이저 확인 요청 보낼 페이저 리스트 정보 담는다.
								ArrayList<OrderPagerItem> confirmMenuList = new ArrayList<OrderPagerItem>();
																
								// 삭제할 페이저 리스트 정보
								ArrayList<OrderPagerItem> deleteList = new ArrayList<OrderPagerItem>();
								
								// Set when a detail screen is opened or an entry is finished; it
								// triggers a single list-refresh broadcast after the loop.
								boolean isDelete = false; 
								
								// Every row in the response is added to the confirm list below,
								// whether or not it matched an entry.
								for( int i=0 ; i < outPutMap.get("orderNo").size(); i++) {
									// 리스트에서 삭제할 페이저를 찾기위해.
									String orderNo = outPutMap.get("orderNo").get(i);
									String cornerNo = outPutMap.get("cornerNo").get(i);
									String useFlg = outPutMap.get("useFlg").get(i);
									String selectYn = outPutMap.get("selectYn").get(i);
									
									// Uses the same key format the detail screens report. For
									// example, order "12" and corner "3" give "123".
									String detailPageID = orderNo + cornerNo;
									
									// Iterating the copy-on-write list reads a snapshot, so
									// removals elsewhere do not disturb this loop.
									for (OrderPagerItem item : mPagerList) {
										if (item.getOrderNo().equals(orderNo) && item.getCornerNo().equals(cornerNo)) {
											// useFlg "N" with selectYn "N" means the order was
											// called. A detail screen opens unless one is already
											// showing, and the vibration alert fires in both
											// cases.
											if (useFlg.equalsIgnoreCase("N")) {
												if (selectYn.equalsIgnoreCase("N")) {
													if (!mOpenDetailList.contains(detailPageID)) {
														Microlog.Debug("OrderPagerService::onReceive : TagFilterSS046 mOpenDetail Page : %d ", detailPageID);
														Intent intentDetail = new Intent(getApplicationContext(), OrderWaitingNumberTicketDetailActivity.class);
														// NEW_TASK is needed to start an activity from a
														// service context. MULTIPLE_TASK allows several
														// detail screens at once.
														intentDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK); 						
														intentDetail.putExtra("companyCd", mCompanyCd);
														intentDetail.putExtra("storeCd", mStoreCd);
														intentDetail.putExtra("conerNo", item.getCornerNo());
														// The detail screen receives today's date, not the
														// entry's stored order time.
														intentDetail.putExtra("orderTime", DateUtility.getNowDateTime("yyyyMMdd"));												
														intentDetail.putExtra("number", item.getOrderNo());
														intentDetail.putExtra("fromPager", true);
														startActivity(intentDetail);	
														isDelete = true;
													}
													
													// Besides vibrating, this cancels any screen-off
													// alarm, so only the polling thread keeps requesting
													// status afterwards.
													notifyReceivePager();
												}
											} else {
												// A useFlg other than "N" means the order is
												// finished. It is only queued here and removed after
												// the loop.
												isDelete = true;
												deleteList.add(item);
											}
										}
									}															
									// 페이저 확인 요청 보낼  list 담는다. 
									confirmMenuList.add( new OrderPagerItem( DateUtility.getNowDateTime("yyyyMMdd"),
											outPutMap.get("orderNo").get(i), mCompanyCd, mStoreCd, outPutMap.get("cornerNo").get(i)));
								}
								
								// Removal uses the item objects taken from mPagerList itself.
								// Because OrderPagerItem defines no equals, this works by
								// identity.
								if (isDelete) {
									// 주문 리스트 갱신 요청										
									sendBroadcast(new Intent("com.bridedex.wallet.order.refreshlist"));
								}
								
								// 리스트 삭제
								for (OrderPagerItem item : deleteList) {
									mPagerList.remove(item);
								}
								
								deleteList.clear();
								
								 // 페이저 리스트 정보가 없으면 페이저 종료한다.
								if (mPagerList.size() == 0)
									stopSelf();
								
								// 페이저 확인 요청한다.	
								requestPagerConfirm(confirmMenuList);
							} else {
								// ID/PWD 인증오류 로그인 시도
								if (sRtnCode.equals("4010")) {
									// Return code 4010 is treated as an authentication failure.
									// The pager request is re-sent with the stored credentials,
									// but only when both are non-blank.
									Microlog.Debug("OrderPagerService::onReceive : TagFilterSS046 : mUserID = %s", mUserID);
									if( mUserID.trim().length()>=1 && mUserPassword.trim().length()>=1 ) {
										// 페이저 요청 브로드 케스트를 보낸다.
										Intent intentRt =new Intent(OrderPagerReceiver.ACTION_REQUEST_PAGER);		
										// Limits the request to this app's own receivers.
										intentRt.setPackage(getPackageName());
										intentRt.putExtra("loginID", mUserID);
										intentRt.putExtra("loginPw", mUserPassword);
										intentRt.putExtra("companyCd", mCompanyCd);
										intentRt.putExtra("storeCd", mStoreCd);							
										sendBroadcast(intentRt);
									}																	
								}
							}

						} else {
							// A transport-level failure, meaning errorCode is not 0 or errorMsgId
							// is not 200.
							Microlog.Debug("OrderPagerService::onReceive : TagFilterSS046 : Connection Error!!!!");
							
							// 요청 타임아웃
							if (errorMsgId == 408) {
								// Status 408, a request timeout, shows an error popup directly
								// instead of forwarding the failure.
								AppUtility.errorShowPopupActivity(getApplicationContext(), getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_communication), false, false, null);
							}							
							else{								
								// 기타오류(네트워크 미접속등) BroadCast
								Intent intentError = new Intent("com.bridedex.walletapp.net.response.error");
								// Other failures are re-broadcast with their codes and the
								// original outState bundle, so another listener can report them.
								intentError.putExtra("trCode", trCode);
								intentError.putExtra("errorCode", errorCode);
								intentError.putExtra("errorMsgId", errorMsgId);
								intentError.putExtra("rtnCode", sRtnCode);
								intentError.putExtra("outState", outPutBundle);
								sendBroadcast(intentError);																				
							}
						}
					}
					break;
					
					case 147: // 페이저 확인 요청
					{
						// The confirm response is only logged and changes no state.
						Microlog.Debug("OrderPagerService::onReceive : TagFilterSS047 ");
					}
					break;
					
					}
				} else {	
					// Reached when the return code is null or empty.
					Microlog.Error("Net REV_RETURN_CODE is NULL.");
				}					
			} else if(sAction.equalsIgnoreCase(OrderPagerService.ACTION_PAGER_DETAIL_OPEN_CLOSE) ) {
				// 페이저 상세 Open 된 항목 체크
				if( mOpenDetailList != null ) {
					// 페이지 아이디 
					String detailPageId = intent.getStringExtra("detailPageID");	
									
					// A missing extra counts as a close.
					boolean isDetailOpen = intent.getBooleanExtra("detailPageOpen", false);
					if(isDetailOpen) 	{	
						Microlog.Debug("OrderPagerService::onReceive : DETAIL OPEN!!!!!!! ");
						mOpenDetailList.add(detailPageId);
					} else {
						Microlog.Debug("OrderPagerService::onReceive : DETAIL CLOSE!!!!!!! ");
						// ArrayList.remove drops one occurrence, so an ID added by two opens needs
						// two closes to be cleared.
						mOpenDetailList.remove(detailPageId);
					}					
				}
			} else if(sAction.equalsIgnoreCase(OrderPagerService.ACTION_COMPLETE_WAITING_TICKET) ) {						
				// 페이저 리스트 사용여부 처리
				if( intent.getStringExtra("orderNo") != null ) {
					// Only the used flag is set here; checkOverTime does the removal later.
					for( OrderPagerItem item : mPagerList ) {
						if( item.getOrderNo().equals(intent.getStringExtra("orderNo")) && item.getCornerNo().equals(intent.getStringExtra("cornerNo")) ){
							item.setIsUse(true);
						}
					}
				}
			} else if(sAction.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF) ) {	
				// Screen-off is the only trigger for the alarm-based polling, which can wake the
				// device while the thread may be suspended.
				Microlog.Debug("OrderPagerService::onReceive : ACTION_SCREEN_OFF ");
										
				// 페이저 리스트가 있다면 알람매니저를 생성해서 페이저 폴링을 시작한다. 
				if( mPagerList.size() > 0 ) {
					// 페이저 정보 요청 send
					Intent intentRt =new Intent(OrderPagerReceiver.ACTION_REQUEST_PAGER);						
					intentRt.putExtra("companyCd", mCompanyCd);
					intentRt.putExtra("storeCd", mStoreCd);
					// FLAG_UPDATE_CURRENT with request code 0 reuses any earlier pending intent
					// and replaces its extras with the current codes.
					mAlarmPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentRt, PendingIntent.FLAG_UPDATE_CURRENT);
					
					mAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					// The first alarm fires immediately and then every 30 s with RTC_WAKEUP. It
					// repeats until notifyReceivePager or onDestroy cancels it.
					mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), PAGER_POLLING_TIME, mAlarmPendingIntent);
				}
			}
		}
	};

	@Override
	public void onCreate() {
		Microlog.Debug("OrderPagerService::onCreate");
		super.onCreate();	
		
		// BroadCast Receiver 등록
		IntentFilter intentFilter = new IntentFilter("com.bridedex.walletapp.net.response");
		intentFilter.addAction(ACTION_PAGER_DETAIL_OPEN_CLOSE);
		intentFilter.addAction(ACTION_COMPLETE_WAITING_TICKET);		
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);	
		// On API 33 and later the receiver is registered as not exported; older versions use the
		// permission form below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Only the system and senders holding the app's own signature permission reach the receiver.
			registerReceiver(mBroadcastReceiver, intentFilter, Manifest.permission.C2D_MESSAGE, null);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Microlog.Debug("OrderPagerService::onStartCommand");
		super.onStartCommand(intent, flags, startId);

		// A null intent leaves the previous codes and credentials in place.
		if (intent != null) {			
			mCompanyCd = intent.getStringExtra("companyCd");
			mStoreCd = intent.getStringExtra("storeCd");
			mUserID = intent.getStringExtra("userId");
			mUserPassword = intent.getStringExtra("password");	
		}
				
		// 날짜별 페이저 리스트 조회
		mReceiveOrderList = false;		
		Intent intentRt =new Intent(OrderPagerReceiver.ACTION_REQUEST_ORDERLIST);		
		intentRt.putExtra("companyCd", mCompanyCd);
		intentRt.putExtra("storeCd", mStoreCd); 
		sendBroadcast(intentRt);
								
	    // If the process is killed, the system restarts the service with the last intent, which
	    // repeats the order-list request.
	    return START_REDELIVER_INTENT; 
	}

	/**
	 * mThread 생성
	 */
	private void startThread() {
		Microlog.Debug("OrderPagerService::startThread()");
		// Guards against a second polling thread. mThread is cleared only in onDestroy, so a
		// finished thread is not replaced by a new one.
		if( mThread == null ) {
			mThread = new Thread("SmartOrderPagerService thread") {
				boolean isDone = false;

				@Override
				public void run() {
					// The loop ends when the list empties or when onDestroy clears mThread.
					while( ! isDone && mThread != null ) {
						try {
							// 폴링시간 지정
							Thread.sleep(PAGER_POLLING_TIME);
						} catch (InterruptedException e) {
							Microlog.Error(e);
						}
						
						// Runs on the polling thread; any resulting dialog is posted to
						// mDialogHandler rather than shown here.
						checkOverTime();
						
						// 리스트를 확인하여 리스트가 없을 경우 스레드 종료한다. 						
						Microlog.Debug("OrderPagerService::thread >> mPagerList size : %d ", mPagerList.size());
						
						if (mPagerList.size() > 0) {
							// 페이저 정보 요청 send
							Intent intent = new Intent(OrderPagerReceiver.ACTION_REQUEST_PAGER);						
							intent.putExtra("companyCd", mCompanyCd);
							intent.putExtra("storeCd", mStoreCd);
							sendBroadcast(intent);
						} else {
							// An empty list ends the loop, and the service then stops itself.
							isDone = true;
						}
					}								
					
					Microlog.Debug("OrderPagerService::onStartCommand:stopService");
					stopSelf();
				}	
			};
					
			mThread.start();	
		}
	}
	
	/**
	 * <pre>
	 * 임계치 타임체크
	 * </pre>
	 */
	private void checkOverTime(){
		// Works on a copy so entries can be removed from mPagerList while iterating.
		ArrayList<OrderPagerItem> tempPagerList = new ArrayList<OrderPagerItem>();
		tempPagerList.addAll(mPagerList);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date currentTime = new Date();		
		
		boolean isRemove = false;
		
		for (OrderPagerItem item : tempPagerList) {
			
			try {
				// Dots are stripped before parsing. For example, an entry from 20 minutes ago
				// gives 1,200,000 ms, which exceeds 900,000, so it is removed.
				currentTime = format.parse(item.getOrderDt().replace(".",""));
				        				
				if(System.currentTimeMillis() - currentTime.getTime() > PAGER_OVER_TIME ){
					// 임계치 초과
					isRemove = true;
					mPagerList.remove(item);
					Microlog.Debug("OrderPagerService::checkOverTime : mOrderNo : %s ", item.mOrderNo);
				}else{
					// 페이저 대기번호 선택된 항목이면 삭제하고 더 이상 임계치 체크하지 않는다.
					if( item.getIsUse() )
						mPagerList.remove(item);
				}				
			} catch (ParseException e) {
				// An unparsable time keeps the entry, and it is retried on every later pass.
				e.printStackTrace();
			}			
		}
		if(isRemove){
			// One dialog per pass, however many entries expired.
			mDialogHandler.sendEmptyMessage(0);
		}	
	}
	
	/**
	 * 페이저 정보 Dialog
	 */
	@SuppressLint("HandlerLeak")
	private Handler mDialogHandler = new Handler() {          
		  
		  @Override  
		  public void handleMessage(Message msg) {   
		  
		   super.handleMessage(msg); 		   
		  
		   // The user is buzzed and the screen woken before the dialog opens.
		   notifyReceivePager(); 
		   
		   Intent intent = new Intent(getApplicationContext(), DialogActivity.class);
		   // dialogType 10 selects which dialog DialogActivity shows.
		   intent.putExtra("dialogType", 10);
		   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);    
           // Sent immediately through a one-shot PendingIntent. CLEAR_TOP and SINGLE_TOP reuse an
           // existing DialogActivity at the top instead of stacking another.
           PendingIntent pIntent =
        		   PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);                  
           try {
        	   pIntent.send();
           } catch (PendingIntent.CanceledException e) {
        	   e.printStackTrace();
           }	       
		 }  		
    };
    
    /**
     * 	<pre>
     *	페이저 수신 알림 (화면 켜기 및 진동)
     *	</pre>
     */ 
    private void notifyReceivePager( ) {
    	 
		 // 알람해제
		 if (mAlarmManager != null) {
			 // Cancelling here stops screen-off polling once the user has been alerted.
			 mAlarmManager.cancel(mAlarmPendingIntent);
			 mAlarmManager = null;
		 }
		
		
		 // Created once and reused on every alert.
		 if (wakeLock == null) {
			 PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			 // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
			 wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP 
					 | PowerManager.FULL_WAKE_LOCK, "S WALLET");
		 }
		
		 // The timeout releases the lock after 1000 ms, so no explicit release is needed after an
		 // alert.
		 wakeLock.acquire(1000);
		
		 // 3초 진동, 1초 멈춤, 3초 진동
		 Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		 // The first value is a 50 ms delay before the pattern starts, and -1 means the pattern
		 // plays once without repeating.
		 long[] pattern = {50, 3000, 1000, 3000};
		 vibe.vibrate(pattern, -1);
    }

	@Override
	public void onDestroy() {		
		Microlog.Debug("OrderPagerService::onDestroy");
		// Emptying the list also makes a still-running poll loop end on its next check.
		mPagerList.clear();
		unregisterReceiver(mBroadcastReceiver);
		
		if(mThread != null){
			mThread.interrupt();
			mThread = null;
		}
		
		if(mAlarmManager != null){
			mAlarmManager.cancel(mAlarmPendingIntent);
			mAlarmManager = null;
		}
		
		// A timed lock that has already expired is not held, so it is skipped here.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
				
		if(isScreenLock){		
	    	mKeyguardLock.reenableKeyguard();
    	 	isScreenLock = false;
		}
				
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	/**
	 * 페이저 확인 요청
	 * @param confirmMenuList
	 */
	private void requestPagerConfirm( ArrayList<OrderPagerItem> confirmMenuList) {
		// 페이저 확인 요청 send
		if( confirmMenuList.size() > 0) {
			// Builds two parallel comma-joined strings. For example, orders "101" and "102" with
			// corners "1" and "2" give "101,102" and "1,2".
			String confirmOrderNo = "";
			String confirmCornerNo = "";
			for( OrderPagerItem item : confirmMenuList ) {
				if( confirmOrderNo.length() == 0) {
					confirmOrderNo = item.getOrderNo();
					confirmCornerNo = item.getCornerNo();
				} else {
					confirmOrderNo += ","+item.getOrderNo();
					confirmCornerNo += ","+item.getCornerNo();
				}
			}
			
			Microlog.Debug("OrderPagerService::onReceive : Request TagFilterSS047 confirmOrderNo : [%s], confirmCornerNo : [%s]", confirmOrderNo, confirmCornerNo);
						
			// 페이저 확인 요청					
			Intent intentRtSs047 = new Intent(OrderPagerReceiver.ACTION_CONFIRM_PAGER);						
			intentRtSs047.putExtra("confirmOrderNo", confirmOrderNo);
			intentRtSs047.putExtra("storeCd", mStoreCd);
			intentRtSs047.putExtra("companyCd", mCompanyCd);
			intentRtSs047.putExtra("confirmCornerNo", confirmCornerNo);
			sendBroadcast(intentRtSs047);			
		}		
	}
	
	/**
	 * A non-static inner class with no equals override, so lookups and removals compare items by
	 * identity.
	 */
	private class OrderPagerItem {
		private String mOrderNo ;
		private String mOrderDt ;
		private String mCornerNo ;
		/**
		 * Starts false and is set only by the waiting-ticket broadcast.
		 */
		private Boolean mIsUse = false; 
		
		public OrderPagerItem(String orderDt, String orderNo, String companyCd, String storeCd, String cornerNo) {
			mOrderDt = orderDt;
			mOrderNo = orderNo;
			mCompanyCd = companyCd;
			mStoreCd = storeCd;
			mCornerNo = cornerNo;
		}
		
		private void setIsUse( boolean isUse ) {
			mIsUse = isUse;
		}
		
		private boolean getIsUse() {
			return mIsUse;
		}
				
		private String getOrderDt() {
			return mOrderDt;
		}
		
		private String getOrderNo() {
			return mOrderNo;
		}
		
		private String getCornerNo() {
			return mCornerNo;
		}
	}
}
