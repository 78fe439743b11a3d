/*
 * Defines the model-view-presenter contract for chat. The View receives history, send-status and
 * gift updates. The Model issues the gift-list, sensitive-word and give-gift requests as
 * Flowables. The Presenter is the abstract base whose perform methods link the two. The View also
 * supplies a LifecycleTransformer, which the Presenter passes into each Model call so that each
 * stream is tied to the view's lifecycle.
 */
package com.brarilio.pponline.module.chat.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ChatItem;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.VerifySensitiveWord;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IChatContract {
    interface View extends BaseView {
        // 刷新历史记录
        void refreshHistory(List<ChatItem> data);

        // 刷新发送状态
        void refreshSend(int status, String content);

        // 刷新礼物列表
        void refreshGifts(ImGift data);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        //获取礼物
        Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> transformer);

        //上传(敏感词)
        Flowable<ResultData<VerifySensitiveWord>> requestVerifySensitiveWord(LifecycleTransformer<ResultData<VerifySensitiveWord>> transformer,
                                                                             String content);

        //赠送礼物
        Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> transformer,
                                             int guild_gift_id, int num, int other_id, int sayHi);
    }

    /**
     * performGiveGift takes fewer arguments than the Model's requestGiveGift, so a subclass must
     * supply the gift count and the sayHi value itself.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        // 获取礼物列表
        public abstract void performGifts();

        //上传(敏感词)
        public abstract void performVerifySensitiveWord(String content);

        //赠送礼物
        public abstract void performGiveGift(int guild_gift_id, int other_id);
    }
}
