package com.bridedex.walletapp;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Robolectric's instrumentation, except that a screen hosted in ActivityGroupActivity that starts
 * another is recorded under its id in the group, as a device records it, so the result it asked for
 * comes back to it (ActivityGroup hands it on) and not to the group.
 */
@Implements(Instrumentation.class)
public class ShadowHostedInstrumentation extends ShadowInstrumentation {

	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
			Intent intent, int requestCode, Bundle options) {
		if (target == null || target == who) {
			return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
		}
		try {
			Field id = Activity.class.getDeclaredField("mEmbeddedID");
			id.setAccessible(true);
			return super.execStartActivity(who, contextThread, token, (String) id.get(target), intent, requestCode, options);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
