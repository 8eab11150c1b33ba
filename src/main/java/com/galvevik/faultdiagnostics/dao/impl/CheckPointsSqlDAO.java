/*
 * Writes and reads checkpoint rows in the SQLite table named by the tbl_error_codi_type string
 * resource. Every method gets the writable database from SQLiteOpenHelperDAO.getInstance(context),
 * not from this helper instance. All methods except getCount run inside a transaction that is
 * begun, marked successful, then ended. Readers map each cursor row to a CheckpointsDTO or a
 * String. They swallow Exceptions, returning what they gathered so far, while Errors end the
 * transaction and are rethrown. For product group 4, fetchKeyWordsByProductGroup also merges in
 * the keywords that getOtherSearchKeys reads from rows whose checkpoint_code is "VFD fault codes".
 */
package com.galvevik.faultdiagnostics.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.CheckpointsDAO;
import com.galvevik.faultdiagnostics.dao.SQLiteOpenHelperDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;

import java.util.ArrayList;

public class CheckPointsSqlDAO extends SQLiteOpenHelperDAO implements CheckpointsDAO {

    public CheckPointsSqlDAO(Context context) {
        super(context);
        // Stores the Context that every method uses for getString table-name lookups and
        // getInstance calls.
        this.context = context;

    }

    @Override
    public long create(CheckpointsDTO checkpoints) {
        // Stays -1 when no row id is obtained: insert itself returns -1 on failure, and a caught
        // SQLiteConstraintException leaves this default in place.
        long insert = -1;
        SQLiteDatabase writableDatabase = null;
        try {
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransaction();
            // The file name is the part after the last '/'. In "images/pump/a.png" the last slash
            // is at index 11, giving "a.png". A path without '/' gives lastIndexOf -1, so
            // substring(0) keeps the whole path. An empty path stores "". A null path throws here,
            // and the Throwable branch ends the transaction and rethrows.
            String filePath = checkpoints.getFilePath();
            String fileName = "";
            if (filePath.length() > 0) {
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            }
            // The image path gets the same derivation: image_name is the segment after the last
            // '/', and an empty path stores an empty name.
            String checkImagePath = checkpoints.getCheckImagePath();
            String checkImageName = "";
            if (checkImagePath.length() > 0) {
                checkImageName = checkImagePath.substring(checkImagePath.lastIndexOf("/") + 1, checkImagePath.length());
            }
            ContentValues dataset = new ContentValues();
            // The id column is filled from getCheckPointCodeId rather than left for SQLite to
            // assign.
            dataset.put("id", Integer.valueOf(checkpoints.getCheckPointCodeId()));
            dataset.put("checkpoint_code", checkpoints.getCheckPointCode());
            dataset.put("checking_procedure", checkpoints.getCheckingProcedure());
            dataset.put("checkpoint_solution", checkpoints.getCheckPointSolution());
            dataset.put("file_name", fileName);
            dataset.put("file_path", filePath);
            dataset.put("checkpoint_probable", checkpoints.getCheckPointProbableRootCause());
            dataset.put("checkpoints", checkpoints.getCheckPoints());
            dataset.put("complaint_type_id", Integer.valueOf(checkpoints.getComplaintsTypeId()));
            dataset.put("product_type_id", Integer.valueOf(checkpoints.getProductTypeId()));
            dataset.put("search_key", checkpoints.getKey());
            dataset.put("image_name", checkImageName);
            dataset.put("image_path", checkImagePath);
            // The row goes into the tbl_error_codi_type table, and the returned row id becomes the
            // result.
            insert = writableDatabase.insert(context.getString(R.string.tbl_error_codi_type), null, dataset);
            // The insert commits only because it is marked successful before endTransaction. The
            // catch branches end the transaction without this mark, so the insert is rolled back.
            writableDatabase.setTransactionSuccessful();
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (SQLiteConstraintException e) {
            // A constraint violation is swallowed, and the method returns the -1 default.
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (Throwable th) {
            // Any other failure, such as a NullPointerException from a null path, ends the
            // transaction and reaches the caller.
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
            throw th;
        }
        return insert;
    }


    /**
     * Filters rows on complaint_type_id, the same query that findGroupsById issues.
     */
    @Override
    public ArrayList<CheckpointsDTO> findGroupsByCheckPointId(int complaintsTypeId) {
        SQLiteDatabase writableDatabase = null;
        // Stays null, and null is returned, if an Exception is thrown before the list is created,
        // for example while opening the database.
        ArrayList<CheckpointsDTO> arrayList = null;
        try {
            // The id is concatenated into the SQL as an int: 7 gives "... where
            // complaint_type_id=7".
            String query = "select * from " + context.getString(R.string.tbl_error_codi_type) + " where complaint_type_id=" + complaintsTypeId;
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransaction();
            Cursor cursor = writableDatabase.rawQuery(query, null);
            arrayList = new ArrayList<>();
            // A null cursor or an empty result skips the loop and returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    CheckpointsDTO checkpoints = new CheckpointsDTO();
                    checkpoints.setCheckPointCodeId(cursor.getInt(cursor.getColumnIndex("id")));
                    checkpoints.setCheckPointCode(cursor.getString(cursor.getColumnIndex("checkpoint_code")));
                    checkpoints.setCheckingProcedure(cursor.getString(cursor.getColumnIndex("checking_procedure")));
                    checkpoints.setCheckPointSolution(cursor.getString(cursor.getColumnIndex("checkpoint_solution")));
                    // Only file_name and image_name are read back; the stored file_path and
                    // image_path are not copied into the DTO.
                    checkpoints.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    checkpoints.setCheckPointProbableRootCause(cursor.getString(cursor.getColumnIndex("checkpoint_probable")));
                    checkpoints.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("complaint_type_id")));
                    checkpoints.setProductTypeId(cursor.getInt(cursor.getColumnIndex("product_type_id")));
                    checkpoints.setCheckImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    checkpoints.setCheckPoints(cursor.getString(cursor.getColumnIndex("checkpoints")));
                    checkpoints.setKey(cursor.getString(cursor.getColumnIndex("search_key")));
                    arrayList.add(checkpoints);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // The read-only transaction is committed with no changes. An Exception inside the loop
            // skips this step, ends the transaction in the catch branch, and the rows mapped so
            // far are returned.
            writableDatabase.setTransactionSuccessful();
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (Exception e) {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (Throwable th) {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
            throw th;
        }
        return arrayList;
    }

    /**
     * Returns every row whose complaint_type_id equals the argument, mapped field by field as in
     * findGroupsByCheckPointId. It returns null when an Exception occurs before the list exists.
     */
    @Override
    public ArrayList<CheckpointsDTO> findGroupsById(int complaintsTypeId) {
        SQLiteDatabase writableDatabase = null;
        ArrayList<CheckpointsDTO> arrayList = null;
        try {
            // The argument is concatenated as an int rather than bound as a selection argument.
            String query = "select * from " + context.getString(R.string.tbl_error_codi_type) + " where complaint_type_id=" + complaintsTypeId;
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransaction();
            Cursor cursor = writableDatabase.rawQuery(query, null);
            arrayList = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    CheckpointsDTO checkpoints = new CheckpointsDTO();
                    checkpoints.setCheckPointCodeId(cursor.getInt(cursor.getColumnIndex("id")));
                    checkpoints.setCheckPointCode(cursor.getString(cursor.getColumnIndex("checkpoint_code")));
                    checkpoints.setCheckingProcedure(cursor.getString(cursor.getColumnIndex("checking_procedure")));
                    checkpoints.setCheckPointSolution(cursor.getString(cursor.getColumnIndex("checkpoint_solution")));
                    checkpoints.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    checkpoints.setCheckPointProbableRootCause(cursor.getString(cursor.getColumnIndex("checkpoint_probable")));
                    checkpoints.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("complaint_type_id")));
                    checkpoints.setProductTypeId(cursor.getInt(cursor.getColumnIndex("product_type_id")));
                    checkpoints.setCheckImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    checkpoints.setCheckPoints(cursor.getString(cursor.getColumnIndex("checkpoints")));
                    checkpoints.setKey(cursor.getString(cursor.getColumnIndex("search_key")));
                    arrayList.add(checkpoints);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // The transaction is committed only after every row is mapped; the catch branches end
            // it without marking success.
            writableDatabase.setTransactionSuccessful();
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (Exception e) {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (Throwable th) {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
            throw th;
        }
        return arrayList;
    }

    @Override
    public CheckpointsDTO findGroupsByKey(String key) {
        // The DTO is created up front, so a key with no match returns an empty DTO rather than
        // null.
        CheckpointsDTO checkpoints = new CheckpointsDTO();
        SQLiteDatabase database = null;
        try {
            String query = "select * from " + context.getString(R.string.tbl_error_codi_type) + " where search_key = ?";
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            database = helper.getWritableDatabase();
            database.beginTransaction();
            // The key is bound as a selection argument. String.valueOf turns a null key into the
            // text "null", which is what gets searched for.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(key)});
            if (cursor != null && cursor.moveToFirst()) {
                // When several rows share the key, each pass overwrites this same DTO, so the last
                // row's values are returned.
                while (true) {
                    checkpoints.setCheckPointCodeId(cursor.getInt(cursor.getColumnIndex("id")));
                    checkpoints.setCheckPointCode(cursor.getString(cursor.getColumnIndex("checkpoint_code")));
                    checkpoints.setCheckingProcedure(cursor.getString(cursor.getColumnIndex("checking_procedure")));
                    checkpoints.setCheckPointSolution(cursor.getString(cursor.getColumnIndex("checkpoint_solution")));
                    checkpoints.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    checkpoints.setCheckPointProbableRootCause(cursor.getString(cursor.getColumnIndex("checkpoint_probable")));
                    checkpoints.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("complaint_type_id")));
                    checkpoints.setProductTypeId(cursor.getInt(cursor.getColumnIndex("product_type_id")));
                    checkpoints.setCheckImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    checkpoints.setCheckPoints(cursor.getString(cursor.getColumnIndex("checkpoints")));
                    checkpoints.setKey(cursor.getString(cursor.getColumnIndex("search_key")));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            database.setTransactionSuccessful();
            if (database != null) {
                database.endTransaction();
            }
        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
            }
        } catch (Throwable th) {
            if (database != null) {
                database.endTransaction();
            }
            throw th;
        }
        return checkpoints;
    }

    /**
     * Collects image_path from every row in cursor order. Duplicates are kept, and so are the
     * empty strings that create stores for rows without an image.
     */
    @Override
    public ArrayList<String> findImageUrls() {
        // The list is created before the try, so the result is never null even when an Exception
        // is swallowed.
        ArrayList<String> imageurls = new ArrayList<String>();
        SQLiteDatabase database = null;
        try {
            String query = "select image_path from " + context.getString(R.string.tbl_error_codi_type);
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            database = helper.getWritableDatabase();
            database.beginTransaction();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    String url = cursor.getString(cursor.getColumnIndex("image_path"));
                    imageurls.add(url);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // The transaction only wraps the read, and nothing is written.
            database.setTransactionSuccessful();
            if (database != null) {
                database.endTransaction();
            }
        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
            }
        } catch (Throwable th) {
            if (database != null) {
                database.endTransaction();
            }
            throw th;
        }
        return imageurls;
    }


