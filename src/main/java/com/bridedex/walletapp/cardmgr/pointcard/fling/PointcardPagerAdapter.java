/*
 * Builds the swipeable pages of a point-card viewer. Each page shows one PointcardItem's name,
 * image and barcode, then either membership point data or manually entered card info, with a row
 * of dots marking the current page. ViewPager calls instantiateItem to inflate and fill a page
 * through a ViewHolder, and destroyItem to remove it. Button taps go to listener instances that
 * every page shares; they read the page index from the view tag and then open a dialog, push
 * another view through the parent with a Bundle, queue a network task or start an outside
 * activity. mPointDot and mBtnCase are shared by all pages and hold whatever the most recently
 * built page set.
 */
package com.bridedex.walletapp.cardmgr.pointcard.fling;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.SWalletApplication;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardMainActivity;
import com.bridedex.walletapp.controller.NetworkOperator;
import com.bridedex.walletapp.manager.NetworkTaskManager;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;

public class PointcardPagerAdapter extends PagerAdapter

{
    
    public final String TAG = "PointcardPagerAdapter";
    
    /**
     * Receives the onPushView calls from the point-view and edit listeners, with the Bundle each
     * one builds.
     */
    public ActivityGroupActivity mParent = null;
    
    //Create, the layout according to the view ID.
    protected LayoutInflater mInflater = null;
    
    // The reference information.
    private ArrayList<PointcardItem> mItems = null; // Pointcard item list
    /**
     * Supplies the Context for inflating and for new ImageViews, the resources, the point values
     * and the NFC membership string that the pages display.
     */
    private PointcardMainActivity mActivity = null;
    /**
     * Dots of the indicator built in the most recently inflated page, one per item; selectedDot
     * reads this array, so it must be filled by createPageIndicator first.
     */
    private ImageView[] mPointDot;
    /**
     * Action for the wallet button, set by samsungWalletBtnView: 1 or 2 queue a server request, 3
     * opens a store page and 4 opens a market link. At 0 a tap does nothing, because no case
     * matches.
     */
    private int mBtnCase = 0;
    
    /**
     * Leaves the item list, activity and inflater null; only the three-argument constructor sets
     * them.
     */
    public PointcardPagerAdapter()
    {
        // Do nothing
        
    }
    
    /**
     * Creates the adapter for the given point card items.
     */
    public PointcardPagerAdapter(PointcardMainActivity activity, ActivityGroupActivity parent, ArrayList<PointcardItem> listItem)
    {
        // The list passed in is kept by reference, so getCount and every page read its current
        // contents.
        mActivity = activity;
        mParent = parent;
        mItems = listItem;
        
        // The inflater comes from the activity; instantiateItem needs it to build new pages.
        mInflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        
    }
    
    // Create the ViewHolder pattern. 
    // After you use finviewbyid once, use the setTag method. 
    // Then you can use the getTag method each time you inflate the view. 
    // This avoids calling findviewbyid every time you inflate the view in order to improve performance speed.
    public static class ViewHolder
    {
        /**
         * Holds the page's child views after a single round of lookups, so later updates of the
         * same page need no further findViewById calls.
         */
        TextView _cardName;
        TextView _cardInfo;
        Button _editBtn;
        Button _rebuild;
        Button _gomobile;
        TextView _pointText;
        TextView _barcodeNoText;
        TextView _textCardType;
        ImageView _pointViewBtn;
        ImageView _qMarkBtn;
        ImageView _barcodeView;
        ImageView _cardImage;
        TextView _barcodeText;
        LinearLayout _layoutPoint;
        LinearLayout _layoutInfo;
        LinearLayout _layoutNfcInfo;
        LinearLayout _layoutMemberInfo;
        LinearLayout _layoutMemo;
        Button _btnSamsungWallet;
    }
    
