/*
 * Drives the app under Robolectric in the way the device and system would. step() is the turn that
 * the other methods go through: it idles the main looper, takes the activities and services the
 * app started, starts in-app ones and records the rest, destroys finishing screens and hands back
 * their results, resumes the screen now in front and screenshots a new front. mControllers is the
 * back stack in start order; mPaused and mStopped record the lifecycle calls made; mCallers and
 * mRequests pair screens with result owners. Device setup (carrierPhone, nfc, installApp) comes
 * before launch() or home(); newProcess() ends a run and drops the listed statics.
 */
package com.bridedex.walletapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowPackageManager;

import com.bridedex.walletapp.agreement.AgreementActivity;
import com.bridedex.walletapp.order.OrderPaymentActivity;
import com.bridedex.walletapp.order.SecurityKeyPadActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

import com.cysanix.smarttouch.sem.Usim;
import com.eltevia.core.nfc.NfcController;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import backend.BackendServer;

/**
 * The host's part, as Robolectric plays it: starts the app from the manifest's launcher intent with the
 * back end's stand-in up, starts each activity that the app asks for (a singleTask or single-top screen
 * that runs gets the intent; a screen started for a result hands it back when it finishes; the screen
 * below resumes), answers the push service's registration, plays the device's NFC and the push
 * service, and saves a screenshot of each screen it reaches (target/screens/NAME/).
 */
public class AppHost {

	/**
	 * Started in the constructor before the statics are dropped; tests reach the back end through
	 * this field.
	 */
	public final BackendServer server;
	/**
	 * Activity intents that name no component or another package's component, in the order the app
	 * sent them.
	 */
	public final List<Intent> outsideIntents = new ArrayList<Intent>();
	/**
	 * Every activity started, in start order; entries are never removed, so top() and the
	 * lifecycle loops skip the finishing ones.
	 */
	private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<ActivityController<? extends Activity>>();
	/** the app's services that run */
	private final List<ServiceController<? extends Service>> mServices = new ArrayList<ServiceController<? extends Service>>();
	/** a screen started for a result -> the screen that asked, and the intent that started it */
	private final Map<Activity, Activity> mCallers = new HashMap<Activity, Activity>();
	/**
	 * Has the same keys as mCallers; both entries go when the result is handed back or passed on.
	 */
	private final Map<Activity, Intent> mRequests = new HashMap<Activity, Intent>();
	/**
	 * Screens paused here and not yet resumed; step() resumes the one that comes back to the
	 * front.
	 */
	private final Set<Activity> mPaused = new HashSet<Activity>();
	/**
	 * Screens stopped here; a stopped screen gets restart() before resume().
	 */
	private final Set<Activity> mStopped = new HashSet<Activity>();
	/**
	 * Numbers push messages, so MSG_ID runs HOST-MSG-1, HOST-MSG-2 and so on.
	 */
	private int mPushes;
	/**
	 * The startId for every startCommand, rising across all services.
	 */
	private int mServiceStarts;
	private final File mScreens;
	/**
	 * Screenshot counter, the two-digit prefix of each file name.
	 */
	private int mShots;
	/**
	 * The screen last saved as front, so step() saves a screen only when the front changes.
	 */
	private Activity mShown;
	/** when the last click() was */
	private long mClicked;
	/** what the dropped statics held, kept from the collector: the secure element's components call the app back from their finalize() */
	private static final List<Object> sDropped = new ArrayList<Object>();

	/** The host of one test: a phone whose app starts as a new process. */
	public AppHost(String name) throws Exception {
		server = BackendServer.start();
		// Statics are dropped here as well, so even the first host in a JVM starts from the state
		// of a new process.
		dropStatics();

		mScreens = new File("target/screens/" + name);
		mScreens.mkdirs();
		// Old PNGs are deleted so the numbered files show only this run.
		for (File old : mScreens.listFiles()) {
			old.delete();
		}
	}

