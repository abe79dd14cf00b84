package com.bridedex.walletapp;

import org.robolectric.annotation.Implements;

import android.app.ActivityGroup;

/**
 * An activity group as ShadowHostedActivity plays it (robolectric.properties names it for every test):
 * its screens start activities for a result through it, and its current screen is its LocalActivityManager's.
 */
@Implements(ActivityGroup.class)
public class ShadowHostedGroup extends ShadowHostedActivity {
}