    /**
     * Perform tasks to remove objects.
     * The object transferred to the third parameter will be of the same type as the object returned by instantiateItem ().
     */
    @Override
    public void destroyItem(View pager, int position, Object view)
    {
        ((ViewPager) pager).removeView((View) view);
        // Remove the page view from the container.
    }
    
    /**
     * @see android.support.v4.view.PagerAdapter#finishUpdate(android.view.View)
     */
    @Override
    public void finishUpdate(View container)
    {
        
    }
    
    /**
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount()
    {
        return mItems.size();
    }
    
    /**
     * Perform the tasks required to create the page. Returns the page view.
     * The returned object is the one later passed to isViewFromObject () and destroyItem ().
     */
    @Override
    public Object instantiateItem(View pager, int position)
    {
        // When the pager has no tag, a new page is inflated, wired and given its barcode. When it
        // has one, the holder is read from the pager's tag and only the dot selection changes.
        View v = null;
        ViewHolder vHolder = null;
        if (pager.getTag() == null)
        {
            
            // The root is null because the finished view is added to the ViewPager by hand further
            // down.
            v = mInflater.inflate(R.layout.main_pointcard_fling, null);
            
            LinearLayout pointLayout = (LinearLayout) v.findViewById(R.id.pointcard_dot_pannel);
            // The dot panel is cleared and rebuilt before selectedDot runs, because selectedDot
            // walks the mPointDot array that this call replaces.
            createPageIndicator(pointLayout);
            selectedDot(position);
            
            vHolder = new ViewHolder();
            vHolder._cardName = (TextView) v.findViewById(R.id.txt_card_name);
            vHolder._cardInfo = (TextView) v.findViewById(R.id.txt_card_info);
            vHolder._editBtn = (Button) v.findViewById(R.id.edit_btn);
            vHolder._rebuild = (Button) v.findViewById(R.id.rebuild);
            vHolder._gomobile = (Button) v.findViewById(R.id.gomobile);
            vHolder._pointText = (TextView) v.findViewById(R.id.text_point);
            vHolder._pointViewBtn = (ImageView) v.findViewById(R.id.btn_point_view);
            vHolder._qMarkBtn = (ImageView) v.findViewById(R.id.btn_qestion_mark);
            vHolder._barcodeView = (ImageView) v.findViewById(R.id.pointcard_barcode);
            vHolder._barcodeNoText = (TextView) v.findViewById(R.id.barcode_no_text);
            vHolder._textCardType = (TextView) v.findViewById(R.id.card_type_text);
            vHolder._cardImage = (ImageView) v.findViewById(R.id.card_image);
            vHolder._layoutPoint = (LinearLayout) v.findViewById(R.id.layout_bridedex_point);
            vHolder._layoutInfo = (LinearLayout) v.findViewById(R.id.layout_passive_info);
            vHolder._barcodeText = (TextView) v.findViewById(R.id.barcode_text);
            vHolder._layoutNfcInfo = (LinearLayout) v.findViewById(R.id.layout_pointcard_info_nfc);
            vHolder._layoutMemberInfo = (LinearLayout) v.findViewById(R.id.layout_pointcard_info_common);
            vHolder._layoutMemo = (LinearLayout) v.findViewById(R.id.layout_memo);
            vHolder._btnSamsungWallet = (Button) v.findViewById(R.id.btn_samsungWallet);
            
            // Each listener is a single instance for all pages; the position tags set below tell
            // them which item was tapped.
            vHolder._pointViewBtn.setOnClickListener(mPointViewListener);
            vHolder._qMarkBtn.setOnClickListener(mQmarkListener);
            vHolder._editBtn.setOnClickListener(mEditListener);
            vHolder._rebuild.setOnClickListener(mbuildListener);
            vHolder._gomobile.setOnClickListener(mgomobileListener);
            vHolder._btnSamsungWallet.setOnClickListener(samsungWalletListener);
            
            // The barcode is drawn only on this branch, so the page reused through the pager's tag
            // keeps the image it already shows.
            drawBarcode(position, vHolder);
            v.setTag(vHolder);
        }
        else
        {
            vHolder = (ViewHolder) pager.getTag();
            selectedDot(position);
        }
        
        // Only these three buttons get the position tag, because only their listeners unbox it
        // with (Integer) v.getTag(). Rebuild, mobile and wallet taps do not depend on the page.
        vHolder._pointViewBtn.setTag(position);
        vHolder._qMarkBtn.setTag(position);
        vHolder._editBtn.setTag(position);
        
        // Runs on both branches, so the name, image, texts and block visibility always match the
        // item at this position.
        updatePointcardInfo(position, vHolder);
        
        ((ViewPager) pager).addView(v, 0);
        
        // Add the page view to the container at index 0.
        return v;
    }
    
