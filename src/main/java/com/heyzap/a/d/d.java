package com.heyzap.a.d;

import java.util.concurrent.ConcurrentLinkedQueue;

public class d<T> extends ConcurrentLinkedQueue<T> {
	public final void a(T t) {
		add(t);
	}
}
