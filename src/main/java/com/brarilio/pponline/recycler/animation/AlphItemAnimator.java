/*
 * Runs RecyclerView item animations with ViewPropertyAnimator, queuing them in the animate* calls
 * and starting them together in runPendingAnimations. Each queued animation is an Op that moves
 * from mPending to mRunning when started. It is finished exactly once, either when its animator
 * ends or when endAnimation cuts it short. finish restores alpha and translation, dispatches the
 * matching finished callback, and reports that all animations are done once both lists are empty.
 * Every animate* call first ends anything already queued or running for that holder, so one holder
 * never has two live Ops at once.
 */
package com.brarilio.pponline.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * An item animator built on alpha: added rows fade in, removed rows fade out, moved rows slide
 * to their new place, and a changed row fades from its old view to its new one (unless change
 * animations are turned off, when it is only moved). All pending animations run together.
 */
public class AlphItemAnimator extends SimpleItemAnimator {
    /**
     * ADD, REMOVE and MOVE each name one animation; a change is split into CHANGE_OLD for the
     * outgoing holder and CHANGE_NEW for the incoming one, so each side gets its own finish.
     */
    private static final int ADD = 0, REMOVE = 1, MOVE = 2, CHANGE_OLD = 3, CHANGE_NEW = 4;

    /**
     * Ops queued by the animate* calls and not yet started; mRunning holds Ops whose animator has
     * started and whose finish has not yet run.
     */
    private final List<Op> mPending = new ArrayList<>();
    private final List<Op> mRunning = new ArrayList<>();

    private static class Op {
        final RecyclerView.ViewHolder holder;
        final int kind;

        Op(RecyclerView.ViewHolder holder, int kind) {
            this.holder = holder;
            this.kind = kind;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        mPending.add(new Op(holder, REMOVE));
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // Alpha is zeroed now, before the layout pass draws the new row, so it never flashes at
        // full opacity before the fade starts.
        holder.itemView.setAlpha(0f);
        mPending.add(new Op(holder, ADD));
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation starts the move from where the view is actually drawn:
        // with fromY 100 and translationY -20 left by an interrupted move, the move starts at 80.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        // A move to the same spot is finished at once and returns false, telling the RecyclerView
        // that no animation is pending.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is offset back to its old place and then animated to 0: fromY 100, toY 40 gives
        // translationY 60 at the start.
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        mPending.add(new Op(holder, MOVE));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // With one holder for both sides there is nothing to cross-fade, so the change is treated
        // as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        mPending.add(new Op(oldHolder, CHANGE_OLD));
        if (newHolder != null) {
            endAnimation(newHolder);
            // The new view starts at the old view's spot, invisible, then slides to its own place
            // while fading in, as the old view fades out.
            newHolder.itemView.setTranslationX(fromX - toX);
            newHolder.itemView.setTranslationY(fromY - toY);
            newHolder.itemView.setAlpha(0f);
            mPending.add(new Op(newHolder, CHANGE_NEW));
        }
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The pending list is copied and emptied before any animation starts, so an Op added while
        // these start waits for the next run.
        List<Op> ops = new ArrayList<>(mPending);
        mPending.clear();
        for (Op op : ops) start(op);
    }

    private void start(final Op op) {
        final View view = op.holder.itemView;
        ViewPropertyAnimator animator = view.animate();
        switch (op.kind) {
            case ADD:
                dispatchAddStarting(op.holder);
                animator.alpha(1f).setDuration(getAddDuration());
                break;
            case REMOVE:
                dispatchRemoveStarting(op.holder);
                animator.alpha(0f).setDuration(getRemoveDuration());
                break;
            case MOVE:
                dispatchMoveStarting(op.holder);
                animator.translationX(0f).translationY(0f).setDuration(getMoveDuration());
                break;
            default:
                dispatchChangeStarting(op.holder, op.kind == CHANGE_OLD);
                animator.alpha(op.kind == CHANGE_OLD ? 0f : 1f).setDuration(getChangeDuration());
                if (op.kind == CHANGE_NEW) animator.translationX(0f).translationY(0f);
        }
        mRunning.add(op);
        // The listener is registered after the Op enters mRunning, so an animator that ends
        // immediately still finds it there.
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ViewPropertyAnimator is shared per view, so the listener is cleared to keep it
                // from firing on the view's next, unrelated animation.
                view.animate().setListener(null);
                // remove returns false when endAnimation has already finished this Op, which keeps
                // finish to a single run per Op.
                if (mRunning.remove(op)) finish(op);
            }
        }).start();
    }

    /** Puts the view back in its resting state and tells the RecyclerView the row is done. */
    private void finish(Op op) {
        View view = op.holder.itemView;
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        switch (op.kind) {
            case ADD:
                dispatchAddFinished(op.holder);
                break;
            case REMOVE:
                dispatchRemoveFinished(op.holder);
                break;
            case MOVE:
                dispatchMoveFinished(op.holder);
                break;
            default:
                dispatchChangeFinished(op.holder, op.kind == CHANGE_OLD);
        }
        // The all-finished callback fires only once nothing is queued or running, so it is sent
        // after the last Op, not after each one.
        if (!isRunning()) dispatchAnimationsFinished();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        // A queued Op that never started is finished on the spot, jumping the view to its resting
        // state with no animation.
        for (Op op : new ArrayList<>(mPending)) {
            if (op.holder == item) {
                mPending.remove(op);
                finish(op);
            }
        }
        for (Op op : new ArrayList<>(mRunning)) {
            if (op.holder == item) {
                // Cancelling can run the end listener right away and finish the Op there; the
                // remove check below then returns false, so finish is not called twice.
                item.itemView.animate().cancel();
                if (mRunning.remove(op)) finish(op);
            }
        }
    }

    @Override
    public void endAnimations() {
        // Holders are gathered first because endAnimation changes both lists; each holder is ended
        // through the same path that individual cancellations use.
        List<Op> ops = new ArrayList<>(mPending);
        ops.addAll(mRunning);
        for (Op op : ops) endAnimation(op.holder);
    }

    @Override
    public boolean isRunning() {
        return !mPending.isEmpty() || !mRunning.isEmpty();
    }
}
