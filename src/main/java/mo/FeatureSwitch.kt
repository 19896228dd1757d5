package mo

/**
 * <pre>
 *     desc   :  版本开关
 * </pre>
 */
interface FeatureSwitch {

    /**
     * 是否启用该功能
     */
    fun isEnabled(): Boolean

}
