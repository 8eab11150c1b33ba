/*
 * Hosts SyncDataFragment and ViewDocFragment in R.id.content_frame and turns numeric codes into
 * either a fragment swap or a switch to another activity. On a fresh start from the diagnostics
 * screen, the fragtoload extra picks the first fragment. Fragments call back through onPassURL,
 * which stores the URL and hands the code to selectedItem. Codes 30 and 31 start
 * FunctionSelectorActivity or DiagnosticsHomeActivity and finish this activity; 32 and 33 replace
 * the frame content and add the change to the back stack.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.MaterialDialog;

public class FragManagerActivity extends AppCompatActivity implements ViewDocFragment.OnFragmentChangedListener,
                                        SyncDataFragment.OnFragmentChangedListener{

    private Resources resources;
    private SharedPreferences SharePref;
    private Typeface verdanaNormalType;
    private MaterialDialog matDialog;
    private ViewDocFragment viewDocFragment;
    private SyncDataFragment dataSyncFragment;

    private final String prefName="MyPrefs";
    /**
     * Default for the isFullDownload extra when the caller does not pass one.
     */
    private final boolean isFullDownload=true;

    private final String userid="0";
    private final String userCountry="India";
    private String urlStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frag_manager);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        try
        {
            resources=this.getResources(); //common resources
            matDialog = new MaterialDialog(this);

            // Keeps the soft keyboard hidden when the activity opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            SharePref=getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // The process-wide token is loaded from preferences only when it is empty, so a token
            // already held in memory takes precedence over the stored one.
            if(ThreadDefine.AUTHENTICATION_TOKEN.length()==0)
            {
                ThreadDefine.AUTHENTICATION_TOKEN=SharePref.getString(Constants.AUTH_TOKEN,"");
            } //if
            verdanaNormalType= Typeface.createFromAsset(getAssets(),
                    "fonts/verdana.ttf");

            String strFrom= getIntent().getExtras().getString("fromActivity");
            // A recreated activity keeps the fragment and back stack restored from its saved state.
            if(savedInstanceState==null && strFrom.equalsIgnoreCase("Diagnostics"))
            {
                String fragType=getIntent().getExtras().getString("fragtoload");
                // Any fragtoload value other than these two loads no fragment, leaving the frame
                // empty.
                if(fragType.equalsIgnoreCase("DataSync"))
                {
                    Log.d("FMA ","3");
                    onArticleSelected(32);
                } //if
                else if (fragType.equalsIgnoreCase("ViewDoc"))
                {
                    onArticleSelected(33);
                } //else if
            } //if
        }//try
        catch (Exception ex)
        {
            ex.printStackTrace();
        }//catch
    }//oncreate

    /**
     * Stores urlString in urlStr before dispatching; every branch below passes the code on to
     * selectedItem unchanged.
     */
    @Override
    public void onPassURL(int code, String urlString) {
        urlStr=urlString;
        if(code==30)
        {
            selectedItem(30);
        }//if
        else {
            if(code==31) {
                selectedItem(code);
            }  //if
            else if(code==32){
                selectedItem(code);
            }
           else if(code==33){
                selectedItem(code);
            }
           else
           {
                selectedItem(code);
           }
        }
    }

    public void onArticleSelected(int code) {
        selectedItem(code);
    }
    /**
     * A transaction is begun for every code, but only codes 32 and 33 commit one. Codes without a
     * case fall to default and change nothing.
     */
    public void selectedItem(int position) {
        SharePref=getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        switch (position)
        {

            case 30:
                Intent intent=new Intent(FragManagerActivity.this,FunctionSelectorActivity.class);
                // The "relogin" extra tells the next screen it is being reached again rather than
                // from a first login.
                intent.putExtra("fromActivity","relogin");
                startActivity(intent);
                // Finishing removes this activity from the task, so Back from the new screen does
                // not return here.
                this.finish();
                break;

            case 31:
                Intent intent31=new Intent(FragManagerActivity.this,DiagnosticsHomeActivity.class);
                intent31.putExtra("fromActivity","relogin");
                startActivity(intent31);
                this.finish();
                break;

            case 32:
                        dataSyncFragment = new SyncDataFragment();
                        Bundle args=new Bundle();
                        // Full unless the caller handed on isFullDownload=false (language change).
                        args.putBoolean("isFullDownload",getIntent().getBooleanExtra("isFullDownload",isFullDownload));
                        dataSyncFragment.setArguments(args);
                        // Replacing and adding to the back stack lets Back restore the previous
                        // frame content; the name allows popping back to this entry by name.
                        fragmentTransaction.replace(R.id.content_frame, dataSyncFragment).addToBackStack("DataSync")
                                .commit();
                        break;


                case 33:
                    viewDocFragment = new ViewDocFragment();
                    fragmentTransaction.replace(R.id.content_frame, viewDocFragment)
                            .addToBackStack("ViewDoc")
                            .commit();
                    break;

            default:
                break;
        }
    }
}
