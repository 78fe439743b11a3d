/*
 * Implements the chat Model by calling the Retrofit API, sending the logged-in user's token from
 * DataCenter with each request. Every request is subscribed on the io scheduler and then composed
 * with the caller's lifecycle transformer, so network work stays off the main thread and the
 * stream ends with the bound lifecycle. Choosing the thread results are observed on is left to the
 * caller.
 */
package com.brarilio.pponline.module.chat.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.VerifySensitiveWord;
import com.brarilio.pponline.module.chat.contract.IChatContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

@Deprecated
public class ChatModel implements IChatContract.Model {
    @Override
    public Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> transformer) {
        // The token is read when this method is called, not when the returned Flowable is
        // subscribed.
        return RetrofitHelper.getApi().apiImGifts(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<VerifySensitiveWord>> requestVerifySensitiveWord(LifecycleTransformer<ResultData<VerifySensitiveWord>> transformer,
                                                                                String content) {
        return RetrofitHelper.getApi().apiVerifySensitiveWord(DataCenter.getInstance().getLoginResultBean().user.token,
                content)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> transformer,
                                                int guild_gift_id, int num, int other_id, int sayHi) {
        return RetrofitHelper.getApi().apiGiveGift(DataCenter.getInstance().getLoginResultBean().user.token,
                guild_gift_id, num, other_id, sayHi)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
