/*
 * Handles C2DM broadcasts: registration results store or clear the registration id through
 * UserDataManager, and received pushes carry an XML document in the MSG extra. The XML is walked
 * with a pull parser, and the text of the type, groupKind, storeNo, posNo, tranNo, saleDate and
 * eventId elements is collected into locals. The push type then picks one of three actions: a
 * special coupon sets flags and launches DialogActivity, a receipt opens the screen built by
 * AppDefinition for id 145, and a voucher records its event id and launches DialogActivity.
 * Receipt and voucher pushes that repeat the previous one on this receiver instance are skipped,
 * using the pre* fields as shared state.
 */
package com.bridedex.walletapp;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bridedex.walletapp.coupon.CouponActivity;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.payment.PaymentActivity;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class C2DMReceiver extends BroadcastReceiver{
	/**
	 * Extra key put on the DialogActivity intent, holding one of the PUSH_TYPE codes, so the
	 * coupon and voucher launches can be told apart.
	 */
	public static final String	EXTRA_PUSH_TYPE					= "extraPushType";
	
	/**
	 * datType keeps this value when no type element matches a known name, and then none of the
	 * three dispatch branches runs.
	 */
	public static final int		PUSH_TYPE_NULL					= 0x0000;
	public static final int		PUSH_TYPE_RECEIPT				= 0x0001;
	public static final int		PUSH_TYPE_SPECIAL_COUPON		= 0x0002;
	public static final int		PUSH_TYPE_VOUCHER				= 0x0003;
	
	/**
	 * Compared case-insensitively with the text of the type element, so "receipt" and "RECEIPT"
	 * both select PUSH_TYPE_RECEIPT.
	 */
	public static final String	PUSH_TYPE_NAME_RECEIPT			= "Receipt";
	public static final String	PUSH_TYPE_NAME_SPECIAL_COUPON	= "SpecialCoupon";
	public static final String	PUSH_TYPE_NAME_VOUCHER			= "voucher";	
	public static final int NOTIFICATION_ID = 10000;
	
	/**
	 * Overwritten with the context of each incoming broadcast.
	 */
	public Context ctx;		
	/**
	 * Last receipt key seen by this instance. All five fields start empty, so a receipt whose five
	 * fields are all empty or absent compares equal and is skipped.
	 */
	private String preGroupKind = "";
	private String preStroeNo = "";
	private String prePosNo = "";
	private String preTranNo = "";
	private String preSaleDate = "";
	/**
	 * Last voucher event id seen; compared with the next voucher's eventId to skip a repeat.
	 */
	private String preEventId = "";
	
	public C2DMReceiver(){
		Microlog.Debug("CONSTRUCT C2DMReceiver()");
	}
	
	protected void finalize() throws Throwable{
		Microlog.Debug("FINISH finalize() ");
		super.finalize();
	}
		
	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;
		
		// Registration results go to handleRegistration, and received messages are handled inline;
		// broadcasts with any other action do nothing.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			handleRegistration(context, intent);
		}
		else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
	     	// Shown before parsing, so every received push shows it, even one whose type is
	     	// unknown or whose XML fails to parse.
	     	Toast.makeText(context, "Push \uba54\uc138\uc9c0\ub97c \ubc1b\uc558\uc2b5\ub2c8\ub2e4.",Toast.LENGTH_SHORT).show();		
		    
			Microlog.Info("RECEIVED PUSH MESSAGE");
			String mode = intent.getStringExtra("MODE");
			String msg = intent.getStringExtra("MSG");
			String msgId = intent.getStringExtra("MSG_ID");
			String userGroup = intent.getStringExtra("USER_GROUP");
			String userId = intent.getStringExtra("USER_ID");
			String alert = intent.getStringExtra("ALERT");
			String badge = intent.getStringExtra("BADGE");
			String sound = intent.getStringExtra("SOUND");
			Microlog.Debug("C2DM mode(%s) msg(%s) msgId(%s) userGroup(%s) userId(%s) alert(%s) badge(%s) sound(%s)", mode, msg, msgId, userGroup, userId, alert, badge, sound);
			// Fields whose element is missing from the XML stay empty strings, and they are still
			// compared and passed on that way.
			int datType = 0x0000;
			String groupKind = "";
			String stroeNo = "";
			String posNo = "";
			String tranNo = "";
			String saleDate = "";
			String eventId = "";			
			// Name of the element currently open. It is cleared at END_TAG so whitespace text
			// between elements is not taken as a field value.
			String tag = "";
			
			try {
				InputStream is  = new ByteArrayInputStream(msg.getBytes());				
								
				XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
				XmlPullParser parser = parserCreator.newPullParser();
				// A null encoding lets the parser work out the encoding from the input itself.
				parser.setInput(is, null);
				
				int parserEvent = parser.getEventType();
				
				// Example: "<p><type>Receipt</type><storeNo>12</storeNo></p>" gives tag "type",
				// then TEXT "Receipt" sets datType to RECEIPT, END_TAG clears tag, and TEXT "12"
				// under storeNo sets stroeNo to "12".
				while (parserEvent != XmlPullParser.END_DOCUMENT) {
					switch (parserEvent) {
									
					case XmlPullParser.START_TAG:
						tag = parser.getName();
						break;
						
					case XmlPullParser.END_TAG:
						tag = "";
						break;
						
					case XmlPullParser.TEXT:
						if(tag.compareTo("type") == 0){
							// A type value matching none of the three names leaves datType
							// unchanged. If type appears twice, a later recognised value overrides
							// the earlier one.
							if(parser.getText().equalsIgnoreCase(PUSH_TYPE_NAME_RECEIPT))
								datType = PUSH_TYPE_RECEIPT;
							else if(parser.getText().equalsIgnoreCase(PUSH_TYPE_NAME_SPECIAL_COUPON))
								datType = PUSH_TYPE_SPECIAL_COUPON;
							else if(parser.getText().equalsIgnoreCase(PUSH_TYPE_NAME_VOUCHER)){
								datType = PUSH_TYPE_VOUCHER;
							}
						}else if(tag.compareTo("groupKind") == 0){
							// If an element repeats, the text of the last occurrence wins.
							groupKind = parser.getText();
						}else if(tag.compareTo("storeNo") == 0){
							stroeNo = parser.getText();
						}else if(tag.compareTo("posNo") == 0){
							posNo = parser.getText();
						}else if(tag.compareTo("tranNo") == 0){
							tranNo = parser.getText();
						}else if(tag.compareTo("saleDate") == 0){
							saleDate = parser.getText();
						}else if(tag.compareTo("eventId") == 0){
							eventId = parser.getText();
						}
						break;						
					} 
					parserEvent = parser.next();
				}
			} catch (XmlPullParserException e) {
				Microlog.Error(e.getMessage());
			} catch (IOException e) {
				Microlog.Error(e.getMessage());
			}
						
			// Special coupons have no duplicate check, so every such push sets both flags and
			// shows the dialog again.
			if(datType == PUSH_TYPE_SPECIAL_COUPON){				
				CouponActivity.setNewSpecialCoupon(context, true);
				IntroActivity.setNowTimePushSpecialCoupon(context, true);
					
				Intent subIntent = new Intent(context, DialogActivity.class);
				// NEW_TASK is needed because the launch comes from a receiver context rather than
				// an activity.
				subIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Same dialogType as the voucher path; only EXTRA_PUSH_TYPE differs.
				subIntent.putExtra("dialogType", 6);
				subIntent.putExtra(EXTRA_PUSH_TYPE, PUSH_TYPE_SPECIAL_COUPON);

				// The one-shot PendingIntent is sent at once. If it has been cancelled, the error
				// is logged and no dialog appears.
				PendingIntent pi = PendingIntent.getActivity(context, 0,
						subIntent, PendingIntent.FLAG_ONE_SHOT);

				try {
					pi.send();
				} catch (PendingIntent.CanceledException e) {
					Microlog.Error(e.getMessage());
				}
			}
			else if(datType == PUSH_TYPE_RECEIPT){
					
				// Opens only if at least one of the five fields differs from the last receipt,
				// ignoring case. Example: a second push with the same store, POS, transaction and
				// date is skipped even if MSG_ID differs.
				if(!preGroupKind.equalsIgnoreCase(groupKind) || !preStroeNo.equalsIgnoreCase(stroeNo) || !prePosNo.equalsIgnoreCase(posNo) || 
						!preTranNo.equalsIgnoreCase(tranNo) || !preSaleDate.equalsIgnoreCase(saleDate)){
					Microlog.Info("PUSH \ucc98\ub9ac. groupKind(%s) stroeNo(%s) posNo(%s) tranNo(%s) saleDate(%s)", groupKind, stroeNo, posNo, tranNo, saleDate);
					Bundle data = new Bundle();
					data.putBoolean("C2DM", true);
					data.putString("msgID", msgId.trim());
					data.putString("groupKind", groupKind.trim());
					data.putString("storeNo", stroeNo.trim());
					data.putString("posNo", posNo.trim());
					data.putString("tranNo", tranNo.trim());
					data.putString("saleDate", saleDate.trim());
					
					// Skipped when no root activity is registered.
					if ( IActivityCommon.mRootActitivty != null)
					{
						IActivityCommon.showLoading(IActivityCommon.mRootActitivty, false);
					}
					
					// The target activity comes from AppDefinition for id 145, with the Bundle of
					// trimmed receipt fields.
					Intent subIntent = AppDefinition.ActivityInfo.getNextActivityIntent(context, 145, data);
					
					subIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(subIntent);
				}
				
				// Stored whether or not the screen was opened, so the next receipt is always
				// compared with the most recent one.
				preGroupKind = groupKind;
				preStroeNo = stroeNo;
				prePosNo = posNo;
				preTranNo = tranNo;
				preSaleDate = saleDate;
				
			}
			else if(datType == PUSH_TYPE_VOUCHER){				
				
				// Only consecutive repeats are skipped. Event ids A, B, A all open, because B
				// replaced A in preEventId.
				if(!preEventId.equalsIgnoreCase(eventId)){
					Microlog.Info("PUSH \ucc98\ub9ac. eventId(%s)", eventId);
					PaymentActivity.addPushEventIds(context, eventId);
					IntroActivity.setNowTimePushVoucher(context, true);
					
					Intent popup = new Intent(context, DialogActivity.class);
					popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					popup.putExtra("dialogType", 6);
					popup.putExtra(EXTRA_PUSH_TYPE, PUSH_TYPE_VOUCHER);

					PendingIntent pi = PendingIntent.getActivity(context, 0, popup, PendingIntent.FLAG_ONE_SHOT);
					try {
						pi.send();
					} catch (PendingIntent.CanceledException e) {
						Microlog.Error(e.getMessage());
					}
				}
				preEventId = eventId;
			}
		}
	}

	/**
	 * Checks run in order: error, then unregistered, then registration_id. An error clears the
	 * stored id even when a registration_id is also present, and an intent with none of the three
	 * extras changes nothing.
	 */
	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		
		UserDataManager uDataManager;
		if ((intent.getStringExtra("error") != null)) {
			// Registration failed, should try again later.
			
			Microlog.Error("FAILED! Registration C2DM, should try again later.");
			uDataManager = UserDataManager.getInstance(context); 
			uDataManager.setC2DMRegistrationID("");
		} 
		else if (intent.getStringExtra("unregistered") != null) {
			// unregistration done, new messages from the authorized sender will be rejected
			
			Microlog.Error("unregistration done, new messages from the authorized sender will be rejected");
			
			uDataManager = UserDataManager.getInstance(context);
			uDataManager.setC2DMRegistrationID(""); 
			
		} else if (registrationId != null) {
			Microlog.Error("registration_id complete!! registration_id="+registrationId);
			
			uDataManager = UserDataManager.getInstance(context); 
			uDataManager.setC2DMRegistrationID(registrationId);
		}
	}
}
