/*
 * Shows children in a horizontal gallery, sending each one farther back on the camera's z axis the
 * farther its center sits from the middle of the gallery's content area. The depth is built as a
 * matrix in getChildStaticTransformation, and horizontal flings are slowed down before the base
 * gallery handles them.
 */
package com.bridedex.walletapp.home.fling;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CircleGallery extends Gallery {

	private final Camera mCamera = new Camera();
	
	public CircleGallery(Context context) {
		super(context);
	}
	
	public CircleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CircleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	/**
	 * 갤러리의 중심 찾기
	 */
	private int getCenterOfGallery() {
		// Midpoint of the area between paddings, e.g. width 720 with padding 20 and 20 gives 680 /
		// 2 + 20 = 360.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 +  getPaddingLeft();
	}

	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int mCenter = getCenterOfGallery();

		int childCenter = getCenterOfView(child);

		int childWidth = child.getWidth();

		int childHeight = child.getHeight();

		float rate;

		t.clear();

		t.setTransformationType(Transformation.TYPE_MATRIX);

		// 중심과의 거리 비율을 2.5배하여 z축 이동량에 사용
		rate = 2.5f * Math.abs((float) (mCenter - childCenter) / childWidth);

		// The one camera is shared by all children, so it is saved and restored around each use to
		// keep one child's z translation from adding onto the next.
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		// Example: a 200-wide child whose center is 100 from the gallery center gives rate 1.25
		// and a depth of 87.5; a centered child gets 0.
		final float zoomAmount = rate * 70;
		mCamera.translate(0.0f, 0.0f, zoomAmount);
		mCamera.getMatrix(imageMatrix);
		// Shifting to the child's center before the camera matrix and back after it makes the
		// depth change happen around the center instead of the top-left corner.
		imageMatrix.preTranslate(-(childWidth/2.0f), -(childHeight/2.0f));
		imageMatrix.postTranslate(childWidth/2.0f, childHeight/2.0f);
		mCamera.restore();

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only 35% of the horizontal speed is passed on, so one fling moves past fewer cards.
		return super.onFling(e1, e2, (float) (velocityX * 0.35), velocityY);
	}
}
