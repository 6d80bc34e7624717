/*
 * CompletableFuture subclass whose create factory returns a new, uncompleted future.
 */
package com.heyzap.a.c;

import java.util.concurrent.CompletableFuture;

public class SettableFuture<V> extends CompletableFuture<V> {
	public static <V> SettableFuture<V> create() {
		return new SettableFuture<>();
	}
}
