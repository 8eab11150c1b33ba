/*
 * Shows the terms and conditions text read from a raw resource, in the Verdana font from assets.
 * The back icon, the system Back key and the Close button all leave for LoginActivity and finish
 * this screen.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;

import java.io.InputStream;

/**
 * Class contains the Terms and Conditions activity.
 */
public class TermsActivity extends AppCompatActivity
{
	private Resources resources;
	private ImageView imgBack;
	private Typeface verdanaNormalType, verdanaBoldType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		// FLAG_SECURE blocks screenshots of this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		resources = getResources();
		verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
		verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		ImageView logo = findViewById(R.id.elgi_logo);
		logo.setImageResource(R.drawable.airsolve_header);
		TextView termsAndConditionTxt = findViewById(R.id.terms);
		termsAndConditionTxt.setTypeface(verdanaNormalType);
		try
		{
			Resources res = getResources();
			InputStream in_s = res.openRawResource(R.raw.terms_and_conditions);
			// The buffer is sized by available() and filled with a single read.
			byte[] b = new byte[in_s.available()];
			in_s.read(b);
			// The bytes are decoded with the platform default charset.
			String terms = new String(b);
			termsAndConditionTxt.setText(terms);
		} catch (Exception e)
		{
			// On a read failure the error is only printed and the text view keeps its layout text.
			e.printStackTrace();
		}
		imgBack = findViewById(R.id.back_icon);
		imgBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This goes through the overridden onBackPressed, so the back icon also opens
				// LoginActivity.
				onBackPressed();

			}
		});
		Button btnClose = findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(TermsActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Back never returns to the previous screen: it always starts LoginActivity and finishes this
	 * one.
	 */
	@Override
	public void onBackPressed()
	{
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
