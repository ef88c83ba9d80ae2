/*
 * A text view that shows a limited number of lines while collapsed and animates its height to show
 * all of the text on expand, and back again on collapse. expand measures both the collapsed and
 * the full height, and an animator writes interpolated heights into the layout params on each
 * frame. The expanded and animating flags gate toggle, expand and collapse. onMeasure and onDraw
 * read the same flags to choose a zero height or a fade over the last visible line of truncated
 * text.
 */
package io.brilebex.cmp.ui.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private long animationDuration = 300;    // default value
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Read from getMaxLines in the constructor, so it follows the maxLines attribute. Zero makes
     * the collapsed view take no height.
     */
    private int lines;          // lines to display when collapsed
    /**
     * Set by expand and used as the end value of the next collapse animation.
     */
    private int collapsedHeight;
    private boolean animating;
    private boolean expanded;

    private Paint paint;
    private Shader shader;
    private Rect bounds;
    private Matrix matrix;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lines = getMaxLines();

        paint = new Paint();
        // Horizontal gradient over a unit width, from transparent to black. Under DST_OUT the
        // paint's alpha erases the pixels beneath it, so the text is kept at the left edge and
        // removed at the right edge.
        shader = new LinearGradient(0, 0, 1, 0, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        matrix = new Matrix();
        bounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (lines == 0 && !expanded && !animating) {
            // No lines to show while collapsed: force a zero height
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Toggle the expanded state of this view. True if changed, false otherwise.
     */
    public boolean toggle() {
        return expanded ? collapse() : expand();
    }

    /**
     * Expands the view if not already expanded. True if expanded, false otherwise.
     */
    public boolean expand() {
        // While an animation runs, or when the view is already expanded, nothing changes and false
        // is returned.
        if (!expanded && !animating) {
            // Get the initial height
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            // Measuring at the current width with no height limit gives the height the text needs
            // under the current maxLines, which is the collapsed height.
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(widthSpec, heightSpec);

            collapsedHeight = getMeasuredHeight();

            // Get the height when expanded
            animating = true;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);    // Re-layout with new height requirements
            setMaxLines(Integer.MAX_VALUE);   // Ensure the full text will be displayed and not clipped vertically

            widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(widthSpec, heightSpec);

            int expandedHeight = getMeasuredHeight();
            // Each frame stores the interpolated height in the layout params and requests a
            // layout, so the parent resizes the view step by step from the collapsed to the
            // expanded height.
            ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = (int) valueAnimator.getAnimatedValue();
                    requestLayout();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Returning to wrap content lets later text or width changes resize the view
                    // instead of leaving it at the last animated height.
                    getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    expanded = true;
                    animating = false;
                }
            });
            animator.setInterpolator(expandInterpolator);
            animator.setDuration(animationDuration)
                    .start();
            return true;
        }
        return false;
    }

    /**
     * Collapses the view if not already collapsed. True if collapsed, false otherwise.
     */
    public boolean collapse() {
        if (expanded && !animating) {
            // Starts from the current measured height and ends at the collapsedHeight stored by
            // the last expand.
            int expandedHeight = getMeasuredHeight();
            animating = true;
            ValueAnimator animator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = (int) valueAnimator.getAnimatedValue();
                    requestLayout();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    expanded = false;
                    animating = false;

                    // maxLines is restored only after the animation ends, so the text keeps its
                    // full layout while the height shrinks.
                    setMaxLines(lines);       // Set to initial state

                    requestLayout();
                    getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            });
            animator.setInterpolator(collapseInterpolator);
            animator.setDuration(animationDuration).start();
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fade is drawn only when collapsed, not animating, and the text has more lines than
        // are shown.
        if(!expanded && !animating && lines > 0 && getLineCount() > lines) {
            Layout layout = getLayout();
            getLineBounds(lines - 1, bounds);
            CharSequence cs = getText().subSequence(layout.getLineStart(lines - 1), layout.getLineEnd(lines - 1));
            // Example: if the last visible line measures 300 px, its right edge becomes left + 300
            // and fadeWidth is 100, so the fade covers its final 100 px. Adding 0.5 rounds the
            // width to the nearest pixel.
            int width = (int) (getPaint().measureText(cs, 0, cs.length()) + 0.5f);
            bounds.right = bounds.left + width;
            int fadeWidth = bounds.width() / 3;
            bounds.left = bounds.right - fadeWidth;
            // Drawing into a separate layer lets the DST_OUT rectangle erase only the text pixels,
            // not whatever lies beneath the view. restoreToCount then composites the layer back.
            int count = canvas.saveLayer(0, 0, layout.getWidth(), layout.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            matrix.reset();
            // Scaling the unit-wide gradient by fadeWidth and shifting it to bounds.left spreads
            // transparent-to-black across exactly the fade rectangle.
            matrix.setScale(fadeWidth, 1);
            matrix.postTranslate(bounds.left, 0);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(bounds, paint);
            canvas.restoreToCount(count);
        } else {
            super.onDraw(canvas);
        }
    }
}
