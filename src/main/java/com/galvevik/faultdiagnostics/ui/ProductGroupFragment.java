/*
 * Shows the product groups the user may open, as tiles. Each tile is shown or collapsed according
 * to a letter code read from shared preferences. Taps are sent either to the host activity through
 * OnHeadlineSelectedListener or to SearchActivity. Each product tap inserts a usage record through
 * UtlisDateTImeFunction and stores its id, a product id and a "prevscreen" marker in the same
 * preference file. The next time this view is created it reads those values back and updates that
 * record's time. onAttach must have set mCallback before any route through handleClick runs,
 * including the call made during onCreateView when the languages differ.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ProductTopicAdapter;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;
import com.galvevik.faultdiagnostics.util.BaseFragment;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.util.ArrayList;

/**
 * The host activity must contain views with ids title, back_icon and content_frame, because they
 * are looked up on the activity rather than on this fragment's own layout.
 */
public class ProductGroupFragment extends BaseFragment 
{

	private ArrayList<ProductGroupDTO> productGroupDTOArrayList;
	/**
	 * Each container holds the tiles of one product group and is shown or collapsed by one letter
	 * of the "as_product_groups" preference.
	 */
	private LinearLayout epsacLinear,recipsLinear,ofsacLinear,portablesLinear,dryerLinear,abLinear;
	private TextView headerTxt;
	private Button syncDataBtn,viewDocs;
	private ProductTopicAdapter productTopicAdapter; 
	private Resources resources;
	/**
	 * pgSharedPref and SharePref open the same preference file under
	 * ThreadDefine.SHARED_PREF_NAME; SharePref only supplies the editor that the click listeners
	 * share.
	 */
	private SharedPreferences pgSharedPref;
	private SharedPreferences SharePref;
	private Activity thisActivity;
	private Typeface verdanaBoldType,verdanaNormalType;
	/**
	 * Parsed from the "role" preference as text, with "6" used when the key is absent.
	 */
	private int userRole;
	private MaterialDialog matDialog;
	private FragmentManager fragmentManager;


	private ImageView imgView;

	

	private final String prefName = "MyPrefs";

	
	// Container Activity must implement this interface
	OnHeadlineSelectedListener mCallback;

	// The container Activity must implement this interface so the frag can deliver messages
	public interface OnHeadlineSelectedListener 
	{
		/**
		 * Receives a screen code: 6 after a symptom area tap, ThreadDefine.SYNC_DATA for data
		 * sync, or ThreadDefine.VIEW_DOC for the documents button.
		 */
		void onArticleSelected(int position);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE is set on the activity's window, not on this fragment. It stops screenshots
		// and stays in force after this fragment is gone.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
		View v = inflater.inflate(R.layout.product_type_fragment, container, false);

