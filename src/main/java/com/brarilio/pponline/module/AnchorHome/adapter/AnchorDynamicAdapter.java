/*
 * Binds a list of community posts into a RecyclerView rows through the multi-type base adapter.
 * The type resolver always returns ITEM_NORMAL_V2, so convert always routes to
 * setItemValuesNormalV2. setItemValuesNormal is reached only if a row resolves to ITEM_NORMAL. The
 * v2 binder fills the header (gender, avatar, name with host level icon, VIP badge), then picks a
 * locked presentation (blurred media, confirm dialog) or an open one (ImageActivity or
 * VideoPlayActivity), then binds the like row. Row actions are reported to the single listener
 * given to setListener, keyed by a view id. Every media URL is the login result's domain plus the
 * bean's relative path.
 */
package com.brarilio.pponline.module.AnchorHome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.listener.OnClickListener;
import com.brarilio.pponline.module.video.VideoPlayActivity;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.animation.BaseAnimation;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.brarilio.pponline.views.XView;

import java.util.ArrayList;
import java.util.List;

public class AnchorDynamicAdapter extends MultiItemRecycleViewAdapter<CommunityItem.DynamicsBean> {
    /**
     * View-type keys for the two row layouts; getLayoutId maps any other type to layout 0.
     */
    private static final int ITEM_NORMAL = 86;
    private static final int ITEM_NORMAL_V2 = 87;

