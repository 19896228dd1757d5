/*
 * Hosts up to two highway facility panels, a top slot and a bottom slot, and sizes itself so they
 * fit under a maximum height. showFacilities rebuilds the child panels from a fresh list,
 * updateFacilities only refreshes their distances, and hideFacilities removes them.
 * adjustItemsVisibility picks which slots stay visible and sets the root height from the dp
 * constants, using resolveHeight when both slots are filled. It also records a board type that is
 * reported once per shown list. Whole-container visibility is handled separately by
 * updateVisibility, which each of the flag setters calls again.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import java.util.ArrayList;

import collection.CollectionUtils;
import rensaro.NavLog;
import util.ScreenUtils;
import m8.TrafficTypeUtils;
import util.ViewUtils;

/**
 * 高速服务区状态容器
 * 该容器内部分为上下两个部分，每个部分的样式各有不同，分别对应高速服务区的数量展现如下。
 * 1、服务区只有1个的时候展现在下半部分，上半部分不显示。
 * 2、服务区有2个的时候上半部分展现近的样式，下半部分展现远的样式。
 * 注意：
 * 1、服务区数量始终最多两个
 * 2、只有一个的时候默认的都是下半部分的样式
 */
public class HighSpeedServiceChargeContainer extends RelativeLayout {

    public static final String TAG = "HighSpeedServiceChargeContainer";

    // 最大高度，适配不同高度的屏幕
    public float maxHeight = Float.MAX_VALUE;

    public static final float DEFAULT_MAX_HEIGHT = Float.MAX_VALUE;

    // 不同组合下容器的高度(dp)
    public static final float TYPE_SERVICE_HEIGHT = 89f;
    /**
     * TYPE_CHARGE_HEIGHT is also the charge panel's own height in the top style, and
     * TYPE_CHARGE_BOTTOM_HEIGHT is its height in the bottom style. The pair constants are
     * container heights when both slots show.
     */
    public static final float TYPE_CHARGE_HEIGHT = 65f;
    public static final float TYPE_CHARGE_BOTTOM_HEIGHT = 41f;
    public static final float TYPE_SERVICE_BOTTOM_HEIGHT = 70f;
    public static final float TYPE_CHARGE_AND_CHARGE_HEIGHT = 98f;
    public static final float TYPE_SERVICE_AND_SERVICE_HEIGHT = 151f;
    public static final float TYPE_CHARGE_AND_SERVICE_HEIGHT = 127f;
    public static final float TYPE_SERVICE_AND_CHARGE_HEIGHT = 122f;

    // layout
    public ViewGroup rootView;
    public ViewGroup topLayout;
    public ViewGroup bottomLayout;

    /**
     * Each slot field is null whenever its slot holds no panel; adjustItemsVisibility decides the
     * layout from which of the two are null and from their concrete types.
     */
    public BaseHighSpeedView topView;
    public BaseHighSpeedView bottomView;

    public Context context;

    public static final int BOARD_TYPE_CHARGE_ONLY = 2;

    /**
     * 0 means nothing is shown, 1 a lone service panel and 2 a lone charge panel. Two-digit values
     * mean a pair with the top kind first, e.g. 12 for service over charge.
     */
    public int boardType = 0;

    public static final int SOURCE_TYPE_ONE = 1;

    public static final int SOURCE_TYPE_TWO = 2;

    /**
     * Stays 0 until setSource receives navMode 1 or 4.
     */
    public int sourceType;
    /**
     * 用来标记当前的状态是否需要展示高速服务区
     */
    public boolean visibleRequested;

    /**
     * 该标签只控制该view的显示影藏，不影响其他的高速服务区样式
     */
    public boolean forceHidden;

    public boolean hasData;

    /**
     * showFacilities resets this, so each new list reports its board type at most once.
     */
    public boolean reported = false;

