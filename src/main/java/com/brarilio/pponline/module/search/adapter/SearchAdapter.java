/*
 * Shows user search results in a recycler list with two row layouts: a header row and a normal
 * user row. The item type stored on each bean picks the layout, and convert then dispatches on
 * that layout to the matching binder. The normal binder fills in the avatar, host badge, identity
 * icon, sign, city and gender. The search key set through setKey is shared state read at bind
 * time: a non-empty key highlights matches in the name and hides the city.
 */
package com.brarilio.pponline.module.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.SearchResult.UsersBean;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends MultiItemRecycleViewAdapter<UsersBean> {

    /**
     * These two values must stay distinct, because each bean's itemType is compared against them
     * to choose a layout; the presenter tags its inserted header bean with ITEM_HEADER.
     */
    public static final int ITEM_HEADER = 642;
    public static final int ITEM_NORMAL = 643;

    /**
     * Read during each bind, so rows already on screen keep their old highlighting until they are
     * bound again.
     */
    String mCurKey = "";

    String START_FORMAT = "<font color=#FF4081>%s</font>"
            + "<font color=#FF262628>%s</font>";

    public SearchAdapter(Context context, List<UsersBean> mData) {
        super(context, mData, new MultiItemTypeSupport<UsersBean>() {
            @Override
            public int getItemViewType(int position, UsersBean usersBean) {
                return usersBean.itemType;
            }

            @Override
            public int getLayoutId(int itemType) {
                // Maps an item type to a row layout; any type other than the two constants falls
                // through to 0.
                switch (itemType) {
                    case ITEM_HEADER:
                        return R.layout.item_search_head;
                    case ITEM_NORMAL:
                        return R.layout.item_search_normal;
                }
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, UsersBean bean) {
        // Dispatches on the resolved layout id rather than the item type, so it relies on the
        // one-to-one mapping in getLayoutId.
        switch (helper.getLayoutId()) {
            case R.layout.item_search_head:
                setItemValuesHeader(helper, bean,getPosition(helper));
                break;
            case R.layout.item_search_normal:
                setItemValuesNormal(helper, bean,getPosition(helper));
                break;
        }
    }

    private void setItemValuesHeader(ViewHolderHelper helper, UsersBean bean, int position) {

    }

    private void setItemValuesNormal(ViewHolderHelper helper, UsersBean bean, int pos) {
        // The avatar URL is the logged-in user's domain followed by the bean's icon path, so a
        // login result must exist before binding.
        helper.setSmallRoundImageUrl(R.id.item_search_normal_iv, DataCenter.getInstance().getLoginResultBean().domain+bean.icon);

        helper.setVisible(R.id.item_search_normal_iv_vip, bean.isHost());
        // The level is used directly as an array index, so it must lie within HOST_LEVEL's bounds
        // even when the badge is hidden.
        helper.setImageResource(R.id.item_search_normal_iv_vip, Constants.IntArray.HOST_LEVEL[bean.level]);

        // An empty key shows the plain name; otherwise occurrences of the key are highlighted.
        if (!TextUtils.isEmpty(mCurKey)) {
            helper.setText(R.id.item_search_normal_tv_name, matcherSearchText(bean.getName(), mCurKey));
        } else {
            helper.setText(R.id.item_search_normal_tv_name, bean.getName());
        }

        TextView mTvName = helper.getView(R.id.item_search_normal_tv_name);
        if(bean.identity>0){
            // The icon index is identity divided by ten, so identity 25 selects VIP_ICON[2]; zero
            // or negative values clear the drawable so that recycled rows do not keep a stale
            // icon.
            mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable( Constants.IntArray.VIP_ICON[bean.identity/10]), null);
        }else{
            mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        helper.setText(R.id.item_search_normal_tv_job, bean.getPersionSign());

        // 位置：有搜索关键字时隐藏
        if (TextUtils.isEmpty(bean.city)) {
            helper.setVisible(R.id.item_search_normal_tv_address, false);
        } else {
            helper.setText(R.id.item_search_normal_tv_address, bean.city);
            helper.setVisible(R.id.item_search_normal_tv_address, true);
        }
        // This runs after the city branch, so the address's final visibility depends only on
        // whether a key is set; the branch above matters only for the text it writes.
        helper.setVisible(R.id.item_search_normal_tv_address, TextUtils.isEmpty(mCurKey));

        // Values -1, 0 and 1 are handled; any other value leaves the icon as the recycled view
        // last had it.
        if(bean.gender == -1){
            helper.getView(R.id.iv_gender).setVisibility(View.GONE);
        }else if(bean.gender == 0){
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender,R.mipmap.community_girl);
        } else if (bean.gender == 1) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender,R.mipmap.community_boy);
        }
    }

    public void setKey(String key) {
        mCurKey = key;
    }

    /**
     * Pattern.quote makes the key match literally, so characters such as "." match only
     * themselves; matching is case-sensitive.
     */
    public SpannableString matcherSearchText(String result, String key) {
        SpannableString stringBuilder = new SpannableString(result);
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(stringBuilder);
        // Each non-overlapping match gets its own new span, because setting the same span object
        // again would move it rather than add one; for example, "abcab" with key "ab" gets spans
        // at 0–2 and 3–5.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(mContext, R.style.style_search_key_color);
            stringBuilder.setSpan(appearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }
}