    /**
     * Every page is built again on notifyDataSetChanged, as the points it shows come from the activity.
     */
    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes ViewPager treat every existing page as changed.
        return POSITION_NONE;
    }
    
    /**
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself, so a plain identity check pairs a view
        // with its key.
        return view == object;
    }
    
    /**
     * @see android.support.v4.view.PagerAdapter#restoreState(android.os.Parcelable, java.lang.ClassLoader)
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        
    }
    
    /**
     * @see android.support.v4.view.PagerAdapter#saveState()
     */
    @Override
    public Parcelable saveState()
    {
        // No adapter state is saved; restoreState matches this by doing nothing.
        return null;
    }
    
    /**
     * @see android.support.v4.view.PagerAdapter#startUpdate(android.view.View)
     */
    @Override
    public void startUpdate(View container)
    {
        
    }
    
    /**
     * Builds the dot row for all items into the given panel and stores the new array in mPointDot.
     */
    private void createPageIndicator(LinearLayout pointLayout)
    {
        //-- Viewpager indicator ------------- start
        final int size = mItems.size();
        
        if (mItems != null)
        {
            mPointDot = createDotPanel(pointLayout, size);
        }
        //-- Viewpager indicator ------------- end
    }
    
    /**
     * Marks the dot at position with the focused drawable and every other dot with the normal one.
     * For example, with three items and position 1 the dots become normal, focused, normal.
     */
    private void selectedDot(int position)
    {
        for (int i = 0; i < mPointDot.length; i++)
        {
            if (i == position)
            {
                // A position at or beyond the array length matches no dot, so every dot is drawn
                // as normal.
                mPointDot[i].setImageResource(R.drawable.main_indicator_foc);
            }
            else
            {
                mPointDot[i].setImageResource(R.drawable.main_indicator_nor);
            }
        }
    }
    
    /**
     * Creates count dot ImageViews in layout and returns them in the order they were added. Index
     * i of the result is the dot for page i.
     */
    private ImageView[] createDotPanel(LinearLayout layout, int count)
    {
        ImageView[] imgs = new ImageView[count];
        
        // Old dots are removed first, so rebuilding the panel does not leave a second row behind.
        if (layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }
        
        for (int i = 0; i < count; i++)
        {
            
            imgs[i] = new ImageView(mActivity);
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Margins in LayoutParams are in pixels, so the gap between dots is 3 px whatever the
            // screen density.
            params.leftMargin = 3;
            params.gravity = Gravity.CENTER;
            imgs[i].setLayoutParams(params);
            // Every dot starts as normal; the caller then highlights the current one with
            // selectedDot.
            imgs[i].setImageResource(R.drawable.main_indicator_nor);
            
            layout.addView(imgs[i]);
        }
        return imgs;
    }
    
    /**
     * Chooses the layout from the item's isBridedexMembership flag. It returns the position it was
     * given, and instantiateItem ignores that value.
     */
    private int updatePointcardInfo(int position, ViewHolder vh)
    {
        boolean regardBridedexMembership = mItems.get(position).isBridedexMembership();
        
        if (regardBridedexMembership)   // Membership card. (Point card include)
        {
            // Display membership screen.
            displayMembershipScreen(position, vh);
        }
        else
        {
            // Display passive screen.
            displayPassiveInputScreen(position, vh);
        }
        
        return position;
    }
    
    /**
     * Sets the parts shared by both layouts; both display methods call it before changing any
     * visibility.
     */
    private void displayCommonScreen(int position, ViewHolder vh)
    {
        
        vh._cardName.setText(mItems.get(position).getCardName());
        
        vh._cardImage.setImageBitmap(mItems.get(position).getCardImage());
    }
    
    /**
     * Display point card screen.
     */
    private void displayMembershipScreen(int position, ViewHolder vh)
    {
        // Card name and image
        displayCommonScreen(position, vh);
        
        // The membership layout shows the point block and member info and hides passive info, memo
        // and edit. The passive layout sets the reverse, so every block this method touches has a
        // defined state on a reused page.
        vh._layoutPoint.setVisibility(View.VISIBLE);
        
        // The NFC value is read from the activity, not from the item, so each membership page
        // shows the same NFC state.
        String nfcMem = mActivity.getNfcUsimMembership();
        
        String isNfcMem = "";
        
        // A non-null NFC membership both shows the NFC block and prefixes the card type, for
        // example "<nfc_support> / <bridedex_allience>".
        if (nfcMem != null)
        {
            isNfcMem = mActivity.getResources().getString(R.string.nfc_support) + " / ";
            vh._layoutNfcInfo.setVisibility(View.VISIBLE);
        }
        else
        {
            vh._layoutNfcInfo.setVisibility(View.GONE);
        }
        // Without NFC membership the type text is only the alliance string.
        vh._textCardType.setText(isNfcMem + mActivity.getResources().getString(R.string.bridedex_allience));
        
        // The usable point value also comes from the activity, so every membership page shows the
        // same balance.
        vh._pointText.setText(StringUtility.convertPriceFormat(mActivity.getUsablePoint()));
        vh._layoutMemberInfo.setVisibility(View.VISIBLE);
        vh._layoutInfo.setVisibility(View.GONE);
        vh._layoutMemo.setVisibility(View.GONE);
        vh._editBtn.setVisibility(View.GONE);
        vh._gomobile.setVisibility(View.VISIBLE);
        // The wallet button is hidden first and made visible again only when the device model name
        // starts with one of the two prefixes below. On any other model it stays hidden.
        vh._btnSamsungWallet.setVisibility(View.GONE);
        
        //If not support galaxy model, the button is GONE.
        if (ApplicationManager.getInstance().getDeviceModelName().startsWith("SHV-") || ApplicationManager.getInstance().getDeviceModelName().startsWith("SM-"))
        {
            // This call also sets mBtnCase, which decides what the next wallet button tap does.
            samsungWalletBtnView(vh);
        }
        
    }
    
    /**
     * Display passive screen.
     */
    private void displayPassiveInputScreen(int position, ViewHolder vh)
    {
        // Card name and image
        displayCommonScreen(position, vh);
        
        // The passive layout hides the point, NFC, member and wallet parts and shows the edit
        // button, info and memo blocks.
        vh._layoutPoint.setVisibility(View.GONE);
        vh._textCardType.setText(mActivity.getResources().getString(R.string.card_passive_input));
        vh._layoutNfcInfo.setVisibility(View.GONE);
        vh._layoutMemberInfo.setVisibility(View.GONE);
        vh._editBtn.setVisibility(View.VISIBLE);
        vh._gomobile.setVisibility(View.GONE);
        vh._btnSamsungWallet.setVisibility(View.GONE);
        vh._layoutInfo.setVisibility(View.VISIBLE);
        vh._layoutMemo.setVisibility(View.VISIBLE);
        
        // When the item's card info is an empty string, a fixed resource text is shown in its
        // place.
        if (mItems.get(position).getCardInfo().length() > 0)
        {
            vh._cardInfo.setText(mItems.get(position).getCardInfo());
        }
        else
        {
            vh._cardInfo.setText(mActivity.getResources().getString(R.string.home_credit_dummy_info2));
        }
    }
    
    /**
     * Maps the item's stored barcode type to a ZXing format: 0 to CODE_128, 1 to CODE_39 and 2 to
     * EAN_13. Any other value returns null, which drawBarcode treats as "no barcode".
     */
    private BarcodeFormat getBarcodeType(int pointcardIndex)
    {
        BarcodeFormat barcodeFormat = null;
        
        if (mItems != null)
        {
            // Get pointcard item.
            int barcodeType = mItems.get(pointcardIndex).getBarcodeType();
            
            // With no default branch, an unknown code leaves barcodeFormat null; for example, type
            // 5 gives null.
            switch (barcodeType)
            {
                case 0:
                    barcodeFormat = BarcodeFormat.CODE_128;
                    break;
                case 1:
                    barcodeFormat = BarcodeFormat.CODE_39;
                    break;
                case 2:
                    barcodeFormat = BarcodeFormat.EAN_13;
                    break;
            }
        }
        return barcodeFormat;
    }
    
    /**
     * Fills the number text and the barcode image for one item. When the card number is null,
     * nothing on the page is changed.
     */
    private void drawBarcode(int pointcardIndex, ViewHolder vh)
    {
        Bitmap bmp;
        
        bmp = null;
        BarcodeFormat fmt = getBarcodeType(pointcardIndex);
        String barcodeString = mItems.get(pointcardIndex).getCardNumber();
        
        if (barcodeString != null)
        {
            // The card number is shown in a form split by spaces, while the unformatted number is
            // what gets encoded.
            String pointnumber = StringUtility.convertCardFormat(barcodeString, ' ');
            vh._barcodeText.setText(pointnumber);
            
            // If type is not defined, barcode is none.
            if (fmt == null)
            {
                // An unknown barcode type hides the image and shows the no-barcode text, but the
                // number text set above stays visible.
                vh._barcodeView.setVisibility(View.GONE);
                vh._barcodeNoText.setVisibility(View.VISIBLE);
            }
            else
            {
                BarcodeGenerate barcode = new BarcodeGenerate(fmt);
                try
                {
                    // Requests a 400 by 90 bitmap from BarcodeGenerate. If it throws
                    // WriterException, only the message is logged and bmp stays null.
                    bmp = barcode.encodeAsBitmap(mItems.get(pointcardIndex).getCardNumber(), 400, 90);
                }
                catch (WriterException ex)
                {
                    Microlog.Error(ex.getMessage());
                }
                
                // The image view is made visible and given bmp whether or not encoding succeeded.
                vh._barcodeNoText.setVisibility(View.GONE);
                vh._barcodeView.setVisibility(View.VISIBLE);
                vh._barcodeView.setImageBitmap(bmp);
            }
        }
    }
    
    /**
     * Shows a card-attribute dialog whose text depends on the card kind. Passive cards get the
     * input-attribute text. Membership cards get the membership text, preceded by an NFC line when
     * the activity reports an NFC membership.
     */
    private void popupCardInfoDialog(int position)
    {
        String msg = mActivity.getResources().getString(R.string.card_attribute_input);
        
        if (mItems.get(position).isBridedexMembership() == true)
        {
            msg = mActivity.getResources().getString(R.string.card_atrribute_bridedex);
            
            String nfcMem = mActivity.getNfcUsimMembership();
            
            String isNfcMem = "";
            
            if (nfcMem != null)
            {
                isNfcMem = mActivity.getResources().getString(R.string.card_attribute_nfc) + "\n";
            }
            // The NFC line, ending in a newline, goes before the membership text, so the dialog
            // shows it first.
            msg = isNfcMem + msg;
        }
        
        final DialogPopup popupDlg = new DialogPopup(mActivity.getResources().getText(R.string.card_info_popup_title).toString(), msg);
        // The listener only dismisses the dialog, so closing it changes nothing else.
        OnClickListener listener = new OnClickListener()
        {
            public void onClick(View v)
            {
                popupDlg.getDialog().dismiss(); // close the dialog
            }
        };
        // The dismiss listener is passed in the last argument; the other listener argument is
        // null.
        popupDlg.createDialog2Button(mActivity, false, null, listener);
    }
    
    final OnClickListener mQmarkListener = new OnClickListener()
    {
        public void onClick(View v)
        {
            // Relies on the Integer position tag set in instantiateItem for this button.
            int position = (Integer) v.getTag();
            popupCardInfoDialog(position);
        }
    };
    
    /**
     * Shared by all pages; a tap ignores which page it came from.
     */
    final OnClickListener mbuildListener = new OnClickListener()
    {
        
        public void onClick(View v)
        {
            // Start SS008 
            if (IActivityCommon.mRootActitivty != null)
            {
                IActivityCommon.showLoading(IActivityCommon.mRootActitivty, true);
                NetworkTaskManager netTaskMgr = NetworkTaskManager.getInstance();
                // The request is queued under 108 and the queue runs right after.
                netTaskMgr.addWork(108, NetworkOperator.getInstance(IActivityCommon.mRootActitivty).getStartServiceSS008(null));
                netTaskMgr.execute();
            }
        }
    };
    
    final OnClickListener mgomobileListener = new OnClickListener()
    {
        public void onClick(View v)
        {
            // Opens the point service web page in whatever app handles ACTION_VIEW for the URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.pointcard-service.example/mobile/point_d/point01.jsp"));
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the opened page be cleared when the task is
            // reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            mActivity.startActivity(intent);
        }
    };
    
    final OnClickListener samsungWalletListener = new OnClickListener()
    {
        public void onClick(View v)
        {
           
            // This Intent is used only by case 3; case 4 builds its own.
            Intent intent = new Intent();
            // mBtnCase holds the value set when the latest membership page was built, so the tap
            // acts on that page's check.
            switch (mBtnCase)
            {
                case 1:
                    
                    // Cases 1 and 2 send the same request with the same arguments; only the
                    // mSamsungBtnSelect value stored on the activity differs, for the activity to
                    // read later.
                    mActivity.mSamsungBtnSelect = 1;
                    // The flag is set before the request is queued, whether or not the root
                    // activity exists.
                    mActivity.mSamsungError = true;
                    if (IActivityCommon.mRootActitivty != null)
                    {
                        IActivityCommon.showLoading(IActivityCommon.mRootActitivty, true);
                        NetworkTaskManager netTaskMgr = NetworkTaskManager.getInstance();
                        netTaskMgr.addWork(167, NetworkOperator.getInstance(IActivityCommon.mRootActitivty).getStartServiceSS067("1", SWalletApplication.mUserDataMgr.getMembershipNumber()));
                        netTaskMgr.execute();
                    }
                    break;
                
                case 2:
                    
                    mActivity.mSamsungBtnSelect = 2;
                    mActivity.mSamsungError = true;
                    if (IActivityCommon.mRootActitivty != null)
                    {
                        IActivityCommon.showLoading(IActivityCommon.mRootActitivty, true);
                        NetworkTaskManager netTaskMgr = NetworkTaskManager.getInstance();
                        netTaskMgr.addWork(167, NetworkOperator.getInstance(IActivityCommon.mRootActitivty).getStartServiceSS067("1", SWalletApplication.mUserDataMgr.getMembershipNumber()));
                        netTaskMgr.execute();
                    }
                    break;
                
                case 3:  // Executes the Galaxy Apps
                    // Case 3 opens the product page through the store app's own URI scheme, in a
                    // new task.
                    intent.setData(Uri.parse("samsungapps://ProductDetail/com.sec.android.wallet"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    mActivity.startActivity(intent);
                    break;
                
                case 4:  // Google Play store
                    // Case 4 is the fallback when the store app is missing or its enabled setting
                    // is not the default.
                    Uri uri = Uri.parse("market://details?id=com.sec.android.wallet");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mActivity.startActivity(it);
                    break;
            }
            
        }
    };
    
    final OnClickListener mPointViewListener = new OnClickListener()
    {
        // Remembers the button that was tapped last, so the delayed task below re-enables that
        // button.
        private View btnPointView;

        public void onClick(View v)
        {
            int position = (Integer) v.getTag();
            
            boolean regardBridedexMembership = mItems.get(position).isBridedexMembership();
            
            // For passive cards the tap does nothing.
            if (regardBridedexMembership)   // Membership card. (Point card included.)
            {
                btnPointView = v;
                
                // Block repeated taps for a short time.
                v.setEnabled(false);
                
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnPointView.setEnabled(true);
                    }
                }, 1200L);
                
                // Point information for the point view.
                Bundle data = new Bundle();
                // All four point values are read from the activity as strings under these keys,
                // for the view pushed as 40 to read back.
                data.putString("totalPoint", mActivity.getTotalPoint());
                data.putString("usablePoint", mActivity.getUsablePoint());
                data.putString("expirePoint", mActivity.getExpirePoint());
                data.putString("expireDate", mActivity.getExpireDate());
  
                mParent.onPushView(40, data);

            }
        }
        
    };
    
    final OnClickListener mEditListener = new OnClickListener()
    {
        public void onClick(View v)
        {
            // Relies on the Integer position tag set in instantiateItem for the edit button.
            int position = (Integer) v.getTag();
            
            PointcardItem pi = mItems.get(position);
            
            Bundle data = new Bundle();
            // The whole PointcardItem goes into the Bundle as a Parcelable, so the edit view
            // pushed as 37 gets the card's fields, not just its index.
            data.putParcelable("POINT_CARD_ITEM", pi);
            
            mParent.onPushView(37, data);
        }
    };
    
    /**
     * Makes the wallet button visible, picks its background and sets mBtnCase for the next tap.
     * The download background stays for cases 3 and 4.
     */
    private void samsungWalletBtnView(ViewHolder vh)
    {
        vh._btnSamsungWallet.setVisibility(View.VISIBLE);
        vh._btnSamsungWallet.setBackgroundResource(R.drawable.btn_samsungwallet_download);
        
        if (AppUtility.isInstalledApplication(mActivity, "com.sec.android.wallet")) // Where is samsung wallet app?
        {
            // With the wallet package installed, an empty stored key gives case 1 with the load-to
            // image, and any other key gives case 2 with the view-in image.
            if (SWalletApplication.mUserDataMgr.getSamsungWalletKey().equals("") == true) //Load to
            {
                vh._btnSamsungWallet.setBackgroundResource(R.drawable.btn_samsungwallet_loadto);
                mBtnCase = 1;
            }
            else // View in
            {
                vh._btnSamsungWallet.setBackgroundResource(R.drawable.btn_samsungwallet_viewin);
                mBtnCase = 2;
            }
        }
        else if (AppUtility.isInstalledApplication(mActivity, "com.sec.android.app.samsungapps")) // Is available in galaxy apps?)
        {
            //Check Samsung innovation app enable
            int enableRet = mActivity.getPackageManager().getApplicationEnabledSetting("com.sec.android.app.samsungapps");
            
            // Only the default state picks case 3. An app whose state was set explicitly, even to
            // enabled, falls to case 4.
            if (enableRet == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
            {
                mBtnCase = 3;
            }
            else
            {
                mBtnCase = 4;
            }
        }
        else
        {
            // With neither package installed, the tap goes to the market link.
            mBtnCase = 4;
        }
    }
    
}
