/*
 * Holds what every search-map page shares: the map, the param, the search view and the map element
 * controller. Subclasses override the empty lifecycle hooks as they need. The only shared
 * behaviour is bottom padding, which rewrites the map's bottom padding and keeps the other three
 * sides.
 */
package com.sdk.address.address.confirm.search.page;

import com.didi.common.map.Map;
import com.didi.common.map.model.Padding;
import com.sdk.address.address.confirm.search.ISearchView;
import com.sdk.poibase.PoiSelectParam;

import mapcontrol.SearchMapElementController;
import maputil.DisplayUtil;

/** A page of the search-confirm map: its map, the page's param, the page and the places shown on the map. */
public abstract class BaseSearchPage {
    protected final Map mMap;
    protected final PoiSelectParam mSolmeLioParam;
    protected final ISearchView searchView;
    protected final SearchMapElementController searchMapElementControlIer;
    /** The map's bottom margin (above the logo) while no card covers it. */
    protected final int defaultLogoBottom;

    public BaseSearchPage(Map map, PoiSelectParam param, ISearchView searchView, SearchMapElementController controller) {
        this.mMap = map;
        this.mSolmeLioParam = param;
        this.searchView = searchView;
        this.searchMapElementControlIer = controller;
        // 8 dp converted to pixels with the map's context, once, at construction.
        this.defaultLogoBottom = DisplayUtil.dpToPx(map.getContext(), 8f);
    }

    public abstract String getPageId();

    public abstract int getPageType();

    public void onPageEnter(boolean isAnimDelay) {
    }

    public void onPageStart() {
    }

    public void onPageHide() {
    }

    public void onPageShow() {
    }

    public void onPageReenter() {
    }

    public void onPageDestroy() {
    }

    /** Keeps the map's logo above the given bottom, and its scale view the given offset above that. */
    protected void setBottomPadding(int logoBottom, int scaleBottom) {
        Padding padding = mMap.getPadding();
        // The two values are simply added: a logo bottom of 24 px and a scale bottom of 100 px
        // give a bottom padding of 124 px.
        mMap.setPadding(padding.left, padding.top, padding.right, logoBottom + scaleBottom);
    }
}
