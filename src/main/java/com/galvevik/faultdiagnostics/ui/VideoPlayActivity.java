/*
 * Plays a service video from a URL given in the launching Intent and logs the viewing as a type 3
 * activity record. On creation it reads the user's id and country from shared preferences, inserts
 * the record, and keeps the new record id under "activerid" so a later exit can find it. Each of
 * the three exits (the back icon, the home icon and the system back button) writes the current
 * time as that record's out-time before starting the next screen and finishing. The back icon
 * returns to the video list with the earlier group, subgroup and radio selections.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

public class VideoPlayActivity extends AppCompatActivity {

    // instance variables
    private Resources resources;
    private Context context;
    private Typeface verdanaNormalType;
    private Typeface verdanaBoldType;
    /**
     * Holds "activerid", written in onCreate and read back by every exit handler.
     */
    private SharedPreferences videoPlaySharedPref;
    private TextView headerTxt;

    private String videourl = "";
    private String videotitle = "";
    private String radioSelection = "";
    /**
     * List positions from the video list, handed back unchanged by the back icon so that screen
     * can restore its selection. Both default to 0 when the extra is missing.
     */
    private int groupSelectionPOS;
    private int subgroupSelectionPOS;

    // data of user
    private String userid = "0";
    /**
     * Overwritten in onCreate from preferences, where the fallback is "INDIA".
     */
    private String userCountry = "India";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Init values
        resources = getResources();
        verdanaNormalType = Typeface.createFromAsset(this.getAssets(), "fonts/verdana.ttf");
        verdanaBoldType = Typeface.createFromAsset( this.getAssets(),"fonts/verdanab.ttf");

        // Initialization of Video View
        VideoView vidView = findViewById(R.id.videoView);
        // Get URL of video
        videourl = getIntent().getStringExtra("URL");

        // get subgroup to write in record
        String subGroup = getIntent().getStringExtra("subgroup");
        Log.d("Video Subgroup is :", subGroup);

        //set userData
        videoPlaySharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        userCountry = videoPlaySharedPref.getString("country", "INDIA");
        // user_id is stored as text and later parsed with Integer.valueOf, so it must hold a
        // decimal integer. The default "0" parses to 0.
        userid = videoPlaySharedPref.getString("user_id", "0");

        // Get title of video
        videotitle = getIntent().getStringExtra("TITLE");
        final TextView titleTxt = findViewById(R.id.title);

        //Get screen of group and subgroup previously selected
        radioSelection = getIntent().getStringExtra("radio");
        groupSelectionPOS = getIntent().getIntExtra("group_selection", 0);
        subgroupSelectionPOS = getIntent().getIntExtra("subgroup_selection", 0);



        //get time
        UtlisDateTImeFunction utlisDateTImeFunction = new UtlisDateTImeFunction(this, Integer.valueOf(userid), userCountry);
        utlisDateTImeFunction.getCurrentInTime();

        //get record and update shared pref
        int recordid = utlisDateTImeFunction.insertType3("Service Videos", subGroup, videotitle);
        // The id is saved so the exit handlers read it back from preferences rather than from this
        // local. apply writes to disk later, but the in-memory value can be read at once.
        SharedPreferences.Editor editor = videoPlaySharedPref.edit();
        editor.putInt("activerid",recordid);
        editor.putInt("prevscreen", 300);
        editor.apply();


        // Set media controller
        vidView.setMediaController(new MediaController(this));
        // Set video uri
        vidView.setVideoURI(Uri.parse(videourl + "?sv=2018-11-09&sr=c&si=crmsasvideopolicy&sig=YOUR_SAS_SIGNATURE"));


        vidView.requestFocus();
        // start may be called before preparation finishes; VideoView begins playback once the
        // media is ready.
        vidView.start();

        // Go back to the video list
        final ImageView videoBack = findViewById(R.id.back_icon);
        videoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //get previous record
                int recordid = videoPlaySharedPref.getInt("activerid",0);
                UtlisDateTImeFunction utlisDateTImeFunction = new UtlisDateTImeFunction(VideoPlayActivity.this, Integer.valueOf(userid), userCountry);
                String outtime = utlisDateTImeFunction.getCurrentInTime();

                //update updated outtime
                utlisDateTImeFunction.updateType3(recordid, outtime);

                // Returns to the video list with the selections this screen was opened with.
                // finish removes this screen, so going back from the list does not return here.
                Intent intent = new Intent(VideoPlayActivity.this, ServiceVideoActivityNew.class);
                intent.putExtra("screen_from", "video_play");
                intent.putExtra("group_selection", groupSelectionPOS);
                intent.putExtra("subgroup_selection", subgroupSelectionPOS);
                intent.putExtra("radio", radioSelection);
                startActivity(intent);
                finish();
            }
        });
        // Go to the function selector
        final ImageView homeButton = findViewById(R.id.home_icon);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get previous record
                int recordid = videoPlaySharedPref.getInt("activerid",0);
                UtlisDateTImeFunction utlisDateTImeFunction = new UtlisDateTImeFunction(VideoPlayActivity.this, Integer.valueOf(userid), userCountry);
                String outtime = utlisDateTImeFunction.getCurrentInTime();

                //update updated outtime
                utlisDateTImeFunction.updateType3(recordid, outtime);

                Intent intent = new Intent(VideoPlayActivity.this, FunctionSelectorActivity.class);
                intent.putExtra("fromActivity", "relogin");
                startActivity(intent);
                finish();
            }
        });

        // Show video title on video while pressed
        final ImageView videoLongPress = findViewById(R.id.title_icon);
        videoLongPress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes ACTION_DOWN, which is what lets the view
                // receive the matching ACTION_UP that hides the title again.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        titleTxt.setText(videotitle);
                        // Setting visibility of title text
                        titleTxt.setVisibility(View.VISIBLE);
                        // Moves the title above the video in its parent's drawing order so the
                        // video does not cover it.
                        titleTxt.bringToFront();
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched UP");
                        // Setting visibility of title text
                        titleTxt.setText("");
                        titleTxt.setVisibility(View.INVISIBLE);
                        break;
                }
                return true;
            }
        });


    }

    /**
     * The system back button acts like the home icon, not the back icon: it closes the record and
     * opens the function selector instead of returning to the video list.
     */
    @Override
    public void onBackPressed() {

        //get previous record
        int recordid = videoPlaySharedPref.getInt("activerid",0);
        UtlisDateTImeFunction utlisDateTImeFunction = new UtlisDateTImeFunction(VideoPlayActivity.this, Integer.valueOf(userid), userCountry);
        String outtime = utlisDateTImeFunction.getCurrentInTime();

        //update updated outtime
        utlisDateTImeFunction.updateType3(recordid, outtime);

        Intent intent = new Intent(VideoPlayActivity.this, FunctionSelectorActivity.class);
        intent.putExtra("fromActivity", "relogin");
        startActivity(intent);
        finish();

    }
}
