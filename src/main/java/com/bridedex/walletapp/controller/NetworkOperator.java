/*
 * Builds explicit Intents aimed at NetworkService, one builder per request kind, each wrapping a
 * numeric request code and an ordered String array in a RequestParcel stored under the
 * requestMessage extra. A single shared instance comes from getInstance, which also captures the
 * Context that every builder uses as the Intent's package context, so getInstance must have been
 * given a non-null Context before any builder runs. Some builders also attach a caller-supplied
 * Bundle under outState, and some pass a returnToActivity flag into the parcel. Most builders
 * reset the public mIsDelay flag to false first. The Intents are only returned; nothing here sends
 * them.
 */
package com.bridedex.walletapp.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltevia.core.network.NetworkService;
import com.eltevia.core.network.model.RequestParcel;

/**
 * NetworkService 로 보낼 요청 Intent 생성
 *
 */
public class NetworkOperator {
    /**
     * Holds the one instance handed out by getInstance; it is created lazily and never replaced or
     * cleared in this class.
     */
    private static NetworkOperator _inst = null;
    /**
     * Static and shared by every builder. It is assigned only while it is still null, so the first
     * non-null Context passed to getInstance is kept and every later Context is ignored.
     */
    private static Context mContext = null;
    /**
     * Public, so callers read and write it directly. Within this class only false is ever
     * assigned, at the start of most builders; a true value can only come from outside and stays
     * until the next resetting builder runs.
     */
    public boolean mIsDelay = false;

    /**
     * Private so that instances come only from getInstance.
     */
    private NetworkOperator() {

    }

    /**
     * Returns the shared instance, creating it on the first call. The two null checks are
     * independent: a call with a null context still returns the instance but leaves mContext
     * unset, and a later call with a real context fills it in. Example: getInstance(a) followed by
     * getInstance(b) keeps a, so b is never used when Intents are built.
     */
    public static NetworkOperator getInstance(Context context) {
        if (_inst == null) {
            _inst = new NetworkOperator();
        }

        if (mContext == null) {
            mContext = context;
        }

        return _inst;
    }

