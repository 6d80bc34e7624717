package com.heyzap.a.d;

public class c {
	public final String a;

	public c(String a) {
		this.a = a;
	}
}
