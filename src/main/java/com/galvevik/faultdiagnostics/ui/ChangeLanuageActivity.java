/*
 * Lets the user choose an app language from a spinner and apply it. Each spinner position maps to
 * a language name held in userselectlang. CHANGE saves that name under "user_selected_language",
 * switches the Resources locale through setLocale and opens DiagnosticsHomeActivity. CANCEL checks
 * the stored "_SYNC_TYPE": during an INITIAL sync it still applies the spinner's language and goes
 * home; otherwise it returns to FunctionSelectorActivity with nothing changed, just as the back
 * button does.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.SpinnerAdapterWithSelectOption;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ChangeLanuageActivity extends AppCompatActivity {
    private Resources resources;
    private Typeface verdanaBoldType, verdanaNormalType;
    private Context context;
    /**
     * Preferences handle shared by the listeners and by setLocale.
     */
    private android.content.SharedPreferences SharePref;
    private TextView headerText, selected_language;
    private Spinner langSpinner;
    /**
     * Set only by the spinner listener; setLocale treats any name it does not recognise as
     * English.
     */
    private String userselectlang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lanuage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        context = this;
        resources = this.getResources();

        verdanaNormalType = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        verdanaBoldType = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");

        headerText = findViewById(R.id.customer_info_head_txt);
        headerText.setTypeface(verdanaBoldType);
        headerText.setText("Change Language ");

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        SharePref=getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);

        // Shows "English" when no language has been saved yet.
        String curr_language = SharePref.getString("user_selected_language","English");

        selected_language=findViewById(R.id.current_language_value);
        selected_language.setText(curr_language);

        langSpinner = findViewById(R.id.language_spinner);

        // The order of entries in lang_arr must match the position mapping in the listener below.
        String[] langArray = getResources().getStringArray(R.array.lang_arr);
        ArrayList<String> langList = new ArrayList<String>();
        Collections.addAll(langList, langArray);
        SpinnerAdapterWithSelectOption languageAdapter = new SpinnerAdapterWithSelectOption(this, R.layout.spinner_layout_red, langList);
        langSpinner.setAdapter(languageAdapter);

        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps position to name, for example position 2 gives "French"; any position above
                // 4 falls back to "English".
                if(position==0) {
                    userselectlang = "English";
                }
                else if(position==1) {
                    userselectlang = "Dutch";
                }
                else if(position==2) {
                    userselectlang = "French";
                }
                else if(position==3) {
                    userselectlang = "Italian";
                }
                else if(position==4) {
                    userselectlang = "Spanish";
                }
                else {
                    userselectlang = "English";
                }
            }

            // Leaves userselectlang at its previous value.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btn_proceed = findViewById(R.id.btn_proceed);
        Button btn_reset = findViewById(R.id.btn_reset);
        btn_proceed.setText("CHANGE");
        btn_reset.setText("CANCEL");

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor = SharePref.edit();
                // The chosen name is saved before setLocale runs, so both "user_selected_language"
                // and, inside setLocale, "language" end up holding the same name.
                editor.putString("user_selected_language", userselectlang);
                editor.apply();

                setLocale(userselectlang);
                Intent intent = new Intent(context, DiagnosticsHomeActivity.class);
                // The extra tells DiagnosticsHomeActivity that it was opened from this screen.
                intent.putExtra("fromActivity","change_language");
                startActivity(intent);
                finish();
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the key is absent the default "RESYNC" applies, so CANCEL takes the
                // FunctionSelectorActivity path.
                String syncType = SharePref.getString("_SYNC_TYPE", "RESYNC");
                if(syncType.equalsIgnoreCase("INITIAL")) {
                    // The locale is switched but "user_selected_language" is left unchanged; only
                    // setLocale's "language" key is written.
                    setLocale(userselectlang);

                    Intent intent = new Intent(context, DiagnosticsHomeActivity.class);
                    intent.putExtra("fromActivity","initial_login");
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(ChangeLanuageActivity.this, FunctionSelectorActivity.class);
                    intent.putExtra("fromActivity","changelang");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: there is no super call, and navigation is done
        // explicitly.
        Intent intent = new Intent(ChangeLanuageActivity.this, FunctionSelectorActivity.class);
        intent.putExtra("fromActivity","changelang");
        startActivity(intent);
        finish();
    }

    /**
     * Converts a language name, matched case-insensitively, to an ISO code and applies it, for
     * example "french" gives "fr"; anything else gives "en". It then stores the name it was given
     * under "language".
     */
    public void setLocale(String lang) {
        String userlangauge="en";
        if (lang.equalsIgnoreCase("Dutch")) {
            userlangauge="nl";
        }
        else if (lang.equalsIgnoreCase("Spanish")) {
            userlangauge="es";
        }
        else if (lang.equalsIgnoreCase("French")) {
            userlangauge="fr";
        }
        else if (lang.equalsIgnoreCase("Italian")) {
            userlangauge="it";
        }
        else
        {
            userlangauge="en";
        }
        // The Locale carries only a language code with no country.
        Locale locale = new Locale(userlangauge);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changes the configuration of this activity's Resources object in place, so strings
        // loaded from it afterwards use the new locale.
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        SharedPreferences.Editor editor = SharePref.edit();
        // Stores the display name such as "French", not the code "fr".
        editor.putString("language", lang);
        editor.apply();
    }
}
