/*
 * Binds a payment account for the user: the type, account and name go to the model, and a success
 * response caches the same name and account in DataCenter before the view is told to refresh.
 */
package com.brarilio.pponline.module.money.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.WalletBean;
import com.brarilio.pponline.module.money.contract.IBindingContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindingPresenter extends IBindingContract.Presenter
{
	@Override
	public void performBindPayWay(int type, String account, String name)
	{
		mView.showLoading(true);
		mRxManage.add(mModel.requestBindPayWay(mView.bindToLifecycle(), account, type, name)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.showLoading(false);
					// Code 0 is success and code 2 ends the session through DataCenter.logout. Any
					// other code only shows the server message.
					if (data.getCode() == 0)
					{
						WalletBean.AliPayBean aliPayBean = new WalletBean.AliPayBean();
						aliPayBean.name = name;
						aliPayBean.no = account;
						DataCenter.getInstance().setAliPay(aliPayBean);
						mView.showErrorTip(data.getMsg() + ",3秒后退出");
						mView.refreshBindResult();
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
}
