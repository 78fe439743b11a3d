/*
 * Adds no members, so all behaviour comes from IReviewingContract.Presenter.
 */
package com.brarilio.pponline.module.mine.info.presenter;

import com.brarilio.pponline.module.mine.info.contract.IReviewingContract;

public class ReviewingPresenter extends IReviewingContract.Presenter{
}
