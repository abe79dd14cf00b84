package com.bridedex.walletapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
@SuppressWarnings("all")
public final class Manifest {
    public static final class permission {
        /**
         * Permission string for C2DM messages. The build regenerates this file.
         */
        public static final String C2D_MESSAGE="com.bridedex.walletapp.permission.C2D_MESSAGE";
    }
}
