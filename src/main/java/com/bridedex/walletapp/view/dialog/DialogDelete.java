/*
 * Shows a titled delete dialog. Tapping delete dismisses it and asks the receipt screen to open
 * its confirmation dialog for the given date holder.
 */
package com.bridedex.walletapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.receipt.CalendarView;
import com.bridedex.walletapp.receipt.ReceiptActivity;

public class DialogDelete extends DialogBase
{

	private Context		mContext;
	private TextView	mTitle;
	private TextView	mBtnDel;


	public DialogDelete()
	{
		// Dismisses and clears any dialog left in the shared static slots before createDialog
		// replaces sDialog.
		initDialog();
	}


	public void createDialog(Context context, String title, final CalendarView.DateHolder holder)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_delete, null);
		sDialog = new Dialog(context, R.style.Dialog);
		sDialog.setContentView(v);
		// Kept for the click handler, which casts it to ReceiptActivity. Any other kind of context
		// makes the tap throw ClassCastException.
		mContext = context;

		mTitle = (TextView) v.findViewById(R.id.dialog_delete_title);
		mTitle.setText(title);

		mBtnDel = (TextView) v.findViewById(R.id.dialog_delete);
		mBtnDel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				sDialog.dismiss();

				((ReceiptActivity) mContext).showDeleteReceiptConfirmDialog(holder);
			}
		});

		sDialog.show();
	}

}
