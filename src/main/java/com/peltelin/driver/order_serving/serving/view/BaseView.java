/*
 * View half of an MVP pair; it receives its presenter through setPresenter.
 */
package com.peltelin.driver.order_serving.serving.view;

/**
 * MVP模式下 View接口
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
