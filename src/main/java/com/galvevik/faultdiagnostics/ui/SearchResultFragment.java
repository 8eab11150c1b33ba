/*
 * Shows the full details of one checkpoint found by a search keyword: fault name, checkpoint,
 * checking procedure, probable root cause, solution, an optional image and an optional reference
 * PDF. onCreateView reads the keyword from the arguments, looks up the checkpoint through the DAO,
 * then looks up the complaint by its type id to get the fault name. Image and PDF files are
 * resolved in local storage by API level, and they open in an external viewer through a
 * FileProvider URI. The host activity must implement OnHeadlineSelectedListener, which receives 2
 * from the Home button and 3 from the back icon.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.FaultDiagnosticsDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;

import java.io.File;
import java.util.ArrayList;

/**
 * Class contains the Search result Fragment.
 */
public class SearchResultFragment extends Fragment
{

	private TextView headerTxt, noMoreFaultTxt;
	private ComplaintsDTO selectedComplaintDto;
	private CheckpointsDTO selectedCheckListDto;
	private Typeface verdanaNormalType, verdanaBoldType;
	private int selectedProductID;
	private ImageView imgBack;
	private ImageView imgView;
	public String[] checkPointSelected;
	public int currentPosition, complaintsTypeIdSelected;
	public String faultTypeSelected;
	public ViewGroup faultViewHolder;
	public View childView;
	public Resources resources;
	private Activity thisActivity;
	private Toolbar toolbar;
	/**
	 * Assigned in onAttach, and must be set before any Home or Back click.
	 */
	OnHeadlineSelectedListener mCallback;
	private SharedPreferences SharePref;
	private final String prefName = "MyPrefs";
	private final int lastOpenPosition = 1000;
	ImageView checkDetailsCancelImg;
	public interface OnFragmentInteractionListener
	{
		void onFragmentInteraction(Uri uri);
	}
	
	/**
	 * Navigation contract for the host activity. This fragment calls it only with the values 2 and
	 * 3.
	 */
	public interface OnHeadlineSelectedListener
	{
		public void onArticleSelected(int position);
	}
	
