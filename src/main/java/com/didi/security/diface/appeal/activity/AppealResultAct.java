/*
 * Shows the result of a face appeal as a single text view: launch puts the mode, message and
 * highlight keys into the intent, and onCreate reads the message and bolds each highlight key it
 * can find in it.
 */
package com.didi.security.diface.appeal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

/** The result page of a face appeal: the server's message, its highlight keys in bold. */
public class AppealResultAct extends Activity {
    public static void launch(Context context, int mode, String message, String[] highlightKeys) {
        context.startActivity(new Intent(context, AppealResultAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("mode", mode).putExtra("message", message).putExtra("highlight", highlightKeys));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing message becomes the text "null" through String.valueOf.
        String message = String.valueOf(getIntent().getStringExtra("message"));
        SpannableString text = new SpannableString(message);
        String[] keys = getIntent().getStringArrayExtra("highlight");
        for (String key : keys == null ? new String[0] : keys) {
            // Only the first occurrence of each key is bolded, and empty keys or keys not in the
            // message are skipped; e.g. key "ok" in "ok, ok" bolds characters 0 to 2 only.
            int at = key.isEmpty() ? -1 : message.indexOf(key);
            if (at >= 0) {
                text.setSpan(new StyleSpan(Typeface.BOLD), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
