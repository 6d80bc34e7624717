/*
 * Tests AdRequest through its public members. A null tag must read as the default tag, and
 * equality and hashing must rest on unit and tag alone. Remaining time must count down from
 * startTime toward a settable timeout and stop at zero. Events, results and the two futures must
 * fill independently.
 */
package com.heyzap.ads.request;

import static org.junit.Assert.*;

import com.heyzap.internal.Constants;
import com.heyzap.internal.Constants.AdUnit;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AdRequestTest {
	@Test
	public void keepsUnitAndTagAndDefaultsANullTag() {
		AdRequest request = new AdRequest(AdUnit.BANNER, "home", null, (byte) 0);
		assertSame(AdUnit.BANNER, request.requestType.adUnit);
		assertEquals("home", request.getTag());
		assertEquals(Constants.DEFAULT_TAG, new AdRequest(AdUnit.BANNER, null, null, (byte) 0).getTag());
		// A RequestType built directly with a null tag still reads as the default.
		AdRequest direct = new AdRequest(AdUnit.BANNER, "x", null, (byte) 0);
		direct.requestType = new AdRequest.RequestType(AdUnit.BANNER, null);
		assertEquals(Constants.DEFAULT_TAG, direct.getTag());
	}

	@Test
	public void identityIsUnitAndTagAlone() {
		AdRequest a = new AdRequest(AdUnit.NATIVE, "t", null, (byte) 0);
		AdRequest b = new AdRequest(AdUnit.NATIVE, "t", null, (byte) 0);
		b.loaded = true;
		// Load state and start time must not change equality or hash.
		b.startTime -= 5000;
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		Set<AdRequest> set = new HashSet<>();
		set.add(a);
		set.add(b);
		set.add(new AdRequest(AdUnit.OFFERWALL, "t", null, (byte) 0));
		set.add(new AdRequest(AdUnit.NATIVE, "u", null, (byte) 0));
		// a and b collapse into one entry, and the other unit and the other tag add two more.
		assertEquals(3, set.size());
		// RequestType compares stored tags, so null differs from "t" yet matches another null.
		assertNotEquals(new AdRequest.RequestType(AdUnit.NATIVE, null), new AdRequest.RequestType(AdUnit.NATIVE, "t"));
		assertEquals(new AdRequest.RequestType(AdUnit.NATIVE, null), new AdRequest.RequestType(AdUnit.NATIVE, null));
	}

	@Test
	public void remainingTimeCountsDownToZeroAndFollowsTheTimeout() {
		AdRequest request = new AdRequest(AdUnit.BANNER, "t", null, (byte) 0);
		long left = request.getRemainingTime();
		// A fresh request has more than 1000 ms and at most 1500 ms left.
		assertTrue(left > 1000 && left <= 1500);
		request.startTime -= 1000;
		assertTrue(request.getRemainingTime() <= 500);
		request.setTimeout(60000);
		// The timeout counts from the original start, so 60000 less about 1000 elapsed still
		// exceeds 58000.
		assertTrue(request.getRemainingTime() > 58000);
		request.startTime -= 120000;
		// About 121000 ms elapsed against 60000 gives zero, not a negative value.
		assertEquals(0, request.getRemainingTime());
	}

	@Test
	public void queuesEventsAndResultsAndCompletesFutures() throws Exception {
		AdRequest request = new AdRequest(AdUnit.BANNER, "t", null, (byte) 0);
		request.addEvent("fetch");
		request.addEvent("show");
		assertEquals("fetch", request.events.poll().name);
		assertEquals("show", request.events.poll().name);
		request.resultQueue.append(true);
		assertEquals(Boolean.TRUE, request.resultQueue.peek());
		assertFalse(request.readyFuture.isDone());
		assertFalse(request.doneFuture.isDone());
		new Thread(() -> request.readyFuture.complete(true)).start();
		assertTrue(request.readyFuture.get(5, TimeUnit.SECONDS));
		// Completing readyFuture leaves doneFuture untouched.
		assertFalse(request.doneFuture.isDone());
	}
}