	/**
	 * Only searchKey is stored, under "search_key", which is the key onCreateView reads back.
	 */
	public static SearchResultFragment newInstance(String searchKey, String faultName)
	{
		SearchResultFragment fragment = new SearchResultFragment();
		Bundle args = new Bundle();
		args.putString("search_key", searchKey);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Marks the host activity's window secure, which blocks screenshots while the fragment is
		// shown.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		try
		{
			// Keeps this fragment instance across configuration changes, so the cached
			// thisActivity and resources belong to it until it is recreated.
			setRetainInstance(true);
			thisActivity = getActivity();
			resources = getResources();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_search_result, container,
				false);
		verdanaNormalType = Typeface.createFromAsset(thisActivity.getAssets(),"fonts/verdana.ttf");
		verdanaBoldType = Typeface.createFromAsset(thisActivity.getAssets(),"fonts/verdanab.ttf");

		// The title and back icon belong to the host activity's layout, not to this fragment's
		// view.
		headerTxt = getActivity().findViewById(R.id.title);
		headerTxt.setTypeface(verdanaBoldType);
		headerTxt.setText("Fault Details");
		Bundle args = getArguments();
		// A missing key becomes an empty string, which is then passed to the DAO lookup.
		final String searchKey = args.getString("search_key", "");
		FaultDiagnosticsDAO dao = (FaultDiagnosticsDAO) DAOFactory.createObjectDAO(thisActivity, CheckpointsDTO.class);
		selectedCheckListDto = new CheckpointsDTO();
		selectedCheckListDto = dao.findGroupsByKey(searchKey);
		FaultDiagnosticsDAO complaintsDao = (FaultDiagnosticsDAO) DAOFactory.createObjectDAO(thisActivity, ComplaintsDTO.class);
		selectedComplaintDto = new ComplaintsDTO();
		ArrayList<ComplaintsDTO> complaints	= new ArrayList<ComplaintsDTO>();

		// The checkpoint's complaint type id selects the complaint rows, and the fault name comes
		// from the first of them, so the lookup must return at least one.
		complaints = complaintsDao.findGroupsByComplaintId(selectedCheckListDto.getComplaintsTypeId());
		faultTypeSelected = complaints.get(0).getComplaintsType();
		TextView faultValueTxt = view.findViewById(R.id.fault_value_txt);
		faultValueTxt.setTypeface(verdanaNormalType);
		TextView checkPointValueTxt = view.findViewById(R.id.check_point_value_txt);
		checkPointValueTxt.setTypeface(verdanaNormalType);
		TextView checkingProcValueTxt = view.findViewById(R.id.checking_proc_value_txt);
		checkingProcValueTxt.setTypeface(verdanaNormalType);
		TextView probableRootCauseValueTxt = view.findViewById(R.id.probable_root_cause_value_txt);
		probableRootCauseValueTxt.setTypeface(verdanaNormalType);
		TextView solutionValueTxt = view.findViewById(R.id.solution_value_txt);
		solutionValueTxt.setTypeface(verdanaNormalType);
		LinearLayout pdfLinear = view.findViewById(R.id.pdf_linear);
		// INVISIBLE keeps the space reserved; both PDF rows are revealed only when a matching PDF
		// exists on disk.
		pdfLinear.setVisibility(View.INVISIBLE);
		LinearLayout refDocLinear = view.findViewById(R.id.ref_doc_linear);
		refDocLinear.setVisibility(View.INVISIBLE);
		TextView checkPointHeaderTxt = view.findViewById(R.id.check_point_txt);
		checkPointHeaderTxt.setTypeface(verdanaBoldType);
		TextView checkingProcHeaderTxt = view.findViewById(R.id.checking_proc_txt);
		checkingProcHeaderTxt.setTypeface(verdanaBoldType);
		TextView probableRootCauseHeaderTxt = view.findViewById(R.id.probable_root_cause_txt);
		probableRootCauseHeaderTxt.setTypeface(verdanaBoldType);
		TextView solutionHeaderTxt = view.findViewById(R.id.solution_txt);
		solutionHeaderTxt.setTypeface(verdanaBoldType);
		TextView refDocHeaderTxt = view.findViewById(R.id.ref_doc_txt);
		refDocHeaderTxt.setTypeface(verdanaBoldType);

		final String pdfFileName = selectedCheckListDto.getFileName();
		faultValueTxt.setText(faultTypeSelected);
		checkPointValueTxt.setText(selectedCheckListDto.getCheckPoints());
		checkingProcValueTxt.setText(selectedCheckListDto.getCheckingProcedure());
		probableRootCauseValueTxt.setText(selectedCheckListDto.getCheckPointProbableRootCause());
		solutionValueTxt.setText(selectedCheckListDto.getCheckPointSolution());
		final ImageView checkPointDetailsImg = view.findViewById(R.id.check_point_details_img);

		final String imageFileName = selectedCheckListDto.getCheckImageName();
		// On API 29 and above files sit in the app's files directory, where the sync writes them;
		// below that, under the external storage root. folder_downloads is concatenated directly,
		// so it must begin and end with a separator.
		File file;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			 file = new File(getActivity().getFilesDir(), imageFileName);
		}
		else
		{
			 file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+getString(R.string.folder_downloads) + imageFileName);
		}
		// File.length() returns 0 both for a missing file and for an empty one, so either case
		// shows the placeholder and adds no click handler.
		if(file.length() == 0)
		{
			checkPointDetailsImg.setImageResource(R.drawable.no_image);
		}
		else
		{
			loadImage(checkPointDetailsImg, imageFileName);
			checkPointDetailsImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					openImage(imageFileName);
				}
			});
		}
		// The reference-document rows and their click handler appear only when isPdfFileExists
		// finds the file and its name ends in ".pdf".
		if (isPdfFileExists(pdfFileName)) {
			refDocLinear.setVisibility(View.VISIBLE);
			pdfLinear.setVisibility(View.VISIBLE);
			ImageView refDocImg = view.findViewById(R.id.ref_doc_img);
			refDocImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					if (pdfFileName.endsWith(".pdf"))
					{
						openPdf(pdfFileName);
					}
					else
					{
						Toast.makeText(thisActivity, getString(R.string.not_valid_pdf), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		LinearLayout homeLinear = view.findViewById(R.id.home_linear);
		homeLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCallback.onArticleSelected(2);
			}
		});
		// The listener is attached to the activity's shared back icon and replaces any earlier one
		// each time this view is created.
		imgBack = getActivity().findViewById(R.id.back_icon);
		imgBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mCallback.onArticleSelected(3);
			}
		});
		return view;
	}

	/**
	 * Ignores the uri and hands control to the host activity's back handling.
	 */
	public void onButtonPressed(Uri uri)
	{
		getActivity().onBackPressed();

	}
	
	/**
	 * Fails fast with a ClassCastException whose message names the activity if the host does not
	 * implement OnHeadlineSelectedListener, since mCallback is cast here once.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	
	@Override
	public void onDestroyView()
	{
		// Clears every child of the host's content_frame before the fragment's own view teardown,
		// so nothing from this screen stays in that container.
		ViewGroup vg = getActivity().findViewById(
				R.id.content_frame);
		vg.removeAllViews();
		super.onDestroyView();
	}
	/**
	 * Resolves the image by the same API-level rule as onCreateView and asks another app to
	 * display it. A missing provider path or a missing viewer app is caught and only printed.
	 */
	private void openImage(String fileName)
	{
		try
		{
			File file;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				file = new File(getActivity().getFilesDir(), fileName);
			} else
			{
				file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.folder_downloads) + fileName);
			}
			// The authority is the package name plus a fixed suffix, and it must match a
			// FileProvider declared for the app. getUriForFile throws if no such provider exists
			// or the file lies outside its configured paths.
			Uri uri=FileProvider.getUriForFile(getActivity(),getActivity().getApplicationContext().getPackageName()+".com.galvevik.faultdiagnostics.provider" , file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This grants the receiving viewer temporary read access to the content URI.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "image/*");
			getActivity().startActivity(intent);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * An empty file name shows the placeholder. Otherwise the file is decoded into a bitmap on the
	 * calling thread.
	 */
	private void loadImage(ImageView imgView, String imageFileName)
	{
		if (!(imageFileName.equalsIgnoreCase("")))
		{
			File file;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				file = new File(getActivity().getFilesDir(), imageFileName);
			}
			else
			{
				file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+getString(R.string.folder_downloads) + imageFileName);
			}
			// BitmapFactory.decodeFile returns null for an unreadable or undecodable file, which
			// leaves the ImageView without an image.
			imgView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
		else
		{
			imgView.setImageResource(R.drawable.no_image);
		}
	}

	/**
	 * Opens the PDF the same way as openImage, but with an "application/pdf" type, and any failure
	 * is reported to the user.
	 */
	private void openPdf(String fileName)
	{
		try
		{

			File file;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				file = new File(getActivity().getFilesDir(), fileName);
			}
			else
			{
				file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+getString(R.string.folder_downloads) + fileName);
			}
			Uri uri=FileProvider.getUriForFile(getActivity(),getActivity().getApplicationContext().getPackageName()+".com.galvevik.faultdiagnostics.provider" , file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "application/pdf");
			getActivity().startActivity(intent);

		}
		catch (Exception e)
		{
			// Any failure lands here, such as a provider mismatch or no installed PDF viewer, and
			// the user sees a toast.
			Toast.makeText(thisActivity.getBaseContext(), "Not able to load the PDF Document", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}


	/**
	 * Returns true only when the resolved file exists and the name ends in lowercase ".pdf". For
	 * example, "manual.pdf" passes when present, while "manual.PDF" or a missing file returns
	 * false.
	 */
	private boolean isPdfFileExists(String fileName)
	{
		try
		{
			File file;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				file = new File(getActivity().getFilesDir(), fileName);
			}
			else
			{
				file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+getString(R.string.folder_downloads) + fileName);
			}
			if (file.exists() && fileName.endsWith(".pdf"))

		{
			return true;
		} else
		{
			return false;
		}
	} catch (Exception e)
	{
		// Any exception while resolving the path, such as a null name, counts as "no PDF".
		return false;
	}
}
}
