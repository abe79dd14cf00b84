/*
 * Shows the order manager's cart as a scrollable column of item rows, plus an optional totals
 * footer, and rebuilds the rows whenever the registered observer's updateData is called. Both
 * constructors inflate the layout, register the observer and then ask the manager to notify
 * observers, so the list can be drawn from the manager's current items. Each row stores its
 * OrderItem as the tag of its quantity EditText. The check, delete and sync methods walk the
 * container's children and read that tag back. The delete-mode and footer flags are only read
 * while rows are built, so changing them takes effect on the next updateData.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.OrderItem;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.manager.OrderObserver;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;
import com.eltevia.core.utility.StringUtility;

import java.util.Iterator;
import java.util.Map;

/**
 * 장바구니 화면 layout 을 결합하여 주문 목록을 보여주는 view
 */
public class OrderShoppingView extends LinearLayout {

    /** 부모 Context */
	private Context mCtx = null;

	/** 장바구니 담겨져 있지 않음 Layout */
	private LinearLayout mLlEmpty = null;

	/** 장바구니 data 정보 뷰 */
	private ScrollView mDynamicSv = null;

	/** 장바구니 data 정보 각각의 layout 들이 dynaic 하게 추가되는 부분 */
	private LinearLayout mDynamicLayout = null;

	/** 주문정보 타이틀 textview */
	private TextView mTvJumumTitle = null;

    /** 삭제 모드 여부 */
	private boolean mBDeleteMode = false;

    /** 주문정보 삭제 여부 */
	private boolean mBDeleteFooter = false;

	/**
	 * 주문관리자의 데이터 옵져버
	 */
	OrderObserver mOrderObserver = new OrderObserver() {

		// Totals count only items not marked sold out. For example, an item at 3000 with count 2
		// and a sold-out item at 1500 with count 1 give a count of 2 and a price of 6000. An empty
		// map shows the empty layout and returns before any recycling or rebuilding.
		@Override
		public void updateData(
				Map<String, OrderItem> orderItems) {
			int nTotalPrice = 0;
			int nTotalCount = 0;

			if (orderItems.size() > 0) {
				mDynamicSv.setVisibility(View.VISIBLE);
				mLlEmpty.setVisibility(View.GONE);
			} else {
				mDynamicSv.setVisibility(View.GONE);
				mLlEmpty.setVisibility(View.VISIBLE);
				return;
			}

			//[1]. 현재까지 등록된 화면을 제거하고  리스트뷰 데이터를 기반으로 화면 재등록
			RecycleUtils.recursiveRecycle(mDynamicLayout);
			mDynamicLayout = (LinearLayout)findViewById(R.id.dynamic_main_order_shopping);

			Iterator<String> keySetIterator = orderItems.keySet().iterator();
			String key;
			while (keySetIterator.hasNext()) {
				key = keySetIterator.next();
				OrderItem pluData = orderItems.get(key);
				addDynamicView(pluData, mDynamicLayout);
                // Sold-out rows are still added to the list but are left out of both totals.
                if(pluData.getSoldOut() == false) {
                    nTotalPrice += pluData.getPluPrice() * pluData.getPluCnt();
                    nTotalCount += pluData.getPluCnt();
                }
			}

			//[2]. Footer 동적 추가
            if(mBDeleteFooter == false) {
                // The footer is built only while mBDeleteFooter is false; both setGoneJumunInfo
                // and setDeleteMenuMode set it to true.
                LayoutInflater lif = LayoutInflater.from(mCtx);
                View vwFooter = lif.inflate(R.layout.listview_footer_order_shopping, null);

                TextView tvCount = vwFooter.findViewById(R.id.listview_footer_order_shopping_tv_count);
                tvCount.setText(String.format(mCtx.getString(R.string.order_tv_count), nTotalCount));

                TextView tvPrice = vwFooter.findViewById(R.id.listview_footer_order_shopping_tv_price);
                tvPrice.setText( String.format(mCtx.getString(R.string.order_tv_price), StringUtility.convertPriceFormat(nTotalPrice)));

                // Added after every row, so the footer is the last child. It has no quantity
                // EditText, which is why the loops over the children skip children whose lookup of
                // that field returns null.
                mDynamicLayout.addView(vwFooter);
            }
		}
	};


