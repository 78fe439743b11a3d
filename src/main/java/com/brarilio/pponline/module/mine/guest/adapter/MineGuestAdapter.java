/*
 * Binds a list of profile-visit records to recycler rows through MultiItemRecycleViewAdapter. The
 * MultiItemTypeSupport passed to the base class reports one view type for every item and maps it
 * to one row layout. For each row, convert dispatches on the holder's layout id to
 * setItemValuesNormal, which fills the portrait, name, VIP badge, visit time, online status pill
 * and gender icon from the record. Tapping the portrait asks the server for that user's home data,
 * then either opens the anchor home screen or shows a profile dialog, depending on whether the
 * returned user is a host.
 */
package com.brarilio.pponline.module.mine.guest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.UserAccessLog;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.ToastUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineGuestAdapter extends MultiItemRecycleViewAdapter<UserAccessLog.AccessLogsBean> {

    /**
     * The sole view type, returned for every item; getLayoutId pairs it with the normal row
     * layout.
     */
    private static final int ITEM_NORMAL = 0x73;

    public MineGuestAdapter(Context context, List<UserAccessLog.AccessLogsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<UserAccessLog.AccessLogsBean>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ITEM_NORMAL:
                        return R.layout.item_mine_guest_normal;
                    default:
                        // Any other type has no layout; since only ITEM_NORMAL is ever returned,
                        // this branch is not reached by the types supplied here.
                        return 0;
                }
            }

            @Override
            public int getItemViewType(int position, UserAccessLog.AccessLogsBean invitationComment) {
                // Every record uses the same row, whatever its position or content.
                return ITEM_NORMAL;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, UserAccessLog.AccessLogsBean item) {
        // Dispatches on the layout id the holder was inflated with, so a row with any other layout
        // is left unfilled.
        switch (helper.getLayoutId()) {
            case R.layout.item_mine_guest_normal:
                setItemValuesNormal(helper, item, getPosition(helper));
                break;
        }
    }

    /**
     * The Disposable of the subscription made at click time is not stored, which is why the
     * CheckResult lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    private void setItemValuesNormal(ViewHolderHelper helper, UserAccessLog.AccessLogsBean item, int position) {
        // The portrait URL is the login result's domain with the record's icon path appended, so
        // domain D and icon path P load D followed directly by P.
        helper.setImageRoundUrl(R.id.item_mine_guest_normal_iv_portrait, DataCenter.getInstance().getLoginResultBean().domain + item.icon);
        // The request runs on an IO thread and its result is handled on the main thread, where it
        // may open an activity or dialog using the adapter's context.
        helper.setOnClickListener(R.id.item_mine_guest_normal_iv_portrait, v -> RetrofitHelper.getApi()
                .apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userResultBeanResultData -> {
                    // Success needs both code 0 and a non-null payload; any other response shows
                    // the server's message instead.
                    if (userResultBeanResultData.getCode() == 0 && userResultBeanResultData.getData() != null) {
                        // Hosts open their home screen by the visited record's id; other users get
                        // a profile dialog built from the returned user.
                        if (userResultBeanResultData.getData().user.isHost()) {
                            AnchorHomeActivity.startAction(mContext, item.id);
                        } else {
                            new ShowDataDialog(mContext, userResultBeanResultData.getData().user).show();
                        }
                    } else {
                        ToastUitl.showShort(userResultBeanResultData.getMsg());
                    }
                }, throwable -> {
                    // On a network or parsing failure, a generic failure toast is shown and the
                    // stack trace is printed.
                    ToastUitl.showShort("请求失败");
                    throwable.printStackTrace();
                }));
        // An empty or null name falls back to a fixed placeholder text.
        helper.setText(R.id.item_mine_guest_normal_tv_name, TextUtils.isEmpty(item.name) ? "Vincent" : item.name);
        helper.setText(R.id.item_mine_guest_normal_tv_desc, item.createTime);
        TextView name = helper.getView(R.id.item_mine_guest_normal_tv_name);
        // A positive identity selects a right-hand badge from VIP_ICON at index identity / 10, so
        // identity 25 uses index 2. Zero or negative clears the badge, so a recycled row does not
        // keep the previous one.
        if (item.identity > 0) {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(Constants.IntArray.VIP_ICON[item.identity / 10]), null);
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // A fresh background is built per row; its colour and the label set below both come from
        // ONLINE_STATUS arrays at index item.online, so the two arrays must stay aligned and
        // online must be a valid index into both.
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(mContext.getColor(Constants.IntArray.ONLINE_STATUS[item.online]));//设置背景
        drawable.setCornerRadius(90f);
        helper.setBackgroundDrawable(R.id.item_mine_guest_normal_tv_status, drawable);
        helper.setText(R.id.item_mine_guest_normal_tv_status, Constants.StringArray.ONLINE_STATUS[item.online]);

        // Gender -1 hides the icon, and 0 and 1 show the girl and boy icons; any other value
        // leaves the icon as this recycled row last had it.
        if (item.gender == -1) {
            helper.getView(R.id.iv_gender).setVisibility(View.GONE);
        } else if (item.gender == 0) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
        } else if (item.gender == 1) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
        }
    }
}
