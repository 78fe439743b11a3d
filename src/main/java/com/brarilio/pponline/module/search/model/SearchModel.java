/*
 * Requests one page of user search results from the API, authenticated with the logged-in user's
 * token.
 */
package com.brarilio.pponline.module.search.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.SearchResult;
import com.brarilio.pponline.module.search.contract.ISearchContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class SearchModel implements ISearchContract.Model {

    @Override
    public Flowable<ResultData<SearchResult>> requestSearch(LifecycleTransformer<ResultData<SearchResult>> lifecycle, int pageNum,String key) {
        // Page size is fixed at 20, and the request runs on the io scheduler. The token is read
        // immediately, so a logged-in user must exist when this is called.
        return RetrofitHelper.getApi().apiSearch(DataCenter.getInstance().getLoginResultBean().user.token,pageNum,20,key).subscribeOn(Schedulers.io()).compose(lifecycle);
    }
}
