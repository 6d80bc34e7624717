package com.heyzap.a.c;

import java.util.concurrent.CompletableFuture;

public class j<V> extends CompletableFuture<V> {
	public static <V> j<V> a() {
		return new j<>();
	}
}
