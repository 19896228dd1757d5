/*
 * Turns strings marked with brace tags into styled text for TextViews, alongside small view,
 * bitmap, intent and screen helpers. setTextWithTags chooses the path. Text with a "type="
 * attribute goes to setTypedText, which splits the string into TagSpan pieces and styles them by
 * type. Plain brace tags go to applyColorTags, which strips each brace pair and colours the
 * enclosed text, with #FC9153 as the default through applyDefaultHighlight. Range carries regex
 * match bounds between the two passes of applyColorTags, and the other helpers share no state.
 */
package w4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.util.TextUtil;
import com.peltelin.driver.util.SystemServiceUtils;

import app.calsatia.CalsaTiaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本解析工具
 * <p>
 * 用于解析特殊格式字符串，以达到灵活显示样式的目的：
 * -- 根据特殊字符染色
 * -- 显示删除线
 * -- 显示强调色
 * 实现方式为对富文本加Span
 */
public class TagTextUtils {
    /**
     * setTypedText styles only TYPE_STRIKETHROUGH and TYPE_GREEN; any other type value, including
     * TYPE_DEFAULT and the -1 given to untagged text, stays plain.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_STRIKETHROUGH = 2;
    public static final int TYPE_GREEN = 4;
    public static final char TAG_BRACKS_START = '{';
    public static final char TAG_BRACKS_END = '}';
    /**
     * Matches a '{', any run of non-'}' characters and the first '}', so tags do not nest: in
     * "{a{b}" the whole string is one match.
     */
    public static final String TAG_PATTERN = "\\{[^}]*\\}";
    public static CharSequence applyDefaultHighlight(@NonNull CharSequence text) {
        return applyColorHighlight(text, "#FC9153");
    }

