/*
 * Holds the form state in mDatas, mType, the two compression fields and the chosen charge. Gallery
 * results and the delete event add or remove tiles, and presenter callbacks that touch the state
 * are posted to the main thread first. reset puts every piece of that state back together and is
 * used on start, cancel, video delete, failed compression and after a successful publish. Hosts
 * fetch the price lists once up front, and a type whose list is empty is fetched again when the
 * price row is tapped.
 */
package com.brarilio.pponline.module.mine.dynamic.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.manager.GlideEngine;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.DynamicChargeAll;
import com.brarilio.pponline.module.bean.PDBean;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.dialog.PriceOptionDialog;
import com.brarilio.pponline.module.mine.dynamic.MineDynamicActivity;
import com.brarilio.pponline.module.mine.dynamic.adapter.PDAdapter;
import com.brarilio.pponline.module.mine.dynamic.contract.IPDContract;
import com.brarilio.pponline.module.mine.dynamic.model.PDModel;
import com.brarilio.pponline.module.mine.dynamic.presenter.PDPresenter;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传 (tab 1 of MineDynamicActivity): a dynamic of up to nine images or one video with a caption.
 * Images show in a grid ending with the add tile; tapping one opens it in ImageActivity's edit
 * mode, whose delete comes back as PDFRAGMENT_EVENT_DELETE_IMAGE. A video is compressed first and
 * shown as a preview. Hosts pick a price for the type (free by default); users publish with charge
 * -1. Publishing uploads the files and registers the dynamic, then the list tab is shown.
 */
public class PDFragment extends BaseEditFragment<PDPresenter, PDModel> implements IPDContract.View {
    /**
     * RxBus event whose payload is the Integer index of the image to remove, counted among the
     * images in list order.
     */
    public static final String PDFRAGMENT_EVENT_DELETE_IMAGE = "PDFRAGMENT_EVENT_DELETE_IMAGE";
    private static final int REQUEST_MEDIA = 731;
    private static final int MAX_IMAGES = 9;
    /**
     * mType values; they are also passed to the presenter as the dynamic's type and when fetching
     * charges.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    /**
     * Assigned by PDFragment_ViewBinding and set back to null on unbind.
     */
    EditText mEtContent;
    RecyclerView mRv;
    ImageView mIvVideo;
    ImageView mIvVideoDelete;
    RelativeLayout mRlPrices;
    TextView mTvPrices;
    Button mBtnPublish;
    CircleProgressView mCircleProgress;

