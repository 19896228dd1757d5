package lj0

/**
 * 无参数、返回 [R] 的函数接口
 */
interface Supplier<R> : Function<R> {
    /**
     * Lets callers invoke an instance directly as a function with no arguments.
     */
    operator fun invoke(): R
}
