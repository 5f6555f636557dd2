package com.bratebex.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
