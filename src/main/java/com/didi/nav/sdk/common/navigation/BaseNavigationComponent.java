/*
 * Abstract base for navigation views that keeps the Android Context given at construction in a
 * final field and stores whatever presenter setPresenter receives, including null, for subclasses
 * to read.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseNavigationComponent implements DiDiNavigationContract.View {
    @NonNull
    public final Context context;
    @Nullable
    public DiDiNavigationContract.Presenter presenter;

    public BaseNavigationComponent(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(DiDiNavigationContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
