// Stand-in for ENViews' ENPlayView (moe.codeest.enviews), not served by the registry: a play/pause button
// view that fades between the play triangle and the pause bars over the set duration.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mDuration = 1200;
    private boolean mPlaying;
    /** 0 shows the play triangle, 1 the pause bars. */
    private float mFraction;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs go only to View: unlike the library, no line colour or width attribute is
        // read, and the paint is always white.
        mPaint.setColor(Color.WHITE);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** Shows the playing look (pause bars). */
    public void play() {
        animateTo(true);
    }

    /** Shows the paused look (play triangle). */
    public void pause() {
        animateTo(false);
    }

    private void animateTo(boolean playing) {
        if (mPlaying == playing) return;
        mPlaying = playing;
        ValueAnimator animator = ValueAnimator.ofFloat(mFraction, playing ? 1f : 0f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 2f, cx = w / 2f, cy = h / 2f;
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        mPath.reset();
        mPath.moveTo(cx - s / 2, cy - s * 0.6f);
        mPath.lineTo(cx + s * 0.6f, cy);
        mPath.lineTo(cx - s / 2, cy + s * 0.6f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        mPaint.setAlpha((int) (255 * mFraction));
        canvas.drawRect(cx - s / 2, cy - s / 2, cx - s / 6, cy + s / 2, mPaint);
        canvas.drawRect(cx + s / 6, cy - s / 2, cx + s / 2, cy + s / 2, mPaint);
    }
}
