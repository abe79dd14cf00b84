/*
 * Intercepts PhoneWindow.generateDecor. When the window belongs to an activity embedded in a
 * group, it first clears the private mUseDecorContext flag, so the decor view is built on the
 * activity itself rather than on a separate decor context. It then hands over to the real method
 * through a @Direct reflector. Windows with any other context go straight through.
 */
package com.bridedex.walletapp;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPhoneWindow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.android.internal.policy.DecorView;
import com.android.internal.policy.PhoneWindow;

import android.app.Activity;

/**
 * Robolectric's window, except that the decor view of a screen that LocalActivityManager starts
 * inside ActivityGroupActivity has the screen as its context, as on the devices that the app was
 * made for (the shell finds its screens from the views it shows). Joined to every test in
 * robolectric.properties.
 */
@Implements(value = PhoneWindow.class, isInAndroidSdk = false)
public class ShadowHostedWindow extends ShadowPhoneWindow {

	@Implementation
	protected DecorView generateDecor(int featureId) {
		// isChild() holds only for an activity that has a parent, so top-level screens keep the
		// default decor context.
		if (realWindow.getContext() instanceof Activity && ((Activity) realWindow.getContext()).isChild()) {
			try {
				Field field = PhoneWindow.class.getDeclaredField("mUseDecorContext");
				field.setAccessible(true);
				// This must happen before the real generateDecor runs, because that method reads
				// the flag to choose the context.
				field.setBoolean(realWindow, false);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// The direct call runs PhoneWindow's own code instead of this shadow again, which would
		// recurse.
		return reflector(WindowReflector.class, realWindow).generateDecor(featureId);
	}

	@ForType(PhoneWindow.class)
	interface WindowReflector {
		@Direct
		DecorView generateDecor(int featureId);
	}
}
