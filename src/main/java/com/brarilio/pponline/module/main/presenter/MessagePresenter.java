package com.brarilio.pponline.module.main.presenter;

import com.brarilio.pponline.module.main.contract.IMessageContract;

/**
 * The message tab switches between its two lists by itself; its presenter has nothing to ask.
 */
public class MessagePresenter extends IMessageContract.Presenter {
}
