/*
 * Declares the IIdCardContract model with no request methods.
 */
package com.brarilio.pponline.module.mine.info.model;

import com.brarilio.pponline.module.mine.info.contract.IIdCardContract;

public class IdCardModel implements IIdCardContract.Model {
}
