/*
 * Shows one product's details and its review list, and lets the signed-in user like the product
 * and add, edit or delete reviews. onCreate and onNewIntent read the product number from the
 * intent and pass it to loginCheck, which either sends the user to IntroActivity or queues request
 * 161. Each reply arrives in handlingSequence, which picks a response method by its request code
 * (161 list, 162 insert, 163 update, 164 delete, 166 like). Insert, update and delete replies
 * queue 161 again so the screen reloads. productNo goes into every request; productNm is only
 * filled in by the 161 reply and is then sent with insert and update.
 */
package com.bridedex.walletapp.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.coupon.ImageFetcher;
import com.bridedex.walletapp.view.dialog.DialogBase;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.ProductItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

/**
 * Expects to be hosted in an ActivityGroupActivity: getParent() is cast to that type in onCreate,
 * so any other parent type would throw, while a null parent is allowed.
 */
public class ProductActivity extends IActivityCommon {

	public static final String NAME = "ProductActivity";

	private TextView tv_goodsNm, tv_likeCnt, tv_desc, tv_empty;
	/**
	 * btn_like and fl_heart_bg switch together between a lit heart (already liked, button locked)
	 * and a dark heart (likeable).
	 */
	private ImageView iv_product, btn_like, fl_heart_bg;
	private Button btn_ok, btn_arrow;
	/**
	 * Footer input for a new review; each review row inflates its own EditText, and inside setView
	 * that local variable hides this field.
	 */
	private EditText edit;
	private LinearLayout ll_footer, ll_list;
	
	private Context mContext;
	/**
	 * Built in initImageCache with the product image size; used to load the product picture from
	 * the 161 reply.
	 */
	private ImageFetcher mImageWorker = null;
	
	/**
	 * Null when not hosted; onResume and onBackPressed both check for that.
	 */
	private ActivityGroupActivity mParent;
	ScrollView scrollView;
	
	/**
	 * Only handed to loginCheck, which saves it with the product number for IntroActivity; it
	 * stays "" when the intent uses the activityData bundle.
	 */
	private String productType = "";
	private String productNo = "";
	/**
	 * Filled from "pluNm" in the list reply and sent with insert (162) and update (163); until the
	 * first list reply arrives it is still "".
	 */
	private String productNm = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The keyboard is set to stay hidden before super.onCreate, so it does not open over the
		// footer input when the screen first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_product);
		
		// Must be set before initImageCache, which reads the dimension resources through mContext.
		mContext = this;
		
		initImageCache();

		mParent = (ActivityGroupActivity) getParent();
		Logger.infoLogWriter("ProductActivity onCreate !!!!!!");
		
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		iv_product = (ImageView)findViewById(R.id.iv_product);
		tv_goodsNm = (TextView)findViewById(R.id.tv_goodsNm);
		tv_likeCnt = (TextView)findViewById(R.id.tv_likeCnt);
		tv_desc = (TextView)findViewById(R.id.tv_desc);
		btn_like = (ImageView)findViewById(R.id.btn_like);
		btn_arrow = (Button)findViewById(R.id.btn_arrow);
		ll_footer = (LinearLayout)findViewById(R.id.ll_footer);
		ll_list = (LinearLayout)findViewById(R.id.ll_list);
		fl_heart_bg = (ImageView)findViewById(R.id.icon_heart_bg_img);
		
		btn_like.setOnClickListener(new BtnClickListener());
		btn_arrow.setOnClickListener(new BtnClickListener());
		
