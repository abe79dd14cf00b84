/*
 * Shows the closing screen after a voucher step: a masked voucher number and a comma-grouped
 * balance, with OK and back both sending the parent group to view 64. It also runs voucher
 * deletion. requestDelVoucher either sends request 217 with each voucher number and PIN
 * RSA-encrypted under the static publicModulus/publicExponent, or first fetches those key fields
 * with request 127. handlingSequence routes responses by trCode: responseGetEncKey stores the key
 * and resumes deletion, and responseDelVoucher removes the vouchers from the local database.
 * isActivityRunning gates all response handling once the user has left the screen.
 */
package com.bridedex.walletapp.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.VoucherDatabaseController;
import com.bridedex.walletapp.view.dialog.DialogBase;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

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

public class VoucherCompleteActivity extends IActivityCommon {
	/**
	 * Stored as "type" in the bundle sent with the key request, so that responseGetEncKey knows to
	 * resume deletion once the key arrives.
	 */
	public static final int TYPE_DEL_VOUCHER = 5;
	
	public final static String NAME = "VoucherCompleteActivity";
	
	private ActivityGroupActivity mParent;
	/**
	 * Cleared on OK or back and set again in onResume; while it is false, handlingSequence ignores
	 * every network response.
	 */
	private boolean isActivityRunning = true;
	
	private TextView tv_balance = null;
	private TextView tv_voucherNumber = null;
	private Button btn_ok = null;
	
	private VoucherDatabaseController dbController;

	/**
	 * Groups thousands with commas and drops decimals, e.g. 1234567 becomes "1,234,567".
	 */
	private DecimalFormat df = new DecimalFormat("#,##0");
	
