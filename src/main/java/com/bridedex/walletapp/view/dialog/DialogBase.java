/*
 * Static slots hold one general dialog and one login dialog, shared by every subclass. A subclass
 * constructor calls initDialog to dismiss and clear whatever is still in those slots before it
 * puts a new dialog in sDialog.
 */
package com.bridedex.walletapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eltevia.core.utility.Microlog;

public class DialogBase
{
	public  static Dialog sDialog;
	public  static Dialog sLoginDialog;


	public static void initDialog()
	{
		if (sDialog != null)
		{
			// Dismiss can throw IllegalArgumentException when the dialog's window is no longer
			// attached. The exception is logged so the field is still cleared.
			try
			{
				sDialog.dismiss();
			} catch (IllegalArgumentException e)
			{
				Microlog.Error(e);
			}
			sDialog = null;
		}

		if (sLoginDialog != null)
		{
			try
			{
				sLoginDialog.dismiss();
			} catch (IllegalArgumentException e)
			{
				Microlog.Error(e);
			}

			sLoginDialog = null;
		}
	}

	/**
	 * Hides the soft keyboard for each dialog that exists and currently has a focused view; a
	 * dialog with no focus is skipped.
	 */
	public static void hiddenKeyPad()
	{
		if (sDialog != null)
		{
			InputMethodManager imm = (InputMethodManager) sDialog.getContext().getSystemService( Context.INPUT_METHOD_SERVICE);

			View curView = sDialog.getCurrentFocus();
			if( curView != null )
			{
				imm.hideSoftInputFromWindow(sDialog.getCurrentFocus().getWindowToken(), 0);
			}
		}

		if (sLoginDialog != null)
		{
			InputMethodManager imm = (InputMethodManager) sLoginDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			if (sLoginDialog.getCurrentFocus() != null)
			{
				imm.hideSoftInputFromWindow(sLoginDialog.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}
}
