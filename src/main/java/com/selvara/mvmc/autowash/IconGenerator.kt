package com.selvara.mvmc.autowash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import java.lang.ref.WeakReference

/**
 * Draws an inflated layout into a bitmap, turned clockwise in quarter turns.
 */
class IconGenerator(context: Activity, layoutid: Int) {

    /**
     * The [View] that is used to generate the icon bitmaps. It is exposed so
     * that callers can fill in or style its content before [makeIcon].
     */
    val container: View

    /**
     * Counts quarter turns clockwise, from 0 to 3.
     */
    private var rotation: Int = 0

    private val anchorU = 0.5f

    private val anchorV = 1f

    private val contextRef: WeakReference<Activity>

    init {
        this.contextRef = WeakReference(context)
        // With a null root, the layout_* attributes on the XML root are ignored.
        container = context.layoutInflater.inflate(layoutid, null)
    }

    /** Creates a new bitmap icon from the container view, applying the current rotation.  */
    fun makeIcon(): Bitmap {
        val measureSpec: Int
        // UNSPECIFIED lets the view take its natural size.
        measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        container.measure(measureSpec, measureSpec)

        val measuredWidth = container.measuredWidth
        val measuredHeight = container.measuredHeight

        // Layout must run before draw, or the children have no positions.
        container.layout(0, 0, measuredWidth, measuredHeight)

        val width: Int
        // At 90 and 270 degrees width and height swap: a 40x60 view gives a 60x40 bitmap.
        if (rotation == 1 || rotation == 3) {
            width = measuredHeight
        } else {
            width = measuredWidth
        }

        val height: Int
        if (rotation == 1 || rotation == 3) {
            height = measuredWidth
        } else {
            height = measuredHeight
        }

        val bitmap = Bitmap.createBitmap(
            width,
            height, Bitmap.Config.ARGB_8888
        )
        // Pixels the view does not paint stay transparent.
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)

        when (rotation) {
            1 -> {
                // Rotating about the origin would move the content off the bitmap; the translate
                // brings it back, so the view's (x, y) lands at (width - y, x).
                canvas.translate(width.toFloat(), 0f)
                canvas.rotate(90f)
            }
            2 -> {
                // A half turn about the center keeps the size unchanged.
                canvas.rotate(180f, canvas.width / 2.0f, canvas.height / 2.0f)
            }
            3 -> {
                // With this translate, the view's (x, y) lands at (y, height - x).
                canvas.translate(0f, height.toFloat())
                canvas.rotate(270f)
            }
        }
        container.draw(canvas)
        return bitmap
    }

    /**
     * Sets the rotation angle for the generated icon, in degrees. By default,
     * the anchor point is at the horizontal center of the base of the generated
     * bitmap. Rotations count clockwise starting at the default position.
     */
    fun setRotation(degrees: Int) {
        var d = degrees
        // With the offset, -90 becomes 270 and gives rotation 3. Angles round down to a quarter
        // turn: 100 gives 1.
        d += 360 // ensure positive modulo
        rotation = d % 360 / 90
    }

}
