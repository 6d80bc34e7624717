/*
 * Empty final class that holds an empty nested BannerOptions type.
 */
package com.heyzap.sdk.ads;

public final class HeyzapAds {
	public static class BannerOptions {
	}
}
