/*
 * Exit confirmation shown in the shared static dialog slot, using the general popup layout. OK
 * dismisses it, clears two stored preference values through EventUtile, then finishes the app
 * through IActivityCommon; Cancel only dismisses. getDialog reads the static slot, so it returns
 * whichever dialog was last put there.
 */
package com.bridedex.walletapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.eltevia.core.IActivityCommon;

/**
 * 엡종료
 *
 */
public class DialogExit extends DialogBase
{
    private Button mBtnOk;
    private Button mBtnCancel;

    /**
     * Dismisses any dialog still held in the shared slots before createDialog overwrites sDialog.
     */
    public DialogExit() { initDialog(); }


    public void createDialog(final Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View v = inflater.inflate( R.layout.dialog_popup, null );
        sDialog = new Dialog( context, R.style.Dialog );
        sDialog.setContentView( v );
        mBtnOk = (Button) v.findViewById(R.id.BtnOk);
        mBtnCancel = (Button) v.findViewById(R.id.BtnCancel);

        // The popup layout is generic, so the exit title and message are filled in here from
        // string resources.
        final TextView textMsgTitle = (TextView) v.findViewById( R.id.textTitle );
        textMsgTitle.setText( context.getString( R.string.dialog_exit_title ) );
        final TextView textMsg = (TextView) v.findViewById( R.id.textMsg );
        textMsg.setText(context.getString(R.string.dialog_exit_msg));
        mBtnOk.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View arg0 )
            {
                sDialog.dismiss();
                // Both values are cleared by passing null, and this is done before appFinish is
                // called.
                EventUtile.savePreferences( context, "MileRndThum", null );
                EventUtile.savePreferences( context, "MileAmtThum", null );
                IActivityCommon.appFinish( context );
            }
        } );

        mBtnCancel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                sDialog.dismiss();
            }
        } );

        sDialog.show();
    }

    /**
     * Because sDialog is static, a newer dialog from any DialogBase subclass replaces what this
     * returns.
     */
    public Dialog getDialog()
    {
        return sDialog;
    }


}
