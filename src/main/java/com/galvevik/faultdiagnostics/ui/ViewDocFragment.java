/*
 * Runs a chain of Handler messages: onCreateView posts VIEW_DOC_GET, a DocTask fetches the list
 * off the main thread and its result code comes back to docHandler, which shows the list. A tap
 * stores the document in selectedDoc and posts GET_PDF; the bytes land in pdfBytes,
 * GET_PDF_SUCCESS posts STORE_PDF, storePdf writes pdfFile, and STORE_PDF_SUCCESS calls openPdf.
 * These fields carry state from step to step, and closeDocRecord ends the usage row before a new
 * document opens or Back or Home leaves.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.DocListAdapter;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dto.DocumentDTO;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the annexure documents from the server's "documents" call. A tapped document is downloaded
 * into the folder the data sync uses for PDFs, recorded as an "Annexures" usage row and opened in
 * a PDF viewer. Back and Home hand code 31 (product groups) to the host.
 */
public class ViewDocFragment extends Fragment {

    /**
     * Set in onAttach; every exit from this screen goes through it.
     */
    OnFragmentChangedListener nCallback;

    private Activity thisActivity;
    private ListView docListView;
    private ArrayList<DocumentDTO> documentDTOArrayList = new ArrayList<>();
    private DocumentDTO selectedDoc;
    private byte[] pdfBytes;
    private File pdfFile;
    /**
     * 0 means no usage row is open; openPdf sets it and closeDocRecord resets it.
     */
    private int docRecordId;
    /**
     * Sent as the language field of the list request; "English" is used when preferences hold no
     * choice.
     */
    private String userlang = "English";
    private SharedPreferences sharedPref;
    private MaterialDialog matDialog;

    public interface OnFragmentChangedListener {
        /**
         * code is the host's screen code; url is always "" here.
         */
        void onPassURL(int code, String url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisActivity = getActivity();
        View rootView = inflater.inflate(R.layout.view_doc_fragment, container, false);
        TextView title = rootView.findViewById(R.id.title);
        title.setTypeface(Typeface.createFromAsset(thisActivity.getAssets(), "fonts/verdanab.ttf"));
        title.setText(R.string.annexure_strc);

        sharedPref = thisActivity.getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        userlang = sharedPref.getString("user_selected_language", "English");
        if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
            ThreadDefine.AUTHENTICATION_TOKEN = sharedPref.getString(Constants.AUTH_TOKEN, "");
        }

