/*
 * Answers the platform's static sandbox check with false for every context and intent, so
 * LocalActivityManager starts each screen as an ordinary activity.
 */
package com.bridedex.walletapp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.content.Context;
import android.content.Intent;

/**
 * The host's answer, where Robolectric has none, to the platform asking whether an activity that
 * LocalActivityManager starts (ActivityGroupActivity's screens) belongs to an SDK sandbox: none does.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
