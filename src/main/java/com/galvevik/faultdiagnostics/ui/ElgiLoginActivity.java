/*
 * Runs a company sign-in through an embedded WebView, turns the redirect's query parameters into a
 * stored user session, checks the app version against the server, and then moves on to the
 * diagnostics home screen. MyWebViewClient waits for a page on the login host to finish loading,
 * reads the query string through JavaScript, fills the activity's user fields, and calls
 * storeSharedPref. It then sends VERSION_CHECK to loginHandler, which runs VersionCheckTask in the
 * background. The task posts its result code back to the same handler, and compareVersion either
 * asks for an update or calls loginSuccess. The handler, the WebView callbacks and the task all
 * work through this activity's fields and the shared preferences file named by
 * ThreadDefine.SHARED_PREF_NAME.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.SpinnerAdapterWithSelectOption;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ElgiLoginActivity extends AppCompatActivity {

    /**
     * Set true in shouldOverrideUrlLoading and onPageFinished, and cleared in onPageStarted, so it
     * is true only between the end of one page load and the start of the next.
     */
    boolean isRedirected = false;

    /**
     * The WebView's first page. isLoginOrigin also parses this URL to get the only host whose
     * finished pages are scanned for login parameters.
     */
    private static final String LOGIN_URL = "https://login.service.example/saml2/SAML_APP_ID/login?returnTo=https://login.service.example/authenticate";

    private SharedPreferences loginSharedPref;
    /**
     * Read only when building the LOGIN_FAILED message, where values 3 to 5 choose the text.
     */
    private int errorCount;
    private int result=0;
    private MaterialDialog matDialog;
    private String userselectlang = "";
    private String userId = "0";
    private String userCountry = "India";
    private ViewGroup container;
    private View view;
    private LottieAnimationView animationView;
    private LinearLayout animationLin;
    private ViewGroup calculatorViewHolder;
    private Typeface verdanaNormalType,verdanaBoldType;
    /**
     * Product access flags, filled from product_groups after a successful sign-in and saved as
     * booleans by storeSharedPref.
     */
    private boolean is_epsac =false;
    private boolean is_ofsac =false;
    private boolean is_portables =false;
    private boolean is_recips =false;
    private boolean is_dryer =false;
    private boolean is_abseries =false;
    private boolean is_calculator =false;
    Resources resources;

    /**
     * Filled by VersionCheckTask on its background thread and read by compareVersion. The read
     * comes after the task's result message reaches loginHandler, so it sees the value the task
     * wrote.
     */
    private String serverVersion ="";
    private WebView webview;
    /**
     * Session fields copied from the redirect's query parameters in onReceiveValue, then written
     * to preferences by storeSharedPref.
     */
    String username = "";
    String token = "";
    String user_id = "";
    String country_code = "";
    String department = "";
    String user_role = "";
    String product_groups = "";
    String logout_date = "";
    String is_primary = "";
    String dealer_type = "";


    /**
     * Builds the screen, wipes any earlier session, and starts the sign-in page. All later steps
     * are driven by the WebView client.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elgi_login);

        resources = this.getResources();

        // Runs before anything else, so every visit starts with an empty token and user id and
        // with the local database and downloads folder removed.
        clearLoginCredentials();

        calculatorViewHolder = findViewById(R.id.calculator_frame);
        // The same preferences file that clearLoginCredentials just reset through the application
        // context.
        loginSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");

        ImageView btnBack = findViewById(R.id.btn_back);
        TextView heading = findViewById(R.id.customer_info_head_txt);
        heading.setText("Company User Login");
        heading.setTypeface(verdanaNormalType);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Going back returns to the screen that chooses the login type and closes this
                // activity.
                Intent intent = new Intent(ElgiLoginActivity.this, LoginSeparationActivity.class);
                startActivity(intent);
                finish();
            }


        });

        webview = findViewById(R.id.webview);
        webview.setLayerType(View.LAYER_TYPE_NONE, null);
        // Discards cached pages so the sign-in flow is fetched fresh rather than replaying a
        // cached redirect.
        webview.clearCache(true);
        // JavaScript is needed by the sign-in pages and by the evaluateJavascript call that reads
        // the query parameters in onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getSettings().setUseWideViewPort(true);

        // Must be set before loadUrl so the very first page load already goes through
        // MyWebViewClient.
        webview.setWebViewClient(new MyWebViewClient());


        // Starts the sign-in. Control comes back through MyWebViewClient.onPageFinished.
        webview.loadUrl(LOGIN_URL);


    }





    /**
     * Writes the session after a successful sign-in. Keys written twice, such as country,
     * _SYNC_TYPE and the language keys, keep their later value because the editor applies the last
     * put for each key at commit.
     */
    private void storeSharedPref() {
        if (loginSharedPref != null) {
            SharedPreferences.Editor editor = loginSharedPref.edit();
            // The token and user id come from the static ThreadDefine values that onReceiveValue
            // sets before calling this method.
            editor.putString(Constants.AUTH_TOKEN, ThreadDefine.AUTHENTICATION_TOKEN);
            editor.putString(Constants.USER_ID, ThreadDefine.USER_ID);
            editor.putString("_SYNC_TYPE", "INITIAL");
            editor.putString("user_default_lang", "English");
            editor.putString("user_selected_language", "English");
            editor.putString("country", "country_code");



            editor.putString("user_id", user_id);
            // Overwrites the country value put above, so the stored country is the country_code
            // parameter from the redirect.
            editor.putString("country", country_code);
            editor.putString("username", username);
            editor.putString("department", department);
            editor.putString("logout_date", logout_date);
            editor.putString("isprimary_dealer", is_primary);
            editor.putString("role", user_role);
            editor.putString("_SYNC_TYPE", "INITIAL");
            editor.putString("user_default_lang", "English");
            editor.putString("user_selected_language", "English");
            editor.putString("as_product_groups", product_groups);

            // The six product flags are saved. is_calculator is not written here.
            editor.putBoolean("isEPSAC", is_epsac);
            editor.putBoolean("isOFSAC", is_ofsac);
            editor.putBoolean("isRECIPS", is_recips);
            editor.putBoolean("isPORTABLES", is_portables);
            editor.putBoolean("isDRYER", is_dryer);
            editor.putBoolean("isABSERIES", is_abseries);
            editor.putString("USER TYPE","elgi");

            // commit writes synchronously, so the values are on disk before the version check that
            // follows reads preferences.
            editor.commit();


        }
    }


    /**
     * Handler with no Looper argument binds to the thread creating the activity, the main thread,
     * so every case here can show dialogs. VersionCheckTask reports back by sending its result
     * code as msg.what.
     */
    private final Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // The WebView path sends VERSION_CHECK directly. This case only forwards to it.
                case ThreadDefine.LOGIN_SUCCESS: { // login succeeded, verify the app version next
                    loginHandler.sendEmptyMessage(ThreadDefine.VERSION_CHECK);

                    break;
                }
                case ThreadDefine.LOGIN_FAILED: { // login failed
                    String login_fail ="";
                    // errorCount 3 gives "5 - 3" = 2 more attempts and 4 gives 1. At 5 the blocked
                    // text is used, and any other value uses the generic login_fail string.
                    if (errorCount == 3) {
                        login_fail = "Password is incorrect.You  are allowed " + (5 - errorCount) + " more attempts only";
                    } else if (errorCount == 4) {
                        login_fail = "Password is incorrect.You  are allowed " + (5 - errorCount) + " more attempts only";
                    } else if (errorCount == 5) {
                        login_fail = "You have exceeded maximum number of  login attempts. So, you are blocked. Please contact administrator";
                    } else {
                        login_fail=resources.getString(R.string.login_fail);
                    }
                    // Each dialog case replaces matDialog, so the OK listener dismisses the dialog
                    // created in that case.
                    matDialog = new MaterialDialog(ElgiLoginActivity.this);
                    matDialog
                            .setMessage(login_fail)
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                }
                            })
                            .show();
                    break;
                }
                // A blocked user's local database and downloads folder are removed before the
                // message is shown.
                case ThreadDefine.SET_USER_BLOCK: { // user blocked
                    deleteUserInfo();
                    matDialog = new MaterialDialog(ElgiLoginActivity.this);
                    String message = resources.getString(R.string.user_block);
                    matDialog
                            .setMessage(message)
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                }
                            })
                            .show();
                    break;
                }

                // Starts the network check on a background thread. The task's onPostExecute sends
                // either VERSION_CHECK_SUCCESS or VERSION_CHECK_FAIL back here.
                case ThreadDefine.VERSION_CHECK: { // start the version check
                    new VersionCheckTask().execute(ThreadDefine.VERSION_CHECK);
                    break;
                }
                // serverVersion is already set when this message arrives, because the task only
                // reports success after storing it.
                case ThreadDefine.VERSION_CHECK_SUCCESS: { // server version received
                    compareVersion();
                    break;
                }
                // Only a message is shown. The screen stays on the WebView, and the user has to
                // sign in again.
                case ThreadDefine.VERSION_CHECK_FAIL: { // version check failed
                    matDialog = new MaterialDialog(ElgiLoginActivity.this);
                    matDialog
                            .setMessage("Version could not be verified. Please relogin")
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    matDialog.dismiss();

                                }
                            })
                            .show();
                    break;
                }

                case ThreadDefine.USER_DEALER_BLOCK: { // primary dealer approval pending

                    matDialog = new MaterialDialog(ElgiLoginActivity.this);
                    matDialog
                            .setMessage("Login is not allowed as primary dealer approval is pending " +
                                    "  and  you can please re-login after this  approval only")
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    matDialog.dismiss();

                                }
                            })
                            .show();


                    break;
                }

                default: {
                    break;
                }
            }
            // Returning true marks every message as handled, including unknown codes that reach
            // the default branch.
            return true;
        }
    });


    /**
     * putString with a null value removes that key from the file, so afterwards reads of the token
     * and user id fall back to their defaults.
     */
    private void clearSharedPref() {
        loginSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = loginSharedPref.edit();
        editor.putString(Constants.AUTH_TOKEN, null);
        editor.putString(Constants.USER_ID, null);

        editor.commit();
    }


    /**
     * Hands the outcome and failure count to LoginActivity as the "result" and "errorcount"
     * extras, then closes this screen.
     */
    private void transferControlToLogin(int result, int errorCount) {
        Intent intent = new Intent(ElgiLoginActivity.this, LoginActivity.class);
        Log.d("RESULT IS : ", String.valueOf(result));

        intent.putExtra("result", result);
        intent.putExtra("errorcount", errorCount);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the installed app's versionCode as a decimal string, so compareVersion can parse it
     * back to an int.
     */
    private String checkVersion() {
        return String.valueOf(ServiceEngUtil.getCurrentVersion(getApplicationContext()).versionCode);
    }


    /**
     * Shows the welcome dialog. On OK it records the login through UtlisDateTImeFunction and then
     * picks the next screen based on the stored country.
     */
    public void loginSuccess() {
        String message = resources.getString(R.string.welcome);
        matDialog = new MaterialDialog(ElgiLoginActivity.this);
        matDialog
                .setMessage(message)
                .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        matDialog.dismiss();
                        // The first child of the content frame is the layout set in onCreate.
                        // setDialog restores its alpha when the user leaves.
                        ViewGroup content = ElgiLoginActivity.this.findViewById(android.R.id.content);
                        ViewGroup rootView = (ViewGroup) content.getChildAt(0);
                        // Read back from preferences, so these are the values storeSharedPref
                        // wrote. The defaults "India" and "0" apply only if those keys are
                        // missing.
                        String user_country = loginSharedPref.getString("country", "India");
                        String userID = loginSharedPref.getString("user_id", "0");
                        // Integer.valueOf needs a numeric user_id, or it throws
                        // NumberFormatException inside this click handler.
                        new UtlisDateTImeFunction(ElgiLoginActivity.this,Integer.valueOf(userID),user_country).insertType1();
                        // The comparisons ignore case: "uk", "EUROPE1" and similar values also
                        // lead to the language dialog.
                        boolean UK = user_country.equalsIgnoreCase("UK");
                        boolean europe1 = user_country.equalsIgnoreCase("Europe1");
                        boolean europe2 = user_country.equalsIgnoreCase("Europe2");
                        boolean Europe3 = user_country.equalsIgnoreCase("Europe3");
                        boolean euro = (UK|europe1)|europe2;
                        // Countries UK and Europe1 to Europe3 get the language picker. Every other
                        // country is fixed to English and goes straight to the home screen.
                        if(Europe3 |euro){
                            setDialog(rootView);

                        }else{


                            // English is stored as the selected language before the locale is
                            // switched, so the home screen reads a matching value.
                            SharedPreferences.Editor editor = loginSharedPref.edit();
                            editor.putString("user_selected_language","English");
                            editor.apply();
                            setLocale("English");
                            Intent intent = new Intent(ElgiLoginActivity.this, DiagnosticsHomeActivity.class);
                            intent.putExtra("fromActivity", "initial_login");
                            startActivity(intent);
                            finish();

                        }
                    }
                })
                .show();
    }
    /**
     * Asks whether to keep English. The button labelled NO is the positive button and goes to the
     * home screen, and YES opens the language change screen. Both pass fromActivity
     * "initial_login".
     */
    public void changeLanguage() {
        matDialog = new MaterialDialog(ElgiLoginActivity.this);
        matDialog
                .setMessage("Your current Fault Diagnostics language is "+ "English" + ". Do you want to change it?")
                .setPositiveButton("NO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        matDialog.dismiss();

                        Intent intent = new Intent(ElgiLoginActivity.this, DiagnosticsHomeActivity.class);
                        intent.putExtra("fromActivity", "initial_login");
                        startActivity(intent);
                        finish();

                    }
                })

                .setMessage("Your current Fault Diagnostics language is "+ "English" + ". Do you want to change it?")
                .setNegativeButton("YES", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        matDialog.dismiss();

                        Intent intent = new Intent(ElgiLoginActivity.this, ChangeLanuageActivity.class);
                        intent.putExtra("fromActivity", "initial_login");
                        startActivity(intent);
                        finish();

                    }
                })
                .show();
    }
    /**
     * Maps a language name to a locale code and applies it to this activity's resources. For
     * example "Dutch" gives "nl", and "English" or any unknown name falls to "en". The name passed
     * in is saved under the "language" key.
     */
    public void setLocale(String lang) {

        String selectedlang="";

        if(lang.equalsIgnoreCase("Dutch")){
            selectedlang="nl";
        }else if(lang.equalsIgnoreCase("Spanish")) {
            selectedlang="es";
        }else if(lang.equalsIgnoreCase("French")) {
            selectedlang="fr";
        }else if(lang.equalsIgnoreCase("Italian")) {
            selectedlang="it";
        }else {
            selectedlang="en";
        }


        // Changing the shared Configuration and calling updateConfiguration makes later string
        // lookups through these Resources use the new locale.
        Locale myLocale = new Locale(selectedlang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        SharedPreferences.Editor editor = loginSharedPref.edit();
        editor.putString("language",lang);
        editor.apply();



    }

    /**
     * Shows a language picker dialog that cannot be dismissed by back or touch. Both of its
     * buttons save a language, apply it with setLocale, and open the home screen.
     */
    public void setDialog(ViewGroup rootView) {
        final Dialog dialog = new Dialog(ElgiLoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user has to press one of the two buttons to continue.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lang_select_popup_ayout);
        dialog.show();

        Window window = dialog.getWindow();

        // A transparent window background with dimAmount 0.5 shows the popup's own layout over a
        // half-dimmed screen.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (window != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lp);
        }
        // Full width and content height. The dialog must already be shown for the window size to
        // take effect.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Spinner language_spinner = dialog.findViewById(R.id.language_spinner);


        final SharedPreferences SharePref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);

        // Shows the stored selection, which earlier steps set to English, as the current language.
        String currentlang = SharePref.getString("user_selected_language", "English");
        TextView current = dialog.findViewById(R.id.current_language_value);
        current.setText(currentlang);
        // create spinner
        String[] language = getResources().getStringArray(R.array.lang_arr);
        ArrayList<String> language_ls = new ArrayList<>();
        Collections.addAll(language_ls, language);

        SpinnerAdapterWithSelectOption lang_spinnerAdapter = new SpinnerAdapterWithSelectOption(ElgiLoginActivity.this,
                R.layout.spinner_layout_red, language_ls);


        language_spinner.setAdapter(lang_spinnerAdapter);
        // Only updates userselectlang. Nothing is saved until the change button is pressed.
        language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Positions 0 to 4 map to English, Dutch, French, Italian and Spanish, and any
                // other position falls back to English. The names match what setLocale accepts, so
                // position 2 becomes "French" and then locale "fr".
                if (position == 0) {

                    userselectlang = "English";


                } else if (position == 1) {


                    userselectlang = "Dutch";


                } else if (position == 2) {


                    userselectlang = "French";


                } else if (position == 3) {

                    userselectlang = "Italian";


                }else if (position == 4) {

                    userselectlang = "Spanish";


                } else {

                    userselectlang = "English";


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        // btn_change applies the spinner choice, and btn_default applies English. Both finish this
        // activity.
        Button preference_btn_ok = dialog.findViewById(R.id.btn_change);
        Button btn_default = dialog.findViewById(R.id.btn_default);
        preference_btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores full opacity on the activity's root layout before leaving.
                rootView.setAlpha(1f);

                // The choice is saved first, then setLocale switches resources and also stores it
                // under "language".
                SharedPreferences.Editor editor = SharePref.edit();
                editor.putString("user_selected_language", userselectlang);
                editor.apply();
                setLocale(userselectlang);
                Intent intent = new Intent(ElgiLoginActivity.this, DiagnosticsHomeActivity.class);
                intent.putExtra("fromActivity", "initial_login");
                startActivity(intent);
                // The dialog is cancelled before finish so its window is closed together with the
                // activity.
                dialog.cancel();
                finish();
            }
        });

        btn_default.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rootView.setAlpha(1f);

                SharedPreferences.Editor editor = SharePref.edit();
                editor.putString("user_selected_language", "English");
                editor.apply();
                setLocale("English");
                Intent intent = new Intent(ElgiLoginActivity.this, DiagnosticsHomeActivity.class);
                intent.putExtra("fromActivity", "initial_login");
                startActivity(intent);
                dialog.cancel();
                finish();
            }
        });

    }

    /**
     * Compares the server's version code with the installed one as integers. For example, server
     * "42" against installed 41 asks for an update, while 41 or lower on the server, or an equal
     * value, goes on to loginSuccess.
     */
    public void compareVersion() {

        // serverVersion must be a decimal string. It is set only when the server's status_code was
        // 200.
        int serverCode = Integer.parseInt(serverVersion);
        int currentCode = Integer.parseInt(checkVersion());
        // Only a strictly newer server version blocks the login.
        if (serverCode > currentCode) {

            matDialog = new MaterialDialog(ElgiLoginActivity.this);
            matDialog
                    .setMessage("There is an updated version in Play store. " +
                            "Please update your APP and log in again. " +
                            "Thanks")
                    .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Dropping the stored session on OK means the user has to sign in
                            // again after updating.
                            clearLoginCredentials();
                            matDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // The installed version is current, so the welcome dialog and the navigation flow
            // start.
            loginSuccess();
        }
    }


    /**
     * Resets the session keys to empty values, sets user_id to "0" and the languages to English,
     * then removes local user data through deleteUserInfo.
     */
    private void clearLoginCredentials() {

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(Constants.AUTH_TOKEN, "");
        editor.putString(Constants.USER_ID, "");
        // LOGIN_DATE is reset to a fixed early value rather than removed.
        editor.putString("LOGIN_DATE", "2000-01-01");
        editor.putString("_SYNC_TYPE", "");
        editor.putString("user_default_lang", "English");
        editor.putString("user_selected_language", "English");
        editor.putString("user_id", "0");

        // apply writes in the background. Reads on this preferences object see the new values at
        // once.
        editor.apply();
        // The reset also removes the local database and downloads folder, so onCreate and
        // compareVersion both wipe stored data as well as the session.
        deleteUserInfo();


    }

    /**
     * Deletes the app database named by R.string.db_name, then passes the downloads folder to
     * ServiceEngUtil.deleteDirectory.
     */
    public void deleteUserInfo() {
        getApplicationContext().deleteDatabase(getApplicationContext().getString(R.string.db_name));

        // The folder path is the external storage root joined with the folder_downloads string, so
        // that string has to start with a path separator.
        String path = Environment.getExternalStorageDirectory().toString() + getApplicationContext().getString(R.string.folder_downloads);
        File d = new File(path);

        ServiceEngUtil.deleteDirectory(d);
    }
    /**
     * Ends a failed sign-in: it clears the static token and stored session, marks IS_LOGIN as
     * "NO", and returns to the login type screen.
     */
    public void LogOut() {


        // The static token is cleared as well as the stored one, so code reading ThreadDefine does
        // not see the old session.
        ThreadDefine.AUTHENTICATION_TOKEN = "";
        clearLoginCredentials();

        ThreadDefine.IS_LOGIN="NO";

        Intent intent = new Intent(ElgiLoginActivity.this, LoginSeparationActivity.class);
        startActivity(intent);
        finish();


    }


    // WebView client that reads the login result from the redirect's query parameters


    private class MyWebViewClient extends WebViewClient {
        /**
         * Loads each navigation in this same WebView and returns true, so every redirect in the
         * sign-in flow stays inside the app and reaches onPageFinished.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            isRedirected=true;
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url ,  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page clears the flag until it finishes loading.
            isRedirected=false;
        }

        /**
         * Pages from other hosts, such as an identity provider's own pages, are skipped. Only a
         * finished https page on the login host is scanned for query parameters.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isLoginOrigin(url)) {
                isRedirected=true;
                return;
            }
            try{

                isRedirected=true;
                // The script splits location.search on '&' and '=' and URL-decodes each value. It
                // returns the pairs as a JSON string, for example "?status_code=200&token=abc"
                // becomes {"status_code":"200","token":"abc"}.
                view.evaluateJavascript("function getQueryParams() {"
                        + "  var params = {};"
                        + "  var queryString = window.location.search.substring(1);"
                        + "  var queryArray = queryString.split('&');"
                        + "  for (var i = 0; i < queryArray.length; i++) {"
                        + "    var pair = queryArray[i].split('=');"
                        + "    params[pair[0]] = decodeURIComponent(pair[1]);"
                        + "  }"
                        + "  return JSON.stringify(params);"
                        + "}"
                        + "getQueryParams();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {

                        // Handle the retrieved query parameters in the 'result' string
                        Log.d("WebView", "Query Parameters received");
                        // evaluateJavascript passes the return value JSON-encoded, so a string
                        // comes back quoted with escaped inner quotes, such as "{\"a\":\"b\"}".
                        int indexofjsonstring = result.indexOf("{");
                        // Cuts from the first '{' to the first '}' and strips backslashes, so
                        // "{\"a\":\"b\"}" becomes {"a":"b"}. A value containing '}' would end the
                        // cut early.
                        String queryParams = result.substring(indexofjsonstring, result.indexOf("}") + 1).replaceAll("\\\\", "");
                        Log.d("WebView", "queryParams parsed");

                        // A plain substring test: the text 200 anywhere in the parameter string,
                        // in any key or value, starts parsing.
                        if (queryParams.contains("200")) {


                            try {

                                // Every value parsed here is a string, because the script put each
                                // decoded query value in quotes.
                                JSONObject jsonobj = new JSONObject(queryParams);

                                username = jsonobj.getString("username");
                                user_id = jsonobj.getString("user_id");
                                country_code = jsonobj.getString("country_code");
                                dealer_type = jsonobj.getString("dealer_type");
                                user_role = jsonobj.getString("user_role");

                                is_primary = jsonobj.getString("is_primary");
                                // department is optional and defaults to an empty string. The
                                // other getString calls throw JSONException when their key is
                                // absent, and the catch below then logs out.
                                if(jsonobj.has("department")){
                                    department = jsonobj.getString("department");

                                }else{
                                    department = "";
                                }

                                // isNull is true when the key is missing or null. The fallback
                                // "XXXXXXC" contains only C among the checked letters, so it turns
                                // on is_calculator and leaves the six product flags false.
                                if (!jsonobj.isNull("product_groups")) {
                                    System.out.println("inside else part");
                                    product_groups = jsonobj.getString("product_groups");

                                } else {
                                    product_groups = "XXXXXXC";
                                }

                                logout_date = jsonobj.getString("logout_date");
                                token = jsonobj.getString("token");
                                // The value is discarded, but the call still requires a
                                // status_code key, so its absence leads to LogOut.
                                jsonobj.getString("status_code");

                                // The user id is published to ThreadDefine before the token check,
                                // so it is set even when the token is empty.
                                ThreadDefine.USER_ID = user_id;
                                // A non-empty token is the condition for continuing. An empty one
                                // shows a toast and logs out.
                                if (!token.equalsIgnoreCase("")) {


                                    // VersionCheckTask sends this static token to the server.
                                    ThreadDefine.AUTHENTICATION_TOKEN = token;

                                    // Each role branch sets the six flags for one role code, and
                                    // codes without a branch leave them unchanged. The reset below
                                    // overwrites all of these results.
                                    if (user_role.equalsIgnoreCase("2")) {

                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;

                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (user_role.equalsIgnoreCase("4")) {

                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = false;

                                        is_portables = false;
                                        is_recips = false;
                                        is_abseries = false;
                                    }
                                    if (user_role.equalsIgnoreCase("6")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;

                                        is_portables = true;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (user_role.equalsIgnoreCase("7")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;

                                        is_portables = true;
                                        is_recips = true;
                                        is_abseries = true;
                                    }
                                    if (user_role.equalsIgnoreCase("8")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = false;

                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = false;
                                    }
                                    if (user_role.equalsIgnoreCase("9")) {
                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = true;

                                        is_portables = false;
                                        is_recips = false;
                                        is_abseries = true;

                                    }
                                    if (user_role.equalsIgnoreCase("10")) {

                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = false;

                                        is_portables = true;
                                        is_recips = false;
                                        is_abseries = false;
                                    }

                                    if (user_role.equalsIgnoreCase("11")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = false;

                                        is_portables = true;
                                        is_recips = false;
                                        is_abseries = false;

                                    }
                                    if (user_role.equalsIgnoreCase("12")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;

                                        is_portables = false;
                                        is_recips = false;
                                        is_abseries = true;
                                    }
                                    if (user_role.equalsIgnoreCase("14")) {
                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = false;

                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = false;
                                    }
                                    if (user_role.equalsIgnoreCase("15")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;

                                        is_portables = false;
                                        is_recips = true;
                                        is_abseries = true;
                                    }

                                    if (user_role.equalsIgnoreCase("16")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;

                                        is_portables = true;
                                        is_recips = false;
                                        is_abseries = true;
                                    }
                                    if (user_role.equalsIgnoreCase("17")) {
                                        is_dryer = true;
                                        is_epsac = true;
                                        is_ofsac = true;

                                        is_portables = true;
                                        is_recips = true;
                                        is_abseries = true;
                                    }

                                    if (user_role.equalsIgnoreCase("21")) {

                                        is_dryer = false;
                                        is_epsac = false;
                                        is_ofsac = false;

                                        is_portables = false;
                                        is_recips = false;
                                        is_abseries = false;
                                    }


                                    // Whatever the role branches set, these lines reset all six
                                    // flags, so the stored values depend only on the letters in
                                    // product_groups.
                                    is_dryer = false;
                                    is_epsac = false;
                                    is_ofsac = false;

                                    is_portables = false;
                                    is_recips = false;
                                    is_abseries = false;

                                    // Each letter turns on one flag: E epsac, A abseries, O ofsac,
                                    // P portables, R recips, D dryer. For example "EOD" turns on
                                    // epsac, ofsac and dryer. Letters are case-sensitive, and
                                    // repeats change nothing.
                                    if (product_groups.contains("E")) {
                                        is_epsac = true;

                                    }

                                    if (product_groups.contains("A")) {
                                        is_abseries = true;

                                    }

                                    if (product_groups.contains("O")) {
                                        is_ofsac = true;

                                    }

                                    if (product_groups.contains("P")) {
                                        is_portables = true;

                                    }

                                    if (product_groups.contains("R")) {
                                        is_recips = true;

                                    }

                                    if (product_groups.contains("D")) {
                                        is_dryer = true;

                                    }
                                    // C sets is_calculator. storeSharedPref does not save this
                                    // flag, so it lasts only while this activity lives.
                                    if (product_groups.contains("C")) {
                                        is_calculator = true;

                                    }
                                    // The session is committed before the version check, so
                                    // loginSuccess later reads country and user_id from
                                    // preferences.
                                    storeSharedPref();
                                    // Starts the same version check path as a LOGIN_SUCCESS
                                    // message, from the UI thread where the callback runs.
                                    loginHandler.sendEmptyMessage(ThreadDefine.VERSION_CHECK);
                                }
                                else
                                {
                                    // A matching status with an empty token ends the attempt and
                                    // returns to the login type screen.
                                    Toast.makeText(ElgiLoginActivity.this,"Login Not successful",Toast.LENGTH_LONG).show();
                                    LogOut();
                                }

                            } catch (JSONException e) {
                                // A missing required key or badly formed JSON also ends the
                                // attempt through LogOut.
                                e.printStackTrace();

                                LogOut();
                            }
                        }
                    }
                });
            }
            catch (Exception e)
            {
                // Covers exceptions thrown by the evaluateJavascript call itself and logs the user
                // out with a toast.
                e.printStackTrace();

                Toast.makeText(ElgiLoginActivity.this,"Login Not successful",Toast.LENGTH_LONG).show();
                LogOut();
            }


        }
    }



    /**
     * Returns true only for an https URL whose host equals LOGIN_URL's host, ignoring case. A null
     * URL, a plain http page on that host, or another host returns false.
     */
    private static boolean isLoginOrigin(String url) {
        if (url == null) {
            return false;
        }
        // Uri.parse does not validate the input. A malformed URL just gives a null scheme or host,
        // which fails the checks below.
        Uri pageUri = Uri.parse(url);
        String loginHost = Uri.parse(LOGIN_URL).getHost();
        // Testing loginHost for null keeps equalsIgnoreCase from running on a null receiver.
        return "https".equalsIgnoreCase(pageUri.getScheme())
                && loginHost != null
                && loginHost.equalsIgnoreCase(pageUri.getHost());
    }

    /**
     * Posts the token to the app-version-code endpoint on a background thread and returns
     * VERSION_CHECK_SUCCESS or VERSION_CHECK_FAIL. onPostExecute passes that code to loginHandler
     * as the message code.
     */
    class VersionCheckTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Starts at 0 and is always set to one of the two result codes before doInBackground
         * returns.
         */
        int result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(Integer... values) {

            try {
                // Failed connections are not retried, so a network error goes straight to the
                // catch block and reports VERSION_CHECK_FAIL.
                OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();


                JSONObject post_dict = new JSONObject();

                post_dict.put("token", ThreadDefine.AUTHENTICATION_TOKEN);
                post_dict.put("device_type","1");
                post_dict.put("app_name","airsolve");



                MediaType JSON = MediaType.parse("application/json; charset=utf-8");

                // The request is sent as multipart form fields token, device_type "1" and
                // app_name, not as the JSON object built above.
                MultipartBody formBody= new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", ThreadDefine.AUTHENTICATION_TOKEN)
                        .addFormDataPart("device_type","1")
                        .addFormDataPart("app_name","airsolve")
                        .build();

                // The endpoint path is appended directly, so app_url has to end with a slash.
                String url = resources.getString(R.string.app_url) + "app-version-code";
                Request request = new Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build();
                // execute blocks, which is allowed here because doInBackground runs off the main
                // thread.
                Response response = client.newCall(request).execute();

                // An HTTP error status only closes the body. Its content is not read, and the
                // check counts as failed.
                if (!response.isSuccessful()) {
                    response.body().close();
                    result = ThreadDefine.VERSION_CHECK_FAIL;
                } else {
                    String responseString = response.body().string();
                    JSONObject resjson = new JSONObject(responseString);
                    // getInt throws if status_code is missing or not numeric, and the catch
                    // reports a failure. Only 200 stores version_code for compareVersion.
                    if (resjson.getInt("status_code") == 200) {
                        serverVersion = resjson.getString("version_code");
                        result = ThreadDefine.VERSION_CHECK_SUCCESS;
                    } else {
                        result = ThreadDefine.VERSION_CHECK_FAIL;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, whether from the network, JSON or a null body, maps to
                // VERSION_CHECK_FAIL, so the handler shows the re-login message.
                result = ThreadDefine.VERSION_CHECK_FAIL;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, and the message reaches loginHandler's
            // switch, which either compares versions or reports a failure.
            loginHandler.sendEmptyMessage(result);

        }
    }





}