    /**
     * Shows the pattern every builder repeats: reset mIsDelay, create an explicit Intent for
     * NetworkService from the stored Context, wrap a request code and argument array in a
     * RequestParcel, attach it under requestMessage, and return the Intent. For SS001 to SS067 the
     * code is 100 plus the suffix, so SS001 sends 101; here the single argument is a fixed literal
     * rather than caller input.
     */
    public Intent getStartServiceSS001() {
        // Clears the flag so that a true value set before an earlier request does not remain set
        // when this one is built.
        mIsDelay = false;

        // The component is NetworkService inside the stored Context's package, so the Intent names
        // its target directly and needs no intent resolution.
        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(101,
                new String[]{"3"});

        // Every builder uses this same key; the parcel is the only carrier of the request code and
        // the arguments.
        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 102. The four strings go into the array in parameter order, so webId is index 0 and
     * isAuto index 3; nothing is keyed by name, so swapping arguments at a call site silently
     * changes which slot each value lands in.
     */
    public Intent getStartServiceSS002(String webId, String pwd, String isNew,
                                       String isAuto) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(102,
                new String[]{webId, pwd, isNew, isAuto});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 103 with an empty array, so the parcel carries the code alone.
     */
    public Intent getStartServiceSS003() {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(103,
                new String[]{});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 104; termsIds goes in as a single element and is not split here.
     */
    public Intent getStartServiceSS004(String termsIds) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(104,
                new String[]{termsIds});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 105 with mno as the only element.
     */
    public Intent getStartServiceSS005(String mno) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(105, new String[]{mno});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 106. fromIdx and toIdx are passed as strings exactly as given; no range check or
     * comparison between them is made here.
     */
    public Intent getStartServiceSS006(String fromIdx, String toIdx) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(106,
                new String[]{fromIdx, toIdx});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 107 with the same two-slot shape as SS006; only the request code tells the two apart.
     */
    public Intent getStartServiceSS007(String fromIdx, String toIdx) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(107, new String[]{fromIdx, toIdx});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 108 with no arguments. The caller's Bundle rides along under outState, a key separate
     * from requestMessage, so the order of the two putExtra calls does not matter.
     */
    public Intent getStartServiceSS008(Bundle outState) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(108, new String[]{});

        intent.putExtra("outState", outState);
        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 109 with fromIdx and toIdx after searchYm and pointType. Unlike the other SS builders
     * this one does not assign mIsDelay, so whatever value the field holds is left as it was.
     */
    public Intent getStartServiceSS009(String searchYm, String pointType, String fromIdx, String toIdx) {
        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(109,
                new String[]{searchYm, pointType, fromIdx, toIdx});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 110: five fields in parameter order, groupKind at index 0 and saleDate at index 4.
     */
    public Intent getStartServiceSS010(String groupKind, String storeNo, String posNo, String tranNo,
                                       String saleDate) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(110,
                new String[]{groupKind, storeNo, posNo, tranNo, saleDate});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 111 with fromYM, toYM, fromIdx and toIdx in that order; none of them are validated or
     * compared here.
     */
    public Intent getStartServiceSS011(String fromYM, String toYM, String fromIdx, String toIdx) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(111,
                new String[]{fromYM, toYM, fromIdx, toIdx});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 112 with groupKind then receiptIssueTime.
     */
    public Intent getStartServiceSS012(String groupKind, String receiptIssueTime) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(112,
                new String[]{groupKind, receiptIssueTime});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 113; aids goes in as a single element.
     */
    public Intent getStartServiceSS013(String aids) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(113,
                new String[]{aids});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 114 with an empty argument array.
     */
    public Intent getStartServiceSS014() {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(114, new String[]{});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 115 with useFlag as its only argument; it stays a string, with no boolean conversion
     * here.
     */
    public Intent getStartServiceSS015(String useFlag) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(115,
                new String[]{useFlag});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 116: the SS010 fields with memberNo16 placed in front, six slots in all, so memberNo16
     * is index 0 and saleDate index 5.
     */
    public Intent getStartServiceSS016(String memberNo16, String groupKind, String storeNo, String posNo, String tranNo,
                                       String saleDate) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(116,
                new String[]{memberNo16, groupKind, storeNo, posNo, tranNo, saleDate});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 117 with eventId, memberNo16 and receiptKeys in that order.
     */
    public Intent getStartServiceSS017(String eventId, String memberNo16, String receiptKeys) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(117,
                new String[]{eventId, memberNo16, receiptKeys});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 118 with no arguments.
     */
    public Intent getStartServiceSS018() {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(118, new String[]{});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 119 with a single fixed literal, the same literal SS024 places before its storeNo.
     */
    public Intent getStartServiceSS019() {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(119,
                new String[]{"0001"});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 120 with storeNo then floorCd.
     */
    public Intent getStartServiceSS020(String storeNo, String floorCd) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(120,
                new String[]{storeNo, floorCd});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 121: five string slots plus the caller's Bundle under outState. The Bundle is not part
     * of the array, so it shifts no index; categoryCd stays at index 2.
     */
    public Intent getStartServiceSS021(Bundle outState, String storeNo, String floorCd,
                                       String categoryCd, String fromIdx, String toIdx) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(121,
                new String[]{storeNo, floorCd, categoryCd, fromIdx, toIdx});

        intent.putExtra("outState", outState);
        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 122 with groupKind and memberNo.
     */
    public Intent getStartServiceSS022(String groupKind, String memberNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(122,
                new String[]{groupKind, memberNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 123; startDate and endDate are passed as given, with no parsing and no check of their
     * order.
     */
    public Intent getStartServiceSS023(String storeNo, String couponCd, String startDate, String endDate) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(123,
                new String[]{storeNo, couponCd, startDate, endDate});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 124: a fixed literal at index 0 pushes storeNo to index 1, so the array is one element
     * longer than the parameter list.
     */
    public Intent getStartServiceSS024(String storeNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(124, new String[]{"0001", storeNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 125 with two fixed literals and no caller input, so every Intent from this builder
     * carries the same array.
     */
    public Intent getStartServiceSS025() {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(125, new String[]{"0", "0"});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 126 uses the three-argument RequestParcel constructor, passing returnToActivity
     * straight through with an empty array; outState is attached after the parcel under its own
     * key.
     */
    public Intent getStartServiceSS026(Bundle outState, boolean returnToActivity) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(126, returnToActivity, new String[]{});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 127; same shape as SS026, so the code is the only difference between them.
     */
    public Intent getStartServiceSS027(Bundle outState, boolean returnToActivity) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(127, returnToActivity, new String[]{});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 128 with the returnToActivity flag and two slots, voucherNo then createdDate.
     */
    public Intent getStartServiceSS028(Bundle outState, boolean returnToActivity, String voucherNo, String createdDate) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(128, returnToActivity, new String[]{voucherNo, createdDate});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 129: voucherNo and voucherPinNo with the returnToActivity flag. SS031 and SS032 build
     * the same layout with codes 131 and 132.
     */
    public Intent getStartServiceSS029(Bundle outState, boolean returnToActivity, String voucherNo, String voucherPinNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(129, returnToActivity, new String[]{voucherNo, voucherPinNo});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 131; the suffix-plus-100 rule still holds, so SS031 maps to 131.
     */
    public Intent getStartServiceSS031(Bundle outState, boolean returnToActivity, String voucherNo, String voucherPinNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(131, returnToActivity, new String[]{voucherNo, voucherPinNo});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 132, the same layout as SS029 and SS031.
     */
    public Intent getStartServiceSS032(Bundle outState, boolean returnToActivity, String voucherNo, String voucherPinNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(132, returnToActivity, new String[]{voucherNo, voucherPinNo});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 133 with eventId as the single slot, plus the returnToActivity flag and outState.
     */
    public Intent getStartServiceSS033(Bundle outState, boolean returnToActivity, String eventId) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(133, returnToActivity, new String[]{eventId});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 134: returnToActivity and an empty array, matching SS026 and SS027.
     */
    public Intent getStartServiceSS034(Bundle outState, boolean returnToActivity) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(134, returnToActivity, new String[]{});

        intent.putExtra("requestMessage", request);
        intent.putExtra("outState", outState);

        return intent;
    }

    /**
     * Code 135 with companyCd and storeCd; SS039 sends the same pair under 139.
     */
    public Intent getStartServiceSS035(String companyCd, String storeCd) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(135, new String[]{companyCd, storeCd});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 136 with four slots in parameter order, companyCd first and patternNo last.
     */
    public Intent getStartServiceSS036(String companyCd, String storeCd, String cornerNo, String patternNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(136, new String[]{companyCd, storeCd, cornerNo, patternNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 137. Eight parameters become nine slots because a fixed literal is inserted at index 2,
     * so pointCardNo sits at index 3 and pluCnt at index 8. Any added or reordered parameter has
     * to keep that inserted slot in place.
     */
    public Intent getStartServiceSS037(String companyCd, String storeCd, String pointCardNo,
                                       String orderStartTime, String cardNo, String pluCd, String pluPrice,
                                       String pluCnt) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(137,
                new String[]{companyCd, storeCd, "1", pointCardNo, orderStartTime, cardNo, pluCd, pluPrice, pluCnt});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 138. Twenty-seven parameters become twenty-eight slots because a fixed literal is
     * inserted at index 6, right after orderNo; from orderStartTime on, each value's index is one
     * more than its parameter position, so orderStartTime is index 7 and discountRate index 27.
     */
    public Intent getStartServiceSS038(String companyCd, String storeCd, String posNo, String tranNo,
                                       String cashierNo, String orderNo, String orderStartTime, String paymentType,
                                       String cardNo, String pointCardNo, String totalAmt, String cardApplyAmt,
                                       String pointApplyAmt, String totalDiscountAmt, String installmentCnt,
                                       String cardPassword, String cardRfInfo, String pointPassword,
                                       String couponApplyYn, String applyInf, String customerGrade,
                                       String customerType, String pluCd, String pluPrice, String pluCnt,
                                       String discountAmt, String discountRate) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(138,
                new String[]{companyCd, storeCd, posNo, tranNo, cashierNo, orderNo, "1",
                        orderStartTime, paymentType, cardNo, pointCardNo, totalAmt, cardApplyAmt,
                        pointApplyAmt, totalDiscountAmt, installmentCnt, cardPassword, cardRfInfo,
                        pointPassword, couponApplyYn, applyInf, customerGrade, customerType, pluCd,
                        pluPrice, pluCnt, discountAmt, discountRate});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 139 with companyCd and storeCd.
     */
    public Intent getStartServiceSS039(String companyCd, String storeCd) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(139, new String[]{companyCd, storeCd});

        intent.putExtra("requestMessage", request);

        return intent;
    }


    /**
     * Code 140; orderDt comes first here, before companyCd, unlike SS035 to SS039, which start
     * with companyCd.
     */
    public Intent getStartServiceSS040(String orderDt, String companyCd, String storeCd, String pluCd, String orderNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(140,
                new String[]{orderDt, companyCd, storeCd, pluCd, orderNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 141: the same first three slots as SS040, then orderNo at index 3 and cornerNo at index
     * 4, with no pluCd.
     */
    public Intent getStartServiceSS041(String orderDt, String companyCd, String storeCd, String orderNo, String cornerNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(141,
                new String[]{orderDt, companyCd, storeCd, orderNo, cornerNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 142: two caller values interleaved with two fixed strings, memberNo at index 0 and
     * channelServiceNm at index 2.
     */
    public Intent getStartServiceSS042(String memberNo, String channelServiceNm) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(142,
                new String[]{memberNo, "swallet", channelServiceNm, "(주) 예시상사"});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 143: requestingUserId, a fixed string, ownerId and month; the fixed string keeps
     * ownerId at index 2.
     */
    public Intent getStartServiceSS043(String requestingUserId, String ownerId, String month) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(143,
                new String[]{requestingUserId, "(주)예시상사", ownerId, month});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 144 with ownerId and month only, without the extra slots SS043 adds.
     */
    public Intent getStartServiceSS044(String ownerId, String month) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(144,
                new String[]{ownerId, month});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 145 with tagId alone.
     */
    public Intent getStartServiceSS045(String tagId) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(145,
                new String[]{tagId});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 146 passes returnToActivity into the parcel but, unlike the other flag-taking builders,
     * attaches no outState Bundle.
     */
    public Intent getStartServiceSS046(boolean returnToActivity, String memberNo, String orderDt, String orderNo, String companyCd, String storeCd) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(146, returnToActivity,
                new String[]{memberNo, orderDt, orderNo, companyCd, storeCd});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 147: the SS046 slots plus cornerNo at index 5, without the flag.
     */
    public Intent getStartServiceSS047(String memberNo, String orderDt, String orderNo, String companyCd, String storeCd, String cornerNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(147,
                new String[]{memberNo, orderDt, orderNo, companyCd, storeCd, cornerNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 148 with groupKind only; SS049 and SS052 send the same single slot under 149 and 152.
     */
    public Intent getStartServiceSS048(String groupKind) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(148,
                new String[]{groupKind});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS049(String groupKind) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(149,
                new String[]{groupKind});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 150: groupKind, storeNo, then carNo2 and carNo4 at indexes 2 and 3; carNo1 and carNo3
     * are not part of this request.
     */
    public Intent getStartServiceSS050(String groupKind, String storeNo, String carNo2, String carNo4) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(150,
                new String[]{groupKind, storeNo, carNo2, carNo4});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 151; carNoList is one slot, passed without splitting. SS054 uses the same layout under
     * 154.
     */
    public Intent getStartServiceSS051(String groupKind, String storeNo, String carNoList) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(151,
                new String[]{groupKind, storeNo, carNoList});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS052(String groupKind) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(152,
                new String[]{groupKind});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 153: eleven slots in parameter order, from groupKind at index 0 to cpnFreeTime at index
     * 10.
     */
    public Intent getStartServiceSS053(String groupKind, String storeNo, String carNo1, String carNo2,
                                       String carNo3, String carNo4, String enterTime,
                                       String payTime, String freeTime, String cpnCd, String cpnFreeTime) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(153,
                new String[]{groupKind, storeNo, carNo1, carNo2,
                        carNo3, carNo4, enterTime, payTime, freeTime, cpnCd, cpnFreeTime});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS054(String groupKind, String storeNo, String carNoList) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(154,
                new String[]{groupKind, storeNo, carNoList});

        intent.putExtra("requestMessage", request);

        return intent;
    }


    /**
     * Code 155 with the four car number parts in order.
     */
    public Intent getStartServiceSS055(String carNo1, String carNo2, String carNo3, String carNo4) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(155,
                new String[]{carNo1, carNo2, carNo3, carNo4});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 156: carNoSeq at index 0 shifts the four parts to indexes 1 to 4.
     */
    public Intent getStartServiceSS056(String carNoSeq, String carNo1, String carNo2, String carNo3, String carNo4) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(156,
                new String[]{carNoSeq, carNo1, carNo2, carNo3, carNo4});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 157. Twenty-four parameters become twenty-five slots because a fixed literal is
     * inserted at index 2, after storeNo, so payKbn is index 3 and payAmt index 24; SS037 inserts
     * its literal at the same index.
     */
    public Intent getStartServiceSS057(String groupKind, String storeNo, String payKbn, String cardNo,
                                       String pointCardNo, String cardApplyAmt, String pointApplyAmt,
                                       String totalDiscountAmt, String installmentCnt, String cardPassword,
                                       String cardRfInfo, String pointPassword, String carNo1, String carNo2,
                                       String carNo3, String carNo4, String enterTime, String type,
                                       String couponCd, String couponFreeTime, String payTime, String stayTime,
                                       String freeTime, String payAmt) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(157,
                new String[]{groupKind, storeNo, "1", payKbn, cardNo, pointCardNo, cardApplyAmt,
                        pointApplyAmt, totalDiscountAmt, installmentCnt, cardPassword, cardRfInfo,
                        pointPassword, carNo1, carNo2, carNo3, carNo4, enterTime, type, couponCd,
                        couponFreeTime, payTime, stayTime, freeTime, payAmt});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 158 with an empty array.
     */
    public Intent getStartServiceSS058() {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(158,
                new String[]{});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 159 with groupKind and storeNo.
     */
    public Intent getStartServiceSS059(String groupKind, String storeNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(159,
                new String[]{groupKind, storeNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 160: tagId followed by fromIdx and toIdx, which is SS045 with two index slots added.
     */
    public Intent getStartServiceSS060(String tagId, String fromIdx, String toIdx) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(160,
                new String[]{tagId, fromIdx, toIdx});

        intent.putExtra("requestMessage", request);

        return intent;
    }


    /**
     * Code 161 with goodsCd and the caller's outState Bundle; here outState is put before
     * requestMessage, which changes nothing because the keys differ.
     */
    public Intent getStartServiceSS061(Bundle outState, String goodsCd) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(161,
                new String[]{goodsCd});

        intent.putExtra("outState", outState);
        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 162: pluCd, pluNm and reviews. SS063 builds the identical layout under 163, so the code
     * is the only thing telling them apart.
     */
    public Intent getStartServiceSS062(Bundle outState, String pluCd, String pluNm, String reviews) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(162,
                new String[]{pluCd, pluNm, reviews});

        intent.putExtra("outState", outState);
        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS063(Bundle outState, String pluCd, String pluNm, String reviews) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(163,
                new String[]{pluCd, pluNm, reviews});

        intent.putExtra("outState", outState);
        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 164 with pluCd and outState; SS066 does the same under 166.
     */
    public Intent getStartServiceSS064(Bundle outState, String pluCd) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(164,
                new String[]{pluCd});

        intent.putExtra("outState", outState);
        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 165 with no arguments and no Bundle.
     */
    public Intent getStartServiceSS065() {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(165, new String[]{});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS066(Bundle outState, String pluCd) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(166, new String[]{pluCd});

        intent.putExtra("outState", outState);
        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 167 with connectSelect then pointCardNo.
     */
    public Intent getStartServiceSS067(String connectSelect, String pointCardNo) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(167, new String[]{connectSelect, pointCardNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }


    /**
     * Code 1, the first of three builders whose codes run from 1 to 3 rather than 100 plus a
     * suffix. Seven parameters fill eleven slots, with fixed strings at indexes 0, 1, 7 and 8
     * around them, so osVersion is index 2, pushToken index 6, user_id index 9 and isNfc index 10.
     * The leading literal equals the request code. None of the three touches mIsDelay.
     */
    public Intent getStartServicePS001(String osVersion, String agencyCode, String model,
                                       String deviceID, String pushToken, String user_id,
                                       String isNfc) {
        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(1, new String[]{
                "1", "Android", osVersion, agencyCode, model, deviceID, pushToken, "C2DM", "11", user_id, isNfc});
        intent.putExtra("requestMessage", request);
        return intent;
    }

    /**
     * Code 2: a literal equal to the code, then deviceID, then the fixed string PS001 holds at
     * index 8, then user_id at index 3.
     */
    public Intent getStartServicePS002(String deviceID, String user_id) {
        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(2, new String[]{
                "2", deviceID, "11", user_id});
        intent.putExtra("requestMessage", request);
        return intent;
    }

    /**
     * Code 3: four slots with that same fixed string at index 1, between deviceID and user_id;
     * unlike PS001 and PS002, the array does not begin with a copy of the code.
     */
    public Intent getStartServicePS003(String deviceID, String user_id, String msg_id) {
        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(3, new String[]{deviceID, "11", user_id, msg_id});
        intent.putExtra("requestMessage", request);
        return intent;
    }



    /**
     * Code 200 starts a second range: SS100 to SS121 send 100 plus the suffix, so SS100 is 200 and
     * SS121 is 221. apikey is the only slot here.
     */
    public Intent getStartServiceSS100(String apikey) {
        mIsDelay = false;

        final Intent intent = new Intent(mContext, NetworkService.class);
        final RequestParcel request = new RequestParcel(200,
                new String[]{apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 201 with storeCd, evtType and apikey. SS102, SS106, SS107 and SS111 to SS114 reuse this
     * three-slot layout with their own codes.
     */
    public Intent getStartServiceSS101(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(201,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS102(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(202,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 203: storeCd, apikey, regStoreCd, ym, prNo. SS108 uses this exact order, while SS105
     * takes the same five values in a different order.
     */
    public Intent getStartServiceSS103(String storeCd, String apikey, String regStoreCd, String ym, String prNo) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(203,
                new String[]{storeCd, apikey, regStoreCd, ym, prNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 204 with storeCd then apikey; SS115 repeats this under 215.
     */
    public Intent getStartServiceSS104(String storeCd, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(204,
                new String[]{storeCd, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 205. The five names match SS103 but are ordered ym, prNo, storeCd, regStoreCd, apikey,
     * in the parameters and in the array alike, so a caller adapting an SS103 call has to reorder
     * its arguments.
     */
    public Intent getStartServiceSS105(String ym, String prNo, String storeCd, String regStoreCd, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(205,
                new String[]{ym, prNo, storeCd, regStoreCd, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS106(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(206,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS107(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(207,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS108(String storeCd, String apikey, String regStoreCd, String ym, String prNo) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(208,
                new String[]{storeCd, apikey, regStoreCd, ym, prNo});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 209: the SS103 layout with joinEventYn appended at index 5; SS110 sends the same six
     * slots under 210.
     */
    public Intent getStartServiceSS109(String storeCd, String apikey, String regStoreCd, String ym, String prNo, String joinEventYn) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(209,
                new String[]{storeCd, apikey, regStoreCd, ym, prNo, joinEventYn});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS110(String storeCd, String apikey, String regStoreCd, String ym, String prNo, String joinEventYn) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(210,
                new String[]{storeCd, apikey, regStoreCd, ym, prNo, joinEventYn});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS111(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(211,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS112(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(212,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS113(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(213,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS114(String storeCd, String evtType, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(214,
                new String[]{storeCd, evtType, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    public Intent getStartServiceSS115(String storeCd, String apikey) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(215,
                new String[]{storeCd, apikey});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 217 with the returnToActivity flag, osType and voucherData, plus the caller's outState
     * Bundle.
     */
    public Intent getStartServiceSS117(Bundle outState, boolean returnToActivity, String osType, String voucherData) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(217, returnToActivity,
                new String[]{osType, voucherData});

        intent.putExtra("requestMessage", request);

        intent.putExtra("outState", outState);
        return intent;
    }

    /**
     * Code 218: osType, voucherNo, voucherPinNo and voucherData, so voucherData sits at index 3
     * here instead of index 1 as in SS117.
     */
    public Intent getStartServiceSS118(Bundle outState, boolean returnToActivity, String osType, String voucherNo, String voucherPinNo, String voucherData) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(218, returnToActivity,
                new String[]{osType, voucherNo, voucherPinNo, voucherData});

        intent.putExtra("requestMessage", request);

        intent.putExtra("outState", outState);
        return intent;
    }

    /**
     * Code 219: the same three names as SS101, but apikey is placed first at index 0 and storeCd
     * moves to index 1.
     */
    public Intent getStartServiceSS119(String apikey, String storeCd, String evtType) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(219,
                new String[]{apikey, storeCd, evtType});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 220 with apikey, storeCd and evtData, matching the first two slots of SS119.
     */
    public Intent getStartServiceSS120(String apikey, String storeCd, String evtData) {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(220,
                new String[]{apikey, storeCd, evtData});

        intent.putExtra("requestMessage", request);

        return intent;
    }

    /**
     * Code 221 with an empty array, the highest code in the 200 range built here.
     */
    public Intent getStartServiceSS121() {
        mIsDelay = false;

        Intent intent = new Intent(mContext, NetworkService.class);
        RequestParcel request = new RequestParcel(221,
                new String[]{});

        intent.putExtra("requestMessage", request);

        return intent;
    }

}
