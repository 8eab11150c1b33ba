package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.CheckPointListAdapter;
import com.galvevik.faultdiagnostics.adapter.FaultCheckListAdapter;
import com.galvevik.faultdiagnostics.adapter.FaultTypeConfirmationAdapter;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.FaultDiagnosticsDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;
import com.galvevik.faultdiagnostics.util.AnimatedExpandableListView;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.io.File;
import java.util.ArrayList;

/**
 * The host activity must implement OnHeadlineSelectedListener, or onAttach throws. Its layout must
 * also provide the title, back_icon, elgi_logo and content_frame views, which this class looks up
 * through getActivity().
 */
public class FaultTypeFragment extends Fragment {

    // Screens shown inside the fault type parent frame
    private static final int FAULT_TYPE_LIST = 1043;
    private static final int FAULT_CHECK_POINTS_LIST = 1044;
    private static final int CHECK_POINT_LIST = 1045;
    private static final int CHECK_POINT_DETAILS_FORM = 1046;
    /**
     * CHECKLIST_IMAGE_ID opens the same details screen as CHECK_POINT_DETAILS_FORM, but
     * setFaultChildView leaves the title text as the previous screen set it.
     */
    private static final int CHECKLIST_IMAGE_ID = 1047;

    private Typeface verdanaNormalType, verdanaBoldType;
    /**
     * Taken in onCreate and used by setFaultChildView to look up each screen's title string.
     */
    public Resources resources;
    private FaultDiagnosticsDAO faultDiagnosticsDAO;
    private Activity thisActivity;
    private TextView headerTxt;
    private ImageView imgBack;
    private LinearLayout buttonLinear;
    /**
     * Complaint rows for the selected product, filled by setFaultTypeListView. Expandable list
     * group positions and setCheckListPoint's clickedPosition both index into it, so those values
     * must stay below its size.
     */
    private ArrayList<ComplaintsDTO> complaintsDTOsArr;
    private FaultTypeConfirmationAdapter faultTypeConfirmationAdapter;
    private TextView noMoreFaultTxt;
    private AnimatedExpandableListView faultTypeListView;
    /**
     * Read from the "productid" argument; it is 0 when the argument is missing.
     */
    private int selectedProductID;
    ImageView checkDetailsCancelImg;
    /**
     * Index into complaintsDTOsArr recorded by setCheckListPoint. It is kept in the saved state
     * and in the preferences written before a viewer is launched.
     */
    private int checkListPosition;
    /**
     * Id of the screen now showing. Every back icon and back key handler compares it with its own
     * screen before acting.
     */
    public int currentPosition;
    private Toolbar toolbar;
    public View childView;
    /**
     * Frame from this fragment's layout that holds the current screen's childView.
     * setFaultChildView removes the old view before a builder adds the new one.
     */
    public ViewGroup faultViewHolder;
    /**
     * Confirmation points of the chosen complaint, one entry per line of its text, set by
     * setCheckListPoint.
     */
    public String[] checkPointSelected;
    public String faultTypeSelected, confirmationPoints;
    /**
     * Complaint type id used to query checkpoints. setCheckPointList shows its empty message when
     * this is 0 or less.
     */
    public int complaintsTypeIdSelected;
    private ArrayList<CheckpointsDTO> checkpointsArrayList;
    /**
     * The checkpoint tapped in the checkpoint list. setCheckPointDetails fills its value fields
     * only when this is non-null.
     */
    private CheckpointsDTO selectedCheckListDto;
    private ImageView imgView;
    private SharedPreferences SharePref;
    /**
     * SharedPreferences file that holds "page", "checkListPosition" and
     * "complaintsTypeIdSelected", written before an external viewer is launched. onCreate clears
     * it.
     */
    private final String prefName="MyPrefs";

