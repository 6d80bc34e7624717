/*
 * Thread-safe linked queue whose append adds an element at its tail.
 */
package com.heyzap.a.d;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ConcurrentQueue<T> extends ConcurrentLinkedQueue<T> {
	public final void append(T t) {
		add(t);
	}
}
