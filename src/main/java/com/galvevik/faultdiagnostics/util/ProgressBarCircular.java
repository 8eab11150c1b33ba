package com.galvevik.faultdiagnostics.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round busy indicator shown while a request runs (an indeterminate ProgressBar).
 */
public class ProgressBarCircular extends ProgressBar {

    public ProgressBarCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
