/*
 * Prints a banner request's type and the tag it reads when given null, and whether it equals one
 * built with "default". It also prints its remaining time, first queued event and completed ready
 * value.
 */
package com.heyzap.ads.request;

import com.heyzap.internal.Constants.AdUnit;

import org.junit.Test;

public class AdRequestExample {
	@Test
	public void run() throws Exception {
		AdRequest banner = new AdRequest(AdUnit.BANNER, null, null, (byte) 0);
		AdRequest again = new AdRequest(AdUnit.BANNER, "default", null, (byte) 0);
		banner.addEvent("fetch");
		banner.readyFuture.complete(true);
		System.out.println(banner.requestType + " tag=" + banner.getTag() + " equals " + again.requestType + ": " + banner.equals(again));
		System.out.println("remaining ms: " + banner.getRemainingTime() + ", event: " + banner.events.peek().name + ", ready: " + banner.readyFuture.get());
	}
}