    /**
     * layout xml 에서 생성될 때 사용하는 생성자
     *
     * @param context
     * @param attrs
     */
    public OrderShoppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        init();
    }

    /**
     * 코드에서 생성할 때 사용하는 생성자
     *
     * @param context
     */
    public OrderShoppingView(Context context) {
        super(context);
        mCtx = context;
        init();
    }


	/**
	 * UI 구성을 위한 init method
	 */
	protected void init() {

		LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false and then added explicitly with addView.
		View v = inflater.inflate(R.layout.main_order_shopping_view, this, false);
		addView(v);

		mLlEmpty = (LinearLayout)findViewById(R.id.main_order_shopping_ll_empty);
		mDynamicSv = (ScrollView)findViewById(R.id.main_order_shopping_sv);
		mDynamicLayout = (LinearLayout)findViewById(R.id.dynamic_main_order_shopping);
        mTvJumumTitle = (TextView)findViewById(R.id.main_order_shopping_tv_jumun);

		//Observer 등록
		OrderManager.getInstance(mCtx).registerObserver(mOrderObserver);
		// Notifies straight after registering, so the new observer can receive the manager's
		// current items.
		OrderManager.getInstance(mCtx).notifyObservers();

	}

	@Override
	protected void finalize() throws Throwable {
		Microlog.Debug("OrderShoppingView::finalize");
        // The observer is removed and the view tree recycled only here, when the object is
        // finalized.
        OrderManager.getInstance(mCtx).removeObaserver(mOrderObserver);
        RecycleUtils.recursiveRecycle(this);
		super.finalize();
	}


	/**
	 * Shopping 정보 attach method
	 * @param data
	 * @param lyParent
	 */
	private void addDynamicView(OrderItem data, LinearLayout lyParent) {
		// Each row is inflated without a parent and appended to lyParent at the end of this
		// method.
		LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.listitem_shopping, null);

        TextView tvStore = view.findViewById(R.id.listitem_shopping_tv_store);
		TextView tvName = view.findViewById(R.id.listitem_shopping_tv_name);
		TextView tvPrice = view.findViewById(R.id.listitem_shopping_tv_price);
		EditText etCount = view.findViewById(R.id.main_order_menu_count_et);
        OrderMenuCountView vwCount = view.findViewById(R.id.listitem_shopping_ll_count);
        RelativeLayout rlMenuInfo = view.findViewById(R.id.listitem_shopping_rl_menuinfo);
        FrameLayout flSoldOut = view.findViewById(R.id.listitem_shopping_fl_soldout);
        CheckBox cbDelete = view.findViewById(R.id.listitem_shopping_cb_delete);

        tvStore.setText(data.getCornerName());
        tvName.setText(data.getPluName());
        tvPrice.setText(String.format(mCtx.getString(R.string.order_tv_price), StringUtility.convertPriceFormat(data.getPluPrice())));
        etCount.setText(Integer.toString(data.getPluCnt()));
        // initializeCheckBox, isListItemChecked, deleteMenuInShopping and
        // syncOrderCntDataWithManager all recover the row's item from this tag, so every row must
        // carry it.
        etCount.setTag(data);   //메뉴 상태 변경을 위해 data 가변 처리를 위해 포인터 넘김

		// In delete mode the count control is hidden, the checkbox is shown, and the item's
		// checked flag is reset to false each time the row is rebuilt.
		if(mBDeleteMode) {
            vwCount.setVisibility(GONE);
            cbDelete.setVisibility(VISIBLE);

            data.setPluChecked(false);
            cbDelete.setChecked(data.getPluChecked());
            rlMenuInfo.setClickable(false);

            //메뉴 정보 영역까지 삭제 영역으로 setting 하기 위해서 item view 에 위치한다.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item flag is set from the checkbox state before the toggle, so both end
                    // up with the same new value; for example, an unchecked box makes both true.
                    data.setPluChecked(!cbDelete.isChecked());
                    cbDelete.setChecked(!cbDelete.isChecked());
                }
            });
        }
        else {
            //품절여부
            if(data.getSoldOut() == true)
                flSoldOut.setVisibility(VISIBLE);
            else
                flSoldOut.setVisibility(INVISIBLE);

            // Outside delete mode, tapping the menu info area first pushes the typed counts to the
            // manager. It then opens DialogActivity with dialog type 8 and the item's image, name,
            // origin and description.
            rlMenuInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean bEnable = true;

                    // When the host is neither of these activities, bEnable stays true and the tap
                    // is always handled.
                    if(mCtx instanceof OrderShoppingActivity)
                        bEnable =((OrderShoppingActivity)mCtx).isEnableClickEvent();
                    else if(mCtx instanceof OrderAddMenuActivity)
                        bEnable =((OrderAddMenuActivity)mCtx).isEnableClickEvent();

                    if(bEnable) {
                        //Menu info 팝업창 보여주기
                        syncOrderCntDataWithManager();
                        Intent it = new Intent(mCtx, DialogActivity.class);
                        it.putExtra("dialogType", 8);
                        it.putExtra("imageMenu", data.getMenuImage());
                        it.putExtra("textMenuName", data.getPluName());
                        it.putExtra("textMenuMadeFrom", data.getMadeFrom());
                        it.putExtra("textMenuDesc", data.getFilter1());
                        mCtx.startActivity(it);
                    }
                }
            });

            // Counts are synced when the touch is released. Returning false leaves the touch to
            // the EditText's own handling.
            etCount.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        syncOrderCntDataWithManager();
                    }
                    return false;
                }
            });
        }
		 lyParent.addView(view);
	}


	public void setGoneJumunInfo() {
		// Only suppresses the footer on the next rebuild; a footer already shown stays until
		// updateData runs again.
		mBDeleteFooter = true;
	}

	/**
	 * 메뉴 삭제 모드로 UI 변경
	 */
	public void setDeleteMenuMode() {
		// The flags are read in updateData and addDynamicView, so rows switch to checkboxes only
		// when the list is next rebuilt.
		mTvJumumTitle.setVisibility(GONE);

		mBDeleteFooter = true;
		mBDeleteMode = true;
	}

	/**
	 * 삭제후 메뉴 checkbox 해지 method
	 */
	public void initializeCheckBox() {
		// Clears the checked flag on both the item and its checkbox for every row. Children
		// without a quantity field, such as the footer, are skipped.
		for(int i =0; i < mDynamicLayout.getChildCount(); i++){
            View view = mDynamicLayout.getChildAt(i);
			EditText etCount = (EditText)view.findViewById(R.id.main_order_menu_count_et);
			if(etCount == null)
				continue;
			OrderItem data = (OrderItem)etCount.getTag();
			data.setPluChecked(false);

            CheckBox cb = view.findViewById(R.id.listitem_shopping_cb_delete);
			cb.setChecked(false);
		}
	}


	/**
	 * 스크롤 위치 원점으로 되돌리기
	 * @param nPos
	 */
	public void setScrollPosition(int nPos) {
		// nPos is not used; the view always scrolls back to the top.
		mDynamicSv.scrollTo(0, 0);
	}


