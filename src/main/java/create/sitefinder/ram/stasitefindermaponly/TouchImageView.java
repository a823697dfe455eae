/*
 * Lets the user drag a shown image with one finger and zoom it with two. One Matrix is changed in
 * place and set as the image matrix after each step. A ScaleGestureDetector supplies the pinch
 * factors, while drags are measured from the last finger position seen.
 */
package create.sitefinder.ram.stasitefindermaponly;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image that the user drags to move and pinches to zoom, by changing its image matrix.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view applies setImageMatrix only under the MATRIX scale type; other scale types
        // replace the matrix with their own fit.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale adds to the current matrix around the fingers' midpoint, so factors
                // compound: 1.1 then 1.2 gives 1.32.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // A drag follows one finger; a second finger belongs to the pinch.
        if (event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
            }
            // Kept on every one-finger event, down included, so a down at (10,10) and then a move
            // to (60,40) shifts the image by (50,30).
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }
}
