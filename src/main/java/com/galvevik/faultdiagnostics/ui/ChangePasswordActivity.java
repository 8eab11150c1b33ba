/*
 * Lets a signed-in user set a new password: the Change button checks the two entry fields, and a
 * matching password that differs from the stored default is sent to the server. Control runs
 * through pwupdateHandler twice. The click posts PASSWORD_UPDATE, and the handler starts
 * PasswordUpdateTask. The task posts a multipart form in the background, and onPostExecute posts
 * the success or failure code back to the same handler, which shows a dialog and moves on to the
 * function selector. validate() has to run before noDefaultPW() and before the task, because it is
 * what fills pwStr from the field.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ProgressBarCircular;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    Button changeBtn, cancelBtn;
    TextView msgTxt;
    EditText edtPW, confirmPW;
    private Typeface verdanaBoldType, verdanaNormalType;
    private MaterialDialog matDialog;
    /**
     * pwStr holds the trimmed new password written by validate(). noDefaultPW() and the background
     * task read it, so both see whatever the last validate() call stored.
     */
    private String pwStr = "", confirmpwStr = "";
    private ImageView imgBack;
    private Resources resources;
    private ProgressBarCircular progressBarCircular;
    private PasswordUpdateTask pwupdateTask;
    private final String usernameStr = "", passwordStr = "";
    /**
     * The preferences handle is fetched again in several methods, so this field always holds the
     * latest lookup of the same named store.
     */
    private SharedPreferences changepwSharedPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays while
        // passwords are typed here.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        resources = getResources();
        ImageView imageToAnimate = findViewById(R.id.elgi_logo);
        imageToAnimate.setImageResource(R.drawable.airsolve_header);
        imgBack = findViewById(R.id.back_icon);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordActivity.this.onBackPressed();
            }
        });

        changepwSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);  // 0 - for private mode

        // The stored token is read only when the shared static one is empty, so a token already in
        // memory wins. If the store has none either, the token stays empty.
        if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
            ThreadDefine.AUTHENTICATION_TOKEN = changepwSharedPref.getString(Constants.AUTH_TOKEN, "");
        }

        verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        progressBarCircular = findViewById(R.id.pwchange_progress);
        // The spinner stays hidden until the task's onPreExecute shows it.
        progressBarCircular.setVisibility(View.GONE);

        TextView changePwTitleTxt = findViewById(R.id.title_change_pw);
        TextView pwStaytxt = findViewById(R.id.text1);
        TextView pwAlerttxt = findViewById(R.id.text2);

        pwStaytxt.setTypeface(verdanaNormalType);
        pwAlerttxt.setTypeface(verdanaNormalType);
        changePwTitleTxt.setTypeface(verdanaBoldType);

        edtPW = findViewById(R.id.edt_pw);
        edtPW.setTypeface(verdanaNormalType);
        confirmPW = findViewById(R.id.edt_confirmpw);
        confirmPW.setTypeface(verdanaNormalType);

        msgTxt = findViewById(R.id.text_alert);
        msgTxt.setTypeface(verdanaNormalType);
        // INVISIBLE rather than GONE keeps the alert's space in the layout, so showing it later
        // does not shift the other views.
        msgTxt.setVisibility(View.INVISIBLE);

        changeBtn = findViewById(R.id.btnChange);
        changeBtn.setTypeface(verdanaNormalType);
        cancelBtn = findViewById(R.id.btnCancel);
        cancelBtn.setTypeface(verdanaNormalType);

        changeBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Shows the welcome dialog; its OK button opens DashboardActivity with fromActivity set to
     * "login" and closes this screen.
     */
    protected void changePWSuccess () {     // Routing to dashboard after successfully changing

        String welcome = resources.getString(R.string.welcome);

        matDialog = new MaterialDialog(this);
        matDialog.setMessage(welcome)
                .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        matDialog.dismiss();
                        Intent navigateToDashboard = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                        navigateToDashboard.putExtra("fromActivity", "login");
                        startActivity(navigateToDashboard);
                        ChangePasswordActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChange:
                // The && short-circuits, so noDefaultPW() only runs after validate() has refreshed
                // pwStr. The update starts only when the fields are filled, they match, and the
                // password is not the stored default.
                if (validate() && noDefaultPW()) {
                    pwupdateHandler.sendEmptyMessage(ThreadDefine.PASSWORD_UPDATE);
                } else {

                    msgTxt.setVisibility(View.VISIBLE);
                    // The default-password message is shown only when the entry equals the stored
                    // default. Every other validate() failure, an empty field included, shows the
                    // no-match text, alongside any error already set on the field.
                    if (!(noDefaultPW()))
                        msgTxt.setText(R.string.pw_default_error);
                    else
                        msgTxt.setText(R.string.pw_no_match);
                }
                break;
            // Cancel only clears both fields and hides the alert; it neither leaves the screen nor
            // stops a running task.
            case R.id.btnCancel:
                msgTxt.setVisibility(View.INVISIBLE);
                edtPW.setText("");
                confirmPW.setText("");
                break;

        }
    }

    // 1054: start update, 1055: update failed, 1056: update succeeded
    private final Handler pwupdateHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {


            // The handler is built on the main thread during construction, so each case runs on
            // the UI thread. That lets the task's result safely drive dialogs and navigation.
            switch (msg.what) {
                case ThreadDefine.PASSWORD_UPDATE:
                    pwupdateTask = new PasswordUpdateTask();
                    // msg.what is passed as the task parameter, and doInBackground checks it
                    // before doing any network work.
                    pwupdateTask.execute(msg.what);
                    break;

                // On success, the dialog's OK opens FunctionSelectorActivity with fromActivity set
                // to "changepw" and finishes this activity.
                case ThreadDefine.PASSWORD_UPDATE_SUCCESS:
                {
                    String updSuccess = resources.getString(R.string.pw_update_success);

                    matDialog = new MaterialDialog(ChangePasswordActivity.this);
                    matDialog.setMessage(updSuccess)
                            .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    matDialog.dismiss();
                                    Intent navigateToFuncselector = new Intent(ChangePasswordActivity.this, FunctionSelectorActivity.class);
                                    navigateToFuncselector.putExtra("fromActivity", "changepw");
                                    startActivity(navigateToFuncselector);
                                    ChangePasswordActivity.this.finish();
                                }
                            })
                            .show();
                }
                    break;

                    // Failure leads to the same destination as success; only the message differs,
                    // and the user is not kept on this screen to retry.
                    case ThreadDefine.PASSWORD_UPDATE_FAILED:
                    {
                        String updFailed = resources.getString(R.string.pw_update_failed);

                        matDialog = new MaterialDialog(ChangePasswordActivity.this);
                        matDialog.setMessage(updFailed)
                                .setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        matDialog.dismiss();
                                        Intent navigateToFuncselector = new Intent(ChangePasswordActivity.this, FunctionSelectorActivity.class);
                                        navigateToFuncselector.putExtra("fromActivity", "changepw");
                                        startActivity(navigateToFuncselector);
                                        ChangePasswordActivity.this.finish();
                                    }
                                })
                                .show();
                    }
                    break;

            }

            // Returning true tells the Handler the message was consumed, including codes that
            // match no case, such as 0.
            return true;
        }
    });

    /**
     * One instance is created per update request. Its result field starts at 0 and is set to
     * PASSWORD_UPDATE_SUCCESS or PASSWORD_UPDATE_FAILED only when the parameter is
     * PASSWORD_UPDATE.
     */
    private class PasswordUpdateTask extends AsyncTask<Integer, Integer, Integer>
    {
        int result=0;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The null check guards against the spinner lookup in onCreate having found no view;
            // bringToFront keeps it above the form.
            if(progressBarCircular != null)
            {
                progressBarCircular.setVisibility(View.VISIBLE);
                progressBarCircular.bringToFront();
            }


        }

        @Override
        protected Integer doInBackground(Integer... params) {


            OkHttpClient okHttpClient;
            JSONObject jsonObject;

            String responseStr = "";

            if(params[0] == ThreadDefine.PASSWORD_UPDATE)
            {
                try {
                    okHttpClient =  new OkHttpClient();
                    jsonObject = new JSONObject();

                    changepwSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);  // 0 - for private mode
                    String token = ThreadDefine.AUTHENTICATION_TOKEN;

                    String encodeBase64 = Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    jsonObject.put("token", encodeBase64);

                    String encodePW = Base64.encodeToString(pwStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    jsonObject.put("password", encodePW);

                    MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
                    // The body is a multipart form with two fields: "token", taken from the static
                    // authentication token, and "password", the trimmed entry from pwStr.
                    RequestBody req = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("token", token)
                            .addFormDataPart("password", pwStr)
                            .build();

                    // app_url is used as a prefix with nothing added between it and
                    // "update-password", so the resource has to end where that path can follow
                    // directly.
                    String url = resources.getString(R.string.app_url)+"update-password";
                    Request request = new Request.Builder()
                            .url(url)
                            .post(req)
                            .build();

                    // execute() blocks until the server answers, which is acceptable here because
                    // doInBackground runs off the main thread.
                    Response response = okHttpClient.newCall(request).execute();
                    // A missing body, an unreadable stream or a later JSON error throws, and the
                    // catch below turns it into PASSWORD_UPDATE_FAILED.
                    responseStr = response.body().string();


                    JSONObject jsonObjectResponse = new JSONObject(responseStr);
                    int statusCode = jsonObjectResponse.getInt("status_code");
                    // Only the status_code field in the JSON body decides the outcome, not the
                    // HTTP status. For example, {"status_code":200} gives success, while
                    // {"status_code":401} or a body without that key gives failure.
                    if(statusCode == 200)
                    {
                         result = ThreadDefine.PASSWORD_UPDATE_SUCCESS;
                    }
                    else
                    {
                        result= ThreadDefine.PASSWORD_UPDATE_FAILED;
                    }

                }
                catch(Exception exception)
                {
                    result= ThreadDefine.PASSWORD_UPDATE_FAILED;
                }
            }
            // If the parameter was anything other than PASSWORD_UPDATE, this returns 0, and the
            // handler then does nothing with it.
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if(progressBarCircular != null)
            {
                progressBarCircular.setVisibility(View.GONE);

            }
            // Feeding the result back through the handler routes the success or failure dialog
            // into the same switch that started the task.
            pwupdateHandler.sendEmptyMessage(result);
        }

    }

  protected boolean validate() {

      // Both entries are trimmed, so "abc " and "abc" count as a match and "abc" is what gets
      // sent.
      pwStr = edtPW.getText().toString().trim();
      confirmpwStr = confirmPW.getText().toString().trim();
      edtPW.setError(null);
      confirmPW.setError(null);

      // Checks run in order and stop at the first problem: an empty new password, then an empty
      // confirmation, then a mismatch. The focused field's error text is set in white HTML, and
      // its typed text is set to black.
      if (TextUtils.isEmpty(pwStr)) {
          edtPW.requestFocus();
          edtPW.setError(Html.fromHtml("<font color='white'>" + "Please enter new password" + "</font>"));
          edtPW.setTextColor((resources.getColor(R.color.black)));
          return false;
      }

      if (TextUtils.isEmpty(confirmpwStr)) {
          confirmPW.requestFocus();
          confirmPW.setError(Html.fromHtml("<font color='white'>" + "Please enter  confrim password" + "</font>"));
          confirmPW.setTextColor((resources.getColor(R.color.black)));
          return false;
      }

      if (!pwStr.equals(confirmpwStr)) {
          msgTxt.setText(R.string.pw_no_match);
          return false;
      }

    return true;
  }
    protected boolean noDefaultPW() {

        changepwSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);  // 0 - for private mode

        // With no default stored, pwDef is null, equals() returns false, and any entry passes this
        // check.
        String pwDef = changepwSharedPref.getString(Constants.DEFAULT_PW, null);

        if (pwStr.equals(pwDef))
        {
            return false;
        }
        else
        {
            return true;
        }

    }

    /**
     * Back, and the header's back icon that calls this method, always open
     * FunctionSelectorActivity without extras and finish this screen, rather than popping the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        // Go back to function selector when back button pressed
        Intent funcSelector = new Intent(ChangePasswordActivity.this, FunctionSelectorActivity.class);
        startActivity(funcSelector);
        ChangePasswordActivity.this.finish();
    }

    /**
     * Clears the stored login so that the next read of the preferences finds no token or user id.
     */
    private void clearLoginCredentials(){

        changepwSharedPref = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);  // 0 - for private mode
        SharedPreferences.Editor editor = changepwSharedPref.edit();

        // In SharedPreferences, putting a null string removes the key, so later getString calls
        // return their default value.
        editor.putString(Constants.AUTH_TOKEN, null);
        editor.putString(Constants.USER_ID, null);
        // commit() writes synchronously on the calling thread, so the removal is on disk before
        // the method returns.
        editor.commit();
    }

}