    /**
     * Static, so the key fields are shared by every instance; responseGetEncKey fills them from
     * the server response and translateEnc reads them as decimal strings.
     */
    public static String publicModulus;
	public static String publicExponent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_payment_gift_complete);
		
		super.onCreate(savedInstanceState);
		
		// The cast is unchecked, so this screen must be hosted by an ActivityGroupActivity.
		mParent = (ActivityGroupActivity)getParent();
		
		Intent i = getIntent();
		// Expects an "activityData" bundle carrying voucherNo and voucherRemain as strings.
		Bundle b = i.getBundleExtra("activityData");
		String voucherNo = b.getString("voucherNo");
		String voucherRemain = b.getString("voucherRemain");
		
		tv_balance = (TextView)findViewById(R.id.tv_balance);
        tv_balance.setText(getCommaText(voucherRemain));
        
        String voucherNo2 = "";
        // Keeps characters 0–3 and everything from index 12 on, replacing indices 4–11 with eight
        // asterisks; e.g. "1234567890123456" becomes "1234********3456", so voucherNo needs at
        // least 12 characters.
        voucherNo2 = voucherNo.substring(0, 4)+"********"+voucherNo.substring(12);
        tv_voucherNumber = (TextView)findViewById(R.id.tv_voucherNumber);
        tv_voucherNumber.setText(StringUtility.convertCardFormat(voucherNo2, ' '));
        
        btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// History is cleared before pushing view 64, and the flag is dropped so that late
				// responses are not handled here.
				mParent.clearHistory();
		 		mParent.onPushView(64, null);
		 		isActivityRunning = false;
			}
		});
        
        // Used only by responseDelVoucher, to delete vouchers locally after the server confirms.
        dbController = new VoucherDatabaseController(this);
	}	
	
	  /**
	   * Returns the single-line Base64 of the RSA/PKCS#1 encryption of the input's UTF-8 bytes; it
	   * yields "" and logs the key fields when either field is empty or encryption throws.
	   */
	  public static String translateEnc(String inputStr) {
		  String rtn = "";
		  
		  if(publicModulus != null && publicModulus.length() > 0 && publicExponent != null && publicExponent.length() > 0) {
			  // Parsing happens outside the try, so a non-numeric key field throws to the caller
			  // instead of producing "".
			  BigInteger pm = new BigInteger(publicModulus.trim());
			  BigInteger pe = new BigInteger(publicExponent.trim());
			  java.security.spec.RSAPublicKeySpec spec = new java.security.spec.RSAPublicKeySpec(pm, pe);
			 
			  try {
			    KeyFactory fact = KeyFactory.getInstance("RSA");
			    Key key = fact.generatePublic(spec);
			    
			    Cipher clsCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			    clsCipher.init(Cipher.ENCRYPT_MODE, key);
	                            
	            rtn = org.apache.commons.codec.binary.StringUtils
	                  .newStringUtf8(org.apache.commons.codec.binary.Base64
	                    .encodeBase64(clsCipher.doFinal(inputStr.getBytes("UTF-8")), false));
			    
			  } catch (Exception e) {
			    Microlog.Info("PaymentActivity code1=" + publicModulus +
			      ", code2=" + publicExponent);
			    Microlog.Error(e.getMessage());
			  }
			}
		  else {
		    Microlog.Info("PaymentActivity code1=" + publicModulus +
		      ", code2=" + publicExponent);
		  }
		  
		  return rtn;
		}
	
	  /**
	   * With getEncCode true it only requests the key, carrying the type and items; the key
	   * response calls back here with false, which builds and sends the deletion. The loading
	   * indicator is hidden by the response handlers.
	   */
	  protected void requestDelVoucher(boolean getEncCode, ArrayList<VoucherItem> items) {
			showLoading(this, true);
			if(!getEncCode) {
				Bundle outState = new Bundle();
				// The items travel in outState so that responseDelVoucher gets the same list back
				// to delete locally.
				outState.putParcelableArrayList("VoucherItem", items);
				
				JSONObject voucherData = new JSONObject();
				JSONArray jsonArr  = new JSONArray();
				for(int i=0; i<items.size(); i++) {
					try {
						JSONObject jsonObj = new JSONObject();
						// Each entry becomes {"voucherNo": enc, "voucherPinNo": enc}, and the body
						// is {"voucherList": [...]}; an item that fails is skipped.
						jsonObj.put("voucherNo", translateEnc(items.get(i).getVoucherNo()));
						jsonObj.put("voucherPinNo", translateEnc(items.get(i).getVoucherPinNo()));
						jsonArr.put(jsonObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				try {
					voucherData.put("voucherList", jsonArr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Code 217 is the trCode that handlingSequence routes to responseDelVoucher.
				addNetTask(217, mNetOperator.getStartServiceSS117(outState, true, "1", voucherData.toString()));
				
				startNetTask();
			}
			else {
				Bundle b = new Bundle();
				b.putInt("type", TYPE_DEL_VOUCHER);
				b.putParcelableArrayList("VoucherItem", items);
				requestGetEncKey(b);
			}
		}
	  
		private void requestGetEncKey(Bundle outState) {
			Microlog.Debug("requestGetEncKey");
			// Code 127 matches the key-response case in handlingSequence.
			addNetTask(127, mNetOperator.getStartServiceSS027(outState, true));
			startNetTask();
		}
	
		/**
		 * A "userInterface" flag of false in outState suppresses popups and error broadcasts; it
		 * defaults to true.
		 */
		private void responseGetEncKey(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
			boolean userInterface = true;
			if(outState != null) {
				userInterface = outState.getBoolean("userInterface", true);
			}
			// Success needs msgType 0, msgId 200 and rtnCode "0000" (case-insensitive); any other
			// outcome goes to sendBroadcastError.
			if(msgType == 0 && msgId == 200) {
				if ("0000".equalsIgnoreCase(rtnCode)) {
					// Without outState the type is -1, so the key is stored but nothing resumes.
					int type = (outState == null)? -1 : outState.getInt("type");
					
					// Only the first value of each list is used; empty lists lead to the
					// encryption-error popup.
					if( map != null && map.get("modulus").size() > 0 && map.get("publicExponent").size() > 0 ){
						publicModulus = map.get("modulus").get(0);
						publicExponent = map.get("publicExponent").get(0);
						
						switch(type) {
						case TYPE_DEL_VOUCHER:
							ArrayList<VoucherItem> items = outState.getParcelableArrayList("VoucherItem");
							// Passing false sends the deletion directly, so another key request is
							// not made.
							requestDelVoucher(false, items);
							break;
						}
					}
					else {
						showLoading(this, false);
						if(userInterface) {
							AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
									getString(R.string.msg_server_error_encryption), false, false, null);
						}
					}
				} else {
					if(userInterface) {
						sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
					}
				}
			} else {
				if(userInterface) {
					sendBroadcastError(trCode, msgType, msgId, "", outState);
				}
			}
		}
		
		private void responseDelVoucher(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
			Logger.infoLogWriter("responseDelVoucher() !!!!!!");
			if(msgType == 0 && msgId == 200) {
				if ("0000".equalsIgnoreCase(rtnCode)) {
					showLoading(this, false);
					
					// The list is the one put into outState by requestDelVoucher; each item is
					// deleted locally only after the server reports success.
					ArrayList<VoucherItem> oris = outState.getParcelableArrayList("VoucherItem");
					
					for(VoucherItem ori : oris) {
						dbController.deleteVoucher(ori);
					}
					
					
					// Returns to view 64 like OK and cancels the shared static dialog that
					// createDialog2Button opened.
					View.OnClickListener okListener = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mParent.clearHistory();
				 	 		mParent.onPushView(64, null);
				 	 		
				 	 		isActivityRunning = false;
				 	 		
				 	 		DialogBase.sDialog.cancel();
						}
					};
					
					DialogPopup resultDlg = new DialogPopup(getString(R.string.gift_main_notify), getString(R.string.msg_payment_card_unregistered));
					resultDlg.createDialog2Button(this, true, getString(R.string.msg_payment_card_unregister), okListener);
				} else {
					sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
				}
			} else {
				sendBroadcastError(trCode, msgType, msgId, "", outState);
			}
		}
		
		/**
		 * Hides the loading indicator first. A 408 shows a communication popup here; any other
		 * error is broadcast with its codes and outState for a receiver elsewhere.
		 */
		private void sendBroadcastError(int trCode, int msgType, int msgId, String rtnCode, Bundle outState) {
			Microlog.Info("response with error arg1=" + trCode + ", arg2=" + msgType + ", arg3=" + msgId + ", arg4=" + rtnCode);
			showLoading(this, false);

			// 408: request timed out
			if(msgId == 408) {
				AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification),
						getString(R.string.msg_server_error_communication), false, false, null);
			} else {
				Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
				intent.putExtra("trCode", trCode);
				intent.putExtra("errorCode", msgType);
				intent.putExtra("errorMsgId", msgId);
				intent.putExtra("rtnCode", rtnCode);
				intent.putExtra("outState", outState);
				sendBroadcast(intent);
			}
		} 
	

	/**
	 * Returns the input unchanged when it is not an integer, e.g. "12000" gives "12,000" but "abc"
	 * gives "abc".
	 */
	private String getCommaText(String count) {
        try {
        	count = df.format(Integer.parseInt(count));
        } catch(NumberFormatException e) {
        	Microlog.Error(e.getMessage());
        }
        return count;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Sets the static PaymentActivity.isVoucherAdded flag on every resume and re-enables
		// response handling.
		PaymentActivity.isVoucherAdded = true;
		isActivityRunning = true;
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back acts exactly like the OK button.
		mParent.clearHistory();
 		mParent.onPushView(64, null);
 		
 		isActivityRunning = false;
	}

	@Override
	protected boolean handlingSequence(int arg0, Bundle b) {
		if(!isActivityRunning) {
			return false;
		}
		
		int trCode = b.getInt("trCode");
		int msgType = b.getInt("errorCode");
		int msgId = b.getInt("errorMsgId");
		String rtnCode = b.getString("rtnCode");
		ResponseParcel response = b.getParcelable("responseMessage");
		Bundle outState = b.getBundle("outState");
		
		// response is dereferenced without a null check, so every routed message must carry
		// "responseMessage".
		Map<String, ArrayList<String>> map = response.getDataResources();
		
		// Returns true only for the deletion response; the key response and unknown codes return
		// false.
		switch(trCode) {
		case 127:
			responseGetEncKey(trCode, msgType, msgId, rtnCode, outState, map);
			return false;
		case 217:
			Logger.infoLogWriter("TagFilterSS117 !!!!!!");
			responseDelVoucher(trCode, msgType, msgId, rtnCode, outState, map);
			return true;
		default:
			return false;
		}
	}

	@Override
	public void showAppletProgress(boolean arg0) {
		
	}

	@Override
	protected void handlingPasswordReturn(int arg0, int arg1) {
		
	}

	@Override
	public boolean backPrevState(Bundle arg0) {
		return false;
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

}
