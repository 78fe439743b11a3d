package com.brarilio.pponline.module.leaderboard.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserCoinConsumeTop;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

/**
 * MVP contract for the leaderboard: the model loads a board for a period (type 0 day, 1 week,
 * 2 month) and a way (1 charm, 2 chat, 3 diligence, 0 rich), and one user's brief home.
 */
public interface ILeaderboardContract {
    interface Model extends BaseModel {
        Flowable<ResultData<UserCoinConsumeTop>> requestCoinConsumeTop(LifecycleTransformer<ResultData<UserCoinConsumeTop>> lifecycle, int type, int way);

        Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> lifecycle, int userId);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshCoinTop(List<UserCoinConsumeTop.TopsBean> tops);

        void refreshUserData(DynamicDialogData.UserBean user);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performCoinConsumeTop(int type, int way);

        public abstract void performUserHome(int userId);
    }
}
