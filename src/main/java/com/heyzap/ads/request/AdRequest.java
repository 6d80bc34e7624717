/*
 * Holds the state of one ad request: the ad unit and tag, the activity, per-format options, a
 * timeout measured from construction, and several queues and futures. Identity comes from
 * RequestType alone, so two requests for the same unit and tag are equal and hash alike whatever
 * their activity, timing or loaded flag. getRemainingTime counts down from the construction time
 * using whatever timeout is current.
 */
package com.heyzap.ads.request;

import android.app.Activity;

import com.heyzap.a.c.SettableFuture;
import com.heyzap.a.d.ConcurrentQueue;
import com.heyzap.a.d.Event;
import com.heyzap.internal.Constants;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.NativeAd;
import com.heyzap.sdk.ads.OfferWall;

import java.util.concurrent.ExecutorService;

public final class AdRequest {
	public RequestType requestType;
	public String placement;
	public Activity activity;
	public HeyzapAds.BannerOptions bannerOptions;
	public NativeAd.NativeAdOptions nativeAdOptions;
	public OfferWall.OfferWallOptions offerWallOptions;
	public boolean loaded;

	/**
	 * Starting value for timeout, in milliseconds, because getRemainingTime subtracts elapsed
	 * milliseconds from it.
	 */
	private final Integer defaultTimeout = 1500;
	public Integer timeout;
	public long startTime; // set inside the constructor

	public ExecutorService executor;
	public final ConcurrentQueue<Event> events;
	public final ConcurrentQueue<Boolean> resultQueue = new ConcurrentQueue<>();
	public final SettableFuture<Boolean> readyFuture = SettableFuture.create();
	public final SettableFuture<Boolean> doneFuture = SettableFuture.create();

	public String name;
	
	private AdRequest(RequestType requestType, Activity activity) {
		this.events = new ConcurrentQueue<>();
		timeout = defaultTimeout;
		this.requestType = requestType;
		this.activity = activity;
		this.startTime = System.currentTimeMillis();
		this.name = "";
	}

	private AdRequest(Constants.AdUnit adUnit, String tag, Activity activity) {
		// A null tag becomes Constants.DEFAULT_TAG, so requests built through this path never
		// carry a null tag.
		this(new RequestType(adUnit, tag != null ? tag : Constants.DEFAULT_TAG), activity);
	}

	// The byte parameter is not used.
	public AdRequest(Constants.AdUnit adUnit, String tag, Activity activity, byte unused) {
		this(adUnit, tag, activity);
	}
	
	public final void setTimeout(int timeout) {
		// Changing the timeout after construction moves the deadline, since getRemainingTime reads
		// it on every call against the fixed startTime.
		this.timeout = timeout;
	}
	
	public final long getRemainingTime() {
		// Clamped at zero: with timeout 1500, a request started 400 ms ago has 1100 left, and one
		// started 2000 ms ago gets max(0, -500) = 0.
		return Math.max(0, timeout - (System.currentTimeMillis() - startTime));
	}
	
	public final void addEvent(String event) {
		events.append(new Event(event));
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		AdRequest that = (AdRequest) o;

		// Only requestType takes part, so state such as activity, loaded or startTime never
		// affects equality.
		return requestType != null ? requestType.equals(that.requestType) : that.requestType == null;
	}
	
	@Override
	public final int hashCode() {
		return requestType.hashCode();
	}
	
	public final String getTag() {
		// Covers a RequestType built directly with a null tag, which the constructor path here
		// never produces.
		if(requestType.tag == null)
			return Constants.DEFAULT_TAG;
		return requestType.tag;
	}

	public static final class RequestType {
		public final Constants.AdUnit adUnit;
		public final String tag;

		public RequestType(Constants.AdUnit adUnit, String tag) {
			this.adUnit = adUnit;
			this.tag = tag;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			RequestType that = (RequestType) o;

			// adUnit is compared by reference, not with equals.
			if (adUnit != that.adUnit)
				return false;
			return tag != null ? tag.equals(that.tag) : that.tag == null;
		}

		@Override
		public final int hashCode() {
			int result = adUnit != null ? adUnit.hashCode() : 0;
			// Usual 31-multiplier combination; a null field contributes 0, matching the null
			// handling in equals.
			result = 31 * result + (tag != null ? tag.hashCode() : 0);
			return result;
		}

		@Override
		public final String toString() {
			return String.format("RequestType<adUnit: %s,tag: %s>", adUnit, tag);
		}
	}
}
