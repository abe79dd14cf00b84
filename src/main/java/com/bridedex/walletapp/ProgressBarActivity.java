/*
 * A full-screen progress message controlled through static flags: it stays open only while
 * isRequestShow is true and otherwise finishes itself on resume. isShowing and _inst let other
 * code see the visible instance. Touches are swallowed and Back opens an exit dialog, which is
 * dismissed on destroy.
 */
package com.bridedex.walletapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bridedex.walletapp.view.dialog.DialogExit;
import com.eltevia.core.utility.Microlog;

public class ProgressBarActivity extends Activity {

	public static final String NAME = "ProgressBarActivity";

	/**
	 * Set on each resume and never cleared in this class.
	 */
	public static ProgressBarActivity _inst = null;
	public static boolean isShowing = false;
	public static boolean isRequestShow = false;

	private TextView mTextMsg = null;
	private DialogExit mDlgExit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Microlog.Debug("onCreate()");

		setContentView(R.layout.r_progressbar);

		mTextMsg = (TextView) findViewById(R.id.textMsg);

		String msg = null;

		Intent intent = this.getIntent();
		if (intent != null) {
			msg = intent.getStringExtra("textMsg");
		}

		if (msg != null && msg.length() > 0) {
			mTextMsg.setText(msg);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {

		// finish() does not stop the rest of onResume, so isShowing is still set true until
		// onPause.
		if (isRequestShow == false)
			this.finish();

		super.onResume();

		isShowing = true;
		_inst = this;

	}

	@Override
	protected void onPause() {
		super.onPause();

		isShowing =  false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		dismissDialogExit();
	}

	@Override
	public void onBackPressed() {
		// Each Back press creates a new dialog; only the newest is kept for dismissal in
		// onDestroy.
		mDlgExit = new DialogExit();
		mDlgExit.createDialog(this);
	}

	// 진행 중에는 모든 터치 입력을 막음
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return true;
	}

	private void dismissDialogExit() {

		if (mDlgExit != null) {
			Dialog dlg = mDlgExit.getDialog();
			if (dlg != null) {
				dlg.dismiss();
			}
			mDlgExit = null;
		}
	}

}