		thisActivity = getActivity();
		resources = getResources();
		verdanaBoldType = Typeface.createFromAsset(thisActivity.getAssets(), "fonts/verdanab.ttf");
		verdanaNormalType = Typeface.createFromAsset(thisActivity.getAssets(),"fonts/verdana.ttf");
		// The title text and back icon belong to the activity's layout, so this fragment rewrites
		// a header it does not own.
		headerTxt = getActivity().findViewById(R.id.title);
		headerTxt.setTypeface(verdanaBoldType);
		headerTxt.setText(resources.getText(R.string.pgroup_str)); 
		ImageView backBtn = getActivity().findViewById(R.id.back_icon);
		backBtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				getActivity().onBackPressed();
			}
		});

		pgSharedPref = getActivity().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, 0);
		// Integer.valueOf throws NumberFormatException if the stored role is not numeric text;
		// userid on the line below has the same constraint when it is passed to the helper.
		userRole = Integer.valueOf(pgSharedPref.getString("role", "6")); 
		userdefualtlang = pgSharedPref.getString("user_default_lang", "English");
		userselectedlang = pgSharedPref.getString("user_selected_language", "English");
		userCountry = pgSharedPref.getString("country", "INDIA");
		userid = pgSharedPref.getString("user_id", "0");
		UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(getActivity(), Integer.valueOf(userid), userCountry);
		
		// Only the value 10 triggers insertType1. The listeners in this fragment write 300, 400
		// and 500, never 10.
		if(pgSharedPref.getInt("prevscreen", 0) == 10)
		{
			utlis.insertType1();
		}
		
		// A value of 300 means the user left through a product tile. activerid is the row id that
		// insertType2 returned at that tap, so its time is refreshed here. prevscreen is not
		// reset, so each new creation of this view repeats the update.
		if(pgSharedPref.getInt("prevscreen", 0) == 300)
		{
			int activerid = pgSharedPref.getInt("activerid", 0);
			String currentdate = utlis.getCurrentInTime();
			utlis.updateType2(activerid, currentdate); //updating time for the type 2 activity
		}
		
		final int pixel= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, thisActivity.getResources().getDisplayMetrics());
		// A height of 0 makes a hidden group take no vertical space, which INVISIBLE alone does
		// not do. One params object is shared by every collapsed group.
		LinearLayout.LayoutParams collapsedParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 0);

		epsacLinear = v.findViewById(R.id.epsacGroup); 
		ofsacLinear = v.findViewById(R.id.ofsacGroup);
		recipsLinear = v.findViewById(R.id.recipsGroup);
		// recipsLinear is not hidden here, but the "R" check below sets its visibility in both
		// branches.
		epsacLinear.setVisibility(View.INVISIBLE); 
		ofsacLinear.setVisibility(View.INVISIBLE);
		portablesLinear = v.findViewById(R.id.portablesGroup);
		portablesLinear.setVisibility(View.INVISIBLE);	
		dryerLinear = v.findViewById(R.id.dryerGroup);
		dryerLinear.setVisibility(View.INVISIBLE);
		abLinear = v.findViewById(R.id.abGroup);
		abLinear.setVisibility(View.INVISIBLE);	
		
		// The default "XXXXXX" contains none of the checked letters, so every group collapses.
		// Example: "ERD" shows EPSAC, RECIPS and the dryer group and collapses the other three.
		// contains() is case-sensitive, so "e" matches nothing.
		String productgrpstr = pgSharedPref.getString("as_product_groups", "XXXXXX");
		// These two reads repeat the ones above with the same keys and defaults.
		userCountry = pgSharedPref.getString("country", "INDIA");
		userid = pgSharedPref.getString("user_id", "0");


		// Letter mapping used below: E is EPSAC, A is AB series, O is OFSAC, P is portables, R is
		// RECIPS, D is dryer.
		if(productgrpstr.contains("E"))  
		{
			epsacLinear.setVisibility(View.VISIBLE);
		}
		else 
		{
			epsacLinear.setVisibility(View.INVISIBLE);
			epsacLinear.setLayoutParams(collapsedParams);
		}

		if(productgrpstr.contains("A"))
		{
			abLinear.setVisibility(View.VISIBLE);
		}
		else
		{
			abLinear.setVisibility(View.INVISIBLE);
			abLinear.setLayoutParams(collapsedParams);
		}

		if(productgrpstr.contains("O"))
		{
			ofsacLinear.setVisibility(View.VISIBLE);
		}
		else 
		{
			ofsacLinear.setVisibility(View.INVISIBLE);
			ofsacLinear.setLayoutParams(collapsedParams);
		}

		if(productgrpstr.contains("P"))
		{
			portablesLinear.setVisibility(View.VISIBLE);
		}
		else 
		{
			portablesLinear.setVisibility(View.INVISIBLE);
			portablesLinear.setLayoutParams(collapsedParams);
		}

		if(productgrpstr.contains("R")) 
		{
			recipsLinear.setVisibility(View.VISIBLE);
		} 
		else  
		{
			recipsLinear.setVisibility(View.INVISIBLE);
			recipsLinear.setLayoutParams(collapsedParams);
		}

		if(productgrpstr.contains("D"))
		{
			dryerLinear.setVisibility(View.VISIBLE);
		}else 
		{
			dryerLinear.setVisibility(View.INVISIBLE);
			dryerLinear.setLayoutParams(collapsedParams);
		}

		// Each group has a symptom area, which routes to handleClick(1), and a search area, which
		// routes to handleClick(2).
		RelativeLayout symptomsRL  =  v.findViewById(R.id.epsac_symptom_rl);
		RelativeLayout serachRl  =  v.findViewById(R.id.epsac_search_rl);
		TextView epsactxt = v.findViewById(R.id.txt_epsac);
		epsactxt.setTypeface(verdanaBoldType);

		TextView ofsactxt = v.findViewById(R.id.txt_ofsac);
		ofsactxt.setTypeface(verdanaBoldType);

		RelativeLayout ofsacssymptomsRL  =  v.findViewById(R.id.ofsac_symptom_rl);
		RelativeLayout ofsacsearchRl  =  v.findViewById(R.id.ofsac_search_rl);

		TextView recipstxt = v.findViewById(R.id.txt_recips);
		recipstxt.setTypeface(verdanaBoldType);

		RelativeLayout recipssymptomsRL  =  v.findViewById(R.id.recips_symptom_rl);
		RelativeLayout recipssearchRl  =  v.findViewById(R.id.recips_search_rl);

		TextView portablestxt = v.findViewById(R.id.txt_portables);
		portablestxt.setTypeface(verdanaBoldType);

		RelativeLayout symptomsportablesRL  =  v.findViewById(R.id.portables_symptom_rl);
		RelativeLayout searchPortablesRl  =  v.findViewById(R.id.portables_search_rl);

		RelativeLayout symptomsdyerRL  =  v.findViewById(R.id.dryer_symptom_rl);
		RelativeLayout searchDyerRl  =  v.findViewById(R.id.dryer_search_rl);

		TextView dyertxt = v.findViewById(R.id.txt_dryer);
		dyertxt.setTypeface(verdanaBoldType);

		RelativeLayout symptomsabseriesRL  =  v.findViewById(R.id.abseries_symptom_rl);
		RelativeLayout searchABSeriesRl  =  v.findViewById(R.id.abseries_search_rl);

		TextView abseriestxt = v.findViewById(R.id.txt_abseries);
		abseriestxt.setTypeface(verdanaBoldType);

		// editor is final so the anonymous listeners can capture it. Their puts stay pending until
		// commit or apply runs.
		SharePref = getActivity().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,0);
		final Editor editor = SharePref.edit();

		// When the default and selected languages differ, the sync route is taken at once, during
		// view creation. No click listeners are attached in that case, and syncDataBtn and
		// viewDocs are never looked up.
		if(!userdefualtlang.equalsIgnoreCase(userselectedlang)) 
		{
			handleClick(3);
		}
		else 
		{

			symptomsRL.setOnClickListener(new OnClickListener() 
			{ 
				@Override
				public void onClick(View arg0) 
				{
					// A new helper is built on every tap from the userid and userCountry values
					// current at that moment.
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					// The id returned here is the activerid that updateType2 uses when this view
					// is created again with prevscreen 300.
					int activerid = utlis.insertType2("Fault Diagnostics", "EPSAC");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					// Product ids used by the tiles: RECIPS 1, EPSAC 2, PORTABLES 3, OFSAC 4,
					// dryer 5, AB series 6.
					editor.putInt("productid", 2);
					// commit writes synchronously, so activerid, prevscreen and productid are
					// saved before handleClick navigates away. For search taps that navigation
					// also finishes the activity.
					editor.commit();
					handleClick(1);
				}
			});

			serachRl.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2("Fault Diagnostics", "EPSAC");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 2);
					editor.commit();
					handleClick(2);
				}
			});

			ofsacssymptomsRL.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2("Fault Diagnostics", "OFSAC");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 4);
					editor.commit();
					handleClick(1);
				}
			});

			ofsacsearchRl.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2("Fault Diagnostics", "OFSAC");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 4); 
					editor.commit();
					handleClick(2);
				}
			});

			symptomsportablesRL.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					// The label is passed exactly as written, leading space included. The symptom
					// and search taps for a group use the same string.
					int activerid = utlis.insertType2("Fault Diagnostics", " PORTABLES");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 3);
					editor.commit();
					handleClick(1);
				}
			});

			searchPortablesRl.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2("Fault Diagnostics", " PORTABLES");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 3); 
					editor.commit();
					handleClick(2);
				}
			});
			
			recipssymptomsRL.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2("Fault Diagnostics", " RECIPS");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 1);
					editor.commit();
					handleClick(1);
				}
			});

			recipssearchRl.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)  
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2("Fault Diagnostics", " RECIPS");
					editor.putInt("activerid", activerid);
					// The order of the puts has no effect, because commit writes them as one
					// batch.
					editor.putInt("productid", 1); 
					editor.putInt("prevscreen", 300);
					editor.commit();
					handleClick(2);
				}
			});
			
			symptomsdyerRL.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2(
							"Fault Diagnostics", "  REFRIGERATION CYCLIC DRYER");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 5);
					editor.commit();
					handleClick(1);
				}
			});

			searchDyerRl.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)  
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2(
							"Fault Diagnostics", "  REFRIGERATION CYCLIC DRYER");
					editor.putInt("activerid", activerid);
					editor.putInt("productid", 5); 
					editor.putInt("prevscreen", 300);
					editor.commit();
					handleClick(2);
				}
			});
			
			symptomsabseriesRL.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2(
							"Fault Diagnostics", "AB Series");
					editor.putInt("activerid", activerid);
					editor.putInt("prevscreen", 300);
					editor.putInt("productid", 6);
					editor.commit();
					handleClick(1);
				}
			});

			searchABSeriesRl.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(
							getActivity(), Integer.valueOf(userid), userCountry);
					String currentdate = utlis.getCurrentInTime();
					int activerid = utlis.insertType2("Fault Diagnostics", "AB Series");
					editor.putInt("activerid", activerid);
					editor.putInt("productid", 6); 
					editor.putInt("prevscreen", 300);
					editor.commit();
					handleClick(2);
				}
			});
			
			// The buttons are looked up only in this branch, so they stay null when the languages
			// differ.
			syncDataBtn = v.findViewById(R.id.btn_datasync);
			viewDocs = v.findViewById(R.id.btn_viewdoc);
			syncDataBtn.setText(resources.getText(R.string.sync_data));
			viewDocs.setText(resources.getText(R.string.annexure_strc)); 


			syncDataBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					// 500 marks a departure through data sync. apply writes in the background, and
					// navigation stays in the host through the callback.
					editor.putInt("prevscreen", 500); 
					editor.apply();
					handleClick(3);
				}
			});


			viewDocs.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					// 400 marks a departure through the documents button.
					editor.putInt("prevscreen", 400);
					editor.apply();
					handleClick(4);
				}
			});

		}
		return v; 
	}

	/**
	 * Only delegates to the superclass; all setup happens in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

	}  

	/**
	 * Routes by code: 1 sends screen 6 to the host, 2 opens search, 3 sends sync, 4 sends view
	 * documents. Any other value does nothing. Codes 1, 3 and 4 dereference mCallback.
	 */
	public void handleClick(int from)
	{
		switch(from)
		{
		case 1:
			mCallback.onArticleSelected(6);
			break;
		case 2:

			// The host activity is finished right after SearchActivity starts, so pressing back
			// from search does not return to this screen.
			Intent startsearch = new Intent(getActivity(),SearchActivity.class);
			startActivity(startsearch);
			thisActivity.finish();

			break;
		case 3:
			mCallback.onArticleSelected(ThreadDefine.SYNC_DATA);
			break;
		case 4:
			mCallback.onArticleSelected(ThreadDefine.VIEW_DOC);
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) 
	{
		// mCallback is assigned here, which is why attachment has to come before handleClick runs.
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {mCallback = (OnHeadlineSelectedListener) activity;} 
		catch (ClassCastException e)
		{
			// The cast failure is rethrown with a message that names the activity, so a host
			// lacking the interface fails as soon as it attaches.
			throw new ClassCastException(activity + " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Every child of the activity's content_frame is removed, not only this fragment's view,
	 * before the superclass tears the view down.
	 */
	@Override
	public void onDestroyView() 
	{
		((ViewGroup) getActivity().findViewById(R.id.content_frame)).removeAllViews();
		super.onDestroyView();
	}

	public void onButtonPressed(Uri uri)
	{
		// The uri argument is ignored; the call behaves like a back press on the host.
		getActivity().onBackPressed();
	}
	/**
	 * A public string flag holding "false"; nothing in this class reads or changes it.
	 */
	public String isDefault = "false";



	/**
	 * These defaults are replaced from preferences in onCreateView before any listener reads them.
	 * userid must stay numeric text because each tap parses it.
	 */
	private String userdefualtlang="",userselectedlang,userid="0",userCountry="India";
	

}
