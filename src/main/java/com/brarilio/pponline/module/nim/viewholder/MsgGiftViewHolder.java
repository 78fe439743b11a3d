/*
 * Shows a gift message in the chat list as a single image. The adapter's holder lifecycle first
 * inflates the gift layout and finds its ImageView, then binds each message by reading the image
 * path from its GiftAttachment. A copy cached on disk is preferred. Otherwise the image is loaded
 * from the login domain joined with that path.
 */
package com.brarilio.pponline.module.nim.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.StringUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.io.File;

public class MsgGiftViewHolder extends MsgViewHolderBase {
    /**
     * Format strings with a text slot and an integer slot; the %d slot needs an integer argument.
     */
    public static final String RECEIVED_GIFT_TEAMPLATE = "收到一个%s礼物,获得%dPP";

    public static final String SEND_GIFT_TEAMPLATE = "发送一个%s礼物,花费%dPP";

    protected ImageView mIvGift;

    public MsgGiftViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_gift_normal;
    }

    @Override
    protected void inflateContentView() {
        // mIvGift is assigned here, so bindContentView relies on this having run first.
        mIvGift = (ImageView) findViewById(R.id.item_nim_gift_normal_iv_gift);
    }

    @Override
    protected void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        // A missing attachment or an empty image path returns early, leaving the image view as it
        // is.
        if (attachment == null || TextUtils.isEmpty(attachment.getGiftImg())) {
            return;
        }
        //先判断本地缓存,无则直接load
        String changePath = StringUtil.changeGiftPath(context, attachment.getGiftImg());
        // StringUtil.changeGiftPath maps the remote path to a local file path. The file's
        // existence decides which source is used.
        File file = new File(changePath);
        if (file.exists()) {
            mIvGift.setImageURI(Uri.fromFile(file));
        } else {
            // The URL is the plain concatenation of the login domain and the attachment path, so
            // the path must be relative to that domain.
            ImageLoaderUtils.displaySmallPhoto(context, mIvGift, DataCenter.getInstance().getLoginResultBean().domain + attachment.getGiftImg());
        }
    }

}