    public AnchorDynamicAdapter(Context context, List<CommunityItem.DynamicsBean> datas) {
        super(context, datas, new MultiItemTypeSupport<CommunityItem.DynamicsBean>() {
            @Override
            public int getItemViewType(int position, CommunityItem.DynamicsBean dynamicsBean) {
                // Every row gets the v2 type whatever its position or content, so only
                // item_anchor_dynamic_normal_v2 is inflated.
                return ITEM_NORMAL_V2;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case ITEM_NORMAL:
                        return R.layout.item_anchor_dynamic_normal;

                    case ITEM_NORMAL_V2:
                        return R.layout.item_anchor_dynamic_normal_v2;
                    default:
                        return 0;
                }
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, CommunityItem.DynamicsBean dynamicsBean) {
        // Dispatches on the inflated layout id, so the branch follows getLayoutId's mapping; a
        // layout not listed here binds nothing.
        switch (helper.getLayoutId()) {
            case R.layout.item_anchor_dynamic_normal:
                setItemValuesNormal(helper, dynamicsBean, getPosition(helper));
                break;

            case R.layout.item_anchor_dynamic_normal_v2:
                setItemValuesNormalV2(helper, dynamicsBean, getPosition(helper));
                break;
        }
    }

    private void setItemValuesNormalV2(ViewHolderHelper helper, CommunityItem.DynamicsBean dynamicsBean, int position) {
        // Type 0 is treated as an image post; any other value takes the video branches, which use
        // the cover image, the video icon and VideoPlayActivity.
        boolean isImage = dynamicsBean.type == 0;

        // 性别
        if (dynamicsBean.noGneder == 1) {
            helper.setVisible(R.id.iv_gender, false);
        } else {
            helper.setVisible(R.id.iv_gender, true);
            if (dynamicsBean.gender == 0) {
                helper.setImageResource(R.id.iv_gender, R.mipmap.community_girl);
            } else if (dynamicsBean.gender == 1) {
                helper.setImageResource(R.id.iv_gender, R.mipmap.community_boy);
            }
        }

        // Avatar URL is domain + icon, loaded as a small round image.
        helper.setSmallRoundImageUrl(R.id.item_anchor_dynamic_v2_iv_portrait,
                DataCenter.getInstance().getLoginResultBean().domain + dynamicsBean.icon);
        helper.setOnClickListener(R.id.item_anchor_dynamic_v2_iv_portrait, v -> {
            if (null != mListener) {
                mListener.onClick(dynamicsBean, R.id.item_anchor_dynamic_v2_iv_portrait, 0);
            }
        });
        // Tapping the name reports the portrait's id, so the listener gets the same event for name
        // and avatar.
        helper.setOnClickListener(R.id.item_anchor_dynamic_v2_tv_name, v -> {
            if (null != mListener) {
                mListener.onClick(dynamicsBean, R.id.item_anchor_dynamic_v2_iv_portrait, 0);
            }
        });
        // The two trailing spaces separate the name from the level drawable attached to its right.
        helper.setText(R.id.item_anchor_dynamic_v2_tv_name, dynamicsBean.name + "  ");
        boolean isHost = dynamicsBean.isHost();
        TextView tvName = (TextView) helper.getView(R.id.item_anchor_dynamic_v2_tv_name);
        // Only hosts get a level icon, picked with level as the index into HOST_LEVEL; non-hosts
        // get null, which also clears an icon left by a recycled row.
        Drawable levelIcon = isHost ? mContext.getDrawable(
                Constants.IntArray.HOST_LEVEL[dynamicsBean.level]) : null;
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, levelIcon, null);

        // Badge shows only when identity > 0; the icon index is identity / 10, so identity 25
        // selects VIP_ICON[2]. The resource is set even while the badge is hidden.
        helper.setVisible(R.id.item_anchor_dynamic_v2_iv_vip, dynamicsBean.identity > 0);
        helper.setImageResource(R.id.item_anchor_dynamic_v2_iv_vip,
                Constants.IntArray.VIP_ICON[dynamicsBean.identity / 10]);

        helper.setText(R.id.item_anchor_dynamic_v2_tv_content, dynamicsBean.title);
        helper.setText(R.id.item_anchor_dynamic_v2_tv_time, dynamicsBean.getCreateTime());

        // Kept as an ArrayList so the same list can go into putStringArrayList for ImageActivity;
        // its size picks single image or grid.
        ArrayList<String> urls = (ArrayList<String>) dynamicsBean.url;
        int size = urls.size();
        boolean isSinglePhoto = size == 1;
        // Exactly one URL uses the single ImageView; zero or several use the XView grid.
        if (isSinglePhoto) {
            helper.setVisible(R.id.item_anchor_dynamic_v2_rv_main, false);
            helper.setVisible(R.id.item_anchor_dynamic_v2_iv_main, true);
        } else {
            helper.setVisible(R.id.item_anchor_dynamic_v2_rv_main, true);
            helper.setVisible(R.id.item_anchor_dynamic_v2_iv_main, false);
        }

        // The viewer's id is read once as a string and cached for later binds; the lock test
        // compares it with the post's userId.
        if (TextUtils.isEmpty(mMyselfId)) {
            mMyselfId = DataCenter.getInstance().getLoginResultBean().user.id + "";
        }

        // 加密动态
        if (dynamicsBean.coin != 0   // 如果有PP消费
                && dynamicsBean.buy != 1
                && DataCenter.getInstance().getIdentity() <= 0
                && !mMyselfId.equals(dynamicsBean.userId)
                && !DataCenter.getInstance().isMomentVip()) {   // 用户未购买

            // Locked branch: the post costs coin, buy is not 1, the viewer's identity is 0 or
            // less, the viewer is not the author, and the viewer is not a moment VIP. All five
            // must hold, so a moment VIP sees every paid post unlocked.
            helper.setVisible(R.id.item_anchor_dynamic_v2_tv_tips, true);
            helper.setVisible(R.id.item_anchor_dynamic_v2_iv_type, true);
            helper.setVisible(R.id.item_anchor_dynamic_v2_tv_right_prices, true);

            // Price label reads coin followed by "PP", e.g. 30 gives "30PP".
            helper.setText(R.id.item_anchor_dynamic_v2_tv_right_prices, dynamicsBean.coin + "PP");
            if (isImage) {                                          // 图片
                helper.setImageResource(R.id.item_anchor_dynamic_v2_iv_type, R.mipmap.ic_dynamic_type_image);
                if (isSinglePhoto) {
                    helper.setImageGaussianBlurUrl(R.id.item_anchor_dynamic_v2_iv_main,
                            DataCenter.getInstance().getLoginResultBean().domain + urls.get(0));
                } else {
                    // With no URLs setUrls hides the grid; the click handlers, the like state and
                    // the like avatars below are still bound for this row.
                    XView xView = helper.getView(R.id.item_anchor_dynamic_v2_rv_main);
                    // The grid blurs each thumbnail in the locked state.
                    xView.setBlur(true);
                    xView.setUrls(urls);
                    // SP_KEY_BOOL_TIPS is read at tap time: true reports dialog_normal_conform
                    // straight away, false first shows the confirm dialog, whose confirm reports
                    // the same id. Both pass position - 2 as the index.
                    xView.setOnItemClickListener((pos, view) -> {
                        boolean skipTips = SharedPreferencesHelper.getBool(mContext, "SP_KEY_BOOL_TIPS", false);
                        if (skipTips) {
                            if (mListener != null) {
                                mListener.onClick(dynamicsBean, R.id.dialog_normal_conform, position - 2);
                            }
                        } else {
                            NormalDialog normalDialog = new NormalDialog(mContext);
                            normalDialog.setTitle("查看加密动态");
                            // coin fills the %d slot of TEMPLATE_BUY.
                            normalDialog.setMessage(String.format(TEMPLATE_BUY, dynamicsBean.coin));
                            // Here skipTips is always false, since this branch runs only when the
                            // preference is off.
                            normalDialog.setTipsVisibel(skipTips);
                            normalDialog.setConform("继续");
                            normalDialog.setListener(view1 -> {
                                if (mListener != null) {
                                    mListener.onClick(dynamicsBean, R.id.dialog_normal_conform, position - 2);
                                }
                            });
                            normalDialog.show();

                        }
                    });
                }
            } else {                                                // 视频
                // A locked video shows the pause icon over its blurred cover.
                helper.setImageResource(R.id.item_anchor_dynamic_v2_iv_type, R.mipmap.ic_video_pause);
                helper.setImageGaussianBlurUrl(R.id.item_anchor_dynamic_v2_iv_main,
                        DataCenter.getInstance().getLoginResultBean().domain + dynamicsBean.cover);
            }

            // The same confirm flow is bound to the main image and, below, to the whole content
            // container, so a tap anywhere on a locked post goes through it.
            helper.setOnClickListener(R.id.item_anchor_dynamic_v2_iv_main, v -> {
                boolean skipTips = SharedPreferencesHelper.getBool(mContext, "SP_KEY_BOOL_TIPS", false);
                if (skipTips) {
                    if (mListener != null) {
                        mListener.onClick(dynamicsBean, R.id.dialog_normal_conform, position - 2);
                    }
                } else {
                    NormalDialog normalDialog = new NormalDialog(mContext);
                    normalDialog.setTitle("查看加密动态");
                    normalDialog.setMessage(String.format(TEMPLATE_BUY, dynamicsBean.coin));
                    normalDialog.setTipsVisibel(skipTips);
                    normalDialog.setConform("继续");
                    normalDialog.setListener(view1 -> {
                        if (mListener != null) {
                            mListener.onClick(dynamicsBean, R.id.dialog_normal_conform, position - 2);
                        }
                    });
                    normalDialog.show();

                }
            });

            helper.setOnClickListener(R.id.item_anchor_dynamic_v2_rl_content_container, v -> {
                        boolean skipTips = SharedPreferencesHelper.getBool(mContext, "SP_KEY_BOOL_TIPS", false);
                        if (skipTips) {
                            if (mListener != null) {
                                mListener.onClick(dynamicsBean, R.id.dialog_normal_conform, position - 2);
                            }
                        } else {
                            NormalDialog normalDialog = new NormalDialog(mContext);
                            normalDialog.setTitle("查看加密动态");
                            normalDialog.setMessage(String.format(TEMPLATE_BUY, dynamicsBean.coin));
                            normalDialog.setTipsVisibel(skipTips);
                            normalDialog.setConform("继续");
                            normalDialog.setListener(view1 -> {
                                if (mListener != null) {
                                    mListener.onClick(dynamicsBean, R.id.dialog_normal_conform, position - 2);
                                }
                            });
                            normalDialog.show();

                        }
                    }
            );

        } else {                                                     // 用户已购买 或者 动态无PP要求
            // The price stays visible on paid posts the viewer may open; with coin 0 the label is
            // hidden whatever text it holds.
            helper.setVisible(R.id.item_anchor_dynamic_v2_tv_right_prices, dynamicsBean.coin > 0);
            if (dynamicsBean.coin > 0 || DataCenter.getInstance().getIdentity() > 0) {
                helper.setText(R.id.item_anchor_dynamic_v2_tv_right_prices, dynamicsBean.coin + "PP");
            }
            // The lock tip is hidden, and image posts hide the type icon too.
            helper.setVisible(R.id.item_anchor_dynamic_v2_tv_tips, false);
            if (isImage) {                                           // 图片
                helper.setVisible(R.id.item_anchor_dynamic_v2_iv_type, false);
                if (isSinglePhoto) {                                 // 单图
                    helper.setVisible(R.id.item_anchor_dynamic_v2_rv_main, false);
                    // An open single image loads without blur.
                    helper.setThumbImageUrlFree(R.id.item_anchor_dynamic_v2_iv_main,
                            DataCenter.getInstance().getLoginResultBean().domain + urls.get(0));
                    // The bundle carries the author's details and the full URL list, opening at
                    // index 0; userId must be numeric text, since Integer.parseInt reads it.
                    helper.setOnClickListener(R.id.item_anchor_dynamic_v2_iv_main,
                            v -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("EXTRA_IMAGE_INDEX", 0);
                                bundle.putInt("EXTRA_IMAGE_USER_ID", Integer.parseInt(dynamicsBean.userId));
                                bundle.putInt("START_MODE", ImageActivity.IMAGE_START_MODE_MOMENT);
                                bundle.putInt("EXTRA_IMAGE_USER_HOST", dynamicsBean.host);
                                bundle.putInt("EXTRA_IMAGE_USER_FOCUS", dynamicsBean.focus);
                                bundle.putInt("EXTRA_IMAGE_USER_DYNAMIC_ID", dynamicsBean.id);
                                bundle.putString("EXTRA_IMAGE_USER_WATCH_NUM", dynamicsBean.watchNum + "");
                                bundle.putString("EXTRA_IMAGE_USER_PORTRAIT", dynamicsBean.icon);
                                bundle.putString("EXTRA_IMAGE_USER_NAME", dynamicsBean.name);
                                bundle.putStringArrayList("EXTRA_IMAGE_PATH", urls);
                                ImageActivity.startAction(mContext, bundle);
                            });
                } else {
                    // With no URLs setUrls hides the grid; the like binding below still runs.
                    helper.setVisible(R.id.item_anchor_dynamic_v2_iv_main, false);
                    XView xView = helper.getView(R.id.item_anchor_dynamic_v2_rv_main);
                    xView.setBlur(false);
                    xView.setUrls(urls);
                    // The grid passes the tapped index as EXTRA_IMAGE_INDEX, so ImageActivity
                    // opens on the chosen picture.
                    xView.setOnItemClickListener((pos, view) -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_IMAGE_INDEX", pos);
                        bundle.putInt("EXTRA_IMAGE_USER_ID", Integer.parseInt(dynamicsBean.userId));
                        bundle.putInt("START_MODE", ImageActivity.IMAGE_START_MODE_MOMENT);
                        bundle.putInt("EXTRA_IMAGE_USER_HOST", dynamicsBean.host);
                        bundle.putInt("EXTRA_IMAGE_USER_FOCUS", dynamicsBean.focus);
                        bundle.putInt("EXTRA_IMAGE_USER_DYNAMIC_ID", dynamicsBean.id);
                        bundle.putString("EXTRA_IMAGE_USER_WATCH_NUM", dynamicsBean.watchNum + "");
                        bundle.putString("EXTRA_IMAGE_USER_PORTRAIT", dynamicsBean.icon);
                        bundle.putString("EXTRA_IMAGE_USER_NAME", dynamicsBean.name);
                        bundle.putStringArrayList("EXTRA_IMAGE_PATH", urls);
                        ImageActivity.startAction(mContext, bundle);
                    });
                }
            } else {                                                 // 视频
                // An open video shows the pause icon over its unblurred cover, and a tap hands the
                // whole bean to VideoPlayActivity.
                helper.setVisible(R.id.item_anchor_dynamic_v2_iv_type, true);
                helper.setImageResource(R.id.item_anchor_dynamic_v2_iv_type, R.mipmap.ic_video_pause);
                helper.setThumbImageUrlFree(R.id.item_anchor_dynamic_v2_iv_main,
                        DataCenter.getInstance().getLoginResultBean().domain + dynamicsBean.cover);
                helper.setOnClickListener(R.id.item_anchor_dynamic_v2_iv_main,
                        v -> VideoPlayActivity.startAction(mContext, dynamicsBean));
            }
        }

