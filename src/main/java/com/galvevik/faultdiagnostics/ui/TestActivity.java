/*
 * Shows the test layout and starts the Lottie animation view in it playing as soon as the activity
 * is created.
 */
package com.galvevik.faultdiagnostics.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.galvevik.faultdiagnostics.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);

    // This lookup must follow setContentView, because before that the view tree holds no
    // animation_view and findViewById returns null.
    LottieAnimationView animationView = findViewById(R.id.animation_view);
    animationView.playAnimation();
    }
}
