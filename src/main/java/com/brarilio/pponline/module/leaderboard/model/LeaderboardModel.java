/*
 * Builds the two requests of the leaderboard contract with the logged-in user's token read from
 * DataCenter at call time. Each call subscribes on the io scheduler, then applies the lifecycle
 * transformer the presenter passes in, so the request stops with the view. No observeOn is applied
 * here, so the caller chooses the thread that receives the result.
 */
package com.brarilio.pponline.module.leaderboard.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserCoinConsumeTop;
import com.brarilio.pponline.module.leaderboard.contract.ILeaderboardContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the boards (top/getUserTop) and a user's brief home (host/getUserHomeBrief) with the
 * logged-in user's token, on the io scheduler, cut off by the view's lifecycle.
 */
public class LeaderboardModel implements ILeaderboardContract.Model {

    @Override
    public Flowable<ResultData<UserCoinConsumeTop>> requestCoinConsumeTop(LifecycleTransformer<ResultData<UserCoinConsumeTop>> lifecycle, int type, int way) {
        // The token is read at each call, so DataCenter must already hold a login result; type and
        // way are passed through to the API as given.
        return RetrofitHelper.getApi().apiCoinConsumeTop(DataCenter.getInstance().getLoginResultBean().user.token, type, way)
                .subscribeOn(Schedulers.io()).compose(lifecycle);
    }

    @Override
    public Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> lifecycle, int userId) {
        return RetrofitHelper.getApi().apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io()).compose(lifecycle);
    }
}
