package com.callevex.airhockey;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
