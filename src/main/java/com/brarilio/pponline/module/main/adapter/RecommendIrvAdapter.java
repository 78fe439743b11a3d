/*
 * Binds a recommendation list whose rows come in three shapes: a section title, a row of one or
 * two host cards, and a horizontal strip of banner images. Each RecommendBean carries an
 * mItemType, which the constructor's type support turns into a layout; convert then sends the
 * bound holder to the setter for that layout. Card rows take their hosts from either mTopDatas or
 * mBottomDatas. Both card paths and the banner path build image URLs by prefixing the domain of
 * the login result held by DataCenter, and they read that field directly, so a login result must
 * exist before any of these rows bind. Taps open a host page, an image viewer, a web page or a
 * leaderboard, or fetch a user profile in the background and show it in a dialog.
 */
package com.brarilio.pponline.module.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.HomeBanner;
import com.brarilio.pponline.module.bean.HomeTitleHost;
import com.brarilio.pponline.module.bean.RecommendBean;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.comm.WebActivity;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.leaderboard.LeaderboardActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.DisplayUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description 推荐界面适配器
 */

public class RecommendIrvAdapter extends MultiItemRecycleViewAdapter<RecommendBean> {

    /**
     * Badge texts indexed by a top host's title value, so only titles 0, 1 and 2 are valid; 0 and
     * 1 share the same text ("ace host") and 2 reads "best newcomer".
     */
    String[] mAnchorTitle = new String[]{"王牌主播", "王牌主播", "最佳新秀"};
    /**
     * Badge backgrounds indexed by the same title value as mAnchorTitle and kept in step with it:
     * titles 0 and 1 get the king background and title 2 the star background.
     */
    @DrawableRes
    int[] mAnchorTitleBg = new int[]{R.mipmap.home_bg_king, R.mipmap.home_bg_king, R.mipmap.home_bg_star};