	/** Starts the activity that the manifest names for MAIN/LAUNCHER. */
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first activity that resolves; with no launcher activity, get(0) throws.
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		// start() builds the activity from the component, so the resolved class is set explicitly.
		launcher.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
		start(launcher);
	}

	/** Starts one of the app's screens by its class, as a shell command would. */
	public Activity launch(Class<? extends Activity> screen) throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The activity in front: the last one started that hasn't finished. */
	public Activity top() {
		// Walks back from the newest start; returns null once every screen is finishing.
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
		long last = System.currentTimeMillis();
		while (true) {
			// At least one step runs, even for 0 ms.
			step();
			Activity top = top();
			// Reads as (wanted given and in front) or time up; with wanted null it runs the whole
			// time, and the top it returns may be of any class.
			if (wanted != null && wanted.isInstance(top) || System.currentTimeMillis() > end) {
				return top;
			}
			Thread.sleep(20);
			// the app's clock (delayed messages, animations) goes on as the host's does
			long now = System.currentTimeMillis();
			// The looper's clock moves by the real time the turn took: a 35 ms turn moves it 35
			// ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
	}

	/** Time passes on the device: the app's clock moves on by the given time, running what falls due (delayed posts). */
	public void pass(long millis) throws Exception {
		// Unlike runUntil, no real time passes; the clock jumps and the messages that fall due run
		// at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		step();
	}

	/** The device's Wi-Fi scan finds these networks (strongest first) and reports them to whoever listens. */
	public void wifiScan(String... ssids) throws Exception {
		List<ScanResult> results = new ArrayList<ScanResult>();
		for (int i = 0; i < ssids.length; i++) {
			// Signal falls by 10 dBm per position (-40, -50, -60 and so on), so list order is
			// strongest first; the last address digit is the index.
			results.add(ShadowScanResult.newInstance(ssids[i], "02:00:00:00:00:0" + i, "[ESS]", -40 - 10 * i, 2412));
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
		// The broadcast goes out after the results are set, so a receiver that reads them sees
		// this list.
		app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		step();
	}

	/** One turn of the main looper, with the host's answers to what the app asked of it. */
	public void step() throws Exception {
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		// Posted work runs first, because it may start the screens and services handled below.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowApp.getNextStartedActivity()) != null) {
			// The request-code record is taken in step with the intent queue so the two stay
			// paired; a code below zero means no result was asked for.
			ShadowActivity.IntentForResult forResult = nextStartedForResult();
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				// The caller is whichever screen was in front before this start.
				Activity caller = top();
				Activity started = start(intent);
				// started != caller leaves out a single-top screen that received the intent
				// itself.
				if (forResult != null && forResult.requestCode >= 0 && caller != null && started != caller) {
					mCallers.put(started, caller);
					mRequests.put(started, intent);
				} else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
					// the screen that the starting one (finishing, as a rule) owed a result hands it back in its place
					for (int i = mControllers.size() - 1; i >= 0; i--) {
						Activity forwarding = mControllers.get(i).get();
						// The newest live screen that owes a result hands its caller and request
						// to the started one.
						if (forwarding != started && !forwarding.isDestroyed() && mCallers.containsKey(forwarding)) {
							mCallers.put(started, mCallers.remove(forwarding));
							mRequests.put(started, mRequests.remove(forwarding));
							break;
						}
					}
				}
			} else {
				// These intents are only recorded; nothing starts for them.
				outsideIntents.add(intent);
			}
		}
		while ((intent = shadowApp.getNextStartedService()) != null) {
			if ("com.google.android.c2dm.intent.REGISTER".equals(intent.getAction())) {
				// the push service answers a registration with the id it gives this device
				Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
				registration.addCategory(RuntimeEnvironment.getApplication().getPackageName());
				// For example, sender "S" is answered with registration_id "HOST-REGISTRATION-S".
				registration.putExtra("registration_id", "HOST-REGISTRATION-" + intent.getStringExtra("sender"));
				RuntimeEnvironment.getApplication().sendBroadcast(registration);
			} else if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				startService(intent);
			}
		}
		for (ActivityController<? extends Activity> controller : mControllers) {
			// a hosted screen that finishes finishes its group, as Activity.finish does on a device
			if (controller.get() instanceof ActivityGroup && !controller.get().isFinishing()) {
				Activity hosted = ((ActivityGroup) controller.get()).getLocalActivityManager().getCurrentActivity();
				if (hosted != null && hosted.isFinishing()) {
					controller.get().finish();
				}
			}
		}
		// Services that called stopSelf end before the screens are torn down.
		endStoppedServices();
		for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(mControllers)) {
			Activity finished = controller.get();
			// A finishing screen not yet destroyed gets pause and stop only where they weren't
			// called before, then destroy, so no lifecycle call is repeated.
			if (finished.isFinishing() && !finished.isDestroyed()) {
				if (!mPaused.contains(finished)) {
					controller.pause();
				}
				if (!mStopped.contains(finished)) {
					controller.stop();
				}
				controller.destroy();
				// The result goes only after the destroy, and only to a caller that isn't
				// finishing itself; the mCallers entry is removed either way.
				Activity caller = mCallers.remove(finished);
				if (caller != null && !caller.isFinishing()) {
					// The code and data are what the finished screen passed to setResult.
					receiveResult(caller, mRequests.remove(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				}
			}
		}
		Activity front = top();
		if (front != null && mPaused.contains(front)) {
			// the screen in front again resumes
			ActivityController<? extends Activity> controller = controllerOf(front);
			// restart() runs first only when the screen was stopped, matching onRestart before
			// onStart.
			if (mStopped.remove(front)) {
				controller.restart();
			}
			mPaused.remove(front);
			controller.resume();
		}
		// A second idle runs what the resume and the results posted.
		shadowOf(Looper.getMainLooper()).idle();
		Activity top = top();
		// A front that changed without start(), such as a screen under one that finished, is saved
		// here.
		if (top != null && top != mShown) {
			mShown = top;
			screenshot(top);
		}
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity below = top();
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		// Single-top comes from the intent flag or from the manifest's launchMode.
		boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
		// singleTask is handled as CLEAR_TOP: a running instance comes to the front and the
		// screens above it finish.
		boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
		ActivityController<? extends Activity> running = null;
		// The loop keeps the newest running instance of the class.
		for (ActivityController<? extends Activity> controller : mControllers) {
			if (controller.get().getClass() == type && !controller.get().isFinishing()) {
				running = controller;
			}
		}
		// Example: with A then B running, a single-top start of B gives B the intent, while a
		// single-top start of A builds a new A, since A isn't in front.
		if (running != null && (clearTop || singleTop && running.get() == below)) {
			// the running screen comes to the front (the ones above it finish) and gets the intent
			for (int i = mControllers.indexOf(running) + 1; i < mControllers.size(); i++) {
				mControllers.get(i).get().finish();
			}
			// With CLEAR_TOP alone, the running instance finishes as well and the code below
			// builds a new one.
			if (singleTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
				running.newIntent(intent);
				// The step destroys the screens finished above it before the running one is
				// returned.
				step();
				return running.get();
			}
			running.get().finish();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		mControllers.add(controller);
		// setup() takes the new screen through create, start and resume.
		controller.setup();
		// the new window in front gets the focus
		controller.windowFocusChanged(true);
		// Set before the screenshot so that step() won't save this screen again.
		mShown = controller.get();
		screenshot(mShown);
		if (below != null && below != controller.get() && !below.isFinishing()) {
			// a screen below a translucent one (loading, dialogs) is only paused
			ActivityController<? extends Activity> belowController = controllerOf(below);
			// add() returns false for a screen already paused, so pause() isn't called twice in a
			// row.
			if (mPaused.add(below)) {
				belowController.pause();
			}
			TypedArray theme = controller.get().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
			// Only an opaque new window stops the screen below; the theme is read from the new
			// screen.
			if (!theme.getBoolean(0, false) && mStopped.add(below)) {
				belowController.stop();
			}
			theme.recycle();
		}
		return controller.get();
	}

	/**
	 * Hands a result back to the screen that asked for it. A screen hosted in a group asked under its id
	 * there (ShadowHostedActivity) and gets the result itself, as the group hands it on on a device
	 * (Robolectric's receiveResult leaves that to the group).
	 */
	private static void receiveResult(Activity caller, Intent request, int resultCode, Intent data) throws Exception {
		// Robolectric's shadow of the instrumentation recorded each started intent with its
		// request code and target.
		Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
		Method find = instrumentation.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
		find.setAccessible(true);
		Object asked = find.invoke(instrumentation, request);
		// target is read as the id under which the group's LocalActivityManager holds the asking
		// screen; with a null target the caller receives the result itself.
		Field who = asked.getClass().getDeclaredField("target");
		who.setAccessible(true);
		Activity hosted = caller instanceof ActivityGroup && who.get(asked) != null
				? ((ActivityGroup) caller).getLocalActivityManager().getActivity((String) who.get(asked)) : null;
		if (hosted == null) {
			shadowOf(caller).receiveResult(request, resultCode, data);
			return;
		}
		Field requestCode = asked.getClass().getDeclaredField("requestCode");
		requestCode.setAccessible(true);
		// onActivityResult is protected, so it is called through reflection.
		Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		onResult.setAccessible(true);
		onResult.invoke(hosted, requestCode.get(asked), resultCode, data);
	}

	/** The next entry of Robolectric's record of started activities with their request codes. */
	private static ShadowActivity.IntentForResult nextStartedForResult() throws Exception {
		Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
		Method next = instrumentation.getClass().getDeclaredMethod("getNextStartedActivityForResult");
		next.setAccessible(true);
		return (ShadowActivity.IntentForResult) next.invoke(instrumentation);
	}

	/** Types into the login screen and presses login; answers the question about the mobile network. */
	public void login(String id, String password) throws Exception {
		Activity login = runUntil(LoginActivity.class, 15000);
		((EditText) login.findViewById(R.id.login_edit_id)).setText(id);
		((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		// the first login asks once whether to use the mobile network
		Dialog question = ShadowDialog.getLatestDialog();
		// Only a showing dialog is answered, so later logins go straight on.
		if (question != null && question.isShowing()) {
			question.findViewById(R.id.BtnOk).performClick();
		}
	}

	/** From the launcher, logs in as the stand-in user (agreeing to the terms where asked) and returns the main shell. */
	public ActivityGroupActivity home() throws Exception {
		launch();
		login("tester", "pass1234");
		Activity top = top();
		// Waits up to 20 s for the main shell or the terms screen, whichever the login leads to.
		for (long end = System.currentTimeMillis() + 20000; !(top instanceof ActivityGroupActivity || top instanceof AgreementActivity)
				&& System.currentTimeMillis() < end; top = top()) {
			runUntil(null, 50);
		}
		if (top instanceof AgreementActivity) {
			// Agree to all, confirm, then press OK on the dialog that follows.
			top.findViewById(R.id.login_txt_agree_all).performClick();
			top.findViewById(R.id.login_btn_agree_ok).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
			top = runUntil(ActivityGroupActivity.class, 20000);
		}
		// Another 500 ms lets the shell finish what it started before it is returned.
		runUntil(null, 500);
		// If neither screen came, a screen of another class makes the cast throw.
		return (ActivityGroupActivity) top;
	}

	/** The user signs in on another device: that device's login request to the back end. */
	public void loginElsewhere(String id, String password) throws Exception {
		HttpsURLConnection other = (HttpsURLConnection) new URL("https://api.paybook.example/wallet/login").openConnection();
		other.setDoOutput(true);
		try (OutputStream out = other.getOutputStream()) {
			// The form fields are sent as they stand, in UTF-8.
			out.write(("userId=" + id + "&password=" + password).getBytes(StandardCharsets.UTF_8));
		}
		// Opening the response stream sends the request and waits for the answer.
		other.getInputStream().close();
	}

	/**
	 * The device has NFC, switched on. The app reads NFC support once per process (NfcController), so the
	 * controller of an earlier test in this JVM is dropped, as a new process would have none.
	 */
	public void nfc() throws Exception {
		// All three are set: the hardware, the package manager's feature flag and the adapter's
		// enabled state.
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
		Field instance = NfcController.class.getDeclaredField("_inst");
		instance.setAccessible(true);
		// The static is emptied, as a new process starts without it.
		instance.set(null, null);
	}

	/**
	 * A phone of the first carrier: network operator 45005, a SIM serial number, the carrier's smart-card
	 * service installed, NFC (nfc()), and a USIM as stubs/com/cysanix/smarttouch/sem/usim.properties
	 * says (the app's applet issued, two credit cards).
	 */
	public void carrierPhone() throws Exception {
		sim("45005");
		PackageInfo service = new PackageInfo();
		service.packageName = "com.sktelecom.smartcard.SmartcardService";
		// A bare PackageInfo, present by name only.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
		nfc();
		Usim.reset();
	}

	/** A phone of another carrier (45008) with its SIM and NFC, without the first carrier's smart-card service. */
	public void otherCarrierPhone() throws Exception {
		sim("45008");
		nfc();
	}

	private static void sim(String networkOperator) {
		ShadowTelephonyManager telephony = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		telephony.setNetworkOperator(networkOperator);
		// Both carriers get this same serial number.
		telephony.setSimSerialNumber("8982050000123456789");
		// and room in its internal storage (1 GB free)
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 524288, 262144, 262144);
	}

	/** The USIM holds no credit cards. */
	public void usimWithoutCards() {
		Usim.get().set("credit.aids", "");
		Usim.get().set("credit.main", "");
	}

	/** The USIM is new: the app's applet has not been issued on it. */
	public void usimWithoutApplet() {
		Usim.get().set("applet.D4100000114B54100001010001", "NONE");
	}

	/** The phone lacks the secure element's agent app. */
	public void withoutSeAgent() {
		Usim.get().set("agent.version", "");
	}

	/** The phone's model name (Build.MODEL). */
	public void deviceModel(String model) {
		ShadowBuild.setModel(model);
	}

	/** The user taps the view at its centre. */
	public void tap(View view) throws Exception {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		// Coordinates are the view's own, since the events go to the view directly; the up comes
		// 50 ms after the down.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		step();
	}

	/** A user's tap on a view in sight, a second after the last one at the earliest (the screens take one tap a second). */
	public void click(View view) throws Exception {
		assertTrue(view.isShown());
		// For example, last click at 1000 ms and now 1400: it runs 650 ms first; before any click
		// mClicked is 0 and there is no wait.
		runUntil(null, Math.max(0, mClicked + 1050 - System.currentTimeMillis()));
		view.performClick();
		mClicked = System.currentTimeMillis();
		// 300 ms more for whatever the click started.
		runUntil(null, 300);
	}

	/** Runs the app until the condition holds (10 s at most); fails where it doesn't. */
	public void until(Callable<Boolean> condition) throws Exception {
		// The condition is checked between 50 ms turns, then once more for the assertion.
		for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end;) {
			runUntil(null, 50);
		}
		assertTrue("waited 10 s", condition.call());
	}

	/** Runs the app until the condition holds (10 s at most), then 300 ms on; fails unless it holds then. */
	public void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end;) {
			runUntil(null, 50);
		}
		// The extra 300 ms runs even when the condition held at once.
		runUntil(null, 300);
		assertTrue(condition.call());
	}

	/** The field's drop-down (shown by a tap), and a tap on its entry. */
	public void pick(AutoCompleteTextView field, int position) throws Exception {
		field.performClick();
		runUntil(null, 100);
		// mPopup is private in AutoCompleteTextView, so it is read through reflection.
		Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		// performItemClick returns false when no list is showing, which fails the assertion.
		assertTrue(((ListPopupWindow) popup.get(field)).performItemClick(position));
		runUntil(null, 500);
	}

	/** The PIN typed on the payment's key pad (its digits shuffled), then OK: back on the payment screen. */
	public void pin(String digits) throws Exception {
		Activity pad = runUntil(SecurityKeyPadActivity.class, 3000);
		int[] keys = { R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4, R.id.btn_num5, R.id.btn_num6, R.id.btn_num7,
				R.id.btn_num8, R.id.btn_num9 };
		for (char digit : digits.toCharArray()) {
			for (int key : keys) {
				// The digits change places on each pad, so each key is found by its label; a key
				// is clicked once for each matching digit.
				if (text(pad, key).equals(String.valueOf(digit))) {
					pad.findViewById(key).performClick();
				}
			}
		}
		// Saved before OK, to show the pad with the digits typed.
		screenshot();
		pad.findViewById(R.id.btn_ok).performClick();
		runUntil(OrderPaymentActivity.class, 3000);
	}

	/** Types the app's password on the password screen, one digit a box: back in the main shell. */
	public void password(String digits) throws Exception {
		Activity password = runUntil(PasswordActivity.class, 3000);
		assertTrue("in front: " + password, password instanceof PasswordActivity);
		// the first box has the focus; each digit moves it on
		int[] boxes = { R.id.pwdisplay1, R.id.pwdisplay2, R.id.pwdisplay3, R.id.pwdisplay4 };
		password.findViewById(boxes[0]).requestFocus();
		for (char digit : digits.toCharArray()) {
			for (int box : boxes) {
				// The digit goes into whichever box has the focus.
				if (password.findViewById(box).isFocused()) {
					((EditText) password.findViewById(box)).setText(String.valueOf(digit));
					break;
				}
			}
		}
		runUntil(ActivityGroupActivity.class, 3000);
	}

	/** A host for the app, which starts as a new process. */
	public static AppHost host(String name) throws Exception {
		AppHost host = new AppHost(name);
		// newProcess() lets work left by an earlier host in this JVM end, then drops the statics
		// after it.
		host.newProcess();
		return host;
	}

	/** The screen that the main shell shows: the last one in its history. */
	public static Activity hosted(ActivityGroupActivity group) {
		// The screen is taken to be the context of the view that the shell's current view shows.
		return (Activity) group.getCurrentView().getCurrentView().getContext();
	}

	/** The message of the popup in front, or null. */
	public static String popup() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that isn't showing counts as none.
		return dialog != null && dialog.isShowing() ? text(dialog, R.id.textMsg) : null;
	}

	/** What a text view shows (by itself, or by its id in a view, screen or dialog). */
	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	public static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}

	public static String text(Activity screen, int id) {
		return text(screen.findViewById(id));
	}

	public static String text(Dialog dialog, int id) {
		return text(dialog.findViewById(id));
	}

	/** The app's static fields that a new process starts without: class, then its fields. */
	private static final String[][] PROCESS_STATICS = {
			{ "com.bridedex.walletapp.SWalletApplication", "mAppMgr", "mUserDataMgr", "mNetTaskMgr", "mNetOperator" },
			{ "com.eltevia.core.IActivityCommon", "mRootActitivty", "mAppMgr", "mUserDataMgr", "mNetTaskMgr", "mNetOperator", "mSmartcard",
					"mMembership", "_smartcardCallback", "_mtouchAppletCallback", "mReceiptDbController", "_isAppInit", "mAgreementItems" },
			{ "com.eltevia.core.IActivityCommon$_ISmartcardIOCallback", "_inst" },
			{ "com.eltevia.core.IActivityCommon$_IMTouchAppletCallback", "_inst" },
			{ "com.eltevia.core.manager.ApplicationManager", "_inst" },
			{ "com.eltevia.core.network.NetworkManager", "mNetMgr", "mHttpClient", "mContext" },
			{ "com.eltevia.core.network.NetworkService", "mNetworkMng" },
			{ "com.eltevia.core.nfc.NfcController", "_inst" },
			{ "com.bridedex.walletapp.manager.UserDataManager", "_inst", "_context" },
			{ "com.bridedex.walletapp.manager.NetworkTaskManager", "mTaskMgr", "_isStartLock" },
			{ "com.bridedex.walletapp.manager.CardItemManager", "mCardManager" },
			{ "com.bridedex.walletapp.manager.ImageManager", "sManager" },
			{ "com.bridedex.walletapp.controller.NetworkOperator", "_inst", "mContext" },
			{ "com.bridedex.walletapp.database.DatabaseHelper", "sDbMgr" },
			{ "com.bridedex.walletapp.database.ReceiptDatabaseController", "_inst" },
			{ "com.bridedex.walletapp.usim.MembershipService", "_this", "_context" },
			{ "com.bridedex.walletapp.usim.SmartcardIOService", "_this", "_context" },
			{ "com.bridedex.walletapp.ActivityGroupActivity", "_inst", "mActivityManager" },
			{ "com.bridedex.walletapp.LoadingActivity", "_inst", "isShowing", "isRequestShow" },
			{ "com.bridedex.walletapp.view.dialog.DialogBase", "sDialog", "sLoginDialog" },
			{ "com.bridedex.walletapp.parking.ParkingUtility", "mStoreCode", "mStoreName" },
			{ "com.bridedex.walletapp.manager.OrderManager", "_inst", "mContext" },
			{ "com.bridedex.walletapp.order.OrderApCheck", "_inst" } };

	/**
	 * The app's process ends (its screens go) and the next start is a new one. Robolectric can't stop the
	 * app's threads, so what they have under way (downloads, saves) ends first. Robolectric keeps the
	 * app's classes between the tests of one JVM and between two starts in one test, so the singletons
	 * and statics that the start-up and the USIM path read are then dropped, as a new process has none.
	 */
	public void newProcess() throws Exception {
		for (ActivityController<? extends Activity> controller : mControllers) {
			// The screens are finished here so that the steps below destroy them.
			if (!controller.get().isFinishing()) {
				controller.get().finish();
			}
		}
		for (ServiceController<? extends Service> service : mServices) {
			// Services end at once, whether or not they stopped themselves.
			service.destroy();
		}
		mServices.clear();
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Steps for up to 5 s, until the AsyncTask pool has nothing running or queued and the main
		// looper is idle.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
			step();
			if (tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) {
				break;
			}
			Thread.sleep(20);
		}
		// Statics are dropped only after the work ends or the 5 s pass, so a task still finishing
		// doesn't set them again for the new process.
		dropStatics();
		ShadowProcess.clearKilledProcesses();
	}

	/** Drops the app's statics that a new process starts without. */
	private static void dropStatics() throws Exception {
		for (String[] statics : PROCESS_STATICS) {
			Class<?> type = Class.forName(statics[0]);
			for (int i = 1; i < statics.length; i++) {
				// A name not declared on the class throws NoSuchFieldException, so the table must
				// match the app's fields.
				Field field = type.getDeclaredField(statics[i]);
				field.setAccessible(true);
				sDropped.add(field.get(null));
				// Booleans become false, Strings "", everything else null; a primitive of any
				// other type would make set() throw.
				field.set(null, field.getType() == boolean.class ? Boolean.FALSE : field.getType() == String.class ? "" : null);
			}
		}
	}

	/**
	 * A tag holding one record of the app's mime type is held to the phone: the screen in front takes it
	 * where it asked for foreground dispatch, else the manifest's NDEF filter starts its screen.
	 */
	public void deliverTag(byte[] payload) throws Exception {
		NdefMessage message = new NdefMessage(new NdefRecord[] { NdefRecord.createMime(NfcController.NFC_MIME_TYPE, payload) });
		Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType(NfcController.NFC_MIME_TYPE)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] { message });
		Activity front = top();
		// Foreground dispatch applies only to a front screen that enabled it and isn't paused.
		if (front != null && front == shadowOf(NfcAdapter.getDefaultAdapter(front)).getEnabledActivity() && !mPaused.contains(front)) {
			controllerOf(front).newIntent(tag.setComponent(front.getComponentName()));
		} else {
			Application app = RuntimeEnvironment.getApplication();
			// Otherwise the first manifest match for the MIME type starts through start(), like
			// any in-app screen.
			ResolveInfo found = app.getPackageManager().queryIntentActivities(tag, 0).get(0);
			start(tag.setComponent(new ComponentName(app, found.activityInfo.name)));
		}
		step();
	}

	/** The push service delivers a message (its XML in MSG) to the app's C2DM receiver. */
	public void deliverPush(String message) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		push.putExtra("MSG", message).putExtra("MSG_ID", "HOST-MSG-" + ++mPushes);
		app.sendBroadcast(push);
		step();
	}

	/** An outside app is installed on the phone, with its launcher screen. */
	public void installApp(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		// The launcher filter makes a MAIN/LAUNCHER query for the package find packageName +
		// ".Main".
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/** Starts the app's service that the app asked for, or hands the intent to the one that runs. */
	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws Exception {
		Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		// One instance per class: a second start gives the running service onStartCommand with the
		// new intent.
		for (ServiceController<? extends Service> running : mServices) {
			if (running.get().getClass() == type) {
				running.withIntent(intent).startCommand(0, ++mServiceStarts);
				return;
			}
		}
		ServiceController<? extends Service> service = Robolectric.buildService(type, intent);
		mServices.add(service);
		// create() runs once, then startCommand with flags 0 and the next startId.
		service.create().startCommand(0, ++mServiceStarts);
	}

	/** The services that stopped themselves end. */
	private void endStoppedServices() {
		// Iterates over a copy, since services are removed during the loop.
		for (ServiceController<? extends Service> service : new ArrayList<ServiceController<? extends Service>>(mServices)) {
			if (shadowOf(service.get()).isStoppedBySelf()) {
				mServices.remove(service);
				service.destroy();
			}
		}
	}

	/** The app's service of that class while it runs, or null. */
	public Service service(Class<? extends Service> type) {
		for (ServiceController<? extends Service> service : mServices) {
			if (service.get().getClass() == type) {
				return service.get();
			}
		}
		return null;
	}

	/** The screen goes off (the system's broadcast), then the app's next alarm rings (AlarmManager), where one is set. */
	public void screenOffUntilAlarm() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		step();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Only the next alarm fires, and only if one is set.
		if (alarms.peekNextScheduledAlarm() != null) {
			alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		}
		step();
	}

	private ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> controller : mControllers) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		// Returns null for a screen that this host didn't start.
		return null;
	}

	/** Saves what the activity in front shows. */
	public File screenshot() throws Exception {
		return screenshot(top());
	}

	/** Puts the animations of a view and those inside it at their end. */
	private static void endAnimations(View view) {
		if (view.getAnimation() != null) {
			// A start time far in the past makes the next draw find the animation over; half of
			// Long.MIN_VALUE keeps the sum of now and the start's distance from overflowing.
			view.getAnimation().setStartTime(Long.MIN_VALUE / 2);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Draws the screens from the bottom up (translucent ones let those below show), then an open dialog. */
	private File screenshot(Activity top) throws Exception {
		View decor = top.getWindow().getDecorView();
		// At least 1 by 1, since createBitmap throws for a zero size before the first layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// a first drawing starts the views' animations (list rows that fade in), which no frame clock
		// moves on here: they are put at their end before the drawing that is saved
		for (ActivityController<? extends Activity> controller : mControllers) {
			controller.get().getWindow().getDecorView().draw(canvas);
			endAnimations(controller.get().getWindow().getDecorView());
		}
		// The first pass is wiped; only the second is saved.
		bitmap.eraseColor(0);
		for (ActivityController<? extends Activity> controller : mControllers) {
			Activity activity = controller.get();
			// A finishing top is still drawn, because it is the screen being recorded.
			if (!activity.isFinishing() || activity == top) {
				activity.getWindow().getDecorView().draw(canvas);
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			// Black at 0x80 alpha dims the screens behind the dialog.
			canvas.drawColor(0x80000000);
			// Centres the dialog's window on the bitmap.
			canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		// For example, the third shot, of LoginActivity, is saved as "03-LoginActivity.png".
		File file = new File(mScreens, String.format("%02d-%s.png", ++mShots, top.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
