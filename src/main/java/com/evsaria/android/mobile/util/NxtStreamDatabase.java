/*
 * Holds two compile-time constants: a name string and an integer version.
 */
package com.evsaria.android.mobile.util;

public class NxtStreamDatabase {
    public static final int VERSION = 1;
    public static final String NAME = "nstream";
}
