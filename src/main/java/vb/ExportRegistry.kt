/*
 * Maps exported method names to the class and reflected Method that carry them, drawn from a fixed
 * set of classes. The map fills lazily. getExportMethodNames loads it when it is empty. The find
 * methods only read it, so they return null until loadMethods or getExportMethodNames has run.
 */
package vb

import org.json.JSONArray
import java.lang.reflect.Method

class ExportRegistry(val exportModuleName: String, private val clzSet: Set<Class<*>>) {
    private val clzMethods = mutableMapOf<String, Pair<Class<*>, Method>>()

    fun getExportMethodNames(): JSONArray =
        JSONArray().apply {
            if (clzMethods.isEmpty()) {
                loadMethods()
            }
            for (clz in clzMethods.keys) {
                put(clz)
            }
        }

    fun findClass(methodName: String): Class<*>? = clzMethods[methodName]?.first

    fun findMethodPair(methodName: String): Pair<Class<*>, Method>? = clzMethods[methodName]

    // Registers every public method annotated with ExportMethod under each of its exported names
    fun loadMethods() {
        for (clz in clzSet) {
            for (method in clz.methods) {
                method.getAnnotation(ExportMethod::class.java)?.value?.let { methodNames ->
                    for (methodName in methodNames) {
                        // A name exported more than once keeps the last class and method seen, in
                        // set and reflection order.
                        clzMethods[methodName] = Pair(clz, method)
                    }
                }
            }
        }
    }

    fun findMethod(methodName: String): Method? = clzMethods[methodName]?.second
}