        View.OnClickListener goHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open usage row is closed first, so its out time is stamped before the host
                // switches screens.
                closeDocRecord();
                nCallback.onPassURL(31, "");
            }
        };
        rootView.findViewById(R.id.back_icon).setOnClickListener(goHome);
        rootView.findViewById(R.id.home_linear).setOnClickListener(goHome);

        docListView = rootView.findViewById(R.id.doc_list);
        docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is kept in a field because the download, store and open steps each
                // read it later, on different messages.
                selectedDoc = documentDTOArrayList.get(position);
                docHandler.sendEmptyMessage(ThreadDefine.GET_PDF);
            }
        });

        docHandler.sendEmptyMessage(ThreadDefine.VIEW_DOC_GET);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here at attach time rather than on
            // the first navigation.
            nCallback = (OnFragmentChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnFragmentChangedListener");
        }
    }

    /**
     * VIEW_DOC_GET fetches the document list, GET_PDF the chosen document's bytes. Returns the
     * matching _SUCCESS or _FAIL code.
     */
    private class DocTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                if (params[0] == ThreadDefine.VIEW_DOC_GET) {
                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("token", ThreadDefine.AUTHENTICATION_TOKEN)
                            .addFormDataPart("language", userlang)
                            .build();
                    Request request = new Request.Builder()
                            .url(getString(R.string.app_url) + "documents")
                            .post(body)
                            .build();
                    Response response = client.newCall(request).execute();
                    JSONObject json = new JSONObject(response.body().string());
                    // The status_code field in the JSON body decides success, not the HTTP status.
                    if (json.getInt("status_code") != 200) {
                        return ThreadDefine.VIEW_DOC_GET_FAIL;
                    }
                    JSONArray data = json.getJSONArray("data");
                    ArrayList<DocumentDTO> docs = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject doc = data.getJSONObject(i);
                        DocumentDTO documentDTO = new DocumentDTO();
                        documentDTO.setDocId(doc.getString("doc_id"));
                        documentDTO.setDocTitle(doc.getString("title"));
                        documentDTO.setDocUrl(doc.getString("url"));
                        docs.add(documentDTO);
                    }
                    // The new list replaces the field in one assignment from the background
                    // thread; the adapter is built from it only when VIEW_DOC_GET_SUCCESS reaches
                    // the handler.
                    documentDTOArrayList = docs;
                    return ThreadDefine.VIEW_DOC_GET_SUCCESS;
                } else {
                    // The PDF is fetched with a plain GET on the document's URL, without the
                    // token.
                    Response response = client.newCall(new Request.Builder()
                            .url(selectedDoc.getDocUrl()).build()).execute();
                    if (!response.isSuccessful()) {
                        // A non-2xx answer closes the body so the connection is released, then
                        // fails.
                        response.body().close();
                        return ThreadDefine.GET_PDF_FAIL;
                    }
                    // The whole file is read into memory here and kept until storePdf writes it.
                    pdfBytes = response.body().bytes();
                    return ThreadDefine.GET_PDF_SUCCESS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return params[0] == ThreadDefine.VIEW_DOC_GET ? ThreadDefine.VIEW_DOC_GET_FAIL : ThreadDefine.GET_PDF_FAIL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            docHandler.sendEmptyMessage(result);
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that creates the
     * fragment, as do storePdf and openPdf when called from it.
     */
    public Handler docHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ThreadDefine.VIEW_DOC_GET:
                case ThreadDefine.GET_PDF:
                    new DocTask().execute(msg.what);
                    break;
                case ThreadDefine.VIEW_DOC_GET_SUCCESS:
                    docListView.setAdapter(new DocListAdapter(thisActivity, documentDTOArrayList));
                    break;
                case ThreadDefine.VIEW_DOC_GET_FAIL:
                    // A failed list load sends the user back to product groups (code 31) once OK
                    // is tapped.
                    matDialog = new MaterialDialog(thisActivity);
                    matDialog.setMessage(getString(R.string.server_not_resp))
                            .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                    nCallback.onPassURL(31, "");
                                }
                            }).show();
                    break;
                case ThreadDefine.GET_PDF_SUCCESS:
                    // Storing runs as its own message on the handler's thread, not inside the
                    // task.
                    docHandler.sendEmptyMessage(ThreadDefine.STORE_PDF);
                    break;
                case ThreadDefine.STORE_PDF:
                    docHandler.sendEmptyMessage(storePdf() ? ThreadDefine.STORE_PDF_SUCCESS : ThreadDefine.STORE_PDF_FAIL);
                    break;
                case ThreadDefine.STORE_PDF_SUCCESS:
                    openPdf();
                    break;
                case ThreadDefine.GET_PDF_FAIL:
                case ThreadDefine.STORE_PDF_FAIL:
                    // A failed download and a failed write show the same toast, and nothing is
                    // opened.
                    Toast.makeText(thisActivity, getString(R.string.doc_not_loaded), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Writes the downloaded bytes where the data sync writes its PDFs: the app's files directory
     * from Android 10, folder_downloads on external storage before it.
     */
    private boolean storePdf() {
        String url = selectedDoc.getDocUrl();
        // The name keeps its leading slash: for a URL ending in /files/manual.pdf it is
        // "/manual.pdf", and File(parent, child) still resolves that to parent/manual.pdf. A
        // document whose URL ends in the same name overwrites the earlier file.
        String fileName = url.substring(url.lastIndexOf("/"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pdfFile = new File(thisActivity.getFilesDir(), fileName);
        } else {
            File folder = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads));
            // mkdirs returns false both when the folder already exists and when it cannot be made;
            // in the second case the write below throws and storePdf returns false.
            folder.mkdirs();
            pdfFile = new File(folder, fileName);
        }
        try {
            FileOutputStream fos = new FileOutputStream(pdfFile);
            fos.write(pdfBytes);
            fos.close();
            // The bytes are dropped once written, so the buffer is not held while the document is
            // open.
            pdfBytes = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Records the usage row for the document, then opens it as the checkpoint screens open theirs.
     */
    private void openPdf() {
        // Closing the previous row first keeps at most one document row open at a time.
        closeDocRecord();
        UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(thisActivity,
                Integer.valueOf(sharedPref.getString("user_id", "0")), sharedPref.getString("country", "INDIA"));
        // The row is logged under module "Annexures" with an empty second field and the document's
        // title; its id becomes docRecordId.
        docRecordId = utlis.insertType3("Annexures", "", selectedDoc.getDocTitle());
        // The same id is also saved under "activerid" in preferences, where other code can read
        // it.
        sharedPref.edit().putInt("activerid", docRecordId).apply();
        try {
            // The authority is the package name plus a fixed suffix and must match a FileProvider
            // declared for the app whose paths cover pdfFile; otherwise getUriForFile throws and
            // the toast below shows.
            Uri path = FileProvider.getUriForFile(thisActivity,
                    thisActivity.getApplicationContext().getPackageName()
                            + ".com.galvevik.faultdiagnostics.provider", pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to the content URI; without it the viewer could
            // not open the file.
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            // When no app handles PDFs this throws ActivityNotFoundException, caught below; the
            // usage row recorded above still stays open.
            thisActivity.startActivity(pdfIntent);
        } catch (Exception e) {
            Toast.makeText(thisActivity, getString(R.string.doc_not_loaded), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Stamps the out time on the usage row of the document opened last, if any.
     */
    private void closeDocRecord() {
        if (docRecordId != 0) {
            UtlisDateTImeFunction utlis = new UtlisDateTImeFunction(thisActivity,
                    Integer.valueOf(sharedPref.getString("user_id", "0")), sharedPref.getString("country", "INDIA"));
            // The current time from getCurrentInTime is written as the row's out time.
            utlis.updateType3(docRecordId, utlis.getCurrentInTime());
            // Reset so a second call stamps nothing.
            docRecordId = 0;
        }
    }
}
