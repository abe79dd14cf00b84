/*
 * Loads the icon image of each row in a vertical list only when that row scrolls into view. Each
 * layout pass records the viewport height and the first row's height, resets the per-row request
 * flags and loads the rows shown at the top. Each scroll change repeats the load for the new
 * offset. Nothing loads until setImageWorker has given an ImageFetcher, and every row is taken to
 * be as tall as the first.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.coupon.ImageFetcher;
import com.eltevia.core.utility.Microlog;

public class OrderScrollView extends ScrollView {

    private ImageFetcher mImageWorker;
    private LinearLayout mChild;
    private int mItemHeight;
    private int mHeight;
    private boolean[] loadState;

    public OrderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OrderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The single child must be a LinearLayout holding the rows, or the cast fails.
        mChild = (LinearLayout) getChildAt(0);
        mHeight = getHeight();
        if (mChild.getChildCount() > 0) {
            mItemHeight = mChild.getChildAt(0).getHeight();
            // A new array is made on each layout pass, so rows already requested are requested
            // again after the next layout.
            loadState = new boolean[mChild.getChildCount()];
        }
        Microlog.Debug("onLayout mHeight=" + mHeight + ", mItemHeight=" 
        		+ mItemHeight + ", mChild.getChildCount()=" + mChild.getChildCount());
        loadDisplayedImageView(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        loadDisplayedImageView(t);
    }

    private void loadDisplayedImageView(int top) {
        Microlog.Debug("loadDisplayedImageView top=" + top);
        if (mImageWorker == null || mChild == null || mItemHeight <= 0) return;

        // For example, with mHeight 1000, mItemHeight 300 and top 450, first is 1 and firstHeight
        // is 150; the loop runs for sums 150, 450 and 750, stops at 1050, and so loads rows 1, 2
        // and 3.
        int first = top / mItemHeight;
        int firstHeight = top % mItemHeight;
        for (int i = 0; mItemHeight * i + firstHeight < mHeight; ++i) {
            loadImageAt(first + i);
        }
    }

    private void loadImageAt(int index) {
        // Indexes past the last row are ignored, which keeps the loop above from going past the
        // end of the list.
        if (mChild.getChildCount() <= index) return;
        if (loadState[index]) return; // 이미 로딩 요청한 항목
        
        Microlog.Debug("loadImageAt loadImageAt index=" + index + ", loadState[index]=" + loadState[index]);
        loadState[index] = true;
        ImageView iv = (ImageView) mChild.getChildAt(index).findViewById(R.id.listitem_addmenu_iv_icon);
        Object tag = iv.getTag();
        if (tag instanceof String) {
            String url = (String) tag;
            // Only a String tag is used as a URL; a tag equal to complete in any letter case, or a
            // tag that is not a String, skips loading.
            if (!url.equalsIgnoreCase("complete")) { // complete, null 값은 이미지 로딩 안함
                mImageWorker.loadImage(url, iv);
            }
        }
    }
    
    public void setImageWorker(ImageFetcher worker) {
    	mImageWorker = worker;
    }
}
