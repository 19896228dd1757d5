/*
 * Draws the network picture first, then each Barrage as text on top, placed by fractions of the
 * view's size. A barrage whose highlight occurs in its text is drawn in three runs, each starting
 * where the last one's measured width ends.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet

/** A [NetImageView] that draws [Barrage] texts over its picture. */
class BarrageNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NetImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var barrages: List<Barrage> = emptyList()

    fun setBarrages(list: List<Barrage>) {
        // Keeps the list as given and redraws.
        barrages = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (b in barrages) {
            paint.textSize = b.size
            // Resets the typeface that the previous barrage's highlight may have changed, before
            // measuring.
            paint.typeface = Typeface.DEFAULT
            val textWidth = paint.measureText(b.text)
            var x = width * b.xPercentCenter - textWidth / 2
            // With width 1000, center 0.5 and a text width of 200, x is 400; a left bound of 0.45
            // moves it to 450.
            if (x < width * b.xPercentLeft) x = width * b.xPercentLeft
            // ascent is negative, so subtracting it puts the text's top at the point; subtracting
            // descent puts its bottom there instead.
            val y = height * b.yPercentCenter + if (b.top) -paint.descent() else -paint.ascent()
            val hl = b.highlightText
            // Only the first occurrence is highlighted. An empty, null or absent highlight draws
            // the whole text in one colour.
            val start = if (hl.isNullOrEmpty()) -1 else b.text.indexOf(hl)
            if (start < 0) {
                paint.color = b.color
                canvas.drawText(b.text, x, y, paint)
                continue
            }
            val end = start + hl!!.length
            paint.color = b.color
            canvas.drawText(b.text, 0, start, x, y, paint)
            var cx = x + paint.measureText(b.text, 0, start)
            paint.color = b.highlightColor
            paint.typeface = Typeface.defaultFromStyle(b.highlightBold)
            canvas.drawText(b.text, start, end, cx, y, paint)
            cx += paint.measureText(b.text, start, end)
            paint.color = b.color
            paint.typeface = Typeface.DEFAULT
            canvas.drawText(b.text, end, b.text.length, cx, y, paint)
        }
    }
}
