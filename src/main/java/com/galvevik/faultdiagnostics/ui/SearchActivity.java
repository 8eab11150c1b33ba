/*
 * Shows a search screen where the user narrows a list of fault keywords for the current product
 * group and proceeds with one picked from that list. Keywords are loaded once in onCreate from the
 * DAO using the "productid" preference, shown through an ArrayAdapter, and filtered as the user
 * types. Tapping a row copies it into the search box and sets itemClicked, and Proceed only
 * continues to FaultActivity once both the box is non-empty and a row was tapped. Home and Back
 * behave the same way: they record a time against the stored "activerid" row, then return to
 * DiagnosticsHomeActivity.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.FaultDiagnosticsDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.util.ArrayList;

/**
 * Activity holding the search UI. Its listeners share the fields searchText, listAdapter and
 * itemClicked.
 */
public class SearchActivity extends AppCompatActivity
{
    private String key;
    private EditText searchText;
    SearchView searchView;
    private ArrayList<String> searchHints;
    private Typeface verdanaBoldType, verdanaNormalType;
    private final String searchKey = "";
    private SharedPreferences SharePref;
    private final String prefName = "MyPrefs";
    private ArrayAdapter listAdapter;
    /**
     * Becomes true on the first list tap, and Proceed checks it before leaving.
     */
    private boolean itemClicked = false;
    private String userid = "0";
    ImageView btnHome, btnProceed;
    private String userCountry = "India";
    private int productTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the window secure, so screenshots are blocked and the screen is not
        // shown on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_search);
        TextView headerTxt = findViewById(R.id.titleSearch);
        SharePref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = SharePref.edit();
        verdanaBoldType = Typeface.createFromAsset(getAssets(),
                "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(getAssets(),
                "fonts/verdana.ttf");
        // Without a stored product id the group 0 is queried, which gives whatever keywords the
        // DAO holds for that id.
        productTypeId = SharePref.getInt("productid",0);
        headerTxt.setTypeface(verdanaBoldType);
        userCountry = SharePref.getString("country", "INDIA");
        // Kept as a string and parsed with Integer.valueOf on Home and Back, so it must hold a
        // decimal integer; the default "0" gives user id 0.
        userid = SharePref.getString("user_id", "0");

        FaultDiagnosticsDAO dao = (FaultDiagnosticsDAO) DAOFactory.createObjectDAO(this, CheckpointsDTO.class);
        searchHints = new ArrayList<String>();
        // The DAO's list replaces the empty list made just above, and it fixes the hint set for
        // this screen's lifetime.
        searchHints = dao.fetchKeyWordsByProductGroup(productTypeId);
        searchText = findViewById(R.id.inputSearch);

        LinearLayout homeLinear = findViewById(R.id.home_linear);
        LinearLayout proceedLinear = findViewById(R.id.proceed_linear);

        btnHome = findViewById(R.id.btn_home);
        homeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Home records the current time for the session row in "activerid" (0 if unset)
                // before leaving, exactly as onBackPressed does.
                int rowId = SharePref.getInt("activerid",0);
                int userId = Integer.valueOf(userid);
                UtlisDateTImeFunction dateTimeFun = new UtlisDateTImeFunction(SearchActivity.this,userId,userCountry);
                dateTimeFun.updateType2(rowId,dateTimeFun.getCurrentInTime());
                Intent intent = new Intent(SearchActivity.this, DiagnosticsHomeActivity.class);
                // "relogin" tells DiagnosticsHomeActivity how it was reached, and finish removes
                // this screen from the back stack.
                intent.putExtra("fromActivity", "relogin");
                startActivity(intent);
                finish();
            }
        });

        btnProceed = findViewById(R.id.btn_proceed);
        proceedLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                key = searchText.getText().toString();
                // An empty box and an unpicked keyword both end in the same toast, so only a
                // list-chosen keyword reaches FaultActivity.
                if (!key.equalsIgnoreCase("")) {
                    if (itemClicked) {
                        Intent intent = new Intent(SearchActivity.this, FaultActivity.class);
                        intent.putExtra("fromActivity", "search");
                        // FaultActivity receives the keyword under "search_key" together with
                        // "search" as the source screen.
                        intent.putExtra("search_key", key);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), "Please  pick one keyword from the list", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getBaseContext(), "Please  pick one keyword from the list", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The adapter takes a snapshot array of the keywords, and filtering works on the adapter's
        // copy, not on searchHints.
        String[] hints = searchHints.toArray(new String[searchHints.size()]);

        final ListView searchListView = findViewById(R.id.listViewHints);
        // The three-argument ArrayAdapter treats the whole row layout as a TextView, so
        // search_single_row's root must be the TextView with id text1 for the lookup in getView to
        // find it.
        listAdapter = new ArrayAdapter(this, R.layout.search_single_row, hints)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(R.id.text1);
                textView.setTypeface(verdanaNormalType);
                return view;
            }
        };

        searchListView.setAdapter(listAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // getItemAtPosition reads from the adapter's current filtered rows, so the
                // position refers to what is visible, not to the full list.
                String item = (String) searchListView.getItemAtPosition(position);
                itemClicked = true;
                // Setting the text fires onTextChanged, which narrows the list to entries matching
                // the chosen keyword.
                searchText.setText(item);
            }
        });

        searchText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // ArrayAdapter's filter runs asynchronously and keeps entries whose lowercased
                // text, or any space-separated word of it, starts with the typed text. For
                // example, typing "mot" keeps "Motor overload" and "Fan motor" but drops "Belt
                // slip".
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // No item is handled here, and every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Same exit path as the Home button: it stamps the session row, then reopens the home
        // screen with "relogin".
        int rowId = SharePref.getInt("activerid",0);
        int userId = Integer.valueOf(userid);
        UtlisDateTImeFunction dateTimeFun = new UtlisDateTImeFunction(this,userId,userCountry);
        dateTimeFun.updateType2(rowId,dateTimeFun.getCurrentInTime());
        Intent intent = new Intent(SearchActivity.this, DiagnosticsHomeActivity.class);
        intent.putExtra("fromActivity", "relogin");
        startActivity(intent);
        finish();
    }
}
