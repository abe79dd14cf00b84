package com.bridedex.walletapp.ThankEvent;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventFindTopData;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpManager;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpParameter;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.data.TagFilterSS102;
import com.bridedex.walletapp.data.TagFilterSS103;
import com.bridedex.walletapp.data.TagFilterSS104;
import com.bridedex.walletapp.data.TagFilterSS106;
import com.bridedex.walletapp.data.TagFilterSS107;
import com.bridedex.walletapp.data.TagFilterSS108;
import com.bridedex.walletapp.data.TagFilterSS109;
import com.bridedex.walletapp.data.TagFilterSS110;
import com.bridedex.walletapp.data.TagFilterSS111;
import com.bridedex.walletapp.data.TagFilterSS113;
import com.bridedex.walletapp.data.TagFilterSS115;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that sends the thank-event detail, list, join, cancel and add-sum requests, and every
 * reply comes back through mResponseHandler. Each call pairs a 2xx code, the cookie of the
 * matching TagFilterSS1xx class and a trailing code one above that class number, e.g. 203,
 * TagFilterSS103, 104. Keep the three in step when adding a call.
 */
public class EventDetailActivity extends IActivityCommon{
	
	/**
	 * Every request passes this static field to EventHttpManager instead of this, so whatever it
	 * holds at call time is the context used.
	 */
	public static EventDetailActivity CONTEXT = null;
	
	/**
	 * Default store code, sent first in the detail, list and join parameter builders.
	 */
	private String StoreCd = "01";
	private String Apikey = null;
	
	private EventSingleData Single = null;
	private EventFindTopData FindTop = null;

	private EventRoundData Mile_Round = null;
	private EventAmtData Mile_Amt = null;
	
