/*
 * Empty model for the gift contract, with no members of its own.
 */
package com.brarilio.pponline.module.label.model;

import com.brarilio.pponline.module.label.contract.IGiftContract;

public class GiftModel implements IGiftContract.Model {

}
