/*
 * Draws a full-size tinted overlay with a circular or rounded-rectangle hole over a target view.
 * highLightView converts the target's on-screen position into this view's space, stores the
 * geometry for the chosen shape and requests a redraw; onDraw clips out the hole and fills the
 * rest with the anchor color.
 */
package cc.lansadex.client.pro.widgets.gui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Region
import android.util.AttributeSet
import android.view.View

import cc.lansadex.client.pro.R

class HighLightView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0)

    companion object {
        private const val TAG = "GuiView=====>"
    }

    /**
     * Until highLightView is called, a circle of radius 0 at the origin is stored, so onDraw cuts
     * a 5dp hole there.
     */
    private var shape = Shape.CIRCLE
    private var point = Point(0, 0)
    private var endPoint = Point(0,0)
    private var radius = 0F
    private lateinit var highLightPaint: Paint

    private fun initView() {
        highLightPaint = Paint().apply {
            color = context.getColor(R.color.anchor)
            //抗锯齿
            isAntiAlias = true
        }
    }

    init {
        initView()
    }

    /**
     * Only the height sets the circle's size. A target 100px tall at local (50, 300) gives radius
     * 50 and center (100, 350). The rectangle stores the top-left and bottom-right corners.
     */
    fun highLightView(view: View, shape: Shape) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)  //获取targetView在屏幕上的位置
        val location2 = IntArray(2)
        getLocationOnScreen(location2) //获取guiView在屏幕上的位置
        //x直接使用targetView在屏幕上的坐标x
        val x = location[0]
        //将targetView在屏幕上坐标y减去guiView在屏幕上坐标y即为targetView在guiView上的坐标y
        val y = location[1] - location2[1]
        this.shape = shape
        when (shape) {
            Shape.CIRCLE -> {
                radius = view.height / 2.0f
                point = Point(x + radius.toInt(),  y + radius.toInt())
            }
            Shape.RECTANGLE -> {
                point = Point(x,y)
                endPoint = Point(x+view.width,y+view.height)
            }
        }
        // postInvalidate schedules the redraw and may be called from any thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        //开始绘制
        canvas.clipRect(0f, 0f, width.toFloat(), height.toFloat())
        //扩大半径
        val radius = 5f
        //目的是画圆，但是最终画的是挖圆
        val path = Path()
        when (shape) {
            Shape.CIRCLE -> {
                // The stored radius grows by 5dp. At density 3 that adds 15px, so a radius of 50
                // becomes a 65px hole.
                val radiusi = radius*  context.resources.displayMetrics.density
                path.addCircle(
                    point.x.toFloat(),
                    point.y.toFloat(),
                    this.radius + radiusi,
                    Path.Direction.CCW
                )
            }
            Shape.RECTANGLE -> {
                // Corners are rounded by 5dp, and each edge moves out by half of 5dp, which is
                // 7.5px per side at density 3.
                val corners = 5* context.resources.displayMetrics.density
                val radiusi = radius* context.resources.displayMetrics.density
                path.addRoundRect(point.x.toFloat()-radiusi/2,point.y.toFloat()-radiusi/2,endPoint.x+radiusi/2,endPoint.y+radiusi/2,floatArrayOf(corners,corners,corners,corners,corners,corners,corners,corners,),Path.Direction.CCW)
            }
        }
        // DIFFERENCE removes the path from the clip, so the fill that follows covers everything
        // except the hole.
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), highLightPaint)
        canvas.save()
        canvas.restore()
    }
}
