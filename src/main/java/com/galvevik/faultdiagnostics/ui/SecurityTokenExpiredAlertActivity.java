/*
 * Tells the user their login has expired and, once they confirm, wipes local state before sending
 * them to LoginActivity. onCreate shows a non-cancelable dialog at once, and its only button runs
 * the cleanup in order. The cleanup deletes the local database and the downloads folder, blanks
 * the token in memory and in shared preferences, then starts the login screen with the exit extra.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;

import java.io.File;

public class SecurityTokenExpiredAlertActivity extends Activity {
	/**
	 * Extra key sent to LoginActivity with the value true.
	 */
	public final static String EXTRA_EXIT_TO_LOGIN = "EXTRA_EXIT";
	private SharedPreferences securityTokenPref;
	private Context securityContext;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_token_expire_activity);	
		securityTokenPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME,MODE_PRIVATE);
		securityContext = getApplicationContext();
		// The dialog is created and shown as soon as the activity starts, and this activity's
		// layout serves only as its backdrop.
		createExpriredDialog().show();
	}
	/**
	 * Clears the in-memory token first, then blanks the stored token and user id and zeroes the
	 * expiry time. The null check means a missing preference object skips only the stored part.
	 */
	private void storeSharedPref()
	{
		ThreadDefine.AUTHENTICATION_TOKEN = "";
		if(securityTokenPref != null)
		{
			SharedPreferences.Editor editor = securityTokenPref.edit();
			editor.putString(Constants.AUTH_TOKEN, "");
			editor.putString(Constants.USER_ID, "");
			editor.putLong(Constants.SECURITY_TOKEN_EXPIRE_TIME, 0);
			// commit writes synchronously, so the cleared values are saved before the login screen
			// starts.
			editor.commit();
		}
		
	}
	/**
	 * Without cancelable, the dialog can only be closed with Ok, so the user cannot dismiss it
	 * without clearing their data.
	 */
	private Dialog createExpriredDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Login Expired")
               
               .setMessage("Please login again")
               
               .setCancelable(false)
               
               .setPositiveButton("Ok",
               
               new DialogInterface.OnClickListener()
               {
                   public void onClick(DialogInterface dialog, int id)
                   {
                	dialog.dismiss();	
                	
                	// cmd to clear the data local database.
                    securityContext.deleteDatabase(securityContext.getString(R.string.db_name));

                    // The downloads folder under external storage is removed regardless of API
                    // level. folder_downloads is appended directly to the root path.
                    String path1 = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_downloads);

                    File file = new File(path1);

                    deleteDirectory(file);
				   	// sharedPref Cmd.
 				    storeSharedPref();
                    // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and
                    // removes the activities above it.
                    Intent intent = new Intent(SecurityTokenExpiredAlertActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
										  Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(EXTRA_EXIT_TO_LOGIN, true);
                    startActivity(intent);

                   }
               });
return builder.create();
	}


	/**
	 * Deletes depth-first, because File.delete cannot remove a non-empty directory. For example,
	 * for dir containing a and subfolder b with c, it deletes a, then c, then b, then dir, and
	 * returns the result of deleting dir.
	 */
	private boolean deleteDirectory(File path)
	{


		if (path.exists())
		{
			File[] files = path.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read. The
			// method then reports true without deleting the path.
			if (files == null)
			{
				return true;
			}

			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					deleteDirectory(files[i]);
				}
				else
				{
					files[i].delete();
				}
			}
		}
		// A path that never existed reaches here, and delete returns false.
		return (path.delete());
	}
}