		edit = (EditText)findViewById(R.id.edit);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new BtnClickListener());
		
		// Two intent formats are accepted: an "activityData" bundle holding "goodsNo", or separate
		// "productType" and "productNo" extras.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle data = intent.getBundleExtra("activityData");
			if (data != null) {
				productNo = data.getString("goodsNo");
			}
			else {
				productType = getIntent().getStringExtra("productType");
				productNo = getIntent().getStringExtra("productNo");
			}
		}
		
		loginCheck(productType, productNo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (mParent != null) {
			// Hides the hosting group's footer on every resume, since this screen has its own
			// input footer.
			mParent.mFooter.setVisible(View.GONE);
		}
		
		Logger.infoLogWriter("ProductActivity onResume !!!!!!");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Logger.infoLogWriter("ProductActivity onNewIntent !!!!!!");
		
		// Clears the product fields first, so a new intent in the bundle format does not keep the
		// productType of the previous product.
		init();
		
		if (intent != null) {
			Bundle data = intent.getBundleExtra("activityData");
			if (data != null) {
				productNo = data.getString("goodsNo");
			}
			else {
				productType = intent.getStringExtra("productType");
				productNo = intent.getStringExtra("productNo");
			}
		}
		
		loginCheck(productType, productNo);
	}
	
	/**
	 * Rebuilds the review list from arPi; it is called after every successful 161 reply, including
	 * the reloads after insert, update and delete.
	 */
	public void setView(ArrayList<ProductItem> arPi) {
		 LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 ll_list = (LinearLayout)findViewById(R.id.ll_list);
		 // Removes the old rows first so that a reload replaces the list instead of adding to it.
		 ll_list.removeAllViews();
		 tv_empty = (TextView)findViewById(R.id.tv_empty);
		 if(arPi == null || arPi.size() == 0) {
			 tv_empty.setVisibility(View.VISIBLE);
		 } else {
			 tv_empty.setVisibility(View.GONE);
			 for(int i = 0; i < arPi.size(); ++i) {
				 ProductItem pi = arPi.get(i);
				 
				 final LinearLayout ll = (LinearLayout)li.inflate(R.layout.main_product_item, ll_list, false);
				 ll_list.setTag(i);
				 
				 final LinearLayout ll_editTool1 = (LinearLayout)ll.findViewById(R.id.ll_editTool1);
				 final LinearLayout ll_editTool2 = (LinearLayout)ll.findViewById(R.id.ll_editTool2);
				 // Edit and delete tools stay only on reviews whose author matches the signed-in
				 // user ID; ll_editTool2 (complete/cancel) keeps the visibility it has in the
				 // layout until edit mode is turned on.
				 if(!pi.getUser_id().equals(mUserDataMgr.getUserID())) {
					 ll_editTool1.setVisibility(View.GONE);
				 }
				 
				 // mask the last three characters of the user id
				 TextView user_id = (TextView)ll.findViewById(R.id.tv_id);
				 // Replaces the last three characters with "***", so "user1234" shows as
				 // "user1***"; an ID shorter than three characters makes subSequence throw.
				 user_id.setText(pi.getUser_id().subSequence(0, pi.getUser_id().length()-3) + "***");
				 
				 TextView tv_date = (TextView)ll.findViewById(R.id.tv_date);
				 // Expects "YYYY-MM-DD hh:mm:ss": the dashes become slashes, substring(5) drops
				 // the year and its slash, and the time keeps its first five characters, so the
				 // row shows "MM/DD hh:mm". A value without a space makes the [1] index throw.
				 String date = pi.getCreate_dt().split(" ")[0].replace("-", "/");
				 String time = pi.getCreate_dt().split(" ")[1];
				 String convertedDate = date.substring(5, date.length()) + " " + time.substring(0, 5);
				 tv_date.setText(convertedDate);
				 
				 final EditText edit = (EditText)ll.findViewById(R.id.edit);
				 edit.setText(pi.getReviews());
				 // Keeps the text as it came from the server so that cancel can restore it.
				 edit.setTag(edit.getEditableText().toString());
				 
				 TextView tv_update = (TextView)ll.findViewById(R.id.tv_update);
				 tv_update.setTag(Integer.valueOf(i));
				 tv_update.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Clears focus from the footer input (the field, not this row's local
						// edit) before editing a row.
						ProductActivity.this.edit.clearFocus();
						// The footer stays hidden while a row is being edited and comes back on
						// cancel or on the next list reply.
						ll_footer.setVisibility(View.GONE);
						ll_editTool1.setVisibility(View.GONE);
						ll_editTool2.setVisibility(View.VISIBLE);
						edit.setEnabled(true);
						edit.requestFocus();
						Logger.infoLogWriter("tv_update click !!!!!!");
							
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Flag 2 is InputMethodManager.SHOW_FORCED, which opens the keyboard for
                        // the row's input field.
                        imm.showSoftInput(edit, 2); 
					}
				});
				 
				 TextView tv_delete = (TextView)ll.findViewById(R.id.tv_delete);
				 tv_delete.setTag(Integer.valueOf(i));
				 tv_delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tag is the row's position in the list built by setView, and it is
						// sent as "seq" in the delete request.
						int seq = (Integer) v.getTag();
						showDeleteConfirmDialog(seq);
					}
				});
				 
				 TextView tv_complte = (TextView)ll.findViewById(R.id.tv_complte);
				 tv_complte.setTag(Integer.valueOf(i));
				 tv_complte.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showLoading(ProductActivity.this, true);
						// Update request 163 carries productNo, productNm and the edited text of
						// this row; responseGoodsUpdate reloads the list when it succeeds.
						addNetTask(
								163, 
								mNetOperator.getStartServiceSS063(null, productNo, productNm, edit.getEditableText().toString()));
						startNetTask();
						
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					}
				});
				 
				 TextView tv_cancle = (TextView)ll.findViewById(R.id.tv_cancle);
				 tv_cancle.setTag(Integer.valueOf(i));
				 tv_cancle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cancel undoes edit mode: it shows the tools and footer again, puts back
						// the text saved in the tag, and locks the field.
						ll_footer.setVisibility(View.VISIBLE);
						ll_editTool1.setVisibility(View.VISIBLE);
						ll_editTool2.setVisibility(View.GONE);
						edit.setText((String)edit.getTag());
						edit.setEnabled(false);
						
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					}
				});
				 
				 ll_list.addView(ll);
			 }
		 }
	}
	
	/**
	 * If no user is signed in, the product is saved as start info, IntroActivity is opened
	 * (SINGLE_TOP reuses it when it is already on top), and this screen finishes. Otherwise the
	 * product's detail and review list are requested with code 161.
	 */
	public void loginCheck(String productType, String productNo) {
		Logger.infoLogWriter("mUserDataMgr.isLogin() >>>>>> " + mUserDataMgr.isLogin());
		if(!mUserDataMgr.isLogin()) {
			mUserDataMgr.setStartProductInfo(true, productType, productNo);
			
			Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			showLoading(this, true);
			addNetTask(
					161, 
					mNetOperator.getStartServiceSS061(null, productNo));
			startNetTask();
		}
	}

	@Override
	public void onBackPressed() {
		// When hosted, the back key goes to the group so that it can handle its own activity
		// stack.
		if (mParent != null) {
			mParent.onBackPressed();
		} else {
			super.onBackPressed();
		}
	} 
	
	private void init() {
		productType = "";
		productNo = "";
		productNm = "";
	}
	
	private void initImageCache() {
		int imageSizeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.product_image_size_width);
		int imageSizeHeight = mContext.getResources().getDimensionPixelSize(R.dimen.product_image_size_height);
		
		// The fetcher is sized from the product image dimension resources, so the pictures it
		// loads match the iv_product slot.
		mImageWorker = new ImageFetcher(mContext, imageSizeWidth, imageSizeHeight);
	}
	
	/**
	 * seq is the row position, captured by the confirm listener for the delete request (164).
	 */
	private void showDeleteConfirmDialog(final int seq) {
		String msg = getString(R.string.msg_product_delete_review_msg);

		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading(ProductActivity.this, true);
				Bundle data = new Bundle();
				data.putInt("seq", seq);
				
				addNetTask(
						164, 
						mNetOperator.getStartServiceSS064(data, productNo));
				startNetTask();
				// DialogBase.sDialog is a static reference to the dialog on screen; both buttons
				// close it through that reference.
				DialogBase.sDialog.cancel();
			}
		};
				
		View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogBase.sDialog.cancel();
			}
		};
				
		DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_product_delete_review_title), msg);
		// Cancel is the first button and delete is the second.
		resultDlg.createDialog2Button(this, true, getString(R.string.dialog_btn_cancel), cancelListener, getString(R.string.msg_product_delete_review_btn), okListener);
	}
	
	private void sendBroadcastError(int trCode, int msgType, int msgId, String rtnCode, Bundle outState) {
		Microlog.Info("response with error "
				+ "arg1=" + trCode
				+ ", arg2=" + msgType
				+ ", arg3=" + msgId
				+ ", arg4=" + rtnCode);
		
		// 408: request timed out
		if(msgId == 408) {
			// A timeout shows a popup here; every other failure goes out as a broadcast.
			AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_communication), false, false, null);
		} else {
			// The broadcast carries the request code, error type, status code, return code and
			// outState for a receiver listening for this action.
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
	 * Success needs msgType 0, HTTP 200 and rtnCode "0000" (case-insensitive). When the transport
	 * check fails, rtnCode is passed on as "". The footer is shown again whatever the outcome.
	 */
	private void responseGoodsList(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		Logger.infoLogWriter("responseGoodsList !!!!!!");
		ll_footer.setVisibility(View.VISIBLE);
		showLoading(this, false);
		
		if(msgType == 0 && msgId == HttpURLConnection.HTTP_OK) {
			if ("0000".equalsIgnoreCase(rtnCode)) {
				// Product fields are taken from index 0 of each list; a missing key or an empty
				// list throws.
				String plu_cd = map.get("pluCd").get(0);
				productNm = map.get("pluNm").get(0);
				String plu_desc = map.get("pluDesc").get(0);
				String plu_img = map.get("pluImg").get(0);
				String plu_cnt = map.get("likeCnt").get(0);
				String plu_yn = map.get("likeYn").get(0);

				// An empty pluCd means no product was found: the dialog below closes the screen
				// whether it is confirmed or cancelled.
				if(plu_cd.length() > 0) {
					mImageWorker.loadImage(plu_img, iv_product);
					tv_goodsNm.setText(productNm);
					tv_likeCnt.setText(plu_cnt);
					tv_desc.setText(plu_desc);
					
					if(plu_desc.length() != 0) {
						tv_desc.setVisibility(View.VISIBLE);
					} else {
						tv_desc.setVisibility(View.GONE);
					}

					// Only "Y" counts as already liked; any other value leaves the button
					// clickable.
					if(plu_yn.equals("Y")) {
						btn_like.setClickable(false);
						btn_like.setBackgroundResource(R.drawable.heart_1);
						fl_heart_bg.setBackgroundResource(R.drawable.ht_light);
					} else {
						btn_like.setClickable(true);
						btn_like.setBackgroundResource(R.drawable.heart_0);
						fl_heart_bg.setBackgroundResource(R.drawable.ht_dark);
					}
					
					// The "reviewsInfo" list sets the row count, so "userId", "reviews" and
					// "createDt" must each hold at least that many entries.
					int nSize = map.get("reviewsInfo").size();
					ArrayList<ProductItem> arPi = new ArrayList<ProductItem>();
					
					for (int i = 0; i < nSize; i++) {
						
						String user_id = map.get("userId").get(i);
						String reviews = map.get("reviews").get(i);
						String create_dt = map.get("createDt").get(i);

						// Only the user ID, review text and creation time are filled in; the first
						// and last fields are left empty.
						arPi.add(new ProductItem("", user_id, reviews,
								create_dt, ""));
					}
					
					setView(arPi);
				} else {
					final DialogPopup resultDlg = new DialogPopup(getString(R.string.home_notify), getString(R.string.msg_product_empty));
					
					View.OnClickListener okListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							resultDlg.getDialog().dismiss();
							finish();
						}
					};
							
					DialogInterface.OnCancelListener cancleListener = new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							resultDlg.getDialog().dismiss();
							finish();
						}
					};
				
					resultDlg.createDialog(this, false, okListener, cancleListener);
				}
			} else {
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		} else {
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}		
	}

	/**
	 * On success the shown count is raised by one in place (for example "12" becomes "13") instead
	 * of reloading; a count text that is not an integer makes parseInt throw.
	 */
	private void responseGoodsLike(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		showLoading(this, false);
		
		if(msgType == 0 && msgId == HttpURLConnection.HTTP_OK) {
			if ("0000".equalsIgnoreCase(rtnCode)) {
				int brforeCnt = Integer.parseInt(tv_likeCnt.getText().toString());
				int afterCnt = brforeCnt + 1;
				tv_likeCnt.setText(String.valueOf(afterCnt));
				btn_like.setClickable(false);
				btn_like.setBackgroundResource(R.drawable.heart_1);
				fl_heart_bg.setBackgroundResource(R.drawable.ht_light);
			} else {
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		} else {
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}		
	}
	
	/**
	 * A new review clears the footer input and reloads the list, so it shows with its server-side
	 * time and masked ID.
	 */
	private void responseGoodsInsert(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		showLoading(this, false);
		
		if(msgType == 0 && msgId == HttpURLConnection.HTTP_OK) {
			if ("0000".equalsIgnoreCase(rtnCode)) {
				edit.setText("");
				
				showLoading(this, true);
				addNetTask(
						161, 
						mNetOperator.getStartServiceSS061(null, productNo));
				startNetTask();
			} else {
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		} else {
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}		
	}
	
	/**
	 * An edited review reloads the list, which also drops the row out of edit mode and brings back
	 * the footer.
	 */
	private void responseGoodsUpdate(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		showLoading(this, false);
		
		if(msgType == 0 && msgId == HttpURLConnection.HTTP_OK) {
			if ("0000".equalsIgnoreCase(rtnCode)) {
				Logger.infoLogWriter("상품평 수정 성공");
				showLoading(this, true);
				addNetTask(
						161, 
						mNetOperator.getStartServiceSS061(null, productNo));
				startNetTask();
			} else {
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		} else {
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}		
	}

	/**
	 * On success it clears the footer input and reloads the list to drop the deleted row.
	 */
	private void responseGoodsDelete(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		showLoading(this, false);
		
		if(msgType == 0 && msgId == HttpURLConnection.HTTP_OK) {
			if ("0000".equalsIgnoreCase(rtnCode)) {
				edit.setText("");
				showLoading(this, true);
				addNetTask(
						161, 
						mNetOperator.getStartServiceSS061(null, productNo));
				startNetTask();
			} else {
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		} else {
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}		
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle responseData) {
		boolean bHandle = false;

		int msgType = responseData.getInt("errorCode");
		int msgId = responseData.getInt("errorMsgId");
		String rtnCode = responseData.getString("rtnCode");
		ResponseParcel response = (ResponseParcel) responseData
				.getParcelable("responseMessage");
		Bundle outState = responseData.getBundle("outState");
		Microlog.Debug("handlingSequence trCode=" + trCode);
		Microlog.Debug("handlingSequence msgType=" + msgType);
		Microlog.Debug("handlingSequence msgId=" + msgId);
		Microlog.Debug("handlingSequence rtnCode=" + rtnCode);
		Map<String, ArrayList<String>> map = response
				.getDataResources();
		
		switch (trCode) {
			case 161: {
				bHandle = true;
				responseGoodsList(trCode, msgType, msgId, rtnCode, outState, map);
				
				break;
			}
			
			case 162: {
				bHandle = true;
				responseGoodsInsert(trCode, msgType, msgId, rtnCode, outState, map);
				
				break;
			}

			case 163: {
				bHandle = true;
				responseGoodsUpdate(trCode, msgType, msgId, rtnCode, outState, map);
				
				break;
			}
				
			case 164: {
				bHandle = true;
				responseGoodsDelete(trCode, msgType, msgId, rtnCode, outState, map);
				
				break;
			}
			
			case 166: {
				bHandle = true;
				responseGoodsLike(trCode, msgType, msgId, rtnCode, outState, map);
				
				break;
			}
		}
		
		return bHandle;
	}
	
	/**
	 * One listener class is shared by the send, like and arrow buttons; it picks the action from
	 * the view ID.
	 */
	public class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_ok:
				// Input that is blank after trimming only shows a popup; otherwise the untrimmed
				// text is sent as insert request 162.
				if(edit.getText().toString().trim().equals("")) {
					AppUtility.simpleShowPopup(mContext, getString(R.string.gift_main_notify), getString(R.string.msg_product_empty_input), false, false, null);
				} else {
					Logger.infoLogWriter("edit.getText().toString() >>>>>> " + edit.getText().toString());
					showLoading(ProductActivity.this, true);
					addNetTask(
							162, 
							mNetOperator.getStartServiceSS062(null, productNo, productNm, edit.getText().toString()));
					startNetTask();
				}
				break;
			case R.id.btn_like:
				Logger.infoLogWriter("btn_like !!!!!!");
				showLoading(ProductActivity.this, true);
				// Like request 166 sends only the product number; responseGoodsLike updates the
				// count and locks the button.
				addNetTask(
						166, 
						mNetOperator.getStartServiceSS066(null, productNo));
				startNetTask();
				break;
			case R.id.btn_arrow:
				// The arrow shows and hides the review list and swaps its icon to match.
				if(ll_list.getVisibility() == View.GONE) {
					ll_list.setVisibility(View.VISIBLE);
					// The scroll is posted so that it runs after the newly shown list is laid out,
					// and it stops at the bottom of the product name block.
					ll_list.post(new Runnable() {
						
						@Override
						public void run() {
							scrollView.smoothScrollTo(0, ((LinearLayout)findViewById(R.id.ll_goodsNmParent)).getBottom());
						}
					});
					btn_arrow.setBackgroundResource(R.drawable.t_arw);
				} else {
					ll_list.setVisibility(View.GONE);
					btn_arrow.setBackgroundResource(R.drawable.m_arrow);
				}
				break;
			}
		}
	}
	/**
	 * Always returns false: this screen keeps no earlier state to go back to.
	 */
	@Override
	public boolean backPrevState(Bundle state) { return false;
	}

	@Override
	public String getImplClassName() { return NAME;
	}

	/**
	 * Progress display and password results have no handling on this screen.
	 */
	@Override
	public void showAppletProgress(boolean bShow) {}
	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {}
}