    /**
     * Deletes all rows, since the where clause is null, inside a transaction. Any Exception is
     * swallowed, so callers get no signal whether the table was cleared.
     */
    @Override
    public void deleteTableData() {
        try {
            SQLiteDatabase wd = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            wd.beginTransaction();
            String tblName = context.getString(R.string.tbl_error_codi_type);
            wd.delete(tblName, null, null);
            wd.setTransactionSuccessful();
            wd.endTransaction();
        } catch (Exception exception) {
        }
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries, outside any transaction. It returns 0 both
     * for an empty table and when an Exception is swallowed.
     */
    @Override
    public long getCount() {
        long count = 0;
        try {
            SQLiteDatabase db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            count = DatabaseUtils.queryNumEntries(db, context
                    .getString(R.string.tbl_error_codi_type));
        } catch (Exception exception) {
        }
        return count;
    }

    /**
     * Returns the distinct, non-empty search_key values for one product_type_id, sorted by
     * SQLite's ORDER BY. productGroup is concatenated into the SQL as an int.
     */
    @Override
    public ArrayList<String> fetchKeyWordsByProductGroup(int productGroup) {
        // The list is created before the try, so an Exception yields the keys read so far rather
        // than null.
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase database = null;
        try {
            String query = "select distinct search_key from " + context.getString(R.string.tbl_error_codi_type) + " where product_type_id =" +
                    productGroup + " ORDER BY search_key";
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            database = helper.getWritableDatabase();
            database.beginTransaction();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    String fetchedKey = cursor.getString(cursor.getColumnIndex("search_key"));
                    // Empty keys are dropped, so callers never receive "" entries.
                    if (!fetchedKey.isEmpty()) {
                        arrayList.add(fetchedKey);
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            database.setTransactionSuccessful();
            if (database != null) {
                database.endTransaction();
            }
        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
            }
        } catch (Throwable th) {
            if (database != null) {
                database.endTransaction();
            }
            throw th;
        }
        // Product group 4 also lists the shared "VFD fault codes" keywords
        if (productGroup == 4) {
            // The shared keys are appended after the sorted group keys without removing
            // duplicates. For example, group keys [A, C] plus shared [B, C] give [A, C, B, C],
            // which is neither sorted nor unique.
            ArrayList<String> commonSearchKey = getOtherSearchKeys(2);
            for (int i = 0; i < commonSearchKey.size(); i++) {
                arrayList.add(commonSearchKey.get(i));
            }
        }
        return arrayList;
    }

    /**
     * Returns the distinct, non-empty search_key values of rows whose checkpoint_code is "VFD
     * fault codes", across all product types. Only productGroup 2 builds that query; any other
     * value leaves the query as an empty string.
     */
    public ArrayList<String> getOtherSearchKeys(int productGroup) {
        // The list is created outside the try, so fetchKeyWordsByProductGroup can iterate the
        // result without a null check.
        ArrayList<String> arrayList = new ArrayList<>();
        String query = "";
        if (productGroup == 2) {
            query = "select distinct search_key from " + context.getString(R.string.tbl_error_codi_type) + " where checkpoint_code " +
                    " = \"VFD fault codes\" ORDER BY search_key";
        }
        SQLiteDatabase database = null;
        try {
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            database = helper.getWritableDatabase();
            database.beginTransaction();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    String fetchedKey = cursor.getString(cursor.getColumnIndex("search_key"));
                    if (!fetchedKey.isEmpty()) {
                        arrayList.add(fetchedKey);
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // This read also runs inside a begin, mark-successful, end transaction, matching the
            // other readers.
            database.setTransactionSuccessful();
            if (database != null) {
                database.endTransaction();
            }
        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
            }
        } catch (Throwable th) {
            if (database != null) {
                database.endTransaction();
            }
            throw th;
        }
        return arrayList;
    }
}
