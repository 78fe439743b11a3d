/*
 * Empty presenter for the message contract; it adds no behaviour.
 */
package com.brarilio.pponline.module.msg.presenter;

import com.brarilio.pponline.module.msg.contract.IMsgContract;

public class MsgPresenter extends IMsgContract.Presenter {

}
