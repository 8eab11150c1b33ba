/*
 * Collects a username and routes it through loginHandler once it is non-empty and the device is
 * online. Addresses in either of two fixed domains get a toast and go back to LoginActivity; any
 * other username is posted as JSON to the server's forgot-password endpoint by ForgotPasswordTask.
 * The task's result code goes back into the same handler, which shows a success or failure dialog.
 * usernameStr is the shared state: onClick writes it on the main thread before the handler and the
 * background task read it.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.ConnectionDetector;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.ProgressBarCircular;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForgotPasswordActivity  extends Activity implements OnClickListener {
    private EditText edtUserName;
    private Button btnLogin;
    private Resources resources;
    /**
     * Written by onClick before the FORGOT_PASSWORD message is sent, so the domain checks and the
     * request body read the trimmed, non-empty value.
     */
    private String usernameStr="";
    private ForgotPasswordTask forgotPasswordTask;
    private ProgressBarCircular progressBarCircular;
    private MaterialDialog matDialog;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, the
     * main thread. Every case therefore runs on the UI thread, including the result codes posted
     * from onPostExecute, and only msg.what is read.
     */
    private final Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case ThreadDefine.FORGOT_PASSWORD_SUCCESS: // request succeeded
                    String successMessage=resources.getString(R.string.forgot_success);
                    matDialog = new MaterialDialog(ForgotPasswordActivity.this);
                    matDialog.setMessage(successMessage)
                            .setPositiveButton(resources.getString(R.string.ok), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                    // A success closes the form, while the failure dialog below
                                    // leaves it open for another attempt.
                                    finish();
                                }
                            }).show();
                    break;

                case ThreadDefine.FORGOT_PASSWORD_FAILED: // request failed
                    String failMessage=resources.getString(R.string.forgot_fail);
                    matDialog = new MaterialDialog(ForgotPasswordActivity.this);
                    matDialog.setMessage(failMessage)
                            .setPositiveButton(resources.getString(R.string.ok), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    matDialog.dismiss();
                                }
                            }).show();
                    break;

                case ThreadDefine.FORGOT_PASSWORD: // start forgot-password request

                    // The two domain checks run before the task is created, so usernames in those
                    // domains never reach the server request.
                    if(validateElgiUser(usernameStr)){
                        Toast.makeText(ForgotPasswordActivity.this," Your PW has to be changed in Elgi Active Directory",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else if(validatePattonsUser(usernameStr)){
                        Toast.makeText(ForgotPasswordActivity.this,"Your PW  can be changed in the Pattons Inc Active Directory",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        // A fresh task is built for each request because an AsyncTask instance can
                        // execute only once; passing msg.what (FORGOT_PASSWORD) satisfies the
                        // guard in doInBackground.
                        forgotPasswordTask = new ForgotPasswordTask();
                        forgotPasswordTask.execute(msg.what);
                    }
                    break;
            }
            return true;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature must be called before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forgot);
        // FLAG_SECURE blocks screenshots and blanks this window in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        resources = this.getResources();
        progressBarCircular=findViewById(R.id.forgot_progress);
        // Stays hidden until a task's onPreExecute shows it.
        progressBarCircular.setVisibility(View.GONE);
        edtUserName=findViewById(R.id.edt_username);
        btnLogin=findViewById(R.id.btn_sent);
        btnLogin.setOnClickListener(this);
    }

 /**
  * Case-sensitive substring test: any string that contains the domain text anywhere matches, and a
  * differently cased domain does not.
  */
 private boolean validateElgiUser(String email){

        return email.contains("@company-one.example");
 }

    private boolean validatePattonsUser(String email){

        return email.contains("@company-two.example");
    }

     @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_sent:
                // Clears the error from an earlier attempt before the input is checked again.
                edtUserName.setError(null);
                // Trimming makes whitespace-only input count as empty; for example "  " becomes ""
                // and triggers the error below.
                usernameStr=edtUserName.getText().toString().trim();
                if (TextUtils.isEmpty(usernameStr)) {
                    edtUserName.requestFocus();
                    edtUserName.setError(Html.fromHtml("<font color='black'>Please enter username</font>"));
                    edtUserName.setTextColor(resources.getColor(R.color.black));
                }
                else {
                    ConnectionDetector conDetector=new ConnectionDetector(this);
                    if(conDetector.isConnectingToInternet()) {
                        // Queued rather than handled inline, so the domain checks and the task
                        // start run in the handler after onClick returns.
                        loginHandler.sendEmptyMessage(ThreadDefine.FORGOT_PASSWORD);
                    }else {
                        progressBarCircular.setVisibility(View.GONE);
                        matDialog = new MaterialDialog(this);
                        matDialog.setMessage(this.getResources().getString(R.string.no_internet))
                                .setPositiveButton(this.getResources().getString(R.string.ok), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        matDialog.dismiss();
                                    }
                                }).show();

                    }
                }

                break;

        }
    }

    /**
     * Takes a handler code as input and returns the next handler code, reading usernameStr and
     * resources from the enclosing activity.
     */
    private class ForgotPasswordTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Returned unchanged as 0 when the input code is not FORGOT_PASSWORD.
         */
        int result=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBarCircular != null) {
                progressBarCircular.setVisibility(View.VISIBLE);
                progressBarCircular.bringToFront();
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            if(params[0]== ThreadDefine.FORGOT_PASSWORD) {
                try {
                    // Concatenated directly, so the base URL resource must supply any separator
                    // before the path.
                    String mainURL=resources.getString(R.string.app_url) + "forgot-password";
                    OkHttpClient okHttp=new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    JSONObject requestJson=new JSONObject();
                    requestJson.put("username",usernameStr);
                    // The body is a single JSON object of the form {"username": "<trimmed
                    // input>"}.
                    RequestBody body = RequestBody.create(JSON,requestJson.toString());
                    okhttp3.Request request = new okhttp3.Request.Builder()
                            .url(mainURL)
                            .post(body)
                            .build();
                    // Blocking call, which is allowed here because doInBackground runs off the
                    // main thread.
                    okhttp3.Response response = okHttp.newCall(request).execute();
                    String bodystr=response.body().string();
                    JSONObject jsonObject=new JSONObject(bodystr);
                    // Success is decided by the status_code field in the JSON body, not by the
                    // HTTP status. For example, an HTTP 200 reply whose body holds status_code 404
                    // is treated as a failure.
                    int statusCode=jsonObject.getInt("status_code");
                    if(statusCode==200) {
                        result=ThreadDefine.FORGOT_PASSWORD_SUCCESS;
                    } else{
                        result=ThreadDefine.FORGOT_PASSWORD_FAILED;
                    }
                } catch (Exception e) {
                    // Network errors, a non-JSON body or a missing status_code all end here, so
                    // the user still gets the failure dialog.
                    result=ThreadDefine.FORGOT_PASSWORD_FAILED;
                }
            }
            return result;

        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (progressBarCircular != null) {
                progressBarCircular.setVisibility(View.GONE);
            }
            // Runs on the main thread and feeds the code back to the handler, which picks the
            // dialog to show.
            loginHandler.sendEmptyMessage(result);
        }
    }



}
