package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

/**
 * 在应用启动时执行初始化的接口
 */
interface GrayStyleInitializer {
    /**
     * 执行初始化
     * @param app 应用程序实例
     */
    fun initialize(app: Application)
}
