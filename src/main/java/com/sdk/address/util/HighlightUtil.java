/*
 * Colors every literal occurrence of one or more keywords in a string and shortens city names by
 * dropping a trailing city suffix. Both highlight methods wrap the content in a SpannableString
 * and add one ForegroundColorSpan per match. Spans from different keywords are only added, never
 * removed, so where keywords overlap their spans stack.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sdk.address.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Highlight keyword in a string.
 */
public class HighlightUtil {
  /**
   * 搜索的关键字高亮.
   */
  public static SpannableString highlightKeywords(int highlightColor, String content, String... keywords) {
    SpannableString stringBuild = new SpannableString(content);
    Pattern pattern;
    Matcher ma;
    for (int i = 0; i < keywords.length; i++) {
      // Each keyword is matched as literal text. A keyword that matches empty text adds
      // zero-length spans.
      pattern = Pattern.compile(Pattern.quote(keywords[i]));
      ma = pattern.matcher(stringBuild);
      // find() resumes after the end of the previous match, so in "aaaa" the keyword "aa" is
      // colored at 0-2 and 2-4, never at 1-3.
      while (ma.find()) {
        int start = ma.start();
        int end = ma.end();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a match from taking
        // the color.
        stringBuild.setSpan
                (new ForegroundColorSpan(highlightColor), start, end,

                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return stringBuild;
  }

  /**
   * 去掉市名字里面的“市”字，海内外地区根据实际返回，可能不带市.
   *
   * @return 简称
   */
  public static String getShortCityName(Context context, CharSequence cityName) {
    if (!TextUtils.isEmpty(cityName)) {
      // lastWord is the final character, compared against the localized suffix resource
      // poi_one_address_city.
      CharSequence lastWord = cityName.subSequence(cityName.length() - 1, cityName.length());
      // The length check keeps two-character names whole: with suffix X, "ABX" becomes "AB" but
      // "AX" stays "AX".
      return (context.getResources().getString(R.string.poi_one_address_city).equals(lastWord)
              && cityName.length() > 2) ? cityName.subSequence(0, cityName.length() - 1).toString() : cityName.toString();
    }
    // Null or empty input yields an empty string, not null.
    return "";
  }

  /**
   * 单个关键字高亮.
   */
  public static SpannableString highlightKeyword(int highlightColor, String content, String keyword) {
    SpannableString stringBuild = new SpannableString(content);
    Pattern pattern;
    Matcher ma;

    // Matched as literal text as well; a null keyword throws.
    pattern = Pattern.compile(Pattern.quote(keyword));
    ma = pattern.matcher(stringBuild);
    while (ma.find()) {
      int start = ma.start();
      int end = ma.end();
      stringBuild.setSpan(
              new ForegroundColorSpan(highlightColor), start, end,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return stringBuild;
  }
}
