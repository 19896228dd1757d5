/*
 * Null-tolerant TextView helpers that show text only when it is neither null nor blank. Otherwise
 * they hide the view (INVISIBLE or GONE), substitute a default, or clear it. Most return whether
 * the text was set. setTextWithListener delegates to setTextOrGone, whose predicate can veto
 * setting the text while the view is still made visible.
 */
@file:JvmName("TextsKt")

package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

/**
 * 要显示的文本不为空时显示
 * @return `true` 当控件不为 `null` 且 [sequence] 不为空时
 */
infix fun TextView?.setTextIfNotBlank(sequence: CharSequence?) : Boolean {
	if (this == null) return false
	// Blank input leaves the previous text and visibility untouched.
	if (sequence.isNullOrBlank())
		return false
	else
		text = sequence
	return true
}

/**
 * 有要显示的文本时显示，否则占位隐藏
 */
infix fun TextView?.setTextOrHide(sequence: CharSequence?) {
	if (this == null) return
	
	if (sequence.isNullOrBlank()) {
		visibility = View.INVISIBLE
	} else {
		text = sequence
		visibility = View.VISIBLE
	}
}

/**
 * 有要显示的文本时显示，否则不占位置隐藏
 * @param sequence 要显示的字串
 * @param predicate 用于控制设置文本操作的闭包，返回 `true` 时不设置文本，通常不需要使用该闭包
 * @return `true` 文本不为空且控件已显示，`false` 文本为空或控件为 `null`
 */
fun TextView?.setTextOrGone(sequence: CharSequence?, predicate: ((TextView, CharSequence) -> Boolean)? = null) : Boolean {
	if (this == null) return false
	if (sequence.isNullOrBlank()) {
		visibility = View.GONE
		return false
	} else {
		// A predicate returning true skips the assignment, so the old text stays and is shown.
		if (predicate == null || !predicate(this, sequence))
			text = sequence
		visibility = View.VISIBLE
		return true
	}
}

/**
 * 有要显示的文本时显示，否则显示指定的默认文本
 */
fun TextView?.setTextOrDefault(sequence: CharSequence?, def:CharSequence) {
	if (this == null) return
	
	// Whitespace-only text such as "  " also falls back to def.
	text = if (sequence.isNullOrBlank()) def else sequence
}

/**
 * 有要显示的文本时显示，否则置空
 * @return `true` 文本不为空且已设置
 */
fun TextView?.setTextOrEmpty(sequence: CharSequence?): Boolean {
	if (this == null) return false
	val shown = !sequence.isNullOrBlank()
	text = if (shown) sequence else ""
	return shown
}

/**
 * 有要显示的文本时显示并通知 [listener]（返回 `true` 时不设置文本），否则不占位置隐藏
 */
fun TextView?.setTextWithListener(sequence: CharSequence?, listener: (TextView, CharSequence) -> Boolean): Boolean =
	setTextOrGone(sequence, listener)
