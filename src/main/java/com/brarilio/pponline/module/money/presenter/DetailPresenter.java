/*
 * Loads paged history lists for one detail screen and picks that screen's title. All five perform
 * methods follow one flow. Each shows the loader and requests the given page from the model, tied
 * to the view lifecycle. It then moves to the main thread, hides the loader and branches on the
 * response code. Each subscription is added to mRxManage, so it is held with the presenter's
 * others. The methods differ only in which model request they call and which list field of the
 * response they pass to setDatas.
 */
package com.brarilio.pponline.module.money.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.money.contract.IDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DetailPresenter extends IDetailContract.Presenter
{
	/**
	 * Consume log: on code 0 the page's consumeLog list goes to setDatas. The page number is
	 * passed to the model unchanged, so any paging rule lives there.
	 */
	@Override
	public void performConsumeLog(int page)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestConsumeLog(mView.bindToLifecycle(), page)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.setDatas(data.getData().consumeLog);
					}
					else if (data.getCode() == 2)
					{
						// Code 2 ends the session. The server message is shown first, and then
						// DataCenter logs out with the presenter's context.
						mView.showLoading(false);
						mView.showErrorTip(data.getMsg());
						DataCenter.getInstance().logout(mContext);
					}
					else
					{
						mView.showErrorTip(data.getMsg());
					}
				}, error -> {
					// Errors in the stream never reach the code branches. They get a fixed
					// request-failed tip and a printed stack trace.
					mView.showLoading(false);
					mView.showErrorTip("请求失败");
					error.printStackTrace();
				})
		);
	}

	/**
	 * Same flow as the consume log, but it reads rechargeLog from the response.
	 */
	@Override
	public void performRechargeLog(int page)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestRechargeLog(mView.bindToLifecycle(), page)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.setDatas(data.getData().rechargeLog);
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

	/**
	 * Same flow, but it reads withdrawLogs.
	 */
	@Override
	public void performWithdrawLog(int page)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestWithdrawLog(mView.bindToLifecycle(), page)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.setDatas(data.getData().withdrawLogs);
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

	/**
	 * Same flow, but it reads exchangeLogs.
	 */
	@Override
	public void performExchangeLog(int page)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestExchangeLog(mView.bindToLifecycle(), page)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.setDatas(data.getData().exchangeLogs);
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

	/**
	 * Same flow, but it reads creditLogs.
	 */
	@Override
	public void performCreditLog(int page)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestCreditLog(mView.bindToLifecycle(), page)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					if (data.getCode() == 0)
					{
						mView.setDatas(data.getData().creditLogs);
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

	/**
	 * Maps the screen's type code to a fixed title: 145 to 149 each have their own text. Any other
	 * value, including 0, falls back to the generic detail title.
	 */
	@Override
	public String getTitle(int type)
	{
		switch (type)
		{
			case 145:
				return "提现明细";
			case 146:
				return "充值明细";
			case 147:
				return "消费明细";
			case 148:
				return "积分兑换明细";
			case 149:
				return "积分明细";
			default:
				return "详情";
		}
	}
}
