/*
 * An image view that clips its drawing to a rounded rectangle covering the whole view, with a
 * corner radius of half the width; onSizeChanged caches the bounds that onDraw clips to.
 */
package com.selvara.kangaroos.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class RoundRectCornerImageView :AppCompatImageView {
    private val path = Path()
    private var rect: RectF? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        // Integer division comes first, so width 100 or 101 both give radius 50, and a square view
        // becomes a circle.
        val radius: Float = (width / 2).toFloat()
        // Falls back to the current bounds if a draw happens before onSizeChanged has set rect.
        val rectF: RectF = rect ?: RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The path object is reused across draws, so it must be cleared or the shapes would pile
        // up.
        path.reset()
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW)
        // Clipping before super.onDraw makes the image itself take the rounded shape.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
