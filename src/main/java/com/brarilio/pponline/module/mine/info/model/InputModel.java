/*
 * Declares the IInputContract model with no request methods.
 */
package com.brarilio.pponline.module.mine.info.model;

import com.brarilio.pponline.module.mine.info.contract.IInputContract;

public class InputModel implements IInputContract.Model {
}