        // The like action is reported whether or not the post is locked, with the same position -
        // 2 index.
        TextView tvLike = (TextView) helper.getView(R.id.item_anchor_dynamic_v2_tv_like);
        tvLike.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(dynamicsBean, R.id.item_anchor_dynamic_v2_tv_like, position - 2);
            }
        });

        // like 0 shows the empty icon and the "喜欢" label; any other value shows the filled icon
        // and keeps the view's current text.
        if (dynamicsBean.like == 0) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dynamic_small_unlike, 0, 0, 0);
            tvLike.setText("喜欢");
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dynamic_small_like, 0, 0, 0);
        }

        // The count label appears only above six likes, the most avatars drawn below: 9 likes
        // gives six avatars plus the label, 4 likes gives four avatars and no label.
        if (dynamicsBean.likeCount > 6) {
            helper.setVisible(R.id.item_anchor_dynamic_v2_tv_nums, true);
            helper.setText(R.id.item_anchor_dynamic_v2_tv_nums, dynamicsBean.getLikeCount());
        } else {
            helper.setVisible(R.id.item_anchor_dynamic_v2_tv_nums, false);
        }

        LinearLayout likeLogsContainer = helper.getView(R.id.item_anchor_dynamic_v2_ll_like_logs_container);
        // Emptied first because a recycled row still holds the avatars of its previous post.
        likeLogsContainer.removeAllViews();

        if (dynamicsBean.likeLogs != null && dynamicsBean.likeLogs.size() > 0) {

            int N = 6;
            // N is the smaller of the list size and 6.
            N = dynamicsBean.likeLogs.size() < N ? dynamicsBean.likeLogs.size() : 6;
            for (int i = 0; i < N; i++) {
                // Each liker gets a fresh avatar view, inflated without a parent, showing the
                // liker's round icon and a mini badge when their identity > 0.
                FrameLayout inflate = (FrameLayout) mInflater.inflate(R.layout.layout_small_portrai_vip, null);

                ImageView ivMain = inflate.findViewById(R.id.layout_small_portrait_vip_iv_main);
                ImageView ivMini = inflate.findViewById(R.id.layout_small_portrait_vip_iv_mini);

                ImageLoaderUtils.displaySmallPhotoRound(mContext, ivMain,
                        DataCenter.getInstance().getLoginResultBean().domain + dynamicsBean.likeLogs.get(i).icon);

                ivMini.setVisibility(dynamicsBean.likeLogs.get(i).identity > 0 ? View.VISIBLE : View.GONE);

                likeLogsContainer.addView(inflate);
            }
        }
    }

    /**
     * Viewer id, null until the first v2 bind fills it.
     */
    private String mMyselfId;

    public void setListener(OnClickListener<CommunityItem.DynamicsBean> listener) {
        mListener = listener;
    }

    /**
     * The one row-action callback; when null, every tap in the row does nothing.
     */
    private OnClickListener<CommunityItem.DynamicsBean> mListener;

    /**
     * Confirm text for locked posts; %d takes the price.
     */
    public static final String TEMPLATE_BUY = "查阅本条加密动态需消费%dPP 是否继续？";

    /**
     * Older layout: path is the first URL for type 0, otherwise the cover, so an image post needs
     * at least one URL. The lock test here checks only coin and buy, not the viewer's identity,
     * ownership or VIP state.
     */
    private void setItemValuesNormal(ViewHolderHelper helper, CommunityItem.DynamicsBean dynamicsBean, int position) {
        String path = dynamicsBean.type == 0 ? dynamicsBean.url.get(0) : dynamicsBean.cover;
        // The video marker shows only for type 1.
        helper.setVisible(R.id.item_anchor_dynamic_iv_video, dynamicsBean.type == 1);
        if (dynamicsBean.coin != 0 && dynamicsBean.buy != 1) {  // 如果coin为0，则说明是免费动态,buy为1 说明已经购买过了
            helper.setVisible(R.id.item_anchor_dynamic_tv_price, true);
            helper.setVisible(R.id.item_anchor_dynamic_iv_lock, true);
            helper.setText(R.id.item_anchor_dynamic_tv_price, dynamicsBean.coin + "PP");
            helper.setImageGaussianBlurUrl(R.id.item_anchor_dynamic_iv_big,
                    DataCenter.getInstance().getLoginResultBean().domain + path);
        } else {
            helper.setVisible(R.id.item_anchor_dynamic_tv_price, false);
            helper.setVisible(R.id.item_anchor_dynamic_iv_lock, false);
            helper.setImageUrl(R.id.item_anchor_dynamic_iv_big,
                    DataCenter.getInstance().getLoginResultBean().domain + path);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move when rows are inserted or removed.
        return position;
    }

    /**
     * Load animations are turned off by overriding both hooks with empty bodies.
     */
    @Override
    public void openLoadAnimation(BaseAnimation baseAnimation) {

    }

    @Override
    public void closeLoadAnimation() {

    }
}
