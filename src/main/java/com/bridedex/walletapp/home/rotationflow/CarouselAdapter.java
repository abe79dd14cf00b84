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

	public CarouselAdapter(Context context) {
		super(context);
	}

	public CarouselAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarouselAdapter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public abstract T getAdapter();

	public abstract void setSelection(int position);

	/**
	 * Returns false when no click listener is set.
	 */
	protected boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener == null) {
			return false;
		}
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}

	/**
	 * A null view (no items) reports that nothing is selected.
	 */
	protected void fireOnSelected(View view, int position, long id) {
		if (mOnItemSelectedListener == null) {
			return;
		}
		if (view != null) {
			mOnItemSelectedListener.onItemSelected(this, view, position, id);
		} else {
			mOnItemSelectedListener.onNothingSelected(this);
		}
	}
}
