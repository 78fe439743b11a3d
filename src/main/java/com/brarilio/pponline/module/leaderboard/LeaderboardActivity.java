/*
 * Shows a leaderboard with four board tabs and a day, week or month period selector. Each tab or
 * period change asks the presenter for the top list, passing the period and a board code looked up
 * from the tab position in mWays. refreshCoinTop puts the first three entries on the podium views
 * and the rest into the list adapter. The ids and host flags kept for the podium decide whether a
 * podium tap opens an anchor home page or requests a user profile, which comes back to
 * refreshUserData as a dialog. Profile requests can also arrive through the
 * EVENT_LEADBOARD_USER_HOME bus event.
 */
package com.brarilio.pponline.module.leaderboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.UserCoinConsumeTop;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.leaderboard.adapter.LeaderboardAdapter;
import com.brarilio.pponline.module.leaderboard.contract.ILeaderboardContract;
import com.brarilio.pponline.module.leaderboard.model.LeaderboardModel;
import com.brarilio.pponline.module.leaderboard.presenter.LeaderboardPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardActivity extends BaseActivity<LeaderboardPresenter, LeaderboardModel>
        implements ILeaderboardContract.View {

    @BindView(R.id.act_leaderboard_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_leaderboard_tv_day)
    TextView mTvDay;
    @BindView(R.id.act_leaderboard_tv_week)
    TextView mTvWeek;
    @BindView(R.id.act_leaderboard_tv_month)
    TextView mTvMonth;
    @BindView(R.id.act_leaderboard_rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.act_leaderboard_iv_first)
    ImageView mIvFirst;
    @BindView(R.id.act_leaderboard_tv_first_name)
    TextView mTvFirstName;
    @BindView(R.id.act_leaderboard_rl_middle)
    RelativeLayout mRlMiddle;
    @BindView(R.id.act_leaderboard_iv_second)
    ImageView mIvSecond;
    @BindView(R.id.act_leaderboard_tv_second_name)
    TextView mTvSecondName;
    @BindView(R.id.act_leaderboard_rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.act_leaderboard_iv_third)
    ImageView mIvThird;
    @BindView(R.id.act_leaderboard_tv_third_name)
    TextView mTvThirdName;
    @BindView(R.id.act_leaderboard_tl)
    TabLayout mTl;
    @BindView(R.id.act_leaderboard_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    /**
     * This is sent as the period to the presenter. changeSubType also uses it to pick which period
     * label gets the highlight background.
     */
    private int mSubType = 0;//0 日 1 周 2 月
    /**
     * This is used only as an index into mWays, so it must stay within the four tabs added in
     * initView.
     */
    private int mTlPosition = 0;//0-3


    /**
     * The bus payload for this event is cast to Integer in initPresenter, so senders must post an
     * Integer id.
     */
    public static final String EVENT_LEADBOARD_USER_HOME = "EVENT_LEADBOARD_USER_HOME";//个人资料
    /**
     * Holds the entries from the fourth place onward. The first three go to the podium views
     * instead.
     */
    private LeaderboardAdapter mAdapter;
    /**
     * Made visible only when there are more than three entries, together with the list.
     */
    @BindView(R.id.act_leader_board_card)
    CardView mCardView;



    @Override
    public int getLayoutId() {
        return R.layout.act_leaderboard;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model before any request or bus event can reach
        // it.
        mPresenter.setVM(this, mModel);
        //显示这个用户的userHome用户个人消息
        mRxManager.on(EVENT_LEADBOARD_USER_HOME   , anchorId -> {
            mPresenter.performUserHome((Integer) anchorId);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The tab order must match mWays: position 0 sends board code 1 and position 3 sends code
        // 0.
        mTl.addTab(mTl.newTab().setText("魅力榜"));
        mTl.addTab(mTl.newTab().setText("神聊榜"));
        mTl.addTab(mTl.newTab().setText("勤奋榜"));
        mTl.addTab(mTl.newTab().setText("神豪榜"));

        // The adapter starts empty and is filled only by refreshCoinTop.
        mAdapter = new LeaderboardAdapter(mContext, new ArrayList<>());

        // A staggered grid with one span lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(manager);
        mIrv.setAdapter(mAdapter);

        // The first load uses the day period (0) and the first tab, so it sends board code
        // mWays[0] = 1.
        mPresenter.performCoinConsumeTop(mSubType, mWays[mTlPosition]);

        mTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTlPosition = tab.getPosition();
                // refreshCoinTop only appends to the adapter, so clearing it here keeps the old
                // board's rows out of the new result.
                mAdapter.clear();
                mPresenter.performCoinConsumeTop(mSubType, mWays[mTlPosition]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @Override
    @SuppressLint("CheckResult")
    public void showLoading(boolean isShow) {
        // isClicking makes onViewClicked ignore taps while a request is loading.
        isClicking = isShow;
        // The spinner change is posted to the main thread, so showLoading can be called from a
        // background callback.
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(aBoolean -> {
                    if (isShow) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);

    }

    /**
     * Indexed by mTlPosition. For example, selecting the fourth tab (position 3) sends board code
     * 0.
     */
    int[] mWays = {1, 2, 3, 0};//1 魅力榜 2 神聊榜 3 勤奋榜 0 神豪榜


    /**
     * These are podium ids used by taps on the podium images. Each is 0 until a result fills it,
     * and changeSubType resets them to 0.
     */
    private int mFirstId = 0, mSecondId = 0, mThirdId = 0;//头像id
    /**
     * Each host flag chooses between opening the anchor home page and requesting a profile dialog
     * when that podium image is tapped.
     */
    private boolean mFirstHost = false, mSecondHost = false, mThirdHost = false;//是否是主播

    /**
     * 收益榜刷新
     *
     * @param tops tops
     */
    @Override
    public void refreshCoinTop(List<UserCoinConsumeTop.TopsBean> tops) {
        // An empty or null result hides the list and card. The podium slots become INVISIBLE
        // rather than GONE, so they keep their space in the layout.
        if(tops == null || tops.size() == 0){
            mIrv.setVisibility(View.GONE);
            mCardView.setVisibility(View.GONE);
            mRlLeft.setVisibility(View.INVISIBLE);
            mRlMiddle.setVisibility(View.INVISIBLE);
            mRlRight.setVisibility(View.INVISIBLE);
        }else if(tops.size() == 1){
            mIrv.setVisibility(View.GONE);
            mCardView.setVisibility(View.GONE);
            mRlLeft.setVisibility(View.INVISIBLE);
            mRlMiddle.setVisibility(View.VISIBLE);
            mRlRight.setVisibility(View.INVISIBLE);

            UserCoinConsumeTop.TopsBean top = tops.get(0);
            mFirstId = top.id;
            mFirstHost = top.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvFirst, DataCenter.getInstance().getLoginResultBean().domain + top.icon);
            mTvFirstName.setText(top.name);
            return;
        }else if(tops.size() == 2){
            mIrv.setVisibility(View.GONE);
            mCardView.setVisibility(View.GONE);
            mRlLeft.setVisibility(View.VISIBLE);
            mRlMiddle.setVisibility(View.VISIBLE);
            mRlRight.setVisibility(View.INVISIBLE);

            UserCoinConsumeTop.TopsBean top1 = tops.get(0);
            mFirstId = top1.id;
            mFirstHost = top1.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvFirst, DataCenter.getInstance().getLoginResultBean().domain + top1.icon);
            mTvFirstName.setText(top1.name);


            UserCoinConsumeTop.TopsBean top2 = tops.get(1);
            mSecondId = top2.id;
            mSecondHost = top2.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvSecond, DataCenter.getInstance().getLoginResultBean().domain + top2.icon);
            mTvSecondName.setText(top2.name);
        } else if(tops.size() == 3){
            mIrv.setVisibility(View.GONE);
            mCardView.setVisibility(View.GONE);
            mRlLeft.setVisibility(View.VISIBLE);
            mRlMiddle.setVisibility(View.VISIBLE);
            mRlRight.setVisibility(View.VISIBLE);

            UserCoinConsumeTop.TopsBean top1 = tops.get(0);
            mFirstId = top1.id;
            mFirstHost = top1.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvFirst, DataCenter.getInstance().getLoginResultBean().domain + top1.icon);
            mTvFirstName.setText(top1.name);


            UserCoinConsumeTop.TopsBean top2 = tops.get(1);
            mSecondId = top2.id;
            mSecondHost = top2.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvSecond, DataCenter.getInstance().getLoginResultBean().domain + top2.icon);
            mTvSecondName.setText(top2.name);

            UserCoinConsumeTop.TopsBean top3 = tops.get(2);
            mThirdId = top3.id;
            mThirdHost = top3.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvThird, DataCenter.getInstance().getLoginResultBean().domain + top3.icon);
            mTvThirdName.setText(top3.name);
        }else{
            mCardView.setVisibility(View.VISIBLE);
            mIrv.setVisibility(View.VISIBLE);
            mRlLeft.setVisibility(View.VISIBLE);
            mRlMiddle.setVisibility(View.VISIBLE);
            mRlRight.setVisibility(View.VISIBLE);
            UserCoinConsumeTop.TopsBean top1 = tops.get(0);
            mFirstId = top1.id;
            mFirstHost = top1.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvFirst, DataCenter.getInstance().getLoginResultBean().domain + top1.icon);
            mTvFirstName.setText(top1.name);


            UserCoinConsumeTop.TopsBean top2 = tops.get(1);
            mSecondId = top2.id;
            mSecondHost = top2.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvSecond, DataCenter.getInstance().getLoginResultBean().domain + top2.icon);
            mTvSecondName.setText(top2.name);

            UserCoinConsumeTop.TopsBean top3 = tops.get(2);
            mThirdId = top3.id;
            mThirdHost = top3.isHost();
            ImageLoaderUtils.displayRound(mContext, mIvThird, DataCenter.getInstance().getLoginResultBean().domain + top3.icon);
            mTvThirdName.setText(top3.name);

            // Entries from index 3 onward go to the list. For example, 10 entries put 7 rows in
            // the adapter.
            List<UserCoinConsumeTop.TopsBean> orders = tops.subList(3, tops.size());
            // addAll appends, which is why tab and period changes clear the adapter before
            // requesting again.
            mAdapter.addAll(orders);
        }
    }


    /**
     * 用户个人资料
     *
     * @param user user
     */
    @Override
    public void refreshUserData(DynamicDialogData.UserBean user) {
        // A null user shows no dialog.
        if (user == null) return;
        new ShowDataDialog(mContext, user).show();
    }

    @Override
    @SuppressLint("CheckResult")
    public void showErrorTip(String... msg) {
        // Only the first message argument is toasted, on the main thread. Calling with no
        // arguments throws inside the subscriber, and the error handler prints it.
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(aBoolean -> ToastUitl.showShort(msg[0]), Throwable::printStackTrace);
    }

    @Override
    public void Loading() {
    }


    @OnClick({R.id.act_leaderboard_iv_back, R.id.act_leaderboard_tv_day, R.id.act_leaderboard_tv_month, R.id.act_leaderboard_tv_week,
            R.id.act_leaderboard_iv_first, R.id.act_leaderboard_iv_second, R.id.act_leaderboard_iv_third})
    public void onViewClicked(View view) {
        // Taps are dropped when they come too soon after the previous one, or while a request is
        // loading.
        if (ClickUtil.isFastDoubleClick()) return;
        if (isClicking) return;
        switch (view.getId()) {
            case R.id.act_leaderboard_iv_back:
                finish();
                break;
            case R.id.act_leaderboard_tv_day:
                changeSubType(0);
                break;
            case R.id.act_leaderboard_tv_week:
                changeSubType(1);
                break;
            case R.id.act_leaderboard_tv_month:
                changeSubType(2);
                break;
            // A podium tap opens the anchor home page for a host, and otherwise requests the
            // user's profile for refreshUserData. The id is 0 until a result has filled it.
            case R.id.act_leaderboard_iv_first:
                if (mFirstHost) {
                    AnchorHomeActivity.startAction(mContext, mFirstId);
                } else {
                    mPresenter.performUserHome(mFirstId);
                }
                break;
            case R.id.act_leaderboard_iv_second:
                if (mSecondHost) {
                    AnchorHomeActivity.startAction(mContext, mSecondId);
                } else {
                    mPresenter.performUserHome(mSecondId);
                }
                break;
            case R.id.act_leaderboard_iv_third:
                if (mThirdHost) {
                    AnchorHomeActivity.startAction(mContext, mThirdId);
                } else {
                    mPresenter.performUserHome(mThirdId);
                }
                break;
        }
    }

    /**
     * Choosing the period that is already selected returns early, so no duplicate request is sent.
     */
    private void changeSubType(int subType) {
        if (subType == mSubType) return;

        mSubType = subType;
        // Clears the podium ids and host flags, so taps made before the new result arrives do not
        // open the previous period's entries.
        mFirstId = mThirdId = mSecondId = 0;
        mFirstHost = mSecondHost = mThirdHost = false;

        // The list and podium stay hidden until refreshCoinTop shows them again for the new
        // period.
        mIrv.setVisibility(View.GONE);
        mRlLeft.setVisibility(View.INVISIBLE);
        mRlMiddle.setVisibility(View.INVISIBLE);
        mRlRight.setVisibility(View.INVISIBLE);
        mAdapter.clear();

        // Only the selected period label gets the highlight drawable. Passing 0 removes the
        // background from the other two.
        mTvDay.setBackgroundResource(mSubType == 0 ? R.drawable.shape_leaderborad_tv_bg : 0);
        mTvWeek.setBackgroundResource(mSubType == 1 ? R.drawable.shape_leaderborad_tv_bg : 0);
        mTvMonth.setBackgroundResource(mSubType == 2 ? R.drawable.shape_leaderborad_tv_bg : 0);
        // The current tab's board code is kept, so only the period changes in the new request.
        mPresenter.performCoinConsumeTop(mSubType, mWays[mTlPosition]);
    }

    /**
     * Starts the screen with no extras, so the first load always uses the day period and the first
     * tab.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, LeaderboardActivity.class);
        context.startActivity(intent);
    }
}
