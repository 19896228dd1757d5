/*
 * Builds and manages one map marker for a recommended point. createView inflates a left- or
 * right-facing layout chosen by direction, fills in the name and an optional tag label, renders
 * the view to a bitmap and adds it to the map with an anchor placed on the dot icon. setPosition
 * stores the coordinate and its screen point, creating the marker on the first call and moving it
 * on later calls. Callers flip direction through changeDirection, or through setDirection followed
 * by apply; both tear down and rebuild the marker, while getX, getY and compareTo supply positions
 * for ordering. The following flag decides whether a sensing circle is shown.
 */
package vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;

import language.LanguageManager;
import text.AddressFormatter;
import xr.CommonUtils;
import xr.DensityUtils;
import rs.MapLevelConfig;

/**
 * 封装Marker的相关操作
 */
public class RecommendMarker implements DirectionalMarker, Map.OnMarkerClickListener {
    public static final String MARKER_TAG = "recommend_marker_tag";
    public Map map;
    public Marker marker;
    public LatLng latLng;
    public PointF screenPoint;
    /**
     * Pixel size of the last rendered bitmap; stays 0 until createView or setLabelVisible renders
     * one successfully.
     */
    public float width = 0;
    public float height = 0;
    public boolean visible = true;
    public boolean enabled;
    public int direction;
    /**
     * Direction recorded by setPosition or apply; apply compares it with direction to decide
     * whether a rebuild is needed.
     */
    public int appliedDirection;
    /**
     * poi信息
     */
    public RpcPoi poi;
    /**
     * 圆点icon相对marker的左边距富裕量
     */
    public final float anchorXDp = 9;
    /**
     * 圆点icon相对marker的顶边距富裕量
     */
    public final float anchorYDp = 10;
    /**
     * Screen density scale, used to turn the dp anchor margins into pixels.
     */
    public float density;
    public Context context;

    /**
     * Horizontal anchor as a fraction of bitmap width, recomputed on every render.
     */
    public float anchorX = 0;
    public Listener listener;
    public String name;
    public boolean following = false;
    public SensingCircle sensingCircle;
    public boolean labelVisible = true;
    /**
     * Inflated layout kept after createView so setLabelVisible can re-render it without inflating
     * again.
     */
    public View view;
    public String scene;
    /**
     * 是否被选中
     */
    public boolean selected;

    /**
     * 创建标记
     */
    public RecommendMarker(Context context, Map map, String scene) {
        this.context = context;
        this.map = map;
        this.scene = scene;
        enabled = true;
        // 方向：0 为左侧，1 为右侧
        direction = 1;
        appliedDirection = 1;
        density = context.getResources().getDisplayMetrics().density;
    }


