/*
 * Shows the vouchers selected on the previous screen, with their count and summed balance, and
 * merges them into one voucher the user picks from the list. Picking a row starts two network
 * steps. First, tr 127 fetches an RSA public key into the static modulus and exponent fields. Then
 * tr 218 sends the chosen voucher as the target, with every other selected voucher RSA-encrypted
 * in a JSON list. handlingSequence sends each reply to its response handler. On success the merged
 * balance and source list are pushed to the next view through the parent ActivityGroupActivity.
 */
package com.bridedex.walletapp.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 바우처 통합
 */
public class VoucherCombineActivity extends IActivityCommon
{
    public static final String NAME = "VoucherCombineActivity";

    /**
     * Stored under "type" in the key-request bundle so that responseGetEncKey knows to resume the
     * combine request once the key arrives.
     */
    public static final int TYPE_COMBINE_VOUCHER        = 6;     // 바우처 통합 구매
    
    /**
     * Decimal strings taken from the tr 127 reply; static, so every instance and translateEnc
     * share the last key fetched.
     */
    public static String publicModulus;
    public static String publicExponent;
    
    // UI 변수 
    private TextView tv_selectedCount,tv_cost;
    private ListView lv;
    private VoucherCombineAdapter vca;   
    /**
     * Cleared after a successful combine so handlingSequence ignores later replies; set again in
     * onResume.
     */
    private boolean isActivityRunning = true;
    private DecimalFormat df= new DecimalFormat("#,##0");
    private ActivityGroupActivity mParent;
    ArrayList<VoucherItem> arVoucher= null;

    /**
     * Becomes true when any selected voucher matches the stored main voucher number; read after
     * success to decide whether to clear that stored number.
     */
    private boolean isExistMainVoucher = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        setContentView(R.layout.main_payment_gift_combine);
        
        super.onCreate(savedInstanceState);
        
        // Requires this activity to be hosted inside an ActivityGroupActivity; mParent pushes the
        // result view.
        mParent = (ActivityGroupActivity) getParent();
        
