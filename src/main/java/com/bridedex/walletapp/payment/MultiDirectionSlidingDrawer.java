/*
 * Lays out a handle and a content view along one axis and moves the handle between an opened and a
 * closed end, carrying the content beside it. The constructor reads the direction and child ids,
 * onFinishInflate finds the children, onMeasure gives the content the space beside the handle, and
 * onLayout places both at the end that mExpanded names. Touches on the handle move mHandlePos
 * through moveHandle; on release slideTo animates to an end, and finishAt records it and calls the
 * listener.
 */
package com.bridedex.walletapp.payment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bridedex.walletapp.R;

/**
 * 슬라이딩 서랍 (결제 화면의 바코드 서랍). Like the platform's SlidingDrawer, but it opens in any of four
 * directions: a handle view and a content view (the handle and content attributes) of which only
 * the handle shows while closed. Tapping the handle opens or closes it; dragging the handle moves
 * it, and on release it goes to the nearer end. The listeners hear when it has opened or closed.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	/**
	 * The direction attribute picks one of these, BTT by default; BTT and TTB slide vertically,
	 * while TTB and LTR set mInvert.
	 */
	public static final int ORIENTATION_RTL = 0;
	public static final int ORIENTATION_BTT = 1;
	public static final int ORIENTATION_LTR = 2;
	public static final int ORIENTATION_TTB = 3;

	private static final int ANIMATION_DURATION = 250;

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	private final int mHandleId;
	private final int mContentId;
	private View mHandle;
	private View mContent;

	private final boolean mVertical;
	private final boolean mInvert;		// content before the handle (left to right, top to bottom)
	/**
	 * The platform's touch slop in pixels; a release closer than this to the down position counts
	 * as a tap.
	 */
	private final int mTapSlop;

	private boolean mExpanded = false;
	private boolean mTracking = false;
	private int mHandlePos;				// the handle's leading edge along the sliding axis
	/**
	 * The finger's offset from the handle's leading edge at the down event, kept so a drag doesn't
	 * make the handle jump to the finger.
	 */
	private int mTouchDelta;
	private int mDownPos;
	private ValueAnimator mAnimator;

	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
		int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, ORIENTATION_BTT);
		mVertical = (direction == ORIENTATION_BTT || direction == ORIENTATION_TTB);
		mInvert = (direction == ORIENTATION_TTB || direction == ORIENTATION_LTR);
		mHandleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		mContentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		a.recycle();

		mTapSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
		mOnDrawerOpenListener = onDrawerOpenListener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
		mOnDrawerCloseListener = onDrawerCloseListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(mHandleId);
		mContent = findViewById(mContentId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
		// The content fills the drawer but for the handle.
		if (mVertical) {
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height - mHandle.getMeasuredHeight(), MeasureSpec.EXACTLY));
		} else {
			mContent.measure(MeasureSpec.makeMeasureSpec(width - mHandle.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	private int getHandleSize() {
		return mVertical ? mHandle.getMeasuredHeight() : mHandle.getMeasuredWidth();
	}

	private int getAxisSize() {
		return mVertical ? getHeight() : getWidth();
	}

	private int getOpenedPos() {
		// Worked example, vertical, height 800, handle 60: BTT opens at 0 and closes at 740; TTB
		// swaps them, opening at 740 and closing at 0.
		return mInvert ? getAxisSize() - getHandleSize() : 0;
	}

	private int getClosedPos() {
		return mInvert ? 0 : getAxisSize() - getHandleSize();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A layout pass during a drag or a slide would snap the handle back to an end, so it is
		// skipped then; moveHandle lays the children out itself.
		if (mTracking || (mAnimator != null && mAnimator.isRunning())) {
			return;
		}
		mHandlePos = mExpanded ? getOpenedPos() : getClosedPos();
		layoutAt(mHandlePos);
	}

	/**
	 * Puts the handle at pos, centred across, and the content against it on the open side.
	 */
	private void layoutAt(int pos) {
		int hw = mHandle.getMeasuredWidth();
		int hh = mHandle.getMeasuredHeight();
		int cw = mContent.getMeasuredWidth();
		int ch = mContent.getMeasuredHeight();
		if (mVertical) {
			int left = (getWidth() - hw) / 2;
			mHandle.layout(left, pos, left + hw, pos + hh);
			// With the numbers above and content 740 high, BTT closed puts the content at
			// 800..1540, out of sight below; TTB closed puts it at -740..0, above.
			int top = mInvert ? pos - ch : pos + hh;
			mContent.layout(0, top, cw, top + ch);
		} else {
			int top = (getHeight() - hh) / 2;
			mHandle.layout(pos, top, pos + hw, top + hh);
			int left = mInvert ? pos - cw : pos + hw;
			mContent.layout(left, 0, left + cw, ch);
		}
	}

	private void moveHandle(int pos) {
		// The position is held between the two ends whichever order they come in, so a drag past
		// either end stops there.
		int min = Math.min(getOpenedPos(), getClosedPos());
		int max = Math.max(getOpenedPos(), getClosedPos());
		mHandlePos = Math.max(min, Math.min(max, pos));
		layoutAt(mHandlePos);
		invalidate();
	}

	private int getAxisPos(MotionEvent ev) {
		return (int) (mVertical ? ev.getY() : ev.getX());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Down events on the handle are taken from the children, so onTouchEvent receives the
		// whole gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Rect frame = new Rect();
			mHandle.getHitRect(frame);
			if (frame.contains((int) ev.getX(), (int) ev.getY())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Rect frame = new Rect();
				mHandle.getHitRect(frame);
				if (!frame.contains((int) ev.getX(), (int) ev.getY())) {
					// Returning false for a down outside the handle means the rest of that gesture
					// isn't delivered here.
					return false;
				}
				stopAnimation();
				mTracking = true;
				mDownPos = getAxisPos(ev);
				mTouchDelta = mDownPos - mHandlePos;
				return true;

			case MotionEvent.ACTION_MOVE:
				if (mTracking) {
					moveHandle(getAxisPos(ev) - mTouchDelta);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mTracking) {
					mTracking = false;
					// The distance is from the down position, not the last move, so a drag that
					// comes back near its start counts as a tap.
					if (Math.abs(getAxisPos(ev) - mDownPos) < mTapSlop) {
						// 탭: 열기 / 닫기
						slideTo(mExpanded ? getClosedPos() : getOpenedPos());
					} else {
						// 드래그: 가까운 쪽으로
						int opened = getOpenedPos();
						int closed = getClosedPos();
						// Equal distances go to the closed end, since the comparison is strict.
						slideTo(Math.abs(mHandlePos - opened) < Math.abs(mHandlePos - closed) ? opened : closed);
					}
				}
				break;
		}
		return mTracking || super.onTouchEvent(ev);
	}

	private void slideTo(final int target) {
		stopAnimation();
		// Already at the target: no animation, only a final layout and the state change.
		if (target == mHandlePos) {
			moveHandle(target);
			finishAt(target);
			return;
		}
		// Example: from 400 to 740, the animator steps the position over 250 ms, and moveHandle
		// lays out and clamps each value.
		mAnimator = ValueAnimator.ofInt(mHandlePos, target);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				moveHandle((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				finishAt(target);
			}
		});
		mAnimator.start();
	}

	private void stopAnimation() {
		if (mAnimator != null) {
			// Listeners go before cancel(), since cancel() calls onAnimationEnd and would
			// otherwise run finishAt for the abandoned target.
			mAnimator.removeAllListeners();
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	/**
	 * Records the end reached and tells the listener when the state changed.
	 */
	private void finishAt(int target) {
		boolean expanded = (target == getOpenedPos());
		// Reaching the end already recorded calls no listener, as when a drag from the open end is
		// released near it again.
		if (expanded == mExpanded) {
			return;
		}
		mExpanded = expanded;
		if (mExpanded) {
			mOnDrawerOpenListener.onDrawerOpened();
		} else {
			mOnDrawerCloseListener.onDrawerClosed();
		}
	}
}
