// Stand-in for the secure-element SDK's SEUtility (com.cysanix.smarttouch.sem.telco): the SE
// agent app on the phone is "agent.version" (major.minor, empty when not installed) in
// usim.properties; installing opens the agent's store page ("agent.package") with an intent.
package com.cysanix.smarttouch.sem.telco;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cysanix.smarttouch.sem.Usim;

public class SEUtility {

	public static boolean isInstalledSeioAgent(Context context) {
		return Usim.get().get("agent.version").length() > 0;
	}

	public static boolean isNeedUpgradeSEIOAgent(Context context, int major, int minor) {
		String[] version = Usim.get().get("agent.version").split("\\.");
		int installed = Integer.parseInt(version[0]) * 1000 + Integer.parseInt(version[1]);
		return installed < major * 1000 + minor;
	}

	public static void installSEIOAgentByStore(Context context, int major, int minor) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Usim.get().get("agent.package")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
