/*
 * setInitCreditPrepare and setInitPointPrepare build the item list through the gallery adapters
 * and pass it to setItems, which creates one CarouselImageView per item. All motion goes through
 * mRotation: drags, flings, taps and setSelection change it either directly through turnTo or
 * through a ValueAnimator that calls turnTo on every frame. turnTo re-runs layoutCards, which
 * places, scales and fades every card and re-sorts the draw order. checkSelectionChanged turns the
 * angle into a front position and fires the selection listener when that position changes.
 */
package com.bridedex.walletapp.home.rotationflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

import com.bridedex.walletapp.home.fling.CreditcardGalleryAdapter;
import com.bridedex.walletapp.home.fling.PointcardGalleryAdapter;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 회전 카드 목록 (홈 A). The cards stand on a ring seen from the front; the card at the front is the
 * selected one. A drag turns the ring, a fling turns it further, and on release it stops with a
 * card at the front. Tapping a card reports a click and turns that card to the front.
 *
 * The items are the registered cards followed by the placeholders the home gallery adapters add
 * (credit cards of the issuers not yet present, default point cards), so a position past the
 * caller's list is a placeholder, read with getItemCredit / getItemPoint.
 */
public class Carousel extends CarouselAdapter<BaseAdapter> {

	/**
	 * Milliseconds for an animated turn.
	 */
	private static final int ANIMATION_DURATION = 400;

	/** CreditcardItem or PointcardItem per position. */
	private ArrayList<Object> mItems = new ArrayList<Object>();
	private ArrayList<CarouselImageView> mViews = new ArrayList<CarouselImageView>();
	/** Drawing order, farthest card first. */
	private ArrayList<CarouselImageView> mDrawOrder = new ArrayList<CarouselImageView>();

	/** Turn of the ring in degrees; item i is at the front when it equals i * 360 / count. */
	private float mRotation = 0;
	/**
	 * Last position reported to the selection listener; -1 until the first setItems.
	 */
	private int mSelectedPosition = -1;
	private boolean mCallbackDuringFling = true;
	/**
	 * Set by a scroll and cleared on fling or release; only isFlingFinished reads it.
	 */
	private boolean mDragging = false;
	private ValueAnimator mAnimator;
	private GestureDetector mGestureDetector;