/**
*메뉴 삭제 여부 확인
*/

	public boolean isListItemChecked() {
		// Returns true at the first row whose item is flagged as checked. It returns false when
		// there are no rows or only the footer.
		boolean bChecked = false;
		EditText tvQuantity ;

		for(int i =0; i < mDynamicLayout.getChildCount(); i++){
            View view = mDynamicLayout.getChildAt(i);
			tvQuantity = (EditText)view.findViewById(R.id.main_order_menu_count_et);
			if(tvQuantity == null)
				continue;
			OrderItem data = (OrderItem)tvQuantity.getTag();

			if(data.getPluChecked() == true) {
				bChecked = true;
				break;
			}
		}
		return bChecked;
	}

	/**
	*메뉴 삭제
	*/
	public void deleteMenuInShopping(boolean bDeleteAll) {
		EditText tvQuantity;

        // With bDeleteAll set, every listed item is removed regardless of its flag. Otherwise only
        // checked items are removed. notifyObservers is called once after the loop, not once per
        // item.
        for (int i =0; i < mDynamicLayout.getChildCount(); i++) {
            View view = mDynamicLayout.getChildAt(i);
			tvQuantity = (EditText)view.findViewById(R.id.main_order_menu_count_et);
			if(tvQuantity == null)
				continue;

			OrderItem data = (OrderItem)tvQuantity.getTag();
			if(data.getPluChecked() == true || bDeleteAll) {
                OrderManager.getInstance(mCtx).removeOrderItem(data.getPluCode(), false);
            }
		}

		OrderManager.getInstance(mCtx).notifyObservers();
	}


	public LinearLayout getDynamicLayout() {
		return mDynamicLayout;
	}

    /**
     * 주문 정보 설정된 데이터 상태를 manager 에 직접 업데이트한다.
     * 수량이 변경된 경우 notify 를 통해서 화면이 다시 그려진다.
     */
    public void syncOrderCntDataWithManager() {
		// Reads each row's typed count and compares it with the manager's own copy of the item,
		// looked up by its PLU code, not with the row's tagged item.
		EditText etQuantity ;
		OrderManager manager = OrderManager.getInstance(mCtx);
        boolean bUpdated = false;

        for (int i =0; i < mDynamicLayout.getChildCount(); i++) {
            View view = mDynamicLayout.getChildAt(i);
			etQuantity = (EditText)view.findViewById(R.id.main_order_menu_count_et);

			if(etQuantity != null) {
                OrderItem data = (OrderItem)etQuantity.getTag();
                OrderItem mangerData = manager.getOrderItem(data.getPluCode());
                String strCount = etQuantity.getText().toString();
                // An empty field counts as 0, which leads to the delete prompt below rather than
                // to an update.
                if (strCount == null || strCount.length() == 0)
                    strCount = "0";

                int nSettedCnt = Integer.valueOf(strCount);
                // The count is clamped to 0..99; for example, 150 becomes 99.
                if (nSettedCnt < 0)
                    nSettedCnt = 0;
                else if (nSettedCnt > 99)
                    nSettedCnt = 99;

                if(nSettedCnt > 0) {  //변경
                    // Only a changed positive count is written. The new count is set on the
                    // manager's item, and replaceOrderItem is given the previous count.
                    if(mangerData != null  && mangerData.getPluCnt() != nSettedCnt ) {
                        int preCnt =  mangerData.getPluCnt();
                        mangerData.setPluCnt(nSettedCnt);
                        manager.replaceOrderItem(mangerData, preCnt, false);
                        bUpdated = true;
                    }
                } else if(mangerData != null) {  //삭제
                        // A zero count does not remove the item at once. A two-button popup is
                        // shown, and the item is removed with the one-argument removeOrderItem
                        // only inside the listener passed to it.
                        DialogPopup popupDlg = new DialogPopup(mCtx.getString(R.string.order_tv_menu_delete),
                                    mCtx.getString(R.string.order_delete_menu_select_popup_memo));
                        popupDlg.createDialog2ButtonReserveComplete(mCtx, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                manager.removeOrderItem(mangerData.getPluCode());
                                popupDlg.getDialog().dismiss();
                            }
                        });
                }
            }
        }

		// The list is rebuilt here only when at least one count changed. Removals confirmed in the
		// popup do not set bUpdated.
		if(bUpdated == true)
			manager.notifyObservers();
	}

}
