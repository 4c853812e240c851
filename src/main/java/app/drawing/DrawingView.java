/*
 * Draws freehand finger strokes into an offscreen bitmap, which onDraw copies to the screen.
 * onSizeChanged must run before any move event or draw, because it creates that bitmap and its
 * canvas and fills them with the background color. Touch events grow a smoothed path that is
 * painted into the bitmap as it extends. Strokes therefore persist until the next resize replaces
 * the bitmap.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.oblatia.anlatbakalim.R;

public final class DrawingView extends View {

    public final int backgroundColor;
    public final int paintColor;
    /**
     * Minimum distance in pixels, scaled for the screen, that a move must cover before the stroke
     * is extended.
     */
    public final int touchSlop;

    public Path path;
    public final Paint paint;

    public Bitmap extraBitmap;
    public Canvas extraCanvas;

    public float touchX;
    public float touchY;
    public float lastX;
    public float lastY;

    public DrawingView(Context context) {
        super(context);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backgroundColor = getResources().getColor(R.color.colorBackground, null);
            paintColor = getResources().getColor(R.color.colorPaint, null);
        } else{
            backgroundColor = getResources().getColor(R.color.colorBackground);
            paintColor = getResources().getColor(R.color.colorPaint);
        }

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();


        path = new Path();
        paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12f);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(touchX, touchY);

                lastX = touchX;
                lastY = touchY;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(touchX - lastX);
                float dy = Math.abs(touchY - lastY);

                // Moves smaller than the slop on both axes are skipped without updating lastX and
                // lastY, so small jitter adds up until it crosses the slop.
                if (dx >= touchSlop || dy >= touchSlop) {
                    // Smooth the stroke by curving towards the midpoint of the last and current points
                    path.quadTo(lastX, lastY, ((touchX + lastX) / 2), ((touchY + lastY) / 2));

                    lastX = touchX;
                    lastY = touchY;

                    // The whole path is painted into the bitmap again, and the bitmap keeps it
                    // after the path is reset.
                    extraCanvas.drawPath(path, paint);
                }

                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                // Only the in-progress path is cleared; whatever was painted into the bitmap
                // stays.
                path.reset();

        }
        // Returning true keeps the later move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(extraBitmap, 0, 0, null);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // The new bitmap starts blank in the background color, so earlier drawing is lost on each
        // resize.
        if (extraBitmap != null) {
            extraBitmap.recycle();
        }

        extraBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        extraCanvas = new Canvas(extraBitmap);
        extraCanvas.drawColor(backgroundColor);
    }
}
