/*
 * Empty presenter for the mine-dynamic contract; it adds no behaviour.
 */
package com.brarilio.pponline.module.mine.dynamic.presenter;

import com.brarilio.pponline.module.mine.dynamic.contract.IMineDynamicContract;

public class MineDynamicPresenter extends IMineDynamicContract.Presenter {
}
