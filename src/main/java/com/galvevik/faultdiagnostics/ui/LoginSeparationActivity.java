/*
 * Lets the user pick one of two login paths with a radio group and opens the matching login
 * screen. If a saved auth token is found, it goes straight to FunctionSelectorActivity instead.
 * The checked button's label is read once at creation and again on every change, and a one-element
 * boolean array carries the choice into the login button's listener.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ProgressBarCircular;

public class LoginSeparationActivity extends Activity {

    private Resources resources;
    private Typeface verdanaBoldType, verdanaNormalType;

    private SharedPreferences loginSharedPref;
    private ProgressBarCircular progressBarCircular;
    private MaterialDialog matDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is built so that a stored session can route straight past this
        // screen.
        checkAuthToken();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_login_separation);


        verdanaBoldType = Typeface.createFromAsset(getAssets(),
                "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(getAssets(),
                "fonts/verdana.ttf");

        loginSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        // One-element arrays are used because anonymous listeners can only capture effectively
        // final locals; the array reference stays final while its slot changes.
        final String[] selectedSystem = new String[1];

        RadioGroup systemGroup = findViewById(R.id.radioSystem);
        // The initial flag comes from the layout's default checked button, so it is set correctly
        // even if the user never touches the group.
        int selectedRadio = systemGroup.getCheckedRadioButtonId();
        RadioButton systemRadioButton = systemGroup.findViewById(selectedRadio);
        selectedSystem[0]=systemRadioButton.getText().toString();

        final boolean[] isElgiUser = {false};
        if(selectedSystem[0].equalsIgnoreCase("ELGi User")){
            isElgiUser[0] =true;

        }
        systemGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioGroup systemGroup = findViewById(R.id.radioSystem);
                int selectedRadio = systemGroup.getCheckedRadioButtonId();
                RadioButton systemRadioButton = systemGroup.findViewById(selectedRadio);
                selectedSystem[0]=systemRadioButton.getText().toString();
                // The label is compared ignoring case; any other label clears the flag, so
                // switching back and forth always reflects the current choice.
                if(selectedSystem[0].equalsIgnoreCase("ELGi User")){
                    isElgiUser[0] =true;

                }else {
                    isElgiUser[0] =false;
                }
            }
        });

        Button btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(isElgiUser[0]){
                    Intent intent = new Intent(LoginSeparationActivity.this, ElgiLoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(LoginSeparationActivity.this, LoginActivity.class);
                    // The second path hands LoginActivity a result code and an error count that
                    // starts at 0.
                    intent.putExtra("result", ThreadDefine.NON_ELGI_LOGIN);
                    intent.putExtra("errorcount",0);
                    startActivity(intent);
                    finish();
                }

            }
        });



    }

    /**
     * A null default separates a missing key from a stored value; both a missing token and an
     * empty token leave the user on this screen.
     */
    private void checkAuthToken(){

        loginSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String authToken = loginSharedPref.getString(Constants.AUTH_TOKEN, null);

        if(authToken!=null&&authToken.length()!=0 ) {
            Intent intent = new Intent(LoginSeparationActivity.this, FunctionSelectorActivity.class);
            // Uses the same "relogin" extra that FragManagerActivity passes when it returns to
            // FunctionSelectorActivity.
            intent.putExtra("fromActivity","relogin");
            startActivity(intent);
            finish();
        }
    }



}
