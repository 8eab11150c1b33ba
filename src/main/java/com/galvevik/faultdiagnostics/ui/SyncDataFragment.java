/*
 * Runs the app's data sync: it checks free storage and the network, then posts a start message to
 * faultDataHandler. A background task sends the token and language to the server and parses the
 * reply into checkpoint, complaint and product-group lists. The handler writes those lists to the
 * database through the DAO and collects the document and image URLs of the product types enabled
 * in shared preferences. In a full run it then downloads the images, stores them and downloads the
 * documents. Each stage posts its result to the same handler, which starts the next stage or shows
 * a dialog whose OK button passes a code to the host activity. Fields filled by one stage, such as
 * the DTO lists, URL lists and bitmap and name lists, are read by a later stage, so the stages
 * rely on this message order.
 */
package com.galvevik.faultdiagnostics.ui;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.FaultDiagnosticsDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;
import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;
import com.galvevik.faultdiagnostics.util.BaseFragment;
import com.galvevik.faultdiagnostics.util.ConnectionDetector;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ProgressBarCircular;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosted only by an activity that implements OnFragmentChangedListener, since onAttach rejects any
 * other. Every stage runs on the main thread through faultDataHandler, except the bodies of the
 * three AsyncTask classes.
 */
public class SyncDataFragment extends BaseFragment {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must use the same value.
     */
    private static final int EXTERNAL_STORAGE_REQUEST_CODE = 101;
    /**
     * Size of the copy buffer in downloadPdfFileNew: 1024 * 1024 = 1,048,576 bytes read per chunk
     * at most.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Set in onAttach and called from dialog OK buttons to tell the host activity where to go
     * next.
     */
    OnFragmentChangedListener nCallback;

    /**
     * Taken from the response's "file_size" and compared with the numeric part of the free-space
     * string, and only when that string's unit is MB.
     */
    private int totalFileDownloadSize;

    private ProgressDialog progressDialog;
    /**
     * Filled on the background thread by ReceiveCommTask and read on the main thread once its
     * result message arrives. Set to null after its rows are written.
     */
    private ArrayList<CheckpointsDTO> checkpointsDTOArrayList;
    private ArrayList<ComplaintsDTO> complaintsDTOArrayList;
    private ArrayList<ProductGroupDTO> productGroupDTOArrayList;
    private String[] pdfUrls;
    private String[] imageUrls;


    /**
     * Non-null from the first GET_COMMUNICATION message on. Because the instance is retained,
     * onCreateView sees it on later view rebuilds.
     */
    private ReceiveCommTask receiveCommTask;
    private View rootView;
    private TextView title;
    LottieAnimationView animationView;
    private Resources resources;
    private ActionBar actionBar;
    private ProgressBarCircular progressBarCircular;
    private MaterialDialog matDialog;
    private Activity thisActivity;
    private Typeface verdanaBoldType;
    private Typeface verdanaNormalType;
    private ProgressBar progressBar;
    private SharedPreferences dashboardSharedPref;
    /**
     * Read from preferences with default "RESYNC". Only "INITIAL", ignoring case, makes the
     * success dialog pass code 30 instead of 31.
     */
    private String syncType = "";
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * True when the stored "isprimary_dealer" string equals "0", ignoring case, including when the
     * key is absent.
     */
    private boolean isPrimaryDealer = false;
    /**
     * This and the other product flags select which product type ids have their files downloaded:
     * 1 recips, 2 epsac, 3 portables, 4 ofsac, 5 dryer, 6 abseries. A flag missing from
     * preferences defaults to true.
     */
    private boolean is_epsac = false;
    private boolean is_ofsac = false;
    private boolean is_portables = false;
    private boolean is_recips = false;

    /**
     * 150 MiB, that is 157,286,400 bytes, reserved by getInternalStorageSize before any sync
     * starts.
     */
    private static final long NUM_BYTES_NEEDED_FOR_MY_APP = 1024 * 1024 * 150L;
    /**
     * Built in the GET_COMMUNICATION_SUCCESS case from the checkpoints' file paths.
     * AsyncDownloader reads it, and so does its progress text, for the total.
     */
    private ArrayList<String> pdfURLs;
    /**
     * Built alongside pdfURLs from the checkpoints' image URLs. It is the input of
     * ImageAsyncDownloader, and its size is the total in the image progress text.
     */
    private ArrayList<String> imgURLs;
    private final double versionCheck = 0.0;
    private final String apkDownloadUrl = "";
    private boolean is_dryer = false;
    private boolean is_abseries = false;
    private ArrayList<String> pdfNameAL;
    private ArrayList<Bitmap> pdfBitmapAL;
    private final boolean hasWritePermission = false;
    private boolean hasReadPermission = false;
    private boolean isReadPermissionGranted = false;
    private boolean isWritePermissionGranted = false;
    /**
     * Paired by index with fileNameAL: entry i is the bitmap, or null if that download failed, for
     * the name at entry i. Both are replaced at each image download and set to null once storing
     * succeeds.
     */
    private ArrayList<Bitmap> imageBitmapAL;
    private ArrayList<String> fileNameAL;
    private String userlang = "English";
    private FaultDiagnosticsDAO faultDiagnosticsDAO;
    /**
     * Read from the arguments in onCreateView. It decides whether a fetched sync also downloads
     * images and documents, and whether the tables are emptied before storing.
     */
    private boolean isFullDownload = true;
    private static final int CREATE_FILE = 1;

