/*
 * Drives a screen that lists exchange and withdraw packages and submits either action. Both
 * package requests convert their server beans into RechargePackage.RechargesBean in a map step
 * before observeOn, so refreshPackages always receives one list type. Every request shows the
 * loader first and hides it in both callbacks. Code 0 counts as success, code 2 logs out through
 * DataCenter, and any other code shows the server message.
 */
package com.brarilio.pponline.module.money.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ExchangePackage;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WithdrawPackage;
import com.brarilio.pponline.module.money.contract.IExchangeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ExchangePresenter extends IExchangeContract.Presenter
{
	@Override
	public void performExchangePackages()
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestExchangePackages(mView.bindToLifecycle())
				.map(data -> {
					// The new result copies the code and message. Its data stays unset unless the
					// conversion below runs, so failure responses still reach the code branches in
					// the subscriber.
					ResultData<List<RechargePackage.RechargesBean>> newData = new ResultData<>();
					newData.setCode(data.getCode());
					newData.setMsg(data.getMsg());
					// Returns early on a non-zero code or missing data, so the loop never reads
					// exchanges from an empty body.
					if (data.getCode() != 0 || data.getData() == null)
					{
						return newData;
					}
					List<RechargePackage.RechargesBean> newPackages = new ArrayList<>(data.getData().exchanges.size());
					// getFreeCoin is called once per successful response, before the packages are
					// built, and it runs ahead of observeOn.
					mView.getFreeCoin();
					for (ExchangePackage.ExchangesBean bean : data.getData().exchanges)
					{
						RechargePackage.RechargesBean newPackage = new RechargePackage.RechargesBean();
						// Exchange mapping: coin stays coin and credit becomes amount. For
						// example, a bean with credit 100 and coin 10 becomes a package with coin
						// 10 and amount 100.
						newPackage.id = bean.id;
						newPackage.coin = bean.coin;
						newPackage.amount = bean.credit;
						newPackages.add(newPackage);
					}
					newData.setData(newPackages);
					return newData;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.refreshPackages(data.getData());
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
				})
		);
	}

	@Override
	public void performWithdrawPackages()
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestWithdrawPackages(mView.bindToLifecycle())
				.map(data -> {
					ResultData<List<RechargePackage.RechargesBean>> newData = new ResultData<>();
					newData.setCode(data.getCode());
					newData.setMsg(data.getMsg());
					if (data.getCode() == 0)
					{
						// Only code 0 builds a list, and that list is pre-sized to the number of
						// withdraws from the server.
						List<RechargePackage.RechargesBean> newPackages = new ArrayList<>(data.getData().withdraws.size());
						mView.getFreeCoin();
						for (WithdrawPackage.WithdrawsBean bean : data.getData().withdraws)
						{
							RechargePackage.RechargesBean newPackage = new RechargePackage.RechargesBean();
							// Withdraw mapping shifts the fields: credit becomes coin and amount
							// stays amount. A bean with credit 500 and amount 5 therefore appears
							// as coin 500, amount 5.
							newPackage.id = bean.id;
							newPackage.coin = bean.credit;
							newPackage.amount = bean.amount;
							newPackages.add(newPackage);
						}
						newData.setData(newPackages);
					}
					return newData;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.refreshPackages(data.getData());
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
				})
		);
	}

	/**
	 * Submits one exchange by package id. Success only asks the view to refresh, with no tip.
	 */
	@Override
	public void performExchange(int id)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestExchange(mView.bindToLifecycle(), id)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.refreshExchange();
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
				})
		);
	}

	/**
	 * Submits a withdraw of package id to the bound account bindId. Success shows a fixed tip and
	 * then asks the view to refresh.
	 */
	@Override
	public void performWithdraw(int id, int bindId)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestWithdraw(mView.bindToLifecycle(), id, bindId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.showErrorTip("提现成功");
						mView.refreshWithdraw();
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
				})
		);
	}
}
