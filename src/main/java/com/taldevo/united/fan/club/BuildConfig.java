package com.taldevo.united.fan.club;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
