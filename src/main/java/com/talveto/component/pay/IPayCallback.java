/*
 * Receives a payment's outcome as a success flag, a message and an order id.
 */
package com.talveto.component.pay;

public interface IPayCallback {
	public void callback(boolean isSuccess, String msg, String outerTid);
}
