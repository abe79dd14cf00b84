/*
 * Shows a full-screen translucent dialog with a title, a message and one to three buttons, each
 * with its own click listener. The constructors only store the texts and listeners. onCreate dims
 * the background, inflates evt_dialog, binds the views in setLayout and then applies the stored
 * values. setLayout must run before the setters, because they all dereference the view fields.
 * Which labels are non-null decides which buttons are shown, and which listeners are non-null
 * decides which buttons get a listener; the two are checked separately.
 */
package com.bridedex.walletapp.ThankEvent.Component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bridedex.walletapp.R;

public class EventDialog extends Dialog {

    private TextView mTitleView;// 타이틀
    private TextView mContentView; // 내용
    private Button mLeftButton; //왼쪽버튼
    private Button mCenterButton; //가운데버튼
    private Button mRightButton; //오른쪽버튼

    /**
     * Held from construction until onCreate applies them; a null label selects a layout with fewer
     * buttons in setBtnName.
     */
    private String mTitle = null;
    private String mContent = null;
    private String mBtn_Left = null;
    private String mBtn_Center = null;
    private String mBtn_Right = null;

    //버튼 이벤트
    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mCenterClickListener;
    private View.OnClickListener mRightClickListener;

    /**
     * All labels and listeners stay null, so setBtnName and setClickListener fall into their
     * center-only branches.
     */
    public EventDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }
    /**
     * Only a center button: its listener parameter is stored as the center listener, and left and
     * right stay null.
     */
    public EventDialog(Context context, String title, String content, String center, View.OnClickListener leftListener){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = title;
        mContent = content;
        mBtn_Center = center;
        mCenterClickListener = leftListener;
    }
    public EventDialog(Context context, String title, String content, String left, String center, View.OnClickListener leftListener, View.OnClickListener centerListener){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = title;
        mContent = content;
        mBtn_Left = left;
        mBtn_Center = center;
        mLeftClickListener = leftListener;
        mCenterClickListener = centerListener;
    }
    public EventDialog(Context context, String title, String content, String left, String center, String right,
                            View.OnClickListener leftListener, View.OnClickListener centerListener, View.OnClickListener rightListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = title;
        mContent = content;
        mBtn_Left = left;
        mBtn_Center = center;
        mBtn_Right = right;
        mLeftClickListener = leftListener;
        mCenterClickListener = centerListener;
        mRightClickListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //백그라운드 어둡게 변경
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fresh params carrying only the dim-behind flag and a 0.8 dim amount are applied to the
        // window.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.evt_dialog);
        // findViewById searches the layout set just above; called earlier, it would leave the view
        // fields null and the setters below would throw.
        setLayout();

        setTitle(mTitle);
        setContent(mContent);
        setBtnName(mBtn_Left, mBtn_Center, mBtn_Right);
        setClickListener(mLeftClickListener, mCenterClickListener, mRightClickListener);
    }

    private void setTitle(String title){
        mTitleView.setText(title);
    }

    private void setContent(String content){
        mContentView.setText(content);
    }

    /**
     * Picks one of three layouts. For ("A","B","C") all three buttons are shown. For
     * ("A","B",null) left and center are shown, and the right button keeps the visibility the
     * layout gives it. Any other mix, such as (null,"B","C"), shows only the center button and
     * hides left and right with INVISIBLE, which keeps their space.
     */
    private void setBtnName(String left, String center, String right){
        if(left != null && center != null && right != null){
            this.mLeftButton.setVisibility(View.VISIBLE);
            this.mCenterButton.setVisibility(View.VISIBLE);
            this.mRightButton.setVisibility(View.VISIBLE);

            this.mLeftButton.setText(left);
            this.mCenterButton.setText(center);
            this.mRightButton.setText(right);
        } else if(left != null && center != null && right == null){
            this.mLeftButton.setVisibility(View.VISIBLE);
            this.mCenterButton.setVisibility(View.VISIBLE);

            this.mLeftButton.setText(left);
            this.mCenterButton.setText(center);
        } else {
            this.mLeftButton.setVisibility(View.INVISIBLE);
            this.mCenterButton.setVisibility(View.VISIBLE);
            this.mRightButton.setVisibility(View.INVISIBLE);
            this.mCenterButton.setText(center);
        }
    }

    /**
     * Mirrors the label cases but checks the listeners only; with three labels and a null right
     * listener, only left and center get listeners.
     */
    private void setClickListener(View.OnClickListener left, View.OnClickListener center, View.OnClickListener right){
        if(left!=null && center!=null && right!=null){
            this.mLeftButton.setOnClickListener(left);
            this.mCenterButton.setOnClickListener(center);
            this.mRightButton.setOnClickListener(right);
        } else if(left != null && center != null && right == null){
            this.mLeftButton.setOnClickListener(left);
            this.mCenterButton.setOnClickListener(center);
        } else {
            this.mCenterButton.setOnClickListener(center);
        }
    }

    /**
     * Left maps to dialog_btn_detail, center to dialog_btn_no and right to dialog_btn_yes.
     */
    private void setLayout(){
        mTitleView = (TextView)findViewById(R.id.dialog_title);
        mContentView = (TextView)findViewById(R.id.dialog_content);
        mLeftButton = (Button)findViewById(R.id.dialog_btn_detail);
        mCenterButton = (Button)findViewById(R.id.dialog_btn_no);
        mRightButton = (Button)findViewById(R.id.dialog_btn_yes);
    }

}