	/**
	 * Adapter over the built views, so getAdapter callers see the same items and views the ring
	 * shows; the views are not created through it.
	 */
	private final BaseAdapter mAdapter = new BaseAdapter() {
		public int getCount() {
			return mViews.size();
		}

		public Object getItem(int position) {
			return mItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return mViews.get(position);
		}
	};

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Required for getChildDrawingOrder to be consulted, so the cards draw back to front.
		setChildrenDrawingOrderEnabled(true);
		mGestureDetector = new GestureDetector(context, mGestureListener);
	}

	/**
	 * 신용카드 설정. A null list shows the placeholders alone.
	 */
	public void setInitCreditPrepare(ArrayList<CreditcardItem> list) {
		CreditcardGalleryAdapter adapter = new CreditcardGalleryAdapter(getContext(),
				list != null ? list : new ArrayList<CreditcardItem>());
		ArrayList<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getRealCount(); i++) {
			items.add(adapter.getItem(i));
		}
		setItems(items);
	}

	/**
	 * 포인트카드 설정.
	 */
	public void setInitPointPrepare(ArrayList<PointcardItem> list) {
		// Unlike the credit list, a null list reaches the adapter as null.
		PointcardGalleryAdapter adapter = new PointcardGalleryAdapter(getContext(), list);
		ArrayList<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getRealCount(); i++) {
			items.add(adapter.getItem(i));
		}
		setItems(items);
	}

	/**
	 * Rebuilds the card views. The selected position is kept when it still exists.
	 */
	private void setItems(ArrayList<Object> items) {
		// A running turn is stopped first, so its update listener does not lay out views that are
		// being removed.
		stopAnimation();
		mItems = items;
		mViews.clear();
		// Children then match mViews one for one, which getChildDrawingOrder relies on.
		removeAllViews();

		for (int i = 0; i < mItems.size(); i++) {
			CarouselImageView v = new CarouselImageView(getContext());
			v.setIndex(i);
			if (mItems.get(i) instanceof CreditcardItem) {
				CreditcardItem card = (CreditcardItem) mItems.get(i);
				v.setImageBitmap(card.getCardImage());
				v.setShowMaincardImage(card.isMainCard());
				// Image types 8 and up are the placeholders of CreditcardGalleryAdapter.
				v.setShowIssueImage(card.getImageType() >= 8, 0, 0);
			} else {
				PointcardItem card = (PointcardItem) mItems.get(i);
				v.setImageBitmap(card.getCardImage());
				if (card.isBridedexMembership()) {
					v.setMembershipBitmap(card.getCardImage(), card.getCardNumber());
				}
				v.setShowMaincardImage(false);
				// A card without a number is a default card, overlaid by its image type.
				v.setShowIssueImage(card.getCardNumber() == null || card.getCardNumber().isEmpty(), 1, card.getImageType());
			}
			mViews.add(v);
			addView(v);
		}

		// A selection past the new end falls back to 0. The listener is not told here; it hears
		// only when the front card later changes.
		if (mSelectedPosition < 0 || mSelectedPosition >= mItems.size()) {
			mSelectedPosition = 0;
		}
		// Angle of the selected card: with 8 items the step is 45, so position 3 gives 135.
		mRotation = mSelectedPosition * getStep();
		// onLayout then places the cards at this angle.
		requestLayout();
	}

	public Object getItemCredit(int position) {
		return getItem(position);
	}

	public Object getItemPoint(int position) {
		return getItem(position);
	}

	/**
	 * null for a position outside the items.
	 */
	private Object getItem(int position) {
		if (position < 0 || position >= mItems.size()) {
			return null;
		}
		return mItems.get(position);
	}

	@Override
	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * false: the selection is reported only once the ring has stopped.
	 */
	public void setCallbackDuringFling(boolean shouldCallback) {
		mCallbackDuringFling = shouldCallback;
	}

	/**
	 * true when the ring is neither dragged nor turning.
	 */
	public boolean isFlingFinished() {
		return !mDragging && (mAnimator == null || !mAnimator.isRunning());
	}

	public void setSelection(int position) {
		setSelection(position, false);
	}

	/**
	 * Turns the given card to the front, the short way round; animate turns it over a moment.
	 */
	public void setSelection(int position, boolean animate) {
		if (position < 0 || position >= mItems.size()) {
			return;
		}
		float step = getStep();
		float target = position * step;
		// Of the equal angles, the one nearest the current turn.
		target += Math.round((mRotation - target) / 360f) * 360f;
		// Example with 8 items, mRotation 350 and position 0: target = 0 + round(350 / 360) * 360
		// = 360, a 10-degree turn instead of 350.
		if (animate && target != mRotation) {
			animateTo(target);
		} else {
			// Without animation the turn is immediate and reported at once, even when
			// mCallbackDuringFling is false.
			stopAnimation();
			turnTo(target);
			checkSelectionChanged();
		}
	}

	private float getStep() {
		// 360 with no items keeps every division by the step finite.
		return mItems.size() > 0 ? 360f / mItems.size() : 360f;
	}

	/**
	 * Position of the card nearest the front.
	 */
	private int getFrontPosition() {
		int count = mItems.size();
		if (count == 0) {
			return -1;
		}
		// Rounds to the nearest step, then wraps. With 8 items and mRotation -50: round(-1.11) =
		// -1, -1 % 8 = -1, plus 8 gives 7.
		int position = Math.round(mRotation / getStep()) % count;
		return position < 0 ? position + count : position;
	}

	private void turnTo(float rotation) {
		mRotation = rotation;
		layoutCards();
		// With callbacks off, the report waits for the animation end or for settle.
		if (mCallbackDuringFling) {
			checkSelectionChanged();
		}
	}

	/**
	 * Reports the front card when it differs from the last one reported.
	 */
	private void checkSelectionChanged() {
		int position = getFrontPosition();
		if (position != mSelectedPosition) {
			mSelectedPosition = position;
			// The position doubles as the id, matching the adapter's getItemId.
			fireOnSelected(position >= 0 ? mViews.get(position) : null, position, position);
		}
	}

	private void animateTo(float target) {
		stopAnimation();
		// Starting from the current angle means an interrupted and restarted turn does not jump.
		mAnimator = ValueAnimator.ofFloat(mRotation, target);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				turnTo((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Cancel also ends an animation, but stopAnimation removes this listener first, so
				// a cancelled turn reports nothing.
				checkSelectionChanged();
			}
		});
		mAnimator.start();
	}

	private void stopAnimation() {
		if (mAnimator != null) {
			mAnimator.removeAllListeners();
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	/**
	 * Stops the ring with the nearest card at the front, after the given extra turn.
	 */
	private void settle(float extra) {
		float step = getStep();
		// Rounds to a whole step. With 8 items, mRotation 100 and extra 30: round(130 / 45) = 3,
		// so the target is 135.
		float target = Math.round((mRotation + extra) / step) * step;
		if (target == mRotation) {
			// Already aligned: there is no animation, only the report.
			checkSelectionChanged();
		} else {
			animateTo(target);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each card takes its own size.
		int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childSpec, childSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Width follows the parent's spec; height is the tallest card plus padding, resolved
		// against the spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutCards();
	}

	/**
	 * Places every card on the ring: the front card in the middle at full size and opacity, the
	 * others smaller, fainter and further to the side the further round they are.
	 */
	private void layoutCards() {
		int count = mViews.size();
		if (count == 0) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float step = getStep();

		for (int i = 0; i < count; i++) {
			CarouselImageView v = mViews.get(i);
			int w = v.getMeasuredWidth();
			int h = v.getMeasuredHeight();
			// Lets a card at 90 degrees reach the inner edge: a width of 1000 and a 400-pixel card
			// give 300, so that card's centre sits at 200 or 800.
			float radius = Math.max(0, (width - w) / 2f);
			// Angle relative to the front: at 0 the card is in front, at 180 it is behind.
			double angle = Math.toRadians(i * step - mRotation);
			float depth = (float) (1 + Math.cos(angle)) / 2;	// 1 front, 0 back
			float x = getPaddingLeft() + width / 2f + radius * (float) Math.sin(angle);
			int left = Math.round(x - w / 2f);
			int top = getPaddingTop() + (height - h) / 2;
			v.layout(left, top, left + w, top + h);

			// Scale runs from 1 in front to 0.6 at the back, and the alpha value from 255 down to
			// 100.
			float scale = 0.6f + 0.4f * depth;
			v.setScaleX(scale);
			v.setScaleY(scale);
			v.setAlpha((int) (100 + 155 * depth));
			// The value is 0 in front and 2 * radius at the back; mDrawOrder is then sorted by the
			// views' own comparison.
			v.setZfloat(radius * (1 - depth) * 2);
		}

		// Rebuilt from mViews on every layout, so it follows the latest angles.
		mDrawOrder = new ArrayList<CarouselImageView>(mViews);
		Collections.sort(mDrawOrder);
		invalidate();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Between setItems and the next layout the list can be stale; plain child order is used
		// then.
		if (mDrawOrder.size() != childCount) {
			return i;
		}
		return indexOfChild(mDrawOrder.get(i));
	}

	/**
	 * The card drawn on top at the point, or null.
	 */
	private CarouselImageView getCardAt(float x, float y) {
		Rect rect = new Rect();
		// Searches from the card drawn last, so overlapping cards resolve to the one on top.
		for (int i = mDrawOrder.size() - 1; i >= 0; i--) {
			CarouselImageView v = mDrawOrder.get(i);
			// getHitRect includes the scale, so a shrunken card is hit only where it is drawn.
			v.getHitRect(rect);
			if (rect.contains((int) x, (int) y)) {
				return v;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector runs first, so a fling can start its animation before the release check
		// below looks at mAnimator.
		boolean handled = mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& (mAnimator == null || !mAnimator.isRunning())) {
			// A drag let go without a fling, or a touch that stopped the turning, ends at the
			// nearest card.
			mDragging = false;
			settle(0);
		}
		return handled || super.onTouchEvent(event);
	}

	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// A touch-down halts any turn in place; the release then settles on the nearest card.
			stopAnimation();
			// Returning true keeps the detector receiving the rest of the gesture.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			mDragging = true;
			// A drag to the left brings the next card to the front.
			turnTo(mRotation + distanceX * getDegreesPerPixel());
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Example: velocityX -2000 at 0.15 degrees per pixel gives an extra 2000 / 4 * 0.15 =
			// 75 degrees before rounding to a step.
			mDragging = false;
			// Turns on for a quarter of a second's travel at the fling's speed.
			settle(-velocityX / 4 * getDegreesPerPixel());
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			CarouselImageView v = getCardAt(e.getX(), e.getY());
			if (v == null) {
				// A tap between cards is left to the view's own handling.
				return false;
			}
			int position = v.getIndex();
			// Reported before the turn starts, so the click arrives while the old front card is
			// still the selection.
			performItemClick(v, position, position);
			setSelection(position, true);
			return true;
		}
	};

	/**
	 * One card step for a drag of a card's width.
	 */
	private float getDegreesPerPixel() {
		// Falls back to a third of the view width before the cards are measured. With 8 items and
		// 300-pixel cards the rate is 45 / 300 = 0.15.
		int cardWidth = mViews.isEmpty() ? 0 : mViews.get(0).getMeasuredWidth();
		if (cardWidth <= 0) {
			cardWidth = Math.max(1, getWidth() / 3);
		}
		return getStep() / cardWidth;
	}
}
