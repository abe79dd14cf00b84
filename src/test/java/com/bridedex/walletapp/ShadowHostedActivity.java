/*
 * Replaces two Activity methods under Robolectric. getParent reads the platform's private mParent
 * field, so an embedded screen sees its group, and falls back to ShadowActivity's answer.
 * startActivityForResult uses that parent to send the request through the group's overload that
 * takes the child's id. Without a parent it calls the real method directly. ShadowHostedGroup
 * inherits both.
 */
package com.bridedex.walletapp;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Robolectric's activity, except that a screen that LocalActivityManager starts inside
 * ActivityGroupActivity knows its parent, and gets back the result of a screen that it started for a
 * result, as on a device.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {

	/**
	 * The activity this shadow belongs to; both methods read its private fields.
	 */
	@RealObject
	private Activity mReal;

	/**
	 * A hosted screen starts another for a result through its group under its id there, so that the
	 * result goes back to it (Robolectric drops that id).
	 */
	@Implementation
	protected void startActivityForResult(Intent intent, int requestCode, Bundle options) throws ReflectiveOperationException {
		// This is the override below, so a screen whose mParent is set takes the group path.
		Activity parent = getParent();
		if (parent == null) {
			// @Direct reaches the real Activity code and skips this shadow, so the call does not
			// loop back here.
			reflector(HostedReflector.class, mReal).startActivityForResult(intent, requestCode, options);
			return;
		}
		// mEmbeddedID is the id that the group's LocalActivityManager gave this screen; the group
		// uses it to send the result back to the right child.
		Field who = Activity.class.getDeclaredField("mEmbeddedID");
		who.setAccessible(true);
		// An exception thrown inside the group's method comes back wrapped as an
		// InvocationTargetException, which this method declares.
		Activity.class.getMethod("startActivityForResult", String.class, Intent.class, int.class, Bundle.class)
				.invoke(parent, who.get(mReal), intent, requestCode, options);
	}

	@ForType(Activity.class)
	interface HostedReflector {
		@Direct
		void startActivityForResult(Intent intent, int requestCode, Bundle options);
	}

	@Implementation
	@Override
	protected Activity getParent() {
		try {
			Field field = Activity.class.getDeclaredField("mParent");
			field.setAccessible(true);
			Activity parent = (Activity) field.get(mReal);
			// A null mParent, as on a top-level screen, falls back to ShadowActivity, so a parent
			// set through Robolectric still counts.
			return parent != null ? parent : super.getParent();
		} catch (ReflectiveOperationException e) {
			// getParent declares no checked exception, so a reflection failure is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}
}
