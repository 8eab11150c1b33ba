/*
 * Stores and reads user activity rows in a SQLite table whose name comes from a string resource,
 * copying each row to and from a UserDataDTO. Every database method gets a writable handle from
 * the shared SQLiteOpenHelperDAO instance, works inside a transaction where it opens one, and
 * closes the handle in a finally block, so no connection outlives a call. Each row carries a
 * status string: reads, counts and bulk deletes select by it, and the update methods move a record
 * to 'updated' or 'transit' by record id. Most failures are caught and printed, so callers get
 * default results instead of exceptions.
 */
package com.galvevik.faultdiagnostics.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.SQLiteOpenHelperDAO;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserDataSqlDAO extends SQLiteOpenHelperDAO implements UserDataDAO {

    /**
     * Keeps the context in the inherited field, which every method later uses to fetch the shared
     * helper and to resolve the table-name resource.
     */
    public UserDataSqlDAO(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public long create(UserDataDTO userData) {
        long result = 0;
        SQLiteDatabase db = null;

        try {

            db = SQLiteOpenHelperDAO.getInstance(context)
                    .getWritableDatabase();
            // Because a transaction is open, endTransaction rolls the insert back unless
            // setTransactionSuccessful below is reached.
            db.beginTransaction();

            ContentValues localContentValues = new ContentValues();

            localContentValues.put("user_recordid",
                    userData.getRecordid());
            localContentValues.put("user_id", userData.getUserId());
            localContentValues.put("user_type", userData.getType());
            localContentValues.put("user_country", userData.getUserCountry());
            localContentValues.put("user_module", userData.getUserModule());
            localContentValues.put("user_pg", userData.getUserPG());
            localContentValues.put("user_outtime", userData.getUserOutTime());
            localContentValues.put("user_intime", userData.getUserInTime());
            localContentValues.put("user_logintime", userData.getUserLoginTime());
            localContentValues.put("user_title", userData.getUserTitle());
            localContentValues.put("user_recordstatus", userData.getRecordSatus());
            result = db.insert(
                    context.getString(R.string.tbl_user_activity), null,
                    localContentValues);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException se) {
            // Only constraint errors are caught here. Any other exception still runs the finally
            // block and then propagates to the caller.
            se.printStackTrace();
        } finally {
            // The null check covers a failure to open the database, in which case there is no
            // transaction to end.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return result;
    }

    @Override
    public ArrayList<UserDataDTO> getUserDTOAL(String aRecordSatus) {
        ArrayList<UserDataDTO> _refListOfUser = null;
        SQLiteDatabase db = null;

        String selectQuery = "select * from "
                + context.getString(R.string.tbl_user_activity)
                + " where user_recordstatus = ?";

        try {
            db = SQLiteOpenHelperDAO.getInstance(context)
                    .getWritableDatabase();
            db.beginTransaction();

            // The status is bound as a query argument, not spliced into the SQL. String.valueOf
            // turns a null status into the text null instead of throwing.
            Cursor selectCursor = db.rawQuery(selectQuery,
                    new String[]{String.valueOf(aRecordSatus)});
            // looping through all rows and adding to list
            _refListOfUser = new ArrayList<UserDataDTO>();
            if (selectCursor != null && selectCursor.moveToFirst()) {
                do {
                    UserDataDTO _refUser = new UserDataDTO();
                    // Column indexes are looked up by name on each row, so the mapping does not
                    // depend on the column order that select * returns.
                    _refUser.setRecordid(selectCursor.getInt(selectCursor.getColumnIndex("user_recordid")));
                    _refUser.setUserId(selectCursor.getInt(selectCursor.getColumnIndex("user_id")));
                    _refUser.setType(selectCursor.getInt(selectCursor.getColumnIndex("user_type")));
                    _refUser.setUserCountry(selectCursor.getString(selectCursor.getColumnIndex("user_country")));
                    _refUser.setUserPG(selectCursor.getString(selectCursor.getColumnIndex("user_pg")));
                    _refUser.setUserModule(selectCursor.getString(selectCursor.getColumnIndex("user_module")));
                    _refUser.setUserInTime(selectCursor.getString(selectCursor.getColumnIndex("user_intime")));
                    _refUser.setUserOutTime(selectCursor.getString(selectCursor.getColumnIndex("user_outtime")));
                    _refUser.setUserLoginTime(selectCursor.getString(selectCursor.getColumnIndex("user_logintime")));
                    _refUser.setUserTitle(selectCursor.getString(selectCursor.getColumnIndex("user_title")));
                    _refUser.setRecordSatus(selectCursor.getString(selectCursor.getColumnIndex("user_recordstatus")));
                    // Adding user to list
                    _refListOfUser.add(_refUser);
                } while (selectCursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

        // return user list
        return _refListOfUser;
    }

    @Override
    public void deleteTableUserData(String aRecordSatus) {

        Log.d("Reocrd  Deleted ", aRecordSatus);
        SQLiteDatabase db = null;
        try {
            SQLiteOpenHelperDAO _refSqLiteOpenHelperDAO = SQLiteOpenHelperDAO
                    .getInstance(context);
            String deleteQuery = "Delete from "
                    + context.getString(R.string.tbl_user_activity)
                    + " where user_recordstatus = ?";
            db = _refSqLiteOpenHelperDAO.getWritableDatabase();

            db.beginTransaction();

            db.execSQL(deleteQuery, new Object[]{String.valueOf(aRecordSatus)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }

        }

    }

    @Override
    public void deleteTableUserDataById(int recordId) {

        SQLiteDatabase db = null;
        try {
            SQLiteOpenHelperDAO _refSqLiteOpenHelperDAO = SQLiteOpenHelperDAO
                    .getInstance(context);
            String deleteQuery = "Delete from "
                    + context.getString(R.string.tbl_user_activity)
                    + " where user_recordid = " + (recordId);
            db = _refSqLiteOpenHelperDAO.getWritableDatabase();

            db.beginTransaction();

            db.execSQL(deleteQuery);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            Log.d("Reocrd  Deleted ", String.valueOf(recordId));
        }

    }

    @Override
    public long getTotalCountUserActivityTable() {
        long _refCount = 0;
        SQLiteDatabase db = null;

        try {
            SQLiteOpenHelperDAO _refSqLiteOpenHelperDAO = SQLiteOpenHelperDAO
                    .getInstance(context);

            db = _refSqLiteOpenHelperDAO.getWritableDatabase();

            _refCount = DatabaseUtils.queryNumEntries(db,
                    context.getString(R.string.tbl_user_activity));
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();

        }
        return _refCount;
    }

    @Override
    public long getOpenCountUserActivityTable(String aRecordSatus) {
        long _refCount = 0;
        SQLiteDatabase db = null;

        try {
            SQLiteOpenHelperDAO _refSqLiteOpenHelperDAO = SQLiteOpenHelperDAO
                    .getInstance(context);

            db = _refSqLiteOpenHelperDAO.getWritableDatabase();

            String countQuery = "select count(*)  from "
                    + context.getString(R.string.tbl_user_activity)
                    + " where user_recordstatus = ?";
            db.beginTransaction();
            Cursor selectCursor = db.rawQuery(countQuery,
                    new String[]{String.valueOf(aRecordSatus)});

            // the single result row holds the count
            if (selectCursor != null && selectCursor.moveToFirst()) {
                _refCount = selectCursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }

        }
        return _refCount;
    }

    @Override
    public void updateExitDone(int recordId, String aExitOutTime) {

        SQLiteDatabase db = null;
        try {
            SQLiteOpenHelperDAO _refSqLiteOpenHelperDAO = SQLiteOpenHelperDAO
                    .getInstance(context);

            db = _refSqLiteOpenHelperDAO.getWritableDatabase();
            // The out time is bound to the one placeholder, while the integer record id is
            // appended directly to the statement text.
            String updateQuery = "UPDATE tbl_user_activity  SET user_outtime = ?"
                    + ", user_recordstatus = 'updated'  WHERE user_recordid = "
                    + recordId + " and user_recordstatus = 'open'";
            db.beginTransaction();
            Cursor cursor = db.rawQuery(updateQuery,
                    new String[]{String.valueOf(aExitOutTime)});

            // moving the cursor executes the statement
            if (cursor != null && cursor.moveToFirst()) {
                do {

                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public void updateStatus() {

        SQLiteDatabase db = null;
        try {
            SQLiteOpenHelperDAO _refSqLiteOpenHelperDAO = SQLiteOpenHelperDAO
                    .getInstance(context);

            db = _refSqLiteOpenHelperDAO.getWritableDatabase();
            String updateQuery = "UPDATE table  "
                    + context.getString(R.string.tbl_user_activity)
                    + " SET user_recordstatus = 'updated'  WHERE user_intime = ?";
            db.beginTransaction();
            Cursor cursor = db.rawQuery(updateQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {

                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public boolean compareDates(String startDate, String endDate) {
        boolean dateCom = false;

        // input date in String format you can change format of date
        SimpleDateFormat oTextFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = oTextFormat.parse(startDate);
            date2 = oTextFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Trace of the checks: an earlier start enters the outer block and sets true. Equal dates
        // enter the block but pass neither inner test, so the false default stands. A later start
        // skips the block entirely.
        if (date1.compareTo(date2) <= 0) {
            if(date1.compareTo(date2) < 0)
                dateCom=true;
            else if(date1.compareTo(date2) > 0)
                dateCom =false;
        }

        return dateCom;

    }

    @Override
    public void updateTransitStatus(int recordId) {

        SQLiteDatabase db = null;
        try {
            SQLiteOpenHelperDAO _refSqLiteOpenHelperDAO = SQLiteOpenHelperDAO
                    .getInstance(context);

            db = _refSqLiteOpenHelperDAO.getWritableDatabase();
            String updateQuery = "UPDATE tbl_user_activity  SET  user_recordstatus = 'transit'  WHERE user_recordid = "
                    + recordId;
            db.beginTransaction();
            Cursor cursor = db.rawQuery(updateQuery, null);

            // Stepping the cursor runs the update, as in updateExitDone. The loop body is empty
            // because the statement returns no rows.
            if (cursor != null && cursor.moveToFirst()) {
                do {

                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }
}
