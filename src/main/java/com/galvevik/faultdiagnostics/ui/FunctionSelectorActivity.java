/*
 * Builds the home hub shown after login. It reads the stored session from the shared preferences
 * file and decides which tiles and drawer entries appear from the stored role, country, product
 * groups and dealer flag. It then launches the chosen screen and finishes itself. onCreate must
 * run first, because it fills the role flags, country and Resources fields and creates the drawer
 * toggle that setNavigationDrawer, selectedItem and the lifecycle callbacks later read. Logging
 * out, either from the drawer or once the stored logout date has passed, clears the static token,
 * blanks stored credentials, deletes the local database and downloads folder, and returns to the
 * login screen.
 */
package com.galvevik.faultdiagnostics.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.NavigationDrawerAdapter;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.FaultDiagnosticsDAO;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;
import com.galvevik.faultdiagnostics.listener.PrimaryApprovalListener;
import com.galvevik.faultdiagnostics.util.ConnectionDetector;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every tile and most drawer entries start another activity and call finish, so coming back to
 * this hub means recreating it and rerunning the whole onCreate setup.
 */
public class FunctionSelectorActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Typeface verdanaBoldType, verdanaNormalType;
    private LinearLayout converterLinear, calculatorLinear, dignosticsLinear,
            servicevideosLinear;
    private DrawerLayout drawerLayout;
    private RelativeLayout drawerListRel;
    private NavigationDrawerAdapter navigationDrawer;
    /**
     * Created in setNavigationDrawer. onPostCreate and onConfigurationChanged use it without a
     * null check, so it must be assigned during onCreate.
     */
    public ActionBarDrawerToggle toggle;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private ActionBar actionBar;
    private SharedPreferences functionSelectSharedPref;
    private MaterialDialog matDialog;
    private String userRole = "";
    /**
     * Derived once in onCreate from the stored role and dealer flag. Both the tile layout and the
     * drawer entry set branch on these, so they must be filled before setNavigationDrawer runs.
     */
    private boolean isServiceUser = false, isSalesUser = false, isBasicUser = false,isPrimaryDealer = false;
    private String languageused = "English";
    private String userid = "0";
    /**
     * onCreate replaces this with the stored country, whose own fallback is "INDIA". Only UK,
     * Europe1, Europe2 and Europe3, compared ignoring case, switch on the language entry and
     * label.
     */
    private String userCountry = "India";
    private FaultDiagnosticsDAO faultDiagnosticsDAO;
    private Resources resources;

    private PendingIntent alarmIntent;
    private AlarmManager alarmMgr;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @SuppressLint("PrivateResource")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_selector);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays. It
        // is set right after the layout, before anything is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Any exception in the setup below is only printed, and every step after it is skipped. A
        // failure part-way can therefore leave tiles without listeners and the drawer toggle
        // unset.
        try {
            toolbar = findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic1_menu);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            verdanaBoldType = Typeface.createFromAsset(getAssets(),
                    "fonts/verdanab.ttf");
            verdanaNormalType = Typeface.createFromAsset(getAssets(),
                    "fonts/verdana.ttf");
            // Walks the whole layout and makes every TextView bold. The two labels set to the
            // normal face further down must be styled after this call, or this walk would
            // overwrite them.
            overrideFonts(FunctionSelectorActivity.this,
                    findViewById(R.id.outer));
            matDialog = new MaterialDialog(FunctionSelectorActivity.this);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            resources = getResources();
            functionSelectSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
            // Only the string "1", ignoring case, marks a primary dealer. A missing key yields "0"
            // and so false.
            isPrimaryDealer = functionSelectSharedPref.getString("isprimary_dealer","0").equalsIgnoreCase("1");
            // A primary dealer's hub sets the daily approval reminder; the service picks the day.
            if (isPrimaryDealer) {
                alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time
                // onCreate runs, so setRepeating replaces the existing alarm instead of adding a
                // second one.
                alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, PrimaryApprovalListener.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The first broadcast is due immediately, since the trigger time is now, and
                // repeats about once a day after that.
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
            }
            languageused = functionSelectSharedPref.getString("user_selected_language",
                    "English");
            userCountry = functionSelectSharedPref.getString("country",
                    "INDIA");
            userid = functionSelectSharedPref.getString("user_id", "0");
            userRole = functionSelectSharedPref.getString("role", "1");
            SharedPreferences.Editor fnav = functionSelectSharedPref.edit();
            // Resets the stored "activerid" integer to 0 on every visit to the hub.
            fnav.putInt( "activerid", 0);
            fnav.apply();
            // Runs its database work synchronously on the main thread, before the role is read.
            triggerService();
            // With no stored groups, the default string contains no "C", so the calculator tile
            // stays hidden.
            String productgroup = functionSelectSharedPref.getString("as_product_groups", "XXXXXXX");
            // Roles "2", "7", "8", "9" and "10" give service only, "4" gives basic only, "5" gives
            // sales only, and "6" gives both sales and service. Any other value, including the
            // default "1", clears all three flags. For example, role "6" keeps the diagnostics
            // tile, while role "5" collapses it below.
            if (userRole.equalsIgnoreCase("2")) {
                isSalesUser = false;
                isServiceUser = true;
                isBasicUser = false;
            } else if (userRole.equalsIgnoreCase("4")) {
                isSalesUser = false;
                isServiceUser = false;
                isBasicUser = true;
            }else if (userRole.equalsIgnoreCase("5")) {
                isSalesUser = true;
                isServiceUser = false;
                isBasicUser = false;
            }else if (userRole.equalsIgnoreCase("6")) {
                isSalesUser = true;
                isServiceUser = true;
                isBasicUser = false;
            }else if (userRole.equalsIgnoreCase("7")) {
                isSalesUser = false;
                isServiceUser = true;
                isBasicUser = false;
            }else if (userRole.equalsIgnoreCase("8")) {
                isSalesUser = false;
                isServiceUser = true;
                isBasicUser = false;
            }else if (userRole.equalsIgnoreCase("9")) {
                isSalesUser = false;
                isServiceUser = true;
                isBasicUser = false;
            }else if (userRole.equalsIgnoreCase("10")) {
                isSalesUser = false;
                isServiceUser = true;
                isBasicUser = false;
            }else {
                isSalesUser = false;
                isServiceUser = false;
                isBasicUser = false;
            }

            // The token lives in a static field that is lost when the process dies. Refilling it
            // from preferences only when empty keeps a token already held in memory. After logout
            // the stored token is blank as well, so the refill then yields an empty string.
            if(ThreadDefine.AUTHENTICATION_TOKEN.length() == 0){
                ThreadDefine.AUTHENTICATION_TOKEN = functionSelectSharedPref.getString(Constants.AUTH_TOKEN, "");
            }

            // May start the login screen and finish this activity, but onCreate carries on
            // building the hub anyway. A stored logout date that does not parse throws
            // ParseException; the catch below swallows it and skips all later setup.
            getDateTime();

            ((TextView) findViewById(R.id.elgi_txt)).setTypeface(verdanaNormalType);
            TextView appvertext = findViewById(R.id.app_ver_txt);
            appvertext.setTypeface(verdanaNormalType);
            String appver = getString(R.string.ver) + " "
                    + ServiceEngUtil.getCurrentVersion(getApplicationContext()).versionName ;
            appvertext.setText(appver);
            faultDiagnosticsDAO =  (FaultDiagnosticsDAO) DAOFactory.createObjectDAO(FunctionSelectorActivity.this, CheckpointsDTO.class);
            // Updates the Resources configuration before setNavigationDrawer and the language
            // label look up their strings, so those come out in the chosen language.
            setLocale(functionSelectSharedPref.getString("user_selected_language",
                    "English"));
            setNavigationDrawer();

            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

            // Wrapped width with zero height collapses a tile while leaving it in the layout. This
            // is how tiles are hidden by role.
            LinearLayout.LayoutParams collapsedParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0);
            LinearLayout dashboard_view = findViewById(R.id.dashboardView);
            dignosticsLinear = findViewById(R.id.lifecycle);
            ((ImageView) findViewById(R.id.fault_img)).setImageResource(R.drawable.ic_build_black);
            TextView tv = findViewById(R.id.lifecycle_language);
            // The same four-country test appears in setNavigationDrawer and selectedItem. All
            // three must agree, or drawer positions map to the wrong actions.
            if(userCountry.equalsIgnoreCase("UK") | userCountry.equalsIgnoreCase("Europe1")
                    | userCountry.equalsIgnoreCase("Europe2") | userCountry.equalsIgnoreCase("Europe3") ){
                String faultlang = resources.getText(R.string.faultdiaglang) + " " + languageused;
                tv.setText(faultlang);
            }else {
                tv.setText("");
            }
            // Only a sales-without-service role (role "5" above) loses the diagnostics tile here;
            // role "6" keeps it.
            if(isSalesUser && !isServiceUser){
                dignosticsLinear.setLayoutParams(collapsedParams);
            }

            dignosticsLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // apply updates the in-memory preferences at once and writes the file in the
                    // background, so the next activity reading this file already sees the value.
                    SharedPreferences.Editor diagHome = functionSelectSharedPref.edit();
                    diagHome.putInt( "prevscreen", 10);
                    diagHome.apply();
                    Intent intent = new Intent(FunctionSelectorActivity.this, DiagnosticsHomeActivity.class);
                    // The "relogin" extra is passed on to the diagnostics home screen.
                    intent.putExtra("fromActivity", "relogin");
                    startActivity(intent);
                    finish();
                }
            });
            converterLinear = findViewById(R.id.converter);
            converterLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor homesetter = functionSelectSharedPref
                            .edit();
                    homesetter.putInt( "prevscreen", 10);
                    homesetter.apply();
                    Intent intent = new Intent(FunctionSelectorActivity.this,
                            UnitConverterActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            calculatorLinear = findViewById(R.id.calculator);
            // contains is case-sensitive and matches the letter anywhere in the stored string. An
            // uppercase "C" among other letters enables the tile; a lowercase "c" does not.
            if (productgroup.contains("C")) {
                calculatorLinear.setVisibility(View.VISIBLE);
                calculatorLinear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor calculatorPref = functionSelectSharedPref
                                .edit();
                        calculatorPref.putInt( "prevscreen", 10);
                        calculatorPref.apply();
                        Intent intent = new Intent(FunctionSelectorActivity.this,
                                CalculatorMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                // INVISIBLE alone would keep the tile's space; the zero-height params also
                // collapse it.
                calculatorLinear.setVisibility(View.INVISIBLE);
                calculatorLinear.setLayoutParams(collapsedParams);
            }

            servicevideosLinear = findViewById(R.id.servicevideos);
            servicevideosLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor vijayvideo = functionSelectSharedPref
                            .edit();
                    // Unlike the other tiles, this one stores 400 and sets "videosload" to "yes".
                    vijayvideo.putInt( "prevscreen", 400);
                    vijayvideo.putString( "videosload", "yes");
                    vijayvideo.apply();

                    // Records a usage entry before the connectivity check, so it is logged even
                    // when offline. userid must be a decimal integer string, which the default "0"
                    // is.
                    new UtlisDateTImeFunction(FunctionSelectorActivity.this, Integer.valueOf(userid), userCountry).insertType1();

                    ConnectionDetector cd = new ConnectionDetector(FunctionSelectorActivity.this);
                    if (!cd.isConnectingToInternet()) {
                        // A fresh dialog replaces the one built in onCreate, so the OK handler
                        // dismisses this instance. The activity stays open while offline.
                        matDialog = new MaterialDialog(FunctionSelectorActivity.this);
                        matDialog.setMessage(getResources().getString(R.string.no_internet))
                                .setPositiveButton(
                                        getResources().getString(
                                                R.string.ok),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    View arg0) {
                                                matDialog.dismiss();
                                            }

                                        }).show();
                    } else {
                        startActivity(new Intent(
                                FunctionSelectorActivity.this,
                                ServiceVideoActivityNew.class).putExtra("screen_from", "home"));

                        finish();
                    }
                }
            });



            // Basic users (role "4") lose both diagnostics and service videos. The converter tile
            // stays, and so does the calculator if the product group allows it.
            if (isBasicUser) {
                dignosticsLinear.setLayoutParams(collapsedParams);
                servicevideosLinear.setLayoutParams(collapsedParams);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the stored language name to a locale code, ignoring case; for example, "spanish" gives
     * "es". Any other name, including "English", falls back to "en". The change is applied to this
     * activity's Resources in place and is not saved.
     */
    public void setLocale(String lang) {
        String langcode = "en";
        if(lang.equalsIgnoreCase("Dutch")){
            langcode = "nl";
        }else if(lang.equalsIgnoreCase("Spanish")){
            langcode = "es";
        }else if(lang.equalsIgnoreCase("French")){
            langcode = "fr";
        }else if(lang.equalsIgnoreCase("Italian")){
            langcode = "it";
        }
        Locale myLocale = new Locale(langcode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Strings fetched after this update use the new locale. Views that are already inflated
        // keep their current text.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @SuppressLint("NewApi")
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(verdanaBoldType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the drawer header from preferences, wires the toggle, and builds the title and icon
     * arrays whose positions selectedItem later decodes. The two arrays are parallel: the title
     * and icon at the same index form one row, so they must grow or shrink together.
     */
    public void setNavigationDrawer() {

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerListRel = findViewById(R.id.drawer_view);
        drawerList = findViewById(R.id.menu_lst);

        TextView username_txt = findViewById(R.id.username), department_txt = findViewById(R.id.department);
        SharedPreferences userdetails = getSharedPreferences(
                ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        username_txt.setText(userdetails.getString("username", ""));
        department_txt.setText(userdetails.getString("department", ""));

        // Both drawer callbacks invalidate the options menu. That triggers onPrepareOptionsMenu,
        // which re-attaches the drawer adapter each time the drawer opens or closes.
        toggle = new ActionBarDrawerToggle(FunctionSelectorActivity.this,
                drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };
        toggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(toggle);
        drawerLayout.setElevation(10f);
        // Syncs the drawer indicator with the current drawer state; onPostCreate syncs it again
        // after any restored state.
        toggle.syncState();


        int[] drawer_icons;

        String[] drawerTitle ;
        // Produces four layouts. A UK primary dealer gets home, password, language, dealer
        // approval and logout at positions 0 to 4. A non-European non-dealer gets home, password
        // and logout at 0 to 2. The language title is a fixed English string, not a resource.
        if(userCountry.equalsIgnoreCase("UK") | userCountry.equalsIgnoreCase("Europe1")
                | userCountry.equalsIgnoreCase("Europe2") | userCountry.equalsIgnoreCase("Europe3") ){
            if(isPrimaryDealer) {
                drawerTitle = new String[]{resources.getString(R.string.home), resources.getString(R.string.password_change),
                        "Change Language", resources.getString(R.string.dealer_approve), resources.getString(R.string.logout)};
                drawer_icons = new int[]{R.drawable.home_only, R.drawable.key, R.drawable.change_language, R.drawable.ic_done_black, R.drawable.logout};
            }else {
                drawerTitle = new String[]{resources.getString(R.string.home), resources.getString(R.string.password_change), "Change Language", resources.getString(R.string.logout)};
                drawer_icons = new int[]{R.drawable.home_only, R.drawable.key, R.drawable.change_language, R.drawable.logout};
            }
        }else {
            if(isPrimaryDealer) {
                drawerTitle = new String[]{resources.getString(R.string.home), resources.getString(R.string.password_change),
                        resources.getString(R.string.dealer_approve), resources.getString(R.string.logout)};
                drawer_icons = new int[]{R.drawable.home_only, R.drawable.key, R.drawable.ic_done_black, R.drawable.logout};
            }else {
                drawerTitle = new String[]{resources.getString(R.string.home), resources.getString(R.string.password_change), resources.getString(R.string.logout)};
                drawer_icons = new int[]{R.drawable.home_only, R.drawable.key, R.drawable.logout};
            }
        }

        // The titles were looked up after setLocale in onCreate, so the rows follow the chosen
        // locale.
        navigationDrawer = new NavigationDrawerAdapter(FunctionSelectorActivity.this,R.layout.navigation_row,drawerTitle,drawer_icons);
        drawerList.setAdapter(navigationDrawer);

        navigationDrawer.notifyDataSetChanged();
        drawerLayout.invalidate();

        drawerList.setOnItemClickListener(new SlideMenuClickListener());

    }

    /**
     * Highlights the tapped row and restores the previous row's colour, then toggles the drawer
     * and dispatches by position.
     */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        /**
         * Starts as null, so the first tap has no previous row to reset.
         */
        private View lastSelectedView = null;

        public void clearSelection() {
            if (lastSelectedView != null) {
                lastSelectedView.setBackgroundColor(resources.getColor(R.color.blue_nav_bar));
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            clearSelection();
            lastSelectedView = view;
            view.setBackgroundColor(resources.getColor(R.color.blue_sel_list));

            // Taps arrive while the drawer is open, so this normally closes it before the action
            // runs.
            if (drawerLayout.isDrawerOpen(drawerListRel)) {
                drawerLayout.closeDrawer(drawerListRel);
            } else {
                drawerLayout.openDrawer(drawerListRel);
            }

            selectedItem(position);

        }
    }

    /**
     * Position meaning depends on the same country and dealer test used to build the drawer. For
     * example, position 3 opens dealer approval for a European dealer but logs out a European
     * non-dealer or a non-European dealer. Position 0 (home) does nothing, since the hub is
     * already showing.
     */
    public void selectedItem(int position) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        if(userCountry.equalsIgnoreCase("UK") | userCountry.equalsIgnoreCase("Europe1")
                | userCountry.equalsIgnoreCase("Europe2") | userCountry.equalsIgnoreCase("Europe3") ){
            if(isPrimaryDealer){

                switch (position) {
                    case 0:
                        //home
                        break;
                    case 1:
                        // Two named user types only get a toast naming their directory service. A
                        // missing key defaults to the first of them, so only a stored value other
                        // than both opens the change-password screen.
                        String usertypestring = functionSelectSharedPref.getString("USER TYPE", "elgi");
                        if (usertypestring.equalsIgnoreCase("elgi")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the Fabrikam Active Directory", Toast.LENGTH_LONG).show();
                        } else if (usertypestring.equalsIgnoreCase("pattons")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the ContosoInc Active Directory", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(FunctionSelectorActivity.this, ChangePasswordActivity.class);
                            intent.putExtra("fromActivity", "login");
                            startActivity(intent);
                            finish();

                        }
                        break;

                    case 2:
                        //change language
                        startActivity(new Intent(FunctionSelectorActivity.this, ChangeLanuageActivity.class));
                        finish();
                        break;

                    case 3:
                        //dealer approve
                        startActivity(new Intent(FunctionSelectorActivity.this, DealierApproveActivity.class));
                        finish();
                        break;
                    case 4:
                        //logout
                        ThreadDefine.AUTHENTICATION_TOKEN = "";
                        clearLoginCredentials();
                        startActivity(
                                new Intent(FunctionSelectorActivity.this, LoginSeparationActivity.class));
                        finish();
                        break;
                }
            }else {

                // European non-dealer layout: there is no dealer approval row, so logout moves to
                // position 3.
                switch (position) {
                    case 0:
                        //home
                        break;
                    case 1:
                        String usertypestring = functionSelectSharedPref.getString("USER TYPE", "elgi");
                        if (usertypestring.equalsIgnoreCase("elgi")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the Fabrikam Active Directory", Toast.LENGTH_LONG).show();
                        } else if (usertypestring.equalsIgnoreCase("pattons")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the ContosoInc Active Directory", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(FunctionSelectorActivity.this, ChangePasswordActivity.class);
                            intent.putExtra("fromActivity", "login");
                            startActivity(intent);
                            finish();

                        }
                        break;
                    case 2:
                        //change language
                        startActivity(new Intent(FunctionSelectorActivity.this, ChangeLanuageActivity.class));
                        finish();
                        break;
                    case 3:
                        //logout
                        ThreadDefine.AUTHENTICATION_TOKEN = "";
                        clearLoginCredentials();
                        startActivity(
                                new Intent(FunctionSelectorActivity.this, LoginSeparationActivity.class));
                        finish();
                        break;
                }
            }
        }else {
            if (isPrimaryDealer) {

                // Non-European dealer layout: there is no language row, so dealer approval is
                // position 2 and logout is position 3.
                switch (position) {
                    case 0:
                        //home
                        break;
                    case 1:

                        String usertypestring = functionSelectSharedPref.getString("USER TYPE", "elgi");
                        if (usertypestring.equalsIgnoreCase("elgi")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the Fabrikam Active Directory", Toast.LENGTH_LONG).show();
                        } else if (usertypestring.equalsIgnoreCase("pattons")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the ContosoInc Active Directory", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(FunctionSelectorActivity.this, ChangePasswordActivity.class);
                            intent.putExtra("fromActivity", "login");
                            startActivity(intent);
                            finish();

                        }
                        break;
                    case 2:
                        //dealer Approve.
                        startActivity(new Intent(FunctionSelectorActivity.this, DealierApproveActivity.class));
                        finish();
                        break;

                    case 3:
                        //logout
                        ThreadDefine.AUTHENTICATION_TOKEN = "";
                        clearLoginCredentials();
                        startActivity(
                                new Intent(FunctionSelectorActivity.this, LoginSeparationActivity.class));
                        finish();
                        break;
                }
            } else {

                // Three rows only, so logout is position 2. A position with no matching case does
                // nothing.
                switch (position) {
                    case 0:
                        //home
                        break;
                    case 1:
                        String usertypestring = functionSelectSharedPref.getString("USER TYPE", "elgi");
                        if (usertypestring.equalsIgnoreCase("elgi")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the Fabrikam Active Directory", Toast.LENGTH_LONG).show();
                        } else if (usertypestring.equalsIgnoreCase("pattons")) {
                            Toast.makeText(FunctionSelectorActivity.this, "Your PW  can be changed in the ContosoInc Active Directory", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(FunctionSelectorActivity.this, ChangePasswordActivity.class);
                            intent.putExtra("fromActivity", "login");
                            startActivity(intent);
                            finish();

                        }
                        break;
                    case 2:
                        //logout
                        ThreadDefine.AUTHENTICATION_TOKEN = "";
                        clearLoginCredentials();
                        startActivity(
                                new Intent(FunctionSelectorActivity.this, LoginSeparationActivity.class));
                        finish();
                        break;
                }
            }
        }

    }

    /**
     * Blanks the stored token and user id and resets LOGIN_DATE to a fixed past value, then
     * deletes local data. Other stored keys, such as role, country and language, remain.
     */
    private void clearLoginCredentials(){
        SharedPreferences functionsentpref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor functionsentset = functionsentpref.edit();
        functionsentset.putString(Constants.AUTH_TOKEN, "");
        functionsentset.putString(Constants.USER_ID, "");
        functionsentset.putString("LOGIN_DATE", "2000-01-01");
        functionsentset.apply();

        deleteUserInfo();
    }

    /**
     * Deletes the database named by the db_name resource and recursively removes the downloads
     * folder. On API level Q and later that folder sits under the public Documents directory;
     * earlier it sits under the external storage root. The folder resource is appended with no
     * separator added.
     */
    public void deleteUserInfo(){

        getApplicationContext().deleteDatabase(getString(R.string.db_name));

        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + getString(R.string.folder_downloads);
        }else{
            path = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads);
        }

        File dir = new File(path);
        ServiceEngUtil.deleteDirectory(dir);
    }

    /**
     * Both dates are parsed with the same day-only pattern, so time of day is ignored. Because
     * after is strict, the session survives on the logout date itself and ends from the next day.
     * A missing key falls back to a long-past date, which logs out at once.
     */
    private void getDateTime() throws ParseException {
        // log out when the stored logout date has passed
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        // Fields are joined without zero padding; for example, day 5 of month index 2 gives "5-3-"
        // followed by the year. The default lenient parse of "dd-MM-yyyy" still accepts single
        // digits.
        String curdate = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1)
                + "-" + c.get(Calendar.YEAR);
        Date curdtae = sdf.parse(curdate);

        SharedPreferences datecheckpref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,0);
        String logoutdate = datecheckpref.getString("logout_date","01-01-1990");
        Date logoutdtae = sdf.parse(logoutdate);
        if (curdtae.after(logoutdtae)) {
            clearLoginCredentials();
            startActivity(
                    new Intent(FunctionSelectorActivity.this, LoginSeparationActivity.class));
            finish();
        }
    }


    /**
     * Toggles rather than only opening. Both the toolbar home button and a drawer row tap go
     * through the same open/close check.
     */
    public void openDrawer() {
        if (drawerLayout.isDrawerOpen(drawerListRel)) {
            drawerLayout.closeDrawer(drawerListRel);
        } else {
            drawerLayout.openDrawer(drawerListRel);
        }

    }

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(drawerListRel)) {
            drawerLayout.closeDrawer(drawerListRel);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Tints every ImageButton child of the toolbar black, including the drawer icon; SRC_ATOP
        // keeps each icon's alpha shape. This runs on each menu creation and needs the toolbar set
        // in onCreate.
        int iColor = Color.parseColor(  "#000000");

        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);

            // Change the color of the back button (or open drawer icon).
            if (v instanceof ImageButton) {
                ((ImageButton)v).setColorFilter(colorFilter);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The drawer icon reports android.R.id.home. It toggles the drawer here, and the item is
        // still passed on to the superclass.
        if (id == android.R.id.home) {
            openDrawer();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs after each invalidateOptionsMenu from the drawer callbacks. The null checks cover a
        // call before setNavigationDrawer has run, such as when onCreate failed early.
        if (drawerList != null) {
            drawerList.setAdapter(navigationDrawer);
        }
        if (navigationDrawer != null) {
            navigationDrawer.notifyDataSetChanged();
        }
        if (drawerList != null) {
            drawerList.invalidate();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Needs toggle to have been created during onCreate's setup; if that setup threw before
        // setNavigationDrawer, toggle is still null here.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only for configuration changes the activity declares it handles itself; any other
        // change recreates the activity and reruns onCreate.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        toggle.onConfigurationChanged(newConfig);
    }

    private static String getSystemProperty(String propName) throws Exception
    {
        Class systemPropertyClazz = Class.forName("android.os.SystemProperties");

        Method getter =  systemPropertyClazz.getMethod("get", new Class[]{String.class});

        Object[] params = new Object[1];
        params[0] = propName;

        return (String) getter.invoke(systemPropertyClazz, params);
    }

    /**
     * Deletes user data rows for "transit", then loads the rows for "updated". If any exist,
     * UserActivityService is started with no extras.
     */
    private void triggerService() {
        UserDataDAO userDataDAO = (UserDataDAO) DAOFactory.createObjectDAO(FunctionSelectorActivity.this, UserDataDTO.class);
        userDataDAO.deleteTableUserData("transit");
        ArrayList<UserDataDTO> userCheckItems = userDataDAO.getUserDTOAL("updated");
        if(!userCheckItems.isEmpty()) {
            startService(new Intent(FunctionSelectorActivity.this, UserActivityService.class));
        }

    }
}
