package com.bridedex.walletapp;

/**
 * BuildConfig 클래스 설정
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
}