    private PDAdapter mAdapter;
    /**
     * The grid's backing list, shared with the adapter: images first, then at most one add tile;
     * in video mode it holds the single compressed video, or nothing while compressing.
     */
    private final List<PDBean> mDatas = new ArrayList<>();
    private int mType = TYPE_IMAGE;
    /**
     * True from picking a video until its compressed file is in the list.
     */
    private boolean mCompressing;
    /**
     * Compressions dropped before they ended; their results are ignored in order.
     */
    private int mStaleCompressions;
    /**
     * The id of the chosen price option, 0 for free; sent on publish only for hosts.
     */
    private int mChargeId = 0;
    /**
     * Price options per type, null until fetched; an empty list counts as missing too.
     */
    private List<DynamicCharge.ChargesBean> mPicCharges;
    private List<DynamicCharge.ChargesBean> mVideoCharges;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_pd;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mRxManager.on(PDFRAGMENT_EVENT_DELETE_IMAGE, o -> {
            // The index lines up with mDatas because images come first, in the same order as the
            // paths sent to ImageActivity; out-of-range or non-image indices are ignored.
            int index = (Integer) o;
            if (index >= 0 && index < mDatas.size() && mDatas.get(index).itemType == PDAdapter.ITEM_IMAGE) {
                mDatas.remove(index);
                refreshGrid();
            }
        });
        // Back from this tab in MineDynamicActivity drops what was being prepared.
        mRxManager.on("EVENT_PUBLISH_CANCEL", o -> reset());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new PDAdapter(getContext(), mDatas);
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnClickListener((bean, viewId, position) -> {
            // isClicking is set while publishing, so taps on tiles do nothing then.
            if (isClicking) return;
            if (viewId == R.id.item_pd_add_normal_iv_add) {
                pickMedia();
            } else {
                // Only image paths are collected; position is the tapped tile's position, which
                // equals its index among the images since they all precede the add tile.
                ArrayList<String> paths = new ArrayList<>();
                for (PDBean b : mDatas) {
                    if (b.itemType == PDAdapter.ITEM_IMAGE) paths.add(b.pathLocal);
                }
                Bundle bundle = new Bundle();
                bundle.putInt(ImageActivity.START_MODE, ImageActivity.IMAGE_START_MODE_EDIT);
                bundle.putStringArrayList(ImageActivity.EXTRA_IMAGE_PATH, paths);
                bundle.putInt(ImageActivity.EXTRA_IMAGE_INDEX, position);
                ImageActivity.startAction(getContext(), bundle);
            }
        });
        // Only hosts see the price row; reset then selects free, and hosts fetch the options for
        // both types at once.
        mRlPrices.setVisibility(DataCenter.getInstance().isHost() ? View.VISIBLE : View.GONE);
        reset();
        if (DataCenter.getInstance().isHost()) {
            mPresenter.performDynamicChargeAll();
        }
    }

    /**
     * Back to an empty image dynamic: no files, no caption, free.
     */
    private void reset() {
        mDatas.clear();
        mType = TYPE_IMAGE;
        // A compression still running is counted as stale so its late result is dropped instead of
        // bringing back the old video.
        if (mCompressing) mStaleCompressions++;
        mCompressing = false;
        mEtContent.setText("");
        setCharge(0, 0);
        mIvVideo.setVisibility(View.GONE);
        mIvVideoDelete.setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
        refreshGrid();
    }

    /**
     * Keeps the add tile last while fewer than nine images are picked.
     */
    private void refreshGrid() {
        // Walks backwards so removing an add tile does not skip the item after it.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (mDatas.get(i).itemType == PDAdapter.ITEM_ADD) mDatas.remove(i);
        }
        // Example: with eight images the add tile is kept; picking one more gives nine, and the
        // tile is left out.
        if (mDatas.size() < MAX_IMAGES) {
            PDBean add = new PDBean();
            add.itemType = PDAdapter.ITEM_ADD;
            mDatas.add(add);
        }
        // The whole list is rebound, since positions shift whenever a tile is added or removed.
        mAdapter.notifyDataSetChanged();
    }

    private int imageCount() {
        int count = 0;
        for (PDBean b : mDatas) {
            if (b.itemType == PDAdapter.ITEM_IMAGE) count++;
        }
        return count;
    }

    private void setCharge(int chargeId, int charge) {
        mChargeId = chargeId;
        // A charge of 0 reads 免费; any other amount is the number followed by PP, so 30 becomes
        // 30PP.
        mTvPrices.setText(charge == 0 ? "免费" : charge + "PP");
    }

    private void pickMedia() {
        // With four images already picked, at most five more can be chosen.
        int images = imageCount();
        // A first pick may be images or one video; once images are picked only images are offered.
        PictureSelector.create(this)
                .openGallery(images == 0 ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .isWithVideoImage(false)
                .maxSelectNum(MAX_IMAGES - images)
                .maxVideoSelectNum(1)
                .isCamera(false)
                .isAndroidQTransform(true)
                .forResult(REQUEST_MEDIA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MEDIA || resultCode != android.app.Activity.RESULT_OK) return;
        // Only the first item's type decides between the video and image paths.
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list == null || list.isEmpty()) return;
        if (PictureMimeType.isHasVideo(list.get(0).getMimeType())) {
            // Picking a video replaces any images, returns the charge to free and swaps the grid
            // for the preview; the file enters mDatas only after compression, so publishing is
            // blocked until then.
            String path = pathOf(list.get(0));
            mDatas.clear();
            mType = TYPE_VIDEO;
            mCompressing = true;
            setCharge(0, 0);
            mRv.setVisibility(View.GONE);
            mIvVideo.setVisibility(View.VISIBLE);
            mIvVideoDelete.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displaySmallPhoto(getContext(), mIvVideo, new File(path));
            mPresenter.performCompressVideo(path);
            return;
        }
        for (LocalMedia media : list) {
            // The cap is checked again per item, so a result never pushes the count past nine.
            if (imageCount() >= MAX_IMAGES) break;
            PDBean bean = new PDBean();
            bean.itemType = PDAdapter.ITEM_IMAGE;
            bean.pathLocal = pathOf(media);
            mDatas.add(bean);
        }
        refreshGrid();
    }

    private static String pathOf(LocalMedia media) {
        // On Android Q and later the library's copied path is preferred, then the real path, then
        // the raw path; the result is empty if all three are.
        String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getAndroidQToPath() : null;
        if (TextUtils.isEmpty(path)) path = media.getRealPath();
        if (TextUtils.isEmpty(path)) path = media.getPath();
        return path;
    }

    public void onViewClicked(View view) {
        if (isClicking) return;
        switch (view.getId()) {
            case R.id.frag_pd_iv_video_delete:
                reset();
                break;
            case R.id.frag_pd_rl_prices:
                // The options follow the current type, so image and video each have their own
                // list.
                List<DynamicCharge.ChargesBean> charges = mType == TYPE_VIDEO ? mVideoCharges : mPicCharges;
                if (charges == null || charges.isEmpty()) {
                    showErrorTip("价格错误，稍后重试");
                    // Empty options trigger a refetch for the current type; the user taps again
                    // once refreshCharges has stored them.
                    mPresenter.performDynamicCharge(mType);
                    return;
                }
                PriceOptionDialog dialog = new PriceOptionDialog(getContext());
                dialog.setData(charges);
                dialog.setOnClickListener((bean, p1, p2) -> setCharge(bean.id, bean.charge));
                dialog.show();
                break;
            case R.id.frag_pd_btn_publish:
                hideKeyBoard();
                // A video still compressing has no entry in mDatas yet, so this gives its own
                // message before the empty check below.
                if (mType == TYPE_VIDEO && mCompressing) {
                    showErrorTip("视频处理中，请稍后");
                    return;
                }
                List<PDBean> files = new ArrayList<>();
                for (PDBean b : mDatas) {
                    if (b.itemType != PDAdapter.ITEM_ADD) files.add(b);
                }
                if (files.isEmpty()) {
                    showErrorTip("请选择图片或视频");
                    return;
                }
                // The button stays unclickable until showLoading(false) turns it back on.
                refreshClickable(false);
                // Non-hosts always send charge -1 whatever mChargeId holds; the caption is
                // trimmed.
                mPresenter.performPublishDynamic(files, mType, DataCenter.getInstance().isHost() ? mChargeId : -1,
                        mEtContent.getText().toString().trim());
                break;
        }
    }

    /**
     * A null path becomes an empty string because Flowable.just does not accept null; the empty
     * path then fails the check below like a missing file.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setCompressVideoPath(String path) {
        // Called on the io thread when the compression ends.
        Flowable.just(path == null ? "" : path)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    // Results of dropped compressions are discarded, one per stale count. Example:
                    // a video is picked and deleted (count 1), then another is picked; the first
                    // result to arrive takes the count back to 0 and is ignored, the next one is
                    // used.
                    if (mStaleCompressions > 0) {
                        mStaleCompressions--;
                        return;
                    }
                    // Ignored if the form has since been reset or switched to images.
                    if (mType != TYPE_VIDEO || !mCompressing) return;
                    mCompressing = false;
                    // A failed compression clears the form so the preview does not stay with
                    // nothing to publish.
                    if (TextUtils.isEmpty(p) || !new File(p).exists()) {
                        showErrorTip("视频处理失败");
                        reset();
                        return;
                    }
                    PDBean bean = new PDBean();
                    bean.itemType = PDAdapter.ITEM_VIDEO;
                    bean.pathLocal = p;
                    mDatas.clear();
                    mDatas.add(bean);
                }, Throwable::printStackTrace);
    }

    /**
     * data must not be null, as Flowable.just throws on null.
     */
    @SuppressLint("CheckResult")
    @Override
    public void refreshCharges(List<DynamicCharge.ChargesBean> data) {
        // Called off the main thread, with the options of the current type.
        Flowable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Stored under the type current when the reply is delivered, which is the type
                    // that asked as long as the user has not switched since.
                    if (mType == TYPE_VIDEO) mVideoCharges = list;
                    else mPicCharges = list;
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshChargesAll(DynamicChargeAll data) {
        Flowable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> {
                    // Both lists are replaced together; a null charges object throws inside the
                    // subscriber and lands in the error handler, leaving the old lists.
                    mPicCharges = all.charges.picCharges;
                    mVideoCharges = all.charges.videoCharges;
                }, Throwable::printStackTrace);
    }

    @Override
    public void publishFinish(boolean success) {
        // A failed publish keeps the form as it is so the user can try again; on success the form
        // is cleared before tab 0 is selected.
        if (!success) return;
        reset();
        RxBus.getInstance().post(MineDynamicActivity.DYNAMIC_CURRENT_TAB_POSITION, 0);
    }

    @Override
    public void refreshClickable(boolean clickable) {
        mBtnPublish.setClickable(clickable);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        // Only publishing shows the loading; MineDynamicActivity holds back while it runs.
        isClicking = isShow;
        // isClicking is set on the caller's thread, before the hop to the main thread, so taps are
        // refused at once.
        RxBus.getInstance().post("EVENT_PUBLISHING_STATUS", isShow);
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // The views may have been unbound by the time the posted work runs.
                    if (mCircleProgress == null) return;
                    if (show) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                        // Re-enables the button disabled before publishing, whether the publish
                        // succeeded or not.
                        refreshClickable(true);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Unlike the activities, an empty first message is skipped as well as a null one.
        if (msg == null || msg.length == 0 || TextUtils.isEmpty(msg[0])) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
