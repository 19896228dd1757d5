/*
 * Compares two JSON strings structurally by parsing them with one shared Gson instance into
 * JsonObject or JsonElement trees and relying on their equals. compare first strips object-valued
 * log_data from quick_links items, so those payloads never cause a mismatch. compareFast checks
 * identity, length and exact text before it parses. compareAsync runs compareFast on
 * Dispatchers.Default. Parse failures are logged and count as not equal, and the comparisons do
 * not call removeFields.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 快速JSON对象比较工具
 * 使用Gson直接解析
 */
object FastJsonComparator {
    
    private val gson = com.google.gson.Gson()
    
    /**
     * 快速比较两个JSON对象
     */
    fun compare(json1: String?, json2: String?): Boolean {
        // Identical references, including both being null, are equal.
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false
        
        return try {
            // 解析为JsonObject进行比较，利用Gson的equals方法
            val jsonObject1 = gson.fromJson(json1, JsonObject::class.java)
            // A top-level array or primitive cannot become a JsonObject and throws; empty input
            // makes fromJson return null, so the !! below throws; the catch turns either case into
            // false.
            val jsonObject2 = gson.fromJson(json2, JsonObject::class.java)

            // Only the freshly parsed trees are modified, never the input strings.
            removeQuickLinkLogData(jsonObject1!!)
            removeQuickLinkLogData(jsonObject2!!)
            
            jsonObject1 == jsonObject2
        } catch (e: Exception) {
            Logger.l().error("FastJsonComparator", "json对比失败: ${e.message}")
            false
        }
    }

    /**
     * 优化版：直接字符串比较（适用于相同格式的JSON）
     */
    fun compareFast(json1: String?, json2: String?): Boolean {
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false
        
        // 长度不同直接返回false
        if (json1.length != json2.length) return false
        
        // 如果字符串完全相等直接返回true
        if (json1 == json2) return true
        
        // 否则进行Gson对象比较
        return try {
            // Only strings of equal length but different text reach here, such as {"a":1,"b":2}
            // versus {"b":2,"a":1}, whose trees are equal because key order is ignored.
            val element1: JsonElement = gson.fromJson(json1, JsonElement::class.java)
            val element2: JsonElement = gson.fromJson(json2, JsonElement::class.java)
            element1 == element2
        } catch (e: Exception) {
            Logger.l().error("FastJsonComparator", "json字符串对比失败")
            false
        }
    }
    
    /**
     * 递归移除指定字段（通用工具方法）
     */
    fun removeFields(element: JsonElement?, fields: Array<String>) {
        // A null element, JSON null or an empty field list leaves everything unchanged.
        if (element == null || element.isJsonNull || fields.isEmpty()) return
        
        when {
            element.isJsonObject -> {
                // The fields are removed at this level before recursing, so removed subtrees are
                // never visited.
                val obj = element.asJsonObject
                // 移除当前对象中的指定字段
                fields.forEach(obj::remove)
                
                // 递归处理嵌套对象
                obj.entrySet().forEach { (_, value) -> removeFields(value, fields) }
            }
            // Each array element is processed, and primitives fall through both branches
            // untouched.
            element.isJsonArray -> {
                val arr = element.asJsonArray
                arr.forEach { removeFields(it, fields) }
            }
        }
    }

    /**
     * 快速移除log_data字段（特定用于quick_links）
     */
    private fun removeQuickLinkLogData(jsonObj: JsonObject) {
        try {
            // An absent quick_links gives null and is skipped, while a non-array value throws
            // inside getAsJsonArray and is only logged.
            jsonObj.getAsJsonArray("quick_links")?.forEach { item ->
                if (item.isJsonObject) {
                    val itemObj: JsonObject = item.asJsonObject
                    val logData = itemObj.get("log_data")
                    // Primitive or string log_data stays in place and still takes part in the
                    // comparison.
                    if (logData?.isJsonObject == true) {
                        itemObj.remove("log_data")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.l().error("FastJsonComparator", "json字符串对比失败")
        }
    }

    /**
     * 异步比较
     */
    suspend fun compareAsync(json1: String?, json2: String?): Boolean {
        return withContext(Dispatchers.Default) {
            compareFast(json1, json2)
        }
    }
}
