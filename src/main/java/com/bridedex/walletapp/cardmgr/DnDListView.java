/*
 * Touch handling runs in two phases. onInterceptTouchEvent claims an ACTION_DOWN that lands on a
 * visible grabber inside a movable row, and startDragging snapshots that row into a bitmap and
 * hides it. While mDragBitmap is set, onTouchEvent follows the finger, clamps the target row to
 * the movable range and redraws; dispatchDraw paints the snapshot, and stopDragging restores the
 * row and frees the bitmap. Both listeners are called without a null check, so they must be set
 * before a drag can start.
 */
package com.bridedex.walletapp.cardmgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 카드 목록 (drag & drop 순서 변경). A row is picked up by its grabber view (the dnd view id) and
 * follows the finger; each time it passes onto another row the drag listener hears (from, to), and
 * on release the drop listener hears (from, to), to being the row under the finger. With a main
 * card, row 0 neither moves nor takes a drop; footer rows never do.
 */
public class DnDListView extends ListView {

	public interface DragListener {
		void drag(int from, int to);
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	private DragListener mDragListener;
	private DropListener mDropListener;
	private boolean mHasMaincard = false;
	private int mDndViewId;

	private Bitmap mDragBitmap;		// picture of the row being moved
	private View mDragView;			// the row itself, hidden while it moves
	private int mDragPos;			// row picked up
	private int mCurrentPos;		// row under the finger
	private int mDragPointY;		// finger's offset inside the row
	/**
	 * Finger y in list coordinates; the snapshot's top is drawn at mDragY - mDragPointY.
	 */
	private int mDragY;

	public DnDListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(DragListener l) {
		mDragListener = l;
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	/**
	 * true: row 0 is the main card and stays first.
	 */
	public void setHasMaincard(boolean hasMaincard) {
		mHasMaincard = hasMaincard;
	}

	/**
	 * Id of the grabber view inside each row.
	 */
	public void setDndView(int id) {
		mDndViewId = id;
	}

	private int getFirstMovable() {
		return mHasMaincard ? 1 : 0;
	}

	private int getLastMovable() {
		// Last index before the footers: 10 items with 2 footers give 7.
		return getCount() - getFooterViewsCount() - 1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int pos = pointToPosition(x, y);
			if (pos != INVALID_POSITION && pos >= getFirstMovable() && pos <= getLastMovable()) {
				// Children are indexed from the first visible row, so position 12 with row 10 at
				// the top is child 2.
				View row = getChildAt(pos - getFirstVisiblePosition());
				View grabber = row.findViewById(mDndViewId);
				if (grabber.getVisibility() == View.VISIBLE) {
					Rect r = new Rect();
					grabber.getHitRect(r);
					// The grabber's frame in the row's coordinates, when it sits deeper.
					for (View p = (View) grabber.getParent(); p != row; p = (View) p.getParent()) {
						r.offset(p.getLeft(), p.getTop());
					}
					// The touch point is moved into the row's coordinates before the hit test.
					if (r.contains(x - row.getLeft(), y - row.getTop())) {
						startDragging(row, pos, y);
						// Returning true sends the rest of the gesture to onTouchEvent instead of
						// list scrolling.
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDragging(View row, int pos, int y) {
		mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(mDragBitmap));

		mDragView = row;
		// INVISIBLE keeps the row's space, leaving a gap where it was.
		mDragView.setVisibility(View.INVISIBLE);
		mDragPos = pos;
		mCurrentPos = pos;
		mDragPointY = y - row.getTop();
		mDragY = y;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragBitmap == null) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mDragY = (int) ev.getY();
				// The hit test is made at mid-width, so the finger's x never matters.
				int pos = pointToPosition(getWidth() / 2, mDragY);
				// pointToPosition skips the hidden row and finds nothing between or beyond rows.
				// Over the hidden row's frame the target stays the picked row, above the list it
				// becomes the first movable row, within the last child it keeps the current row,
				// and below everything it becomes the last movable row.
				if (pos == INVALID_POSITION) {
					View lastChild = getChildAt(getChildCount() - 1);
					if (mDragY >= mDragView.getTop() && mDragY < mDragView.getBottom()) {
						pos = mDragPos;
					} else if (mDragY < 0) {
						pos = getFirstMovable();
					} else if (lastChild != null && mDragY < lastChild.getBottom()) {
						pos = mCurrentPos;
					} else {
						pos = getLastMovable();
					}
				}
				// The clamp keeps the main card and footers out; with a main card, a value of 0
				// becomes 1.
				pos = Math.max(getFirstMovable(), Math.min(getLastMovable(), pos));
				if (pos != mCurrentPos) {
					mCurrentPos = pos;
					// Fired only when the target row changes, not on every move.
					mDragListener.drag(mDragPos, mCurrentPos);
				}
				invalidate();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDragging();
				// CANCEL puts the row back without a drop.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					mDropListener.drop(mDragPos, mCurrentPos);
				}
				break;
		}
		// While a drag is running, every event is consumed.
		return true;
	}

	private void stopDragging() {
		mDragView.setVisibility(View.VISIBLE);
		mDragView = null;
		mDragBitmap.recycle();
		mDragBitmap = null;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The moving row is drawn over the list, at the finger.
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragPointY, null);
		}
	}
}
