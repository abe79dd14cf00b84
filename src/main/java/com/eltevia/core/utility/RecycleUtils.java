/*
 * Walks a view tree depth first, clearing backgrounds, image drawables and click and touch
 * listeners, and detaches each group's children after they are cleared.
 */
package com.eltevia.core.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 
 * <pre>
 * 화면을 닫을 때 View 트리가 잡고 있는 Drawable과 Listener를 놓아 준다.
 * Bitmap은 다른 화면과 같이 쓰는 리소스일 수 있으므로 recycle 하지 않는다.
 * </pre>
 */
public class RecycleUtils {

	private RecycleUtils() {}

	public static void recursiveRecycle(View root) {
		recursiveRecycle(root, true);
	}

	/**
	 * removeViews가 false면 ViewGroup의 자식 View는 떼어 내지 않는다. (ViewPager 처럼 호출한 쪽에서 정리할 때)
	 * AdapterView는 removeAllViews를 지원하지 않으므로 비우지 않는다.
	 */
	public static void recursiveRecycle(View root, boolean removeViews) {
		if (root == null)
			return;

		root.setBackgroundDrawable(null);

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)root;
			// Children are cleared before removeAllViews, which would otherwise leave none to
			// visit.
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				recursiveRecycle(group.getChildAt(i), removeViews);
			}

			if (removeViews && !(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}

		if (root instanceof ImageView) {
			((ImageView)root).setImageDrawable(null);
		}

		// setOnClickListener makes a view clickable even with null, so it is called only where a
		// listener is set.
		if (root.hasOnClickListeners()) {
			root.setOnClickListener(null);
		}
		root.setOnTouchListener(null);
	}
}
