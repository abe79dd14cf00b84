/*
 * Static helpers for the UI and the device: dialogs that can close the app or return it to a prior
 * state, the soft keyboard, background dimming, launching installed packages, and the current
 * locale. The dialog helpers share one close rule, which depends on isFinish, on whether the
 * context implements IActivityCommon, and on the order-menu flag in
 * SWalletApplication.mUserDataMgr. Other dialogs are shown by starting DialogActivity with their
 * values as intent extras.
 */
package com.eltevia.core.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.bridedex.walletapp.SWalletApplication;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;

import java.util.Locale;

public class AppUtility {

    /**
     * The OK button and the back key go through the same close logic, so both end the dialog the
     * same way.
     */
    public static void simpleShowPopup(final Context context, final String title, final String memo, final boolean isFinish, final boolean isUpdateUI, final Bundle data) {

        final DialogPopup resultDlg = new DialogPopup(title, memo);

        android.view.View.OnClickListener okListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDlg.getDialog().dismiss();
                // With isFinish, an IActivityCommon context closes only itself when the order-menu
                // flag is set, and any other case closes the whole app; without isFinish, the root
                // activity gets data back only when isUpdateUI is true and a root exists.
                if (isFinish) {
                    if (context instanceof IActivityCommon) {
                        IActivityCommon act = (IActivityCommon) context;

                        if (SWalletApplication.mUserDataMgr.isStartOrderMenuTag()) {
                            act.finish();
                        } else {
                            IActivityCommon.appFinish(context);
                        }
                    } else {
                        IActivityCommon.appFinish(context);
                    }
                } else {
                    if (isUpdateUI) {
                        if (IActivityCommon.mRootActitivty != null) {
                            IActivityCommon.mRootActitivty.backPrevState(data);
                        }
                    }
                }
            }
        };

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed; every other key returns false and is handled as
                // usual.
                boolean consumed = false;
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    resultDlg.getDialog().dismiss();
                    if (isFinish) {
                        if (context instanceof IActivityCommon) {
                            IActivityCommon act = (IActivityCommon) context;
                            if (SWalletApplication.mUserDataMgr.isStartOrderMenuTag()) {
                                act.finish();
                            } else {
                                IActivityCommon.appFinish(context);
                            }
                        } else {
                            IActivityCommon.appFinish(context);
                        }
                    } else {
                        if (isUpdateUI) {
                            if (IActivityCommon.mRootActitivty != null) {
                                IActivityCommon.mRootActitivty.backPrevState(data);
                            }
                        }
                    }
                    consumed = true;
                }
                return consumed;
            }
        };

        // Only the OK listener and the key listener are given here.
        resultDlg.createDialog2Button(context, false, "", okListener, keyListener);

    }

    /**
     * DialogActivity gets everything through these extras; dialogType 11 picks this popup, and the
     * other fields match the arguments of simpleShowPopup.
     */
    public static void errorShowPopupActivity(final Context context, final String title, final String memo, final boolean isFinish, final boolean isUpdateUI, final Bundle data) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.addFlags(872415232);
        intent.putExtra("dialogType", 11);
        intent.putExtra("title", title);
        intent.putExtra("message", memo);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("isUpdateUI", isUpdateUI);
        intent.putExtra("data", data);

        context.startActivity(intent);
    }

    /**
     * Same as errorShowPopupActivity, except that dialogType is 15.
     */
    public static void ShowSsgUpdatePopupActivity(final Context context, final String title, final String memo, final boolean isFinish, final boolean isUpdateUI, final Bundle data) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.addFlags(872415232);
        intent.putExtra("dialogType", 15);
        intent.putExtra("title", title);
        intent.putExtra("message", memo);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("isUpdateUI", isUpdateUI);
        intent.putExtra("data", data);

        context.startActivity(intent);
    }


    public static void hiddenKeyPad(android.app.Activity act) {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        InputMethodManager imm = (InputMethodManager) act.getSystemService(act.INPUT_METHOD_SERVICE);
        View v = act.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showKeyPad(android.app.Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(act.INPUT_METHOD_SERVICE);
        View v = act.getCurrentFocus();
        if (v != null) {
            // SHOW_FORCED keeps the keyboard open even if the user did not ask for it directly.
            imm.showSoftInput(act.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    public static void setActivityBackground(android.app.Activity act, float atAmount) {
        WindowManager.LayoutParams lpWindow = act.getWindow().getAttributes();
        // Assigns the flags and does not OR them in, so FLAG_DIM_BEHIND replaces every other
        // window flag; dimAmount runs from 0 (no dim) to 1 (fully dark), so 0.5 darkens the
        // content behind by half.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = atAmount;
        act.getWindow().setAttributes(lpWindow);
    }

    public static boolean isInstalledApplication(Context context, String szPkgName) {
        PackageManager pkgMgr = context.getPackageManager();

        try {
            // The lookup is used only as an existence check; a missing package throws
            // NameNotFoundException, which is logged and turned into false.
            pkgMgr.getApplicationInfo(szPkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Microlog.Error(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the name is not null, the package is installed and it has a launch
     * intent; if startActivity fails, its ActivityNotFoundException reaches the caller.
     */
    public static boolean executeApp(Context context, String strPackageName)
            throws ActivityNotFoundException {
        boolean bIsExecute = false;
        if (strPackageName == null) {
            return bIsExecute;
        }

        if (isInstalledApplication(context, strPackageName)) {
            PackageManager packageMgr = context.getPackageManager();
            Intent intent = packageMgr.getLaunchIntentForPackage(strPackageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                bIsExecute = true;
            }
        }
        return bIsExecute;
    }

    /********************************************************************************
     * <PRE>
     * method Desc : locale 정보를 가져온다.
     * </PRE>
     *
     * @return Locale retVal     locale 객체
     ******************************************************************************** */
    public static Locale getLocale() {
        // Locale.KOREA is the fallback until a root activity exists; after that, the root
        // activity's configuration locale is used.
        Locale retVal = Locale.KOREA;
        if (IActivityCommon.mRootActitivty != null) {
            retVal = IActivityCommon.mRootActitivty.getResources().getConfiguration().locale;
        }

        return retVal;
    }
}
