package com.bridedex.walletapp.ThankEvent.Network;

/**
 * Result codes, relative endpoint paths and per-interface int codes for the event feature.
 * Endpoint paths have no leading slash.
 */
public class EventHttpProtocol {

	// HTTP # Error#
	public final static int ERR_NETWORK = -1;	// Network 에러 및 Server Error 응답 없을경우...
	public final static int ERR_CODE_WRONG_PARAMETER = 4001;		// 잘못된 파라미터
	public final static int ERR_CODE_UNAUTHORIZED = 4010;			//인증되지 않은 유저
	public final static int ERR_CODE_APIKEY_DUPLICATION = 4012;		//아이피, OS타입 변경

	public final static int ERR_CODE_UNKNOWN = 9999;				// 알수 없는 에러정의 임시

	// HTTP # Outter Error#
	public final static int ERR_CODE_NICE_CONNECTION_FAIL = 7001;			// 	NICE인증 연동 실패
	/**
	 * This has the same value as ERR_CODE_NICE_CONNECTION_FAIL (7001). A code comparison cannot
	 * tell the two apart, and both cannot be case labels in one switch.
	 */
	public final static int ERR_CODE_NICE_PAYMENT_PROCESSING_FAIL = 7001;	//	나이스 결재 처리 실패

	public final static int ERR_CODE_DATA_ALREADY_EXIST = 7004;				// Data Already Exist.
	public final static int ERR_CODE_NEGATIVE_ACCOUNT_BALANCE = 7005;		// 	음수잔액 (송금 에러 관련)
	public final static int ERR_CODE_RSA_DECRYPTIN_FAIL = 7006;				// 	RSA 복호화 실패
	public final static int ERR_CODE_BALANCE_NOT_ZERO = 7007;				//'회원 잔액이 0원이 아닙니다. 환급 처리 중 오류'
	public final static int ERR_CODE_INC_PAYMENT_PROCESSING_FAIL = 7008;	//'INC 결제 처리 실패'
	public final static int ERR_CODE_INC_CONNECTION_FAIL = 7009;			//'INC 연동 실패'
	public final static int ERR_CODE_VOUNCHER_DELETE_FAIL = 7010;			//'상품권보관 환급 실패'
	public final static int ERR_CODE_NOT_EVENT_TIME = 7011;					//'이벤트 가능한 시간이 아닙니다.'
	public final static int ERR_CODE_WRONG_CARD_NUMBER = 7012;				//'잘못된 카드번호입니다.'
	public final static int ERR_CODE_VOUNCHER_MAX_COUNT_OVER = 7013;			//'최대 보유 가능 갯수 초과하였습니다.'
	public final static int ERR_CODE_RSA_ENCRYPTKEY_NOEXIST = 7003;				// RSA Encrypt Key NoExist.
	public final static int ERR_CODE_INC_CARD_NOT_EXIST = 7014;			// INC카드가 아닙니다.
	public final static int ERR_CODE_EVENT_HALL_ERROR = 7015;			// 이벤트전용관련 비제휴 매장입니다.
	public final static int ERR_CODE_EVENT_VALIDATOR_ERROR = 7016;			// 이벤트 Validator 자격이 아닙니다.
	public final static int ERR_CODE_EVENT_RECEIPT_OVER_ERROR = 7017;			// 이벤트 Receipt Over Error
	public final static int ERR_CODE_EVENT_SYSTEM_ERROR = 7018;		// 이벤트 System Error


	public final static int ERR_CODE_APIKEY = 4011;				// token 이 일치하지 않습니다.

	// HTTP # CODE#
	public final static int HTTP_CONNECTION_TIMEOUT = 30000;
	public final static int HTTP_SOCKET_TIMEOUT = 30000;

	/**
	 * Success is a String while the error codes are ints, so a success check compares strings with
	 * equals, not ints.
	 */
	public final static String SUCCES = "0000";				// 성공.

	public final static int ERR_CODE_NO_DATA = 6001;				// 데이터가 없습니다
	public final static int ERR_CODE_NO_MEMBERSHIP = 6002;			// 멤버십이 없습니다
	public final static int ERR_CODE_POINT_SYS = 6004;				// 포인트 시스템 처리중 오류가 발생하였습니다
	public final static int ERR_CODE_UPDATE_FAIL = 6005;			// DB 업데이트 에러

	public final static int ERR_CODE_PUSH_WRONG_PARAMETER = 9101;	//잘못된 파라미터
	public final static int ERR_CODE_PUSH_WRONG_FORMAT = 9102;		//잘못된 형식
	public final static int ERR_CODE_PUSH_UNKNOWN = 9103;			//확인할 수 없는 오류...

