/*
 * A four-box PIN screen that registers, changes or verifies the app password kept by
 * UserDataManager. onResume reads the mode from the launching intent, picks a starting step and
 * posts a delayed message that shows the keypad. Each box's text watcher moves focus forward; once
 * all four boxes hold text, IME_ACTION_DONE joins them and advances the step sequence. A finished
 * sequence stores or accepts the password, may broadcast the result, returns RESULT_OK and
 * finishes. Five wrong entries in a row queue a wipe of the app's data directory and show a dialog
 * that ends the app.
 */
package com.bridedex.walletapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.Microlog;

import java.io.File;

public class PasswordActivity extends Activity {

	/**
	 * Static, and onCreate points it at the application context and at this activity.
	 */
	protected static ApplicationManager mAppMgr = null;
	/**
	 * Reset on every resume and set true only on success, so the broadcast's return extra is
	 * always 1 when it is sent.
	 */
	public static boolean _isReturnValue = false;
	/**
	 * Read from "passwordRequestID", with -1 when the extra is missing; it is echoed in the result
	 * and the broadcast, and -1 stops the broadcast after registration or change.
	 */
	public static int _requestID = -1;
	/**
	 * Returned unchanged as "passwordOpt" in the result intent.
	 */
	private String _optionString;
	// 키패드 표시 전 대기 시간

	private final int EVENT_DELAY_TIME = 250;
	/**
	 * Message codes handled by mThisHandler.
	 */
	private final int HWD_SHOW_KEYPAD = 1;
	private final int HWD_HIDE_KEYPAD = 2;
	private final int HWD_DELETE_USER_DATA = 3;

	/**
	 * IME_ACTION_DONE advances with mStep++, so each sequence must stay consecutive: NEW_STEP1 (1)
	 * becomes NEW_STEP2 (2), and MOD_STEP3 (13) becomes MOD_STEP_END (14).
	 */
	public final int STEP_NULL = -1;
	public final int NEW_STEP1 = 1;
	public final int NEW_STEP2 = 2;
	public final int NEW_STEP_END = 3;
	public final int MOD_STEP1 = 11;
	public final int MOD_STEP2 = 12;
	public final int MOD_STEP3 = 13;
	public final int MOD_STEP_END = 14;
	public final int CHK_STEP1 = 101;

	TextView tvHeader = null;
	TextView tvTitle = null;
	TextView tvMemo = null;
	/**
	 * The entered password is the texts of these boxes joined in order.
	 */
	EditText[] txtPassword = null;
	UserDataManager mUserMgr = null;

