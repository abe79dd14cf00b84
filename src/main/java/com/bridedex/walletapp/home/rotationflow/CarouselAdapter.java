/*
 * Holds one click listener and one selection listener and forwards performItemClick and
 * fireOnSelected to them; subclasses decide when to call these and supply their Adapter through
 * getAdapter. Both listeners are called without a null check, so they must be set before the
 * carousel is filled or touched.
 */
package com.bridedex.walletapp.home.rotationflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the carousel: a ViewGroup whose items come from an Adapter and report clicks and
 * selections to the listeners below, as an AdapterView does.
 */
public abstract class CarouselAdapter<T extends Adapter> extends ViewGroup {

	/**
	 * 항목 클릭
	 */
	public interface OnItemClickListener {
		void onItemClick(CarouselAdapter<?> parent, View view, int position, long id);
	}

	/**
	 * 가운데(선택) 항목 변경
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(CarouselAdapter<?> parent, View view, int position, long id);

		void onNothingSelected(CarouselAdapter<?> parent);
	}

	private OnItemClickListener mOnItemClickListener;
	private OnItemSelectedListener mOnItemSelectedListener;

	public CarouselAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	/**
	 * Subclasses return the adapter over their items; nothing here reads from it.
	 */
	public abstract T getAdapter();

	protected void performItemClick(View view, int position, long id) {
		// The id is passed on unchanged; Carousel passes the position as the id.
		mOnItemClickListener.onItemClick(this, view, position, id);
	}

	/**
	 * A null view (no items) reports that nothing is selected.
	 */
	protected void fireOnSelected(View view, int position, long id) {
		if (view != null) {
			mOnItemSelectedListener.onItemSelected(this, view, position, id);
		} else {
			mOnItemSelectedListener.onNothingSelected(this);
		}
	}
}
