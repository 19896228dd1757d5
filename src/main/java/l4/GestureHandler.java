package l4;

import android.graphics.PointF;

/**
 * Receives map touch gestures, and each boolean method returns true when it consumed the event.
 * Coordinates are in screen pixels. In onScaleRotate, factor is the old finger distance divided by
 * the new one. Spreading fingers from 100 to 200 pixels gives 0.5, and pinching from 200 to 100
 * gives 2. The rotate value in onRotateFling is in radians per second. onScroll receives distances
 * rather than positions. onShiftStart and onShiftMove cover vertical marker movement.
 * onGestureReset returns nothing, so it cannot consume an event.
 */
public interface GestureHandler {
    /**
     * 判断地图是否可旋转
     *
     * @return true-可旋转地图，false-不可以旋转地图
     */
    boolean isRotateEnabled();

    /**
     * 地图点击事件
     *
     * @param x 地图被点击坐标-x，单位：像素
     * @param y 地图被点击坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onSingleTap(float x, float y);

    /**
     * 地图双击事件
     *
     * @param x 地图被点击坐标-x，单位：像素
     * @param y 地图被点击坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onDoubleTap(float x, float y);

    /**
     * 地图拖动开始事件
     *
     * @param x 手指down时地图坐标-x，单位：像素
     * @param y 手指down时地图坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onDragStart(float x, float y);

    /**
     * 地图拖动中事件
     *
     * @param x 滑动过程中手指坐标-x，单位：像素
     * @param y 滑动过程中手指坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onDragMove(float x, float y);

    /**
     * 地图拖动结束事件
     *
     * @param x 松开手指时地图坐标-x，单位：像素
     * @param y 松开手指时地图坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onDragEnd(float x, float y);

    /**
     * 地图标记点平移开始-垂直移动
     *
     * @param x 手指down时地图坐标-x，单位：像素
     * @param y 手指down时地图坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onShiftStart(float x, float y);

    /**
     * 地图标记点平移中-垂直移动
     *
     * @param x 滑动过程中手指坐标-x，单位：像素
     * @param y 滑动过程中手指坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onShiftMove(float x, float y);

    /**
     * 地图长按事件
     *
     * @param x 手指down时地图坐标-x，单位：像素
     * @param y 手指down时地图坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onLongPress(float x, float y);

    /**
     * 地图惯性滑动结束事件
     *
     * @param x 惯性滑动结束后地图坐标-x，单位：像素
     * @param y 惯性滑动结束后地图坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onFling(float x, float y);

    /**
     * 地图缩放过程中事件
     *
     * @param speed 地图缩放的倍数
     * @return 该事件是否被消费
     */
    boolean onScale(float speed);

    /**
     * 地图缩放结束事件
     *
     * @param speed 地图缩放的倍数
     * @return 该事件是否被消费
     */
    boolean onScaleEnd(float speed);

    /**
     * 两手指缩放事件
     *
     * @param startPositon   两手指第一次down时中点的坐标
     * @param endPosition    两手指up时的中点坐标
     * @param factor         两手指缩放过程中，旧的两手指距离除以新的两手指距离
     * @param rotateRadian   两手指连成的直线绕着中点移动的角度
     * @return 该事件是否被消费
     */
    boolean onScaleRotate(PointF startPositon, PointF endPosition, double factor, double rotateRadian);

    /**
     * 两手指旋转开始事件
     *
     * @return 该事件是否被消费
     */
    boolean onRotateBegin();

    /**
     * 两手指旋转惯性滑动事件
     *
     * @param startPosition 两手指第一次down时中点的坐标
     * @param endPosition   两手指up时的中点坐标
     * @param rotate        速度（弧度/s）
     * @return 该事件是否被消费
     */
    boolean onRotateFling(PointF startPosition, PointF endPosition, float rotate);

    /**
     * 手势重置
     */
    void onGestureReset();

    /**
     * 手指down事件
     *
     * @param x 手指down时地图坐标-x，单位：像素
     * @param y 手指down时地图坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onDown(float x, float y);

    /**
     * 手指up事件
     *
     * @param x 手指up时地图坐标-x，单位：像素
     * @param y 手指up时地图坐标-y，单位：像素
     * @return 该事件是否被消费
     */
    boolean onUp(float x, float y);

    /**
     * 手指scroll事件
     *
     * @param distanceX scroll过程中距离x
     * @param diatnceY  scroll过程中距离y
     * @return 该事件是否被消费
     */
    boolean onScroll(float distanceX, float diatnceY);
}
