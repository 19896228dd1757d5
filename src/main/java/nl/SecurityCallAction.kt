package nl

/**
 * This interface is defined as action method that security call request needs executing.
 */
interface SecurityCallAction {

    /**
     * 执行方法
     */
    fun perform()

}
