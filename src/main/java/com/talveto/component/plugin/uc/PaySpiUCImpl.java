/*
 * Runs a payment through the UC game SDK by copying PayInfo fields into the SDK's PaymentInfo and
 * reporting the SDK order id back through IPayCallback.
 */
package com.talveto.component.plugin.uc;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.talveto.component.ComponentManager;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;

public class PaySpiUCImpl implements IPaySpi {
	@Override
	public void pay(PayInfo payInfo,final IPayCallback appCallBack) {
		
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(payInfo.getExtension());
		pInfo.setRoleId(payInfo.getUid());
		// The uid is used as both the role id and the role name.
		pInfo.setRoleName(payInfo.getUid());
		pInfo.setGrade(String.valueOf(payInfo.getRoleLevel()));
		// The amount is unit price times count; for example, price 6.0 and count 3 give 18.0.
		pInfo.setAmount((float) payInfo.getPrice() * payInfo.getCount());
		pInfo.setTransactionNumCP(payInfo.getTradeId());
		
		try {
			UCGameSDK.defaultSDK().pay(ComponentManager.getMainActivity(), pInfo, new UCCallbackListener<OrderInfo>() {
				
				@Override
				public void callback(int statuscode, OrderInfo orderInfo) {
					// Status -10 only shows a toast; status 0 with an order reports success, with
					// the SDK order id as outerTid.
					if (statuscode == -10) {
						ComponentManager.showToastMessage("没有初始化SDK");
					} else if (statuscode == 0) {
						if (orderInfo != null) {
							appCallBack.callback(true, "", orderInfo.getOrderId());
						}
					}
				}
			});
		}
		catch(UCCallbackListenerNullException ex){
			
		}
	}

}
