/*
 * Loads the wallet and its recharge packages, and runs a recharge through one of two payment SDKs.
 * performAffirmRecharge first asks the server for an order. For type 1 it pays through PayTask in
 * the map step. For type 0 it builds a WeChat PayReq on the main thread. Both paths end by showing
 * the result message. A confirmed PayTask payment calls performMyWallet again so the wallet
 * reloads.
 */
package com.brarilio.pponline.module.money.presenter;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AffirmRecharge;
import com.brarilio.pponline.module.bean.PayResult;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.money.contract.IWalletContract;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class WalletPresenter extends IWalletContract.Presenter
{
	@Override
	public void performMyWallet()
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestMyWallet(mView.bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.refreshWallet(data.getData());
					}
					else if (data.getCode() == 2)
					{
						mView.showLoading(false);
						mView.showErrorTip(data.getMsg());
						DataCenter.getInstance().logout(mContext);
					}
					else
					{
						mView.showErrorTip(data.getMsg());
					}
				}, error -> {
					mView.showLoading(false);
					mView.showErrorTip("请求失败");
					error.printStackTrace();
				})
		);
	}

	@Override
	public void performRechargePackages()
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestRechargePackages(mView.bindToLifecycle())
				.map(data -> {
					// Reorders only a successful list of at least three packages. The first
					// package with hot equal to 1 is removed and reinserted at index 2. For
					// example, [A, B, C hot, D] keeps its order, while [H hot, A, B] becomes [A,
					// B, H]. The size check keeps index 2 valid after the removal, and the
					// server's list is changed in place.
					if (data.getCode() == 0 && data.getData().recharges != null && data.getData().recharges.size() >= 3)
					{
						// Move the first "hot" package to the third position
						RechargePackage.RechargesBean bean = null;
						int size = data.getData().recharges.size();
						for (int i = 0; i < size; i++)
						{
							if (data.getData().recharges.get(i).hot == 1)
							{
								bean = data.getData().recharges.get(i);
								data.getData().recharges.remove(i);
								break;
							}
						}
						if (bean != null)
						{
							data.getData().recharges.add(2, bean);
						}
						return data;
					}
					else
					{
						return data;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.setRechargePackageDatas(data.getData().recharges);
					}
					else if (data.getCode() == 2)
					{
						mView.showLoading(false);
						mView.showErrorTip(data.getMsg());
						DataCenter.getInstance().logout(mContext);
					}
					else
					{
						mView.showErrorTip(data.getMsg());
					}
				}, error -> {
					mView.showLoading(false);
					mView.showErrorTip("请求失败");
					error.printStackTrace();
				})
		);
	}

	@Override
	public void performAffirmRecharge(int type, int id)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestAffirmRecharge(mView.bindToLifecycle(), type, id)
				.map(data -> {
					// Only type 1 pays here. payV2 returns its result map once the payment flow
					// ends, and it runs before observeOn. mContext must be a WalletActivity, or
					// the cast throws and the error callback runs.
					if (data.getCode() == 0 && type == 1)
					{
						mView.showLoading(false);
						Map<String, String> map = new PayTask((WalletActivity)mContext).payV2(data.getData().order.toString(), true);
						PayResult result = new PayResult(map);
						result.getResult();
						String resultStatus = result.getResultStatus();
						// Only resultStatus 9000 counts as paid. The message is overwritten either
						// way, so the subscriber shows the payment outcome instead of the server
						// text.
						if (TextUtils.equals(resultStatus, "9000"))
						{
							data.setMsg("支付成功");
							performMyWallet();
						}
						else
						{
							data.setMsg("支付失败");
						}
						return data;
					}
					else
					{
						return data;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					// Type 0 parses the text of the order object with the shared Gson into an
					// OrderBean. It then sends a PayReq using the fixed package value Sign=WXPay.
					if (type == 0 && data.getCode() == 0)
					{
						Object order = data.getData().order;
						AffirmRecharge.OrderBean orderBean = DataCenter.getInstance().getGson().fromJson(order.toString(), AffirmRecharge.OrderBean.class);
						PayReq req = new PayReq();
						req.appId = orderBean.appid;
						req.partnerId = orderBean.partnerid;
						req.prepayId = orderBean.prepayid;
						req.nonceStr = orderBean.noncestr;
						req.timeStamp = orderBean.timestamp;
						req.packageValue = "Sign=WXPay";
						req.sign = orderBean.sign;
						IWXAPI api = WXAPIFactory.createWXAPI(mContext, orderBean.appid, false);
						api.sendReq(req);
					}
					// Every response shows its message, including success. Only after that does
					// code 2 log out.
					mView.showLoading(false);
					mView.showErrorTip(data.getMsg());
					if (data.getCode() == 2)
					{
						DataCenter.getInstance().logout(mContext);
					}
				}, error -> {
					mView.showLoading(false);
					mView.showErrorTip("请求失败");
					error.printStackTrace();
				})
		);
	}
}
