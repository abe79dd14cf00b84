/*
 * Animation listener for a two-stage flip. When the first stage ends, it posts a SwapViews
 * runnable to frame1, and that runnable swaps the views and starts the second stage. A width and
 * height, when given, pass through as the size that fixes the rotation centre.
 */
package com.bridedex.walletapp.view.coverflow;

import android.view.View;
import android.view.animation.Animation;

/**
 * This class is responsible for starting the second half of the animation when
 * the first half of the animation is finished.
 */
public final class DisplayNextView implements Animation.AnimationListener
{

	/**
	 * -1 means no explicit size was given, so onAnimationEnd falls back to the SwapViews
	 * constructor that measures frame1 at run time.
	 */
	private float		width					= -1;
	private float		height					= -1;
	private boolean		mCurrentView;
	View				frame1;
	View				frame2;

	public DisplayNextView(final boolean currentView, View frame1, View frame2)
	{
		mCurrentView = currentView;
		this.frame1 = frame1;
		this.frame2 = frame2;
	}

	public DisplayNextView( final boolean currentView, View frame1, View frame2, final float width, final float height )
	{
		this.mCurrentView = currentView;
		this.frame1 = frame1;
		this.frame2 = frame2;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onAnimationStart(final Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(final Animation animation)
	{
		// Only width is tested, so a width of 300 with a height of -1 still takes the sized path
		// and passes both values on.
		if( width > 0.0f )
		{
			frame1.post( new SwapViews( mCurrentView, frame1, frame2, width, height ) );
		}
		else
		{
			frame1.post( new SwapViews( mCurrentView, frame1, frame2 ) );
		}
	}

	@Override
	public void onAnimationRepeat(final Animation animation)
	{
	}
}
