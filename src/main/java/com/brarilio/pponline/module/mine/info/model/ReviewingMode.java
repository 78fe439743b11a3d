/*
 * Declares the IReviewingContract model with no request methods.
 */
package com.brarilio.pponline.module.mine.info.model;

import com.brarilio.pponline.module.mine.info.contract.IReviewingContract;

public class ReviewingMode implements IReviewingContract.Model {
}
