/*
 * Presenter for the IIdCardContract; it adds nothing to the contract's base presenter.
 */
package com.brarilio.pponline.module.mine.info.presenter;

import com.brarilio.pponline.module.mine.info.contract.IIdCardContract;

public class IdCardPresenter extends IIdCardContract.Presenter{
}
