/*
 * Shows one page of menu items that can be added to an order, with one row per item holding its
 * name, price, count field and sold-out overlay, and keeps the counts in step with the shared
 * OrderManager. init inflates the layout, gives an image fetcher to OrderScrollView, registers
 * mOrderObserver and asks the manager to notify its observers. setMenuListItems supplies the
 * items, and addDynamicViews builds the rows the first time it runs. Touches on a row push the
 * typed counts to the manager through syncOrderCntDataWithManager and then notify observers, whose
 * updateData rewrites every count field from the manager's map. Each count EditText carries its
 * OrderItem as a tag, and both directions use it to match rows to manager entries by getPluCode.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.coupon.ImageFetcher;
import com.bridedex.walletapp.manager.OrderItem;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.manager.OrderObserver;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;
import java.util.Map;

public class OrderAddMenuView extends FrameLayout
{
	private Context mCtx 							= null;
	private LinearLayout mDynamicLayout				= null;
	private ImageFetcher mImageWorker				= null;
	/**
	 * The list is replaced as given by setMenuListItems and must be set before addDynamicViews
	 * first runs.
	 */
	private ArrayList<OrderItem> mAlsMenuItems		= new ArrayList<OrderItem>();
	/**
	 * Rows with no entry in the map show "0". The loop expects every child of mDynamicLayout to
	 * hold a count field tagged with an OrderItem, which addDynamicView ensures.
	 */
	OrderObserver mOrderObserver = new OrderObserver()
	{			
		@Override
		public void updateData(Map<String, OrderItem> lForUpdateData) 
		{
			for(int i=0; i < mDynamicLayout.getChildCount(); i++){
				EditText etCount = (EditText)(mDynamicLayout.getChildAt(i).findViewById(R.id.main_order_menu_count_et));
				OrderItem data = (OrderItem)etCount.getTag();
				OrderItem mangerData = lForUpdateData.get(data.getPluCode());
				if(mangerData != null){
					etCount.setText(Integer.toString(mangerData.getPluCnt()));
				}else{
					etCount.setText("0");
				}
			}
		}
	};
	/**
	 * Set after the first build, so later calls to setMenuListItems or addDynamicViews add no
	 * further rows.
	 */
	private boolean addedDynamicView = false;
	
	public OrderAddMenuView(Context context)
	{
		super(context);
		mCtx = context;
		
		init();
	}
	
	/**
	 * The observer is removed and the views recycled only when this object is finalized.
	 */
	@Override
	protected void finalize() throws Throwable 
	{
		Microlog.Debug("OrderAddMenuView::finalize");
		OrderManager.getInstance(mCtx).removeObaserver(mOrderObserver);
		RecycleUtils.recursiveRecycle(this);
		super.finalize();
	}

	protected void init()
	{
		LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.main_order_addmenu_view, this, true);
		mDynamicLayout = (LinearLayout) findViewById(R.id.dynamic_main_order_add_menu);
		
		initImageCache();
		OrderScrollView osv = (OrderScrollView)findViewById(R.id.orderScrollView);
		osv.setImageWorker(mImageWorker);
		
		OrderManager.getInstance(mCtx).registerObserver(mOrderObserver);
		// Asks the manager to push its current data to all registered observers, this view's
		// observer included.
		OrderManager.getInstance(mCtx).notifyObservers();		
	}
	
	public void setMenuListItems(ArrayList<OrderItem> alsMenuItems)
	{
		mAlsMenuItems = alsMenuItems;
	}
	
	public void addDynamicViews()
	{
		Microlog.Info("mAlsMenuItems size(%d)", mAlsMenuItems.size());
		if(addedDynamicView == false ){
			
			for (OrderItem data : mAlsMenuItems)
			{
				addDynamicView(data, mDynamicLayout);
			}
			addedDynamicView = true;
			
		}
	}
	
	private void addDynamicView(final OrderItem data, LinearLayout lyParent)
	{
		// With a null parent, the layout_ attributes on the row's root are ignored, and addView
		// below gives default layout params.
		View view = LayoutInflater.from(mCtx).inflate(R.layout.listitem_addmenu, null);
		
		((OrderMenuCountView)view.findViewById(R.id.listitem_addmenu_ll_count)).setAddMenuView();
		
		ImageView ivIcon = (ImageView) view.findViewById(R.id.listitem_addmenu_iv_icon);
		TextView tvName = (TextView) view.findViewById(R.id.listitem_addmenu_tv_name);
		TextView tvPrice = (TextView) view.findViewById(R.id.listitem_addmenu_tv_price);
		EditText etCount = (EditText) view.findViewById(R.id.main_order_menu_count_et);
		RelativeLayout rlMenuInfo = (RelativeLayout) view.findViewById(R.id.listitem_addmenu_rl_menuinfo);
		FrameLayout flSoldOut = (FrameLayout) view.findViewById(R.id.listitem_addmenu_fl_soldout);

		// The image path is stored as a tag only when it is not empty. No image is loaded in this
		// method.
		if(data.getMenuImage().length() > 0){
			ivIcon.setTag(data.getMenuImage());
		}
		tvName.setText(data.getPluName());
		tvPrice.setText(String.format(mCtx.getString(R.string.order_tv_price),
				StringUtility.convertPriceFormat(data.getPluPrice())));
		etCount.setText(Integer.toString(data.getPluCnt()));
		// This tag is the key that updateData and syncOrderCntDataWithManager use to match the row
		// to manager entries.
		etCount.setTag(data);
		
		if(data.getSoldOut()){
			flSoldOut.setVisibility(View.VISIBLE);
		}else{
			flSoldOut.setVisibility(View.INVISIBLE);;
		}
		
		rlMenuInfo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				// A click passes when the context is not an OrderAddMenuActivity, or when it is
				// and isEnableClickEvent allows it.
				if( (mCtx instanceof OrderAddMenuActivity) == false || 
					((OrderAddMenuActivity)mCtx).isEnableClickEvent() ) 
				{
					// Counts typed so far are pushed to the manager before the description dialog
					// opens.
					if(syncOrderCntDataWithManager() == true){
						OrderManager.getInstance(mCtx).notifyObservers();
					}
					
					// Invoke descriptor dlg
					Intent intent = new Intent(mCtx, DialogActivity.class);
					intent.putExtra("dialogType", 8);
					intent.putExtra("imageMenu", data.getMenuImage());
					intent.putExtra("textMenuName", data.getPluName());
					intent.putExtra("textMenuMadeFrom", data.getMadeFrom());
					intent.putExtra("textMenuDesc", data.getFilter1());
					mCtx.startActivity(intent);					

				}
			}
		});
		
		etCount.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View paramView, MotionEvent motionEvent) {

				// Each finger lift on any count field syncs every row, not just this one.
				// Returning false lets the EditText still handle the touch itself.
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if(syncOrderCntDataWithManager() == true){
						OrderManager.getInstance(mCtx).notifyObservers();
					}
				}
				return false;
			}
		});
		

		lyParent.addView(view);
	}
	
	private void initImageCache()
	{
		int imageSize = mCtx.getResources().getDimensionPixelSize(R.dimen.order_menu_image_size);
		
		mImageWorker = new ImageFetcher(mCtx, imageSize);
		mImageWorker.setLoadingImage(R.drawable.thumbnail_logo);
	}

	public LinearLayout getDynamicLayout()
	{
		return mDynamicLayout;
	}
	
	/**
	 * Reads each row's count, clamps it to 0..99 and pushes it to the manager. For example, "150"
	 * becomes 99 and "" becomes 0. A count above 0 adds a new entry or replaces one whose count
	 * differs, while 0 makes no manager call. Returns true if any call was made.
	 */
	public boolean syncOrderCntDataWithManager(){

		boolean bUpdated = false;
		OrderManager manager = OrderManager.getInstance(mCtx);
		
		for(int i=0; i < mDynamicLayout.getChildCount(); i++){

			EditText etCount 		= (EditText)(mDynamicLayout.getChildAt(i).findViewById(R.id.main_order_menu_count_et));
			if( etCount != null ){
				OrderItem data 			= (OrderItem)etCount.getTag();
				OrderItem mangerData 	= manager.getOrderItem(data.getPluCode());
				String strCount 		= etCount.getText().toString();

				if(strCount == null || strCount.length() == 0){
					strCount = "0";
				}

				// Text that is not a number makes Integer.valueOf throw NumberFormatException.
				// "-3" parses and is then clamped to 0.
				int nSettedCnt = Integer.valueOf(strCount);

				if(nSettedCnt < 0) nSettedCnt = 0;
				else if(nSettedCnt > 99) nSettedCnt = 99;

				if(nSettedCnt > 0)
				{
					if(mangerData == null)
					{
						// The row's own OrderItem is updated and handed to the manager, together
						// with its count before the change.
						int preCnt = data.getPluCnt();
						data.setPluCnt(nSettedCnt);
						manager.addOrderItem(data, preCnt, false);
						bUpdated = true;
					}
					else
					{
						if(mangerData.getPluCnt() != nSettedCnt)
						{
							// The previous count comes from the row's item, while the new count is
							// set on the manager's object.
							int preCnt = data.getPluCnt();
							mangerData.setPluCnt(nSettedCnt);
							manager.replaceOrderItem(mangerData, preCnt, false);
							bUpdated = true;
						}
					}
				}	
			}
		}

		return bUpdated;
	}
}
