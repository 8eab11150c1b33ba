/*
 * Routes a signed-in user to the next diagnostics screen. onCreate restores the static auth token
 * and sends the user back to login once the stored logout date has passed. It then maps the
 * "fromActivity" intent extra to a numeric position for selectedItem. selectedItem either swaps a
 * fragment into content_frame on the back stack, or starts another activity and finishes this one.
 * Fragment callbacks (onArticleSelected, onPassURL) reuse the same switch, and the session record
 * kept in the shared preferences gets its start time when diagnostics opens and its end time on
 * back.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.NavigationDrawerAdapter;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiagnosticsHomeActivity extends AppCompatActivity implements
        ProductGroupFragment.OnHeadlineSelectedListener,
        SearchResultFragment.OnHeadlineSelectedListener,
        ViewDocFragment.OnFragmentChangedListener {


    private String[] navigationArrStr;
    private int[] imageResId;
    private ListView drawerList;
    private RelativeLayout drawerListRel;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private NavigationDrawerAdapter navigationDrawer;
    public ActionBarDrawerToggle toggle;
    private ActionBar actionBar;
    private TextView headerTxt;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private SharedPreferences SharePref, dashBoardSharedPref;
    /**
     * Seeded from the "productid" extra in onCreate, but selectedItem overwrites it from the
     * "productid" preference on every call, so the preference value is what reaches FaultActivity.
     */
    public int selectedProductID;
    private Fragment productTypepeListFragment,complaintsConfirmationFragment, complaintsFragment, dataSyncFragment;
    private MaterialDialog matDialog;
    private Fragment empty_state;
    private Resources res;
    private Typeface verdanaNormalType;
    private ImageView imgView;
    private TextView versionTxt, elgiAppTxt;
    private int versionNumber;
    public int currentPosition, checkListPosition, complaintsTypeIdSelected;
    private final String prefName = "MyPrefs";
    private String userType = "elgi";
    private Fragment errorCodeFragment;
    private Fragment errorCodificationFragment;
    private FaultTypeFragment faultTypeFragment;
    private ProductGroupFragment productGroupFragment;
    String Tag = "AB Tag for onBackButtonPressed ::";
    private SearchResultFragment searchResultFragment;
    private final String fromLogin = "", search_keyword = "";
    private ViewDocFragment viewDocFragment;
    private String urlStr = "";
    /**
     * Stays true unless the user arrived from a language change; it travels to the data sync
     * screen as the "isFullDownload" extra.
     */
    private boolean isFullDownload = true;
    /**
     * These defaults are replaced in onCreate from the "user_id" and "country" preferences; userid
     * has to hold an integer string because it is parsed with Integer.valueOf for the session-time
     * helper.
     */
    private String userid = "0";
    private String userCountry = "India";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostics_home);

        // to prevent screen capture
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        selectedProductID = getIntent().getIntExtra("productid",0);

        try {

            res = getResources();

            matDialog = new MaterialDialog(DiagnosticsHomeActivity.this);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // This preferences file holds the token, logout date, user details, product id and
            // session record id; several methods below reopen the same file by name.
            dashBoardSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);

            // AUTHENTICATION_TOKEN is static, so a token already in memory in this process wins;
            // the stored one is loaded only when the static is empty.
            if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0)
                ThreadDefine.AUTHENTICATION_TOKEN = dashBoardSharedPref.getString(Constants.AUTH_TOKEN, "");

            verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
            // logout_date defaults to "01-01-1990" before the first login
            dashBoardSharedPref.getString("logout_date", "01-01-1990");
            // A redirect to login ends here: the signed-out user gets no routing below.
            getDateTime();
            // isFinishing is true here only when getDateTime has already called finish(); a
            // ParseException from it skips straight to the catch instead.
            if (isFinishing()) return;
            userCountry = dashBoardSharedPref.getString("country", "INDIA");
            userid = dashBoardSharedPref.getString("user_id", "0");

            // A missing extras bundle or "fromActivity" key throws here, so the catch below shows
            // the re-login toast and no position is selected.
            String fromActivityStr = getIntent().getExtras().getString("fromActivity");

            // Login paths go to data sync, returns from fault type, search results, password
            // change or relogin open the product group list (31), a language change runs a partial
            // sync, and any other source passes 0 to selectedItem.
            if (fromActivityStr.equalsIgnoreCase("initial_login")) {
                // _SYNC_TYPE is set before the sync screen starts; apply() updates the in-memory
                // preferences at once, so the next screen reads the new value even though the disk
                // write is asynchronous.
                SharedPreferences.Editor spe = dashBoardSharedPref.edit();
                spe.putString("_SYNC_TYPE", "initial");
                spe.apply();
                // "1042" for DataSync
                selectedItem(ThreadDefine.SYNC_DATA);
            } else if (fromActivityStr.equalsIgnoreCase("login")) {
                selectedItem(ThreadDefine.SYNC_DATA);
            } else if (fromActivityStr.equalsIgnoreCase("faulttype")) {
                selectedItem(31);
            } else if (fromActivityStr.equalsIgnoreCase("searchresult")) {
                selectedItem(31);
            } else if (fromActivityStr.equalsIgnoreCase("changepw")) {
                selectedItem(31);
            } else if (fromActivityStr.equalsIgnoreCase("relogin")) {
                selectedItem(31);
            } else if (fromActivityStr.equalsIgnoreCase("change_language")) {
                // Cleared before selecting sync so the data sync intent carries
                // isFullDownload=false.
                isFullDownload = false;

                // "1042" for DataSync
                selectedItem(ThreadDefine.SYNC_DATA);

            } else {
                selectedItem(0);
            }

        } catch (Exception e) {

            // Any exception during setup or routing ends here with only a toast, and the activity
            // stays open.
            Toast.makeText(getApplicationContext(), "Error Detected.Please re-login", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onArticleSelected(int position) {
        // Fragment callback: the position goes straight into the selectedItem switch, so fragments
        // must use the numbering that switch understands.
        selectedItem(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results arrive at the activity, so they are handed to each attached fragment
        // regardless of which one asked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments != null)
            for(Fragment fragment: fragments)
                fragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public void selectedItem(int position) {
        // Reopens the preferences on each call and reloads selectedProductID, so the product saved
        // under "productid" elsewhere is the one passed on.
        this.SharePref  = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        selectedProductID = this.SharePref.getInt("productid", 0);

        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only the fragment cases commit this transaction; cases that start an activity, show a
        // toast or delete data leave it uncommitted, and a position matching no case does nothing.
        FragmentTransaction ft = fragmentManager.beginTransaction();

        switch (position) {
            case 31: // PRODUCT_GROUP

                // A new fragment is built on every call; addToBackStack keeps the previous content
                // on the stack, though onBackPressed below leaves the activity rather than popping
                // it.
                productGroupFragment = new ProductGroupFragment();
                ft.replace(R.id.content_frame, productGroupFragment).addToBackStack("ProductGroup").commit();
                break;
            case ThreadDefine.SYNC_DATA: // DATA_SYNC
                // Stores 500 as the previous screen, then hands sync to FragManagerActivity; this
                // activity finishes, so back from sync does not return here.
                SharedPreferences.Editor spe = SharePref.edit();
                spe.putInt("prevscreen", 500);
                spe.apply();
                Log.d("DA", "SYNC_DATA CASE");
                Intent dataSyncIntent = new Intent(this, FragManagerActivity.class);
                dataSyncIntent.putExtra("fromActivity", "Diagnostics");
                dataSyncIntent.putExtra("fragtoload", "DataSync");
                dataSyncIntent.putExtra("isFullDownload", isFullDownload);
                startActivity(dataSyncIntent);
                finish();

                break;

            case 1: // SYNC_DATA fragment
                // Hosts sync inside this activity under the "DataSync" back stack name, unlike the
                // SYNC_DATA case, which moves to FragManagerActivity.
                dataSyncFragment = new SyncDataFragment();

                Bundle dataSyncBundleObj = new Bundle();
                dataSyncBundleObj.putBoolean("isFullDownload", isFullDownload);
                ft.replace(R.id.content_frame, dataSyncFragment).addToBackStack("DataSync").commit();

                break;

            case ThreadDefine.VIEW_DOC: // VIEW_DOC

                // Document viewing runs in FragManagerActivity, requested through the "fragtoload"
                // extra; this screen finishes.
                Intent viewDocIntent = new Intent(this, FragManagerActivity.class);
                viewDocIntent.putExtra("fromActivity", "Diagnostics");
                viewDocIntent.putExtra("fragtoload", "ViewDoc");
                startActivity(viewDocIntent);
                finish();

                break;



            case 2: // CHANGE_PW
                // The stored user type decides the route: the two directory-managed types only get
                // a toast naming where to change the password, and any other type opens
                // ChangePasswordActivity and finishes this screen. A missing type counts as the
                // first directory type.
                userType = dashBoardSharedPref.getString("USER TYPE", "elgi");

                if (userType.equalsIgnoreCase("elgi")) {
                    Toast.makeText(DiagnosticsHomeActivity.this, "Your PW can be changed in Acme Active Directory", Toast.LENGTH_LONG).show();
                } else if (userType.equalsIgnoreCase("pattons")) {
                    Toast.makeText(DiagnosticsHomeActivity.this, "Your PW  can be changed in the Northwind Supply Active Directory", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                    finish();

                }
                break;

            case 3: // LOGOUT
                // The static token is cleared along with the stored one, because onCreate would
                // otherwise keep the in-memory token on the next start.
                ThreadDefine.AUTHENTICATION_TOKEN = "";
                clearLoginCredentials();
                ThreadDefine.IS_LOGIN = "NO";
                Intent i = new Intent(DiagnosticsHomeActivity.this, LoginSeparationActivity.class);
                startActivity(i);
                finish();
                break;

            case 5: // DELETE_DATA

                // Local data is removed, but no navigation follows and the current content stays
                // on screen.
                deleteUserInfo();

                break;

            case 4: // SEARCH_RESULT
                searchResultFragment = new SearchResultFragment();
                Bundle args = new Bundle();
                args.putString("key", "");
                searchResultFragment.setArguments(args);
                ft.replace(R.id.content_frame, searchResultFragment).addToBackStack("SearchResult").commit();
                break;

            case 6: // DIAGNOSTICS

                // Id of the session record to update; 0 when none was stored.
                int activeRecordId = dashBoardSharedPref.getInt("activerid", 0);
                // Record the start time of this session entry
                UtlisDateTImeFunction utlisDateTImeFunction = new UtlisDateTImeFunction(this, Integer.valueOf(userid), userCountry);

                // Paired with updateType3 in onBackPressed, which stamps the same record when the
                // user leaves.
                utlisDateTImeFunction.updateType2(activeRecordId, utlisDateTImeFunction.getCurrentInTime());

                Intent diagnosticsIntent = new Intent(this, FaultActivity.class);
                // The id was just reloaded from preferences at the top of this method.
                diagnosticsIntent.putExtra("productid", selectedProductID);
                diagnosticsIntent.putExtra("fromActivity", "Diagnostics");
                startActivity(diagnosticsIntent);
                finish();


                break;

            case 7: // FUNCTION_SELECTOR

                startActivity(new Intent(this, FunctionSelectorActivity.class));
                finish();


                break;



        }

    }


    private void clearLoginCredentials (){

        // putString with null removes the key, and commit() writes synchronously, so the token and
        // user id are gone before any next screen starts.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sharedPref.edit();

        spe.putString(Constants.AUTH_TOKEN, null);
        spe.putString(Constants.USER_ID, null);
        spe.commit();
    }

    public void selectPageFragment(int position, Bundle bundle) {
        getSupportFragmentManager().beginTransaction();
    }

    /**
     * Deletes the local database and the downloaded documents folder
     */
    public void deleteUserInfo() {
        // Removes the local database first, then the downloads folder.
        getApplicationContext().deleteDatabase(getString(R.string.db_name));
        File dir;
        // From Android 10 (Q) the folder sits under the public Documents directory, before that
        // under the external storage root. The resource string is appended with no separator, so
        // it must begin with one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_DOCUMENTS);
            dir  = new File(file.toString()+""+getString(R.string.folder_downloads));
        } else {

            dir = new File(Environment.getExternalStorageDirectory().toString()+""+getString(R.string.folder_downloads));
        }

        ServiceEngUtil.deleteDirectory(dir);
    }

    public static void deleteCache(Context context) {
        try {
            // Deletes the app cache tree; failures are printed and otherwise ignored.
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Depth-first delete: children go first because File.delete() removes only empty directories.
     * The first failing child stops the walk and returns false, and whatever was already deleted
     * stays deleted. A null or nonexistent path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /***
     * Sends the user back to login when today's date is after the stored logout date
     */
    private void getDateTime() throws ParseException {

        // The pattern has no time part, so both parsed dates fall at midnight and the comparison
        // is by day only.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, hence the +1; a single-digit day or month still parses,
        // because the number of pattern letters does not fix the field width when parsing.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        Date date1 = sdf.parse(""+date+"-"+month+"-"+year);
        String logoutDate = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE).getString("logout_date", "01-01-1990");
        // A stored value in another format throws ParseException, which reaches the catch in
        // onCreate.
        Date date2 = sdf.parse(logoutDate);

        // after() is strict, so on the logout date itself the user stays signed in and is
        // redirected from the next day on. With the default logout date any present day is later,
        // so a user with no stored date is always sent to login.
        if(date1.after(date2)) {
            // Clear stored login credentials
            clearLoginCredentials();

            // Redirect to Login page
            Intent i = new Intent(DiagnosticsHomeActivity.this, LoginSeparationActivity.class);
            startActivity(i);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for the function selector instead of popping the fragment back stack,
        // since super.onBackPressed() is not called.
        this.SharePref  = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        int activeRecordId = this.SharePref.getInt("activerid", 0);
        // Record the end time of this session entry
        UtlisDateTImeFunction utlisDateTImeFunctionObj = new UtlisDateTImeFunction(this, Integer.valueOf(userid), userCountry);
        // The end time goes to the record id read just above, 0 if none is stored.
        utlisDateTImeFunctionObj.updateType3(activeRecordId, utlisDateTImeFunctionObj.getCurrentInTime());

        startActivity(new Intent(this,FunctionSelectorActivity.class));
        finish();
    }

    @Override
    public void onPassURL(int position, String url) {
        // urlStr keeps the last URL passed by the document fragment; navigation then runs through
        // selectedItem.
        this.urlStr=url;
        if(position==31){
            selectedItem(position);
        }
        if(position==32){
            selectedItem(position);
        }else {
            selectedItem(position);
        }
    }


    /**
     * Opens a downloaded PDF through a content URI from FileProvider; the authority is the package
     * name plus a fixed suffix and must match a provider declared for this app, or getUriForFile
     * throws.
     */
    private void openPdf(String pdfName) {

        try {
            File pdfFile;
            // This path uses the external storage root on every SDK level.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.folder_downloads) + pdfName;
            pdfFile = new File(filePath);

            Uri path = FileProvider.getUriForFile(this,  getApplicationContext().getPackageName()+".com.galvevik.faultdiagnostics.provider", pdfFile);

            // Any failure, including having no app that handles PDFs, is caught and shown as a
            // toast.
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            startActivity(pdfIntent);
        } catch (Exception e) {
            Toast.makeText(DiagnosticsHomeActivity.this.getBaseContext(), "Not able to load the PDF Document", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private boolean isPdfFileExists(String pdfFileName) {
        try {
            File pdfFile;
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.folder_downloads) + pdfFileName;
            pdfFile = new File(filePath);
            // True only when the file exists and its name ends in ".pdf"; any exception yields
            // false.
            if (pdfFile.exists() && pdfFileName.endsWith(".pdf")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
