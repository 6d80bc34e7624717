/*
 * Immutable holder for an event name that is fixed at construction.
 */
package com.heyzap.a.d;

public class Event {
	public final String name;

	public Event(String name) {
		this.name = name;
	}
}