    /**
     * The bundle set here holds no "isFullDownload" key, and Bundle.getBoolean returns false for a
     * missing key. So unless the caller adds the key, onCreateView treats the run as partial: case
     * 1005 clears the tables before it stores the new rows, and skips the file downloads.
     */
    public static SyncDataFragment newInstance() {
        SyncDataFragment fragment = new SyncDataFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE is set on the host activity's window, so that window's content is kept out
        // of screenshots and non-secure displays while the activity lives, not only while this
        // fragment is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        try {
            // A retained instance keeps its fields, such as receiveCommTask, the DTO lists and the
            // URL lists, when the activity is recreated on a configuration change. Only the view
            // is rebuilt.
            setRetainInstance(true);
            thisActivity = getActivity();
            resources = this.getResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = getActivity();
        rootView = inflater.inflate(R.layout.sync_data_fragment, container, false);
        try {
            // The DAO is created for CheckpointsDTO but also stores complaints and product groups
            // in the GET_COMMUNICATION_SUCCESS case.
            faultDiagnosticsDAO = (FaultDiagnosticsDAO) DAOFactory.createObjectDAO(thisActivity, CheckpointsDTO.class);
            isFullDownload = getArguments().getBoolean("isFullDownload");

            resources = this.getResources();
            matDialog = new MaterialDialog(thisActivity);
            title = rootView.findViewById(R.id.title);
            verdanaNormalType = Typeface.createFromAsset(thisActivity.getAssets(), "fonts/verdana.ttf");
            animationView = rootView.findViewById(R.id.animation_view);
            // Every setting below comes from the same private preferences file that the success
            // dialog later updates.
            dashboardSharedPref = thisActivity.getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
            userlang = dashboardSharedPref.getString("user_selected_language", "English");
            syncType = dashboardSharedPref.getString("_SYNC_TYPE", "RESYNC");
            is_epsac = dashboardSharedPref.getBoolean("isEPSAC", true);
            is_ofsac = dashboardSharedPref.getBoolean("isOFSAC", true);
            is_portables = dashboardSharedPref.getBoolean("isPORTABLES", true);
            is_recips = dashboardSharedPref.getBoolean("isRECIPS", true);
            is_dryer = dashboardSharedPref.getBoolean("isDRYER", true);
            is_abseries = dashboardSharedPref.getBoolean("isABSERIES", true);

            isPrimaryDealer = dashboardSharedPref.getString("isprimary_dealer", "0").equalsIgnoreCase("0");

            // The static token is loaded from preferences only when it is empty in memory. It is
            // then sent as "token" in the fetch request body.
            if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
                ThreadDefine.AUTHENTICATION_TOKEN = dashboardSharedPref.getString(Constants.AUTH_TOKEN, "");
            }

            // The order is storage check, then connectivity, then permission, then fetch. An
            // IOException from the storage check lands in the outer catch, and the view is
            // returned with no sync started. A retained instance whose view is rebuilt on rotation
            // has its sync running already, so it starts no second one.
            if (receiveCommTask == null && getInternalStorageSize()) {
                if (new ConnectionDetector(thisActivity).isConnectingToInternet()) {
                    checkPermission();
                } else {
                    // With no connection no sync starts. The dialog's OK dismisses it and backs
                    // out of the fragment through the activity.
                    matDialog = new MaterialDialog(thisActivity);
                    matDialog.setMessage(resources.getString(R.string.no_internet))
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                    getActivity().onBackPressed();
                                }
                            }).show();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast fails for a host that doesn't implement the listener, and the new exception
            // names that activity.
            nCallback = (OnFragmentChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement " +
                    "OnFragmentChangedListener ");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Clears every child of the activity's content_frame, not only this fragment's view,
        // before the base class tears the view down.
        ViewGroup mContainer = getActivity().findViewById(R.id.content_frame);
        mContainer.removeAllViews();
        super.onDestroyView();
    }


    public interface OnFragmentChangedListener {
        /**
         * In this fragment code is 30 after a successful initial sync and 31 after a resync or any
         * error dialog. The second argument is always "".
         */
        public void onPassURL(int code, String url);
    }

    /**
     * Fetches and parses the sync data off the main thread. The result field starts at 0, and only
     * the GET_COMMUNICATION parameter changes it, so any other parameter posts 0, which the
     * handler's default case ignores.
     */
    private class ReceiveCommTask extends AsyncTask<Integer, Integer, Integer> {
        int result = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work and shows the loading animation
            // above the other views.
            animationView.setVisibility(View.VISIBLE);
            title.setTypeface(verdanaNormalType);
            animationView.bringToFront();
            animationView.playAnimation();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // 1004: fetch the full fault data from the server
            if (params[0] == ThreadDefine.GET_COMMUNICATION) {
                try {
                    // execute() below blocks until the reply arrives, which this background thread
                    // allows.
                    OkHttpClient client = new OkHttpClient();

                    JSONObject json = new JSONObject();
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

                    // The request body is a JSON object with two keys, for example
                    // {"token":"…","language":"English"}.
                    json.put("token", ThreadDefine.AUTHENTICATION_TOKEN);
                    json.put("language", userlang);
                    RequestBody body = RequestBody.create(mediaType, json.toString());
                    // The endpoint is the app_url resource with "error-codification-full"
                    // appended, so app_url must end where that path can follow.
                    String syncUrl = resources.getString(R.string.app_url) + "error-codification-full";
                    Log.d("USERLANG :", userlang);
                    Log.d("syncUrl :", syncUrl);
                    Request request = new Request.Builder()
                            .url(syncUrl)
                            .post(body)
                            .build();

                    Response response = client.newCall(request).execute();
                    // The server's result is judged from "status_code" in this JSON body, not from
                    // the HTTP status. A body that is not JSON throws here and ends in
                    // GET_COMMUNICATION_FAILED.
                    JSONObject responsejObject = new JSONObject(response.body().string());

                    if (responsejObject.has("status_code")) {
                        int responseCode = responsejObject.getInt("status_code");
                        if (responseCode == 200) {
                            // A 200 reply without "file_size" throws here, so it is reported as a
                            // failure and no list is parsed.
                            totalFileDownloadSize = responsejObject.getInt("file_size");
                            // Each of the three arrays is optional. When one is absent its list is
                            // not rebuilt and keeps whatever it held before.
                            if (responsejObject.has("checkpoints_full")) {
                                Log.d("SDF", "HERE 100");
                                JSONArray CheckPointsArr = responsejObject.getJSONArray("checkpoints_full");
                                int commLen = CheckPointsArr.length();
                                Log.d("commLen 100 :", String.valueOf(commLen));
                                checkpointsDTOArrayList = new ArrayList<>();
                                for (int i = 0; i < commLen; i++) {
                                    JSONObject commArrJson = CheckPointsArr.getJSONObject(i);
                                    CheckpointsDTO checkpointsDTO = new CheckpointsDTO();
                                    // isNull is true both for a missing key and for a JSON null,
                                    // and either leaves the DTO field at its default.
                                    if (!commArrJson.isNull("check_points")) {
                                        checkpointsDTO.setCheckPoints(commArrJson.getString("check_points"));
                                    }
                                    if (!commArrJson.isNull("checking_procedure")) {
                                        checkpointsDTO.setCheckingProcedure(commArrJson.getString("checking_procedure"));
                                    }
                                    if (!commArrJson.isNull("checkpoints_code")) {
                                        checkpointsDTO.setCheckPointCode(commArrJson.getString("checkpoints_code"));
                                    }
                                    if (!commArrJson.isNull("checkpoints_codeid")) {
                                        checkpointsDTO.setCheckPointCodeId(commArrJson.getInt("checkpoints_codeid"));
                                    }
                                    if (!commArrJson.isNull("probable_root_cause")) {
                                        checkpointsDTO.setCheckPointProbableRootCause(commArrJson.getString("probable_root_cause"));
                                    }
                                    if (!commArrJson.isNull("solution")) {
                                        checkpointsDTO.setCheckPointSolution(commArrJson.getString("solution"));
                                    }
                                    if (!commArrJson.isNull("keys")) {
                                        checkpointsDTO.setKey(commArrJson.getString("keys"));
                                    }
                                    if (!commArrJson.isNull("complaints_typeid")) {
                                        checkpointsDTO.setComplaintsTypeId(commArrJson.getInt("complaints_typeid"));
                                    }
                                    if (!commArrJson.isNull("product_typeid")) {
                                        checkpointsDTO.setProductTypeId(commArrJson.getInt("product_typeid"));
                                    }
                                    if (!commArrJson.isNull("file_path")) {
                                        checkpointsDTO.setFilePath(commArrJson.getString("file_path"));
                                    }

                                    // The image URL collected later into imgURLs for the image
                                    // download.
                                    if (!commArrJson.isNull("check_points_image_url")) checkpointsDTO.setCheckImagePath(commArrJson.getString("check_points_image_url"));



                                    checkpointsDTOArrayList.add(checkpointsDTO);

                                }

                            }
                            if (responsejObject.has("complaints_full")) {
                                Log.d("SDF", "HERE 101");
                                JSONArray ErrorSubTypeArr = responsejObject.getJSONArray("complaints_full");
                                int errorSubTypeLen = ErrorSubTypeArr.length();
                                Log.d("errorSubTypeLen 101 :", String.valueOf(errorSubTypeLen));
                                // Sized to the array length up front, so adding the parsed rows
                                // needs no growth.
                                complaintsDTOArrayList = new ArrayList<>(errorSubTypeLen);
                                for (int i = 0; i < errorSubTypeLen; i++) {
                                    JSONObject errArrJson = ErrorSubTypeArr.getJSONObject(i);
                                    ComplaintsDTO complaintsDTO = new ComplaintsDTO();
                                    if (!errArrJson.isNull("complaints_type")) {
                                        complaintsDTO.setComplaintsType(errArrJson.getString("complaints_type"));
                                    }
                                    if (!errArrJson.isNull("check_points")) {
                                        complaintsDTO.setConfirmCheckPoint(errArrJson.getString("check_points"));
                                    }
                                    if (!errArrJson.isNull("definition")) {
                                        complaintsDTO.setDefinition(errArrJson.getString("definition"));
                                    }
                                    if (!errArrJson.isNull("product_typeid")) {
                                        complaintsDTO.setProductId(errArrJson.getInt("product_typeid"));
                                    }
                                    if (!errArrJson.isNull("complaints_typeid")) {
                                        complaintsDTO.setComplaintsTypeId(errArrJson.getInt("complaints_typeid"));
                                    }

                                    complaintsDTOArrayList.add(complaintsDTO);
                                }
                            }

                            if (responsejObject.has("product_group_full")) {
                                Log.d("SDF", "HERE 102");
                                JSONArray productTypeArray = responsejObject.getJSONArray("product_group_full");
                                int productTypeLen = productTypeArray.length();
                                Log.d("errorSubTypeLen 102 :", String.valueOf(productTypeLen));
                                productGroupDTOArrayList = new ArrayList<>(productTypeLen);
                                for (int i = 0; i < productTypeLen; i++) {
                                    JSONObject productTypeJson = productTypeArray.getJSONObject(i);
                                    ProductGroupDTO productGroupDTO = new ProductGroupDTO();
                                    if (!productTypeJson.isNull("product_type")) {
                                        productGroupDTO.setProductType(productTypeJson.getString("product_type"));
                                    }
                                    if (!productTypeJson.isNull("product_typeid")) {
                                        productGroupDTO.setProductId(productTypeJson.getInt("product_typeid"));
                                    }

                                    productGroupDTOArrayList.add(productGroupDTO);
                                }
                            }

                            // Success is set once the status is 200, even when none of the three
                            // arrays was present.
                            result = ThreadDefine.GET_COMMUNICATION_SUCCESS;
                        } else {
                            result = ThreadDefine.GET_COMMUNICATION_FAILED;
                        }
                    } else {
                        result = ThreadDefine.GET_COMMUNICATION_FAILED;
                    }

                } catch (Exception e) {
                    // Any exception, whether a network error, a missing key or a bad number, makes
                    // the whole fetch a failure. Lists parsed before it may still be partly
                    // filled.
                    result = ThreadDefine.GET_COMMUNICATION_FAILED;

                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Runs on the main thread. The result code becomes the message's what, so the handler
            // picks the next stage: GET_COMMUNICATION_SUCCESS stores the data and
            // GET_COMMUNICATION_FAILED shows the server dialog.
            animationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
            faultDataHandler.sendEmptyMessage(result);
        }
    }

    /**
     * Below Android 10 the fetch is started from onRequestPermissionsResult after the
     * write-permission request. From Android 10 on it is started here at once.
     */
    private void checkPermission() {
        hasReadPermission = (ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        hasReadPermission = (ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        // From Android 10 on the sync starts without asking for the write permission
        boolean canWrite = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        isReadPermissionGranted = hasReadPermission;
        isWritePermissionGranted = canWrite;
        if (!canWrite) {
            makeRequest();
        } else {
            faultDataHandler.sendEmptyMessage(ThreadDefine.GET_COMMUNICATION);
        }
    }

    /**
     * From Android 10 on, inserts a JPEG entry named filenamepdf + ".jpg" under Pictures/downloads
     * through MediaStore, writes the bitmap at quality 100, shows a toast and posts
     * STORE_IMAGE_SUCCESS. An IOException shows the "Image Not Saved" toast instead.
     */
    private void writeImageToGallery(Bitmap bitmap, String filenamepdf) {
        OutputStream fos = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContext().getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filenamepdf + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "downloads");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                Objects.requireNonNull(fos);
                Toast.makeText(thisActivity, "Image Saved ", Toast.LENGTH_LONG).show();
                faultDataHandler.sendEmptyMessage(ThreadDefine.STORE_IMAGE_SUCCESS);
            } else {

                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File image = new File(imagesDir, "Image_" + ".jpg");
                fos = new FileOutputStream(image);
            }
        } catch (IOException e) {
            Toast.makeText(thisActivity, "Image Not Saved ", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }



    /**
     * Asks the user for the write permission.
     */
    protected void makeRequest() {
        // The answer comes back under EXTERNAL_STORAGE_REQUEST_CODE. The fetch starts from there
        // whether the permission is granted or not.
        ActivityCompat.requestPermissions(thisActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                EXTERNAL_STORAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Other request codes are ignored. For this code both branches post GET_COMMUNICATION, so
        // a denial only adds a toast before the sync continues.
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQUEST_CODE: {
                // An empty result array means the request was interrupted, and it is handled like
                // a denial.
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(thisActivity.getBaseContext(), "Images are not stored due to permission denial ", Toast.LENGTH_LONG).show();
                    faultDataHandler.sendEmptyMessage(ThreadDefine.GET_COMMUNICATION);
                } else {
                    faultDataHandler.sendEmptyMessage(ThreadDefine.GET_COMMUNICATION);

                }
                return;
            }
        }
    }

    /**
     * Only dismisses the dialog. No callback is made, so the user stays on this screen with no
     * data stored.
     */
    private void showFileSizeError() {
        matDialog = new MaterialDialog(thisActivity);
        matDialog.setMessage(resources.getString(R.string.memory_not_enough))
                .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        matDialog.dismiss();
                    }
                }).show();
    }


    /**
     * Starts the image download task. Its result comes back as SYNC_IMAGE_SUCCESS or
     * SYNC_IMAGE_FAILED.
     */
    private void downloadIMGarray(ArrayList<String> imgURLs) {
        try {

            new ImageAsyncDownloader().execute(imgURLs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the document download task. Its result comes back as SYNC_DATA_SUCCESS or
     * SYNC_DATA_FAILED.
     */
    private void downloadPDFarray(ArrayList<String> pdfURLs) {
        try {

            new AsyncDownloader().execute(pdfURLs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the download folder: under the public Documents directory from Android 10 on, else
     * under the external storage root. The folder_downloads string is appended directly, so it
     * must begin with a separator.
     */
    public void deleteFolder() {
        String DirPath = "";


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + getString(R.string.folder_downloads);

        } else {
            DirPath = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads);
        }

        File dir = new File(DirPath);
        ServiceEngUtil.deleteDirectory(dir);
    }

    /**
     * Downloads each non-empty URL in the list in turn. It returns "true" only when no download
     * reported an error, and any exception outside those downloads makes it "false".
     */
    private class AsyncDownloader extends AsyncTask<ArrayList<String>, Integer, String> {
        private File destFile;
        private String filePath = "";
        private int downloaded = 0;
        private int urlLen = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            title.setText("Downloading Docs");
            title.setTypeface(verdanaNormalType);
            animationView.setVisibility(View.VISIBLE);
            animationView.bringToFront();
            animationView.playAnimation();
        }

        @Override
        protected String doInBackground(ArrayList<String>... params) {
            try {
                ArrayList<String> pdfURLs = params[0];
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + getString(R.string.folder_downloads);

                } else {

                    filePath = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads);
                }

                // The folder is created when missing. From Android 10 on, downloadPdfFileNew
                // writes into the app's files directory rather than this folder.
                File folder = new File(filePath);
                if (!folder.exists()) {
                    boolean result = folder.mkdirs();
                }

                boolean hasDownloadErr = false;
                for (int i = 0; i < pdfURLs.size(); i++) {
                    // urlLen counts every index, empty or not. The progress value is the 1-based
                    // index, so the third of ten URLs shows "3/10".
                    urlLen++;
                    if (pdfURLs.get(i) != "") {
                        publishProgress(i + 1);
                        int downloadError = downloadPdfFileNew(pdfURLs.get(i), urlLen);
                        if (downloadError == 1) {
                            hasDownloadErr = true;
                        }

                    }
                }

                if (!hasDownloadErr) {
                    return "true";
                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "false";
        }

        /**
         * Returns 1 when an IOException occurs while connecting, reading or writing, and 0
         * otherwise. An empty URL does nothing and returns 0.
         */
        private int downloadPdfFileNew(String url, int count) {

            int downloadError = 0;
            try {
                if (url.length() > 0) {

                    URL u = new URL(url);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.connect();

                    // The name keeps the leading slash: a URL ending in "/manual.pdf" gives
                    // "/manual.pdf". filePath + name therefore forms a path, and new File(path,
                    // name) takes it as a child of path.
                    String filenamepdf = url.substring(url.lastIndexOf("/"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        File path = getContext().getFilesDir();
                        destFile = new File(path, filenamepdf);
                    } else {
                        filePath = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads);
                        destFile = new File(filePath + filenamepdf);
                    }

                    // A readable and writable existing file has its length noted. Any other
                    // existing file is deleted first. Either way the stream below opens without
                    // append, so the file is rewritten from the start.
                    if (destFile.exists()) {
                        if (destFile.canRead() && destFile.canWrite()) {
                            downloaded = (int) destFile.length();
                        } else {
                            destFile.delete();
                            downloaded = 0;
                        }
                    }

                    InputStream in = c.getInputStream();
                    FileOutputStream fos = new FileOutputStream(destFile);
                    int contentLength = c.getContentLength();
                    byte[] buffer = new byte[MEGABYTE];
                    int len1 = 0;
                    // HttpURLConnection.getInputStream throws IOException for an error status, so
                    // an HTTP error response yields downloadError 1. Any successful response body is
                    // copied whole.
                    while ((len1 = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, len1);
                    }

                    fos.close();

                }
            } catch (IOException e) {
                // Only IOException is caught here. Any other exception goes to doInBackground's
                // catch, which ends the whole batch as "false".
                downloadError = 1;
                e.printStackTrace();
            }
            return downloadError;
        }

        protected void onProgressUpdate(Integer... progress) {
            title.setTypeface(verdanaNormalType);
            title.setText("Downloading Docs " + progress[0] + "/" + pdfURLs.size());
        }

        @Override
        protected void onPostExecute(String docdownload) {
            animationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
            // "true" finishes the sync through SYNC_DATA_SUCCESS. Anything else goes to
            // SYNC_DATA_FAILED, whose OK clears the stored tables.
            if (docdownload.equals("true")) {

                faultDataHandler.sendEmptyMessage(ThreadDefine.SYNC_DATA_SUCCESS);

            } else {
                faultDataHandler.sendEmptyMessage(ThreadDefine.SYNC_DATA_FAILED);
            }
        }
    }

    /**
     * Downloads each image URL into a bitmap in memory. Writing the bitmaps to storage is left to
     * the STORE_IMAGE stage.
     */
    private class ImageAsyncDownloader extends AsyncTask<ArrayList<String>, Integer, String> {
        private File destFile;
        View v = getActivity().findViewById(R.id.data_sync);
        private final String filePath = "";
        private final int downloaded = 0;
        private int urlLen = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            title.setTypeface(verdanaNormalType);
            title.setText("DOWNLOADING IMAGES");
            animationView.setVisibility(View.VISIBLE);
            animationView.bringToFront();
            animationView.playAnimation();
        }

        @Override
        protected String doInBackground(ArrayList<String>... params) {
            ArrayList<String> arr = params[0];
            // Fresh lists are made on each run. They are read on the main thread only after
            // onPostExecute posts SYNC_IMAGE_SUCCESS.
            imageBitmapAL = new ArrayList<>();
            fileNameAL = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                urlLen++;
                if (arr.get(i) != "") {
                    publishProgress(i + 1);
                    // downloadBitmap adds the name before any network step, and a failed download
                    // adds null here, so both lists grow by one for each URL and stay aligned by
                    // index.
                    imageBitmapAL.add(downloadBitmap(arr.get(i)));
                }
            }

            // Always "true", so a failed image turns up only as a null bitmap, which makes the
            // store step post STORE_IMAGE_FAIL.
            return "true";
        }

        private Bitmap downloadBitmap(String filePath) {
            // As with the documents, the name keeps its leading slash, for example "/pump.jpg".
            String filenamepdf = filePath.substring(filePath.lastIndexOf("/"));
            fileNameAL.add(filenamepdf);
            HttpURLConnection urlConnection = null;
            Bitmap bitmap = null;
            try {
                URL uri = new URL(filePath);
                urlConnection = (HttpURLConnection) uri.openConnection();
                // getResponseCode opens the connection. Any status other than 200, and any
                // exception below, gives null, and the connection is closed in finally either way.
                int statusCode = urlConnection.getResponseCode();
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                InputStream inputStream = urlConnection.getInputStream();
                if (inputStream != null) {
                    // decodeStream returns null for data it can't decode, so such an image also
                    // ends as null.
                    bitmap = BitmapFactory.decodeStream(inputStream);

                }
                return bitmap;
            } catch (Exception e) {
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            title.setTypeface(verdanaNormalType);
            title.setText("Downloading Images " + progress[0] + "/" + imgURLs.size());


        }

        @Override
        protected void onPostExecute(String docdownload) {
            // The animation view is checked for null here before it is stopped.
            if (animationView != null) {
                animationView.cancelAnimation();
                animationView.setVisibility(View.INVISIBLE);
            }
            if (docdownload.equals("true")) {
                faultDataHandler.sendEmptyMessage(ThreadDefine.SYNC_IMAGE_SUCCESS);

            } else {
                faultDataHandler.sendEmptyMessage(ThreadDefine.SYNC_IMAGE_FAILED);
            }
        }
    }

    /**
     * Parses the installed versionName as a double and returns true only if it is below 0.0. For
     * example "2.1" gives 2.1 and false, while a name such as "2.1.3" throws
     * NumberFormatException.
     */
    private boolean checkHigherVerison() {
        double latestVersion = Double.parseDouble(ServiceEngUtil.getCurrentVersion(thisActivity.getApplicationContext()).versionName);
        boolean returnValue = 0.0 > latestVersion;
        return returnValue;
    }

    /**
     * Empties the checkpoint, complaint and product-group tables, each only when its count is
     * above zero.
     */
    private void deleteTableData() {
        if (faultDiagnosticsDAO.getCountCheckPoints() > 0) {
            faultDiagnosticsDAO.deleteTableDataCheckPoints();
        }
        if (faultDiagnosticsDAO.getCountComplaints() > 0) {
            faultDiagnosticsDAO.deleteTableDataComplaints();
        }
        if (faultDiagnosticsDAO.getCountProductGroups() > 0) {
            faultDiagnosticsDAO.deleteTableDataProductGroups();
        }
    }

    /**
     * Writes each non-null bitmap as a quality-100 JPEG into the app's files directory under its
     * paired name. It posts STORE_IMAGE_SUCCESS only if every entry was written.
     */
    private void storeImages(ArrayList<Bitmap> bitmapArrayList, ArrayList<String> stringArrayList) {
        int storedCount = 0;
        String sDir = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            sDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + getString(R.string.folder_downloads);

        } else {

            sDir = Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.folder_downloads);
        }


        for (int i = 0; i < bitmapArrayList.size(); i++) {
            Bitmap bitmap = bitmapArrayList.get(i);
            if (bitmap != null) {
                File path = getContext().getFilesDir();
                File destFile = new File(path, stringArrayList.get(i));
                try {
                    FileOutputStream output = new FileOutputStream(destFile);
                    // An entry counts as stored once compress returns without an exception,
                    // whatever compress returns.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    storedCount++;
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // A null bitmap from a failed download is never written, so it counts as not stored. For
        // example, 10 URLs with one failure gives storedCount 9, not 10. That posts 1135, even
        // though the other nine files were written.
        if (storedCount == bitmapArrayList.size()) {
            faultDataHandler.sendEmptyMessage(ThreadDefine.STORE_IMAGE_SUCCESS);

        } else {
            faultDataHandler.sendEmptyMessage(ThreadDefine.STORE_IMAGE_FAIL);
        }

    }

    /**
     * Used below Android 10. It creates the download folder if needed and writes each non-null
     * bitmap to the folder path plus its name, which starts with a slash.
     */
    private void storeImageOlderDevices(ArrayList<Bitmap> bitmapArrayList, ArrayList<String> stringArrayList) {
        int storedCount = 0;
        String sDir = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            sDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + getString(R.string.folder_downloads);

        } else {

            sDir = Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.folder_downloads);
        }


        File folder = new File(sDir);
        if (!folder.exists()) {
            boolean result = folder.mkdirs();
        }
        for (int i = 0; i < bitmapArrayList.size(); i++) {
            Bitmap bitmap = bitmapArrayList.get(i);
            if (bitmap != null) {
                String destFileAbsolutePath = sDir + stringArrayList.get(i);

                File destFile = new File(destFileAbsolutePath);
                try {
                    FileOutputStream output = new FileOutputStream(destFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);


                    storedCount++;
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // As in storeImages, a single null bitmap or failed write turns the whole result into
        // STORE_IMAGE_FAIL.
        if (storedCount == bitmapArrayList.size()) {

            faultDataHandler.sendEmptyMessage(ThreadDefine.STORE_IMAGE_SUCCESS);

        } else {
            faultDataHandler.sendEmptyMessage(ThreadDefine.STORE_IMAGE_FAIL);
        }

    }

    /**
     * The IOException that allocateBytes can throw is left to the caller. The allocatable count
     * can include cached data the system may clear, and allocateBytes may clear it to make the
     * room.
     */
    private boolean getInternalStorageSize() throws IOException {
        // Reserves the space needed for the sync on the app's internal storage
        final StorageManager storageManager = getActivity().getApplicationContext().getSystemService(StorageManager.class);
        final UUID internalStorageUuid = storageManager.getUuidForPath(getActivity().getFilesDir());
        // Checks if free space is atleast 150MB
        if (storageManager.getAllocatableBytes(internalStorageUuid) >= NUM_BYTES_NEEDED_FOR_MY_APP) {
            storageManager.allocateBytes(
                    internalStorageUuid, NUM_BYTES_NEEDED_FOR_MY_APP);

        } else {
            Toast.makeText(thisActivity, "Insufficient memory. Please allocate more memeory ", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Created as the fragment is constructed, so it runs on the looper of the creating thread.
     * Every stage posts here, and messages are handled one at a time in the order posted.
     */
    public Handler faultDataHandler = new Handler(new Handler.Callback() {
        @Override

        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                // start the sync request
                case ThreadDefine.GET_COMMUNICATION: {
                    // Keeping the task in the field lets onCreateView skip a second fetch after a
                    // view rebuild.
                    receiveCommTask = new ReceiveCommTask();
                    receiveCommTask.execute(msg.what);
                    break;
                }

                // sync data received: store it and collect the file urls
                case ThreadDefine.GET_COMMUNICATION_SUCCESS: {
                    try {
                        String availableSize = ServiceEngUtil.getAvailableInternalMemorySize();
                        String sizeUnit = "";
                        if (availableSize.length() > 2) {
                            sizeUnit = availableSize.substring(availableSize.length() - 2);
                        } else {
                            sizeUnit = availableSize;
                        }
                        // availableSize is expected to be an integer followed by a two-letter unit.
                        // For example, "2048MB" gives sizeUnit "MB" and sizeValue 2048, and the sync
                        // continues only if 2048 > file_size. Another unit such as "12GB" goes to
                        // showFileSizeError. "12.5MB" makes parseInt throw and ends in the
                        // sync_failed dialog, as does a string shorter than two characters.
                        int sizeValue = Integer.parseInt(availableSize.substring(0, availableSize.length() - 2));

                        if (sizeUnit.equalsIgnoreCase("mb") && sizeValue > totalFileDownloadSize) {
                            // This path is always on the external storage root. deleteFolder then
                            // chooses its own path, which is the Documents directory from Android
                            // 10 on.
                            String sDir = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads);
                            File path = new File(sDir);
                            if (path.exists()) {
                                deleteFolder();
                            }
                            Log.d("SDF", "HERE 1");
                            // A partial run empties all three tables only now that the new data
                            // has arrived, so a failed fetch leaves the stored rows in place.
                            if (!isFullDownload) {
                                deleteTableData();
                            }
                            // A table is replaced only when the new list has entries. In a full
                            // run an empty list from the server leaves the existing rows in place.
                            if (!checkpointsDTOArrayList.isEmpty()) {
                                // In a full run this is where the old checkpoint rows go. In a
                                // partial run deleteTableData has already emptied the table.
                                if (faultDiagnosticsDAO.getCountCheckPoints() > 0) {
                                    faultDiagnosticsDAO.deleteTableDataCheckPoints();
                                }
                                Long l = null;
                                int size = checkpointsDTOArrayList.size();
                                pdfURLs = new ArrayList<>();
                                imgURLs = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    try {
                                        CheckpointsDTO checkpointsDTO = checkpointsDTOArrayList.get(i);
                                        // Rows are inserted one at a time. A row that throws is
                                        // logged and skipped, and the rest are still inserted.
                                        l = faultDiagnosticsDAO.create(checkpointsDTO);
                                        String filePath = checkpointsDTO.getFilePath();
                                        // A null file path throws here. The row's catch logs it,
                                        // so the row stays stored without a document URL.
                                        if (!filePath.equalsIgnoreCase("")) {
                                            int productTypeId = checkpointsDTO.getProductTypeId();
                                            // Product type ids 1 to 6 each check one flag. An id
                                            // outside that range adds nothing. For example, a
                                            // type-4 row is queued only when isOFSAC is true.
                                            if (productTypeId == 1) {
                                                if (is_recips) {
                                                    pdfURLs.add(filePath);
                                                }
                                            } else if (productTypeId == 2) {
                                                if (is_epsac) {
                                                    pdfURLs.add(filePath);
                                                }
                                            } else if (productTypeId == 3) {
                                                if (is_portables) {
                                                    pdfURLs.add(filePath);
                                                }
                                            } else if (productTypeId == 4) {
                                                if (is_ofsac) {
                                                    pdfURLs.add(filePath);
                                                }
                                            } else if (productTypeId == 5) {
                                                if (is_dryer) {
                                                    pdfURLs.add(filePath);
                                                }
                                            } else if (productTypeId == 6) {
                                                if (is_abseries) {
                                                    pdfURLs.add(filePath);
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A second pass over the same rows collects image URLs by the same
                                // product-type rule.
                                for (int i = 0; i < size; i++) {
                                    try {
                                        CheckpointsDTO checkpointsDTO = checkpointsDTOArrayList.get(i);
                                        String checkImagePath = checkpointsDTO.getCheckImagePath();
                                        if (!checkImagePath.equalsIgnoreCase("")) {
                                            int productTypeId = checkpointsDTO.getProductTypeId();
                                            if (productTypeId == 1) {
                                                if (is_recips) {
                                                    imgURLs.add(checkImagePath);
                                                }
                                            } else if (productTypeId == 2) {
                                                if (is_epsac) {
                                                    imgURLs.add(checkImagePath);
                                                }
                                            } else if (productTypeId == 3) {
                                                if (is_portables) {
                                                    imgURLs.add(checkImagePath);
                                                }
                                            } else if (productTypeId == 4) {
                                                if (is_ofsac) {
                                                    imgURLs.add(checkImagePath);
                                                }
                                            } else if (productTypeId == 5) {
                                                if (is_dryer) {
                                                    imgURLs.add(checkImagePath);
                                                }
                                            } else if (productTypeId == 6) {
                                                if (is_abseries) {
                                                    imgURLs.add(checkImagePath);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The parsed lists are dropped once written. No later stage reads
                                // them.
                                checkpointsDTOArrayList = null;
                            }
                            // Complaint rows are replaced the same way, and only when the server
                            // sent at least one.
                            if (!complaintsDTOArrayList.isEmpty()) {
                                if (faultDiagnosticsDAO.getCountComplaints() > 0) {
                                    faultDiagnosticsDAO.deleteTableDataComplaints();
                                }
                                Long l = null;
                                int size = complaintsDTOArrayList.size();
                                for (int i = 0; i < size; i++) {
                                    try {
                                        ComplaintsDTO complaintsDTO = complaintsDTOArrayList.get(i);
                                        l = faultDiagnosticsDAO.create(complaintsDTO);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                complaintsDTOArrayList = null;
                            }

                            // Product groups follow the same rule as the two tables above.
                            if (!productGroupDTOArrayList.isEmpty()) {
                                if (faultDiagnosticsDAO.getCountProductGroups() > 0) {
                                    faultDiagnosticsDAO.deleteTableDataProductGroups();
                                }
                                Long l = null;
                                int size = productGroupDTOArrayList.size();
                                for (int i = 0; i < size; i++) {
                                    try {
                                        ProductGroupDTO productGroupDTO = productGroupDTOArrayList.get(i);
                                        l = faultDiagnosticsDAO.create(productGroupDTO);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                productGroupDTOArrayList = null;
                                long count = faultDiagnosticsDAO.getCountProductGroups();
                            }
                            Log.d("SDF", "HERE 2");
                            // A full run goes on to download images and then documents. A partial
                            // run reaches SYNC_DATA_SUCCESS through STORE_PDF_SUCCESS without
                            // fetching any files.
                            if (isFullDownload)
                                faultDataHandler.sendEmptyMessage(ThreadDefine.SYNC_IMAGE);
                            else
                                faultDataHandler.sendEmptyMessage(ThreadDefine.STORE_PDF_SUCCESS);

                        } else {
                            // Reached when free space isn't in MB or is not larger than file_size.
                            // The rows are not touched.
                            showFileSizeError();
                        }
                    } catch (Exception e) {
                        // Any exception in the store stage ends here. The OK button returns to the
                        // host with code 31.
                        matDialog = new MaterialDialog(thisActivity);
                        matDialog.setMessage(resources.getString(R.string.sync_failed))
                                .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        matDialog.dismiss();
                                        nCallback.onPassURL(31, "");
                                    }
                                }).show();

                    }
                    break;
                }

                // sync request failed
                case ThreadDefine.GET_COMMUNICATION_FAILED: {
                    // Shown when the fetch failed or returned a status other than 200. OK returns
                    // to the host with code 31, and the stored data is left as it was.
                    Log.d("GET COMM FAIL", "HNDLR");
                    matDialog = new MaterialDialog(thisActivity);
                    matDialog.setMessage(resources.getString(R.string.server_not_resp))
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                    nCallback.onPassURL(31, "");
                                }
                            }).show();
                    break;
                }

                // Passes straight on to the success stage.
                case ThreadDefine.STORE_PDF: {
                    faultDataHandler.sendEmptyMessage(ThreadDefine.SYNC_DATA_SUCCESS);
                    break;
                }

                // image download failed
                case ThreadDefine.SYNC_IMAGE_FAILED: {
                    // Image failure shows the generic sync_failed dialog and hands back code 31.
                    // Unlike SYNC_DATA_FAILED, it leaves the tables as they are.
                    matDialog = new MaterialDialog(thisActivity);
                    matDialog.setMessage(resources.getString(R.string.sync_failed))
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                    nCallback.onPassURL(31, "");
                                }
                            }).show();
                    break;
                }

                // download the images
                case ThreadDefine.SYNC_IMAGE:
                    // Starts the image download with the URLs built in the
                    // GET_COMMUNICATION_SUCCESS case.
                    downloadIMGarray(imgURLs);
                    break;

                // sync finished
                case ThreadDefine.SYNC_DATA_SUCCESS: {
                    Log.d("SYNC DATA SUCCESS", "HNDLR");
                    // The two branches below write the same preferences and differ only in the
                    // code passed to the host: 30 after an initial sync and 31 otherwise.
                    matDialog = new MaterialDialog(thisActivity);
                    matDialog.setMessage(resources.getString(R.string.sync_success));
                    String countryType = dashboardSharedPref.getString("country", "INDIA");
                    String isPrimaryUser = dashboardSharedPref.getString("user_id", "0");

                    final SharedPreferences.Editor editor = dashboardSharedPref.edit();

                    // Preferences change only when OK is pressed, so leaving the dialog another
                    // way keeps _SYNC_TYPE as "INITIAL".
                    if (syncType.equalsIgnoreCase("INITIAL")) {
                        Log.d("SYNC DATA IS ", "INITITAL");
                        matDialog.setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editor.putInt(ThreadDefine.VERSION_NUMBER, ThreadDefine.CURRENT_VERSION_NUMBER);
                                editor.putString("_SYNC_TYPE", "RESYNC");
                                editor.putString("user_default_lang", userlang);
                                // commit writes synchronously before the host is told to move on.
                                editor.commit();
                                matDialog.dismiss();
                                nCallback.onPassURL(30, "");

                            }
                        });
                        matDialog.show();

                    } else {
                        Log.d("SYNC TYPE  IS ", "NOT INITITAL");
                        matDialog.setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editor.putInt(ThreadDefine.VERSION_NUMBER, ThreadDefine.CURRENT_VERSION_NUMBER);
                                editor.putString("_SYNC_TYPE", "RESYNC");
                                editor.putString("user_default_lang", userlang);
                                editor.commit();
                                matDialog.dismiss();
                                nCallback.onPassURL(31, "");

                            }
                        });
                        matDialog.show();
                    }
                    break;
                }

                // document download failed: clear the stored data
                case ThreadDefine.SYNC_DATA_FAILED: {
                    matDialog = new MaterialDialog(thisActivity);
                    matDialog.setMessage(resources.getString(R.string.sync_failed))
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears all three tables because the documents failed, then
                                    // returns code 31. This happens only when OK is pressed.
                                    deleteTableData();
                                    nCallback.onPassURL(31, "");
                                    matDialog.dismiss();
                                }
                            }).show();
                    break;
                }

                // images downloaded: store them
                case ThreadDefine.SYNC_IMAGE_SUCCESS:
                    // Posts a separate message, so storing starts on a later pass of the looper
                    // rather than in this call.
                    faultDataHandler.sendEmptyMessage(ThreadDefine.STORE_IMAGE);
                    break;

                case ThreadDefine.STORE_PDF_FAIL: {

                    matDialog = new MaterialDialog(thisActivity);
                    // Shows a fixed English text rather than a string resource.
                    matDialog.setMessage(" PDF docs were not stored. Please try to re-sync the data")
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                    ((DiagnosticsHomeActivity) thisActivity).selectedItem(3);
                                }
                            }).show();
                    break;
                }

                case ThreadDefine.STORE_PDF_SUCCESS: {
                    faultDataHandler.sendEmptyMessage(ThreadDefine.SYNC_DATA_SUCCESS);
                    break;
                }

                // store the downloaded images
                case ThreadDefine.STORE_IMAGE: {
                    // Storage is picked by Android version: the app's files directory from Android
                    // 10 on, else the external download folder. The sizes always match, since
                    // downloadBitmap adds to both lists for each URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (imageBitmapAL.size() == fileNameAL.size()) {
                            storeImages(imageBitmapAL, fileNameAL);
                        }
                        // The break in each branch keeps control from falling into
                        // STORE_IMAGE_SUCCESS. That stage runs only when the store method posts
                        // it.
                        break;
                    } else {
                        if (imageBitmapAL.size() == fileNameAL.size()) {
                            storeImageOlderDevices(imageBitmapAL, fileNameAL);
                        }
                        break;
                    }

                }
                // images stored: download the documents
                case ThreadDefine.STORE_IMAGE_SUCCESS:
                    // The bitmaps are released before the document download starts, so they don't
                    // stay in memory during it.
                    imageBitmapAL = null;
                    fileNameAL = null;
                    // Documents are fetched only after images are stored, and their result decides
                    // the final success or failure dialog.
                    downloadPDFarray(pdfURLs);
                    break;

                case ThreadDefine.STORE_IMAGE_FAIL: {

                    // Reached when at least one image was null or failed to write. OK returns code
                    // 31 without clearing the tables.
                    matDialog = new MaterialDialog(thisActivity);
                    matDialog.setMessage(" Images were not stored. Please try to re-sync the data")
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                    nCallback.onPassURL(31, "");
                                }
                            }).show();
                    break;
                }


                // Unknown codes are ignored, including the 0 that ReceiveCommTask posts for a
                // parameter other than GET_COMMUNICATION.
                default:
                    break;
            }
            return true;
        }

    });
}