    public String source;

    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
        updateVisibility();
    }

    public void setVisibleRequested(boolean visible) {
        visibleRequested = visible;
        updateVisibility();
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context) {
        this(context, null);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 重新设置控件最大高度
    public void setMaxHeight(String from, float maxHeight) {
        float height = maxHeight;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lp != null) {
            height -= ScreenUtils.getSafeOffset(getContext(), lp.topMargin + lp.bottomMargin);
        }
        if (Float.compare(this.maxHeight, height) != 0) {
            this.maxHeight = height;
            if (hasData) {
                adjustItemsVisibility(true, from + "-setMaxHeight");
            }
        }
    }

    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        View.inflate(context, R.layout.didi_driver_navi_full_high_speed_service_charge_container, this);
        rootView = findViewById(R.id.root_view);
        topLayout = findViewById(R.id.high_speed_top_layout);
        bottomLayout = findViewById(R.id.high_speed_bottom_layout);
    }

    /**
     * 要初始化稍微复杂的数据，使用该方法来更新页面
     */
    public void showFacilities(ArrayList<NavHighwayFacility> facilities) {
        NavLog.log(TAG, "onShowHighwayFacility");
        // An empty list or a missing context only clears hasData and hides the container; the
        // existing panels and the board type stay as they were.
        if (CollectionUtils.isEmpty(facilities) || context == null) {
            hasData = false;
            updateVisibility();
            NavLog.log(TAG, "show data is null");
            return;
        }

        // Old panels are dropped before rebuilding, and reported is reset so the new arrangement
        // gets reported again.
        topLayout.removeAllViews();
        bottomLayout.removeAllViews();
        topView = null;
        bottomView = null;
        reported = false;
        hasData = true;
        updateVisibility();

        if (facilities.size() >= 2 ) {
            NavHighwayFacility topFacility = facilities.get(0);
            NavHighwayFacility bottomFacility = facilities.get(1);

            // Kind 1 becomes a service panel and any other positive kind a charge panel; kind 0 or
            // below leaves the slot empty. Entries after the second are ignored.
            if (topFacility != null && topFacility.getKind() > 0) {
                topView = topFacility.getKind() == 1
                        ? new HighSpeedServiceView(context)
                        : new HighSpeedChargeView(context);
                topView.bindFacility(topFacility, true);
                topLayout.addView(topView);
            }

            if (bottomFacility != null && bottomFacility.getKind() > 0) {
                bottomView = bottomFacility.getKind() == 1
                        ? new HighSpeedServiceView(context)
                        : new HighSpeedChargeView(context);
                bottomView.bindFacility(bottomFacility, false);
                bottomLayout.addView(bottomView);
            }
        } else {
            // A single facility always goes into the bottom slot but is bound with the top (near)
            // style, so adjustItemsVisibility treats it as a lone bottom panel.
            NavHighwayFacility topFacility = facilities.get(0);

            if (topFacility != null && topFacility.getKind() > 0) {
                bottomView = topFacility.getKind() == 1
                        ? new HighSpeedServiceView(context)
                        : new HighSpeedChargeView(context);
                bottomView.bindFacility(topFacility, true);
                bottomLayout.addView(bottomView);
            }
        }
        adjustItemsVisibility(true, "onShowHighwayFacility");
    }

    // 根据有效的数据调整整个容器的显示和层级
    public final void adjustItemsVisibility(boolean vital, String from) {
        boardType = 0;
        float totalHeight = TYPE_CHARGE_HEIGHT;
        if (topView == null || bottomView == null) {
            if (topView == null && bottomView == null) {
                topLayout.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
                totalHeight = 0f;
            } else {
                if (bottomView == null) {
                    // top有数据, bottom没有数据，此时都不展示
                    topLayout.setVisibility(GONE);
                    bottomLayout.setVisibility(GONE);
                    totalHeight = 0f;
                } else {// bottom有数据, top没有数据
                    topLayout.setVisibility(GONE);
                    if (bottomView instanceof HighSpeedServiceView) {
                        totalHeight = TYPE_SERVICE_HEIGHT;
                        boardType = 1;
                    } else if (bottomView instanceof HighSpeedChargeView) {
                        totalHeight = TYPE_CHARGE_HEIGHT;
                        boardType = 2;
                    } else {
                        totalHeight = 0;
                    }
                    // Example: a lone service panel needs 89 dp; with maxHeight 80 it is hidden,
                    // and both the height and the board type fall to 0.
                    if (totalHeight != 0 && totalHeight > maxHeight) {
                        bottomLayout.setVisibility(GONE);
                        totalHeight = 0f;
                        boardType = 0;
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // 两个都有
            if (topView instanceof HighSpeedServiceView
                    && bottomView instanceof HighSpeedServiceView) {
                boardType = 11;
                totalHeight = resolveHeight(TYPE_SERVICE_AND_SERVICE_HEIGHT, TYPE_SERVICE_HEIGHT);
            } else if (topView instanceof HighSpeedChargeView
                    && bottomView instanceof HighSpeedChargeView) {
                boardType = 22;
                totalHeight = resolveHeight(TYPE_CHARGE_AND_CHARGE_HEIGHT, TYPE_CHARGE_HEIGHT);
            } else if (topView instanceof HighSpeedServiceView
                    && bottomView instanceof HighSpeedChargeView) {
                boardType = 12;
                totalHeight = resolveHeight(TYPE_SERVICE_AND_CHARGE_HEIGHT, TYPE_SERVICE_HEIGHT);
            } else if (topView instanceof HighSpeedChargeView
                    && bottomView instanceof HighSpeedServiceView) {
                boardType = 21;
                totalHeight = resolveHeight(TYPE_CHARGE_AND_SERVICE_HEIGHT, TYPE_CHARGE_HEIGHT);
            } else {
                totalHeight = 0f;
            }
        }
        // A height of 0 still writes a zero-height root, which collapses the area even while the
        // container itself is visible.
        if (totalHeight >= 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            params.height = ViewUtils.dipToPixels(context, totalHeight);
            rootView.setLayoutParams(params);
        }
        // boardType 0 is never reported, so a fully hidden board keeps reported false, and a later
        // re-layout that fits can still report.
        if (!reported && boardType != 0) {
            TrafficTypeUtils.reportBoardType(source, sourceType, boardType);
            reported = true;
        }
        if (vital) {
            NavLog.log(TAG, "adjustItemsVisibility "
                    + " source:" + from
                    + ", height:" + totalHeight
                    + ", maxHeight:" + maxHeight
                    + ", topView:" + (topView != null ? topView.getClass().getSimpleName() : "null")
                    + ", bottomView:" + (bottomView != null ? bottomView.getClass().getSimpleName() : "null")
                    + ", boardType:" + boardType);
        }
    }

    // 计算总体的高度
    public final float resolveHeight(float height, float subViewHeight) {
        if (topLayout == null || bottomLayout == null) {
            boardType = 0;
            return 0;
        }
        float totalHeight = height;
        if (totalHeight > maxHeight) {
            // 总高度超过最大高度时隐藏bottom，再判断top能否单独展示
            bottomLayout.setVisibility(GONE);
            if (subViewHeight > maxHeight) {
                // 如果topView也无法展示
                topLayout.setVisibility(GONE);
                boardType = 0;
                totalHeight = 0;
            } else {
                // topView可以展示
                topLayout.setVisibility(VISIBLE);
                if (topView instanceof HighSpeedServiceView) {
                    boardType = 1;
                } else if (topView instanceof HighSpeedChargeView) {
                    boardType = BOARD_TYPE_CHARGE_ONLY;
                }
                totalHeight = subViewHeight;
            }
        } else {
            topLayout.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
        }
        return totalHeight;
    }

    /**
     * 更新状态的时候使用该数据，来更新页面
     */
    public void updateFacilities(ArrayList<NavHighwayFacility> facilities) {
        // Panels are neither rebuilt nor re-laid out. List positions map to slots as in
        // showFacilities, so a one-item list updates only the bottom slot.
        NavLog.log(TAG, "onUpdateHighwayFacility");
        if (CollectionUtils.isEmpty(facilities)) {
            NavLog.log(TAG, "update data is null");
            return;
        }

        // Visibility is re-evaluated, but hasData is not changed, so this cannot show a container
        // that was left without data.
        updateVisibility();

        if (facilities.size() >= 2 ) {
            NavHighwayFacility topFacility = facilities.get(0);
            NavHighwayFacility bottomFacility = facilities.get(1);

            if (topFacility != null && topView != null) {
                topView.setDistance((int) topFacility.getRemanenDistance());
            }

            if (bottomFacility != null && bottomView != null) {
                bottomView.setDistance((int) bottomFacility.getRemanenDistance());
            }
        } else {
            NavHighwayFacility facility = facilities.get(0);

            if (facility != null && bottomView != null) {
                bottomView.setDistance((int) facility.getRemanenDistance());
            }
        }
    }

    /**
     * 隐藏高速服务区
     */
    public void hideFacilities() {
        // Clears hasData as well, so the container stays hidden until new facilities are shown.
        NavLog.log(TAG, "onHideHighwayFacility");
        // setVisibility is called directly, so visibleRequested and forceHidden keep their values
        // for the next showFacilities.
        topLayout.removeAllViews();
        bottomLayout.removeAllViews();
        topView = null;
        bottomView = null;
        hasData = false;
        setVisibility(GONE);
    }

    public void setSource(String source, int navMode) {
        this.source = source;
        if (navMode == 1) {
            sourceType = SOURCE_TYPE_ONE;
        } else if (navMode == 4) {
            sourceType = SOURCE_TYPE_TWO;
        }
    }

    /**
     * All three flags must hold. For example, visibleRequested and hasData both true with
     * forceHidden true still gives GONE.
     */
    public final void updateVisibility() {
        if (visibleRequested && !forceHidden && hasData) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
