package com.MyCompany.LTKP_YDJD;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
