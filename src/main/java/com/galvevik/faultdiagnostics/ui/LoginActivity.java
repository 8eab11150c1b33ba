/*
 * Runs a username and password sign-in screen. The login button checks the terms checkbox and the
 * input, then posts ThreadDefine codes to loginHandler; the handler starts background tasks, and
 * each task posts its result code back to the handler. A successful authenticate reply stores the
 * profile and product flags in the shared preferences. A second LoginTask run then sends the
 * stored push id, VersionCheckTask fetches the server version code, and compareVersion either
 * shows an update dialog that wipes local data or shows the welcome dialog. The static
 * ThreadDefine.AUTHENTICATION_TOKEN carries the token between the tasks and the preferences, and a
 * stored non-empty token skips this screen.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.SpinnerAdapterWithSelectOption;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.remote.RemoteWebService;
import com.galvevik.faultdiagnostics.util.ConnectionDetector;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.MemoryAvailable;
import com.galvevik.faultdiagnostics.util.ProgressBarCircular;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements OnClickListener only for the login button and the forgot-password link; the terms
 * link and the back arrow get their own anonymous listeners in onCreate.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private final double versionCheck = 0;
    private final String apkDownloadUrl = "";
    private final String loginRespMsg = "";
    private EditText edtUserName, edtPassword;
    private Button btnLogin;
    private ProgressDialog progressDialog;
    private TextView forgotPasswordTxt;
    private InternetTask internetTask;
    private LoginTask loginTask;
    private SharedPreferences loginSharedPref;
    private Typeface verdanaBoldType, verdanaNormalType;
    private TextView btnTerms;

    private ProgressBarCircular progressBarCircular;
    // flag to indicate whether there is sufficient memory available in the
    // device
    boolean isType = false, loginAllow = true;
    /**
     * usernameStr and passwordStr hold the trimmed field text captured in onClick and are read
     * later by LoginTask on its worker thread; usernameSubstr is filled only when a host check
     * runs.
     */
    private String usernameSubstr = "", usernameStr = "", passwordStr = "";
    /**
     * Set only from error_count in a status 300 reply and kept across attempts, so the
     * LOGIN_FAILED message depends on the last value the server sent.
     */
    private int errorCount;
    private MaterialDialog matDialog;
    /**
     * Filled by VersionCheckTask from version_code and parsed as an int in compareVersion; it
     * stays empty until a check succeeds.
     */
    private String serverVersion = "";
    private Set<String> restaurantIdSet, restaurantNameSet;
    /**
     * Product flags that LoginTask rebuilds from product_groups and persists under the isEPSAC,
     * isOFSAC, isRECIPS, isPORTABLES, isDRYER and isABSERIES keys.
     */
    private boolean is_epsac = false;
    private boolean is_ofsac = false;
    private boolean is_portables = false;
    private boolean is_recips = false;
    private boolean is_dryer = false;
    private boolean is_abseries = false;
    private CheckBox checkedAgree;
    /**
     * Language name picked in the popup spinner; it stays empty until the spinner reports a
     * selection, and setLocale maps an empty name to en.
     */
    private String userselectlang = "";
    /**
     * Defaults used by storeSharedPref and loginSuccess until LoginTask replaces them with user_id
     * and country_code from a reply that has both username and department.
     */
    private String userId = "0";
    private String userCountry = "India";
    private LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content, including the password field, out of screenshots
        // and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before the layout is inflated; if it calls finish(), onCreate still runs to the
        // end, because finish() does not return early.
        checkAuthToken();
        setContentView(R.layout.activity_login);
        animationView = findViewById(R.id.animation_view);
        // Stays hidden until LoginTask starts; the task's onPostExecute hides it again.
        animationView.setVisibility(View.INVISIBLE);
        verdanaBoldType = Typeface.createFromAsset(getAssets(),
                "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(getAssets(),
                "fonts/verdana.ttf");
        loginSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        matDialog = new MaterialDialog(this);
        edtUserName = findViewById(R.id.edt_username);
        edtPassword = findViewById(R.id.edt_password);
        edtUserName.setTypeface(verdanaNormalType);
        edtPassword.setTypeface(verdanaNormalType);
        new MemoryAvailable().getStorageType().equalsIgnoreCase(
                "external");
        isType = true;

        // When MemoryAvailable reports that 150 is not available, a long toast warns the user.
        // loginAllow is then set back to true, so this check alone never blocks the button path in
        // onClick.
        loginAllow = MemoryAvailable.isMemorySizeAvailableAndroid(150, true);
        if (!loginAllow) {
            Toast.makeText(getBaseContext(),
                    "There is insufficient memory in the device",
                    Toast.LENGTH_LONG).show();
            loginAllow = true;
        }
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setTypeface(verdanaNormalType);
        btnLogin.setOnClickListener(this);
        forgotPasswordTxt = findViewById(R.id.forgot_password_txt);
        forgotPasswordTxt.setOnClickListener(this);
        // Must be assigned before any handler message or task runs, because loginHandler and all
        // three tasks read strings through this field.
        resources = getResources();
        btnTerms = findViewById(R.id.btnAgree);
        // The terms link only opens TermsActivity; agreement itself is read from the checkedAgree
        // checkbox when the login button is pressed.
        btnTerms.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, TermsActivity.class);
                startActivity(intent);
            }
        });

        checkedAgree = findViewById(R.id.checkedAgree);
        ImageView action_back = findViewById(R.id.action_back);
        // Opens LoginSeparationActivity without finishing this activity, so going back returns to
        // this screen.
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, LoginSeparationActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes the current static token and user id, marks the next sync as INITIAL, resets both
     * language keys to English, and stores userId and userCountry with a synchronous commit. It
     * runs on SEND_GOOGLE_ID_SUCCESS, LOGIN_FAILED and HOST_STATUS_OFF. After a failure that
     * blanked the token, it writes an empty token, so checkAuthToken stays on this screen at the
     * next launch.
     */
    private void storeSharedPref() {
        if (loginSharedPref != null) {
            SharedPreferences.Editor editor = loginSharedPref.edit();
            editor.putString(Constants.AUTH_TOKEN, ThreadDefine.AUTHENTICATION_TOKEN);
            editor.putString(Constants.USER_ID, ThreadDefine.USER_ID);
            editor.putString("_SYNC_TYPE", "INITIAL");
            // Expiry is now plus 15 days: 15 * 24 * 60 * 60 * 1000 = 1,296,000,000 ms added to the
            // current epoch time.
            long showTokenExpiredAlertTriggerTime = toMilliSeconds(15);
            editor.putLong(Constants.SECURITY_TOKEN_EXPIRE_TIME,
                    showTokenExpiredAlertTriggerTime);
            editor.putString("user_default_lang", "English");
            editor.putString("user_selected_language", "English");
            editor.putString("user_id", userId);
            editor.putString("country", userCountry);
            editor.commit();
        }
    }

    /**
     * putString with null removes the key, so a later getString(AUTH_TOKEN, null) returns null and
     * checkAuthToken falls through to the login screen.
     */
    private void clearSharedPref() {
        loginSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginSharedPref.edit();
        editor.putString(Constants.AUTH_TOKEN, null);
        editor.putString(Constants.USER_ID, null);
        editor.commit();
    }

    /**
     * Returns an absolute epoch time in ms, not a duration; the long cast truncates fractions, so
     * 0.5 days adds 43,200,000 ms.
     */
    private long toMilliSeconds(double days) {
        return (System.currentTimeMillis() + (long) (days * 24 * 60 * 60 * 1000));
    }

    /**
     * Last step after a passed version check. It shows the welcome dialog, and only that dialog's
     * OK button moves on to the language choice or the home screen.
     */
    public void loginSuccess() {
        String loggedSuccesfully = resources.getString(R.string.welcome);
        matDialog = new MaterialDialog(this);
        matDialog.setMessage(loggedSuccesfully).setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
            public void onClick(View v) {
                matDialog.dismiss();
                // First child of the content frame, passed to setDialog so its buttons can set
                // that view's alpha back to 1.
                ViewGroup vg = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                // country is the country_code stored by LoginTask or the userCountry written by
                // storeSharedPref; India is the fallback when the key is absent.
                String checkCountry = loginSharedPref.getString("country", "India");
                String userId = loginSharedPref.getString("user_id", "0");
                // Integer.valueOf throws NumberFormatException for a non-numeric user_id, which
                // ends this click handler before any navigation; the country passed is the
                // userCountry field, not checkCountry.
                new UtlisDateTImeFunction(LoginActivity.this, Integer.valueOf(userId), userCountry).insertType1();
                // The non-short-circuit | evaluates every comparison; each one ignores case, so uk
                // and UK match alike.
                boolean chkEuropeanCountry = checkCountry.equalsIgnoreCase("UK") | checkCountry.equalsIgnoreCase("Europe1") | checkCountry.equalsIgnoreCase("Europe2");
                // UK, Europe1, Europe2 and Europe3 get the language popup; any other country
                // forces English and opens the home screen directly.
                if (checkCountry.equalsIgnoreCase("Europe3") | chkEuropeanCountry) {
                    setDialog(vg);
                } else {
                    SharedPreferences.Editor editor = loginSharedPref.edit();
                    editor.putString("user_selected_language", "English");
                    editor.apply();
                    setLocale("English");
                    Intent intent = new Intent(LoginActivity.this, DiagnosticsHomeActivity.class);
                    intent.putExtra("fromActivity", "initial_login");
                    startActivity(intent);
                    // Removes the login screen from the back stack once the home screen is open.
                    finish();
                }
            }
        }).show();

    }

    // authenticates the user (106) or sends the google registration id (1049)
    private class LoginTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * LoginTask is created fresh for each run because an AsyncTask executes only once. result
         * starts at 0, which is returned for an operation code that the switch does not handle.
         */
        int result = 0;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Shown for both operations, so the animation plays again during the push-id step.
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // The operation is the message code that loginHandler passed to execute, either LOGIN
            // or SEND_GOOGLE_ID.
            int operation = params[0];

            switch (operation) {

                case ThreadDefine.LOGIN:

                    try {
                        // The blocking execute() call is acceptable because doInBackground runs
                        // off the main thread.
                        OkHttpClient okHttpClient = new OkHttpClient();
                        // Credentials go as multipart form fields username and password, plus a
                        // fixed type of 1.
                        MultipartBody requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("username", usernameStr)
                                .addFormDataPart("password", passwordStr)
                                .addFormDataPart("type", "1")
                                .build();
                        String url = resources.getString(R.string.app_url) + "authenticate";
                        Request request = new Request.Builder()
                                .url(url)
                                .post(requestBody)
                                .build();
                        Response response = okHttpClient.newCall(request).execute();
                        // string() reads the whole body and closes it; a body that is not JSON
                        // makes the JSONObject constructor throw, which ends in the outer catch.
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        int status_code = jsonObject.getInt("status_code");
                        // The HTTP status line is not consulted; only the status_code field inside
                        // the JSON picks the branch, and a missing field throws into the outer
                        // catch.
                        if (status_code == 200) {
                            if (jsonObject.has("token")) {
                                try {
                                    // A JSON null token counts as failure. The break leaves the
                                    // switch from inside the try, so nothing from this reply is
                                    // written to the preferences.
                                    if (jsonObject.isNull("token")) {
                                        result = ThreadDefine.LOGIN_FAILED;
                                        break;
                                    } else {
                                        // Static token shared with the push-id step,
                                        // VersionCheckTask and storeSharedPref.
                                        ThreadDefine.AUTHENTICATION_TOKEN = jsonObject.getString("token");
                                    }
                                    SharedPreferences.Editor editor = loginSharedPref.edit();
                                    // The full profile is stored only when both username and
                                    // department exist. Each getString below throws JSONException
                                    // if its key is missing, which lands in the inner catch,
                                    // clears the stored token and user id, and drops these
                                    // uncommitted edits.
                                    if (jsonObject.has("username") && jsonObject.has("department")) {
                                        editor.putString("username", jsonObject.getString("username"));
                                        editor.putString("department", jsonObject.getString("department"));
                                        editor.putString("country", jsonObject.getString("country_code"));
                                        editor.putString("logout_date", jsonObject.getString("logout_date"));
                                        editor.putString("role", jsonObject.getString("user_role"));
                                        editor.putString("isprimary_dealer", jsonObject.getString("is_primary"));
                                        editor.putString("user_id", jsonObject.getString("user_id"));
                                        editor.putString("_SYNC_TYPE", "INITIAL");
                                        editor.putString("user_default_lang", "English");
                                        editor.putString("user_selected_language", "English");
                                        editor.putString("as_product_groups", jsonObject.getString("product_groups"));
                                        // These fields feed storeSharedPref and loginSuccess later
                                        // in the chain.
                                        userId = jsonObject.getString("user_id");
                                        userCountry = jsonObject.getString("country_code");
                                    } else {
                                        // Placeholder profile; user_id is still read here, so a
                                        // reply without it fails through the inner catch.
                                        editor.putString("username", "username");
                                        editor.putString("department", "department");
                                        editor.putString("country", "country");
                                        editor.putString("logout_date", "01-01-1990");
                                        editor.putString("role", "role");
                                        editor.putString("isprimary_dealer", "0");
                                        editor.putString("_SYNC_TYPE", "");
                                        editor.putString("user_default_lang", "English");
                                        editor.putString("user_selected_language", "English");
                                        editor.putString("as_product_groups", "XXXXXX");
                                        editor.putString("user_id", jsonObject.getString("user_id"));
                                    }
                                    // user_role is required on both branches; without it getString
                                    // throws and the login fails.
                                    String roleId = jsonObject.getString("user_role");
                                    // Each listed role id sets a preset of the six product flags;
                                    // an id not listed leaves the flags as they were.
                                    if (roleId.equalsIgnoreCase("2")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;
                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("6")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;
                                        is_portables = true;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("7")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;
                                        is_portables = true;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("8")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = false;
                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = false;
                                    }
                                    if (roleId.equalsIgnoreCase("9")) {
                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = true;
                                        is_portables = false;
                                        is_recips = false;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("10")) {
                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = false;
                                        is_portables = true;
                                        is_recips = false;
                                        is_abseries = false;
                                    }
                                    if (roleId.equalsIgnoreCase("11")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = false;
                                        is_portables = true;
                                        is_recips = false;
                                        is_abseries = false;
                                    }
                                    if (roleId.equalsIgnoreCase("12")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;
                                        is_portables = false;
                                        is_recips = false;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("14")) {
                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = false;
                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = false;
                                    }
                                    if (roleId.equalsIgnoreCase("15")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;
                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("16")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;
                                        is_portables = true;
                                        is_recips = false;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("17")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;
                                        is_portables = true;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (roleId.equalsIgnoreCase("21")) {
                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = false;
                                        is_portables = false;
                                        is_recips = false;
                                        is_abseries = false;
                                    }
                                    // Every flag is then reset to false and switched on if its
                                    // letter appears in product_groups. For example, EOR turns on
                                    // epsac, ofsac and recips and leaves abseries, portables and
                                    // dryer false. contains is case-sensitive; letter order and
                                    // repeats make no difference.
                                    String specifiedProduct = jsonObject.getString("product_groups");
                                    is_dryer = false;
                                    is_epsac = false;
                                    is_ofsac = false;
                                    is_portables = false;
                                    is_recips = false;
                                    is_abseries = false;
                                    if (specifiedProduct.contains("E")) {
                                        is_epsac = true;
                                    }
                                    if (specifiedProduct.contains("A")) {
                                        is_abseries = true;
                                    }
                                    if (specifiedProduct.contains("O")) {
                                        is_ofsac = true;
                                    }
                                    if (specifiedProduct.contains("P")) {
                                        is_portables = true;
                                    }
                                    if (specifiedProduct.contains("R")) {
                                        is_recips = true;
                                    }
                                    if (specifiedProduct.contains("D")) {
                                        is_dryer = true;
                                    }
                                    // Persisted under fixed keys so other screens can read which
                                    // product groups the user may access.
                                    editor.putBoolean("isEPSAC", is_epsac);
                                    editor.putBoolean("isOFSAC", is_ofsac);
                                    editor.putBoolean("isRECIPS", is_recips);
                                    editor.putBoolean("isPORTABLES", is_portables);
                                    editor.putBoolean("isDRYER", is_dryer);
                                    editor.putBoolean("isABSERIES", is_abseries);
                                    // Committed before the token check below, so a Fail or Error
                                    // token still leaves the profile fields saved.
                                    editor.commit();
                                    // A token equal to Fail or Error, in any case, is treated as a
                                    // failed login even under status_code 200, and the static
                                    // token is blanked.
                                    if (ThreadDefine.AUTHENTICATION_TOKEN.equalsIgnoreCase("Fail")
                                            || ThreadDefine.AUTHENTICATION_TOKEN.equalsIgnoreCase("Error")) {
                                        ThreadDefine.AUTHENTICATION_TOKEN = "";
                                        result = ThreadDefine.LOGIN_FAILED;
                                    } else {
                                        result = ThreadDefine.LOGIN_SUCCESS;
                                    }
                                } catch (Exception e) {
                                    // Any JSON error while reading the profile ends here: the
                                    // stored token and user id are removed and the static token is
                                    // blanked.
                                    e.printStackTrace();
                                    clearSharedPref();
                                    ThreadDefine.AUTHENTICATION_TOKEN = "";
                                    result = ThreadDefine.LOGIN_FAILED;
                                }
                            } else {
                                // status_code 200 but no token key at all.
                                ThreadDefine.AUTHENTICATION_TOKEN = "";
                                result = ThreadDefine.LOGIN_FAILED;
                            }
                        } else if (status_code == 300) {//logout wrong password
                            // error_count drives the LOGIN_FAILED message; if the key is missing,
                            // getInt throws and the outer catch reports a generic failure with
                            // errorCount unchanged.
                            errorCount = jsonObject.getInt("error_count");
                            clearSharedPref();
                            ThreadDefine.AUTHENTICATION_TOKEN = "";
                            result = ThreadDefine.LOGIN_FAILED;
                        } else if (status_code == 500) {//block wrong password
                            // Blocked account: the handler's SET_USER_BLOCK branch also deletes
                            // the local database and downloads.
                            clearSharedPref();
                            ThreadDefine.AUTHENTICATION_TOKEN = "";
                            result = ThreadDefine.SET_USER_BLOCK;
                        } else if (status_code == 550) {//in active primary dealer

                            // Unlike the other failure codes, this leaves the stored token, user
                            // id and static token as they are.
                            result = ThreadDefine.USER_DEALER_BLOCK;
                        } else {
                            clearSharedPref();
                            ThreadDefine.AUTHENTICATION_TOKEN = "";
                            result = ThreadDefine.LOGIN_FAILED;
                        }
                        // Leaves the switch after a reply was parsed; the break after the catch
                        // covers the exception path.
                        break;
                    } catch (Exception e) {
                        // Network or parse failures clear the stored token and user id, but the
                        // static token keeps whatever value it had.
                        e.printStackTrace();
                        clearSharedPref();
                        result = ThreadDefine.LOGIN_FAILED;
                    }
                    break;

                // Second run, started by the handler after LOGIN_SUCCESS.
                case ThreadDefine.SEND_GOOGLE_ID:
                    try {
                        RemoteWebService remoteWebservice = new RemoteWebService();
                        // get google registration id from sharedPref;
                        String googleRegId = loginSharedPref.getString(
                                Constants.GOOGLE_ID, null);
                        // With no stored registration id, no request is made, and the task still
                        // reports success below.
                        if (googleRegId != null) {
                            String gcmRegResponse = remoteWebservice.sendGoogleRegID(ThreadDefine.AUTHENTICATION_TOKEN, googleRegId,
                                    getApplicationContext().getString(R.string.app_url) + "register-id-update");
                            JSONObject gcmJson = new JSONObject(gcmRegResponse);
                            int status = gcmJson.getInt("status_code");
                            // Compares the reply's status_code JSON field with 200; only then is
                            // the id marked as sent.
                            if (status == HttpURLConnection.HTTP_OK) {
                                loginSharedPref.edit().putBoolean(Constants.SENT_GOOGLE_ID, true).commit();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Assigned after the try, so a failed registration never stops the login
                    // chain; the handler then runs storeSharedPref and requests the version check.
                    result = ThreadDefine.SEND_GOOGLE_ID_SUCCESS;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // stopping the loading animation if visible
            if (animationView != null) {
                animationView.cancelAnimation();
                animationView.setVisibility(View.INVISIBLE);
            }
            // The result is forwarded as a message code instead of being acted on here, so all
            // branching stays in loginHandler on the main thread.
            loginHandler.sendEmptyMessage(result);
        }
    }

    // AsyncTask Network Check purpose
    class InternetTask extends AsyncTask<Object, Object, Integer> {

        @Override
        protected void onPreExecute() {

            // InternetTask checks whether the device has a connection and probes the host, then
            // posts LOGIN, HOST_STATUS_OFF or NO_INTERNET_CONNECTION to the handler; this toast is
            // hidden after 500 ms.
            showToastMessage("Checking Connection Parameters. Please wait!", 500);
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // Starts at HOST_STATUS_OFF, which an IOException leaves in place.
            int result = ThreadDefine.HOST_STATUS_OFF;
            try {
                // The host is probed only when ConnectionDetector reports a connection; otherwise
                // the result is NO_INTERNET_CONNECTION.
                boolean isInternet = new ConnectionDetector(LoginActivity.this).isConnectingToInternet();
                if (isInternet) {
                    // Probes app_urlhost plus auth/login; a 200 reply becomes the LOGIN code, so
                    // the handler then starts LoginTask.
                    HttpURLConnection urlc = (HttpURLConnection) (new URL(resources.getString(R.string.app_urlhost) + "auth/login").openConnection());
                    // Only the connect phase is limited, to 30000 ms; reading uses the
                    // connection's default timeout.
                    urlc.setConnectTimeout(30000);

                    urlc.setDoOutput(true);
                    // For response codes of 400 and above, getInputStream throws IOException,
                    // which ends in the catch with the HOST_STATUS_OFF default.
                    urlc.getInputStream();
                    urlc.getResponseMessage();
                    if (urlc.getResponseCode() == 200) {
                        urlc.disconnect();
                        result = ThreadDefine.LOGIN;
                    } else {
                        urlc.disconnect();
                        result = ThreadDefine.HOST_STATUS_OFF;
                    }
                } else
                    result = ThreadDefine.NO_INTERNET_CONNECTION;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            loginHandler.sendEmptyMessage(result);

        }

    }

    /**
     * The positive button is labelled NO and opens the home screen, and the negative button is
     * labelled YES and opens ChangeLanuageActivity. Both pass initial_login and finish this
     * activity.
     */
    public void changeLanguage() {
        matDialog = new MaterialDialog(this);
        matDialog.setMessage("Your current Fault Diagnostics language is English. Do you want to change it?").setPositiveButton("NO", new View.OnClickListener() {
            public void onClick(View v) {
                matDialog.dismiss();
                Intent intent = new Intent(LoginActivity.this, DiagnosticsHomeActivity.class);
                intent.putExtra("fromActivity", "initial_login");
                startActivity(intent);
                finish();
            }
        }).setMessage("Your current Fault Diagnostics language is English. Do you want to change it?").setNegativeButton("YES", new View.OnClickListener() {
            public void onClick(View v) {
                matDialog.dismiss();
                Intent intent = new Intent(LoginActivity.this, ChangeLanuageActivity.class);
                intent.putExtra("fromActivity", "initial_login");
                startActivity(intent);
                finish();
            }
        }).show();

    }

    /**
     * Compares integers parsed from serverVersion and the installed versionCode. For example,
     * server 42 against installed 40 shows the update dialog, while 40 against 40 or 41 goes on to
     * loginSuccess. A string that is not a plain integer on either side makes parseInt throw
     * NumberFormatException.
     */
    public void compareVersion() {
        if (Integer.parseInt(serverVersion) > Integer
                .parseInt(checkVersion())) {
            matDialog = new MaterialDialog(this);
            matDialog
                    .setMessage(
                            "There is an updated version in Play store. Please update your APP and log in again. Thanks")
                    .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                        public void onClick(View v) {
                            // OK wipes the stored token and user fields plus the local database
                            // and downloads, so the user cannot continue until the app is updated
                            // and signed in again.
                            clearLoginCredentials();
                            matDialog.dismiss();
                        }

                    }).show();

        } else {
            Log.d("IN COMPARE VERSION", "HERE");
            loginSuccess();
        }
    }

    /**
     * Blanks the token instead of removing it, so checkAuthToken sees length 0 and stays on the
     * login screen. apply writes asynchronously, and deleteUserInfo runs right after without
     * waiting for that write.
     */
    private void clearLoginCredentials() {
        SharedPreferences loginSharedPrefs = getApplicationContext()
                .getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginSharedPrefs
                .edit();
        editor.putString(Constants.AUTH_TOKEN, "");
        editor.putString(Constants.USER_ID, "");
        editor.putString("LOGIN_DATE",
                "2000-01-01");
        editor.putString("_SYNC_TYPE", "");
        editor.putString("user_default_lang", "English");
        editor.putString("user_selected_language", "English");
        editor.putString("user_id", "0");
        editor.apply();
        deleteUserInfo();

    }

    /**
     * Removes the app database named by db_name and the downloads folder. The path is plain
     * concatenation, so folder_downloads must begin with a path separator to land inside external
     * storage.
     */
    public void deleteUserInfo() {
        // Delete database and it's assets
        getApplicationContext().deleteDatabase(getString(R.string.db_name));
        // Delete the downloads
        String path = Environment.getExternalStorageDirectory().toString()
                + getString(R.string.folder_downloads);
        File dir = new File(path);
        ServiceEngUtil.deleteDirectory(dir);
    }

    @Override
    public void onClick(View v) {
        // Only the login button and the forgot-password link are registered with this listener, so
        // those are the only ids handled.
        switch (v.getId()) {
            case R.id.btn_login:
                // Gates run in order: terms accepted, then loginAllow, then non-empty username,
                // then non-empty password, then connectivity.
                if (checkedAgree.isChecked()) {
                    if (loginAllow) {
                        // Both values are trimmed, so input made only of spaces counts as empty.
                        usernameStr = edtUserName.getText().toString().trim();
                        passwordStr = edtPassword.getText().toString().trim();

                        // Clears the previous round's error markers before validating again.
                        edtUserName.setError(null);
                        edtPassword.setError(null);
                        if (TextUtils.isEmpty(usernameStr)) {
                            edtUserName.requestFocus();
                            // The error text is wrapped in a white font tag, and the field's own
                            // text colour is set to black.
                            edtUserName.setError(Html
                                    .fromHtml("<font color='white'>Please enter username</font>"));
                            edtUserName.setTextColor(resources
                                    .getColor(R.color.black));
                        } else if (TextUtils.isEmpty(passwordStr)) {
                            edtPassword.requestFocus();
                            edtPassword.setError(Html
                                    .fromHtml("<font color='white'>Please enter password</font>"));
                            edtPassword.setTextColor(resources
                                    .getColor(R.color.black));
                        } else {
                            // Checked here so an offline device gets a dialog before any network
                            // task starts.
                            boolean isConnected = new ConnectionDetector(LoginActivity.this).isConnectingToInternet();
                            if (isConnected) {
                                SharedPreferences.Editor usertypeEditor = loginSharedPref.edit();
                                // The domain checks run in order and the first match wins; a
                                // matched user gets its USER TYPE stored and is shown an alert
                                // instead of logging in here.
                                if (validateElgiUser(usernameStr)) {
                                    usertypeEditor.putString("USER TYPE", "elgi");
                                    usertypeEditor.commit();
                                    showElgiUserAlert();
                                } else if (validatePattonsUser(usernameStr)) {
                                    usertypeEditor.putString("USER TYPE", "pattons");
                                    usertypeEditor.commit();
                                    showElgiUserAlert();
                                } else if (validateMiUser(usernameStr)) {
                                    usertypeEditor.putString("USER TYPE", "mi");
                                    usertypeEditor.commit();
                                    showElgiUserAlert();
                                } else {
                                    // Any other user is stored as dealer and goes straight to
                                    // LOGIN, which starts LoginTask without the InternetTask host
                                    // probe.
                                    usertypeEditor.putString("USER TYPE", "dealer");
                                    usertypeEditor.commit();
                                    loginHandler.sendEmptyMessage(ThreadDefine.LOGIN);
                                }
                            } else {
                                matDialog = new MaterialDialog(LoginActivity.this);
                                matDialog
                                        .setMessage(
                                                getResources().getString(
                                                        R.string.no_internet))
                                        .setPositiveButton(
                                                getResources().getString(
                                                        R.string.ok),
                                                new View.OnClickListener() {
                                                    public void onClick(
                                                            View v) {
                                                        matDialog
                                                                .dismiss();
                                                    }
                                                }).show();
                            }
                        }
                    } else {
                        // The 150MB figure matches the threshold passed to MemoryAvailable in
                        // onCreate.
                        Toast.makeText(getBaseContext(),
                                "Please allocate at least 150MB space",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(),
                            "Please accept the terms and conditions",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.forgot_password_txt:
                startActivity(new Intent(getApplicationContext(),
                        ForgotPasswordActivity.class));
                break;
        }
    }

    /**
     * Assigned in onCreate and read by loginHandler and every task for URLs and messages.
     */
    private Resources resources;

    // login handler
    private final Handler loginHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // loginHandler is built during field initialisation without a Looper argument, so it
            // binds to the main looper that creates the activity, and every dialog and task start
            // below runs there. Each case is one step of the login state machine, keyed by
            // ThreadDefine codes that onClick and the tasks post.
            switch (msg.what) {
                // Starts the InternetTask host probe, which posts LOGIN back when the host answers
                // 200.
                case ThreadDefine.HOST_CHECK:
                    usernameSubstr = getUsernameSubstr(usernameStr);
                    internetTask = new InternetTask();
                    internetTask.execute(msg.what);
                    break;
                case ThreadDefine.LOGIN:
                    // A new LoginTask per message, because each AsyncTask instance runs only once.
                    loginTask = new LoginTask();
                    loginTask.execute(msg.what);
                    break;
                case ThreadDefine.VERSION_CHECK:
                    Log.d("IN VERSION CHECK", "HERE");
                    new VersionCheckTask().execute(ThreadDefine.VERSION_CHECK);
                    break;
                case ThreadDefine.VERSION_CHECK_SUCCESS:
                    Log.d("IN VERSION CHECK", "SUCCESS");
                    // VersionCheckTask has stored serverVersion before posting this code, so
                    // compareVersion can parse it.
                    compareVersion();
                    break;
                case ThreadDefine.VERSION_CHECK_FAIL:
                    matDialog = new MaterialDialog(LoginActivity.this);
                    matDialog
                            .setMessage(
                                    "Version could not be verified. Please relogin")
                            .setPositiveButton(
                                    resources.getString(R.string.ok),
                                    new View.OnClickListener() {
                                        public void onClick(
                                                View v) {
                                            matDialog
                                                    .dismiss();

                                        }
                                    }).show();
                    break;
                // After the dialog, the check is started again, and its result comes back through
                // this handler.
                case ThreadDefine.NO_INTERNET_CONNECTION:
                    matDialog = new MaterialDialog(LoginActivity.this);
                    matDialog
                            .setMessage(
                                    getResources().getString(
                                            R.string.no_internet))
                            .setPositiveButton(
                                    getResources().getString(
                                            R.string.ok),
                                    new View.OnClickListener() {
                                        public void onClick(
                                                View v) {
                                            matDialog
                                                    .dismiss();
                                        }
                                    }).show();
                    // the connection check is started again
                    usernameSubstr = getUsernameSubstr(usernameStr);
                    internetTask = new InternetTask();
                    internetTask.execute(msg.what);
                    break;
                case ThreadDefine.SET_USER_BLOCK:
                    // Local data is deleted before the blocked notice appears.
                    deleteUserInfo();
                    matDialog = new MaterialDialog(LoginActivity.this);
                    String blocked = resources.getString(R.string.user_block);
                    matDialog
                            .setMessage(blocked)
                            .setPositiveButton(
                                    resources.getString(R.string.ok),
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            matDialog.dismiss();

                                        }
                                    }).show();
                    break;
                case ThreadDefine.SEND_GOOGLE_ID_SUCCESS:
                    // After the push-id step, saves the token and user defaults, then asks for the
                    // version check as a new message instead of a direct call.
                    storeSharedPref();
                    LoginActivity.this.loginHandler.sendEmptyMessage(ThreadDefine.VERSION_CHECK);
                    break;
                case ThreadDefine.LOGIN_FAILED:
                    String loginFailed = "";
                    // errorCount 3 gives 5 - 3 = 2 attempts left, 4 gives 1, and 5 shows the
                    // blocked text; any other value, including the initial 0, shows the generic
                    // login_fail string.
                    if (errorCount == 3) {
                        loginFailed = "Password is incorrect.You  are allowed "
                                + (5 - errorCount) + " more attempts only";
                    } else if (errorCount == 4) {
                        loginFailed = "Password is incorrect.You  are allowed "
                                + (5 - errorCount) + " more attempts only";
                    } else if (errorCount == 5) {
                        loginFailed = "You have exceeded maximum number of  login attempts. So, you are blocked. Please contact administrator";
                    } else {
                        loginFailed = resources.getString(R.string.login_fail);
                    }
                    // Persists the current static token, usually blanked by a failure, together
                    // with the default user fields.
                    storeSharedPref();
                    matDialog = new MaterialDialog(LoginActivity.this);
                    matDialog
                            .setMessage(loginFailed)
                            .setPositiveButton(
                                    resources.getString(R.string.ok),
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            matDialog.dismiss();
                                        }
                                    }).show();
                    break;
                case ThreadDefine.LOGIN_SUCCESS:
                    // A successful authenticate does not open the app yet; a second LoginTask
                    // first sends the push id.
                    new LoginTask().execute(ThreadDefine.SEND_GOOGLE_ID);
                    break;
                case ThreadDefine.HOST_STATUS_OFF:
                    // Stores the current token and defaults, then reports that the host could not
                    // be reached.
                    storeSharedPref();
                    String host = resources.getString(R.string.host_fail);
                    matDialog = new MaterialDialog(LoginActivity.this);
                    matDialog
                            .setMessage(host)
                            .setPositiveButton(
                                    resources.getString(R.string.ok),
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            matDialog.dismiss();
                                        }
                                    }).show();
                    break;
                case ThreadDefine.USER_DEALER_BLOCK:
                    // Status 550 from authenticate: the primary dealer approval is pending, and
                    // the stored login data is left unchanged.
                    matDialog = new MaterialDialog(LoginActivity.this);
                    matDialog
                            .setMessage("Login is not allowed as primary dealer approval is pending   and  you can please re-login after this  approval only")
                            .setPositiveButton(
                                    resources.getString(R.string.ok),
                                    new View.OnClickListener() {
                                        public void onClick(
                                                View v) {
                                            matDialog
                                                    .dismiss();
                                        }
                                    }).show();
                    break;
            }
            return true;
        }
    });

    /**
     * Third network step, run after the token is saved. It posts VERSION_CHECK_SUCCESS or
     * VERSION_CHECK_FAIL to the handler.
     */
    class VersionCheckTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Written on every path before it is returned, including the catch.
         */
        int result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                // retryOnConnectionFailure(false) stops OkHttp from silently retrying a failed
                // connection, so a single failure maps straight to VERSION_CHECK_FAIL.
                OkHttpClient client = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(false)
                        .build();
                JSONObject token = new JSONObject();
                token.put("token", ThreadDefine.AUTHENTICATION_TOKEN);
                token.put("device_type", "1");
                token.put("app_name", "airsolve");


                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // The request is a multipart form with the current token, device_type 1 and
                // app_name airsolve.
                MultipartBody reqBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("token", ThreadDefine.AUTHENTICATION_TOKEN)
                        .addFormDataPart("device_type", "1")
                        .addFormDataPart("app_name", "airsolve")
                        .build();
                String url = resources.getString(R.string.app_url) + "app-version-code";

                Request request = new Request.Builder()
                        .url(url)
                        .post(reqBody)
                        .build();

                Response response = client.newCall(request).execute();

                // Any HTTP reply outside 2xx is a failure; the body is closed to release the
                // connection.
                if (!response.isSuccessful()) {
                    response.body().close();

                    result = ThreadDefine.VERSION_CHECK_FAIL;

                } else {
                    String resp = response.body().string();
                    JSONObject jsonObject = new JSONObject(resp);
                    int status_code = jsonObject.getInt("status_code");

                    // A 2xx reply still needs status_code 200 in its JSON; version_code is kept as
                    // a string for compareVersion.
                    if (status_code == 200) {
                        serverVersion = jsonObject.getString("version_code");
                        result = ThreadDefine.VERSION_CHECK_SUCCESS;
                    } else {
                        result = ThreadDefine.VERSION_CHECK_FAIL;
                    }
                }
            } catch (Exception e) {
                // Network and JSON errors, including a missing version_code, all map to
                // VERSION_CHECK_FAIL.
                e.printStackTrace();
                result = ThreadDefine.VERSION_CHECK_FAIL;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            loginHandler.sendEmptyMessage(result);
        }
    }

    /**
     * Deletes only the direct entries of dir, not their contents, then dir itself. It returns true
     * without deleting anything when listFiles gives null, and false when dir does not exist or
     * still holds entries.
     */
    private boolean deleteExistingApk(File dir) {

        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return true;
            } else {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
        return (dir.delete());
    }

    /**
     * Returns the text before the first @, so alice@host gives alice. A name without @, including
     * an empty one, gives AAA, and a null user throws NullPointerException.
     */
    protected String getUsernameSubstr(String user) {
        String userSubstr = "";
        int atIndex = user.indexOf("@");
        if (atIndex != -1)
            userSubstr = user.substring(0, user.indexOf("@"));
        else
            userSubstr = "AAA";
        return userSubstr;
    }

    /**
     * versionCheck is 0, so for version name 2.1 this compares 0 > 2.1 and returns false; a name
     * such as 1.2.3 is not a valid double, and parseDouble throws NumberFormatException.
     */
    private boolean checkHigherVerison() {

        String versionName = ServiceEngUtil.getCurrentVersion(
                getApplicationContext()).versionName;
        double vName = Double.parseDouble(versionName);
        if (versionCheck > vName) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * A stored non-empty token means an earlier login, so the user goes to
     * FunctionSelectorActivity with relogin and this activity finishes; a null or empty token
     * keeps the login screen.
     */
    private void checkAuthToken() {
        loginSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String authToken = loginSharedPref.getString(Constants.AUTH_TOKEN, null);
        if (authToken != null && authToken.length() != 0) {
            Intent intent = new Intent(LoginActivity.this, FunctionSelectorActivity.class);
            intent.putExtra("fromActivity", "relogin");
            startActivity(intent);
            finish();
        }
    }

    /**
     * LENGTH_SHORT is only the upper bound; the posted runnable cancels the toast after duration
     * ms, so 500 hides it after half a second. Handler() uses the calling thread's looper, so
     * callers must run on a looper thread, as onPreExecute does on the main thread.
     */
    public void showToastMessage(String message, int duration) {
        Toast toast = Toast
                .makeText(getApplicationContext(), message,
                        Toast.LENGTH_SHORT);
        toast.show();
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        toast.cancel();
                    }
                }, duration);

    }

    /**
     * A plain case-sensitive substring test against a fixed domain, so a domain typed in upper
     * case does not match and the user falls through to the dealer path.
     */
    private boolean validateElgiUser(String user) {
        boolean result = false;
        if (user.contains("@company-one.example")) {
            result = true;
        }
        return result;

    }

    /**
     * The same case-sensitive substring test as validateElgiUser, against a second domain.
     */
    private boolean validatePattonsUser(String user) {
        boolean result = false;
        if (user.contains("@company-two.example")) {
            result = true;
        }
        return result;

    }

    /**
     * The same case-sensitive substring test as validateElgiUser, against a third domain.
     */
    private boolean validateMiUser(String user) {
        boolean result = false;
        if (user.contains("@company-three.example")) {
            result = true;
        }
        return result;

    }

    /**
     * Shown for all three domain matches. OK opens LoginSeparationActivity, and this activity is
     * not finished.
     */
    private void showElgiUserAlert() {
        matDialog = new MaterialDialog(LoginActivity.this);
        matDialog.setMessage("Please use Company Users login for APP access").setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, LoginSeparationActivity.class);
                startActivity(intent);
                matDialog.dismiss();
            }
        }).show();
    }

    /**
     * Returns the installed versionCode as a decimal string, so 40 gives "40" and compareVersion
     * can parse both sides the same way.
     */
    private String checkVersion() {
        return String.valueOf(ServiceEngUtil.getCurrentVersion(
                getApplicationContext()).versionCode);
    }

    StringBuilder dayTypeStringBuilder;

    /**
     * Non-cancellable language popup opened from loginSuccess for the listed countries. Only its
     * two buttons leave it, and both save a language, apply it with setLocale and open the home
     * screen.
     */
    public void setDialog(final ViewGroup vg) {
        Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lang_select_popup_ayout);
        // The window is adjusted after show(): the transparent background lets the layout's own
        // shape show, and dimAmount 0.5 half-darkens the screen behind it.
        dialog.show();

        Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp;
        if (window != null) {
            wlp = dialog.getWindow().getAttributes();
            wlp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(wlp);
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        Spinner langSelSpinner = dialog.findViewById(R.id.language_spinner);
        final SharedPreferences SharePref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        // Shows the stored selection, English when none is saved, as the current language.
        String currentlang = SharePref.getString("user_selected_language", "English");
        TextView tv = dialog.findViewById(R.id.current_language_value);
        tv.setText(currentlang);

        // Spinner items come from lang_arr; the position mapping below assumes its first five
        // entries are English, Dutch, French, Italian and Spanish in that order.
        String[] iconText = getResources().getStringArray(R.array.lang_arr);
        ArrayList<String> data = new ArrayList<>();
        Collections.addAll(data, iconText);

        SpinnerAdapterWithSelectOption spinnerArrayAdapter = new SpinnerAdapterWithSelectOption(LoginActivity.this, R.layout.spinner_layout_red, data);
        langSelSpinner.setAdapter(spinnerArrayAdapter);
        langSelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Positions beyond 4 fall back to English.
                if (position == 0) {
                    userselectlang = "English";
                } else if (position == 1) {
                    userselectlang = "Dutch";
                } else if (position == 2) {
                    userselectlang = "French";
                } else if (position == 3) {
                    userselectlang = "Italian";
                } else if (position == 4) {
                    userselectlang = "Spanish";
                } else {
                    userselectlang = "English";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        Button change = dialog.findViewById(R.id.btn_change);
        change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores full opacity on the content view passed in from loginSuccess before
                // leaving.
                vg.setAlpha(1F);
                SharedPreferences.Editor editor = SharePref.edit();
                // If the spinner never reported a selection, userselectlang is still empty: the
                // empty name is stored and setLocale applies en.
                editor.putString("user_selected_language", userselectlang);
                editor.apply();
                setLocale(userselectlang);
                Intent intent = new Intent(LoginActivity.this, DiagnosticsHomeActivity.class);
                intent.putExtra("fromActivity", "initial_login");
                startActivity(intent);
                dialog.cancel();
                finish();

            }
        });
        Button useDefault = dialog.findViewById(R.id.btn_default);
        useDefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vg.setAlpha(1F);
                SharedPreferences.Editor editor = SharePref.edit();
                // Use Default ignores the spinner and always stores and applies English.
                editor.putString("user_selected_language", "English");
                editor.apply();
                setLocale("English");
                Intent intent = new Intent(LoginActivity.this, DiagnosticsHomeActivity.class);
                intent.putExtra("fromActivity", "initial_login");
                startActivity(intent);
                dialog.cancel();
                finish();

            }
        });

    }

    /**
     * Maps a language name to a code, and any name not listed, including English and an empty
     * string, becomes en. The name, not the code, is saved under the language key alongside
     * user_selected_language.
     */
    public void setLocale(String lang) {
        String langCode = "";
        if (lang.equalsIgnoreCase("Dutch")) {
            langCode = "nl";
        } else if (lang.equalsIgnoreCase("Spanish")) {
            langCode = "es";
        } else if (lang.equalsIgnoreCase("French")) {
            langCode = "fr";
        } else if (lang.equalsIgnoreCase("Italian")) {
            langCode = "it";
        } else {
            langCode = "en";
        }
        Locale myLocale = new Locale(langCode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changing the Configuration object returned by getConfiguration takes effect only once it
        // is passed to updateConfiguration on the next line.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        SharedPreferences.Editor editor = loginSharedPref.edit();
        editor.putString("language", lang);
        editor.apply();

    }
}