        tv_selectedCount = (TextView) findViewById(R.id.tv_selectedCount);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
    }
    
    /**
     * Each getRemain must be a plain integer string or parseInt throws; for example, balances
     * 10000, 5000 and 2500 show count "3" and cost "17,500".
     */
    public void updateTextView(ArrayList<VoucherItem> voucher){
    	Logger.infoLogWriter("updateTextView !!!!!!");
    	int cost =0 ;
    	for (int i=0; i<voucher.size(); i++) {
    		cost += Integer.parseInt(voucher.get(i).getRemain());
		}
    	
    	
    	String selectedCount = String.valueOf(voucher.size());
    	String totalCost = String.valueOf(cost);
    	tv_selectedCount.setText(selectedCount);
    	tv_cost.setText(getCommaText(totalCost));
    }
    
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    
    /**
     * The list is rebuilt from the intent's "activityData" bundle on every resume, so the summary
     * and adapter always reflect the extras as they were passed.
     */
    @Override
    protected void onResume(){
        // 전달받은 인텐트 정보에서 선택된 상품권 목록을 가져와 화면을 구성한다.
        if (arVoucher != null) {
        	arVoucher = null;
        	arVoucher = new ArrayList<VoucherItem>();
		}
        arVoucher = getIntent().getBundleExtra("activityData").getParcelableArrayList("checkedItems");
        updateTextView(arVoucher);
        Logger.infoLogWriter("arVoucher.size() >>>>>> "+arVoucher.size());
        
        lv = (ListView)findViewById(R.id.lv);
        
        vca = new VoucherCombineAdapter(this,R.layout.main_payment_gift_combine_item,arVoucher);
        lv.setAdapter(vca);
        
        // Re-enables reply handling when the user comes back to this screen after a combine.
        isActivityRunning = true;
        super.onResume();
    }

    /**
     * Adds grouping separators, e.g. "12500" becomes "12,500"; a non-numeric input is logged and
     * returned unchanged.
     */
    private String getCommaText(String cash) {
		try {
			cash = df.format(Integer.parseInt(cash));
		} catch (NumberFormatException e) {
			Microlog.Error(e.getMessage());
		}
		return cash;
	}

	@Override
	public void showAppletProgress(boolean bShow) {
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	
	}

	@Override
    public boolean backPrevState(Bundle activityData)
    {
        boolean result = false;

        return result;
    }
	
	/**
	 * Runs in two phases: with encKeyFlag true it only requests a key, and responseGetEncKey calls
	 * back here with false to send the actual combine request.
	 */
	protected void requestCombineVoucher(boolean encKeyFlag, String voucherNo, String voucherPinNo) {
		showLoading(this, true);
		
		if (!encKeyFlag) {
			VoucherItem mainVoucher = null;
	        
	        JSONObject voucherData = new JSONObject();
	        JSONArray jsonArr = new JSONArray();

			for (int i=0; i<arVoucher.size(); i++) {
				// Records whether the stored main voucher is among the selection, even when it is
				// the chosen target.
				if (arVoucher.get(i).getVoucherNo().equals(EventFunction.getMainVoucherNumber(this))) {
					isExistMainVoucher = true;
				}
				// The chosen voucher is the merge target and is sent separately; all others go
				// into voucherList with both number and PIN encrypted.
				if (!arVoucher.get(i).getVoucherNo().equals(voucherNo)) {
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("voucherNo", translateEnc(arVoucher.get(i).getVoucherNo()));
						jsonObj.put("voucherPinNo", translateEnc(arVoucher.get(i).getVoucherPinNo()));
						jsonArr.put(jsonObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					mainVoucher = arVoucher.get(i);
				}
			}
			
			try {
				voucherData.put("voucherList", jsonArr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Bundle outState = new Bundle();
			outState.putString("voucherNo", voucherNo);
			outState.putString("voucherPinNo", voucherPinNo);
			
			// Removes the target, copies the remaining sources for the result screen, then re-adds
			// the target, which now sits at the end of arVoucher.
			arVoucher.remove(mainVoucher);

			Logger.infoLogWriter("메인 상품권 제거 >>>>>> " + arVoucher.size());
			
			// 바우처 세팅
	        ArrayList<VoucherItem> combineVoucher = new ArrayList<VoucherItem>();
	        
	        for (int i=0; i<arVoucher.size(); i++) {
	        	combineVoucher.add(arVoucher.get(i));
			}
			
			outState.putParcelableArrayList("combineVoucher", combineVoucher);
			
			arVoucher.add(mainVoucher);
			
			Logger.infoLogWriter("else voucherNo >>>>>> " + voucherNo);
			// The PIN is masked in the log; only whether it is null is shown.
			Logger.infoLogWriter("else voucherPinNo >>>>>> " + (voucherPinNo == null ? "null" : "****"));
			Logger.infoLogWriter("else voucherData.toString() >>>>>> " + voucherData.toString());
			
	        // responseCombineVoucher reads voucherNo, voucherPinNo and combineVoucher back from
	        // this bundle, which handlingSequence takes from the "outState" key.
	        addNetTask(218, mNetOperator.getStartServiceSS118(outState, true, "1", translateEnc(voucherNo), translateEnc(voucherPinNo),voucherData.toString()));
	        
	        startNetTask();
		} else {
			Logger.infoLogWriter("if voucherNo >>>>>> " + voucherNo);
			
			Bundle b = new Bundle();
			b.putInt("type", TYPE_COMBINE_VOUCHER);
			b.putString("voucherNo", voucherNo);
			b.putString("voucherPinNo", voucherPinNo);
			requestGetEncKey(b);
		}
	}
	

	/**
	 * Returns true only for tr 218; tr 127 replies and unknown codes return false.
	 * getDataResources is called before the switch, so every reply needs a "responseMessage"
	 * parcel.
	 */
	@Override
	protected boolean handlingSequence(int preActNo, Bundle outState) {
		if (!isActivityRunning)
        {
            return false;
        }
		Logger.infoLogWriter("VoucherCombine handlingSequence");
		int trCode = outState.getInt("trCode");
        int errorCode = outState.getInt("errorCode");
        int errorMsgId = outState.getInt("errorMsgId");
        String rtnCode = outState.getString("rtnCode");
        ResponseParcel pr = outState.getParcelable("responseMessage");
        Bundle extraDate = outState.getBundle("outState");
        boolean ret = false;

        // TrCode 별 처리 
        
        Map<String, ArrayList<String>> map = pr.getDataResources();
        
        switch (trCode){
        case 127:
        	responseGetEncKey(trCode, errorCode, errorMsgId, rtnCode, extraDate, map);
			break;
        case 218:
        	responseCombineVoucher(trCode, errorCode, errorMsgId, rtnCode, extraDate, map);
        	ret = true;
            break;
        default:
        	break;
        }
        
		return ret;
	}
	
	private void requestGetEncKey(Bundle outState)
	{
		Microlog.Debug("requestGetEncKey");
		
		addNetTask(127, mNetOperator.getStartServiceSS027(outState, true));
		startNetTask();
	}
	
	/**
	 * Returns "" when no key is loaded or when encryption fails. Modulus and exponent are parsed
	 * as base-10 integers. With PKCS#1 v1.5 padding the input is limited to the key size in bytes
	 * minus 11, for example 245 bytes for a 2048-bit key. Base64 output is a single unchunked
	 * line.
	 */
	public static String translateEnc(String str) {
		String retString = "";
		if (publicModulus == null || publicModulus.length() <= 0 || publicExponent == null || publicExponent.length() <= 0) {
			Microlog.Info("PaymentActivity code1=" + publicModulus + ", code2=" + publicExponent);
			return retString;
		}
		BigInteger bi1 = new BigInteger(publicModulus.trim());
		BigInteger bi2 = new BigInteger(publicExponent.trim());
		
		RSAPublicKeySpec spec = new RSAPublicKeySpec(bi1, bi2);
		KeyFactory fact;
		try {
			fact = KeyFactory.getInstance("RSA");
			Key key = fact.generatePublic(spec);

			Cipher clsCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			clsCipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = clsCipher.doFinal(str.getBytes("UTF-8"));

			retString = StringUtils.newStringUtf8(Base64.encodeBase64(encrypted, false));
		} catch (Exception e) {
			Microlog.Info("PaymentActivity code1=" + publicModulus + ", code2=" + publicExponent);
			Microlog.Error(e.getMessage());
		}
		return retString;
	}
	
	private void responseGetEncKey(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		// Popups default to on when the request bundle or its "userInterface" flag is absent; when
		// they are off, both error branches return without any message.
		boolean enableErrorPopup = (outState == null ? true : outState.getBoolean("userInterface", true));
		
		// Success needs errorCode 0 with errorMsgId 200 at the network level, then rtnCode "0000"
		// (case-insensitive) from the server.
		if (!(errorCode == 0 && errorMsgId == 200)) {
			// 네트워크 레벨 오류
			if (!enableErrorPopup) {
				return;
				
			}
			
			sendBroadcastError(trCode, errorCode, errorMsgId, "", outState);
			
		} else if (!"0000".equalsIgnoreCase(rtnCode)) {
			// 서버 처리 내 오류
			if (!enableErrorPopup) {
				return;
				
			}
			sendBroadcastError(trCode, errorCode, errorMsgId, rtnCode, outState);
			
		} else {
			// 결과 수신
			int type = (outState == null ? -1 : outState.getInt("type"));
			
			// An empty modulus or exponent list stops the flow with an encryption-error popup, so
			// no request is ever sent with an empty key.
			if (map == null || map.get("modulus").size() <= 0 || map.get("publicExponent").size() <= 0) {
				showLoading(this, false);
				if (enableErrorPopup) {
	 				AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
							getString(R.string.msg_server_error_encryption), false, false, null);
				}
				
				return;
			}
			
			publicModulus = map.get("modulus").get(0);
			publicExponent = map.get("publicExponent").get(0);

			// Only TYPE_COMBINE_VOUCHER resumes a request; any other type just stores the key.
			switch (type) {
			case TYPE_COMBINE_VOUCHER:
				 String voucherNo = outState.getString("voucherNo");
				 String voucherPinNo = outState.getString("voucherPinNo");
				 requestCombineVoucher(false,voucherNo,voucherPinNo);
				break;
			}
		}
	}
	
	private void responseCombineVoucher(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map ){
		if (!(errorCode == 0 && errorMsgId == 200)) {
			// 네트워크 레벨 오류

			sendBroadcastError(trCode, errorCode, errorMsgId, "", outState);
			
		} else if (!"0000".equalsIgnoreCase(rtnCode)) {
			// 서버 처리 내 오류
	
			sendBroadcastError(trCode, errorCode, errorMsgId, rtnCode, outState);
			
		} else {
			showLoading(this, false);
			
			String voucherNo = outState.getString("voucherNo");
			String voucherPinNo = outState.getString("voucherPinNo");
			ArrayList<VoucherItem> combineVoucher= outState.getParcelableArrayList("combineVoucher");
			
			Bundle data = new Bundle();
			data.putString("voucherNo", voucherNo);
			data.putString("voucherPinNo", voucherPinNo);
			// The server's curPrice becomes the merged voucher's remaining balance passed to view
			// 69.
			data.putString("voucherRemain", map.get("curPrice").get(0));
			Logger.infoLogWriter("통합금액 >>>>>> " + map.get("curPrice").get(0));
			data.putParcelableArrayList("combineVoucher", combineVoucher);
			// Discards any existing view registered as "VoucherCompleteActivity" before pushing
			// view 69 with the result data.
			AppDefinition.SubActivityInfo.destroyActivityView("VoucherCompleteActivity");
			mParent.onPushView(69,data);
			
			isActivityRunning = false;

				// If the stored main voucher was selected but was not the target, it was merged
				// away as a source, so the stored main voucher number and PIN are cleared.
				if (isExistMainVoucher && !voucherNo.equals(EventFunction.getMainVoucherNumber(this))) {
					EventFunction.setMainVoucherNumber(this, "");
					EventFunction.setMainVoucherPinNumber(this, "");
				}
		}
	}
	
	private void sendBroadcastError(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle extraDate) {
		Microlog.Info("response with error arg1=" + trCode + ", arg2=" + errorCode + ", arg3=" + errorMsgId + ", arg4="
				+ rtnCode);
		
		showLoading(this, false);
		
		// A 408 shows a communication-error popup here; every other error is broadcast with its
		// codes and bundle for a receiver elsewhere to handle.
		if (errorMsgId == 408) {
			AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification),
				getString(R.string.msg_server_error_communication), false, false, null);
		} else {
			// BROADCAST 오류 처리
			Intent i = new Intent("com.bridedex.walletapp.net.response.error");
			i.putExtra("trCode", trCode);
			i.putExtra("errorCode", errorCode);
			i.putExtra("errorMsgId", errorMsgId);
			i.putExtra("rtnCode", rtnCode);
			i.putExtra("outState", extraDate);
			sendBroadcast(i);
		}
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}
	
}
