/*
 * Declares the same view, model and presenter split for the user home screen, a reduced form of
 * the anchor home contract without evaluations, gift listing or gift sending. Model requests
 * return Flowables of ResultData and take a LifecycleTransformer of the matching type, which
 * View.bindToLifecycle can supply. Presenter perform methods start each load or action, and the
 * View's refresh callbacks receive the results.
 */
package com.brarilio.pponline.module.AnchorHome.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.bean.AnchorDynamicItem;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.BuyDynamicResult;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IUserHomeContract {
    interface View extends BaseView {
        void refreshUi(AnchorHomeData.HostBean hostBean);

        void refreshInfo(AnchorInfo.HostInfoBean infoBean);

        /**
         * Takes no data, matching requestFocus, whose ResultData carries no payload type.
         */
        void refreshFocus();

        void refreshDynamic(List<CommunityItem.DynamicsBean> data);

        void refreshBlockStatus(BlockStatus data);

        void refreshBuyResult(CommunityItem.DynamicsBean data);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    /**
     * These request signatures are identical to the ones in the anchor contract's Model, so one
     * class could implement both interfaces.
     */
    interface Model extends BaseModel {
        Flowable<ResultData<AnchorHomeData>> requestAnchorHome(LifecycleTransformer<ResultData<AnchorHomeData>> transformer, int userId);

        Flowable<ResultData<AnchorInfo>> requestAnchorInfo(LifecycleTransformer<ResultData<AnchorInfo>> transformer, int userId);

        Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> transformer, int id);

        Flowable<ResultData<AnchorDynamicItem>> requestAnchorDynamic(LifecycleTransformer<ResultData<AnchorDynamicItem>> transformer,
                                                                     int id);

        Flowable<ResultData> requestDynamicLike(LifecycleTransformer<ResultData> transformer, int id, int like);

        Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> transformer, int id);

        Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> transformer, int id);

        /**
         * isAdd is an int flag here as well, not a boolean.
         */
        Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> transformer, int id, int isAdd);

        Flowable<ResultData<BuyDynamicResult>> requestBuyDynamic(LifecycleTransformer<ResultData<BuyDynamicResult>> transformer, int dynamicId);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Presenter methods use user names, while the Model requests keep anchor names such as
         * requestAnchorHome.
         */
        public abstract void performUserHomeData(int id);

        public abstract void performUserInfo(int id);

        public abstract void performAddFocus(int id);

        public abstract void performUserDynamic(int id);

        /**
         * Like handling takes AnchorDynamicAdapter, the same adapter type as the anchor
         * presenter's performLike.
         */
        public abstract void performLike(CommunityItem.DynamicsBean item, AnchorDynamicAdapter adapter, int position);

        public abstract void performPrivStartAV(int id);

        public abstract void performBlockStatus(int id);

        public abstract void performToBlock(int id, int isAdd);

        public abstract void performCommunityBuyDynamic(CommunityItem.DynamicsBean item);
    }
}
