/*
 * Owns the app's SQLite schema and hands out one process-wide open helper. The constructor reads
 * the database name and version from string resources, onCreate builds the five tables from SQL
 * stored in resources, and onUpgrade drops and rebuilds them. DAO subclasses call getInstance to
 * reach the shared helper and open databases through it.
 */
package com.galvevik.faultdiagnostics.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvevik.faultdiagnostics.R;

import java.util.concurrent.atomic.AtomicInteger;

public class SQLiteOpenHelperDAO extends SQLiteOpenHelper {

	protected Context context;

	private static final String DATABASE_NAME = "service_eng.db";
	private static final int DATABASE_VER = 8;
	private static final String TAG = "SQLiteOpenHelperDAO";
	
	public SQLiteOpenHelperDAO(Context context) {
		// The version resource must parse as an integer, or Integer.parseInt throws
		// NumberFormatException before the helper exists.
		super(context, context.getString(R.string.db_name), null,
				Integer.parseInt(context.getString(R.string.db_version)));
		this.context = context;
	}
	
	private static SQLiteOpenHelperDAO sqlHelper;
	   private static final ThreadLocal<SQLiteDatabase> db = new ThreadLocal<SQLiteDatabase>();
	   private static final ThreadLocal<AtomicInteger> dbRefCount = new ThreadLocal<AtomicInteger>()
	   {
	       protected AtomicInteger initialValue()
	       {
	           return new AtomicInteger(0);
	       }
	   };

	   /**
	    * Synchronized so that concurrent first calls create only one helper; later calls ignore
	    * the Context they pass and return the helper built with the first one.
	    */
	   public synchronized static SQLiteOpenHelperDAO getInstance(Context context)
	   {
	        if(sqlHelper == null)
	            sqlHelper = new SQLiteOpenHelperDAO(context);
	        // Each call steps dbCounter: from 0 it counts up to 1001, and the call after that
	        // resets it to 0.
	        if(dbCounter > 1000)
	        	dbCounter = 0;
	        else
	        	dbCounter++;
	        return sqlHelper;
	   }
	   private static int dbCounter = 0;
	   
	   
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(context.getString(R.string.db_create_product_group));
		db.execSQL(context.getString(R.string.db_create_complaints_type));
		db.execSQL(context.getString(R.string.db_create_checkpoints_type));
		db.execSQL(context.getString(R.string.db_create_service_videos));
		db.execSQL(context.getString(R.string.db_create_table_user_activity));

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int from, int to) {

		// Any version change wipes all five tables, stored rows included, and onCreate then
		// rebuilds them empty.
		if(from != to)
		{
			db.execSQL("DROP TABLE IF EXISTS tbl_product_type");
			db.execSQL("DROP TABLE IF EXISTS tbl_complaints_type");
			db.execSQL("DROP TABLE IF EXISTS tbl_checkpoints_type");
			db.execSQL("DROP TABLE IF EXISTS tbl_service_videos");
			db.execSQL("DROP TABLE IF EXISTS table_user_activity");
			onCreate(db);
		}
	}

}
