/*
 * Lists service videos kept in a local table and lets the user browse them by product group then
 * subgroup, list all of them, search by "title - subgroup" text, or keep only those created after
 * a picked date. onCreate wires all of this through one radio-group listener that swaps inflated
 * panels into two containers. Each list tap opens VideoPlayActivity and passes along the radio
 * mode and spinner positions, so that coming back can rebuild the same selection. A refresh runs
 * as a chain through crmHandler (connectivity check, access token, video download, store,
 * restart), and each network step runs in crmDownloadServiceVideosTask, whose result code is
 * posted back to the handler. The fields accessToken and serviceVideoAL carry data between those
 * steps, so the token step must finish before the download step.
 */
package com.galvevik.faultdiagnostics.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerServiceVideosAdapter;
import com.galvevik.faultdiagnostics.adapter.ServiceVideoListAdapter;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.ServiceVideosDAO;
import com.galvevik.faultdiagnostics.dto.ServiceVideoDTO;
import com.galvevik.faultdiagnostics.util.ConnectionDetector;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceVideoActivityNew extends AppCompatActivity {

	private Context context;
	private Typeface verdanaNormalType, verdanaBoldType;
	private Resources resources;
	private TextView headerTxt;
	/**
	 * Filled by the GET_SERVICE_VIDEOS background step and read by storeData; the handler replaces
	 * it with a new empty list before each download.
	 */
	private ArrayList<ServiceVideoDTO> serviceVideoAL;

	/**
	 * Set from the token response and sent as the Authorization header of the video request;
	 * cleared when the video response has no "value" array or an empty one.
	 */
	private String accessToken = "";

	private LottieAnimationView animationView;

	private ServiceVideoListAdapter serviceVideoListAdapter;

	private MaterialDialog matDialog;
	private View pgView, allView, subgView;
	/**
	 * Only itemSelectedSubG gets a starting value; itemSelectedPG stays null until the group panel
	 * sets it to "Select".
	 */
	private String itemSelectedPG, itemSelectedSubG = "";
	private SharedPreferences svSharedPref;
	private boolean ispgSelection = false;
	private boolean itemClicked = false;
	private ArrayAdapter listAdapter;
	private boolean isSearchSelection;
	/**
	 * True only when this screen was opened from the player with "screen_from" equal to
	 * "video_play"; the listeners use it to restore the saved radio and spinner positions once,
	 * then clear it.
	 */
	private boolean isBack = false;
	private int groupSelectionPOS, subgroupSelectionPOS,checkedRadioSVID;
	/**
	 * Holds "group" or "allvideos"; sent to the player as the "radio" extra and read back from the
	 * intent when the player returns here.
	 */
	private String radioSelection = "";
	private String userCountry = "India";
	private String userid = "0";
	/**
	 * A stored value of "yes" makes onCreate start a download instead of building the selection
	 * UI.
	 */
	private String initialload = "no";

	/**
	 * Title-to-keys map filled by the search-key download; it is created only in the
	 * GET_VIDEO_SEARCH_KEY handler case, before the task that writes into it starts.
	 */
	private HashMap<String,String> mapList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_video_new);
		// FLAG_SECURE stops screenshots and hides the window content in the recent-apps view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		resources = getResources();

		verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");

		headerTxt = findViewById(R.id.title);
		headerTxt.setTypeface(verdanaBoldType);
		headerTxt.setText("Service Videos List");

		animationView = findViewById(R.id.animation_view);
		animationView.setVisibility(View.INVISIBLE);

		LinearLayout containerLL = findViewById(R.id.selectionContainer);

		// Each panel is inflated once with no parent and reused every time the radio choice
		// changes; the containers are emptied with removeAllViews before addView because a view
		// that still has a parent cannot be added again.
		pgView = getLayoutInflater().inflate(R.layout.service_video_pgspinner, null);

		allView = getLayoutInflater().inflate(R.layout.service_video_all, null);

		subgView = getLayoutInflater().inflate(R.layout.service_video_subgroupspinner, null);

		View searchView = getLayoutInflater().inflate(R.layout.service_video_searchl, null);

		View dateFromView = getLayoutInflater().inflate(R.layout.service_video_fromdate, null);

		// Country, user id and the first-load flag fall back to "INDIA", "0" and "no" when the
		// keys are missing.
		svSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, 0);
		userCountry = svSharedPref.getString("country","INDIA");
		userid = svSharedPref.getString("user_id","0");
		initialload = svSharedPref.getString("videosload","no");

		RelativeLayout home_relative_layout = findViewById(R.id.home_linear);
		ImageView back_icon = findViewById(R.id.back_icon);
		RelativeLayout refresh_rl = findViewById(R.id.refresh_relative);

		home_relative_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i1 = new Intent(ServiceVideoActivityNew.this, FunctionSelectorActivity.class);
				i1.putExtra("fromActivity", "relogin");
				startActivity(i1);
				finish();
			}
		});

		back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the back icon records a time through updateType2, using the stored
				// "activerid" (0 if none); userid goes through Integer.valueOf, so a non-numeric
				// stored id throws here.
				UtlisDateTImeFunction dt = new UtlisDateTImeFunction(ServiceVideoActivityNew.this, Integer.valueOf(userid), userCountry);

				int activerid = svSharedPref.getInt("activerid", 0);
				String utime = dt.getCurrentInTime();
				dt.updateType2(activerid, utime);

				Intent i1 = new Intent(ServiceVideoActivityNew.this, FunctionSelectorActivity.class);
				i1.putExtra("fromActivity", "relogin");
				ServiceVideoActivityNew.this.startActivity(i1);
				ServiceVideoActivityNew.this.finish();
			}
		});

		// The "screen_from" extra picks the mode; with "video_play" the radio choice and both
		// spinner positions come from the player's intent, and positions default to 0 if absent.
		String screenType = getIntent().getStringExtra("screen_from");
		if (screenType.equalsIgnoreCase("video_play")) {
			isBack = true;
			radioSelection = getIntent().getStringExtra("radio");
			groupSelectionPOS = getIntent().getIntExtra("group_selection",0);
			subgroupSelectionPOS = getIntent().getIntExtra("subgroup_selection",0);
		} else {
			isBack = false;
		}

		// Snapshot of the table taken once; it feeds the "All videos" count and the search list,
		// and it changes only when the activity restarts after storeData.
		ServiceVideosDAO svDAO = (ServiceVideosDAO) DAOFactory.createObjectDAO(ServiceVideoActivityNew.this,ServiceVideoDTO.class);
		ArrayList<ServiceVideoDTO> al_serviceVideoAL = svDAO.getAllServiceVideos();


		refresh_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// connectivity check before refreshing from CRM
				crmHandler.sendEmptyMessage(1063);
			}
		});

		// The flag is written back as "no" before the download starts, so the restart done by
		// storeData takes the else branch and builds the UI from the refreshed table.
		if(initialload.equalsIgnoreCase("yes")) {
			SharedPreferences.Editor editor = svSharedPref.edit();
			editor.putString("videosload", "no");
			initialload = "no";
			editor.apply();
			crmHandler.sendEmptyMessage(1063);
		} else {
			RadioButton rb1 = findViewById(R.id.radio1);
			RadioButton rb2 = findViewById(R.id.radio2);
			// The label shows the row count, e.g. 12 stored videos give "All videos(12)".
			rb2.setText("All videos"+"("+al_serviceVideoAL.size()+")");

			final RadioGroup svRG = findViewById(R.id.svRG);

			svRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i) {
					// The mode comes from the checked button's text: exactly "Product Groups",
					// ignoring case, selects group browsing, and any other text falls through to
					// the all-videos mode.
					checkedRadioSVID = svRG.getCheckedRadioButtonId();
					RadioButton rb_checked = svRG.findViewById(checkedRadioSVID);

					String selection = rb_checked.getText().toString();

					final Spinner pgspinner = pgView.findViewById(R.id.product_group_spinner);
					final Spinner subgspinner = ServiceVideoActivityNew.this.findViewById(R.id.product_subgroup_spinner);
					final ListView videl = findViewById(R.id.videl_list);

					final LinearLayout dataLL = findViewById(R.id.dataContainer);

					// The list is emptied first so an adapter from the previous mode is never left
					// on screen.
					videl.setAdapter(null);

					if (selection.equalsIgnoreCase("Product Groups")) {
						radioSelection = "group";
						containerLL.removeAllViews();
						dataLL.removeAllViews();
						containerLL.addView(pgView);

						isSearchSelection = false;
						ispgSelection = true;

						itemSelectedPG = "Select";

						final LinearLayout dataLLSubgroup = pgView.findViewById(R.id.dataContainerSubgroup);
						dataLLSubgroup.removeAllViews();

						// The spinner list starts with a "Select" placeholder, so spinner position
						// n is group n-1 of pgeList; e.g. groups [A, B] give ["Select", "A", "B"]
						// and position 2 is B.
						final List<String> pgeList = svDAO.getProductGroups();
						final ArrayList<String> pgroupAL = new ArrayList<String>();
						pgroupAL.add("Select");
						for (int i1 = 0; i1 < pgeList.size(); i1++) {
							pgroupAL.add(pgeList.get(i1));
						}

						pgspinner.setAdapter(new ElgiSpinnerServiceVideosAdapter(ServiceVideoActivityNew.this, R.layout.spinner_layout_black, pgroupAL));
						pgspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1,
													   int arg2, long arg3) {
								itemSelectedPG = pgroupAL.get(arg2);
								// Choosing the placeholder does nothing, so groupSelectionPOS only
								// ever stores a real group's position.
								if (!itemSelectedPG.equalsIgnoreCase("Select")) {
									groupSelectionPOS = arg2;

									videl.setAdapter(null);

									// The subgroup panel lives in a container inside the group
									// panel and is replaced each time a group is chosen, which
									// drops the previous subgroup list.
									dataLLSubgroup.removeAllViews();
									dataLLSubgroup.addView(subgView);

									final Spinner subgspinner = subgView.findViewById(R.id.product_subgroup_spinner);

									// Subgroups are loaded for the chosen group only, behind a
									// "Select Subgroup" placeholder at position 0.
									List<String> pgeList = svDAO.getSubgroupByProductgroups(itemSelectedPG);
									final ArrayList<String> subgroupAL = new ArrayList<String>();
									subgroupAL.add("Select Subgroup");
									for (int i = 0; i < pgeList.size(); i++) {
										subgroupAL.add(pgeList.get(i));
									}

									subgspinner.setAdapter(new ElgiSpinnerServiceVideosAdapter(ServiceVideoActivityNew.this, R.layout.spinner_layout_black, subgroupAL));
									subgspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										@Override
										public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
											itemSelectedSubG = subgroupAL.get(arg2);
											// The position is stored even for the placeholder, so
											// a later tap sends 0 if the user went back to "Select
											// Subgroup".
											subgroupSelectionPOS = arg2;
											if (!itemSelectedSubG.equalsIgnoreCase("Select Subgroup")) {
												// getVideoList returns the whole table when no row
												// matches both group and subgroup, so this list is
												// never empty while the table has rows.
												ArrayList<ServiceVideoDTO> videoList = getVideoList(itemSelectedPG, subgroupAL.get(arg2));
												serviceVideoListAdapter = new ServiceVideoListAdapter(ServiceVideoActivityNew.this, videoList,false);
												videl.setAdapter(serviceVideoListAdapter);
												videl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

													@Override
													public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
														// arg2 indexes videoList directly because the
														// adapter was built from that same list.
														ServiceVideoDTO servideoDTO = videoList.get(arg2);
														Intent serviceIntent = new Intent(ServiceVideoActivityNew.this, VideoPlayActivity.class);
														serviceIntent.putExtra("URL", servideoDTO.getserviceVideoURL());
														serviceIntent.putExtra("TITLE", servideoDTO.getserviceVideoTitle());
														serviceIntent.putExtra("radio", radioSelection);
														serviceIntent.putExtra("group_selection", groupSelectionPOS);
														serviceIntent.putExtra("subgroup_selection", subgroupSelectionPOS);
														serviceIntent.putExtra("subgroup", servideoDTO.getserviceVideoSubgroup());
														startActivity(serviceIntent);
														// Finishing here means the player's return starts a
														// fresh instance, which rebuilds the selection from
														// the extras sent above.
														finish();
													}

												});
											} else {
												videl.setAdapter(null);
											}
										}

										@Override
										public void onNothingSelected(AdapterView<?> arg0) {
										}
									});
									// Restores the saved subgroup once and clears isBack, so later
									// manual group changes keep the subgroup at the placeholder.
									if(isBack && radioSelection.equalsIgnoreCase("group")) {
										subgspinner.setSelection(subgroupSelectionPOS);
										isBack = false;
									}
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
						// setSelection fires onItemSelected for the saved group, which builds the
						// subgroup spinner and then restores the subgroup position.
						if(isBack && radioSelection.equalsIgnoreCase("group")) {
							pgspinner.setSelection(groupSelectionPOS);
						}
					} else {
						radioSelection = "allvideos";
						containerLL.removeAllViews();
						containerLL.addView(allView);

						isSearchSelection = true;
						ispgSelection = false;

						// Empty group and subgroup match only rows whose group and subgroup are
						// both empty; with no such rows getVideoList falls back to the full table.
						final ArrayList<ServiceVideoDTO> selServiceVideoAL = getVideoList("","");
						serviceVideoListAdapter = new ServiceVideoListAdapter(ServiceVideoActivityNew.this, selServiceVideoAL,true);
						videl.setAdapter(serviceVideoListAdapter);
						// No spinner positions are sent from this mode, so a return from the
						// player reads both as 0.
						videl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								Intent i1 = new Intent(ServiceVideoActivityNew.this, VideoPlayActivity.class);
								i1.putExtra("URL", selServiceVideoAL.get(arg2).getserviceVideoURL());
								i1.putExtra("TITLE", selServiceVideoAL.get(arg2).getserviceVideoTitle());
								i1.putExtra("radio", radioSelection);
								i1.putExtra("subgroup", selServiceVideoAL.get(arg2).getserviceVideoSubgroup());
								startActivity(i1);
								finish();
							}
						});

						LinearLayout allLl = allView.findViewById(R.id.allLL);
						LinearLayout keysll = allView.findViewById(R.id.keysLL);

						allLl.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The date option swaps in the date panel and empties the list
								// until a date is picked.
								dataLL.removeAllViews();
								dataLL.addView(dateFromView);
								videl.setAdapter(null);
							}
						});

						keysll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								dataLL.removeAllViews();
								dataLL.addView(searchView);

								videl.setAdapter(null);

								final EditText searchText = searchView.findViewById(R.id.inputSearch);
								final ArrayList<String> filterStrings = new ArrayList<>();

								// Search rows are built as "title - subgroup" in the same order as
								// al_serviceVideoAL, so index i in filterStrings is row i of the
								// snapshot.
								for (int videoIndex = 0; videoIndex < al_serviceVideoAL.size(); videoIndex++) {
									filterStrings.add(al_serviceVideoAL.get(videoIndex).getserviceVideoTitle()+" - "+
											al_serviceVideoAL.get(videoIndex).getserviceVideoSubgroup());
								}

								String[] filterStringsArray = filterStrings.toArray(new String[filterStrings.size()]);
								// The subclass only sets the Verdana typeface on each row's
								// R.id.text1 view; filtering and text come from ArrayAdapter.
								listAdapter = new ArrayAdapter(ServiceVideoActivityNew.this, R.layout.search_single_row, filterStringsArray) {
									@Override
									public View getView(int position, View convertView, ViewGroup parent) {
										// Get the Item from ListView
										View view = super.getView(position, convertView, parent);

										// Initialize a TextView for ListView each Item
										TextView tv = view.findViewById(R.id.text1);
										tv.setTypeface(verdanaNormalType);

										return view;
									}
								};

								videl.setAdapter(listAdapter);

								videl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										// After filtering, arg2 is a position in the filtered
										// list, so the row text is matched back against the
										// unfiltered filterStrings; e.g. typing leaves one row at
										// position 0 that is entry 5 of the full list, giving
										// index 5. With duplicate texts the last match wins, and
										// no match leaves index 0.
										String itemClickedText = (String) videl.getItemAtPosition(arg2);
										itemClicked = true;
										// Setting the search text fires the text watcher, which
										// filters the list down to the clicked text.
										searchText.setText(itemClickedText);

										final Intent i1 = new Intent(ServiceVideoActivityNew.this, VideoPlayActivity.class);
										String input = String.valueOf(listAdapter.getItem(arg2));
										int index=0;

										for(int filterIndex =0;filterIndex<filterStrings.size();filterIndex++) {
											if(filterStrings.get(filterIndex).equalsIgnoreCase(input)) {
												index=filterIndex;
											}
										}
										i1.putExtra("URL", al_serviceVideoAL.get(index).getserviceVideoURL());
										i1.putExtra("TITLE", al_serviceVideoAL.get(index).getserviceVideoTitle());
										i1.putExtra("radio", radioSelection);
										i1.putExtra("subgroup", al_serviceVideoAL.get(index).getserviceVideoSubgroup());
										startActivity(i1);
										finish();
									}

								});

								searchText.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

										// When user changed the Text
										listAdapter.getFilter().filter(cs);
									}

									@Override
									public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
									}

									@Override
									public void afterTextChanged(Editable arg0) {
									}

								});
							}
						});

						// One Calendar serves the dialog and the listener, so the picker reopens
						// on the last date chosen.
						final Calendar myCalendar = Calendar.getInstance();

						final TextView calTV = dateFromView.findViewById(R.id.dateTV);

						final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, final int dayOfMonth) {
								myCalendar.set(Calendar.YEAR, year);
								myCalendar.set(Calendar.MONTH, monthOfYear);
								myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

								// This pattern has to match the one getVideoListByDate parses
								// with, since the formatted text is passed straight to it.
								final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										calTV.setText(sdf.format(myCalendar.getTime()));

										final ArrayList<ServiceVideoDTO> filteredlServiceVideoAL = getVideoListByDate(sdf.format(myCalendar.getTime()));
										videl.setAdapter(null);

										// With no newer videos the list stays empty and only the
										// toast explains why.
										if(filteredlServiceVideoAL.size()>0) {
											serviceVideoListAdapter = new ServiceVideoListAdapter(ServiceVideoActivityNew.this, filteredlServiceVideoAL, true);
											videl.setAdapter(serviceVideoListAdapter);
											videl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

												@Override
												public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
													ServiceVideoDTO servideoDTO = filteredlServiceVideoAL.get(arg2);
													Intent serviceIntent = new Intent(ServiceVideoActivityNew.this, VideoPlayActivity.class);
													serviceIntent.putExtra("URL", servideoDTO.getserviceVideoURL());
													serviceIntent.putExtra("TITLE", servideoDTO.getserviceVideoTitle());
													serviceIntent.putExtra("radio", radioSelection);
													serviceIntent.putExtra("subgroup", servideoDTO.getserviceVideoSubgroup());
													startActivity(serviceIntent);
													finish();
												}

											});
										} else {
											Toast.makeText(ServiceVideoActivityNew.this,"There are no service videos uploaded after this date",Toast.LENGTH_LONG).show();
										}
									}
								});
							}

						};

						calTV.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								new DatePickerDialog(ServiceVideoActivityNew.this, date,
										myCalendar.get(Calendar.YEAR),
										myCalendar.get(Calendar.MONTH),
										myCalendar.get(Calendar.DAY_OF_MONTH)).show();
							}
						});
					}
				}
			});
			// radioSelection is saved first because checking rb2 fires the listener, which
			// overwrites it with "allvideos"; checking rb1 afterwards fires the group listener
			// with "group" restored, which then reapplies the saved spinner positions. In the else
			// case rb2 is already checked, so only isBack needs clearing.
			String backRadio = radioSelection;
			rb2.setChecked(true);
			if (isBack) {
				if (backRadio.equalsIgnoreCase("group")) {
					rb1.setChecked(true);
				} else {
					rb2.setChecked(true);
					isBack = false;
				}
			}
		}
	}

	/**
	 * Returns videos created strictly after the given day; the argument must be at least 10
	 * characters because its first 10 are parsed as yyyy-MM-dd, and substring runs outside the
	 * try.
	 */
	@SuppressLint("SimpleDateFormat")
	public ArrayList<ServiceVideoDTO> getVideoListByDate(String date) {
		ServiceVideosDAO servDAO = (ServiceVideosDAO) DAOFactory.createObjectDAO(this, ServiceVideoDTO.class);
		ArrayList<ServiceVideoDTO> allList = servDAO.getAllServiceVideos();
		ArrayList<ServiceVideoDTO> filteredList = new ArrayList<ServiceVideoDTO>();

		Calendar myCalendar = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();

		String date1 = date.substring(0, 10);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		// SimpleDateFormat.parse reads from the start of the text and ignores anything after the
		// matched date, so a full timestamp in createdOn parses to midnight of its day.
		try {
			myCalendar.setTime(formatter.parse(date1));

			// keep only videos created after the chosen date
			for (int i = 0; i < allList.size(); i++) {
				cal2.setTime(formatter.parse(allList.get(i).getserviceVideoCreatedOn()));
				// Both sides are midnights, so a video created on the picked day compares equal
				// and is left out; only later days are kept.
				if (cal2.after(myCalendar)) {
					filteredList.add(allList.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return filteredList;
	}

	/**
	 * Reloads the whole table on each call and keeps rows whose group and subgroup both equal the
	 * arguments, ignoring case.
	 */
	public ArrayList<ServiceVideoDTO> getVideoList(String pg,String sg) {
		ServiceVideosDAO servDAO = (ServiceVideosDAO) DAOFactory.createObjectDAO(this, ServiceVideoDTO.class);
		ArrayList<ServiceVideoDTO> allList = servDAO.getAllServiceVideos();
		ArrayList<ServiceVideoDTO> filteredList = new ArrayList<ServiceVideoDTO>();
		for (int i = 0; i < allList.size(); i++) {
			if (allList.get(i).getserviceVideoGroup().equalsIgnoreCase(pg)) {
				if (allList.get(i).getserviceVideoSubgroup().equalsIgnoreCase(sg)) {
					filteredList.add(allList.get(i));
				}
			}
		}
		// fall back to all videos when nothing matches
		if(filteredList.size()>0)
			return filteredList;
		else
			return allList;
	}

	@Override
	public void onBackPressed() {

		// The system back key goes to DiagnosticsHomeActivity, while the home and back icons go to
		// FunctionSelectorActivity.
		Intent i1 = new Intent(ServiceVideoActivityNew.this, DiagnosticsHomeActivity.class);
		i1.putExtra("fromActivity", "relogin");
		startActivity(i1);
		finish();
	}

	private final Handler crmHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Message codes chain the refresh: 1063 checks connectivity, then token, then videos,
			// then store; each *_SUCCESS or *_FAIL code arrives from the task's onPostExecute.
			switch (msg.what) {
				// download search keys
				case ThreadDefine.GET_VIDEO_SEARCH_KEY:
					mapList = new HashMap<>();
					new crmDownloadServiceVideosTask().execute(ThreadDefine.GET_VIDEO_SEARCH_KEY);
					break;


				// connectivity check
				case 1063:
					ConnectionDetector cd = new ConnectionDetector(ServiceVideoActivityNew.this);
					boolean isInternetPresent = cd.isConnectingToInternet();
					if (!isInternetPresent) {
						matDialog = new MaterialDialog(ServiceVideoActivityNew.this);
						matDialog.setMessage(getResources().getString(R.string.no_internet))
								.setPositiveButton(getResources().getString(R.string.ok),
										new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												matDialog.dismiss();
											}
										})
								.show();

					} else {
						// The token request is posted as a new message rather than started inline,
						// so it runs as its own pass through this handler.
						crmHandler.sendEmptyMessage(ThreadDefine.GET_CRM_ACCESS_TOKEN);
					}
					break;

				// request CRM access token
				case ThreadDefine.GET_CRM_ACCESS_TOKEN:
					new crmDownloadServiceVideosTask().execute(ThreadDefine.GET_CRM_ACCESS_TOKEN);
					break;

				// access token received
				case ThreadDefine.GET_CRM_ACCESS_TOKEN_SUCCESS:
					crmHandler.sendEmptyMessage(ThreadDefine.GET_SERVICE_VIDEOS);
					break;

				// download service videos
				case ThreadDefine.GET_SERVICE_VIDEOS:
					// A new list is made before the task starts, because the background step only
					// appends to serviceVideoAL.
					serviceVideoAL = new ArrayList<>();
					new crmDownloadServiceVideosTask().execute(ThreadDefine.GET_SERVICE_VIDEOS);
					break;

				// service videos downloaded
				case ThreadDefine.GET_SERVICE_VIDEOS_SUCCESS:
					ServiceVideosDAO svDAO = (ServiceVideosDAO) DAOFactory.createObjectDAO(ServiceVideoActivityNew.this,ServiceVideoDTO.class);
					// The counter reaches the list size only on the last item, so storeData runs
					// once, after every row has its keys set to "NA".
					svDAO.deleteTableData();
					int dataStoredCount = 0;
					for (int j = 0; j < serviceVideoAL.size(); j++){
						serviceVideoAL.get(j).setserviceVideoKeys("NA");
						dataStoredCount++;
						if(dataStoredCount == serviceVideoAL.size()){
							storeData();
						}
					}
					break;

				// service videos download failed
				case ThreadDefine.GET_SERVICE_VIDEOS_FAIL:
					matDialog = new MaterialDialog(ServiceVideoActivityNew.this);
					matDialog.setMessage("The service videos could not be downloaded")
							.setPositiveButton(resources.getString(R.string.ok),
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											matDialog.dismiss();
										}
									})
							.show();
					break;

				// search keys downloaded
				case ThreadDefine.GET_VIDEO_SEARCH_KEY_SUCCESS:
					crmHandler.sendEmptyMessage(ThreadDefine.GET_SERVICE_VIDEOS);
					break;

				// search keys download failed
				case ThreadDefine.GET_VIDEO_SEARCH_KEY_FAIL:
					matDialog = new MaterialDialog(ServiceVideoActivityNew.this);
					matDialog.setMessage("Search Keys could not be retrived. Please try after sometime")
							.setPositiveButton(resources.getString(R.string.ok),
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											matDialog.dismiss();
										}
									})
							.show();
					break;

				// CRM authentication failed
				case ThreadDefine.GET_CRM_ACCESS_TOKEN_FAIL:
					matDialog = new MaterialDialog(ServiceVideoActivityNew.this);
					matDialog.setMessage("Access Token from CRM not received")
							.setPositiveButton(resources.getString(R.string.ok),
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											matDialog.dismiss();
										}
									})
							.show();
					break;
			}
			// Returning true marks every message, including unknown codes, as handled here.
			return true;
		}
	});


	/**
	 * Clears the table, inserts every downloaded row, then restarts this activity with its own
	 * intent and extras to show the new data.
	 */
	private void storeData() {

		final ServiceVideosDAO serviceVideosDAO = (ServiceVideosDAO) DAOFactory.createObjectDAO(this, ServiceVideoDTO.class);
		serviceVideosDAO.deleteTableData();
		Long status = null;
		for (int i = 0; i < serviceVideoAL.size(); i++) {
			status = serviceVideosDAO.create(serviceVideoAL.get(i));
		}

		// restart the activity to show the refreshed data
		Intent refresh = getIntent();
		finish();
		startActivity(refresh);
	}


	/**
	 * One instance is made per step and executes once; params[0] picks the step, and the returned
	 * code is posted to crmHandler.
	 */
	private class crmDownloadServiceVideosTask extends AsyncTask<Integer, Integer, Integer> {

		/**
		 * Stays 0 when params[0] matches no case, and 0 is then posted to the handler as the
		 * result.
		 */
		int result = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The animation is brought to the front so it shows above the swapped-in panels while
			// the request runs.
			animationView.setVisibility(View.VISIBLE);
			animationView.bringToFront();
			animationView.playAnimation();

		}

		@Override
		protected Integer doInBackground(Integer... params) {

			switch (params[0]) {

				case ThreadDefine.GET_VIDEO_SEARCH_KEY:
					try {
						OkHttpClient client1 = new OkHttpClient();

						MultipartBody body1 = new MultipartBody.Builder()
								.setType(MultipartBody.FORM)
								.addFormDataPart("token",ThreadDefine.AUTHENTICATION_TOKEN)
								.build();

						Request request1 = new Request.Builder()
								.url("https://apps.example/ceswebserve/appservices.svc/serviceengg/get-service-video-keys")
								.post(body1)
								.build();

						Response response1 = client1.newCall(request1).execute();

						// A non-2xx reply closes the body and reports failure; a 2xx reply still
						// fails unless its JSON "status_code" is 200.
						if (!response1.isSuccessful()) {
							response1.body().close();
							result = ThreadDefine.GET_VIDEO_SEARCH_KEY_FAIL;
						} else {
							String myResponse1 = response1.body().string();
							JSONObject jsonObject = new JSONObject(myResponse1);
							int responseCode = jsonObject.getInt("status_code");

							if(responseCode == 200){
								JSONArray jsonArray = jsonObject.getJSONArray("list");
								for (int i =0;i<jsonArray.length();i++) {
									JSONObject videosObj = (JSONObject) jsonArray.get(i);
									// Titles are map keys, so a later entry with the same title
									// replaces the earlier one's keys.
									mapList.put(videosObj.getString("title"),videosObj.getString("keys"));
								}
								result = ThreadDefine.GET_VIDEO_SEARCH_KEY_SUCCESS;
							} else {
								result = ThreadDefine.GET_VIDEO_SEARCH_KEY_FAIL;
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						result = ThreadDefine.GET_VIDEO_SEARCH_KEY_FAIL;
					}
					break;


				case ThreadDefine.GET_CRM_ACCESS_TOKEN:
					try {
						OkHttpClient client = new OkHttpClient();

						// Form-encoded password grant; success needs an "access_token" key in the
						// JSON reply, and any exception or non-2xx reply reports token failure.
						MultipartBody body = new MultipartBody.Builder()
								.setType(MultipartBody.FORM)
								.addFormDataPart("grant_type", "password")
								.addFormDataPart("resource", "https://crm.example/")
								.addFormDataPart("client_id", "YOUR_CLIENT_ID")
								.addFormDataPart("username", "YOUR_USERNAME")
								.addFormDataPart("password", "YOUR_PASSWORD")
								.addFormDataPart("client_secret", "YOUR_CLIENT_SECRET")
								.build();

						Request request = new Request.Builder()
								.url("https://login.microsoftonline.com/common/oauth2/token")
								.post(body)
								.build();

						Response response = client.newCall(request).execute();

						if (!response.isSuccessful()) {
							throw new IOException("Unexpected code " + response);
						}

						String myResponse = response.body().string();

						JSONObject jsonObject = new JSONObject(myResponse);
						if(jsonObject.has("access_token")) {
							accessToken = jsonObject.getString("access_token");
							result = ThreadDefine.GET_CRM_ACCESS_TOKEN_SUCCESS;
						} else {
							accessToken ="";
							result = ThreadDefine.GET_CRM_ACCESS_TOKEN_FAIL;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						result = ThreadDefine.GET_CRM_ACCESS_TOKEN_FAIL;
					}
					break;


				case ThreadDefine.GET_SERVICE_VIDEOS:
					try {
						OkHttpClient client = new OkHttpClient();
						Request request = new Request.Builder()
								.url("https://crm.example/api/data/v9.2/elgi_videoportals")
								.get()
								.addHeader("Authorization", accessToken)
								.addHeader("Prefer", "odata.include-annotations=\"*\"")
								.build();

						Response response = client.newCall(request).execute();
						if (!response.isSuccessful()) {
							throw new IOException("Unexpected code " + response);
						}

						String myResponse = response.body().string();

						JSONObject jsonObject = new JSONObject(myResponse);
						if(jsonObject.has("value")) {
							JSONArray jsonArray = jsonObject.getJSONArray("value");
							// An empty "value" array counts as a failed download, so an empty
							// result never reaches the store step.
							if (jsonArray.length() == 0) {
								accessToken = "";
								result = ThreadDefine.GET_SERVICE_VIDEOS_FAIL;
							} else {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									ServiceVideoDTO serviceVideosDTO = new ServiceVideoDTO();

									// These annotation keys carry the display names of the group
									// and subgroup that the spinners and getVideoList compare
									// against.
									serviceVideosDTO.setserviceVideoGroup(temp.getString("_elgi_productgroup_value@OData.Community.Display.V1.FormattedValue"));
									serviceVideosDTO.setserviceVideoSubgroup(temp.getString("_elgi_productsubgroup_value@OData.Community.Display.V1.FormattedValue"));
									serviceVideosDTO.setserviceVideoTitle(temp.getString("elgi_videotitle"));
									serviceVideosDTO.setserviceVideoURL(temp.getString("elgi_videourl"));
									serviceVideosDTO.setserviceVideoCreatedOn(temp.getString("createdon"));
									serviceVideoAL.add(serviceVideosDTO);
								}
								result = ThreadDefine.GET_SERVICE_VIDEOS_SUCCESS;
							}
						} else {
							accessToken = "";
							result = ThreadDefine.GET_SERVICE_VIDEOS_FAIL;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = ThreadDefine.GET_SERVICE_VIDEOS_FAIL;
					}
					break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer param) {
			super.onPostExecute(param);

			// onPostExecute runs on the UI thread, so the animation is stopped and the result code
			// posted to the handler from there, which starts the next step of the chain.
			if(animationView != null){
				animationView.cancelAnimation();
				animationView.setVisibility(View.INVISIBLE);
			}
			crmHandler.sendEmptyMessage(param);

		}
	}
}
