package observable

/**
 * 观察对象
 *
 * @param <T> 观察到的持有数据类型
 */
interface ObservableValue<T> {
    /**
     * 订阅观察
     *
     * @param observer
     */
    fun subscribe(observer: Observer)

    /**
     * 取消订阅
     *
     * @param observer
     */
    fun unsubscribe(observer: Observer)

    /**
     * Returns null when no value is held yet; observers are not notified by this call.
     */
    fun getValue(): T?
}
