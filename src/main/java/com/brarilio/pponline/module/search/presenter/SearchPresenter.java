/*
 * Runs a search through the model, shows a loading state while it is pending, and routes the
 * response by its code. Successful results go to the view, code 2 logs the user out, and other
 * codes or failures show an error tip.
 */
package com.brarilio.pponline.module.search.presenter;

import android.text.TextUtils;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.SearchResult;
import com.brarilio.pponline.module.search.adapter.SearchAdapter;
import com.brarilio.pponline.module.search.contract.ISearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchPresenter extends ISearchContract.Presenter{
    @Override
    public void performSearch(int pageNum,String key) {
        // Every outcome below, whether success, error code or failure, turns loading off again.
        mView.showLoading(true);
        mRxManage.add(mModel.requestSearch(mView.bindToLifecycle(),pageNum,key).observeOn(AndroidSchedulers.mainThread()).subscribe(data->{
            mView.showLoading(false);
            // Code 0 means success; code 2 logs out before showing the server's message.
            if(data.getCode() == 0){
                // Only the first page of an empty-key search gets a header row, which is inserted
                // at index 0 into the returned list; this needs that list to be non-null and
                // mutable.
                if(pageNum == 1 && TextUtils.isEmpty(key)){
                    List<SearchResult.UsersBean> usersBeans = data.getData().users;
                    SearchResult.UsersBean users = new SearchResult.UsersBean();
                    users.itemType = SearchAdapter.ITEM_HEADER;
                    usersBeans.add(0,users);
                    mView.refreshSearch(usersBeans, key);
                }else{
                    mView.refreshSearch(data.getData().users, key);
                }

            }else if(data.getCode() == 2){
                DataCenter.getInstance().logout(mContext);
                mView.showErrorTip(data.getMsg());
            }else{
                mView.showErrorTip(data.getMsg());
            }
        },e->{
            mView.showLoading(false);
            mView.showErrorTip("请求失败");
            e.printStackTrace();
        }));
    }
}
