/*
 * Shows one fault-diagnostics list in content_frame, chosen by the "fromActivity" extra: the fault
 * type list for the current product when coming from the home screen, or search results for a
 * keyword when coming from search. Selections in those fragments come back through
 * onArticleSelected. They send the user to DiagnosticsHomeActivity with a source tag, or to the
 * search screen, and this activity finishes each time. Back also returns to the home screen tagged
 * "relogin", which opens the product group list there.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.listener.SecurityTokenExpiredListener;

import java.util.List;

public class FaultActivity extends AppCompatActivity implements
        FaultTypeFragment.OnHeadlineSelectedListener,
        SearchResultFragment.OnHeadlineSelectedListener  {

    private SharedPreferences SharePref, dashBoardSharedPref;
    private Typeface verdanaNormalType, verdanaBoldType;
    private ProductGroupFragment productGroupFragment;
    private SearchResultFragment searchResultFragment;
    private FaultTypeFragment faultTypeFragment;
    private ImageView imgView;
    private TextView headerTxt;
    private int selectedProductID;
    private final String prefName = "MyPrefs";
    private String search_keyword = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault);


        // to prevent screen capture
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");

        headerTxt = findViewById(R.id.title);
        headerTxt.setTypeface(verdanaNormalType);

       // The two checks are independent, so a value matching neither leaves the frame empty; with
       // no extras the call throws, as nothing catches it here.
       if(getIntent().getExtras().getString("fromActivity").equalsIgnoreCase("Diagnostics")){
           LoadFaultTypeFragment();
       }
        if(getIntent().getExtras().getString("fromActivity").equalsIgnoreCase("search")){
            // The keyword must be stored before LoadSearchResultFragment runs, because that method
            // reads it from the field.
            search_keyword = getIntent().getExtras().getString("search_key");
            LoadSearchResultFragment();
        }

    }

    private void LoadFaultTypeFragment() {

        SharePref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The product id comes from the shared preference rather than the "productid" extra; the
        // home screen fills both from that same preference.
        selectedProductID = SharePref.getInt("productid", 0);
        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        faultTypeFragment = new FaultTypeFragment();
        Bundle diagnosticsBundleObj = new Bundle();
        diagnosticsBundleObj.putInt("productid", selectedProductID);
        faultTypeFragment.setArguments(diagnosticsBundleObj);
        // Replaces whatever is in content_frame and records it under "FaultType" on the back
        // stack, which onBackPressed here never pops.
        ft.replace(R.id.content_frame, faultTypeFragment).addToBackStack("FaultType").commit();
    }
     /*method for Search Results Display as per user Input*/

    private void LoadSearchResultFragment() {
        searchResultFragment = new SearchResultFragment();
        Bundle args = new Bundle();
        // The fragment reads the keyword under "search_key".
        args.putString("search_key", search_keyword);
        searchResultFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, searchResultFragment)
                .addToBackStack("SearchResult").commit();
    }

    /**
     * Method used for checking pdf viewer app installed in user's mobile or not
     */
    private boolean checkPDFViewerAvailable() {
        PackageManager packageManager = getPackageManager();
        // This is an implicit ACTION_VIEW intent for PDFs. MATCH_DEFAULT_ONLY keeps only
        // activities that startActivity could pick for it. When none match, the user sees a toast
        // and false is returned.
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0)
            return true;
        else
            Toast.makeText(this.getBaseContext(), "There is no PDF Viewer installed", Toast.LENGTH_LONG).show();
            return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    private void setSecurityTokenExpire() {

        // Wall-clock expiry in milliseconds; with the default 0 the alarm time is already past, so
        // it fires at once.
        long milliSeconds = dashBoardSharedPref.getLong(Constants.SECURITY_TOKEN_EXPIRE_TIME, 0);
        Intent intent = new Intent(this, SecurityTokenExpiredListener.class);

        // The fixed request code and same target make this PendingIntent equal on each call, so
        // set() replaces an earlier alarm rather than adding one. FLAG_IMMUTABLE is required when
        // targeting Android 12 and above.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP wakes the device at that time to deliver the broadcast to
        // SecurityTokenExpiredListener.
        alarmManager.set(AlarmManager.RTC_WAKEUP, milliSeconds, pendingIntent);
    }

    /**
     * Method for clearing user log credentials from shared preferences
     */
    private void clearLoginCredentials (){

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sharedPref.edit();

        // A null value removes each key, and commit() finishes the write before returning.
        spe.putString(Constants.AUTH_TOKEN, null);
        spe.putString(Constants.USER_ID, null);
        spe.commit();
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(FaultActivity.this,DiagnosticsHomeActivity.class);
        // The home screen maps "relogin" to the product group list.
        intent.putExtra("fromActivity", "relogin");
        startActivity(intent);
        finish();

    }

    @Override
    public void onArticleSelected(int position) {
        // Positions 1 and 2 both land on the product group list in the home screen under different
        // source tags, 3 opens search tagged "searchreturn", and any other position does nothing.
        switch (position) {
            case 1:
                //"faulttype"
                Intent intent=new Intent(FaultActivity.this,DiagnosticsHomeActivity.class);
                intent.putExtra("fromActivity", "faulttype");
                startActivity(intent);
                finish();
                break;
            case 2:
                //searchresult
                Intent intent1=new Intent(FaultActivity.this,DiagnosticsHomeActivity.class);
                intent1.putExtra("fromActivity", "searchresult");
                startActivity(intent1);
                finish();
                break;
            case 3:
                //search
                Intent intent2 = new Intent(FaultActivity.this,SearchActivity.class);
                intent2.putExtra("fromActivity", "searchreturn");
                startActivity(intent2);
                finish();
                break;
        }
    }


}
