/*
 * Builds styled text for Android views from plain strings. It finds a target substring or a pair
 * of brace delimiters, then either attaches color, bold, absolute or relative size, or alignment
 * spans over that range, or rewrites the braces into HTML tags for Html.fromHtml. Many span
 * helpers share two routines. applySymbolStyle finds the first occurrence of a symbol inside an
 * existing SpannableString and changes it in place. applyEnclosedInBrackets strips a single
 * bracket pair into a new SpannableString and styles what was inside. The "OrNull" variants return
 * null when nothing matched, and their wrappers fall back to an unstyled copy of the source.
 */
package com.didi.sdk.tools.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

class TextUtil{
    companion object{
        /** The text between the first "{" and the following "}" (e.g. "80%" of "rate {80%}"). */
        @JvmStatic
        fun getBracedText(text: String): String? {
            val start = text.indexOf('{')
            // The search for '}' starts after the '{', so a '}' before it is skipped: "a}b{c}"
            // gives start 3, end 5 and returns "c"; "{}" returns "".
            val end = text.indexOf('}', start + 1)
            return if (start == -1 || end == -1) null else text.substring(start + 1, end)
        }

        /** Sets [sizePx] on the first occurrence of [part] in [text]. */
        @JvmStatic
        fun setSpanTextSize(text: SpannableString, part: String, sizePx: Int) {
            // Only the first match is styled, and no match leaves the text untouched.
            // AbsoluteSizeSpan with a single int takes pixels, and EXCLUSIVE_EXCLUSIVE keeps text
            // later inserted at either edge out of the span.
            val start = text.indexOf(part)
            if (start != -1) {
                text.setSpan(AbsoluteSizeSpan(sizePx), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /** Makes the first occurrence of [part] in [text] bold. */
        @JvmStatic
        fun setSpanStyle(text: SpannableString, part: String) {
            // Same lookup as setSpanTextSize: only the first match is bolded. The caller's
            // SpannableString is changed in place and nothing is returned.
            val start = text.indexOf(part)
            if (start != -1) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * @param src 被 扫描的文本
         * @param symbol 找到的 标识符号文字
         */
        @JvmStatic
        fun colorSymbol(
            src: String,
            symbol: String,
            color: Int
        ): Spannable? {
            // Colors only the first occurrence of symbol. A blank src, a blank symbol or an absent
            // symbol falls through to the unstyled copy at the end, so the result is never null
            // despite the nullable type.
            if (!isBlankOrNull(src) && !isBlankOrNull(symbol) && src.contains(
                    symbol
                )
            ) {
                val start = src.indexOf(symbol)
                if (start != -1) {
                    val end: Int = start + symbol.length
                    val spannable: Spannable =
                        SpannableString(
                            src
                        )
                    // Example: src "Pay 12 now" with symbol "12" gives start 4 and end 6, so only
                    // "12" is colored.
                    spannable.setSpan(
                        ForegroundColorSpan(
                            color
                        ),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return spannable
                }
            }
            // A blank or literal "null" src becomes "", so the word null is never shown.
            return SpannableString(if (isBlankOrNull(src)) "" else src)
        }

        /**
         * null、空白或文字 "null" 都视为空
         */
        @JvmStatic
        fun isBlankOrNull(str: CharSequence?): Boolean {
            // The "null" test uses String equality, so it matches only when str is a String; a
            // StringBuilder holding "null" is not treated as empty, while whitespace-only text of
            // any kind is.
            return null == str || str.isBlank()
                    || "null" == str
        }

        /**
         * @param src 被 扫描的文本
         * @param symbol 找到的 标识符号文字
         * @param symbolScale 缩放比
         */
        @JvmStatic
        fun scaleLastSymbol(
            src: String,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            // Leaves the matching to scaleLastSymbolOrNull and replaces a null result with the
            // unstyled source, or "" for a blank src, so this never returns null.
            val spannableString = scaleLastSymbolOrNull(src, symbol, symbolScale)
            return spannableString ?: SpannableString(if (isBlankOrNull(src)) "" else src)
        }

        /**
         * Scales the text after the last occurrence of symbol, not the symbol itself. Example: src
         * "12.50" with symbol "." gives start 2 and a span from 3 to 5, so "50" is scaled. The
         * result is null when src or symbol is blank or symbol is absent.
         */
        @JvmStatic
        fun scaleLastSymbolOrNull(
            src: String,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            return if (!isBlankOrNull(src) &&
                !isBlankOrNull(symbol) && src.contains(symbol)
            ) {
                val start = src.lastIndexOf(symbol)
                if (start != -1) {
                    val spannable =
                        SpannableString(
                            src
                        )
                    // INCLUSIVE_EXCLUSIVE: text later inserted right at the span start also takes
                    // the scale, while text appended at the end does not.
                    spannable.setSpan(
                        RelativeSizeSpan(
                            symbolScale
                        ),
                        start + symbol.length,
                        src.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable
                } else {
                    null
                }
            } else {
                null
            }
        }

        /**
         * Same fallback as scaleLastSymbol, but the caller supplies where symbol sits instead of
         * it being searched for.
         */
        @JvmStatic
        fun scaleSymbolAt(
            src: String,
            index: Int,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            val spannableString = scaleSymbolAtOrNull(src, index, symbol, symbolScale)
            return spannableString ?: SpannableString(if (isBlankOrNull(src)) "" else src)
        }

        /**
         * index must be where symbol starts in src, and the scaled range runs from index +
         * symbol.length to the end. Only -1 is rejected, so any other index must keep that range
         * inside src or setSpan throws. Example: "9.9 off" with index 1 and "." scales from 2 to
         * 7, that is "9 off".
         */
        @JvmStatic
        fun scaleSymbolAtOrNull(
            src: String,
            index: Int,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            return if (!isBlankOrNull(src) &&
                !isBlankOrNull(symbol) && src.contains(symbol)
            ) {
                val start = index
                if (start != -1) {
                    val spannable =
                        SpannableString(
                            src
                        )
                    spannable.setSpan(
                        RelativeSizeSpan(
                            symbolScale
                        ),
                        start + symbol.length,
                        src.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable
                } else {
                    null
                }
            } else {
                null
            }
        }

        /**
         * Falls back like the other scale wrappers, so the result is never null.
         */
        @JvmStatic
        fun scaleFirstSymbol(
            src: String,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            val spannableString = scaleFirstSymbolOrNull(src, symbol, symbolScale)
            return spannableString ?: SpannableString(if (isBlankOrNull(src)) "" else src)
        }

        /**
         * Unlike scaleLastSymbolOrNull, this scales the first occurrence of symbol itself.
         * Example: src "$5 or $10" with "$" scales only the range 0 to 1. Null means no styling
         * could be applied.
         */
        @JvmStatic
        fun scaleFirstSymbolOrNull(
            src: String,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            return if (!isBlankOrNull(src) &&
                !isBlankOrNull(symbol) && src.contains(symbol)
            ) {
                val start = src.indexOf(symbol)
                if (start != -1) {
                    val end: Int = start + symbol.length
                    val spannable =
                        SpannableString(
                            src
                        )
                    spannable.setSpan(
                        RelativeSizeSpan(
                            symbolScale
                        ),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable
                } else {
                    null
                }
            } else {
                null
            }
        }

        /**
         * Colors and scales the first occurrence of symbol with two spans over the same range. On
         * a match the function returns from inside the branch; otherwise the null branch reaches
         * the unstyled fallback below, so the result is never null.
         */
        @JvmStatic
        fun colorAndScaleSymbol(
            src: String,
            symbol: String,
            color: Int,
            symbolScale: Float
        ): Spannable? {
            val spannableString: SpannableString?
            spannableString = if (!isBlankOrNull(src) &&
                !isBlankOrNull(symbol) && src.contains(symbol)
            ) {
                val start = src.indexOf(symbol)
                if (start != -1) {
                    val end: Int = start + symbol.length
                    val spannable: Spannable =
                        SpannableString(
                            src
                        )
                    // Both spans here use EXCLUSIVE_EXCLUSIVE, unlike the scale-only helpers, so
                    // text later inserted at either edge takes neither color nor size.
                    spannable.setSpan(
                        ForegroundColorSpan(
                            color
                        ),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        RelativeSizeSpan(
                            symbolScale
                        ),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return spannable
                } else {
                    null
                }
            } else {
                null
            }
            if (spannableString == null) {
                return SpannableString(if (isBlankOrNull(src)) "" else src)
            }
            return spannableString
        }

        /**
         * 将 { } 内的文字按颜色（可加粗）转成 html 后显示
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun htmlColorText(
            str: String?,
            color: String?,
            isBold: Boolean
        ): CharSequence? {
            // Blank or "null" input, including null, is returned as it is without HTML parsing.
            if (isBlankOrNull(str)) return str
            return when {
                isBold -> {
                    // With isBold each braced part gets strong plus font tags; otherwise it gets
                    // only a font tag. The single-argument fromHtml is deprecated, hence the
                    // suppression. Example: "Save {5}" with "#FF0000" becomes "Save <font
                    // color='#FF0000'>5</font>" before parsing.
                    Html.fromHtml(strongColorHtml(str, color))
                }
                else -> {
                    Html.fromHtml(colorHtml(str, color))
                }
            }
        }

        /**
         * @param bracketsSymbolStart 默认是 { ,bracketsSymbolEnd 默认是 }
         */
        @JvmStatic
        fun bracketsToHtml(
            src: String?,
            fontColorStr: String? = null,
            isBold: Boolean = false,
            bracketsSymbolStart: String = "{",
            bracketsSymbolEnd: String = "}"
        ): String? {
            // Returns null when src is null or is rejected by StringUtils.isEmpty.
            if (StringUtils.isEmpty(src) || src == null) return null
            // Newlines become <br> before the tags go in, because HTML rendering treats raw line
            // breaks as spaces.
            val trim = src.replace("\n", "<br>")
            // Branches run in this order: color with bold, color alone, bold alone, then plain
            // text with the delimiters kept. A color string that is blank or "null" counts as no
            // color. Each delimiter occurrence is replaced on its own, so tags balance only when
            // the delimiters pair up. Example: "a{b}" with "#333" and bold gives "a<strong><font
            // color='#333'>b</font></strong>".
            return when {
                !isBlankOrNull(fontColorStr) && isBold -> {
                    trim.replace(bracketsSymbolStart, "<strong><font color='${fontColorStr}'>")
                        .replace(bracketsSymbolEnd, "</font></strong>")
                }
                !isBlankOrNull(fontColorStr) -> {
                    trim.replace(bracketsSymbolStart, "<font color='${fontColorStr}'>")
                        .replace(bracketsSymbolEnd, "</font>")
                }
                isBold -> {
                    trim.replace(bracketsSymbolStart, "<strong>")
                        .replace(bracketsSymbolEnd, "</strong>")
                }
                else -> {
                    trim
                }
            }
        }

        @JvmStatic
        fun getBracketContent(
            src: String?,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): String? {
            // Unlike getBracedText, this needs exactly one start and one end delimiter and returns
            // null otherwise.
            src ?: return null
            if (StringUtils.isEmpty(src)) {
                return null
            }
            var countStartSymbol = src.count { it == bracketsSymbolStart }
            var countEndSymbol = src.count { it == bracketsSymbolEnd }
            // Example: "a{b}c" yields "b", while "a{b}{c}" has two of each and yields null.
            if (countStartSymbol != 1 || countEndSymbol != 1) return null
            var startIndex = src.lastIndexOf(bracketsSymbolStart)
            var endIndex = src.lastIndexOf(bracketsSymbolEnd)
            // Rejects an end delimiter placed before the start, as in "a}b{c". "{}" passes this
            // check and yields "".
            if (startIndex >= endIndex) {
                return null
            }
            return src.substring(startIndex + 1, endIndex)
        }

        /**
         * Every "{" and "}" is rewritten on its own, and newlines are converted after the tags.
         * Example: "x{y}" with "red" gives "x<font color='red'>y</font>".
         */
        @JvmStatic
        fun colorHtml(s: String?, color: String?): String? {
            // Blank or "null" input is returned unchanged, which is why the s!! below cannot fail.
            if (isBlankOrNull(s)) return s
            return s!!.replace("{", "<font color='${color}'>")
                .replace("}", "</font>")
                .replace("\n", "<br>")
        }

        /**
         * Same as colorHtml but also wraps each braced part in strong; htmlColorText chooses
         * between the two.
         */
        @JvmStatic
        fun strongColorHtml(s: String?, color: String?): String? {
            if (isBlankOrNull(s)) return s
            return s!!.replace("{", "<strong><font color='${color}'>")
                .replace("}", "</font></strong>")
                .replace("\n", "<br>")
        }

        /**
         * Shared core of the applyTargetTxt helpers. symbolStyleFun receives the caller's span and
         * the start and end of the first occurrence of symbol. The span is changed in place and
         * the same instance is returned; symbolStyleFun's own return value is ignored. A null or
         * empty symbol, or no match, returns srcSpan untouched.
         */
        @JvmStatic
        fun applySymbolStyle(srcSpan: SpannableString?,
                             symbol: String?,
                             symbolStyleFun: ( SpannableString,
                                               start: Int,
                                               end: Int)-> SpannableString
        ): SpannableString? {
            // A null srcSpan gives null, and a span that StringUtils.isEmpty rejects also gives
            // null rather than itself.
            srcSpan ?: return null
            if (StringUtils.isEmpty(srcSpan)) {
                return null
            }
            if (symbol != null && !StringUtils.isEmpty(symbol)) {
                val sub: CharSequence = srcSpan.subSequence(0, srcSpan.length)
                val index = sub.indexOf(symbol)
                if (index != -1) {
                    symbolStyleFun.invoke(
                        srcSpan,
                        index,
                        index + symbol.length
                    )
                }
            }
            return srcSpan
        }

        @JvmStatic
        fun applyTargetTxtBoldStyle(srcSpan: SpannableString?, symbol: String?)
                : SpannableString? {
                // Bolds the first occurrence of symbol inside the given span and returns that same
                // span.
                return applySymbolStyle(srcSpan, symbol) {
                        spannableString, start, end ->
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString
                }
            }

        /**
         * String overload: removes a single bracket pair and bolds the text that was inside it.
         */
        @JvmStatic
        fun applyTargetTxtBoldStyle(src: String?
                                        , bracketsSymbolStart: Char = '{'
                                        , bracketsSymbolEnd: Char = '}'):
                SpannableString?
            = applyEnclosedInBrackets(src, { spannableString, start, end ->
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString
            }
            , bracketsSymbolStart, bracketsSymbolEnd)

        /**
         * 括号各只出现一次时，去掉括号并对括号内文字应用 styleFun
         */
        @JvmStatic
        fun applyEnclosedInBrackets(
            src: String?,
            styleFun: (SpannableString, Int, Int)-> SpannableString,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        )
                : SpannableString? {
            // Null input, or input rejected by StringUtils.isEmpty, gives null. Every later
            // rejection returns the original text unstyled, with its brackets still in.
            src ?: return null
            if (StringUtils.isEmpty(src)) {
                return null
            }
            var countStartSymbol = src.count { it == bracketsSymbolStart }
            var countEndSymbol = src.count { it == bracketsSymbolEnd }
            // Exactly one of each delimiter is required, so "{a}{b}" comes back as it is.
            if (countStartSymbol != 1 || countEndSymbol != 1) return SpannableString(src)

            // Example: "ab{cd}e" gives startIndex 2 and the closing bracket at 5, so endIndex is
            // 4. Once both brackets go, "abcde" has "cd" at 2 to 4, exactly the styled range.
            var startIndex = src.lastIndexOf(bracketsSymbolStart)
            // 去掉开始括号后，结束位置前移一位
            var endIndex = src.lastIndexOf(bracketsSymbolEnd) - 1
            // Catches a closing delimiter before the opening one and empty brackets: "{}" gives 0
            // and 0 and comes back unchanged, while "{x}" gives 0 and 1 and styles "x".
            if (startIndex >= endIndex) {
                return SpannableString(src)
            }
            // replace drops every occurrence, which the count check above limits to the single
            // pair.
            val newStr = src.replace(bracketsSymbolStart.toString(), "")
                .replace(bracketsSymbolEnd.toString(), "")
            val spannableString = SpannableString(newStr)
            // styleFun's return value is ignored, so it must change spannableString itself.
            styleFun.invoke(spannableString, startIndex, endIndex)
            return spannableString
        }

        @JvmStatic
        fun applyEnclosedInBracketsTxtHighLightStyle(
            src: String?
            , @ColorInt color: Int
            , bracketsSymbolStart: Char = '{'
            , bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // ForegroundColorSpan over the bracket content, with the brackets removed.
            return applyEnclosedInBrackets(src
                , { spannableString, start, end ->
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString
                }
                , bracketsSymbolStart
                , bracketsSymbolEnd)
        }

        @JvmStatic
        fun applyEnclosedInBracketsColorString(
            src: String?
            , colorStr: String?
            , bracketsSymbolStart: Char = '{'
            , bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // Color.parseColor throws on a string it cannot parse. Any Throwable here falls back
            // to the raw text with its brackets still in, or to null for a null src.
            return try {
                applyEnclosedInBracketsTxtHighLightStyle(src
                    , android.graphics.Color.parseColor(colorStr)
                    , bracketsSymbolStart
                    , bracketsSymbolEnd)
            } catch (e: Throwable) {
                src?.let { SpannableString(it) }
            }
        }

        @JvmStatic
        fun applyEnclosedInBracketsTxtScaleStyle(
            src: String?
            , symbolScale: Float
            , bracketsSymbolStart: Char = '{'
            , bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // RelativeSizeSpan multiplies the current size, so 1.5f makes the bracket content half
            // again as large.
            return applyEnclosedInBrackets(src
                , { spannableString, start, end ->
                    spannableString.setSpan(RelativeSizeSpan(symbolScale), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString
                }
                , bracketsSymbolStart
                , bracketsSymbolEnd)
        }

        @JvmStatic
        fun applyEnclosedInBracketsTxtFontSizeStyle(
            src: String?
            , symbolFontSize: Int
            , isDp: Boolean = false
            , bracketsSymbolStart: Char = '{'
            , bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // AbsoluteSizeSpan reads symbolFontSize as pixels when isDp is false and as dip when
            // it is true.
            return applyEnclosedInBrackets(src
                , { spannableString, start, end ->
                    spannableString.setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString
                }
                , bracketsSymbolStart
                , bracketsSymbolEnd)
        }

        /**
         * Colors the first occurrence of symbol inside the given span, changing it in place.
         */
        @JvmStatic
        fun applyTargetTxtHighLightStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            @ColorInt color: Int
        ): SpannableString?
                = applySymbolStyle(srcSpan, symbol) { spannableString, start, end ->
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString
                }

        @JvmStatic
        fun applyTargetTxtColorString(
            srcSpan: SpannableString?,
            symbol: String?,
            colorStr: String?
        ): SpannableString?
            = kotlin.runCatching {
                // On success the styled span is returned. If parsing fails, both the non-local
                // return in onFailure and getOrDefault give back srcSpan unchanged.
                applyTargetTxtHighLightStyle(srcSpan, symbol,
                    android.graphics.Color.parseColor(colorStr))
            }.onFailure {
                return srcSpan
            }.getOrDefault(srcSpan)

        @JvmStatic
        fun applyTargetTxtScaleStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolScale: Float
        )
                : SpannableString?
            = applySymbolStyle(srcSpan, symbol) { spannableString, start, end ->
                spannableString.setSpan(
                    RelativeSizeSpan(symbolScale),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString
            }

        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolFontSizeInPx: Float
        ): SpannableString? {
            // A new AlignedImageSpan, built with the given pixel size, is attached over the first
            // occurrence of symbol on each call.
            return applySymbolStyle(srcSpan, symbol) { spannableString, start, end ->
                val builder =
                    AlignedImageSpan.Builder()
                builder.setTextSize(symbolFontSizeInPx)
                val aligned =
                    builder.build()
                spannableString.setSpan(aligned, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString
            }
        }

        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(
            src: String?
            , symbolFontSizeInPx: Float
            , bracketsSymbolStart: Char = '{'
            , bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // Same span as the SpannableString overload, applied to the bracket content after the
            // brackets are stripped.
            return applyEnclosedInBrackets(src
                , { spannableString, start, end ->
                    val builder = AlignedImageSpan.Builder()
                    builder.setTextSize(symbolFontSizeInPx)
                    builder.build().apply {
                        spannableString.setSpan(
                            this,
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    spannableString
                }
                , bracketsSymbolStart
                , bracketsSymbolEnd)
        }

        @JvmStatic
        fun applyTargetTxtFontSizeStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolFontSize: Int,
            isDp: Boolean = false
        )
                : SpannableString? {
            // AbsoluteSizeSpan over the first occurrence of symbol; size is in pixels unless isDp
            // is true.
            return applySymbolStyle(
                srcSpan,
                symbol
            ) { spannableString, start, end ->
                spannableString.setSpan(
                    AbsoluteSizeSpan(symbolFontSize, isDp),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString
            }
        }

                /**
                 * Colors each braced part and strips the braces, with no size or bold. A color of
                 * 0 only removes the braces.
                 */
                @JvmStatic
                fun colorBracketText(
                input: String?, color: Int,
            ): CharSequence? = styleBracketText(input, 0, color, false)

        @JvmStatic
        fun styleBracketText(
            input: String?,
            dp: Int,
            color: Int,
            bold: Boolean
        ): CharSequence? {
            // Handles several pairs in one pass. A '}' with no open '{' stays as ordinary text. A
            // second '{' before a '}' moves startIndex, so the earlier '{' stays in the text.
            input ?: return null
            // A builder lets braces be deleted while spans are attached to the same text.
            var spanStr: SpannableStringBuilder = SpannableStringBuilder(input)
            // 已删除的括号会让后面的字符前移，position 为当前字符在 spanStr 中的位置
            var position = 0
            var startIndex = -1
            var closeIndex = -1
            // Loops over the original input, while the indices point into spanStr, which shrinks
            // as braces are deleted.
            for (char in input) {
                if (char == '{') {
                    startIndex = position
                } else if (char == '}' && startIndex != -1) {
                    closeIndex = position
                }
                if (startIndex != -1
                    && closeIndex != -1
                    && startIndex < closeIndex) {
                    // Deleting the '{' shifts the '}' one place left, so it is removed at
                    // closeIndex - 1. Example: "a{bc}d" gives 1 and 4; after both deletions the
                    // text is "abcd", and the range 1 to 3 covers "bc".
                    spanStr.delete(startIndex, startIndex + 1)
                    spanStr.delete(closeIndex - 1, closeIndex)
                    // 0 means no color, so a fully transparent value cannot be applied this way.
                    // The color span is INCLUSIVE_INCLUSIVE, so text inserted at either edge also
                    // takes the color.
                    if (color != 0) {
                        spanStr.setSpan(
                            ForegroundColorSpan(color),
                            startIndex,
                            closeIndex - 1,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    if (bold) {
                        spanStr.setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex,
                            closeIndex - 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // Size is applied only when dp is positive, and it is read as
                    // density-independent pixels.
                    if (dp > 0) {
                        spanStr.setSpan(
                            AbsoluteSizeSpan(dp, true),
                            startIndex,
                            closeIndex - 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // Two characters were removed, so position drops by 2 before the increment.
                    // For "a{bc}d" it goes from 4 to 3, the index of 'd' in "abcd".
                    position -= 2
                    startIndex = -1
                    closeIndex = -1
                }
                position++
            }
            return spanStr
        }

        /**
         * Colors braced parts without bold; blank or "null" input comes back unchanged.
         */
        @JvmStatic
        fun htmlColorText(
            str: String?,
            color: String?
        ): CharSequence? = htmlColorText(str, color, false)

        /**
         * TextUtils.equals compares by content, and two nulls count as equal.
         */
        @JvmStatic
        fun isTextEqual(first: CharSequence?, second: CharSequence?): Boolean {
            return TextUtils.equals(first, second)
        }

        /** The text with the last occurrence of [part] in [color], scaled by [scale]. */
        @JvmStatic
        fun buildScaledColorText(text: String, part: String?, @ColorInt color: Int, scale: Float): CharSequence {
            // Unlike colorAndScaleSymbol, this styles the last occurrence and returns the given
            // text even when blank. A null or empty part leaves the text plain. Example: "10 of
            // 10" with part "10" styles 6 to 8.
            val span = SpannableString(text)
            val start = if (part.isNullOrEmpty()) -1 else text.lastIndexOf(part)
            if (start != -1) {
                span.setSpan(ForegroundColorSpan(color), start, start + part!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(RelativeSizeSpan(scale), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return span
        }

        /** The whole text at [sizeDp] dp in [color], bold if asked. */
        @JvmStatic
        fun buildSizedText(text: String, sizeDp: Int, @ColorInt color: Int, bold: Boolean): CharSequence {
            // Each span covers 0 to text.length, the whole string.
            val span = SpannableString(text)
            span.setSpan(AbsoluteSizeSpan(sizeDp, true), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) span.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /** The text, or [default] when it is null or "". */
        @JvmStatic
        fun textOrDefault(text: String?, default: String?): String? = if (TextUtils.isEmpty(text)) default else text

        /** null or "" */
        @JvmStatic
        fun isEmpty(str: CharSequence?): Boolean = TextUtils.isEmpty(str)

        /** Both null, or the same text */
        @JvmStatic
        fun isEqual(a: String?, b: String?): Boolean = TextUtils.equals(a, b)

        /** null, "" or whitespace only */
        @JvmStatic
        fun isEmptyAfterTrim(str: CharSequence?): Boolean = str == null || str.trim().isEmpty()

        /** The text with its {bracketed} part shown in [color] (brackets removed); "" for null. */
        /** A title with its {bracketed} part in [color], as highlightText. */
        @JvmStatic
        fun highlightTitle(src: String?, @ColorInt color: Int): CharSequence = highlightText(src, color)

        /**
         * The "" fallback applies only when applyEnclosedInBrackets returns null, which is for
         * null or StringUtils-empty src. Text that fails the bracket checks passes through
         * unstyled.
         */
        @JvmStatic
        fun highlightText(src: String?, @ColorInt color: Int): CharSequence =
            applyEnclosedInBracketsTxtHighLightStyle(src, color) ?: ""

        @JvmStatic
        fun scaleFirstSymbolInSpan(
            srcSpan: SpannableString?,
            src: String,
            symbol: String,
            symbolScale: Float
        ): SpannableString? {
            // Positions are found in src but set on srcSpan, so src must hold the same text as
            // srcSpan. srcSpan is changed and returned, with the first occurrence of symbol itself
            // scaled.
            srcSpan ?: return null
            val spannableString: SpannableString = srcSpan
            if (!isBlankOrNull(src) &&
                !isBlankOrNull(symbol) && src.contains(symbol)
            ) {
                val start = src.indexOf(symbol)
                if (start != -1) {
                    val end: Int = start + symbol.length

                    spannableString.setSpan(
                        RelativeSizeSpan(symbolScale),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannableString
        }

        /**
         * Bolds each braced part and strips the braces; color and size stay off because both are
         * 0.
         */
        @JvmStatic
        fun boldBracketText(input: String?): CharSequence? = styleBracketText(
            input, 0,
            0,
            true
        )
    }
}
