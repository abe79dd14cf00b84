/*
 * Holds the app-wide managers and fills in protocol routing. onCreate stores the application
 * context. appInit must run after that. It hands the context to the user data, network task,
 * network operator and application managers. It then registers command ids against filter class
 * names and sets the server endpoint parts for the two tag array types. Everything is published
 * through public static fields, which stay null until appInit has run.
 */
package com.bridedex.walletapp;

import android.app.Application;
import android.content.Context;

import com.bridedex.walletapp.controller.NetworkOperator;
import com.bridedex.walletapp.data.ITagArrayPS;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.manager.NetworkTaskManager;
import com.bridedex.walletapp.manager.UserDataManager;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.Microlog;

public class SWalletApplication extends Application{

	/**
	 * Application context captured in onCreate. It is null before then, so an earlier appInit call
	 * would pass null to every manager.
	 */
	private static Context mAppContext = null;
	
	/**
	 * Assigned only inside appInit; readers see null until it has run.
	 */
	public static ApplicationManager mAppMgr = null;
	public static UserDataManager mUserDataMgr = null;
	public static NetworkTaskManager mNetTaskMgr = null;
	public static NetworkOperator mNetOperator = null;

	/**
	 * Runs once per process before any activity. The application context lives as long as the
	 * process, so the static managers can keep it without pinning an activity.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Microlog.Debug("SWalletApplication::onCreate");
		
		mAppContext = getApplicationContext();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * Synchronized and guarded by mUserDataMgr, so only the first call builds the managers, fills
	 * the map and sets the endpoints. Later calls return at once.
	 */
	public static synchronized void appInit() {
		if(mUserDataMgr == null) {
			mUserDataMgr = UserDataManager.getInstance(mAppContext);
			mNetTaskMgr = NetworkTaskManager.getInstance();
			mNetTaskMgr.setContext(mAppContext);
			mNetOperator = NetworkOperator.getInstance(mAppContext);
			
			// ApplicationManager receives the context and the protocol package name before any id
			// is registered in its map.
			mAppMgr = ApplicationManager.getInstance();
			mAppMgr.setContext(mAppContext);
			mAppMgr.setProtocolPackageName("com.bridedex.walletapp.data");
			
			// Command id -> protocol filter class name
			mAppMgr.mMapProtocol.put(1, "TagFilterPS001");
			mAppMgr.mMapProtocol.put(2, "TagFilterPS002");
			mAppMgr.mMapProtocol.put(3, "TagFilterPS003");
			
			// Ids 1 to 3 above map to PS filters with the same number. From 101 on, the SS suffix
			// is the id minus 100 in three digits: 115 maps to TagFilterSS015. Id 130 is not
			// registered, so it has no filter.
			mAppMgr.mMapProtocol.put(101, "TagFilterSS001");
			mAppMgr.mMapProtocol.put(102, "TagFilterSS002");
			mAppMgr.mMapProtocol.put(103, "TagFilterSS003");
			mAppMgr.mMapProtocol.put(104, "TagFilterSS004");
			mAppMgr.mMapProtocol.put(105, "TagFilterSS005");
			mAppMgr.mMapProtocol.put(106, "TagFilterSS006");
			mAppMgr.mMapProtocol.put(107, "TagFilterSS007");
			mAppMgr.mMapProtocol.put(108, "TagFilterSS008");
			mAppMgr.mMapProtocol.put(109, "TagFilterSS009");
			mAppMgr.mMapProtocol.put(110, "TagFilterSS010");
			mAppMgr.mMapProtocol.put(111, "TagFilterSS011");
			mAppMgr.mMapProtocol.put(112, "TagFilterSS012");
			mAppMgr.mMapProtocol.put(113, "TagFilterSS013");
			mAppMgr.mMapProtocol.put(114, "TagFilterSS014");
			mAppMgr.mMapProtocol.put(115, "TagFilterSS015");
			mAppMgr.mMapProtocol.put(116, "TagFilterSS016");
			mAppMgr.mMapProtocol.put(117, "TagFilterSS017");
			mAppMgr.mMapProtocol.put(118, "TagFilterSS018");
			mAppMgr.mMapProtocol.put(119, "TagFilterSS019");
			mAppMgr.mMapProtocol.put(120, "TagFilterSS020");
			mAppMgr.mMapProtocol.put(121, "TagFilterSS021");
			mAppMgr.mMapProtocol.put(122, "TagFilterSS022");
			mAppMgr.mMapProtocol.put(123, "TagFilterSS023");
			mAppMgr.mMapProtocol.put(124, "TagFilterSS024");
			mAppMgr.mMapProtocol.put(125, "TagFilterSS025");
			mAppMgr.mMapProtocol.put(126, "TagFilterSS026");
			mAppMgr.mMapProtocol.put(127, "TagFilterSS027");
			mAppMgr.mMapProtocol.put(128, "TagFilterSS028");
			mAppMgr.mMapProtocol.put(129, "TagFilterSS029");
			
			mAppMgr.mMapProtocol.put(131, "TagFilterSS031");
			mAppMgr.mMapProtocol.put(132, "TagFilterSS032");
			mAppMgr.mMapProtocol.put(133, "TagFilterSS033");
			mAppMgr.mMapProtocol.put(134, "TagFilterSS034");
			mAppMgr.mMapProtocol.put(135, "TagFilterSS035");
			mAppMgr.mMapProtocol.put(136, "TagFilterSS036");
			mAppMgr.mMapProtocol.put(137, "TagFilterSS037");
			mAppMgr.mMapProtocol.put(138, "TagFilterSS038");
			mAppMgr.mMapProtocol.put(139, "TagFilterSS039");
			mAppMgr.mMapProtocol.put(140, "TagFilterSS040");
			mAppMgr.mMapProtocol.put(141, "TagFilterSS041");
			mAppMgr.mMapProtocol.put(142, "TagFilterSS042");
			mAppMgr.mMapProtocol.put(143, "TagFilterSS043");
			mAppMgr.mMapProtocol.put(144, "TagFilterSS044");
			mAppMgr.mMapProtocol.put(145, "TagFilterSS045");
			mAppMgr.mMapProtocol.put(146, "TagFilterSS046");
			mAppMgr.mMapProtocol.put(147, "TagFilterSS047");
			mAppMgr.mMapProtocol.put(148, "TagFilterSS048");
			mAppMgr.mMapProtocol.put(149, "TagFilterSS049");
			mAppMgr.mMapProtocol.put(150, "TagFilterSS050");
			mAppMgr.mMapProtocol.put(151, "TagFilterSS051");
			mAppMgr.mMapProtocol.put(152, "TagFilterSS052");
			mAppMgr.mMapProtocol.put(153, "TagFilterSS053");
			mAppMgr.mMapProtocol.put(154, "TagFilterSS054");
			mAppMgr.mMapProtocol.put(155, "TagFilterSS055");
			mAppMgr.mMapProtocol.put(156, "TagFilterSS056");
			mAppMgr.mMapProtocol.put(157, "TagFilterSS057");
			mAppMgr.mMapProtocol.put(158, "TagFilterSS058");
			mAppMgr.mMapProtocol.put(159, "TagFilterSS059");
			mAppMgr.mMapProtocol.put(160, "TagFilterSS060");
			mAppMgr.mMapProtocol.put(161, "TagFilterSS061");
			mAppMgr.mMapProtocol.put(162, "TagFilterSS062");
			mAppMgr.mMapProtocol.put(163, "TagFilterSS063");
			mAppMgr.mMapProtocol.put(164, "TagFilterSS064");
			mAppMgr.mMapProtocol.put(165, "TagFilterSS065");
			mAppMgr.mMapProtocol.put(166, "TagFilterSS066");
			mAppMgr.mMapProtocol.put(167, "TagFilterSS067");
			
			// The second SS range also uses id minus 100, so 205 maps to TagFilterSS105. Id 216 is
			// skipped, leaving 200 to 215 and 217 to 221.
			mAppMgr.mMapProtocol.put(200, "TagFilterSS100");
			mAppMgr.mMapProtocol.put(201, "TagFilterSS101");
			mAppMgr.mMapProtocol.put(202, "TagFilterSS102");
			mAppMgr.mMapProtocol.put(203, "TagFilterSS103");
			mAppMgr.mMapProtocol.put(204, "TagFilterSS104");
			mAppMgr.mMapProtocol.put(205, "TagFilterSS105");
			mAppMgr.mMapProtocol.put(206, "TagFilterSS106");
			mAppMgr.mMapProtocol.put(207, "TagFilterSS107");
			mAppMgr.mMapProtocol.put(208, "TagFilterSS108");
			mAppMgr.mMapProtocol.put(209, "TagFilterSS109");
			mAppMgr.mMapProtocol.put(210, "TagFilterSS110");
			mAppMgr.mMapProtocol.put(211, "TagFilterSS111");
			mAppMgr.mMapProtocol.put(212, "TagFilterSS112");
			mAppMgr.mMapProtocol.put(213, "TagFilterSS113");
			mAppMgr.mMapProtocol.put(214, "TagFilterSS114");
			mAppMgr.mMapProtocol.put(215, "TagFilterSS115");
			mAppMgr.mMapProtocol.put(217, "TagFilterSS117");
			mAppMgr.mMapProtocol.put(218, "TagFilterSS118");
			mAppMgr.mMapProtocol.put(219, "TagFilterSS119");
			mAppMgr.mMapProtocol.put(220, "TagFilterSS120");
			mAppMgr.mMapProtocol.put(221, "TagFilterSS121");
			// Each tag array type gets its endpoint as separate scheme, host, port and
			// subdirectory values. Both use https on port 443 but differ in host and subdirectory.
			// These are written only during the first appInit call.
			ITagArraySS.PROTOCOL = "https";
			ITagArraySS.URL = "api.paybook.example";
			ITagArraySS.PORT = "443";
			ITagArrayPS.PROTOCOL = "https";
			ITagArrayPS.URL = "notify.paybook.example";
			ITagArrayPS.PORT = "443";
			ITagArraySS.URL_SUBDIR = "/wallet/";
			ITagArrayPS.URL_SUBDIR = "/epush/";
		}
	}

}
