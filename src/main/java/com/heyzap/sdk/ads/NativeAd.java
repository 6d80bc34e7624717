/*
 * Empty final class that holds an empty nested NativeAdOptions type.
 */
package com.heyzap.sdk.ads;

public final class NativeAd {
	public static class NativeAdOptions {
	}
}
