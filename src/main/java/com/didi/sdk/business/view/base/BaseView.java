package com.didi.sdk.business.view.base;

/** A page part's view that a presenter drives. */
public interface BaseView extends IBaseView {
}
