/*
 * Converts sp and dp to pixels using the system display metrics, which are read once on first use.
 * It also shifts each digit of a decimal string down by one, with 0 wrapping to 9: remapDecimal
 * splits on the dot and runs each side through decrementDigits.
 */
@file:JvmName("NumberKit")

package com.kf.universal.pay.onecar.util

import android.content.res.Resources

/*
 * 数字处理工具
 */

val scale by lazy {
    Resources.getSystem().displayMetrics.scaledDensity
}

val density by lazy {
    Resources.getSystem().displayMetrics.density
}

/**
 * 计算sp对应的像素值
 */
fun <T: Number> spToPx(pixel:T): Int {
    // Adding 0.5 before truncating rounds to nearest, so 14 sp at scale 3.0 gives 42.5, which
    // truncates to 42.
    return (pixel.toFloat() * scale + 0.5f).toInt()
}

/**
 * 将 dp 转换为像素值
 */
fun<T: Number> T.dpToPxFloat(): Float = if (this == 0) 0F else this.toFloat() * density + 0.5F
fun<T: Number> T.dpToPx(): Int = dpToPxFloat().toInt()

/**
 * 将形如123.456的整数部分和小数部分的每个数字都做不重复循环变换
 * 输入值均作为文本处理，当整数部分变换后为空时抛出 NumberFormatException
 * @param numStr 待格式化的字串
 * @return 变换后的数字文本
 */
@Throws(NumberFormatException::class)

fun remapDecimal(numStr: String): String {
    val parts = numStr.split(".")
    val intPart = decrementDigits(parts[0])
    if (intPart.isBlank()) throw NumberFormatException()
    val decimalPart = if (parts.size > 1) decrementDigits(parts[1]) else ""
    return if (decimalPart.isNotBlank()) "${intPart}.${decimalPart}" else intPart
}

/**
 * 对数字文本中的每个数字（不含'.'）进行不重复循环变换，遇到非数字字符时停止
 * @param digits 0 - 9
 * @return 变换后的数字文本
 */
fun decrementDigits(digits: String?): String {
    val result = StringBuilder()
    try {
        if(digits.isNullOrBlank()) return result.toString()
        // A non-digit throws here and the catch keeps the digits mapped so far, so "12a4" yields
        // "01".
        digits.forEach { result.append((it.toString().toInt() + 9) %10) }
    } catch (e: NumberFormatException) { }
    return result.toString()
}
