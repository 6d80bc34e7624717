/*
 * Shared constants: the default tag string and the three AdUnit values.
 */
package com.heyzap.internal;

public final class Constants {
	public static final String DEFAULT_TAG = "default";

	public enum AdUnit {
		BANNER, NATIVE, OFFERWALL
	}
}
