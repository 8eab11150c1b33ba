/*
 * Hosts the dashboard screen: a navigation drawer beside a content frame whose fragment is picked
 * by selectedItem. onCreate restores session state, checks the stored logout date, builds the
 * drawer, then chooses the first screen from the stored version number and the "fromActivity"
 * intent extra. Drawer taps and fragment callbacks both pass integer codes to selectedItem. Each
 * code either swaps a fragment into the content frame with a back-stack entry, starts another
 * activity and finishes this one, or deletes stored data. Session state is shared with other
 * screens through preferences under ThreadDefine.SHARED_PREF_NAME and through static ThreadDefine
 * fields.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.NavigationDrawerAdapter;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.listener.SecurityTokenExpiredListener;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashboardActivity extends AppCompatActivity implements ProductGroupFragment.OnHeadlineSelectedListener,
        SearchResultFragment.OnHeadlineSelectedListener {
	private String[] navigationArrStr;
	private int[] imageResId;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private Fragment dataSyncFragment, complaintsFragment, productTypepeListFragment, errorCodificationFragment,
			errorCodeFragment, empty_state, complaintsConfirmationFragment;

	private FaultTypeFragment faultTypeFragment;
	private SearchResultFragment searchResultFragment;
	private NavigationDrawerAdapter navigationDrawer;
	public ActionBarDrawerToggle toggle;
	private int versionNumber;

	private final String prefName = "MyPrefs";
	private SharedPreferences dashBoardSharedPref;
	private TextView versionTxt, elgiAppTxt;
	private Typeface verdanaNormalType;
	private RelativeLayout drawerListRel;
	private ProductGroupFragment productGroupFragment;

	private Toolbar toolbar;
	private ActionBar actionBar;
	public int selectedProductID;
	private TextView headerTxt;
	private Resources resources;
	public int currentPosition;
	public int complaintsTypeIdSelected;
	private SharedPreferences SharePref;
	private String userType = "elgi";
	private MaterialDialog matDialog;

	private ImageView imgView;
	String Tag = "Dev Tag for onBackButtonPressed ::";

	public int checkListPosition;

	private final String fromLogin = "", search_keyword = "";
	private BroadcastReceiver mRegistrationBroadcastReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashboard_activity);

		// FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic1_menu);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Only a starting value: every selectedItem call overwrites it with the "productid"
		// preference.
		selectedProductID = getIntent().getIntExtra("productid", 0);

		try {

			resources = this.getResources();

			matDialog = new MaterialDialog(this);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			dashBoardSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
			// The static token is reloaded from preferences only when it is empty, so a token
			// already held in memory wins over the stored one.
			if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0)
				ThreadDefine.AUTHENTICATION_TOKEN = dashBoardSharedPref.getString(Constants.AUTH_TOKEN, "");
			verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");

			elgiAppTxt = findViewById(R.id.elgi_txt);
			elgiAppTxt.setTypeface(verdanaNormalType);
			versionTxt = findViewById(R.id.app_ver_txt);
			versionTxt.setTypeface(verdanaNormalType);
			String appVersion = ServiceEngUtil.getCurrentVersion(getApplicationContext()).versionName;
			versionTxt.setText(getString(R.string.ver) + " " + appVersion);
			dashBoardSharedPref.getString("logout_date", "01-01-1990");
			// Runs before the drawer or any fragment exists. If the user is sent to login here,
			// onCreate still continues. A ParseException thrown from it jumps to the catch below
			// and skips the remaining setup.
			getDateTime();
			setNavigationDrawer();

			SharedPreferences dashboardSharePref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
			// A missing stored version reads as 0. It therefore counts as older whenever
			// CURRENT_VERSION_NUMBER is positive.
			int prevVersion = dashboardSharePref.getInt(ThreadDefine.VERSION_NUMBER, 0);

			// When this extra is absent, the version check below still runs first. Only in the
			// not-older case does the null reach equalsIgnoreCase, and the resulting exception
			// lands in the catch.
			String fromActivity = getIntent().getExtras().getString("fromActivity");

			// A version upgrade outranks the caller. The database, the downloads folder and the
			// cache are wiped, then the sync screen opens so data is fetched again.
			if (prevVersion < ThreadDefine.CURRENT_VERSION_NUMBER) {
				deleteUserInfo();
				deleteCache(this);
				selectedItem(ThreadDefine.SYNC_DATA);
			} else if (fromActivity.equalsIgnoreCase("login")) {
				selectedItem(ThreadDefine.SYNC_DATA);
			} else if (fromActivity.equalsIgnoreCase("faulttype")) {
				// Code 31 is the selectedItem case for ProductGroupFragment. It is shared by the
				// faulttype, searchresult, changepw and relogin callers.
				selectedItem(31);
			} else if (fromActivity.equalsIgnoreCase("searchresult")) {
				selectedItem(31);
			} else if (fromActivity.equalsIgnoreCase("changepw")) {
				selectedItem(31);
			} else if (fromActivity.equalsIgnoreCase("relogin")) {
				selectedItem(31);
			} else {
				// No literal case handles 0, so this does something only if ThreadDefine.SYNC_DATA
				// happens to be 0.
				selectedItem(0);
			}

		} catch (Exception e) {
			// Any setup failure ends up here. The activity stays open with whatever was built
			// before the exception.
			Toast.makeText(getApplicationContext(), "Error Detected.Please re-login", Toast.LENGTH_LONG).show();
		}

	}

	public DashboardActivity() {

	}

	@Override
	public void onArticleSelected(int position) {
		// Fragments report selectedItem codes here, so positions follow that switch, not drawer
		// row indices.
		selectedItem(position);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forwards the result to every attached fragment, so a fragment that asked for a
		// permission through this activity still sees the outcome.
		List<Fragment> fragList = getSupportFragmentManager().getFragments();
		if (fragList != null) {
			for (Fragment frag : fragList) {
				frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}

	}

	public void setNavigationDrawer() {
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerListRel = findViewById(R.id.drawer_view);
		drawerList = findViewById(R.id.menu_lst);
		TextView userNameTxt = findViewById(R.id.username);
		TextView designationTxt = findViewById(R.id.department);

		SharedPreferences sharePref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
		userNameTxt.setText(sharePref.getString("username", ""));
		designationTxt.setText(sharePref.getString("department", ""));

		// Both overrides call invalidateOptionsMenu on open and close. That triggers
		// onPrepareOptionsMenu, which rebinds the drawer adapter.
		toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}
		};

		toggle.setDrawerIndicatorEnabled(true);

		drawerLayout.setDrawerListener(toggle);
		toggle.syncState();

		// Labels and icons are paired by index in the adapter, so both arrays must keep the same
		// order and length. Because row indices go straight to selectedItem, rows 1 to 3 map to
		// sync, change password and logout, while row 0 hits no literal case.
		navigationArrStr = new String[]{
				resources.getString(R.string.troubleshoot),
				resources.getString(R.string.sync_data),
				resources.getString(R.string.change_pwd),
				resources.getString(R.string.logout)};

		imageResId = new int[]{
				R.mipmap.fault_diag,
				R.mipmap.data_sync,
				R.mipmap.elgi_change_pwd,
				R.mipmap.log_out
		};
		navigationDrawer = new NavigationDrawerAdapter(this, R.layout.navigation_row, navigationArrStr,
				imageResId);
		drawerList.setAdapter(navigationDrawer);

		navigationDrawer.notifyDataSetChanged();
		drawerLayout.invalidate();

		drawerList.setOnItemClickListener(new SlideMenuClickListener());

	}

	/**
	 * Codes: 1 and SYNC_DATA show sync, 2 changes password, 3 logs out, 31 shows product groups, 4
	 * shows search, 5 deletes local data, 6 opens FaultActivity. A transaction is begun on every
	 * call but only the fragment cases commit it. In the other cases the uncommitted transaction
	 * has no effect.
	 */
	public void selectedItem(int position) {

		SharePref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);

		// Re-read on each call, so case 6 forwards the latest stored product, not the intent
		// extra.
		selectedProductID = SharePref.getInt("productid", 0);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		switch (position) {

		case 1:
			dataSyncFragment = new SyncDataFragment();
			fragmentTransaction.replace(R.id.content_frame, dataSyncFragment).addToBackStack("DataSync").commit();
			break;

		case 2:

			// Two directory-managed user types only get a toast. Any other stored type, including
			// one not matched above, opens ChangePasswordActivity and finishes this screen.
			userType = dashBoardSharedPref.getString("USER TYPE", "elgi");
			if (userType.equalsIgnoreCase("elgi")) {
				Toast.makeText(DashboardActivity.this, "Your PW can be changed in Northwind Active Directory",
						Toast.LENGTH_LONG).show();

			} else if (userType.equalsIgnoreCase("pattons")) {
				Toast.makeText(DashboardActivity.this, "Your PW  can be changed in the Contoso Inc Active Directory",
						Toast.LENGTH_LONG).show();
			} else {
				startActivity(new Intent(DashboardActivity.this, ChangePasswordActivity.class));
				finish();
			}
			break;
		case 3:
			// The static token, the stored credentials and the login flag are all reset before
			// LoginActivity starts, so the login screen sees a logged-out state.
			ThreadDefine.AUTHENTICATION_TOKEN = "";
			clearLoginCredentials();
			ThreadDefine.IS_LOGIN = "NO";

			startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
			finish();
			break;

		case 31:
			productGroupFragment = new ProductGroupFragment();
			fragmentTransaction.replace(R.id.content_frame, productGroupFragment).addToBackStack("ProductGroup")
					.commit();
			break;
		case 4:
			searchResultFragment = new SearchResultFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key", "");
			// Arguments are attached before the transaction commits, since a fragment's arguments
			// cannot change once its state is saved.
			searchResultFragment.setArguments(bundle);

			fragmentTransaction.replace(R.id.content_frame, searchResultFragment)
					.addToBackStack("SearchResult")
					.commit();

			break;


		case 5:
			// Only local data is deleted; the visible fragment and the login credentials stay as
			// they are.
			deleteUserInfo();
			break;

		case 6:
			Intent intent = new Intent(DashboardActivity.this, FaultActivity.class);
			intent.putExtra("productid", selectedProductID);
			intent.putExtra("fromActivity", "Dashboard");

			startActivity(intent);
			finish();
			break;

		case ThreadDefine.SYNC_DATA:
			dataSyncFragment = new SyncDataFragment();
			fragmentTransaction.replace(R.id.content_frame, dataSyncFragment).addToBackStack("DataSync").commit();
			break;

		default:
			break;

		}
	}

	/**
	 * Putting null for a SharedPreferences key removes it. commit writes synchronously, so the
	 * keys are gone before any activity started afterward reads them.
	 */
	private void clearLoginCredentials() {

		SharedPreferences dashboardSharePref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = dashboardSharePref.edit();
		editor.putString(Constants.AUTH_TOKEN, null);
		editor.putString(Constants.USER_ID, null);
		editor.commit();

	}

	/**
	 * Remembers the last tapped row view so its highlight can be reset. At most one row that this
	 * listener touched is highlighted at a time.
	 */
	private class SlideMenuClickListener implements ListView.OnItemClickListener {
		private View lastSelectedView = null;

		public void clearSelection() {
			if (lastSelectedView != null) {
				lastSelectedView.setBackgroundColor(resources.getColor(R.color.blue_nav_bar));
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			clearSelection(); // clear current selection
			lastSelectedView = view; // save the new selection
			view.setBackgroundColor(resources.getColor(R.color.blue_sel_list));

			// Taps arrive while the drawer is open, so in practice this closes it before the new
			// screen is chosen.
			if (drawerLayout.isDrawerOpen(drawerListRel))
				drawerLayout.closeDrawer(drawerListRel);
			else
				drawerLayout.openDrawer(drawerListRel);

			// The row index is used directly as a selectedItem code.
			selectedItem(position);
		}

	}

	public void selectPageFragment(int position, Bundle bundle) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction();
	}

	public void selectFragment(int position, Bundle bundle) {

	}

	/**
	 * Despite the name this toggles the drawer: closes it if open, otherwise opens it.
	 */
	public void openDrawer() {

		if (drawerLayout.isDrawerOpen(drawerListRel))
			drawerLayout.closeDrawer(drawerListRel);
		else
			drawerLayout.openDrawer(drawerListRel);

	}

	public void closeDrawer() {

		if (drawerLayout.isDrawerOpen(drawerListRel))
			drawerLayout.closeDrawer(drawerListRel);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);

		// Tints every ImageButton child of the toolbar, including the navigation icon button,
		// opaque black with SRC_ATOP. This reapplies each time the menu is created.
		int len = toolbar.getChildCount();
		int color = Color.parseColor("#000000");
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
		for (int i = 0; i < len; i++) {
			View v = toolbar.getChildAt(i);
			if (v instanceof ImageButton) {
				((ImageButton) v).setColorFilter(colorFilter);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The toolbar's navigation button toggles the drawer. The event still goes to super
		// afterwards.
		case android.R.id.home:
			openDrawer();
			break;


		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs after each drawer open or close because of invalidateOptionsMenu. It rebinds and
		// refreshes the drawer list each time.
		if (drawerList != null) {

			drawerList.setAdapter(navigationDrawer);
		}
		if (navigationDrawer != null)
			navigationDrawer.notifyDataSetChanged();
		if (drawerList != null)
			drawerList.invalidate();

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Asks the package manager for activities that accept ACTION_VIEW with the PDF MIME type,
	 * limited to MATCH_DEFAULT_ONLY. The result is true when at least one exists; otherwise a
	 * toast is shown.
	 */
	private boolean checkPDFViewerAvailable() {

		boolean isPDFViewerAvailable = false;

		PackageManager packageManager = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_VIEW);
		mainIntent.setType("application/pdf");
		List<ResolveInfo> allResultInfo = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);

		if (allResultInfo.size() > 0) {
			isPDFViewerAvailable = true;
		} else {

			Toast.makeText(getBaseContext(), "There is no PDF Viewer installed", Toast.LENGTH_LONG).show();

		}

		return isPDFViewerAvailable;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setSecurityTokenExpire() {

		// Stored as epoch milliseconds for RTC_WAKEUP. With the default 0 the trigger time is in
		// the past, and AlarmManager then fires immediately.
		long security_token_expire_time = dashBoardSharedPref.getLong(Constants.SECURITY_TOKEN_EXPIRE_TIME, 0);

		Intent securityTokenIntent = new Intent(this, SecurityTokenExpiredListener.class);
		// A fixed request code with the same intent yields the same PendingIntent. Calling this
		// again replaces the earlier alarm instead of adding one.
		PendingIntent securityTokenPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243,
				securityTokenIntent, PendingIntent.FLAG_IMMUTABLE);

		AlarmManager securityTokenAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		securityTokenAlarmManager.set(AlarmManager.RTC_WAKEUP, security_token_expire_time, securityTokenPendingIntent);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		toggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		toggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {

		// super pops a fragment back-stack entry if there is one, but the finish call then closes
		// the activity anyway. So Back always leaves this screen.
		super.onBackPressed();
		finish();

	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	public void deleteUserInfo() {
		// Removes the app database named by R.string.db_name and recursively deletes the downloads
		// folder under the external storage root.
		getApplicationContext().deleteDatabase(getString(R.string.db_name));
		String dowloadPath = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads);
		File pdfFileDir = new File(dowloadPath);
		ServiceEngUtil.deleteDirectory(pdfFileDir);

	}

	public static void deleteCache(Context context) {
		try {
			// The cache directory itself is deleted along with its contents. Failures are only
			// printed.
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) { e.printStackTrace();}
	}

	/**
	 * Deletes depth-first, so a directory is removed only after all its children. The first failed
	 * child stops the walk and returns false, leaving the remaining entries in place. Null or
	 * nonexistent paths return false.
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
		} else if(dir!= null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}


	// Sends the user back to login once the current date is past the stored logout date.
	private void getDateTime() throws ParseException {
		// Day and month are built without zero padding. SimpleDateFormat's numeric fields still
		// parse the shorter digits.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Calendar cal = Calendar.getInstance();

		// Calendar.MONTH is zero-based while the format expects 1-12
		String current_date = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH) + 1)+"-"+cal.get(Calendar.YEAR);
		// Both values parse to midnight, so after is true only from the day following the stored
		// logout date, not on that day itself.
		Date date1 = dateFormat.parse(current_date);
		// The fallback used when no logout date is stored is a fixed past date. A missing value
		// therefore sends the user to login.
		Date date2 = dateFormat.parse(getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,
				MODE_PRIVATE).getString("logout_date", "01-01-1990"));

		if(date1.after(date2)){
			// Unlike the logout case in selectedItem, only the stored token and user ID are
			// removed here. ThreadDefine's static token and login flag keep their values.
			clearLoginCredentials();
			startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
			finish();
		}
	}

}