    /**
     * 标记是否可用
     */
    public boolean hasMarker() {
        return marker != null;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    /**
     * 创建Marker
     */
    public void createView() {
        // isLeft picks the layout and also mirrors the anchor further down.
        boolean isLeft = direction == 0;
        int layoutResId = isLeft ? R.layout.common_poi_select_v_recommend_left : R.layout.common_poi_select_v_recommend_right;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(layoutResId, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        ImageView imageView = (ImageView) view.findViewById(R.id.recommend_poi_image);
        TextView tv_poi_name = (TextView) view.findViewById(R.id.recommend_poi_name);
        TextView tv_poi_label = (TextView) view.findViewById(R.id.recommend_poi_label);

        // Only this scene value gets the departure icon and name colour; any other scene,
        // including null, gets the destination style.
        if ("order_after_start_poi_confirm".equals(scene)) {
            imageView.setImageResource(R.drawable.kf_mappoiselect_recommend_departure);
            tv_poi_name.setTextColor(ContextCompat.getColor(tv_poi_name.getContext(), R.color.departure_recommend_font));
        } else {
            imageView.setImageResource(R.drawable.kf_mappoiselect_recommend_destination);
            tv_poi_name.setTextColor(ContextCompat.getColor(tv_poi_name.getContext(), R.color.destination_recommend_font));

        }
        //poi下方的标签
        if (poi != null && poi.extend_info != null && poi.extend_info.startTagRecommendInfo != null) {
            tv_poi_label.setVisibility(View.VISIBLE);
            ContentAndColor tag = poi.extend_info.startTagRecommendInfo;
            tv_poi_label.setText(tag.content);
            // Colour strings are parsed only when non-empty; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (CommonUtils.isNotEmpty(tag.contentColor)) {
                tv_poi_label.setTextColor(Color.parseColor(tag.contentColor));
            }
            if (CommonUtils.isNotEmpty(tag.backgroundColor)) {
                // The cast assumes the label's background in the layout is a GradientDrawable.
                GradientDrawable background = (GradientDrawable) tv_poi_label.getBackground();
                background.setColor(Color.parseColor(tag.backgroundColor));
            }

        } else {
            tv_poi_label.setVisibility(View.GONE);
        }

        // 根据语言设置对名称进行断行处理
        if (!MapLevelConfig.isRoamFoldStrategyEnabled() && !LanguageManager.getInstance().getLanguage().equals("en-US")) {
            // One-element array used as an out parameter: formatName writes a word count into it,
            // and a count above 1 left-aligns the name while 0 or 1 centres it.
            int[] countWords = {0};
            tv_poi_name.setText(AddressFormatter.formatName(name, countWords));
            if (countWords[0] > 1) {
                tv_poi_name.setGravity(Gravity.LEFT);
            } else {
                tv_poi_name.setGravity(Gravity.CENTER);
            }
        } else {
            // splitFoldable may return null (empty text), one item (fixed 94dp width) or two; when
            // the second item is "y" the width is left as laid out, otherwise it is fixed at 94dp
            // as well.
            String[] items = AddressFormatter.splitFoldable(name);
            if (items == null) {
                tv_poi_name.setText("");
            } else if (items.length == 1) {
                tv_poi_name.setWidth(CommonUtils.dip2px(tv_poi_name.getContext(), 94));
                tv_poi_name.setText(items[0]);
                tv_poi_name.setGravity(Gravity.LEFT);
            } else {
                if (items[1].equals("y")) {
                    tv_poi_name.setText(items[0]);
                } else {
                    tv_poi_name.setWidth(CommonUtils.dip2px(tv_poi_name.getContext(), 94));
                    tv_poi_name.setText(items[0]);
                }
                tv_poi_name.setGravity(Gravity.LEFT);
            }
        }
        // Visibility is set before rendering so the bitmap size, and therefore the anchor,
        // reflects whether the layout is shown.
        if (labelVisible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        Bitmap bitmap = CommonUtils.getBitmapFromView(view);
        // With no bitmap no marker is added, so hasMarker stays false and width and height keep
        // their previous values.
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        MarkerOptions opt = new MarkerOptions();
        opt.draggable(false);
        opt.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        //设定标注层级
        opt.zIndex(DensityUtils.getZIndex(6));

        //根据icon相对图片的比例计算锚点
        anchorX = anchorXDp * density / width;
        // Example: density 3, width 300, height 120 gives anchorX 27/300 = 0.09 and anchorY 30/120
        // = 0.25; for the left layout anchorX becomes 0.91, measured from the opposite edge.
        float anchorY = anchorYDp * density / height;
        if (isLeft) {
            anchorX = 1 - anchorX;
        }
        opt.anchor(anchorX, anchorY);
        // Without a map the sizes are still updated but marker stays null.
        if (map != null) {
            marker = map.addMarker(MARKER_TAG, opt);
            if (marker != null) {
                // The marker routes its clicks to onMarkerClick below.
                marker.setOnClickListener(this);
                marker.refresh();
            }
        }
        // 根据跟随状态显示或移除感应圈
        if (following) {
            showCircleAt(latLng);
        } else {
            removeSensingCircle();
        }
    }

    /**
     * 指定位置
     */
    public void setPosition(double latitude, double longitude) {
        // name, poi, scene and labelVisible must already be set, because the first call builds the
        // view from them.
        latLng = new LatLng(latitude, longitude);
        if (map == null) {
            // Without a map the screen point falls back to (0, 0).
            screenPoint = new PointF();
        } else {
            screenPoint = map.getProjection().toScreenLocation(latLng);
        }
        if (marker == null) {
            createView();
        } else {
            marker.setPosition(latLng);
        }
        // Records the direction now in use so a later apply skips an unneeded rebuild.
        appliedDirection = direction;
    }


    /**
     * 更新屏幕坐标，支持实现对象的排序
     */
    public void updateScreenPoint() {
        // No-op until setPosition has supplied a coordinate.
        if (latLng == null) {
            return;
        }
        screenPoint = map.getProjection().toScreenLocation(latLng);
    }


    @Override
    public double getX() {
        if (screenPoint == null) {
            return 0;
        } else {
            // For direction 0 the width is subtracted: x 500 and width 300 give 200; direction 1
            // returns x unchanged.
            return direction == 0 ? screenPoint.x - width : screenPoint.x;
        }
    }

    @Override
    public double getY() {
        if (screenPoint == null) {
            return 0;
        } else {
            // Adds half the bitmap height: y 800 and height 120 give 860.
            return screenPoint.y + (height / 2.0f);
        }
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }


    @Override
    public void changeDirection(int direction) {
        // Unlike apply, this rebuilds immediately and does not touch appliedDirection.
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        clearMarker();
        createView();
    }

    @Override
    public void apply() {
        // Pairs with setDirection, which only stores the value; apply rebuilds only when direction
        // differs from the last recorded one.
        if (appliedDirection == direction) {
            return;
        }
        clearMarker();
        createView();
        appliedDirection = direction;
    }

    /**
     * Returns the selected flag from setSelected; the following flag is read through
     * isFollowingSelected.
     */
    public boolean isFollowing() {
        return selected;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public int compareTo(DirectionalMarker another) {
        // Self, null and objects that are not RecommendMarker compare as 0; otherwise ordering is
        // by getX.
        if (this == another || another == null || !(another instanceof RecommendMarker)) {
            return 0;
        }
        return getX() > another.getX() ? 1 : -1;
    }

    public double getLongitude() {
        // Returns 0 before any position is set; getLatitude behaves the same.
        return latLng != null ? latLng.longitude : 0;
    }

    public double getLatitude() {
        return latLng != null ? latLng.latitude : 0;
    }

    public String getName() {
        return name;
    }

    public void setFollowing(boolean hasFollowed) {
        this.following = hasFollowed;
    }

    public void setSelected(boolean hasFollowed) {
        this.selected = hasFollowed;
    }

    public boolean isVisible() {
        return visible;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onTargetChanged(RecommendMarker marker);
    }

    /**
     * 包含poi详细信息的类
     */
    public RpcPoi getPoi() {
        return poi;
    }

    public Marker getMarker() {
        return marker;
    }

    public boolean isFollowingSelected() {
        return following;
    }

    /**
     * 移除标记及感应圈
     */
    public void clearMarker() {
        // Unlike removeMarker, this also drops the sensing circle, so changeDirection and apply
        // rebuild without a leftover circle.
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
        removeSensingCircle();
    }

    /**
     * 移除标记
     */
    public void removeMarker() {
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
    }

    public void removeSensingCircle() {
        // The circle is stopped only if it is running, but the reference is cleared in every case.
        if (sensingCircle != null && sensingCircle.isRunning()) {
            sensingCircle.stop();
        }
        sensingCircle = null;
    }

    public void showSensingCircle() {
        if (latLng == null) {
            return;
        }
        // This transient circle is not kept in sensingCircle, so removeSensingCircle does not stop
        // it.
        SensingCircle circle = new SensingCircle(context, map, R.color.destination_sensing_circle,
                SensingCircle.TIME_TRANSIEN_PERIOD, 25);
        circle.showTransient(latLng);
    }


    public void showCircleAt(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // Removing the old circle first keeps at most one persistent circle per marker.
        removeSensingCircle();
        sensingCircle = new SensingCircle(context, map);
        sensingCircle.show(latLng);
    }

    /**
     * 点击标记时，若地图中心不在该点则通知监听器
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (map != null) {
            CameraPosition cps = map.getCameraPosition();
            if (cps != null && cps.target != null) {
                // Exact Double.compare on both coordinates: the listener fires only when the
                // camera target differs from this marker's position.
                if (Double.compare(cps.target.latitude, latLng.latitude) == 0 &&
                        Double.compare(cps.target.longitude, latLng.longitude) == 0) {
                    return true;
                } else {
                    if (listener != null) {
                        listener.onTargetChanged(this);
                    }
                }
            }
        }
        // The click counts as handled on every path, even when there is no map or camera target.
        return true;
    }

    /**
     * 设置名称标签是否可见
     */
    public void setLabelVisible(boolean selectLabelVisible) {
        this.labelVisible = selectLabelVisible;
        // Without a marker only the flag changes, and it takes effect at the next createView.
        if (marker != null && view != null) {
            LinearLayout layout = view.findViewById(R.id.recommend_layout);
            if (layout == null) {
                return;
            }
            layout.setVisibility(labelVisible ? View.VISIBLE : View.GONE);
            //根据icon相对图片的比例调整icon图片距marker左上角的边距
            Bitmap bitmap = CommonUtils.getBitmapFromView(view);
            if (bitmap == null) {
                return;
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // Uses the same anchor formula as createView, so the dot stays on the coordinate after
            // the size changes; the icon is swapped in place instead of recreating the marker.
            anchorX = anchorXDp * density / width;
            float anchorY = anchorYDp * density / height;
            //设置anchor
            if (direction == 0) {
                anchorX = 1 - anchorX;
            }
            marker.setAnchor(anchorX, anchorY);
            marker.setIcon(layout.getContext(), BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        // Only stores the flag read by isVisible; the marker itself changes visibility only
        // through setMarkerVisible.
        this.visible = visible;
    }

    public void setMarkerVisible(boolean b) {
        if (marker != null) {
            marker.setVisible(b);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Rect getMarkerBounds() {
        // Returns null when no marker exists.
        return marker != null ? marker.getBounds() : null;
    }
}
