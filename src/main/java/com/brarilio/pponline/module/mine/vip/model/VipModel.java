/*
 * Empty model for the VIP screen that adds nothing to its contract.
 */
package com.brarilio.pponline.module.mine.vip.model;

import com.brarilio.pponline.module.mine.vip.contract.IVipContract;

public class VipModel implements IVipContract.Model {

}
