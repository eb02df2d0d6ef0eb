/*
 * Draws a round wheel with one coloured slice per entry of options, optional tick marks around the
 * rim and an optional red centre dot, and spins it so a chosen slice lands at the top. onMeasure
 * must run before drawing, since it sets the size, centre, slice bounds and text path that onDraw
 * reads. Setting options redraws at once. start animates the spin, then stores the final angle in
 * the view's rotation, so the next spin starts from there.
 */
package com.cs.randomnumber.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withSave
import app.R
import app.ui.turntable.TurntableEndListener
import kotlin.math.min

class TurntableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    var options: List<String> = ArrayList()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Set in onMeasure: radius is half the square side, and center equals it because the wheel
     * fills the view from its top-left corner.
     */
    private var center = 0f
    private var radius = 0f

    interface OnFinishListener {
        fun onFinished()
    }

    /**
     * Width of the ring between the view edge and the slices; tick bitmaps are centred in it, and
     * the padding attribute overrides it.
     */
    private var padding = 15f

    private var tickBitmap: Bitmap? = null
    private var fillColor = -28567
    private var showPointer = false

    /**
     * Reset in onMeasure to the square inset by padding, so this value only holds before the first
     * measure.
     */
    private val arcBounds = RectF(padding, padding, padding, padding)

    /**
     * Slice colours, reused in order when there are more options than entries.
     */
    private var colors: List<Int> = listOf(
        0xFF7852F7,
        0xFF1DD1B8,
        0xFFFED855,
        0xFFBA48FF,
        0xFF639EFF,
        0xFFF157D2,
        0xFFFE9051,
        0xFFFFB435,
        0xFF7AE6D1,
        0xFFCC99FF,
        0xFF777BCE,
        0xFFEDDD9E,
        0xFF7ECDB6,
        0xFF9FA0D7,
    ).map { it.toInt() }

    private var paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Built in onMeasure as a line from the rim, inside the padding, to the centre, so slice text
     * reads from the outside in.
     */
    private var textPath = Path()

    /**
     * Spins the wheel clockwise five turns and more, so that slice index ends under the pointer at
     * the top (270 degrees); the wheel then keeps that angle as its rotation, and listener is called.
     */
    fun start(index: Int, listener: OnFinishListener) {
        val piece = 360f / options.size.coerceAtLeast(1)
        // Slice index is drawn centred at piece*(index+0.5) degrees clockwise from the right, so
        // adding target brings it to 270, the top; e.g. 4 options and index 1 give centre 135 and
        // target 135.
        val target = ((270f - piece * (index + 0.5f)) % 360 + 360) % 360
        // Five whole turns plus the clockwise gap from the current rotation to target, kept in
        // 0..360; e.g. rotation 135 and target 225 give 1890.
        val turn = 360f * 5 + ((target - rotation) % 360 + 360) % 360
        startAnimation(RotateAnimation(0f, turn, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 3000
            fillAfter = true
            interpolator = DecelerateInterpolator()
            setAnimationListener(TurntableEndListener(object : OnFinishListener {
                override fun onFinished() {
                    // The held animation is swapped for the same angle set as rotation, so the
                    // wheel stays put and the next start measures from it.
                    clearAnimation()
                    rotation = target
                    listener.onFinished()
                }
            }))
        })
    }

    override fun onDraw(canvas: Canvas) {

        paint.style = Paint.Style.FILL
        paint.color = fillColor
        // Full-size background disc; the slices are inset by padding, which leaves a ring of this
        // colour.
        canvas.drawCircle(center, center, radius, paint)

        tickBitmap?.let {
            // Centres the bitmap in the left padding band with its top on the centre line; each
            // pass turns the canvas 30 degrees, giving 12 ticks round the rim.
            val startX = (padding - it.width) / 2
            canvas.withSave {
                repeat(12) { index ->
                    drawBitmap(it, startX, center, null)
                    rotate(30f, center, center)
                }
            }
        }

        if (options.isNotEmpty()) {
            // Arc length of one slice at the full radius; e.g. radius 250 and 6 options give about
            // 262.
            val perimeter = 2 * Math.PI * radius / options.size
            val piece = 360f / options.size
            val beginAngle = -piece * 0.5f
            canvas.withSave {
                repeat(options.size) { index ->
                    val angle = piece * (index + 0.5f)
                    // The canvas is turned so that the slice, drawn from -piece/2 to +piece/2, and
                    // the text path both lie on this slice's centre line; the turn is undone at
                    // the end of the pass.
                    rotate(angle, center, center)
                    // 绘制扇形
                    paint.style = Paint.Style.FILL
                    paint.color = colors[index % colors.size]
                    drawArc(arcBounds, beginAngle, piece, true, paint)

                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = 2f
                    paint.color = Color.WHITE
                    // White outline that separates neighbouring slices.
                    drawArc(arcBounds, beginAngle, piece, true, paint)

                    // 绘制文本
                    paint.strokeWidth = 1f
                    paint.color = Color.WHITE
                    paint.style = Paint.Style.FILL

                    var text = options.getOrNull(index).orEmpty()
                    // Texts over 10 characters keep the first 8 plus an ellipsis, 11 in all.
                    if (text.length > 10) {
                        text = text.substring(0, 8)
                        text += "..."
                    }

                    // Text size is half the slice arc, capped at 32 for texts over 7 characters
                    // and at 40 otherwise; e.g. an arc of 262 gives 131, which is capped to 40.
                    val maxTextWidth = 32f.takeIf { text.length > 7 } ?: 40f

                    var textSize = perimeter.toFloat() * 0.5f
                    textSize = min(textSize, maxTextWidth)
                    paint.textSize = textSize

                    // Text starts 20 px in from the rim, and the offset of about half the text
                    // size moves it so the glyphs straddle the slice's centre line.
                    drawTextOnPath(text, textPath, 20f, textSize * 0.47f, paint)
                    rotate(-angle, center, center)
                }
            }
        }


        if (showPointer) {
            paint.color = Color.RED
            paint.style = Paint.Style.FILL
            canvas.drawCircle(center, center, 10f, paint)
        }

    }

    init {
        // Reads frameTick, padding, fillColor and showPointer, with the field values as defaults;
        // this runs after the property initialisers above.
        context.obtainStyledAttributes(attrs, R.styleable.TurntableView).apply {
            tickBitmap = getDrawable(R.styleable.TurntableView_frameTick)?.toBitmap()
            padding = getDimension(R.styleable.TurntableView_padding, padding)
            fillColor = getColor(R.styleable.TurntableView_fillColor, fillColor)
            showPointer = getBoolean(R.styleable.TurntableView_showPointer, false)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var size = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only the width spec decides the size: AT_MOST takes the smaller of width and height,
        // UNSPECIFIED uses 500, and EXACTLY keeps the given width; the view is square in all three
        // cases.
        when (widthMode) {
            MeasureSpec.AT_MOST -> size = size.coerceAtMost(heightSize)
            MeasureSpec.UNSPECIFIED -> size = 500
        }

        radius = size / 2f
        center = radius
        arcBounds.set(padding, padding, size - padding, size - padding)

        setMeasuredDimension(size, size)

        // Rebuilt on every measure so that it matches the new size.
        textPath.reset()
        textPath.moveTo(size - padding, radius)
        textPath.lineTo(radius, radius)
    }

}
