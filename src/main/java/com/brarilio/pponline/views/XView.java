/*
 * Shows a list of image paths as a grid of ImageViews inside a custom ViewGroup. setUrls copies
 * the paths, works out rows and columns, and asks for a new layout. onMeasure turns the available
 * width into a cell size and the row count into a height. onLayout then creates any missing child
 * through the ImageCreator, loads each path into the child at the same index, places it by index,
 * and hides children beyond the current list, so children are reused across calls to setUrls.
 */
package com.brarilio.pponline.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class XView extends ViewGroup {
    private final int SINGLE_IMAGE_MODE_RELATIVE_TO_SELF = 1;// 和自身相关的
    private final int SINGLE_IMAGE_MODE_SPECIFIED_RATIO = 2;// 指定了宽高比的
    /**
     * Only used when there is one image: the cell width is the available width times this value.
     */
    private float widthRatioToParent = 1.0f; // 宽度跟父容器宽度的比值
    private int singleImageMode = SINGLE_IMAGE_MODE_SPECIFIED_RATIO; // 默认使用指定了宽高比的模式

    // 私有属性
    private int space = 2;
    /**
     * Cell size computed in onMeasure and read back in onLayout, so onLayout depends on
     * measurement having run first.
     */
    private int grideWidth = 0;
    private int grideHeight = 0;
    private static final int MAX_COUNT = 9;
    private Context context;
    /**
     * Set only by initRowAndColum; stays 0 until setUrls has been given a non-empty list, which
     * makes onMeasure skip its grid sizing.
     */
    private int rows;
    private int colums;
    private final List<String> urls = new ArrayList<>();
    /**
     * For a single image in the specified-ratio mode, cell height is cell width times this value.
     */
    private float singleImageHeightRatio = 1.0f;// 高度占宽度的比值
    private boolean mBlur = false;// 是否需要模糊显示

    // 私有属性

    // 监听器
    private OnItemClickListener onItemClickListener;
    // 监听器

    // Image加载框架
    private ImageCreator imageCreator = DefaultImageCreator.getInstance();

    private static final int DEFAULT_SPACING = 2;

    public void setBlur(boolean blur) {
        mBlur = blur;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public XView(Context context) {
        super(context);
        initView(context, null);
    }

    public XView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public XView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.urls == null) {
            setVisibility(View.GONE);
            return;
        }
        // Until setUrls has run, the size set by super.onMeasure is kept.
        if (colums == 0) {
            return;
        }
        int size = urls.size();
        int measuredWidth = getSuggestedMinimumWidth();// 测量宽度，或从父级获得
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // One or two images get their own cell sizes, while three or more share the width between
        // the columns.
        if (size == 1) {
            grideWidth = (int) (availableWidth * widthRatioToParent);
            grideHeight = (int) (grideWidth * this.singleImageHeightRatio);
            // 如果是切合图片最原始的比例
            if (singleImageMode == SINGLE_IMAGE_MODE_RELATIVE_TO_SELF) {
                ImageView childAt = (ImageView) this.getChildAt(0);
                if (childAt != null) {
                    // The cell takes the drawable's own size; a 600x400 drawable in a 300-wide
                    // spec becomes 300 wide and 300*400/600 = 200 high.
                    Rect bounds = childAt.getDrawable().getBounds();
                    int width = bounds.width();
                    int height = bounds.height();
                    //计算尺寸
                    grideWidth = width;
                    grideHeight = height;
                    if (grideWidth >= widthSize) {
                        grideWidth = widthSize;
                        grideHeight = grideWidth * height / width;
                    }
                }

            }
        } else if (size == 2) {
            // Two images split the width around one gap; 300 wide with space 2 gives (300-2)/2 =
            // 149 square cells.
            grideWidth = (availableWidth - space) / 2;
            grideHeight = grideWidth;
        } else {
            // For example, 300 wide, 3 columns and space 2 give (300-4)/3 = 98; with 2 rows the
            // height is 98*2+2 = 198 plus vertical padding.
            grideWidth = (availableWidth - space * (colums - 1)) / colums;
            grideHeight = grideWidth;
        }
        measuredWidth = widthSize;
        int measuredHeight = grideHeight * rows + (rows - 1) * space + getPaddingTop() + getPaddingBottom();// 测量高度
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = urls.size();
        if (size == 0) {
            return;
        }
        int singleWidth = grideWidth;
        int singleheight = grideHeight;
        int childLeft = 0;
        int childTop = 0;

        int childCount = this.getChildCount();
        for (int i = 0; i < size; i++) {
            String data = urls.get(i);
            ImageView imageView;
            // A child already at this index is reused, and only the path loaded into it changes.
            if ((imageView = (ImageView) getChildAt(i)) == null) {
                if (imageCreator == null) {
                    imageCreator = DefaultImageCreator.getInstance();
                }
                imageView = imageCreator.createImageView(context);
                addView(imageView);
                // The index is captured when the child is created, and reuse keeps it the same
                // because children stay in index order.
                final int tmp = i;
                imageView.setOnClickListener((v) -> {
                    if (XView.this.onItemClickListener != null) {
                        onItemClickListener.onClickItem(tmp, v);
                    }
                });
            }
            imageCreator.loadImage(context, data, imageView, mBlur);
            imageView.setVisibility(View.VISIBLE);
            // Cells fill row by row: with 3 columns, index 4 goes to column 1 of row 1.
            childLeft = i % colums * (singleWidth + space) + getPaddingLeft();
            childTop = i / colums * (singleheight + space) + getPaddingTop();
            imageView.layout(childLeft, childTop, childLeft + singleWidth, childTop + singleheight);
        }
        // Children left over from a longer earlier list are hidden rather than removed, so a later
        // longer list can reuse them.
        if (size < childCount) {
            for (int i = size; i < childCount; i++) {
                final ImageView imageView = (ImageView) getChildAt(i);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists of 1 or 2 images also end with 3 columns here, so onLayout places them side by side in
     * one row. 4 images gives size 3, which is handled as a 2x2 grid. 5 images gives rows = 4/3+1
     * = 2 with columns forced to 3.
     */
    private void initRowAndColum(int size) {
        size = size - 1;
        rows = size / 3 + 1;
        colums = size % 3 + 1;
        if (size == 3) {
            rows = 2;
            colums = 2;
            return;
        }
        colums = 3;
    }

    /**
     * An empty or null list hides the view but keeps the old paths and children.
     */
    public void setUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        // The internal list is private, so this only matches when that same list object is passed
        // back in.
        if (this.urls == urls) {
            return;
        }
        this.urls.clear();
        this.urls.addAll(urls);
        initRowAndColum(urls.size());
        requestLayout();
    }

    public interface OnItemClickListener {
        /**
         * 图片点击时的回调
         *
         * @param position
         * @param v
         */
        void onClickItem(int position, View v);
    }

    /**
     * 图片加载处理类
     */
    public interface ImageCreator {
        /**
         * 创建一个ImageView
         *
         * @param context
         * @return
         */
        ImageView createImageView(Context context);

        /**
         * 加载指定路径的图片
         *
         * @param context
         * @param data
         * @param imageView
         * @param blur      是否需要模糊显示
         */
        void loadImage(Context context, String data, ImageView imageView, boolean blur);
    }

    /**
     * 默认图片处理创建者
     */
    public static class DefaultImageCreator implements ImageCreator {
        private static DefaultImageCreator defaultImageCreator;

        private DefaultImageCreator() {
        }

        /**
         * Lazily creates one shared instance under a lock on XView.class, and checks again inside
         * the lock so two threads can't both create one.
         */
        public static DefaultImageCreator getInstance() {
            if (defaultImageCreator == null) {
                synchronized (XView.class) {
                    if (defaultImageCreator == null) {
                        defaultImageCreator = new DefaultImageCreator();
                    }
                }
            }
            return defaultImageCreator;
        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            // CENTER_CROP fills the square cell and crops whatever does not fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void loadImage(Context context, String data, ImageView imageView, boolean blur) {
            // Each path is appended to the domain of the logged-in user's login result, so this
            // needs a login result to be present in DataCenter. The blur flag picks a
            // Gaussian-blurred load over a thumbnail load.
            if (blur) {
                ImageLoaderUtils.displayGaussianBlur(context, imageView, DataCenter.getInstance().getLoginResultBean().domain + data);
            } else {
                ImageLoaderUtils.displayThumb(context, imageView, DataCenter.getInstance().getLoginResultBean().domain + data);
            }
        }
    }
}
