/*
 * Presenter for the IInputContract; it adds nothing to the contract's base presenter.
 */
package com.brarilio.pponline.module.mine.info.presenter;

import com.brarilio.pponline.module.mine.info.contract.IInputContract;

public class InputPresenter extends IInputContract.Presenter{
}