    public int faultTypeClickedPosition;
    /**
     * 1000 means no group is expanded. Any other value is the index of the one expanded group, so
     * at most one complaint is open at a time.
     */
    private int lastOpenPosition = 1000;
    /**
     * The host activity, set in onAttach. Every home button calls onArticleSelected(1) on it.
     */
    OnHeadlineSelectedListener mCallback;

    /**
     * The bundle becomes the fragment arguments; onCreateView reads the int "productid" from it.
     */
    public static FaultTypeFragment newInstance(Bundle bundle) {
        FaultTypeFragment frag = new FaultTypeFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window content as secure, so screenshots are
        // blocked and the content is hidden from non-secure displays such as the recent apps
        // thumbnail.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Every key in the preferences file is removed when the fragment is created. commit writes
        // synchronously, so the file is empty before any screen is built.
        SharePref = getContext().getSharedPreferences(prefName, getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = SharePref.edit();
        editor.clear();
        editor.commit();
        try {
            // A retained instance keeps this object and its fields when the activity is
            // re-created, such as on rotation. onCreate, and with it the preference clearing
            // above, does not run again then, but onCreateView does.
            setRetainInstance(true);
            thisActivity = getActivity();
            resources = getResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        super.onCreate(savedInstanceState);
        // attachToRoot is false, so the container attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fault_type_parent_framgent,
                container, false);
        imgView = getActivity().findViewById(R.id.elgi_logo);
        try {
            // Keeps the soft keyboard hidden while these screens are shown.
            thisActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            verdanaNormalType = Typeface.createFromAsset(thisActivity.getAssets(),
                    "fonts/verdana.ttf");
            verdanaBoldType = Typeface.createFromAsset(thisActivity.getAssets(),
                    "fonts/verdanab.ttf");

            faultViewHolder = rootView.findViewById(R.id.fault_type_parent_frame);
            // The product id selects which complaint groups setFaultTypeListView loads.
            selectedProductID = getArguments().getInt("productid", 0);
            // Each new view hierarchy starts on the complaint type list. Any exception from font
            // loading, a missing argument or the first screen is caught and printed, and the root
            // view is still returned.
            setFaultChildView(FAULT_TYPE_LIST);
            getContext().getFilesDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * position should be one of the screen constants. Any other value only removes the current
     * view and leaves currentPosition unchanged, so the frame is empty. Exceptions from a builder
     * are caught and printed, which can leave the frame empty or partly built.
     */
    public void setFaultChildView(int position) {
        try {
            // childView is null on the first call, so nothing is removed then.
            if (childView != null)
                faultViewHolder.removeView(childView);

            switch (position) {
                case FAULT_TYPE_LIST:
                    // The title view belongs to the activity layout. Only this case sets its
                    // typeface, and the bold face stays on the same view for the later screens.
                    headerTxt = getActivity().findViewById(R.id.title);
                    headerTxt.setTypeface(verdanaBoldType);
                    headerTxt.setText(resources.getText(R.string.symptom_str));
                    currentPosition = FAULT_TYPE_LIST;
                    setFaultTypeListView();
                    break;
                case FAULT_CHECK_POINTS_LIST:
                    headerTxt = getActivity().findViewById(R.id.title);
                    headerTxt.setText(resources.getText(R.string.confirmationpoint_str));
                    currentPosition = FAULT_CHECK_POINTS_LIST;
                    setCheckListView();
                    break;
                case CHECK_POINT_LIST:
                    headerTxt = getActivity().findViewById(R.id.title);
                    headerTxt.setText(resources.getText(R.string.checkpoints_str));
                    currentPosition = CHECK_POINT_LIST;
                    setCheckPointList();
                    break;
                case CHECK_POINT_DETAILS_FORM:
                    headerTxt = getActivity().findViewById(R.id.title);
                    headerTxt.setText(resources.getText(R.string.faultdetails_str));
                    currentPosition = CHECK_POINT_DETAILS_FORM;
                    setCheckPointDetails();
                    break;

                // No title is set here, so the title from the previous screen stays.
                case CHECKLIST_IMAGE_ID:
                    currentPosition = CHECKLIST_IMAGE_ID;
                    setCheckpointDetailsImage();
                    break;
                default:
                    break;
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * Loads complaint groups for selectedProductID into an expandable list where at most one group
     * is open. The bottom buttons are visible only while a group is open, and proceeding from an
     * open group leads straight to its checkpoint list.
     */
    public void setFaultTypeListView() {
        // A freshly built list has no expanded group, so any index left from an earlier visit is
        // discarded.
        lastOpenPosition = 1000;
        // The layout is inflated without a parent and added to the frame explicitly on the next
        // line.
        childView = thisActivity.getLayoutInflater().inflate(
                R.layout.fault_type_list_fragment, null);
        faultViewHolder.addView(childView);
        noMoreFaultTxt = childView
                .findViewById(R.id.no_more_fault);
        noMoreFaultTxt.setTypeface(verdanaNormalType);
        faultTypeListView = childView.findViewById(R.id.fault_type_expand_lst);

        // The factory is given ComplaintsDTO.class, and its result is cast to FaultDiagnosticsDAO.
        faultDiagnosticsDAO = (FaultDiagnosticsDAO) DAOFactory
                .createObjectDAO(thisActivity, ComplaintsDTO.class);
        complaintsDTOsArr = new ArrayList<ComplaintsDTO>();
        // The DAO result replaces the list created just above. The size check below needs it to be
        // non-null.
        complaintsDTOsArr = faultDiagnosticsDAO
                .findGroupsByIdComplaints(selectedProductID);

        if (complaintsDTOsArr.size() > 0) {
            faultTypeConfirmationAdapter = new FaultTypeConfirmationAdapter(thisActivity, FaultTypeFragment.this);
            faultTypeConfirmationAdapter.setData(complaintsDTOsArr);
            faultTypeListView.setAdapter(faultTypeConfirmationAdapter);
            faultTypeListView.setVisibility(View.VISIBLE);
            noMoreFaultTxt.setVisibility(View.GONE);
            buttonLinear = childView.findViewById(R.id.butttons_bottom);
            // The proceed and home buttons stay hidden until a group is expanded.
            buttonLinear.setVisibility(View.INVISIBLE);

            faultTypeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent,
                        View v, int groupPosition, long id) {
                    // Example: group 2 is open (lastOpenPosition 2) and group 4 is tapped. Group 2
                    // collapses and the buttons hide; group 4 is not expanded, so it expands, the
                    // buttons show and lastOpenPosition becomes 4. Tapping group 4 again collapses
                    // it and resets the value to 1000.
                    if (lastOpenPosition != groupPosition
                            && lastOpenPosition != 1000) {
                        faultTypeListView.collapseGroupWithAnimation(lastOpenPosition);
                        buttonLinear.setVisibility(View.INVISIBLE);
                        lastOpenPosition = 1000;
                    }

                    if (faultTypeListView.isGroupExpanded(groupPosition)) {
                        buttonLinear.setVisibility(View.INVISIBLE);
                        faultTypeListView.collapseGroupWithAnimation(groupPosition);
                        lastOpenPosition = 1000;
                    } else {
                        faultTypeListView.expandGroupWithAnimation(groupPosition);
                        buttonLinear.setVisibility(View.VISIBLE);
                        lastOpenPosition = groupPosition;
                    }
                    // Returning true marks the click as handled, so ExpandableListView does not
                    // run its own expand or collapse as well as the animated calls above.
                    return true;
                }
            });
        } else {
            faultTypeListView.setVisibility(View.GONE);
            noMoreFaultTxt.setVisibility(View.VISIBLE);
        }

        LinearLayout proceedButton = childView.findViewById(R.id.proceed_linear);
        ImageView nextBtnImg = childView.findViewById(R.id.btn_proceed);

        // The proceed button is visible only while a group is open, so lastOpenPosition then holds
        // that group's index.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                    if (lastOpenPosition != 1000) {
                        complaintsTypeIdSelected = complaintsDTOsArr.get(lastOpenPosition).getComplaintsTypeId();
                    }
                    faultTypeSelected = complaintsDTOsArr.get(lastOpenPosition).getComplaintsType();
                    // This skips the confirmation point screen; setCheckPointList queries with the
                    // type id recorded just above.
                    setFaultChildView(CHECK_POINT_LIST);
            }
        });

