package com.belretra.chainalliance;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
