package com.bridedex.walletapp;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

/**
 * The host's part, as Robolectric plays it: starts the app from the manifest's launcher intent with the
 * back end's stand-in up, starts each activity that the app asks for, answers the push service's
 * registration, and saves a screenshot of each screen it reaches (target/screens/NAME/).
 */
public class AppHost {

	public final BackendServer server;
	public final List<Intent> outsideIntents = new ArrayList<Intent>();
	private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<ActivityController<? extends Activity>>();
	private final File mScreens;
	private int mShots;
	private Activity mShown;

	public AppHost(String name) throws Exception {
		server = BackendServer.start();

		mScreens = new File("target/screens/" + name);
		mScreens.mkdirs();
		for (File old : mScreens.listFiles()) {
			old.delete();
		}
	}

	/** Starts the activity that the manifest names for MAIN/LAUNCHER. */
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		launcher.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
		start(launcher);
	}

	/** The activity in front: the last one started that hasn't finished. */
	public Activity top() {
		for (int i = mControllers.size() - 1; i >= 0; i--) {
			Activity activity = mControllers.get(i).get();
			if (!activity.isFinishing()) {
				return activity;
			}
		}
		return null;
	}

	/** Runs the app for up to the given time, or until the activity in front is of the given class. */
	public Activity runUntil(Class<? extends Activity> wanted, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			step();
			Activity top = top();
			if (wanted != null && wanted.isInstance(top) || System.currentTimeMillis() > end) {
				return top;
			}
			Thread.sleep(20);
		}
	}

	/** One turn of the main looper, with the host's answers to what the app asked of it. */
	public void step() throws Exception {
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowApp.getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				start(intent);
			} else {
				outsideIntents.add(intent);
			}
		}
		while ((intent = shadowApp.getNextStartedService()) != null) {
			if ("com.google.android.c2dm.intent.REGISTER".equals(intent.getAction())) {
				// the push service answers a registration with the id it gives this device
				Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
				registration.addCategory(RuntimeEnvironment.getApplication().getPackageName());
				registration.putExtra("registration_id", "HOST-REGISTRATION-" + intent.getStringExtra("sender"));
				RuntimeEnvironment.getApplication().sendBroadcast(registration);
			}
		}
		for (ActivityController<? extends Activity> controller : mControllers) {
			if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		Activity top = top();
		if (top != null && top != mShown) {
			mShown = top;
			screenshot(top);
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity below = top();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		mControllers.add(controller);
		controller.setup();
		mShown = controller.get();
		screenshot(mShown);
		if (below != null && below != controller.get() && !below.isFinishing()) {
			// a screen below a translucent one (loading, dialogs) is only paused
			ActivityController<? extends Activity> belowController = controllerOf(below);
			belowController.pause();
			TypedArray theme = controller.get().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
			if (!theme.getBoolean(0, false)) {
				belowController.stop();
			}
			theme.recycle();
		}
	}

	private ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> controller : mControllers) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		return null;
	}

	/** Saves what the activity in front shows. */
	public File screenshot() throws Exception {
		return screenshot(top());
	}

	/** Draws the screens from the bottom up (translucent ones let those below show), then an open dialog. */
	private File screenshot(Activity top) throws Exception {
		View decor = top.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (ActivityController<? extends Activity> controller : mControllers) {
			Activity activity = controller.get();
			if (!activity.isFinishing() || activity == top) {
				activity.getWindow().getDecorView().draw(canvas);
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			canvas.drawColor(0x80000000);
			canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File file = new File(mScreens, String.format("%02d-%s.png", ++mShots, top.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
