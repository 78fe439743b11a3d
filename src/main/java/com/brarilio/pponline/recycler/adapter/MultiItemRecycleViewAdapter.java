/*
 * Runs a heterogeneous list: the type support maps each item to a view type and each type to a
 * layout, subclasses fill rows in convert, and clicks come back through an OnItemClickListener.
 * Rows are created in onCreateViewHolder, which also attaches click handlers once per holder.
 * Those handlers compute the data index at click time, so they stay right after rows are recycled
 * or shifted. An optional BaseAnimation plays on each row the first time it scrolls into view,
 * tracked by the highest position animated so far. Every change to the list goes through
 * notifyDataSetChanged.
 */
package com.brarilio.pponline.recycler.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.animation.BaseAnimation;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows take their view type and layout from a MultiItemTypeSupport and are
 * bound in convert. It keeps the caller's list (a new one for null).
 *
 * Positions: getPosition gives the holder's position in the RecyclerView's adapter. Inside an
 * IRecyclerView that is the data index + {@link IRecyclerView#HEADER_COUNT}, because the
 * IRecyclerView puts two header rows before the data; the default row click listener takes this
 * off and hands the item and its data index.
 *
 * Adding and clearing report a whole data change (onChanged), which the chat screen's observer
 * waits for.
 */
public abstract class MultiItemRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    protected OnItemClickListener<T> mOnItemClickListener;
    private BaseAnimation mLoadAnimation;
    /**
     * Highest data position that has already played the load animation; -1 means none has, so
     * position 0 qualifies.
     */
    private int mLastAnimatedPosition = -1;

    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept, not copied, so changes the caller makes to it show up here,
        // though only after the next notify.
        mDatas = datas == null ? new ArrayList<>() : datas;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    /** A type without a layout (id 0) gets an empty row. */
    @NonNull
    @Override
    public ViewHolderHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        // Layout id 0 is treated as having no layout: the row is an empty FrameLayout, and the
        // holder still records layoutId 0.
        View view = layoutId == 0 ? new FrameLayout(mContext) : mInflater.inflate(layoutId, parent, false);
        ViewHolderHelper holder = new ViewHolderHelper(mContext, view, layoutId);
        // Listeners are attached here, once per holder, not in onBindViewHolder, so rebinding
        // never stacks handlers.
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position));
        // Only positions past the highest one already animated play the animation: after rows 0 to
        // 10 have shown, scrolling back to row 3 plays nothing, and row 11 does.
        if (mLoadAnimation != null && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            for (Animator animator : mLoadAnimation.getAnimators(holder.itemView)) {
                animator.start();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** The holder's position in the RecyclerView's adapter (see the class comment). */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // A holder whose adapter position is pending, as just after notifyDataSetChanged, returns
        // NO_POSITION; the layout position is used instead, so a click in that window still maps
        // to a row.
        return position == RecyclerView.NO_POSITION ? holder.getLayoutPosition() : position;
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    /**
     * Row clicks and long clicks go to the item click listener with the item and its data index.
     */
    protected void setListener(final ViewGroup parent, final ViewHolderHelper holder, int viewType) {
        // A disabled view type gets no click or long-click handler at all.
        if (!isEnabled(viewType)) return;
        // The header offset is decided once, from the parent the row was created in; inside an
        // IRecyclerView a click at adapter position 5 becomes data index 5 - 2 = 3.
        final int headers = parent instanceof IRecyclerView ? IRecyclerView.HEADER_COUNT : 0;
        holder.getConvertView().setOnClickListener(v -> {
            int index = getPosition(holder) - headers;
            // The bounds check drops clicks on header rows (negative index) and clicks that land
            // after the list has shrunk.
            if (mOnItemClickListener != null && index >= 0 && index < mDatas.size()) {
                mOnItemClickListener.onItemClick(parent, v, mDatas.get(index), index);
            }
        });
        holder.getConvertView().setOnLongClickListener(v -> {
            int index = getPosition(holder) - headers;
            // Returns false when there is no listener or the index is out of range, so the long
            // click is not consumed and the view's default handling goes on.
            return mOnItemClickListener != null && index >= 0 && index < mDatas.size()
                    && mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(index), index);
        });
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** Rows shown from now on play the animation once each. */
    public void openLoadAnimation(BaseAnimation animation) {
        // Replacing the animation does not reset mLastAnimatedPosition, so rows already shown do
        // not replay; only clear resets it.
        mLoadAnimation = animation;
    }

    public void closeLoadAnimation() {
        mLoadAnimation = null;
    }

    public void add(T t) {
        mDatas.add(t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) return;
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void addAllAt(int position, List<T> list) {
        if (list == null || list.isEmpty()) return;
        // position must be between 0 and the current size inclusive, or the list throws
        // IndexOutOfBoundsException; an equal position appends.
        mDatas.addAll(position, list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        // Resetting lets the reloaded rows play the load animation again from row 0.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public T get(int position) {
        return mDatas.get(position);
    }

    /**
     * Returns the live backing list; changing it bypasses the adapter, so the RecyclerView is not
     * told until someone calls notify.
     */
    public List<T> getAll() {
        return mDatas;
    }

    public int getSize() {
        return mDatas.size();
    }
}
