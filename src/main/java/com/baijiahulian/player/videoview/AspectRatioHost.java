/*
 * Declares the contract for views sized by an aspect-ratio mode, plus a callback interface that
 * receives a marker on attach, on video size and on layout size.
 */
package com.baijiahulian.player.videoview;

import android.support.annotation.NonNull;

public interface AspectRatioHost {

    interface MeasureCallback {
        void onAttach(@NonNull Marker marker);

        void onSizeSet(@NonNull Marker marker, int videoWidth, int videoHeight);

        void onLayoutSize(@NonNull Marker marker, int width, int height, int aspectRatio);
    }

    interface Marker {
    }

    void setAspectRatio(int aspectRatio);
}
