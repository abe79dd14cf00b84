/*
 * Builds and shows modal popups that have a title, a message, an OK button and an optional cancel
 * button, inflated from one of three layouts. The title and message are fixed by the constructor.
 * Each create method inflates a fresh view and stores a new Dialog with R.style.Dialog in the
 * sDialog field inherited from DialogBase. It then binds the texts and buttons, clears the dismiss
 * listener and shows the dialog. Many overloads delegate to a fuller two-button builder and then
 * add a cancel or key listener to the dialog that has just been shown. The view fields and sDialog
 * are overwritten on every call, so getDialog and setOnDismissListener act on whichever dialog was
 * created last.
 */
package com.bridedex.walletapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedex.walletapp.R;

public class DialogPopup extends DialogBase {

    /**
     * Set once by the constructor and copied into the title and message views by every create
     * method; no method here changes them afterwards.
     */
    private String mTitle, mMessage;
    /**
     * Point into the view inflated by the most recent create call; each call replaces them.
     */
    private TextView mTextTitle, mTextMsg;
    /**
     * Both buttons start null, since the initializer covers mBtnCancel and mBtnOk defaults to
     * null. Each create method assigns them, so the listener overload of createDialog can read
     * mBtnOk only after its delegate has run.
     */
    private Button mBtnOk, mBtnCancel = null;

    /**
     * Stores the texts before initDialog from DialogBase runs. Nothing is shown until one of the
     * create methods is called.
     */
    public DialogPopup(String title, String msg) {
        mTitle = title;
        mMessage = msg;
        initDialog();
    }

