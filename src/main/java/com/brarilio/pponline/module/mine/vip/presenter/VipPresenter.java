/*
 * Empty presenter for the VIP screen that adds nothing to its contract.
 */
package com.brarilio.pponline.module.mine.vip.presenter;

import com.brarilio.pponline.module.mine.vip.contract.IVipContract;

public class VipPresenter extends IVipContract.Presenter {

}
