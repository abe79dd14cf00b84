package com.bridedex.walletapp;

import org.robolectric.annotation.Implements;

import android.app.ActivityGroup;

/**
 * The main shell's own shadow as ShadowHostedActivity's kind: Robolectric gives an ActivityGroup its
 * ShadowActivityGroup, which ShadowHostedActivity's methods can't take, so a screen that the group
 * itself starts (the store dialog of the order button) would fail to start.
 */
@Implements(ActivityGroup.class)
public class ShadowHostedActivityGroup extends ShadowHostedActivity {
}