    /**
     * Same flow as createDialog(Context, boolean) but uses the scrolling layout. Every button it
     * wires only dismisses the dialog.
     */
    public void createScrollDialog(Context context, boolean isShowCancel) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent leaves the root's layout params unresolved; the Dialog
        // supplies its own window when the view is set as content.
        View view = inflater.inflate(R.layout.dialog_popup_scroll, null);
        // The new Dialog replaces the reference held in sDialog, so later calls to getDialog or
        // setOnDismissListener reach this dialog, not an earlier one.
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);

        // When hidden, the cancel button is set GONE so it takes no space, and it gets no
        // listener.
        if (isShowCancel) {
            mBtnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the field sDialog at click time, so it dismisses whatever dialog that
                    // field holds when the button is pressed.
                    sDialog.dismiss();
                }
            });
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);

        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });

        // Runs just before show, so any dismiss listener a caller wants has to be set after this
        // method returns.
        setOnDismissListener(null);
        sDialog.show();
    }

    /**
     * bLeft true left-aligns the message; when false the gravity from the layout is kept.
     */
    public void createDialog(Context context, boolean isShowCancel, boolean bLeft) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);

        if (bLeft) {

            // Only the message gravity changes; the title keeps its layout alignment.
            mTextMsg.setGravity(Gravity.LEFT);
        }

        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);

        if (isShowCancel) {
            mBtnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sDialog.dismiss();
                }
            });
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);

        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });

        setOnDismissListener(null);
        sDialog.show();
    }

    /**
     * Plain variant: both buttons only dismiss, and the message keeps the layout's alignment.
     */
    public void createDialog(Context context, boolean isShowCancel) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);

        if (isShowCancel) {
            mBtnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sDialog.dismiss();
                }
            });
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);

        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });

        setOnDismissListener(null);
        sDialog.show();
    }

    /**
     * Builds the default dialog first, then swaps the OK listener in. A null onClickOk keeps the
     * default dismiss. onCancel fires when the dialog is cancelled, for example by the back key,
     * and not when the cancel button is pressed, because that button calls dismiss.
     */
    public void createDialog(Context context, boolean isShowCancel, View.OnClickListener onClickOk,
                             DialogInterface.OnCancelListener onCancel) {
        createDialog(context, isShowCancel);
        if (onClickOk != null) {
            mBtnOk.setOnClickListener(onClickOk);
        }
        if (onCancel != null) {
            sDialog.setOnCancelListener(onCancel);
        }

    }

    /**
     * Forwards to whichever dialog sDialog currently holds; passing null removes the listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        sDialog.setOnDismissListener(listener);
    }

    /**
     * Passes a null cancel title so the cancel button keeps its layout text.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, String okTitle,
                                    View.OnClickListener onClickOk, DialogInterface.OnKeyListener onCancel) {
        // Resolves to the overload taking two titles and one listener, which supplies a cancel
        // listener that just dismisses.
        createDialog2Button(context, isShowCancel, null, okTitle, onClickOk);
        if (onCancel != null) {
            // An OnKeyListener gets every key event for the dialog window, back included, and runs
            // after the dialog is already visible.
            sDialog.setOnKeyListener(onCancel);
        }

    }

    public void createDialog2Button(Context context, boolean isShowCancel, String okTitle, View.OnClickListener onClickOk) {
        createDialog2Button(context, isShowCancel, null, okTitle, onClickOk);
    }

    /**
     * Goes through the overload below, which only reorders arguments for the builder that takes
     * titles and listeners in pairs.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, String okTitle, View.OnClickListener onClickOk,
                                    View.OnClickListener onClickCancel) {
        createDialog2Button(context, isShowCancel, null, okTitle, onClickOk, onClickCancel);
    }

    public Dialog getDialog() {
        return sDialog;
    }

    /**
     * Supplies the default cancel behaviour, a plain dismiss, then reorders arguments into the
     * (cancelTitle, onClickCancel, okTitle, onClickOk) builder.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, String cancelTitle, String okTitle,
                                    View.OnClickListener onClickOk) {
        View.OnClickListener onClickCancel = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        };

        createDialog2Button(context, isShowCancel, cancelTitle, onClickCancel, okTitle, onClickOk);
    }

    public void createDialog2Button(Context context, boolean isShowCancel, String cancelTitle, String okTitle,
                                    View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        createDialog2Button(context, isShowCancel, cancelTitle, onClickCancel, okTitle, onClickOk);
    }


    /**
     * Same as the paired builder, plus an optional key listener attached after show.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, String cancelTitle,
                                    View.OnClickListener onClickCancel, String okTitle, View.OnClickListener onClickOk,
                                    DialogInterface.OnKeyListener onCancel) {

        createDialog2Button(context, isShowCancel, cancelTitle, onClickCancel, okTitle, onClickOk);
        if (onCancel != null) {
            sDialog.setOnKeyListener(onCancel);
        }

    }

    /**
     * setCancelable(false) stops the back key and outside touches from cancelling, so only the
     * buttons can close the dialog.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, String cancelTitle, String okTitle,
                                    View.OnClickListener onClickOk, View.OnClickListener onClickCancel, boolean isCancelable) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setCancelable(isCancelable);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);
        // A null cancelTitle keeps the layout's label; an empty string would be shown as empty.
        if (cancelTitle != null) {
            mBtnCancel.setText(cancelTitle);
        }
        if (isShowCancel) {
            // The listener is used as given. Unlike the Gps and resource-id variants, no default
            // dismiss listener is substituted when it is null.
            mBtnCancel.setOnClickListener(onClickCancel);
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        if (mBtnOk != null) {
            // Both null and empty okTitle keep the layout's OK label, e.g. "" leaves the default
            // text in place.
            if (okTitle != null && okTitle.length() > 0)
                mBtnOk.setText(okTitle);
        }
        mBtnOk.setOnClickListener(onClickOk);

        setOnDismissListener(null);
        sDialog.show();

    }

    /**
     * Main paired builder that most two-button overloads end in: titles and click listeners are
     * applied as given, and the dialog is cancelable by default.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, String cancelTitle,
                                    View.OnClickListener onClickCancel, String okTitle, View.OnClickListener onClickOk) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);
        // Same label rule as above: only a non-null cancelTitle replaces the layout text.
        if (cancelTitle != null) {
            mBtnCancel.setText(cancelTitle);
        }
        if (isShowCancel) {
            mBtnCancel.setOnClickListener(onClickCancel);
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        if (mBtnOk != null) {
            if (okTitle != null && okTitle.length() > 0)
                mBtnOk.setText(okTitle);
        }
        mBtnOk.setOnClickListener(onClickOk);

        setOnDismissListener(null);
        sDialog.show();
    }


    /**
     * Uses the update layout. onClickOk is attached to the backImg image, not to BtnOk. BtnOk only
     * receives the title and has no listener set here.
     */
    public void createDialog2ButtonSSgUpdate(Context context, boolean isShowCancel, String cancelTitle,
                                             View.OnClickListener onClickCancel, String okTitle, View.OnClickListener onClickOk) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup_ssgupdate, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);
        if (cancelTitle != null) {
            mBtnCancel.setText(cancelTitle);
        }
        if (isShowCancel) {
            mBtnCancel.setOnClickListener(onClickCancel);
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        if (mBtnOk != null) {
            if (okTitle != null && okTitle.length() > 0)
                mBtnOk.setText(okTitle);
        }

        // backImg is looked up in the update layout and used without a null check, so that layout
        // must contain it.
        ImageView iv = (ImageView) view.findViewById(R.id.backImg);

        iv.setOnClickListener(onClickOk);

        setOnDismissListener(null);
        sDialog.show();
    }

    /**
     * A null onClickCancel is replaced by a listener that dismisses, so a visible cancel button
     * always closes the dialog.
     */
    public void createDialog2ButtonGps(Context context, boolean isShowCancel, String cancelTitle,
                                       View.OnClickListener onClickCancel, String okTitle, View.OnClickListener onClickOk) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);
        if (cancelTitle != null) {
            mBtnCancel.setText(cancelTitle);
        }
        if (isShowCancel) {

            if (onClickCancel == null) {
                onClickCancel = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sDialog.dismiss();
                    }
                };
                mBtnCancel.setOnClickListener(onClickCancel);
            } else {
                mBtnCancel.setOnClickListener(onClickCancel);
            }
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        // okTitle is applied without the null or empty check used elsewhere; TextView shows a null
        // text as empty.
        if (mBtnOk != null)
            mBtnOk.setText(okTitle);

        mBtnOk.setOnClickListener(onClickOk);

        setOnDismissListener(null);
        sDialog.show();
    }

    /**
     * 예약주문 완료 dialog
     * @param context
     * @param onClickOk
     */
    public void createDialog2ButtonReserveComplete(Context context,
                                                   View.OnClickListener onClickOk) {
        // The cancel button is always shown and always dismisses. Both buttons keep their layout
        // labels because no titles are passed.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        mBtnCancel= (Button) view.findViewById(R.id.BtnCancel);
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sDialog.dismiss();
            }
        });

        // The caller's listener replaces any action on OK, so closing the dialog from OK is up to
        // that listener.
        mBtnOk.setOnClickListener(onClickOk);

        setOnDismissListener(null);
        sDialog.show();

    }


    /**
     * okRes is a drawable resource id set as the OK button background before the title is applied.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, String cancelTitle,
                                    View.OnClickListener onClickCancel, String okTitle, int okRes, View.OnClickListener onClickOk) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);
        if (cancelTitle != null) {
            mBtnCancel.setText(cancelTitle);
        }
        if (isShowCancel) {
            mBtnCancel.setOnClickListener(onClickCancel);
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        mBtnOk.setBackgroundResource(okRes);
        // As in the Gps variant, okTitle is set even when null or empty.
        if (mBtnOk != null)
            mBtnOk.setText(okTitle);

        mBtnOk.setOnClickListener(onClickOk);

        setOnDismissListener(null);
        sDialog.show();
    }

    /**
     * Resource ids of 0 or less leave the layout backgrounds unchanged. For example, cancelRes 0
     * keeps the default cancel background while okRes > 0 replaces the OK one.
     */
    public void createDialog2Button(Context context, boolean isShowCancel, int cancelRes,
                                    View.OnClickListener onClickCancel, int okRes, View.OnClickListener onClickOk) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup, null);
        sDialog = new Dialog(context, R.style.Dialog);
        sDialog.setContentView(view);

        mTextTitle = (TextView) view.findViewById(R.id.textTitle);
        mTextMsg = (TextView) view.findViewById(R.id.textMsg);

        mTextTitle.setText(mTitle);
        mTextMsg.setText(mMessage);

        mBtnCancel = (Button) view.findViewById(R.id.BtnCancel);
        if (cancelRes > 0) {
            mBtnCancel.setBackgroundResource(cancelRes);
        }
        if (isShowCancel) {
            // A null cancel listener falls back to plain dismiss, matching the Gps variant.
            if (onClickCancel == null) {
                onClickCancel = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sDialog.dismiss();
                    }
                };

                mBtnCancel.setOnClickListener(onClickCancel);
            } else {
                mBtnCancel.setOnClickListener(onClickCancel);
            }
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
        mBtnOk = (Button) view.findViewById(R.id.BtnOk);
        // Labels are never set here, so both buttons keep their layout text.
        if (okRes > 0) {
            mBtnOk.setBackgroundResource(okRes);
        }
        mBtnOk.setOnClickListener(onClickOk);

        setOnDismissListener(null);
        sDialog.show();

    }

}