	public final static int ERR_CODE_NOT_PARKING_LOCATION_SERVICE = 8002; /* 파킹존 위치 제공 서비스 */
	public final static int ERR_CODE_NOT_FIND_PARKING_CAR = 8003;	/* 할인등록시 차량을 찾을 수 없습니다 */

	public final static int ERR_CODE_USED_COUPON = 8101;			// 쿠폰인증중 이미 사용된 쿠폰입니다.
	//APP_IF_080 : O2O 매장 조회
	public final static String APP_IF_080 = "chk/getJoinStoreList";
	/**
	 * Each interface's code is a distinct int, numbered upward from 101 in declaration order
	 * through 118 for APP_IF_099.
	 */
	public final static int APP_IF_080_SUCCES = 101;

	//APP_IF_081 : 쇼킹이벤트 목록조회
	public final static String APP_IF_081 = "chk/eventGift/getThkEventList";
	public final static int APP_IF_081_SUCCES = 102;

	//APP_IF_082 : 즉시발행 쇼킹이벤트 응모(추가분 적립)
	public final static String APP_IF_082 = "chk/eventGift/thkEventJoin";
	public final static int APP_IF_082_SUCCES = 103;

	//APP_IF_083 : 적립금 사용 내역 목록 조회
	public final static String APP_IF_083 = "chk/eventGift/singleEventDetail";
	public final static int APP_IF_083_SUCCES = 104;

	//APP_IF_084 : 사용자 응모 여부 조회
	public final static String APP_IF_084 = "chk/eventGift/getJoinEventList";
	public final static int APP_IF_084_SUCCES = 105;

	//APP_IF_085 : 즉시발행 이벤트 적립금 사용 내역 상세조회
	public final static String APP_IF_085 = "chk/eventGift/addAmtDetail";
	public final static int APP_IF_085_SUCCES = 106;

	//APP_IF_086 : 즉시발행 쇼킹이벤트 응모 취소(추가분 적립 취소)
	public final static String APP_IF_086 = "chk/eventGift/thkEventJoinCancel";
	public final static int APP_IF_086_SUCCES = 107;

	//APP_IF_087 : 즉시발행 쇼킹이벤트 적립금 추가 적립 처리
	public final static String APP_IF_087 = "chk/eventGift/thkEventAdd";
	public final static int APP_IF_087_SUCCES = 108;

	// APP_IF_088 : 사용내역 단일영수증 이벤트 단일영수증 내역 조회
	public final static String APP_IF_088 = "chk/eventGift/optimumEventDetail";
	public final static int APP_IF_088_SUCCES = 109;

	// APP_IF_089 : 회차별 상품권 사용 상세 조회
	public final static String APP_IF_089 = "chk/eventGift/getRoundMileDetail";
	public final static int APP_IF_089_SUCCES = 110;

	// APP_IF_090 : 당첨 응모 참여 금액 대별 상품권 교환 상세 조회
	public final static String APP_IF_090 = "chk/eventGift/getAmtMileDetail";
	public final static int APP_IF_090_SUCCES = 111;

	// APP_IF_091 : 당첨 응모 참여 및 상품권 교환
	public final static String APP_IF_091 = "chk/eventGift/mileGiftJoin";
	public final static int APP_IF_091_SUCCES = 112;

	// APP_IF_092 : 상품권 추가정보
	public final static String APP_IF_092 = "chk/eventGift/mileSave";
	public final static int APP_IF_092_SUCCES = 113;

	// APP_IF_093 : 당첨 응모 참여 및 상품권 사용 취소
	public final static String APP_IF_093 = "chk/eventGift/mileGiftJoinCancel";
	public final static int APP_IF_093_SUCCES = 114;

	// APP_IF_094 : 상품권 추가정보 미수령
	public final static String APP_IF_094 = "chk/eventGift/mileSaveCancel";
	public final static int APP_IF_094_SUCCES = 115;

	// APP_IF_095 : 예치금 사용 가능 목록 조회
	public final static String APP_IF_095 = "chk/eventGift/getAcceptCouponList";
	public final static int APP_IF_095_SUCCES = 116;

	// APP_IF_096 : 기프티콘 연동 OnOff
	public final static int APP_IF_096_SUCCES = 117;

	// APP_IF_099 : 기프티콘수신
	public final static String APP_IF_099 = "chk/eventGift/checkGiftConn";
	public final static int APP_IF_099_SUCCES = 118;

}
