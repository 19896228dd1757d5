/*
 * Declares one operation for running a component, and both of its arguments default to null.
 */
package g50

import f50.Component

interface ComponentExecutor {
    /**
     * execute a component
     */
    fun execute(component: Component? = null, callback: Component.Callback? = null)
}