	/**
	 * 0 means register or change; any other value except -1 means verify.
	 */
	private int mMode = -1;
	private int mStep = STEP_NULL;
	/**
	 * Holds the first entry of a new password so the next step can compare the repeat.
	 */
	private String mTmpPassword = "";
	// Static, so leaving the screen and opening it again keeps the count of wrong entries.
	private static int mWrongInputCnt = 0;
	/**
	 * Clearing the boxes with setText fires afterTextChanged again; this flag makes those nested
	 * calls skip IME_ACTION_DONE.
	 */
	private boolean isProcing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.r_password);

		tvHeader = (TextView) findViewById(R.id.header);
		tvTitle = (TextView) findViewById(R.id.title);
		tvMemo = (TextView) findViewById(R.id.memo);

		txtPassword = new EditText[4];

		txtPassword[0] = (EditText) findViewById(R.id.pwdisplay1);
		txtPassword[1] = (EditText) findViewById(R.id.pwdisplay2);
		txtPassword[2] = (EditText) findViewById(R.id.pwdisplay3);
		txtPassword[3] = (EditText) findViewById(R.id.pwdisplay4);

		for (int i = 0; i < txtPassword.length; i++) {
			txtPassword[i].addTextChangedListener(mKeyWatcher);
			txtPassword[i].setOnTouchListener(mTouchListener);
			txtPassword[i].setOnKeyListener(mKeyListener);
		}

		mUserMgr = UserDataManager.getInstance(getApplicationContext());

		mAppMgr = ApplicationManager.getInstance();
		mAppMgr.setContext(getApplicationContext());
		mAppMgr.setActivity(this);

		super.onCreate(savedInstanceState);

		// default result
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		_isReturnValue = false;

		// Intent data는 Resume에서 처리하고 null로 치환 (처리하지 않으면 resume때마다 처리됨.)
		Intent intent = getIntent();

		if (intent != null) {
			_requestID = intent.getIntExtra("passwordRequestID", -1);
			// 0:등록/변경, 그 외:비밀번호 확인
			mMode = intent.getIntExtra("passwordMode", -1);
			// 제목 등록/변경이 필요한 경우 특정한 메쎄지 필요 시
			String title = intent.getStringExtra("passwordTitle");
			String msg = intent.getStringExtra("passwordMsg");
			_optionString = intent.getStringExtra("passwordOpt");

			// With no mode extra, the step and labels keep their previous values. Verification
			// with no stored password falls back to registration, e.g. mode 1 with an empty stored
			// password gives NEW_STEP1.
			if (mMode != -1) {
				if (mMode == 0) {
					// 등록 또는 변경하는 경우

					// 기등록된 비밀번호가 있는지 검사
					if (mUserMgr.getUserAppPassword().isEmpty()) {
						// 신규 등록
						mStep = NEW_STEP1;
					} else {
						// 변경
						mStep = MOD_STEP1;
					}
				} else {
					// 비밀번호 확인이 필요한 경우
					if (mUserMgr.getUserAppPassword().isEmpty()) {
						// 신규 등록
						mStep = NEW_STEP1;
					} else {
						// 확인
						mStep = CHK_STEP1;
					}
				}

				// title and msg are used only by CHK_STEP1.
				setMode(mStep, title, msg);
			}
		}

		setIntent(null);

		// 잠시 후 키패드 표시
		mThisHandler.sendEmptyMessageDelayed(HWD_SHOW_KEYPAD, EVENT_DELAY_TIME);

		super.onResume();
	}

	/**
	 * End steps fall to default and leave the texts unchanged; the title color is always reset to
	 * light gray, which undoes the red set after a wrong entry.
	 */
	private void setMode(int mode, String title, String message) {
		switch (mode) {
		case NEW_STEP1:
			tvHeader.setText(getString(R.string.msg_pass_regist));
			tvTitle.setText(getString(R.string.msg_pass_regist_detail1));
			tvMemo.setText("");
			break;
		case NEW_STEP2:
			tvHeader.setText(getString(R.string.msg_pass_regist));
			tvTitle.setText(getString(R.string.msg_pass_regist_detail2));
			tvMemo.setText("");
			break;
		case MOD_STEP1:
			tvHeader.setText(getString(R.string.msg_pass_change));
			tvTitle.setText(getString(R.string.msg_pass_regist_detail3));
			tvMemo.setText("");
			break;
		case MOD_STEP2:
			tvHeader.setText(getString(R.string.msg_pass_change));
			tvTitle.setText(getString(R.string.msg_pass_regist_detail4));
			tvMemo.setText("");
			break;
		case MOD_STEP3:
			tvHeader.setText(getString(R.string.msg_pass_change));
			tvTitle.setText(getString(R.string.msg_pass_regist_detail2));
			tvMemo.setText("");
			break;
		case CHK_STEP1:
			tvHeader.setText(title);
			tvTitle.setText(getString(R.string.msg_pass_regist_detail1));
			tvMemo.setText(message);
			break;
		default:
			break;
		}

		tvTitle.setTextColor(Color.parseColor("#ebebeb"));
	}

	/**
	 * All four boxes share this watcher. If the focused box has text and is not the last one,
	 * focus moves on and nothing else happens. Otherwise, for example after the fourth box is
	 * filled, IME_ACTION_DONE runs and returns early unless every box has text.
	 */
	TextWatcher mKeyWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			for (int i = 0; i < txtPassword.length; i++) {
				if (txtPassword[i].isFocused()) {
					if (!txtPassword[i].getText().toString().isEmpty()
							&& (txtPassword.length - 1) > i) {
						txtPassword[i + 1].requestFocus();
						return;
					}
				}
			}

			if(isProcing == false) {
				isProcing = true;
				IME_ACTION_DONE();
				isProcing = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * Down and move events are always consumed, so taps cannot move focus between boxes; an up
	 * event passes through only when one of the boxes already has focus.
	 */
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				for (int i = 0; i < txtPassword.length; i++) {
					if (txtPassword[i].isFocused())
						return false;
				}
				return true;
			}
			return true;
		}
	};

	/**
	 * Delete pressed in an empty box clears the box before it and focuses it, e.g. DEL in empty
	 * box 3 clears box 2. The loop starts at 1 because box 0 has no box before it. Enter is always
	 * consumed.
	 */
	View.OnKeyListener mKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (keyCode == KeyEvent.KEYCODE_DEL)) {

				for (int i = 1; i < txtPassword.length; i++) {
					if (txtPassword[i].isFocused()) {
						if (txtPassword[i].getText().toString().isEmpty()) {
							if ((i - 1) >= 0) {
								Microlog.Info("i : " + i);
								txtPassword[i - 1].setText("");
								txtPassword[i - 1].requestFocus();
								return false;
							}
						}
					}
				}
			}

			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				return true;
			}

			return false;
		}
	};

	/**
	 * Work is posted here so it runs after the current input handling; the delete message is
	 * queued before the hide message, so it runs first.
	 */
	private Handler mThisHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HWD_SHOW_KEYPAD: {
				txtPassword[0].requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInputFromWindow(
						txtPassword[0].getApplicationWindowToken(),
						InputMethodManager.SHOW_FORCED, 0);
			}
				break;
			case HWD_HIDE_KEYPAD: {
				txtPassword[0].requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtPassword[0].getWindowToken(), 0);
			}
				break;
			case HWD_DELETE_USER_DATA: {
				deleteUserData();
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true on every path and callers ignore the value. Comparisons use equalsIgnoreCase,
	 * so entries that differ only in letter case match.
	 */
	private boolean IME_ACTION_DONE() {

		txtPassword[0].requestFocus();

		boolean bWrongInput = false;
		StringBuilder sRtn = new StringBuilder("");
		for (int i = 0; i < txtPassword.length; i++) {
			if (!txtPassword[i].getText().toString().isEmpty()) {
				sRtn.append(txtPassword[i].getText().toString());
			} else {
				return true; // 다 입력 되지 않으면 종료.
			}
		}

		if (mStep != CHK_STEP1) {

			boolean bEndMode = false;

			switch (mStep) {
			case NEW_STEP1:
				// The first entry is kept and the screen moves to the repeat step.
				mStep++;
				mTmpPassword = sRtn.toString();
				break;
			case NEW_STEP2:
				if (mTmpPassword.equalsIgnoreCase(sRtn.toString())) {
					mStep++;
					bEndMode = true;
					Toast.makeText(this, R.string.msg_pass_registered,
							Toast.LENGTH_SHORT).show();
				} else {
					bWrongInput = true;
				}
				break;
			case MOD_STEP1:
				// 기 등록된 비밀번호 확인, 틀리면 오류 처리
				if (mUserMgr.getUserAppPassword()
						.equalsIgnoreCase(sRtn.toString())) {
					mStep++;
				} else {
					bWrongInput = true;
				}

				break;
			// A new password equal to the current one leaves the step unchanged and is not counted
			// as wrong: bWrongInput stays false, the count resets and the MOD_STEP2 labels are
			// shown again.
			case MOD_STEP2:
				// 기 등록된 비밀변호와 새 비밀번호 비교
				if (mUserMgr.getUserAppPassword()
						.equalsIgnoreCase(sRtn.toString())) {
					// 같다면 오류 경고창 첨부
					mThisHandler.sendEmptyMessage(HWD_HIDE_KEYPAD);

					// 비밀번호 변경 오류 메시지 처리
					final DialogPopup resultDlg = new DialogPopup(
							getString(R.string.msg_pass_change_error),
							getString(R.string.msg_pass_change_error_detail));

					View.OnClickListener listener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							resultDlg.getDialog().dismiss();
						}
					};

					resultDlg.createDialog2Button(this, false, "", listener);

				} else {
					// 틀리다면 진행
					mStep++;
					mTmpPassword = sRtn.toString();
				}

				break;
			case MOD_STEP3:
				// 새 비밀번호 비교
				if (mTmpPassword.equalsIgnoreCase(sRtn.toString())) {
					// 같다면
					mStep++;
					bEndMode = true;
					Toast.makeText(this, R.string.msg_pass_changed,
							Toast.LENGTH_SHORT).show();
				} else {
					bWrongInput = true;
				}
				break;
			default:
				break;
			}

			// end mode가 아닐때만 경우만 처리
			if (bEndMode == false) {
				if (bWrongInput) {
					mWrongInputCnt++;
					// 오류 입력 횟수 처리
					if (mWrongInputCnt >= 5) {
						// 종료

						mThisHandler.sendEmptyMessage(HWD_DELETE_USER_DATA);
						mThisHandler.sendEmptyMessage(HWD_HIDE_KEYPAD);

						View.OnClickListener listener = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								IActivityCommon
										.appFinish(PasswordActivity.this);
							}
						};

						// Any key event on the dialog ends the app, not only Back.
						DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								IActivityCommon
										.appFinish(PasswordActivity.this);
								return false;
							}
						};

						final DialogPopup installDlg = new DialogPopup(
								getString(R.string.msg_login_notify),
								getString(R.string.msg_pass_5_times_error));

						installDlg.createDialog2Button(this, false,
								"", listener, keyListener);
					} else {
						// Fewer than five misses: red retry text, then every box is cleared for
						// another try.
						tvTitle.setText(getString(R.string.msg_pass_wrong_retry));
						tvTitle.setTextColor(Color.parseColor("#ff4343"));
					}

					for (int i = 0; i < txtPassword.length; i++) {
						txtPassword[i].setText("");
					}
					txtPassword[0].requestFocus();
				} else {
					// A step passed: the count resets and the labels switch to the new step.
					mWrongInputCnt = 0;
					setMode(mStep, null, null);	
				}
			} else {

				// Reached only from NEW_STEP2 or MOD_STEP3, once the repeated new password
				// matched.
				mUserMgr.setUserAppPassword(sRtn.toString());
				mThisHandler.sendEmptyMessage(HWD_HIDE_KEYPAD);

				// Registration or change broadcasts only when the caller supplied a request ID;
				// verification always broadcasts.
				if (_requestID != -1) {

					mWrongInputCnt = 0;			
					
					_isReturnValue = true;

					Intent intent = new Intent("com.bridedex.walletapp.password");
					intent.setPackage(getPackageName());
					intent.putExtra("passwordID", _requestID);
					intent.putExtra("passworkdRtn", _isReturnValue ? 1 : 0);
					sendBroadcast(intent);
				}

				// 결과값과 같이 리턴
				Intent data = new Intent();
				data.putExtra("passwordRequestID", _requestID);
				data.putExtra("passwordOpt", _optionString);

				setResult(Activity.RESULT_OK, data);

				// 종료
				finish();
			}

			// Also runs after finish(); the watcher calls this triggers are skipped because
			// isProcing is still set.
			for (int i = 0; i < txtPassword.length; i++) {
				txtPassword[i].setText("");
			}
			txtPassword[0].requestFocus();
			return true;
		} else {
			// 비밀번호 확인 STEP
			if (mUserMgr.getUserAppPassword()
					.equalsIgnoreCase(sRtn.toString())) {

				// 성공 처리

				mWrongInputCnt = 0;

				_isReturnValue = true;
				mThisHandler.sendEmptyMessage(HWD_HIDE_KEYPAD);

				Intent intent = new Intent("com.bridedex.walletapp.password");
				intent.setPackage(getPackageName());
				intent.putExtra("passwordID", _requestID);
				intent.putExtra("passworkdRtn", _isReturnValue ? 1 : 0);
				sendBroadcast(intent);

				// 결과값과 같이 리턴
				Intent data = new Intent();
				data.putExtra("passwordRequestID", _requestID);
				data.putExtra("passwordOpt", _optionString);

				setResult(Activity.RESULT_OK, data);

				// 종료
				finish();

			} else {

				// Boxes are cleared before the limit check, so the fifth miss also leaves them
				// empty behind the dialog.
				mWrongInputCnt++;

				for (int i = 0; i < txtPassword.length; i++) {
					txtPassword[i].setText("");
				}
				txtPassword[0].requestFocus();

				// 오류 입력 횟수 처리
				if (mWrongInputCnt >= 5) {
					// 종료

					mThisHandler.sendEmptyMessage(HWD_DELETE_USER_DATA);
					mThisHandler.sendEmptyMessage(HWD_HIDE_KEYPAD);

					// The button and the Back key both dismiss the dialog and end the app, while
					// the data wipe is already queued.
					final DialogPopup installDlg = new DialogPopup(
							getString(R.string.msg_login_notify),
							getString(R.string.msg_pass_regist_detail5));

					View.OnClickListener listener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							installDlg.getDialog().dismiss();
							IActivityCommon.appFinish(PasswordActivity.this);
						}
					};

					DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							if (KeyEvent.KEYCODE_BACK == keyCode) {
								installDlg.getDialog().dismiss();
								IActivityCommon.appFinish(PasswordActivity.this);
								return true;
							}
							return false;
						}
					};

					installDlg.createDialog2Button(this, false,
							getString(R.string.dialog_btn_cancel), listener, keyListener);
				} else {
					tvTitle.setText(getString(R.string.msg_pass_regist_detail6));
					tvTitle.setTextColor(Color.parseColor("#ff4343"));
				}

				return true;
			}
		}
		// Reached only after a successful verification, which does not return early.
		return true;
	}

	// 사용자 데이터 삭제
	private void deleteUserData() {
		// The app's data directory is taken as the parent of the cache directory; every entry in
		// it except "lib", including the cache directory itself, is removed recursively.
		File cacheDir = getCacheDir();
		File appDir = new File(cacheDir.getParent());

		if (appDir.exists()) {
			String[] fileList = appDir.list();

			for (String f : fileList) {
				// lib 폴더는 제외
				if (!f.equals("lib")) {
					deleteDir(new File(appDir, f));
					Microlog.Debug("deleteUserData() File DELETED =>"
							+ appDir.getAbsolutePath() + f);
				}
			}
		}
	}

	/**
	 * Deletes depth-first and returns false at the first failure, leaving later siblings in place;
	 * a plain file skips the loop and is deleted directly. deleteUserData ignores the result.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// 폴더를 삭제하는 부분. 폴더에 파일이 있으면 삭제 되지않습니다.
		return dir.delete();
	}
}
