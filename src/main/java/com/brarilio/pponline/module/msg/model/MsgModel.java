/*
 * Empty model for the message contract; it declares no requests.
 */
package com.brarilio.pponline.module.msg.model;

import com.brarilio.pponline.module.msg.contract.IMsgContract;

public class MsgModel implements IMsgContract.Model {

}