    /**
     * The type support passed to the base adapter decides each row's layout from the bean itself,
     * so callers only need to set mItemType correctly when they build the list.
     */
    public RecommendIrvAdapter(Context context, List<RecommendBean> datas) {
        super(context, datas, new MultiItemTypeSupport<RecommendBean>() {
            @Override
            public int getItemViewType(int position, RecommendBean recommendBean) {
                // The view type is the bean's own mItemType, so rows of the same kind share
                // recycled holders.
                return recommendBean.mItemType;
            }

            @Override
            public int getLayoutId(int itemType) {
                // The mapping is 0 to a host-card row, 1 to a title row and 2 to a banner strip;
                // any other type returns 0, which is not a layout resource, so beans must only use
                // these three values.
                switch (itemType) {
                    case 0:
                        return R.layout.item_recommend_normal;
                    case 1:
                        return R.layout.item_recommend_title;
                    case 2:
                        return R.layout.item_recommend_horizontal;
                    default:
                        return 0;
                }
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, RecommendBean item) {
        // Dispatch uses the holder's layout id rather than the bean's type; both come from the
        // same mapping in the constructor, so a new row kind needs a case here and in getLayoutId.
        int type = helper.getLayoutId();
        // Layouts that match no case are left unbound, which is the same effect as an unknown item
        // type.
        switch (type) {
            case R.layout.item_recommend_title:
                setItemValuesTitle(helper, item, getPosition(helper));
                break;
            case R.layout.item_recommend_normal:
                setItemValuesNormal(helper, item, getPosition(helper));
                break;
            case R.layout.item_recommend_horizontal:
                setItemValuesHorizontal(helper, item, getPosition(helper));
                break;
            default:
                break;
        }

    }

    //设置图片
    private void setItemValuesHorizontal(ViewHolderHelper helper, RecommendBean item, int position) {
        // The strip's container is reused by recycled holders, so it must be rebuilt on every
        // bind.
        final LinearLayout root = (LinearLayout) helper.getView(R.id.item_recommend_ll_root);
        // Without this, a recycled holder would keep the image views from its previous banner row
        // and append the new ones after them.
        root.removeAllViews();
        // mHomeBanner and its banners list must be non-null for a banner row; an empty list leaves
        // the strip empty.
        final List<HomeBanner.BannersBean> banners = item.mHomeBanner.banners;
        for (int i = 0; i < banners.size(); i++) {
            // The image view is inflated with no parent, so the layout params for the strip are
            // set by hand just below instead of coming from the item layout.
            final ImageView iv = (ImageView) mInflater.inflate(R.layout.item_iv_only, null, false);
            final int wz = 240;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wz, wz);
            // Height is the dp_42 dimension already in pixels, while width wraps the
            // loaded image so each banner keeps its own aspect.
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_42);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            iv.setLayoutParams(params);
            // A final copy of the loop index is needed because the click lambda may only capture
            // effectively final locals; it selects the banner this view was built for.
            final int position1 = i;
            // The banner image URL is the login domain plus the banner's relative img path, drawn
            // with rounded corners of radius 8. For example, a domain ending in "/" and an img of
            // "b/1.png" load the joined path.
            ImageLoaderUtils.display4Corner(mContext, iv, DataCenter.getInstance().getLoginResultBean().domain + banners.get(i).img, 8);
            iv.setOnClickListener(view -> {
                // The banner type is read at tap time from the bound item, not copied when the
                // view was built.
                int type = item.mHomeBanner.banners.get(position1).type;
                // Banner type 0 shows the banner image itself full screen, type 1 opens its url in
                // a web page titled with its name, type 2 opens the leaderboard, and any other
                // type does nothing on tap.
                if (type == 0) {
                    Bundle bundle = new Bundle();
                    // ImageActivity reads these keys; IMAGE_START_MODE_SINGLE is the start mode it
                    // is given and -1 is passed as the dynamic id.
                    bundle.putInt("START_MODE", ImageActivity.IMAGE_START_MODE_SINGLE);
                    // The same domain-plus-img path used for the thumbnail is handed to the
                    // viewer, so it loads the full image from the same address.
                    bundle.putString("EXTRA_IMAGE_PATH", DataCenter.getInstance().getLoginResultBean().domain + item.mHomeBanner.banners.get(position1).img);
                    bundle.putInt("EXTRA_IMAGE_DYNAMIC_ID", -1);
                    ImageActivity.startAction(mContext, bundle);
                } else if (type == 1) {
                    // name becomes the page title and url the address; neither is checked here
                    // before the page is opened.
                    WebActivity.startAction(mContext, item.mHomeBanner.banners.get(position1).name, item.mHomeBanner.banners.get(position1).url);
                } else if (type == 2) {
                    // The leaderboard ignores the banner's fields; only its type matters.
                    LeaderboardActivity.startAction(mContext);
                }
            });
            // Views are added in list order, so the strip shows banners left to right as the
            // server lists them.
            root.addView(iv);
        }
    }

    //设置标题
    private void setItemValuesTitle(ViewHolderHelper helper, RecommendBean item, int position) {
        // A title row shows only mTitle; the position argument is not read.
        helper.setText(R.id.item_recommend_tv_title, item.mTitle);
    }

    private void setItemValuesNormal(ViewHolderHelper helper, RecommendBean item, int position) {
        // mTopDatas wins when both arrays are set, and when both are null the row's views are left
        // as the previous binding set them.
        if (item.mTopDatas != null) {
            // Top hosts come as HomeTitleHost.HostsBean, which also carries the title used for the
            // badge; bottom hosts use AnchorList.HostsBean and get no badge.
            HomeTitleHost.HostsBean[] datas = item.mTopDatas;
            int len = datas.length;
            // The bottom branch hides these badges with GONE on the same layout, so a recycled
            // holder needs them shown again here before a top row fills them.
            helper.setVisible(R.id.item_recommend_normal_tv_left_1, View.VISIBLE);
            helper.setVisible(R.id.item_recommend_normal_tv_right_1, View.VISIBLE);
            // Only lengths 1 and 2 are bound; an empty array or one with more than two hosts
            // changes none of the card views.
            if (len == 1) {
                //隐藏右侧item
                helper.setVisible(R.id.item_recommend_normal_ll_right, View.INVISIBLE);
                //左侧第一个item
                String bottomLeftUrl = datas[0].isHost() ? datas[0].cover : datas[0].icon;
                // A host (isHost true) shows its cover image and anyone else shows their icon,
                // prefixed by the login domain.
                helper.setImageUrl(R.id.item_recommend_normal_iv_left, DataCenter.getInstance().getLoginResultBean().domain + bottomLeftUrl);
                // title indexes both badge arrays, so a value outside 0 to 2 throws an
                // ArrayIndexOutOfBoundsException while binding.
                helper.setText(R.id.item_recommend_normal_tv_left_1, mAnchorTitle[datas[0].title]);
                helper.setBackgroundRes(R.id.item_recommend_normal_tv_left_1, mAnchorTitleBg[datas[0].title]);


                // online2 picks the status label and its color: 0 offline, 1 do not disturb, 2
                // chatting, 3 online, 4 idle, each shown in its own online color resource.
                if (datas[0].online2 == 0) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "离线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_one);
                } else if (datas[0].online2 == 1) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "勿扰");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_two);
                } else if (datas[0].online2 == 2) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在聊");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_three);
                } else if (datas[0].online2 == 3) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_fore);
                } else if (datas[0].online2 == 4) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "空闲");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_five);
                } else if (datas[0].online2 == 5) {
                    // Status 5 hides the label entirely; any value outside 0 to 5 leaves the label
                    // as the previous binding of this holder left it.
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, false);
                }


                // The name view also carries the level icon, set as its left compound drawable
                // just below.
                helper.setText(R.id.item_recommend_normal_tv_left_3, datas[0].name);
                //等级图标
                TextView tv = (TextView) helper.getView(R.id.item_recommend_normal_tv_left_3);
                // level indexes Constants.IntArray.HOST_LEVEL, so it must lie inside that array;
                // the drawable keeps its intrinsic size.
                tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(Constants.IntArray.HOST_LEVEL[datas[0].level]), null, null, null);
                helper.setText(R.id.item_recommend_normal_tv_left_5, datas[0].persionSign);
                // noGneder equal to 1 removes the gender icon from layout; otherwise gender 0
                // shows the girl icon and 1 the boy icon, and any other gender keeps the image
                // from the earlier bind.
                if (datas[0].noGneder == 1) {
                    helper.setVisible(R.id.iv_gender_left, View.GONE);
                } else {
                    helper.setVisible(R.id.iv_gender_left, View.VISIBLE);
                    if (datas[0].gender == 0) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_girl);
                    } else if (datas[0].gender == 1) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_boy);
                    }
                }
                // Tapping a top host's picture always opens that host's page, unlike bottom cards,
                // which first check whether the user is a host.
                helper.setOnClickListener(R.id.item_recommend_normal_iv_left, view -> AnchorHomeActivity.startAction(mContext, datas[0].userId));
            } else if (len == 2) {
                //显示右侧item
                helper.setVisible(R.id.item_recommend_normal_ll_right, View.VISIBLE);
                //左侧第一个item
                String bottomLeftUrl = datas[0].isHost() ? datas[0].cover : datas[0].icon;
                // The left card of a two-host row is filled exactly as in the one-host case above.
                helper.setImageUrl(R.id.item_recommend_normal_iv_left, DataCenter.getInstance().getLoginResultBean().domain + bottomLeftUrl);
                helper.setText(R.id.item_recommend_normal_tv_left_1, mAnchorTitle[datas[0].title]);
                helper.setBackgroundRes(R.id.item_recommend_normal_tv_left_1, mAnchorTitleBg[datas[0].title]);

                if (datas[0].online2 == 0) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "离线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_one);
                } else if (datas[0].online2 == 1) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "勿扰");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_two);
                } else if (datas[0].online2 == 2) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在聊");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_three);
                } else if (datas[0].online2 == 3) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_fore);
                } else if (datas[0].online2 == 4) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "空闲");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_five);

                } else if (datas[0].online2 == 5) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, false);
                }

                helper.setText(R.id.item_recommend_normal_tv_left_3, datas[0].name);
                //等级图标
                TextView tv = (TextView) helper.getView(R.id.item_recommend_normal_tv_left_3);
                tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(Constants.IntArray.HOST_LEVEL[datas[0].level]), null, null, null);
                helper.setText(R.id.item_recommend_normal_tv_left_5, datas[0].persionSign);
                if (datas[0].noGneder == 1) {
                    helper.setVisible(R.id.iv_gender_left, View.GONE);
                } else {
                    helper.setVisible(R.id.iv_gender_left, View.VISIBLE);
                    if (datas[0].gender == 0) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_girl);
                    } else if (datas[0].gender == 1) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_boy);
                    }
                }
                //右侧第二个item
                String bottomLeftUrl1 = datas[1].isHost() ? datas[1].cover : datas[1].icon;
                // The right card repeats the left card's steps for datas[1], using the right-side
                // view ids.
                helper.setImageUrl(R.id.item_recommend_normal_iv_right, DataCenter.getInstance().getLoginResultBean().domain + bottomLeftUrl1);
                // datas[1].title has the same 0 to 2 range rule as the left card.
                helper.setText(R.id.item_recommend_normal_tv_right_1, mAnchorTitle[datas[1].title]);
                helper.setBackgroundRes(R.id.item_recommend_normal_tv_right_1, mAnchorTitleBg[datas[1].title]);

                // Same status mapping as the left card, applied to the second host.
                if (datas[1].online2 == 0) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "离线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_one);
                } else if (datas[1].online2 == 1) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "勿扰");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_two);
                } else if (datas[1].online2 == 2) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "在聊");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_three);
                } else if (datas[1].online2 == 3) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "在线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_fore);
                } else if (datas[1].online2 == 4) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "空闲");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_five);
                } else if (datas[1].online2 == 5) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, false);
                }


                helper.setText(R.id.item_recommend_normal_tv_right_3, datas[1].name);
                //等级图标
                TextView tv1 = (TextView) helper.getView(R.id.item_recommend_normal_tv_right_3);
                // Same level lookup as the left card; an out-of-range level for either host stops
                // the whole bind.
                tv1.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(Constants.IntArray.HOST_LEVEL[datas[1].level]), null, null, null);
                helper.setText(R.id.item_recommend_normal_tv_right_5, datas[1].persionSign);
                if (datas[1].noGneder == 1) {
                    helper.setVisible(R.id.iv_gender_right, View.GONE);
                } else {
                    helper.setVisible(R.id.iv_gender_right, View.VISIBLE);
                    if (datas[1].gender == 0) {
                        helper.setImageResource(R.id.iv_gender_right, R.mipmap.community_girl);
                    } else if (datas[1].gender == 1) {
                        helper.setImageResource(R.id.iv_gender_right, R.mipmap.community_boy);
                    }
                }
                // Both listeners are set on each bind so a recycled holder never opens a host from
                // an earlier row.
                helper.setOnClickListener(R.id.item_recommend_normal_iv_left, view -> AnchorHomeActivity.startAction(mContext, datas[0].userId));
                helper.setOnClickListener(R.id.item_recommend_normal_iv_right, view -> AnchorHomeActivity.startAction(mContext, datas[1].userId));
            }
        } else if (item.mBottomDatas != null) {
            // Bottom rows have no title badge, and taps go through performClick rather than
            // straight to the host page.
            AnchorList.HostsBean[] datas = item.mBottomDatas;
            // GONE removes the badges from layout; the top branch turns them back on when this
            // holder is reused for a top row.
            helper.setVisible(R.id.item_recommend_normal_tv_left_1, View.GONE);
            helper.setVisible(R.id.item_recommend_normal_tv_right_1, View.GONE);
            int len = datas.length;
            // As in the top branch, one host hides the right card and two show it again.
            if (len == 1) {
                //隐藏右侧item
                helper.setVisible(R.id.item_recommend_normal_ll_right, View.INVISIBLE);
                //左侧第一个item
                String bottomLeftUrl = datas[0].isHost() ? datas[0].cover : datas[0].icon;
                // Image choice matches the top branch: cover for hosts, icon for everyone else.
                helper.setImageUrl(R.id.item_recommend_normal_iv_left, DataCenter.getInstance().getLoginResultBean().domain + bottomLeftUrl);
                // Same six-value status mapping as the top rows, written into the left label.
                if (datas[0].online2 == 0) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "离线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_one);
                } else if (datas[0].online2 == 1) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "勿扰");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_two);
                } else if (datas[0].online2 == 2) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在聊");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_three);
                } else if (datas[0].online2 == 3) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_fore);
                } else if (datas[0].online2 == 4) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "空闲");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_five);
                } else if (datas[0].online2 == 5) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, false);
                }
                // Name and signature are set directly; no badge or title lookup happens for bottom
                // hosts.
                helper.setText(R.id.item_recommend_normal_tv_left_3, datas[0].name);
                helper.setText(R.id.item_recommend_normal_tv_left_5, datas[0].persionSign);
                // Same gender rule as the top cards: noGneder 1 hides the icon, gender 0 or 1
                // picks the image.
                if (datas[0].noGneder == 1) {
                    helper.setVisible(R.id.iv_gender_left, View.GONE);
                } else {
                    helper.setVisible(R.id.iv_gender_left, View.VISIBLE);
                    if (datas[0].gender == 0) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_girl);
                    } else if (datas[0].gender == 1) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_boy);
                    }
                }
                // The tapped bean is captured so performClick decides between the host page and
                // the profile dialog.
                helper.setOnClickListener(R.id.item_recommend_normal_iv_left, view -> performClick(datas[0]));
                //等级图标
                TextView tv = (TextView) helper.getView(R.id.item_recommend_normal_tv_left_3);
                // Here the level icon is set after the click listener, but the result matches the
                // top branch since both touch different views.
                tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(Constants.IntArray.HOST_LEVEL[datas[0].level]), null, null, null);
            } else if (len == 2) {
                //显示右侧item
                helper.setVisible(R.id.item_recommend_normal_ll_right, View.VISIBLE);
                //左侧第一个item
                String bottomLeftUrl = datas[0].isHost() ? datas[0].cover : datas[0].icon;
                // Both pictures are loaded before any text so each card uses its own host's cover
                // or icon.
                helper.setImageUrl(R.id.item_recommend_normal_iv_left, DataCenter.getInstance().getLoginResultBean().domain + bottomLeftUrl);
                //右侧第二个item
                String bottomRightUrl = datas[1].isHost() ? datas[1].cover : datas[1].icon;
                helper.setImageUrl(R.id.item_recommend_normal_iv_right, DataCenter.getInstance().getLoginResultBean().domain + bottomRightUrl);

                // Left status label for datas[0], using the same values 0 to 5 as elsewhere.
                if (datas[0].online2 == 0) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "离线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_one);
                } else if (datas[0].online2 == 1) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "勿扰");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_two);
                } else if (datas[0].online2 == 2) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在聊");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_three);
                } else if (datas[0].online2 == 3) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "在线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_fore);
                } else if (datas[0].online2 == 4) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_left_2, "空闲");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_left_2, R.color.online_five);
                } else if (datas[0].online2 == 5) {
                    helper.setVisible(R.id.item_recommend_normal_tv_left_2, false);
                }

                // Right status label for datas[1]; values outside 0 to 5 leave it unchanged.
                if (datas[1].online2 == 0) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "离线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_one);
                } else if (datas[1].online2 == 1) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "勿扰");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_two);
                } else if (datas[1].online2 == 2) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "在聊");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_three);
                } else if (datas[1].online2 == 3) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "在线");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_fore);
                } else if (datas[1].online2 == 4) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, true);
                    helper.setText(R.id.item_recommend_normal_tv_right_2, "空闲");
                    helper.setTextColorRes(R.id.item_recommend_normal_tv_right_2, R.color.online_five);
                } else if (datas[1].online2 == 5) {
                    helper.setVisible(R.id.item_recommend_normal_tv_right_2, false);
                }
                helper.setText(R.id.item_recommend_normal_tv_left_3, datas[0].name);
                helper.setText(R.id.item_recommend_normal_tv_right_3, datas[1].name);

                //等级图标
                TextView tv = (TextView) helper.getView(R.id.item_recommend_normal_tv_left_3);
                // Level icons are set for both names; datas[0].level and datas[1].level must each
                // index HOST_LEVEL.
                tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(Constants.IntArray.HOST_LEVEL[datas[0].level]), null, null, null);
                TextView rightTv = (TextView) helper.getView(R.id.item_recommend_normal_tv_right_3);
                rightTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(Constants.IntArray.HOST_LEVEL[datas[1].level]), null, null, null);

                // Left signature and gender use the same rules as the one-host case.
                helper.setText(R.id.item_recommend_normal_tv_left_5, datas[0].persionSign);
                if (datas[0].noGneder == 1) {
                    helper.setVisible(R.id.iv_gender_left, View.GONE);
                } else {
                    helper.setVisible(R.id.iv_gender_left, View.VISIBLE);
                    if (datas[0].gender == 0) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_girl);
                    } else if (datas[0].gender == 1) {
                        helper.setImageResource(R.id.iv_gender_left, R.mipmap.community_boy);
                    }
                }
                // Right signature and gender use the right-side view ids with the same rules.
                helper.setText(R.id.item_recommend_normal_tv_right_5, datas[1].persionSign);
                if (datas[1].noGneder == 1) {
                    helper.setVisible(R.id.iv_gender_right, View.GONE);
                } else {
                    helper.setVisible(R.id.iv_gender_right, View.VISIBLE);
                    if (datas[1].gender == 0) {
                        helper.setImageResource(R.id.iv_gender_right, R.mipmap.community_girl);
                    } else if (datas[1].gender == 1) {
                        helper.setImageResource(R.id.iv_gender_right, R.mipmap.community_boy);
                    }
                }
                // Each picture routes its own bean to performClick, so the right tap never opens
                // the left host.
                helper.setOnClickListener(R.id.item_recommend_normal_iv_left, view -> performClick(datas[0]));
                helper.setOnClickListener(R.id.item_recommend_normal_iv_right, view -> performClick(datas[1]));
            }
        }
    }

    /**
     * A null bean does nothing. A bean with host equal to 1 opens the host page at once; any other
     * bean triggers a user-home request with the logged-in user's token. On a zero result code
     * that user is shown in a dialog, and a failed request shows a short toast and prints the
     * stack trace.
     */
    private void performClick(AnchorList.HostsBean bean) {
        if (null != bean) {
            if (bean.host == 1) {
                AnchorHomeActivity.startAction(mContext, bean.userId);
            } else {
                // The request runs on the io scheduler and its result is delivered on the Android
                // main thread, which the dialog and toast both need.
                RetrofitHelper.getApi()
                        .apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, bean.userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // Only result code 0 shows the dialog; any other code is dropped
                            // without a message to the user.
                            if (0 == result.getCode()) {
                                new ShowDataDialog(mContext, result.getData().user).show();
                            }
                        }, e -> {
                            // Only failures of the request itself reach this handler, where the
                            // toast says the request failed.
                            ToastUitl.showShort("请求失败");
                            e.printStackTrace();
                        });
            }
        }
    }
}
