package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screen helpers of ViewScaleUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewScaleUtilsTest {

    @Test
    public void rotationIsReadFromTheDisplay() {
        assertEquals(Surface.ROTATION_0, ViewScaleUtils.getRotation2(RuntimeEnvironment.getApplication()));
    }
}
