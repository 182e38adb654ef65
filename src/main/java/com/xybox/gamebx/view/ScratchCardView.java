/*
 * Draws an opaque cover and erases a round-capped stroke along the finger path, while tracking
 * which of 100 grid cells the finger has passed over. onTouchEvent extends the path and marks
 * cells between the previous and current touch points. markAround flags each cell and, when the
 * count reaches 50, hides the view and runs onReveal.
 */
package com.xybox.gamebx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.story.bbsqgs.R;

/**
 * 刮刮卡涂层：手指划过处变透明；涂层按10x10格计，刮开过半后整层消失并执行onReveal
 */
public class ScratchCardView extends View {

    private static final int GRID = 10;
    /**
     * One flag per cell in row-major order: cell (row, col) is at row * GRID + col.
     */
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private float lastX, lastY;
    private final Path path = new Path();
    private final Paint coverPaint = new Paint();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Runnable onReveal;

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(ContextCompat.getColor(context, R.color.luck_cover));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer lets the CLEAR stroke punch holes in the cover only, instead of
        // clearing whatever is drawn beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), coverPaint);
        // The stroke is three cell widths wide, matching the 3x3 block that markAround flags
        // around each point.
        erasePaint.setStrokeWidth(3f * getWidth() / GRID);
        canvas.drawPath(path, erasePaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
        } else {
            path.lineTo(x, y);
        }
        // 沿上一点到本点逐格标记，笔宽三格
        float step = Math.max(1f, Math.min(getWidth(), getHeight()) / (float) GRID);
        // Samples the segment about one cell apart; e.g. a 250px move with 50px cells gives n = 6,
        // so 7 points are marked.
        int n = (int) (Math.hypot(x - lastX, y - lastY) / step) + 1;
        for (int i = 0; i <= n; i++) {
            markAround(lastX + (x - lastX) * i / n, lastY + (y - lastY) * i / n);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void markAround(float x, float y) {
        int col = (int) (x * GRID / getWidth());
        int row = (int) (y * GRID / getHeight());
        for (int r = row - 1; r <= row + 1; r++) {
            for (int c = col - 1; c <= col + 1; c++) {
                // Skips cells outside the grid and cells already flagged, so each cell counts
                // once.
                if (r < 0 || c < 0 || r >= GRID || c >= GRID || scratched[r * GRID + c]) {
                    continue;
                }
                scratched[r * GRID + c] = true;
                // Equality rather than >= fires the reveal exactly once, when the 50th cell is
                // flagged.
                if (++scratchedCount == GRID * GRID / 2) {
                    setVisibility(GONE);
                    if (onReveal != null) {
                        onReveal.run();
                    }
                }
            }
        }
    }
}