        LinearLayout homeButton = childView.findViewById(R.id.home_linear);
        ImageView homeBtnImg = childView.findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hands control back to the host activity with the argument 1.
                mCallback.onArticleSelected(1);
            }
        });

        // A view must be focusable in touch mode and hold focus to receive hardware key events, so
        // this is what lets the back key listener below fire.
        childView.setFocusableInTouchMode(true);
        childView.requestFocus();
        childView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one press acts once. Returning true consumes the
                // key; returning false lets other handlers see it.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && currentPosition == FAULT_TYPE_LIST) {
                    getActivity().onBackPressed();
                    return true;
                }
                return false;
            }
        });


        // The back icon sits in the activity layout and is shared by every screen. Each builder
        // replaces this listener, and the currentPosition check keeps it from acting while another
        // screen is showing.
        imgBack = getActivity().findViewById(R.id.back_icon);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPosition==FAULT_TYPE_LIST){
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * clickedPosition must be a valid index into complaintsDTOsArr. Example: confirmation text
     * "Check oil\nCheck filter" gives checkPointSelected two entries. The method then records the
     * complaint's name and type id and shows the confirmation point screen.
     */
    public void setCheckListPoint(int clickedPosition) {
        checkListPosition = clickedPosition;
        checkPointSelected = complaintsDTOsArr.get(checkListPosition).getConfirmCheckPoint().split("\n");
        faultTypeSelected = complaintsDTOsArr.get(checkListPosition).getComplaintsType();
        complaintsTypeIdSelected = complaintsDTOsArr.get(checkListPosition).
                getComplaintsTypeId();
        setFaultChildView(FAULT_CHECK_POINTS_LIST);
    }

    /**
     * Shows checkPointSelected under the chosen complaint's name. Proceed opens the checkpoint
     * list, and the back icon or back key returns to the complaint type list.
     */
    public void setCheckListView() {
        childView = thisActivity.getLayoutInflater().inflate(
                R.layout.check_list, null);
        faultViewHolder.addView(childView);

        ListView checkPointListView = childView.findViewById(R.id.check_point_list);
        TextView noMoreCheckPointTxt = childView.findViewById(R.id.no_more_check_point);
        noMoreCheckPointTxt.setTypeface(verdanaNormalType);
        LinearLayout checkPointHeader = childView.findViewById(R.id.check_point_header);

        LinearLayout proceedButton = childView.findViewById(R.id.proceed_linear);
        ImageView nextBtnImg = childView.findViewById(R.id.btn_proceed);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setFaultChildView(CHECK_POINT_LIST);
            }
        });
        // checkPointSelected is null until setCheckListPoint has run.
        if (checkPointSelected != null) {
            // An empty array comes from split only when the text is made of newlines alone, e.g.
            // "\n" yields 0 entries. An empty string yields one empty entry, so that case still
            // goes to the list branch.
            if (checkPointSelected.length > 0) {
                noMoreCheckPointTxt.setVisibility(View.GONE);
                checkPointListView.setAdapter(new FaultCheckListAdapter(
                        thisActivity, checkPointSelected));
                checkPointListView.setVisibility(View.VISIBLE);
                checkPointHeader.setVisibility(View.VISIBLE);
                TextView faultTypeSelectedTxt = childView.findViewById(R.id.fault_type_selected_txt);
                faultTypeSelectedTxt.setTypeface(verdanaNormalType);
                faultTypeSelectedTxt.setText(faultTypeSelected);


                // The back icon is rebound only in this branch, and it returns to the complaint
                // type list.
                imgBack = getActivity().findViewById(R.id.back_icon);
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentPosition==FAULT_CHECK_POINTS_LIST){
                            setFaultChildView(FAULT_TYPE_LIST);
                        }                    }
                });
            } else {
                noMoreCheckPointTxt.setVisibility(View.VISIBLE);
                checkPointHeader.setVisibility(View.GONE);
                checkPointListView.setVisibility(View.GONE);
            }
        } else {
            noMoreCheckPointTxt.setVisibility(View.VISIBLE);
            checkPointHeader.setVisibility(View.GONE);
            checkPointListView.setVisibility(View.GONE);
        }

        // The hardware back key on this screen also returns to the complaint type list.
        childView.setFocusableInTouchMode(true);
        childView.requestFocus();
        childView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && currentPosition == FAULT_CHECK_POINTS_LIST) {
                    setFaultChildView(FAULT_TYPE_LIST);
                    return true;
                }
                return false;
            }
        });

        LinearLayout homeButton = childView.findViewById(R.id.home_linear);
        ImageView homeBtnImg = childView.findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCallback.onArticleSelected(1);
            }
        });
    }

    /**
     * Loads checkpoints for complaintsTypeIdSelected and shows them. Tapping a row stores that
     * checkpoint and opens the details screen. A failure while querying or inflating is caught and
     * printed; the listeners below are bound outside the try.
     */
    private void setCheckPointList() {
        try {
            checkpointsArrayList = new ArrayList<CheckpointsDTO>();
            faultDiagnosticsDAO = (FaultDiagnosticsDAO) DAOFactory
                    .createObjectDAO(thisActivity, CheckpointsDTO.class);
            // The query runs before the id check below, so it also runs when the id is 0.
            checkpointsArrayList = faultDiagnosticsDAO.findGroupsByIdCheckPoints(complaintsTypeIdSelected);

            childView = thisActivity.getLayoutInflater().inflate(
                    R.layout.check_point_list, null);
            faultViewHolder.addView(childView);

            ListView checkPointsListView = childView.findViewById(R.id.check_points_list);
            TextView noMoreCheckPointsTxt = childView.findViewById(R.id.no_more_check_points);
            noMoreCheckPointsTxt.setTypeface(verdanaNormalType);
            LinearLayout checkPointsHeader = childView.findViewById(R.id.check_points_header);

            // An id of 0 or less shows the empty message. A positive id shows the list, even when
            // the query returned no rows.
            if (complaintsTypeIdSelected > 0) {
                noMoreCheckPointsTxt.setVisibility(View.GONE);
                checkPointsListView.setAdapter(new CheckPointListAdapter(
                        thisActivity, checkpointsArrayList));
                checkPointsListView.setVisibility(View.VISIBLE);
                checkPointsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long i) {
                        // position indexes the same list that was given to the adapter.
                        selectedCheckListDto = checkpointsArrayList.get(position);
                        setFaultChildView(CHECK_POINT_DETAILS_FORM);
                    }
                });
                TextView faultTypesSelectedTxt = childView.findViewById(R.id.fault_types_selected_txt);
                faultTypesSelectedTxt.setTypeface(verdanaNormalType);
                faultTypesSelectedTxt.setText(faultTypeSelected);
            } else {
                noMoreCheckPointsTxt.setVisibility(View.VISIBLE);
                checkPointsHeader.setVisibility(View.GONE);
                checkPointsListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The back icon and the hardware back key on this screen return to the complaint type
        // list.
        imgBack = getActivity().findViewById(R.id.back_icon);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPosition==CHECK_POINT_LIST){
                    setFaultChildView(FAULT_TYPE_LIST);
                }
            }
        });

        childView.setFocusableInTouchMode(true);
        childView.requestFocus();
        childView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && currentPosition == CHECK_POINT_LIST) {
                    setFaultChildView(FAULT_TYPE_LIST);
                    return true;
                }
                return false;
            }
        });

        LinearLayout homeButton = childView.findViewById(R.id.home_linear);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCallback.onArticleSelected(1);
            }
        });
    }


    /**
     * Fills the details screen from selectedCheckListDto. The image comes from a stored file or a
     * placeholder. The PDF rows start invisible and are shown only when the named PDF file exists.
     */
    public void setCheckPointDetails() {
        childView = thisActivity.getLayoutInflater().inflate(R.layout.check_point_details, null);
        faultViewHolder.addView(childView);
        TextView faultValueTxt = childView.findViewById(R.id.fault_value_txt);
        faultValueTxt.setTypeface(verdanaNormalType);
        TextView checkPointValueTxt = childView.findViewById(R.id.check_point_value_txt);
        checkPointValueTxt.setTypeface(verdanaNormalType);
        TextView checkingProcValueTxt = childView.findViewById(R.id.checking_proc_value_txt);
        checkingProcValueTxt.setTypeface(verdanaNormalType);
        TextView probableRootCauseValueTxt = childView.findViewById(R.id.probable_root_cause_value_txt);
        probableRootCauseValueTxt.setTypeface(verdanaNormalType);
        TextView solutionValueTxt = childView.findViewById(R.id.solution_value_txt);
        solutionValueTxt.setTypeface(verdanaNormalType);

        LinearLayout pdfLinear = childView.findViewById(R.id.pdf_linear);
        pdfLinear.setVisibility(View.INVISIBLE);

        LinearLayout refDocLinear = childView.findViewById(R.id.ref_doc_linear);
        refDocLinear.setVisibility(View.INVISIBLE);

        TextView checkPointTxt = childView.findViewById(R.id.check_point_txt);
        checkPointTxt.setTypeface(verdanaBoldType);
        TextView checkingProcTxt = childView.findViewById(R.id.checking_proc_txt);
        checkingProcTxt.setTypeface(verdanaBoldType);
        TextView probableRootCauseTxt = childView.findViewById(R.id.probable_root_cause_txt);
        probableRootCauseTxt.setTypeface(verdanaBoldType);
        TextView solutionTxt = childView.findViewById(R.id.solution_txt);
        solutionTxt.setTypeface(verdanaBoldType);
        TextView refDocTxt = childView.findViewById(R.id.ref_doc_txt);
        refDocTxt.setTypeface(verdanaBoldType);

        // When no checkpoint is selected, only the labels are shown, and no back key, back icon or
        // home listener is bound for this view.
        if (selectedCheckListDto != null) {
            final String pdfFileName = selectedCheckListDto.getFileName();
            faultValueTxt.setText(faultTypeSelected);
            checkPointValueTxt.setText(selectedCheckListDto.getCheckPoints());
            checkingProcValueTxt.setText(selectedCheckListDto.getCheckingProcedure());
            probableRootCauseValueTxt.setText(selectedCheckListDto.getCheckPointProbableRootCause());
            solutionValueTxt.setText(selectedCheckListDto.getCheckPointSolution());

            ImageView checkPointDetailsImg = childView.findViewById(R.id.check_point_details_img);

            final String imageFileName = selectedCheckListDto.getCheckImageName();
            File file;
   
            // On Android 10 (Q) and later the file is looked up in the app's private files
            // directory. Older versions join the external storage root, the folder_downloads
            // string and the file name by plain concatenation, so that string has to supply the
            // path separators on both sides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File filesDir = getContext().getFilesDir();
                 file = new File(filesDir, imageFileName);
            } else {
                 file = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + getString(R.string.folder_downloads) + imageFileName);
            }

            // File.length() returns 0 for a missing file as well as an empty one, so both show the
            // placeholder and get no click handler.
            if (file.length() == 0) {
                checkPointDetailsImg.setImageResource(R.drawable.no_image);
            } else {
                loadImage(checkPointDetailsImg, imageFileName);
                checkPointDetailsImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        openImage(imageFileName);
                    }
                });
            }

            // An empty PDF name skips the reference section silently. A non-empty name whose file
            // is missing or lacks the ".pdf" ending shows the not_valid_pdf toast.
            if (!pdfFileName.equalsIgnoreCase("")) {
                if (isPdfFileExists(pdfFileName)) {
                    refDocLinear.setVisibility(View.VISIBLE);
                    pdfLinear.setVisibility(View.VISIBLE);

                    ImageView referenceDocImg = childView.findViewById(R.id.ref_doc_img);

                    referenceDocImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (pdfFileName.endsWith(".pdf")) {
                                openPdf(pdfFileName);
                            } else {
                                Toast.makeText(thisActivity, "could not open the pdf file", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(thisActivity, getString(R.string.not_valid_pdf), Toast.LENGTH_SHORT).show();
                }
            }

            childView.setFocusableInTouchMode(true);
            childView.requestFocus();
            childView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && keyCode == KeyEvent.KEYCODE_BACK
                            && currentPosition == CHECK_POINT_DETAILS_FORM) {
                        // Back from the details screen returns to the checkpoint list, which
                        // queries again with complaintsTypeIdSelected.
                        setFaultChildView(CHECK_POINT_LIST);
                        return true;
                    }
                    return false;
                }
            });

            imgBack = getActivity().findViewById(R.id.back_icon);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentPosition == CHECK_POINT_DETAILS_FORM) {
                        setFaultChildView(CHECK_POINT_LIST);
                    }
                }
            });

            LinearLayout homeButton = childView.findViewById(R.id.home_linear);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mCallback.onArticleSelected(1);
                }
            });

        }
    }

    /**
     * Starts a delayed transition on the frame, combining a fade and a slide from the right over
     * 800 ms. View changes made in the frame right after this call are animated with it.
     */
    public void doAnimate(){
        TransitionManager.beginDelayedTransition(faultViewHolder, new TransitionSet()
                .addTransition(new Fade()).setDuration(800).addTransition(new Slide(Gravity.RIGHT))
        );
    }

    /**
     * Rebuilds the whole details screen; only the title handling in setFaultChildView differs from
     * CHECK_POINT_DETAILS_FORM.
     */
    public void setCheckpointDetailsImage() {
        setCheckPointDetails();
    }

    /**
     * Saves the screen id and selection to preferences, then opens the image in an external viewer
     * through a content URI. The FileProvider authority is the package name plus a fixed suffix
     * and must match a provider declared for the app. A file outside the provider's configured
     * paths makes getUriForFile throw, which is caught and printed.
     */
    private void openImage(String imageFileName) {
        SharePref = getContext().getSharedPreferences(prefName, getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = SharePref.edit();
        editor.putInt("page",currentPosition);
        editor.putInt("checkListPosition", checkListPosition);
        editor.putInt("complaintsTypeIdSelected", complaintsTypeIdSelected);
        editor.commit();

        Uri path;
        Intent intent;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File filesDir = getContext().getFilesDir();
                 File file = new File(filesDir, imageFileName);
                 new File(String.valueOf(getContext().getFilesDir()));
                 path = FileProvider.getUriForFile(
                         getActivity(),
                         getActivity().getApplicationContext().getPackageName()
                                 + ".com.galvevik.faultdiagnostics.provider", file);

            } else {
                File file = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + getString(R.string.folder_downloads) + imageFileName);
                 path = FileProvider.getUriForFile(
                        getActivity(),
                        getActivity().getApplicationContext().getPackageName()
                                + ".com.galvevik.faultdiagnostics.provider", file);
            }

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The read grant lets the receiving app open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "image/*");
            // startActivity throws when no app can handle the intent. The exception is caught and
            // printed, so the tap then has no visible effect.
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty name shows the placeholder. Otherwise the file is decoded at full size; decodeFile
     * returns null when it cannot decode the file, and setImageBitmap(null) then leaves the view
     * without an image.
     */
    private void loadImage(ImageView imageView, String checkImageName) {

        if (!checkImageName.equalsIgnoreCase("")) {

            File file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File filesDir = getContext().getFilesDir();
                 file = new File(filesDir, checkImageName);
            } else {
                 file = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + getString(R.string.folder_downloads) + checkImageName);
            }

                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

        } else {
            imageView.setImageResource(R.drawable.no_image);
        }

    }

    /**
     * Saves the same three preference values as openImage, then opens the PDF through a
     * FileProvider content URI. Any failure, such as no PDF viewer being installed or the file
     * lying outside the provider's paths, shows a long toast.
     */
    private void openPdf(String pdfFileName) {

        SharePref = getContext().getSharedPreferences(prefName, getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = SharePref.edit();
        editor.putInt("page", currentPosition);
        editor.putInt("checkListPosition", checkListPosition);
        editor.putInt("complaintsTypeIdSelected", complaintsTypeIdSelected);
        editor.commit();

        File file;
        Uri path;
        Intent pdfIntent;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File filesDir = getContext().getFilesDir();
                file = new File(filesDir, pdfFileName);
            } else {
                file = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + getString(R.string.folder_downloads) + pdfFileName);
            }

            path = FileProvider.getUriForFile(
                    getActivity(),
                    getActivity().getApplicationContext().getPackageName()
                            + ".com.galvevik.faultdiagnostics.provider", file);
            // Logs the built content URI under the tag "DOCURI : ".
            Log.d("DOCURI : ", String.valueOf(path));

            pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            getActivity().startActivity(pdfIntent);
        } catch (Exception e) {
            Toast.makeText(thisActivity.getBaseContext(),
                    "Not able to load the PDF Document",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file exists and its name ends with lowercase ".pdf", since
     * endsWith is case-sensitive; "Manual.PDF" gives false. Any exception while building the path
     * also gives false.
     */
    private boolean isPdfFileExists(String pdfFileName) {
        try {
            File file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File filesDir = getContext().getFilesDir();
                 file = new File(filesDir, pdfFileName);
            } else {
                 file = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + getString(R.string.folder_downloads) + pdfFileName);
            }
            if (file.exists() && pdfFileName.endsWith(".pdf")) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The three ints written here are read back in onViewStateRestored.
        super.onSaveInstanceState(outState);
        // save the current screen and selection
        outState.putInt("currentPosition", currentPosition);
        outState.putInt("checkListPosition",checkListPosition);
        outState.putInt("complaintsTypeIdSelected",complaintsTypeIdSelected);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on first creation. getInt returns 0 for any missing key.
        if (savedInstanceState != null) {
            int lastSelectedPosition = savedInstanceState.getInt("currentPosition");
            int lastCheckListPosition = savedInstanceState.getInt("checkListPosition");
            int lastcomplaintsTypeIdSelected = savedInstanceState.getInt("complaintsTypeIdSelected");
            currentPosition = lastSelectedPosition;
            checkListPosition = lastCheckListPosition;
            complaintsTypeIdSelected = lastcomplaintsTypeIdSelected;
        }
    }

    @Override
    public void onPause() {super.onPause();}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Container Activity must implement this interface
    public interface OnHeadlineSelectedListener {
        public void onArticleSelected(int position);
    }

    /**
     * If the activity does not implement the listener, a new ClassCastException naming the
     * activity is thrown, so attaching fails at once rather than on the first home tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Removes every child of the activity's content_frame before the fragment's own view teardown
     * runs.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) getActivity().findViewById(R.id.content_frame))
                .removeAllViews();
        super.onDestroyView();
    }

    /**
     * The uri argument is ignored; the call only forwards to the activity's back handling.
     */
    public void onButtonPressed(Uri uri) {
        getActivity().onBackPressed();
    }
}
