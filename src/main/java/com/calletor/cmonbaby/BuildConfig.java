package com.calletor.cmonbaby;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
