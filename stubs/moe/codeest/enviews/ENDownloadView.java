// Stand-in for ENViews' ENDownloadView (moe.codeest.enviews), not served by the registry: a loading view
// that is either at rest (state 0) or loading (an arc drawn while started).
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;
    public static final int STATE_LOADING = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentState = STATE_PRE;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void start() {
        mCurrentState = STATE_LOADING;
        invalidate();
    }

    public void reset() {
        mCurrentState = STATE_PRE;
        invalidate();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At rest this stub draws nothing, while the library's view shows its circled download
        // arrow; the loading arc here also stays still.
        if (mCurrentState != STATE_LOADING) return;
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.8f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        mPaint.setStrokeWidth(r / 6);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 270, false, mPaint);
    }
}
