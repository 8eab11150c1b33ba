/*
 * Runs a load-and-save loop through one Handler and one AsyncTask class: onCreate posts
 * DEALER_USER_GET, the handler starts a DealerUserTask, and the task's result code comes back to
 * the handler on the UI thread. A successful load replaces dealerUsers and rebuilds the
 * loadedActive snapshot; a save compares the current statuses with that snapshot and posts only
 * the differences. Every save result ends in a dialog whose OK reloads the list.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.DealerApproveAdapter;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dto.DealeruserDTO;
import com.galvevik.faultdiagnostics.util.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets a primary dealer activate or deactivate the dealer's users. DEALER_USER_GET loads the list
 * from dealer-users. Submit sends DEALER_USER_APPROVE, which posts dealer-user-approve for each user
 * ticked since the load and dealer-user-disable for each one unticked, then the list is reloaded.
 */
public class DealierApproveActivity extends AppCompatActivity {

    /**
     * Replaced by the task's new list on each successful load rather than refilled; setData then
     * hands that list to the adapter, and the save pass reads each user's status from it.
     */
    private ArrayList<DealeruserDTO> dealerUsers = new ArrayList<>();
    // user id -> whether the user was active when the list was loaded
    private final HashMap<String, Boolean> loadedActive = new HashMap<>();
    private DealerApproveAdapter dealerApproveAdapter;
    private ListView dealerUserList;
    private MaterialDialog matDialog;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealier_approve);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        resources = getResources();

        SharedPreferences dealerSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        // The token is a static shared with other screens; it is read from preferences only when
        // empty, so a token already in memory takes precedence.
        if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
            ThreadDefine.AUTHENTICATION_TOKEN = dealerSharedPref.getString(Constants.AUTH_TOKEN, "");
        }

        TextView heading = findViewById(R.id.customer_info_head_txt);
        heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf"));
        heading.setText(R.string.dealer_approve);
        ImageView btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dealerUserList = findViewById(R.id.dealer_user_lst);
        dealerApproveAdapter = new DealerApproveAdapter(this, dealerUsers);
        dealerUserList.setAdapter(dealerApproveAdapter);

        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealerHandler.sendEmptyMessage(ThreadDefine.DEALER_USER_APPROVE);
            }
        });

        // Until this first load succeeds, dealerUsers is empty, so a submit posts nothing yet
        // still reports success.
        dealerHandler.sendEmptyMessage(ThreadDefine.DEALER_USER_GET);
    }

    @Override
    public void onBackPressed() {
        // Back always opens FunctionSelectorActivity and finishes this one, instead of returning
        // to whatever screen was below.
        startActivity(new Intent(DealierApproveActivity.this, FunctionSelectorActivity.class));
        finish();
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that creates the
     * activity, the main thread; every case below runs there.
     */
    private final Handler dealerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ThreadDefine.DEALER_USER_GET:
                case ThreadDefine.DEALER_USER_APPROVE:
                    new DealerUserTask().execute(msg.what);
                    break;
                case ThreadDefine.DEALER_USER_GET_SUCCESS:
                    dealerApproveAdapter.setData(dealerUsers);
                    // Set again so the list takes the adapter's new view-type count.
                    dealerUserList.setAdapter(dealerApproveAdapter);
                    break;
                case ThreadDefine.DEALER_USER_GET_FAIL:
                    // A failed load passes reload false, so OK only closes the dialog and the
                    // previous list stays shown.
                    showMessage(resources.getString(R.string.dealer_users_fail), false);
                    break;
                // Success and failure of a save both reload on OK; after a failure the requests
                // sent before it have already taken effect on the server, and the reload shows
                // that.
                case ThreadDefine.DEALER_USER_APPROVE_SUCCESS:
                case ThreadDefine.DEALER_USER_DISABLE_SUCCESS:
                    showMessage(resources.getString(R.string.dealer_users_saved), true);
                    break;
                case ThreadDefine.DEALER_USER_APPROVE_FAIL:
                case ThreadDefine.DEALER_USER_DISABLE_FAIL:
                    showMessage(resources.getString(R.string.dealer_users_save_fail), true);
                    break;
            }
            return true;
        }
    });

    private void showMessage(String message, final boolean reload) {
        matDialog = new MaterialDialog(DealierApproveActivity.this);
        matDialog.setMessage(message).setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
            public void onClick(View v) {
                matDialog.dismiss();
                if (reload) {
                    dealerHandler.sendEmptyMessage(ThreadDefine.DEALER_USER_GET);
                }
            }
        }).show();
    }

    // loads the users (DEALER_USER_GET) or sends the changed statuses (DEALER_USER_APPROVE)
    private class DealerUserTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Filled on the background thread and published to dealerUsers only in onPostExecute, on
         * the UI thread, so a failed load leaves the shown list untouched.
         */
        private final ArrayList<DealeruserDTO> loaded = new ArrayList<>();

        @Override
        protected Integer doInBackground(Integer... params) {
            // Any code other than DEALER_USER_GET runs the save pass below.
            if (params[0] == ThreadDefine.DEALER_USER_GET) {
                try {
                    JSONObject response = post("dealer-users", null);
                    // The status_code field in the JSON body decides success, not the HTTP status.
                    if (response.getInt("status_code") != 200) {
                        return ThreadDefine.DEALER_USER_GET_FAIL;
                    }
                    JSONArray data = response.getJSONArray("data");
                    // A user object missing any of the three keys makes getString throw, and the
                    // whole load then fails instead of skipping that user.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject user = data.getJSONObject(i);
                        DealeruserDTO dealeruserDTO = new DealeruserDTO();
                        dealeruserDTO.setUserId(user.getString("user_id"));
                        dealeruserDTO.setUserName(user.getString("username"));
                        dealeruserDTO.setUserStatus(user.getString("status"));
                        loaded.add(dealeruserDTO);
                    }
                    return ThreadDefine.DEALER_USER_GET_SUCCESS;
                } catch (Exception e) {
                    return ThreadDefine.DEALER_USER_GET_FAIL;
                }
            }
            // Stays APPROVE_SUCCESS when no status changed, so the saved message appears even
            // though nothing was posted.
            int result = ThreadDefine.DEALER_USER_APPROVE_SUCCESS;
            for (DealeruserDTO dealeruserDTO : dealerUsers) {
                // Matching is case-insensitive, and any status other than "active", such as
                // "Inactive", counts as inactive.
                boolean active = dealeruserDTO.getUserStatus().equalsIgnoreCase("active");
                // Example: loaded Active and still Active is skipped; loaded Active and now
                // Inactive posts dealer-user-disable; loaded Inactive and now Active posts
                // dealer-user-approve.
                if (loadedActive.get(dealeruserDTO.getUserId()) == active) {
                    continue;
                }
                try {
                    if (post(active ? "dealer-user-approve" : "dealer-user-disable", dealeruserDTO.getUserId())
                            .getInt("status_code") != 200) {
                        // The pass stops at the first failed request; earlier requests in this
                        // pass are not undone.
                        return active ? ThreadDefine.DEALER_USER_APPROVE_FAIL : ThreadDefine.DEALER_USER_DISABLE_FAIL;
                    }
                } catch (Exception e) {
                    return active ? ThreadDefine.DEALER_USER_APPROVE_FAIL : ThreadDefine.DEALER_USER_DISABLE_FAIL;
                }
                // The result follows the last request sent: approving one user and then disabling
                // another returns DISABLE_SUCCESS, though both success codes show the same
                // message.
                result = active ? ThreadDefine.DEALER_USER_APPROVE_SUCCESS : ThreadDefine.DEALER_USER_DISABLE_SUCCESS;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The snapshot is rebuilt only after a successful load, so after a failed load a
            // submit compares against the previous snapshot.
            if (result == ThreadDefine.DEALER_USER_GET_SUCCESS) {
                dealerUsers = loaded;
                loadedActive.clear();
                for (DealeruserDTO dealeruserDTO : loaded) {
                    loadedActive.put(dealeruserDTO.getUserId(), dealeruserDTO.getUserStatus().equalsIgnoreCase("active"));
                }
            }
            dealerHandler.sendEmptyMessage(result);
        }
    }

    /**
     * Posts the token, and the user id when given, as multipart form fields to app_url + path and
     * returns the JSON answer.
     */
    private JSONObject post(String path, String userId) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", ThreadDefine.AUTHENTICATION_TOKEN);
        if (userId != null) {
            body.addFormDataPart("user_id", userId);
        }
        Request request = new Request.Builder()
                .url(resources.getString(R.string.app_url) + path)
                .post(body.build())
                .build();
        // Builds a new OkHttpClient and runs the call synchronously, so this must be called off
        // the main thread, as doInBackground does.
        Response response = new OkHttpClient().newCall(request).execute();
        // A body that is not JSON makes the constructor throw, which both callers turn into a
        // failure code.
        return new JSONObject(response.body().string());
    }
}