	private ArrayList<HashMap<String,String>> Event = null;
	private ArrayList<HashMap<String,String>> ReceiptData = null;
	
	
	/**
	 * status selects one request. Cases 0 to 3 read their detail map, cases 4 and 5 send only
	 * StoreCd and Apikey, and any other value sends nothing.
	 */
	public void doNetWokManager(int status){
		switch (status) {
		// Single must be set before this case, or setDetail() throws NullPointerException. Cases 0
		// and 1 send the literal "1" as the last parameter, while cases 2 and 3 send Join_Event_Yn
		// from the detail map.
		case 0:		// (단일행사) 상세 정보
			new EventHttpManager(CONTEXT,
					203,
					0,
					false,
					TagFilterSS103.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/singleEventDetail" ,
					EventHttpParameter.APP_IF_083(
							StoreCd
							, Apikey
							, (String) Single.setDetail().get("Reg_Store_Cd")
							, (String) Single.setDetail().get("Ym")
							, (String) Single.setDetail().get("Pr_No")
							, "1")
					, mResponseHandler
					, 104);
			break;
		// FindTop must be non-null here, or setDetail() throws NullPointerException.
		case 1:		// (최적)상세정보조회
			new EventHttpManager(CONTEXT,
					208,
					0,
					false,
					TagFilterSS108.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/optimumEventDetail" ,
					EventHttpParameter.APP_IF_088(
							StoreCd
							, Apikey
							, (String) FindTop.setDetail().get("Reg_Store_Cd")
							, (String) FindTop.setDetail().get("Ym")
							, (String) FindTop.setDetail().get("Pr_No")
							, "1")
					, mResponseHandler
					, 109);
			break;
			
		// Mile_Round must be non-null here, or setDetail() throws NullPointerException.
		case 2:				// 마일리지 회차별 상세 정보
			new EventHttpManager(CONTEXT,
					209,
					0,
					false,
					TagFilterSS109.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getRoundMileDetail" ,
					EventHttpParameter.APP_IF_089(
							StoreCd
							, Apikey
							, (String) Mile_Round.setDetail().get("Reg_Store_Cd")
							, (String) Mile_Round.setDetail().get("Ym")
							, (String) Mile_Round.setDetail().get("Pr_No")
							, (String) Mile_Round.setDetail().get("Join_Event_Yn"))
					, mResponseHandler
					, 110);
			break;
		case 3:				// 마일리지 금액별 상세 정보
			// Mile_Amt must be non-null here. The parameters are built once for the log and again
			// for the request, so keep both argument lists identical or the log stops matching
			// what was sent.
			Logger.infoLogWriter("마일리지 금액상세 요청 파라미터 >>>>>> " + EventHttpParameter.APP_IF_090(
							StoreCd
							, Apikey
							, (String) Mile_Amt.setDetail().get("Reg_Store_Cd")
							, (String) Mile_Amt.setDetail().get("Ym")
							, (String) Mile_Amt.setDetail().get("Pr_No")
							, (String) Mile_Amt.setDetail().get("Join_Event_Yn")).toString()
					);
			new EventHttpManager(CONTEXT,
					210,
					0,
					false,
					TagFilterSS110.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getAmtMileDetail" ,
					EventHttpParameter.APP_IF_090(
							StoreCd
							, Apikey
							, (String) Mile_Amt.setDetail().get("Reg_Store_Cd")
							, (String) Mile_Amt.setDetail().get("Ym")
							, (String) Mile_Amt.setDetail().get("Pr_No")
							, (String) Mile_Amt.setDetail().get("Join_Event_Yn"))
					, mResponseHandler
					, 111);
			break;
			
		case 4:				// 내행사 리스트 조회
			new EventHttpManager(CONTEXT,
					204,
					0,
					false,
					TagFilterSS104.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getJoinEventList" ,
					EventHttpParameter.APP_IF_084(
							StoreCd
							, Apikey)
					, mResponseHandler
					, 105);
			break;
			
		case 5:  // 쿠폰 리스트 조회
			new EventHttpManager(CONTEXT,
					215,
					0,
					false,
					TagFilterSS115.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getAcceptCouponList" ,
					EventHttpParameter.APP_IF_095(
							StoreCd
							, Apikey)
					, mResponseHandler
					, 116);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 사은행사 (단일/최적)행사 참여
	 * @param VouncherNo 전표번호
	 * @param Event 참여대상 행사 정보
	 * @param ReceiptData 영수증 정보
	 */
	public void doJoinEvent(String VouncherNo, ArrayList<HashMap<String, String>> Event, ArrayList<HashMap<String, String>> ReceiptData){
		EventLog.d("xxxThankEventxxx", "-- doJoinEvent :: (단일/최적)사은행사 참여 = " + EventHttpParameter.IsMakeEventJoinArryJSON(StoreCd, Apikey, VouncherNo, Event, ReceiptData));
		
		// Join, cancel, receive and add-sum calls show the loading indicator and pass 1 as the
		// second argument, while the lookups in doNetWokManager pass 0 and show none.
		showLoading(this, true);
		new EventHttpManager(CONTEXT,
				202,
				1,
				false,
				TagFilterSS102.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoin" ,
				EventHttpParameter.IsMakeEventJoinArryJSON(StoreCd, Apikey, VouncherNo, Event, ReceiptData)
				, mResponseHandler
				, 103);
	}
	
	
	/**
	 * 사은행사 (단일/최적) 행사 참여 취소
	 * @param VoucherNo 전표번호
	 * @param VoucherPinNo 전표 Pin번호
	 * @param RegStoreCd 주관 매장 코드
	 * @param GiftNo 사은코드
	 * @param PayAmt 지불금액
	 */
	public void doJoinEventCancel(String VoucherNo, String VoucherPinNo, 
								  String storeCd, String GiftNo, String RegStoreCd,
								  String Ym, String PrNo, String PaySeq, String PayAmt){
		Logger.infoLogWriter("StoreCd >>>>>> " + StoreCd);
		EventLog.d("xxxThankEventxxx", "-- doJoinEventCancel :: (단일/최적)사은행사 참여취소 = " + EventHttpParameter.APP_IF_086(StoreCd, Apikey, VoucherNo, VoucherPinNo, GiftNo, RegStoreCd, Ym, PrNo, PaySeq, PayAmt));
		
		showLoading(this, true);
		new EventHttpManager(CONTEXT,
				206,
				1,
				false,
				TagFilterSS106.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoinCancel" ,
				EventHttpParameter.APP_IF_086(storeCd, Apikey, VoucherNo, VoucherPinNo,
											  GiftNo,  RegStoreCd,  Ym, PrNo, PaySeq, PayAmt)
				, mResponseHandler
				, 107);
	}
	
	/**
	 * 마일리지 행사참여
	 */
	public void doReceiveGift(String Apikey, String StoreCd, String Ym, String PrNo, String WayCd, 
							  String JoinType, String RoundNo, String ReserveAmt, String GiftNo, String startAmt,
							  String regStoreCd, String voudcherNo, String payAmt){
		// Apikey and StoreCd are the arguments here and shadow the fields of the same name.
		// APP_IF_091 takes Apikey before StoreCd, the reverse of the detail builders.
		Logger.infoLogWriter(EventHttpParameter.APP_IF_091(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, GiftNo, startAmt, regStoreCd, voudcherNo, payAmt).toString());
		
		showLoading(this, true);
		new EventHttpManager(CONTEXT,
				211,
				1,
				false,
				TagFilterSS111.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoin" ,
				EventHttpParameter.APP_IF_091(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, GiftNo, startAmt, regStoreCd, voudcherNo, payAmt)
				, mResponseHandler
				, 112);
	}
	/**
	 * 마일리지 행사참여 취소
	 * @param VouncherNo 전표번호
	 * @param VouncherPinNo 전표 Pin번호
	 */
	public void doReceiveGiftCancel(String Apikey, String StoreCd, String Ym, String PrNo, String WayCd,
				  				String JoinType, String RoundNo, String ReserveAmt, String GiftNo,
				  				String VouncherNo, String VouncherPinNo,
				  				String regStoreCd, String osType, String startAmt, String payAmt){
		
		showLoading(this, true);
		// Apikey and StoreCd again shadow the fields. The parameters are built twice, so the
		// logged copy and the sent copy must keep the same argument order.
		Logger.infoLogWriter(EventHttpParameter.APP_IF_093(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, 
											GiftNo, VouncherNo, VouncherPinNo, regStoreCd, osType, startAmt, payAmt).toString());
		
		new EventHttpManager(CONTEXT,
				213,
				1, 
				false,
				TagFilterSS113.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoinCancel" ,
				EventHttpParameter.APP_IF_093(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, 
											  RoundNo, ReserveAmt, GiftNo, VouncherNo,
											  VouncherPinNo,regStoreCd, osType, startAmt,
											  payAmt)
				, mResponseHandler
				, 114);
	}
	
	/**
	 * 사은행사 추가합산 진행
	 * @param VouncherNo 전표번호
	 * @param ReceiptData 영수증 정보
	 */
	public void doAddSum(String Ym, String PrNo, String regStoreCd, String orgStoreCd,
						String PaySeq, String PayAmt, String VouncherNo,
						ArrayList<HashMap<String, String>> ReceiptData){
		Logger.infoLogWriter("StoreCd >>>>>> " + StoreCd);
		Logger.infoLogWriter("orgStoreCd >>>>>> " + orgStoreCd);
		// IsMakeAddSumJSON also takes Apikey first. StoreCd here is the field, while orgStoreCd
		// comes from the caller.
		EventLog.d("xxxThankEventxxx", "-- doAddSum :: 사은행사 추가합산 = " + EventHttpParameter.IsMakeAddSumJSON(Apikey, StoreCd, Ym, PrNo, regStoreCd, orgStoreCd, PaySeq, PayAmt, VouncherNo, ReceiptData));
		
		showLoading(this, true);
		new EventHttpManager(CONTEXT,
				207,
				1,
				false,
				TagFilterSS107.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventAdd" ,
				EventHttpParameter.IsMakeAddSumJSON(Apikey, StoreCd, Ym, PrNo, regStoreCd, orgStoreCd, PaySeq, PayAmt, VouncherNo, ReceiptData)
				, mResponseHandler
				, 108);
	}
	
}
