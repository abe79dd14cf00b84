/*
 * Shows the installed version name next to the latest version name reported by the server, and its
 * button opens the store install page for this app's package. The screen sends no requests, and
 * handlingSequence handles none.
 */
package com.bridedex.walletapp.option;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class OptionVersionInfoActivity extends IActivityCommon {

	public static final String NAME = "OptionVersionInfoActivity";

	private TextView tvCurrentVersion;
	private TextView tvRecencyVersion;
	private Button btnRecencyVersionUpdate;

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		return false;
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

	}

	@Override
	protected void onCreate(Bundle instance) {
		this.setContentView(R.layout.main_option_version_info);

		this.tvCurrentVersion = (TextView) this
				.findViewById(R.id.tv_current_version_name);

		this.tvRecencyVersion = (TextView) this
				.findViewById(R.id.tv_recency_version_name);

		this.btnRecencyVersionUpdate = (Button) this
				.findViewById(R.id.btn_recency_version_update);

		// Both texts are built from fixed Korean labels followed by the version names from
		// mAppMgr.
		this.tvCurrentVersion.setText("현재 버전 " + mAppMgr.getVersionName());
		this.tvRecencyVersion.setText("최신 버전 " + mAppMgr.getServerVersionName());

		// The listener is a field initialised with the instance, so it already exists when it is
		// attached here.
		this.btnRecencyVersionUpdate.setOnClickListener(mUpdateClickListener);

		super.onCreate(instance);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void showAppletProgress(boolean isProgress) {
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle b) {
		return false;
	}

	View.OnClickListener mUpdateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 마켓 설치 페이지로 이동
			mAppMgr.goDownloadPageToMarket(getPackageName());

		}
	};

}
