/*
 * Builds the message list from two sources: the newest official message from the presenter
 * (refreshOfficeMsg) and the IM recent contacts (refreshrecentContacts). Each source updates its
 * own field, mOfficeItem or mContactItems. showItems merges them into the adapter with the
 * official row first, so either answer can arrive without erasing the other. load asks for both,
 * and pull-to-refresh, the IM recent-contact observer and the clear event all call back into the
 * presenter. The observer that initView registers must be removed in onDestroyView.
 */
package com.brarilio.pponline.module.msg.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.FirstOfficeMsg;
import com.brarilio.pponline.module.bean.MsgItem;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.msg.adapter.NormalMsgAdapter;
import com.brarilio.pponline.module.msg.contract.INormalMsgContract;
import com.brarilio.pponline.module.msg.model.NormalMsgModel;
import com.brarilio.pponline.module.msg.presenter.NormalMsgPresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.recyclerview.SwipeRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM conversation list (tab 0 of the message tab and of MsgActivity): the newest official
 * message on top (opens the official list), the customer service ("100000"), then the recent
 * contacts with their last message. A row opens the chat, a long press the user's card. It
 * reloads when a recent contact changes, and EVENT_CLEAN_NORMAL_MSG_LIST clears it.
 */
public class NormalMsgFragment extends BaseFragment<NormalMsgPresenter, NormalMsgModel>
        implements INormalMsgContract.View, OnItemClickListener<MsgItem> {
    /**
     * The IM account treated as customer service; its row is always moved to the top of the
     * contacts and opens a chat with this account.
     */
    public static final String SERVICE_ACCOUNT = "100000";

    SwipeRecyclerView mRecyclerView;
    View mEmptyContainer;
    SwipeRefreshLayout mRefresh;
    CircleProgressView mCircleProgress;

    private NormalMsgAdapter mAdapter;
    /**
     * Null when there is no official message, and showItems then leaves that row out.
     */
    private MsgItem mOfficeItem;
    /**
     * Changed only on the main thread; refreshrecentContacts builds a separate list off that
     * thread and swaps it in there.
     */
    private final List<MsgItem> mContactItems = new ArrayList<>();
    /**
     * Any change to the recent contacts reloads the whole list instead of patching single rows.
     */
    private final Observer<List<RecentContact>> mRecentObserver = recents -> mPresenter.performLoadMessages();

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_normal_msg;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mRxManager.on("EVENT_CLEAN_NORMAL_MSG_LIST", o -> cleanRecentContacts());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new NormalMsgAdapter(getContext(), new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is off, so the list shows everything at once and refreshes only when pulled.
        mRecyclerView.setAutoLoadMore(false);
        mAdapter.setOnItemClickListener(this);
        mRefresh.setOnRefreshListener(this::load);
        // Registered with true here and removed with false in onDestroyView; both calls must pass
        // the same instance, which is why the observer is a field.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentObserver, true);
        // The first load and pull-to-refresh both fetch the conversations and the official
        // message.
        load();
    }

    private void load() {
        mPresenter.performLoadMessages();
        mPresenter.performNewestPushMessage();
    }

    /**
     * Drops every conversation and its unread count; the presenter then leaves the customer
     * service's tip in the empty list.
     */
    @SuppressLint("CheckResult")
    private void cleanRecentContacts() {
        // The IM calls block, so they run on the io thread, and the views are updated on the main
        // thread afterwards.
        mRxManager.add(Flowable.just(true)
                .subscribeOn(Schedulers.io())
                .map(b -> {
                    MsgService service = NIMClient.getService(MsgService.class);
                    // Each queried conversation is deleted in turn, then all unread counts are
                    // cleared so the unread total drops to 0.
                    for (RecentContact recent : service.queryRecentContactsBlock()) {
                        service.deleteRecentContact(recent);
                    }
                    service.clearAllUnreadCount();
                    return b;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // The local list is emptied at once instead of waiting for the reload.
                    mContactItems.clear();
                    showItems();
                    mPresenter.performLoadMessages();
                }, Throwable::printStackTrace));
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshrecentContacts(List<RecentContact> recentContacts) {
        // Called on the io thread.
        List<MsgItem> items = new ArrayList<>();
        // The order of recentContacts is kept, except that the service account moves to index 0;
        // for example, [A, 100000, B] becomes [100000, A, B].
        for (RecentContact recent : recentContacts) {
            MsgItem item = new MsgItem();
            item.userid = recent.getContactId();
            item.modify = recent.getTime();
            // The service row gets only its id, time and type, with no name, avatar or last
            // message.
            if (SERVICE_ACCOUNT.equals(item.userid)) {
                item.msgType = MsgItem.MSG_TYPE_KE_FU;
                items.add(0, item);
                continue;
            }
            UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(item.userid);
            item.name = UserInfoHelper.getUserTitleName(item.userid, SessionTypeEnum.P2P);
            // A missing user info or avatar becomes an empty string, so the portrait is never
            // null.
            item.portrait = info == null || TextUtils.isEmpty(info.getAvatar()) ? "" : info.getAvatar();
            item.lastMsg = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            items.add(item);
        }
        // The list is built off the main thread and handed over to it before mContactItems
        // changes.
        Flowable.just(items)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mContactItems.clear();
                    mContactItems.addAll(list);
                    showItems();
                }, Throwable::printStackTrace);
    }

    @Override
    public void refreshOfficeMsg(FirstOfficeMsg firstOfficeMsg) {
        // A response without a message removes the official row.
        if (firstOfficeMsg != null && firstOfficeMsg.message != null) {
            mOfficeItem = new MsgItem();
            // MSG_TYPE_MAX marks the official row, and onItemClick routes on it.
            mOfficeItem.msgType = MsgItem.MSG_TYPE_MAX;
            mOfficeItem.name = firstOfficeMsg.message.title;
            mOfficeItem.lastMsg = firstOfficeMsg.message.content;
            mOfficeItem.modify = firstOfficeMsg.message.createTime;
        } else {
            mOfficeItem = null;
        }
        showItems();
    }

    private void showItems() {
        // Callbacks can arrive after the view is gone, and a null mRefresh stops the rebuild in
        // that case.
        if (mRefresh == null) return;
        // The pull-to-refresh spinner stops whichever source answers.
        mRefresh.setRefreshing(false);
        mAdapter.clear();
        List<MsgItem> items = new ArrayList<>();
        if (mOfficeItem != null) items.add(mOfficeItem);
        items.addAll(mContactItems);
        mAdapter.addAll(items);
        // The empty view shows only when there is neither an official row nor a conversation.
        mEmptyContainer.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, MsgItem item, int position) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (item.msgType == MsgItem.MSG_TYPE_MAX) {
            // Instead of opening a screen here, this posts position 1 under
            // OfficialMsgFragment.EVENT_MSG_ACT_POSITION.
            RxBus.getInstance().post(OfficialMsgFragment.EVENT_MSG_ACT_POSITION, 1);
        } else if (item.msgType == MsgItem.MSG_TYPE_KE_FU) {
            NimUIKit.startPPP2PSession(getContext(), SERVICE_ACCOUNT);
        } else {
            NimUIKit.startPPP2PSession(getContext(), item.userid);
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, MsgItem item, int position) {
        // Only ordinary rows with a purely numeric id open a card; the official and service rows,
        // and an id such as "abc", return false.
        if (item.msgType != MsgItem.MSG_TYPE_NORMAL || !TextUtils.isDigitsOnly(item.userid)) return false;
        mPresenter.performUserHome(Integer.parseInt(item.userid));
        return true;
    }

    @Override
    public void refreshUserData(DynamicDialogData.UserBean user) {
        // Dropped when the user is null or the fragment is detached, because the dialog needs a
        // Context.
        if (user != null && getContext() != null) new ShowDataDialog(getContext(), user).show();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, matching the registration in initView.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentObserver, false);
        super.onDestroyView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    if (mCircleProgress == null) return;
                    if (show) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        if (msg == null || msg.length == 0 || TextUtils.isEmpty(msg[0])) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
