/*
 * Draws coloured segments over a SeekBar, one per EventAmtData, each as wide as its
 * progressItemPercentage of the view width. initData supplies a mode index and the list, and
 * onDraw reads both on every draw. Mode 0, the default, draws only the standard SeekBar. Mode 1
 * draws rounded segments. Any other mode draws flat segments, a fill in color2 up to the first
 * item's amt, and a cursor bitmap at each segment edge.
 */
package com.bridedex.walletapp.ThankEvent.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;

import java.util.ArrayList;

public class EventProgressBar extends SeekBar {
    private int mIdx = 0;
    private ArrayList<EventAmtData> mProgressItemsList;

    public EventProgressBar(Context context) {
        super(context);
    }

    public EventProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the list reference and does not invalidate, so the new data shows on the next draw.
     */
    public void initData(int idx, ArrayList<EventAmtData> progressItemsList){
        this.mProgressItemsList = progressItemsList;
        mIdx = idx;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int progressBarWidth = getWidth();
        int progressBarHeight = getHeight();
        int thumboffset = getThumbOffset();
        int lastProgressX = 0;
        boolean[] isCursor = {true, true};

        if(mIdx != 0){

            Logger.infoLogWriter("EventProgressBar mIdx >>>>>> "+mIdx);

            if(mIdx == 1){

                if (mProgressItemsList.size() > 0) {

                    for (int i = 0; i < mProgressItemsList.size(); i++) {
                        EventAmtData progressItem = mProgressItemsList.get(i);

                        // Truncates to whole pixels: 25% of 400px gives 100, and 33.3% gives 133.
                        int progressItemWidth = (int) (progressItem.progressItemPercentage * progressBarWidth / 100);
                        int progressItemRight = lastProgressX + progressItemWidth;
                        // Pins the last segment to the full width, whether the sum falls short or
                        // overshoots: three 33.3% segments reach 399, and the last is stretched to
                        // 400.
                        if (i == mProgressItemsList.size() - 1 && progressItemRight != progressBarWidth) {
                            progressItemRight = progressBarWidth;
                        }

                        //around edge(round corner)
                        Paint progressPaint = new Paint();
                        progressPaint.setColor(getResources().getColor(progressItem.color));
                        RectF progressRect = new RectF();
                        // Insets by half the thumb offset at top and bottom, with corners of
                        // radius 7px.
                        progressRect.set(lastProgressX, thumboffset / 2, progressItemRight, progressBarHeight - thumboffset / 2);
                        canvas.drawRoundRect(progressRect, 7, 7, progressPaint);

                        // The next segment starts where this one ends.
                        lastProgressX = progressItemRight;
                    }
                }

            }else{
                if (mProgressItemsList.size() > 0) {

                    for (int i = 0; i < mProgressItemsList.size(); i++) {
                        EventAmtData progressItem = mProgressItemsList.get(i);

                        int progressItemWidth = (int) (progressItem.progressItemPercentage * progressBarWidth / 100);
                        int progressItemRight = lastProgressX + progressItemWidth;
                        if (i == mProgressItemsList.size() - 1 && progressItemRight != progressBarWidth) {
                            progressItemRight = progressBarWidth;
                        }

                        Rect progressRect = new Rect();
                        // The top is inset by the full thumb offset and the bottom by half of it.
                        progressRect.set(lastProgressX,thumboffset,progressItemRight,progressBarHeight - thumboffset / 2);

                        Paint progressPaint = new Paint();
                        progressPaint.setColor(getResources().getColor(progressItem.color));

                        // width of the first item's amount, filled with its second color
                        int ddd = (int)(mProgressItemsList.get(0).amt * progressBarWidth / 100);
                        Paint progressPaint3 = new Paint();
                        progressPaint3.setColor(getResources().getColor(progressItem.color2));

                        Rect progressRect3 = new Rect();
                        progressRect3.set(0,thumboffset,ddd,progressBarHeight - thumboffset / 2);

                        // A segment ending beyond the fill edge is drawn in its own colour;
                        // otherwise the rectangle from 0 to that edge is drawn in this segment's
                        // color2 instead. With an edge of 200 and segments ending at 100, 250 and
                        // 400, the first pass paints 0–200 and the other two paint their own
                        // segments.
                        if(progressItemRight > ddd){
                            canvas.drawRect(progressRect,progressPaint);
                            Logger.infoLogWriter("canvas 1");
                        }else{
                            canvas.drawRect(progressRect3,progressPaint3);
                            Logger.infoLogWriter("canvas 2");
                        }

                        Paint progressPaint2 = new Paint();
                        // Both bitmaps are decoded from the same drawable on every pass of every
                        // draw.
                        Bitmap cursorLeft = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.milaeage_sp);
                        Bitmap cursorRight = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.milaeage_sp);
                        // Both flags start true and never change, so each segment gets a cursor at
                        // its left and right edges, and inner edges get two. The y position is
                        // thumbOffset/1.5 turned into a float through a string, so an offset of 12
                        // gives 8.0.
                        if(isCursor[0]){
                            canvas.drawBitmap(cursorLeft,lastProgressX, Float.parseFloat(String.valueOf(thumboffset / 1.5)), progressPaint2);
                            Logger.infoLogWriter("canvas 3");
                        }
                        if(isCursor[1]){
                            canvas.drawBitmap(cursorRight,progressItemRight,Float.parseFloat(String.valueOf(thumboffset / 1.5)), progressPaint2);
                            Logger.infoLogWriter("canvas 4");
                        }

                        lastProgressX = progressItemRight;
                    }
                }

            }
        }
    }



}
