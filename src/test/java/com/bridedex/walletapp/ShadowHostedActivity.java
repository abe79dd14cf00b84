package com.bridedex.walletapp;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;

/**
 * Robolectric's activity, except that a screen that LocalActivityManager starts inside
 * ActivityGroupActivity knows its parent, as on a device.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {

	@RealObject
	private Activity mReal;

	@Implementation
	@Override
	protected Activity getParent() {
		try {
			Field field = Activity.class.getDeclaredField("mParent");
			field.setAccessible(true);
			Activity parent = (Activity) field.get(mReal);
			return parent != null ? parent : super.getParent();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
