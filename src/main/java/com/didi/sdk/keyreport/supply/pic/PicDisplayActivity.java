/*
 * Displays the picture whose Uri arrives in the launching intent and closes on either button, so
 * the caller learns the driver's choice only through the result code.
 */
package com.didi.sdk.keyreport.supply.pic;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.didi.sdk.keyreport.R;

/**
 * Shows the picked picture (extra "key_image_url", a Uri); confirming ends with RESULT_OK, going
 * back with RESULT_CANCELED.
 */
public class PicDisplayActivity extends Activity {

    public static final String KEY_IMAGE_URL = "key_image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_pic_display);
        Uri uri = getIntent().getParcelableExtra(KEY_IMAGE_URL);
        ImageView image = findViewById(R.id.report_pic_display_image);
        image.setImageURI(uri);
        findViewById(R.id.report_pic_display_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a result code is set, with no data Intent. The system back key ends the
                // same way as the back button, because RESULT_CANCELED is an Activity's default
                // result.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.report_pic_display_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
