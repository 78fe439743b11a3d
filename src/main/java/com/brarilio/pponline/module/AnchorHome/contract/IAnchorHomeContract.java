/*
 * Defines the view, model and presenter roles for the anchor home screen. The Model issues each
 * network request as a Flowable of ResultData. Each request takes a LifecycleTransformer of the
 * same type as its result, which View.bindToLifecycle can supply, so a stream can be bound to the
 * view's lifecycle. The Presenter, typed over this Model and View through BasePresenter, exposes
 * one perform method per load or user action. The View receives results through its refresh
 * callbacks.
 */
package com.brarilio.pponline.module.AnchorHome.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.bean.AnchorDynamicItem;
import com.brarilio.pponline.module.bean.AnchorEvaluates;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.BuyDynamicResult;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IAnchorHomeContract {
    interface View extends BaseView {
        /**
         * Each refresh callback receives one decoded payload; refreshFocus takes none, matching
         * requestFocus, whose ResultData has no data type.
         */
        void refreshUi(AnchorHomeData.HostBean hostBean);

        void refreshInfo(AnchorInfo.HostInfoBean infoBean);

        void refreshFocus();

        void refreshEvaluates(List<AnchorEvaluates.EvaluatesBean> data);

        void refreshDynamic(List<CommunityItem.DynamicsBean> data);

        void refreshGifts(ImGift data);

        void refreshBlockStatus(BlockStatus data);

        void refreshBuyResult(CommunityItem.DynamicsBean data);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        /**
         * Each request's transformer parameter carries the same ResultData type as the returned
         * Flowable, so it can be composed onto that stream.
         */
        Flowable<ResultData<AnchorHomeData>> requestAnchorHome(LifecycleTransformer<ResultData<AnchorHomeData>> transformer, int userId);

        Flowable<ResultData<AnchorInfo>> requestAnchorInfo(LifecycleTransformer<ResultData<AnchorInfo>> transformer, int userId);

        Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> transformer, int id);

        /**
         * Evaluations are paged: pageNumber and size select the slice to fetch.
         */
        Flowable<ResultData<AnchorEvaluates>> requestAnchorEvaluates(LifecycleTransformer<ResultData<AnchorEvaluates>> transformer,
                                                                     int id, int pageNumber, int size);

        Flowable<ResultData<AnchorDynamicItem>> requestAnchorDynamic(LifecycleTransformer<ResultData<AnchorDynamicItem>> transformer,
                                                                     int id);

        Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> transformer);

        /**
         * like is passed as an int flag, as are isAdd in requestToBlock and type in
         * requestGiveGift.
         */
        Flowable<ResultData> requestDynamicLike(LifecycleTransformer<ResultData> transformer, int id, int like);

        Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> transformer, int id);

        Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> transformer, int id);

        Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> transformer, int id, int isAdd);

        Flowable<ResultData<BuyDynamicResult>> requestBuyDynamic(LifecycleTransformer<ResultData<BuyDynamicResult>> transformer, int dynamicId);

        Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> transformer, int id, int gift_id, int num, int type);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performAnchorHomeData(int id);

        public abstract void performAnchorInfo(int id);

        public abstract void performAddFocus(int id);

        public abstract void performAnchorEvaluates(int id, int pageNumber, int size);

        public abstract void performAnchorDynamic(int id);

        public abstract void performGifts();

        /**
         * Takes the adapter and row position along with the item, so the implementation has the
         * row that a like result belongs to.
         */
        public abstract void performLike(CommunityItem.DynamicsBean item, AnchorDynamicAdapter adapter, int position);

        public abstract void performPrivStartAV(int id);

        public abstract void performBlockStatus(int id);

        public abstract void performToBlock(int id, int isAdd);

        /**
         * Receives the whole dynamic item; requestBuyDynamic takes an int dynamicId, and
         * refreshBuyResult hands a DynamicsBean back to the view.
         */
        public abstract void performCommunityBuyDynamic(CommunityItem.DynamicsBean item);

        /**
         * Takes only id and num, whereas requestGiveGift also takes gift_id and type.
         */
        public abstract void performGiveGift(int id, int num);
    }
}
