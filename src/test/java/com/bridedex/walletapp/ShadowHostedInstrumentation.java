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
 * Robolectric's instrumentation, except that a screen that LocalActivityManager runs inside
 * ActivityGroupActivity, asking for a result, is recorded by its id in the group, as on a device: the
 * result then goes back to that screen, not to the group.
 */
@Implements(Instrumentation.class)
public class ShadowHostedInstrumentation extends ShadowInstrumentation {

	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent,
			int requestCode, Bundle options) {
		try {
			Field parent = Activity.class.getDeclaredField("mParent");
			parent.setAccessible(true);
			if (target != null && target != who && parent.get(target) == who) {
				Field id = Activity.class.getDeclaredField("mEmbeddedID");
				id.setAccessible(true);
				return super.execStartActivity(who, contextThread, token, (String) id.get(target), intent, requestCode, options);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
	}
}
