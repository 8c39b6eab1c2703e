/*
 * Bridges payment requests from native code, reached through NativeInvoker, to a pluggable
 * IPaySpi. Construction registers a synchronous "payIsSupport" query that answers "true" or
 * "false" depending on whether an IPaySpi has been set. init stores the IPaySpi and registers the
 * asynchronous "payPay" handler, which turns the JSON arguments into a PayInfo, runs the payment
 * and sends the outcome back as JSON.
 */
package com.talveto.component.pay;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.jni.NativeSyncListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAgent {
	private IPaySpi paySpi;
	private static PayAgent INSTANCE;
	public static synchronized PayAgent getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PayAgent();
        }

        return INSTANCE;
    }
	public PayAgent() {
		NativeInvoker.getInstance().addSyncListener("payIsSupport", new NativeSyncListener() {	
			@Override
			public String onInvoke(JSONObject jsonArgs) {
				return String.valueOf(isSupport());
			}
		});
	}
	public boolean isSupport() {
		return paySpi != null;
	}
	public void init(IPaySpi paySpi) {
		this.paySpi = paySpi;
		NativeInvoker.getInstance().addAsyncListener("payPay", new NativeAsyncListener() {	
			@Override
			public void onInvoke(JSONObject jsonArgs, final NativeAsyncCallback callback) {
				PayInfo info = jsonToPayInfo(jsonArgs);
				PayAgent.this.paySpi.pay(info, new IPayCallback() {
					@Override
					public void callback(boolean isSuccess, String msg, String outerTid) {
						JSONObject jsonRet = new JSONObject();
						try {
							// isSuccess is sent as the string "true" or "false", not a JSON
							// boolean; on success msg is emptied and outerTid added, on failure
							// only msg is sent.
							jsonRet.put("isSuccess", String.valueOf(isSuccess));
							if (isSuccess) {
								jsonRet.put("msg", "");
								jsonRet.put("outerTid", outerTid);
							} else {
								jsonRet.put("msg", msg);
							}
						} catch (JSONException e) {
							// If building the reply fails, the native callback is never invoked.
							e.printStackTrace();
							return;
						}
						callback.onInvoke(jsonRet);
					}
				});
			}
		});
	}
	public void pay(PayInfo info, IPayCallback callback) {
		if (isSupport()) {
			paySpi.pay(info, callback);
		} else {
			callback.callback(true, "not support", "ns");
		}
	}
	/**
	 * Uses opt getters, so absent keys become defaults instead of errors: an empty string for
	 * text, 0 for ints and NaN for doubles.
	 */
	private PayInfo jsonToPayInfo(JSONObject jsonPayInfo) {
		PayInfo info = new PayInfo();
		info.setTradeId(jsonPayInfo.optString("tradeId"));
		info.setProductId(jsonPayInfo.optString("productId"));
		info.setProductName(jsonPayInfo.optString("productName"));
		info.setPrice(jsonPayInfo.optDouble("price"));
		info.setCount(jsonPayInfo.optInt("count"));
		info.setUid(jsonPayInfo.optString("uid"));
		info.setRoleLevel(jsonPayInfo.optInt("roleLevel"));
		info.setRoleBalance(jsonPayInfo.optDouble("roleBalance"));
		info.setServerId(jsonPayInfo.optString("serverId"));
		info.setExtension(jsonPayInfo.optString("extension"));
		return info;
	}
}
