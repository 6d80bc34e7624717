/*
 * Empty final class that holds an empty nested OfferWallOptions type.
 */
package com.heyzap.sdk.ads;

public final class OfferWall {
	public static class OfferWallOptions {
	}
}
