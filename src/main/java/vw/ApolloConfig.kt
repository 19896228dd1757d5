/*
 * Reads experiment toggles from the Apollo SDK: whether a switch is on, its whole params object,
 * or one param with a fallback default.
 */
package vw

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IToggle
import org.json.JSONObject

object ApolloConfig {

    /**
     * 获取 Apollo 参数
     */
    fun getParams(apolloKey: String?): JSONObject? {
        val apollo: IToggle = Apollo.getToggle(apolloKey)
        // No experiment gives an empty JSONObject, but an experiment without a params object gives
        // null from optJSONObject.
        val experiment = apollo.experiment ?: return JSONObject()
        return experiment.toJsonObject().optJSONObject("params")
    }

    /**
     * 获取 Apollo 单个属性
     */
    fun <T : Any> getParam(switchKey: String, key: String, defaultValue: T): T {
        val apollo: IToggle = Apollo.getToggle(switchKey)
        val experiment = apollo.experiment
        if (experiment != null) {
            return experiment.getParam(key, defaultValue)
        }
        // The default is returned as is when the toggle has no experiment.
        return defaultValue
    }

    /**
     * 获取 Apollo 实验开关
     */
    fun isOn(switchKey: String): Boolean {
        return Apollo.getToggle(switchKey).allow()
    }

}
