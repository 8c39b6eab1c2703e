/*
 * Contract a payment channel implements to run one payment and report its result.
 */
package com.talveto.component.pay;

public interface IPaySpi {
	public void pay(PayInfo payInfo, IPayCallback callback);
}
