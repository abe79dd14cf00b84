package com.bridedex.walletapp;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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
 * ActivityGroupActivity knows its parent, as on a device, and the group remembers which of its
 * screens started an activity for a result, so that the host hands the result to that screen.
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

	/** intent started for a result by a screen inside a group -> that screen */
	private static final Map<Intent.FilterComparison, Activity> sAskedBy = new HashMap<Intent.FilterComparison, Activity>();

	@Implementation
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		sAskedBy.put(new Intent.FilterComparison(intent), child);
		reflector(FromChild.class, mReal).startActivityFromChild(child, intent, requestCode, options);
	}

	/** The screen inside a group that started the intent for a result, or null. */
	static Activity askedBy(Intent intent) {
		return sAskedBy.remove(new Intent.FilterComparison(intent));
	}

	@ForType(Activity.class)
	interface FromChild {
		@Direct
		void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options);
	}
}