    /**
     * 删除标签并按标签染色
     */
    public static CharSequence applyColorTags(@NonNull CharSequence text, int color) {
        if (text == null && TextUtil.isEmpty(text.toString())) {
            return "";
        }
        Pattern pattern = Pattern.compile(TAG_PATTERN);
        Matcher matcher = pattern.matcher(text);
        Stack<Range> ranges = new Stack<>();
        // Matches are collected first and then popped last-first, so deleting braces from a later
        // tag never shifts the indices of an earlier one.
        while (matcher.find()) {
            ranges.push(new Range(matcher.start(), matcher.end()));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        while (ranges.size() > 0) {
            Range range = ranges.pop();
            // Worked example "a{bc}d": the match is start 1, end 5; deleting index 1 gives
            // "abc}d", the '}' now sits at end-2 = 3, deleting it gives "abcd", and the span 1..3
            // covers "bc".
            builder.delete(range.start, range.start + 1);
            builder.delete(range.end - 2, range.end - 1);
            builder.setSpan(new ForegroundColorSpan(color), range.start, range.end - 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    public static boolean hasTags(String text) {
        // Checks only that both brace characters occur somewhere, not that they pair up; text must
        // be non-null.
        return text.contains(String.valueOf(TAG_BRACKS_START)) && text.contains(String.valueOf(TAG_BRACKS_END));
    }

    //是否包含type属性
    public static boolean hasTypeAttr(String text) {
        if (text.contains("type=")) {
            return true;
        }
        return false;
    }


    /**
     * @param text  带标签的文字
     * @param color 染色
     */
    public static void setTextWithTags(TextView textView, String text, int color) {
        // Any text with "type=" takes the typed path and ignores color; otherwise a color of -1
        // selects the #FC9153 default.
        if (hasTags(text)) {
            //特殊类型符号
            if (hasTypeAttr(text)) {
                setTypedText(textView, text);
            } else if (color == -1) {//未指定颜色时使用#FC9153
                textView.setText(applyDefaultHighlight(text));
            } else {
                textView.setText(applyColorTags(text, color));
            }
        } else {
            textView.setText(text);
        }
    }

    /**
     * dp转成px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转成dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates instead of rounding: 28 px at density 2.75 is 10.18, returned as 10.
        return (int) (pxValue / scale);
    }

    public static Intent buildWebIntent(Uri uri, Context context) {
        Intent intent = new Intent("didi.passenger.intent.action.WebActivity");
        intent.putExtra("url", uri.toString());
        // The package is set only when a context is given, limiting the intent to the package
        // CalsaTiaUtils returns; without a context the intent stays implicit.
        if (context != null) {
            intent.setPackage(CalsaTiaUtils.getPackageNameFor(context.getApplicationContext()));
        }
        return intent;
    }


    public static CharSequence applyColorHighlight(@NonNull CharSequence text, String color) {
        return applyColorTags(text, Color.parseColor(color));
    }

    /**
     * Bounds of one TAG_PATTERN match in the original text, with end exclusive, so end-1 is the
     * closing brace.
     */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * 获取Activity (context)
     */
    public static Activity getActivity(View view) {
        if (view != null) {
            Context context = view.getContext();
            // Unwraps nested ContextWrapper layers until an Activity is found; a null view, or a
            // context chain that ends without one, yields null.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * 缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scale factors are set per axis, so the aspect ratio can change: 200x100 to 100x100 gives
        // 0.5 and 1.0; the final true makes createBitmap filter while scaling.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 根据tags解析textView中的文字
     */
    public static void setTypedText(TextView textView, String text) {
        List<TagSpan> tagSpans = new ArrayList<>();
        int sizeTotal = text.length();
        int startBracks = 0;
        int endBracks = 0;
        // The first pass cuts the string into alternating plain and tagged TagSpans. endBracks
        // holds the index of the last '}', with 0 meaning none seen yet, so plain text before a
        // tag starts at 0 or just after the previous '}'.
        for (int i = 0; i < sizeTotal; i++) {
            char tempChar = text.charAt(i);
            if (tempChar == TAG_BRACKS_START) {
                TagSpan span = new TagSpan();
                String item = text.substring(endBracks == 0 ? 0 : endBracks + 1, i);
                span.text = item;
                span.type = -1;
                tagSpans.add(span);

                startBracks = i;
            } else if (tempChar == TAG_BRACKS_END) {
                TagSpan span = new TagSpan();
                String subTag = text.subSequence(startBracks, i).toString();
                // 标签头为 "{type=" 加两位类型值和一个分隔符，文字从第9位开始
                String content = text.substring(startBracks + 9, i);
                span.text = content;
                // Example "x{type=04:yy}z": subTag is "{type=04:yy", characters 6..8 give "04",
                // which parses as type 4, and the content starting 9 past the '{' is "yy".
                String typeValue = subTag.subSequence(6, 8).toString();
                int type = Integer.parseInt(typeValue);
                span.type = type;
                tagSpans.add(span);
                endBracks = i;
            }
            // Plain text after the last '}' is added when the final character is reached; for the
            // example this adds "z", and a string ending in '}' adds nothing.
            if (i == text.length() - 1 && tempChar != TAG_BRACKS_END) {
                TagSpan span = new TagSpan();
                String item = text.substring(endBracks == 0 ? 0 : endBracks + 1, text.length());
                span.text = item;
                span.type = -1;
                tagSpans.add(span);
            }
        }
        StringBuffer spanText = new StringBuffer();
        int loopSize = tagSpans.size();
        // The second pass joins the pieces and sets each start to the summed lengths of all
        // earlier pieces; the example yields "xyyz" with "yy" at 1..3.
        for (int i = 0; i < loopSize; i++) {
            TagSpan span = tagSpans.get(i);
            spanText.append(span.text);
            for (int j = 0; j < i; j++) {
                TagSpan lastSpan = tagSpans.get(j);
                span.start += lastSpan.text.length();//前面每个子串的长度都加起来
            }
            span.end = span.start + span.text.length();
        }

        SpannableString spannableString = new SpannableString(spanText);
        // Spans use INCLUSIVE_EXCLUSIVE, so text inserted at a span's start takes its style but
        // text inserted at its end does not.
        for (int i = 0, count = tagSpans.size(); i < count; i++) {
            final TagSpan span = tagSpans.get(i);
            switch (span.type) {
                case TYPE_STRIKETHROUGH:
                    spannableString.setSpan(new StrikethroughSpan(),
                            span.start, span.end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case TYPE_GREEN:
                    spannableString.setSpan(new ForegroundColorSpan(Color.rgb(41, 179, 149)),
                            span.start, span.end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;

            }
        }
        textView.setText(spannableString);
    }

    // 判断是否是大屏
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) SystemServiceUtils.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics); // 获取屏幕信息
        int width = metrics.widthPixels; // 获取屏幕分辨率宽度
        int height = metrics.heightPixels;
        // Both limits are strict and measured in raw pixels of the default display, so a screen
        // exactly 750 pixels wide does not count as large.
        if (height > 1000 && width > 750) {
            return true;
        }
        return false;
    }
}
