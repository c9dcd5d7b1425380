/*
 * Holds no data; receivers tell it apart from other events only by its class.
 */
package com.dortaza.guchuang.event;

public class CheckoutSuccessEvent {
	public CheckoutSuccessEvent() {
	}
}
