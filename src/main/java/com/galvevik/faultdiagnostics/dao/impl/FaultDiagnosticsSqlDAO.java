/*
 * Stores and reads a fault-diagnosis catalogue in three SQLite tables whose names come from string
 * resources: product groups, complaints linked to a product group through product_id, and
 * checkpoints linked to a complaint through complaint_type_id and to a product group through
 * product_type_id. Each table has an insert that takes the row id from the caller, a delete-all, a
 * row count and one or more lookups that map cursor rows into DTOs. Most methods take the writable
 * database from the shared helper instance, wrap their work in a transaction, and end that
 * transaction and close the database in finally. The user's language is read once in the
 * constructor, and its only use is to pick which localized VFD complaint name getCommonComplaints
 * searches for. Lookups for product group 4 also append VFD fault code keywords or a VFD
 * complaint, which are matched by name rather than by product id.
 */
package com.galvevik.faultdiagnostics.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.FaultDiagnosticsDAO;
import com.galvevik.faultdiagnostics.dao.SQLiteOpenHelperDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;
import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;

import java.util.ArrayList;
import java.util.List;

public class FaultDiagnosticsSqlDAO extends SQLiteOpenHelperDAO implements FaultDiagnosticsDAO {

    private final String prefName = "MyPrefs";
    /**
     * Preferences file named by ThreadDefine.SHARED_PREF_NAME, opened in private mode; this class
     * reads it only in the constructor.
     */
    private final SharedPreferences SharePref;
    /**
     * Language name consulted by getCommonComplaints; stays "English" unless the stored preference
     * holds another value.
     */
    private String lang = "English";

    public FaultDiagnosticsSqlDAO(Context context) {
        super(context);
        // Keeps the context that every method uses to reach the shared helper instance and to
        // resolve table names from resources.
        this.context = context;
        SharePref = context.getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The language is read once here, so a later change to user_selected_language has no
        // effect on this instance; a new DAO must be built to pick it up.
        lang = SharePref.getString("user_selected_language", "English");

    }

    /**
     * <p/>
     * To insert CheckPoints details.
     *
     * @param checkPoints - Value to be inserted into database.
     * @return long
     */
    @Override
    public long create(CheckpointsDTO checkPoints) {
        // Returns the new row ID from insert, which is -1 when the row could not be written, or 0
        // if a constraint exception reaches the catch. The id column is set from the DTO rather
        // than generated. getFilePath and getCheckImagePath must not be null, because length()
        // would throw an exception that is not caught here; finally would still end the
        // uncommitted transaction and close the database.
        long id = 0;
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            String filePath = checkPoints.getFilePath();
            String filename = "";
            // Keeps only the part after the last slash, so "docs/pump/manual.pdf" gives
            // "manual.pdf". With no slash, lastIndexOf returns -1 and the +1 makes the substring
            // start at 0, so the whole path becomes the name; an empty path leaves the name empty.
            if (filePath.length() > 0)
                filename = filePath.substring(filePath.lastIndexOf("/") + 1);
            String imagePath = checkPoints.getCheckImagePath();
            String imagename = "";
            if (imagePath.length() > 0)
                imagename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            ContentValues values = new ContentValues();
            values.put("id", checkPoints.getCheckPointCodeId());
            values.put("checkpoint_code", checkPoints.getCheckPointCode());
            values.put("checking_procedure", checkPoints.getCheckingProcedure());
            values.put("checkpoint_solution", checkPoints.getCheckPointSolution());
            values.put("file_name", filename);
            values.put("file_path", filePath);
            values.put("checkpoint_probable", checkPoints.getCheckPointProbableRootCause());
            values.put("checkpoints", checkPoints.getCheckPoints());

            values.put("complaint_type_id", checkPoints.getComplaintsTypeId());
            values.put("product_type_id", checkPoints.getProductTypeId());
            values.put("search_key", checkPoints.getKey());
            values.put("image_name", imagename);
            values.put("image_path", imagePath);

            // Both the bare name and the full path are stored, for the document as well as for the
            // image.
            id = db.insert(context.getString(R.string.tbl_error_codi_type), null, values);
            // Without this mark, endTransaction in finally rolls the insert back.
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException exception) {
            // This is the only exception type caught; any other failure propagates to the caller
            // after finally has ended the transaction and closed the database.
            id = 0;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    /**
     * <p/>
     * To get CheckPoints details based on complaintsTypeId.
     * <p/>
     *
     * @param complaintsTypeId - complaint type id to search by.
     * @return ArrayList<CheckpointsDTO> matching check points.
     */
    @Override
    public ArrayList<CheckpointsDTO> findGroupsByCheckPointId(int complaintsTypeId) {
        // Returns null, not an empty list, when opening the database or running the query throws
        // before the list is created, so callers must handle both. Only the file and image names
        // are copied into each DTO; the file_path and image_path columns are not read.
        String query = null;
        CheckpointsDTO codeTypeDTO = null;
        ArrayList<CheckpointsDTO> listCheckPoint = null;
        SQLiteDatabase db = null;
        try {
            // complaintsTypeId is an int, so the concatenated condition is always a plain number.
            query = "select * from " + context.getString(R.string.tbl_error_codi_type) + " where complaint_type_id=" + complaintsTypeId;
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            // The read runs inside a transaction that finally always ends, so an exception while
            // reading still releases the transaction before the database is closed.
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            listCheckPoint = new ArrayList<>();
            // moveToFirst is false for an empty result, so a complaint type with no checkpoints
            // gives an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    codeTypeDTO = new CheckpointsDTO();
                    // getColumnIndex returns -1 when a column is missing, and reading index -1
                    // throws; the catch below swallows that and ends the loop.
                    codeTypeDTO.setCheckPointCodeId(cursor.getInt(cursor.getColumnIndex("id")));
                    codeTypeDTO.setCheckPointCode(cursor.getString(cursor.getColumnIndex("checkpoint_code")));
                    codeTypeDTO.setCheckingProcedure(cursor.getString(cursor.getColumnIndex("checking_procedure")));
                    codeTypeDTO.setCheckPointSolution(cursor.getString(cursor.getColumnIndex("checkpoint_solution")));
                    codeTypeDTO.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    codeTypeDTO.setCheckPointProbableRootCause(cursor.getString(cursor.getColumnIndex("checkpoint_probable")));
                    codeTypeDTO.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("complaint_type_id")));
                    codeTypeDTO.setProductTypeId(cursor.getInt(cursor.getColumnIndex("product_type_id")));
                    codeTypeDTO.setCheckImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    codeTypeDTO.setCheckPoints(cursor.getString(cursor.getColumnIndex("checkpoints")));
                    codeTypeDTO.setKey(cursor.getString(cursor.getColumnIndex("search_key")));
                    listCheckPoint.add(codeTypeDTO);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            // rows read before the failure are still returned
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return listCheckPoint;
    }

    /**
     * <p/>
     * To get CheckPoints details based on the complaint type id.
     *
     * @param complaintsTypeId - complaint type id to search by.
     * @return ArrayList - matching check points.
     */
    @Override
    public ArrayList<CheckpointsDTO> findGroupsByIdCheckPoints(int complaintsTypeId) {
        // Builds the same query and the same DTO mapping as findGroupsByCheckPointId, with the
        // same null result when setup fails.
        String query = null;
        CheckpointsDTO codeTypeDTO = null;
        ArrayList<CheckpointsDTO> listCheckPoint = null;
        SQLiteDatabase db = null;
        try {
            query = "select * from " + context.getString(R.string.tbl_error_codi_type) + " where complaint_type_id=" + complaintsTypeId;
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            listCheckPoint = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    codeTypeDTO = new CheckpointsDTO();
                    codeTypeDTO.setCheckPointCodeId(cursor.getInt(cursor.getColumnIndex("id")));
                    codeTypeDTO.setCheckPointCode(cursor.getString(cursor.getColumnIndex("checkpoint_code")));
                    codeTypeDTO.setCheckingProcedure(cursor.getString(cursor.getColumnIndex("checking_procedure")));
                    codeTypeDTO.setCheckPointSolution(cursor.getString(cursor.getColumnIndex("checkpoint_solution")));
                    codeTypeDTO.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    codeTypeDTO.setCheckPointProbableRootCause(cursor.getString(cursor.getColumnIndex("checkpoint_probable")));
                    codeTypeDTO.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("complaint_type_id")));
                    codeTypeDTO.setProductTypeId(cursor.getInt(cursor.getColumnIndex("product_type_id")));
                    codeTypeDTO.setCheckImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    codeTypeDTO.setCheckPoints(cursor.getString(cursor.getColumnIndex("checkpoints")));
                    codeTypeDTO.setKey(cursor.getString(cursor.getColumnIndex("search_key")));
                    listCheckPoint.add(codeTypeDTO);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            // rows read before the failure are still returned
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return listCheckPoint;
    }

    /**
     * Always returns a non-null DTO. With no matching row, its fields keep the DTO's defaults.
     * When several rows share the key, each one overwrites the same object, so the last row read
     * wins. Errors are swallowed, leaving whatever fields were already set.
     */
    @Override
    public CheckpointsDTO findGroupsByKey(String key) {
        String query = null;
        CheckpointsDTO codeTypeDTO = new CheckpointsDTO();
        SQLiteDatabase db = null;
        try {
            query = "select * from " + context.getString(R.string.tbl_error_codi_type) + " where search_key = ?";
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            // The key is bound as a parameter rather than concatenated. String.valueOf turns a
            // null key into the text "null", so a null search looks for that literal value.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(key)});
            if (cursor.moveToFirst()) {
                do {
                    codeTypeDTO.setCheckPointCodeId(cursor.getInt(cursor.getColumnIndex("id")));
                    codeTypeDTO.setCheckPointCode(cursor.getString(cursor.getColumnIndex("checkpoint_code")));
                    codeTypeDTO.setCheckingProcedure(cursor.getString(cursor.getColumnIndex("checking_procedure")));
                    codeTypeDTO.setCheckPointSolution(cursor.getString(cursor.getColumnIndex("checkpoint_solution")));
                    codeTypeDTO.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    codeTypeDTO.setCheckPointProbableRootCause(cursor.getString(cursor.getColumnIndex("checkpoint_probable")));
                    codeTypeDTO.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("complaint_type_id")));
                    codeTypeDTO.setProductTypeId(cursor.getInt(cursor.getColumnIndex("product_type_id")));
                    codeTypeDTO.setCheckImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                    codeTypeDTO.setCheckPoints(cursor.getString(cursor.getColumnIndex("checkpoints")));
                    codeTypeDTO.setKey(cursor.getString(cursor.getColumnIndex("search_key")));
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return codeTypeDTO;
    }

    /**
     * Returns one entry per checkpoint row in cursor order, keeping duplicates and any null or
     * empty paths as stored; on failure it returns what was collected, possibly an empty list.
     */
    @Override
    public ArrayList<String> findImageUrls() {
        String query = null;
        ArrayList<String> imagePaths = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            query = "select image_path from " + context.getString(R.string.tbl_error_codi_type);
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    imagePaths.add(cursor.getString(cursor.getColumnIndex("image_path")));
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return imagePaths;
    }

    /**
     * A null where clause deletes every row in the checkpoint table. If the delete throws, the
     * stack trace is printed and the transaction is rolled back, leaving the table as it was.
     */
    @Override
    public void deleteTableDataCheckPoints() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            db.delete(context.getString(R.string.tbl_error_codi_type), null, null);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();

        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Counts rows without a transaction. A failure prints the stack trace and returns 0, which a
     * caller cannot tell apart from an empty table.
     */
    @Override
    public long getCountCheckPoints() {
        long count = 0;
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            count = DatabaseUtils.queryNumEntries(db, context.getString(R.string.tbl_error_codi_type));
            db.close();
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return count;
    }

    /**
     * Collects the distinct non-empty search keys of one product group, sorted by the database.
     * For product group 4, the VFD fault code keys are appended after the sorted block, so the
     * combined list is not sorted as a whole and may repeat a key: keys [A, C] plus VFD keys [B,
     * C] give [A, C, B, C].
     */
    @Override
    public ArrayList<String> fetchKeyWordsByProductGroup(int productType) {
        String query = null;
        ArrayList<String> distinctKeyWords = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            query = "select distinct search_key from " + context.getString(R.string.tbl_error_codi_type) + " where product_type_id =" + productType +
                    " ORDER BY search_key";
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    String token = cursor.getString(cursor.getColumnIndex("search_key"));
                    // A null search_key would make isEmpty throw; the catch then ends the scan and
                    // keeps the keys gathered so far.
                    if (!token.isEmpty())
                        distinctKeyWords.add(token);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        // product group 4 also offers the VFD fault code keywords
        if (productType == 4) {
            // This call opens and closes the database on its own, after the first connection is
            // closed, so the two reads do not share a transaction.
            ArrayList<String> vfdSearchKeys = getOtherSearchKeys(2);
            for (int i = 0; i < vfdSearchKeys.size(); i++)
                distinctKeyWords.add(vfdSearchKeys.get(i));
        }

        return distinctKeyWords;
    }

    /**
     * Returns the distinct non-empty search keys of checkpoints whose checkpoint_code is the fixed
     * text VFD fault codes, sorted. Only spinnerId 2 builds a query; any other value leaves the
     * query empty.
     */
    public ArrayList<String> getOtherSearchKeys(int spinnerId) {
        String query = "";
        ArrayList<String> distinctKeyWords = new ArrayList<>();
        if (spinnerId == 2) {
            // The checkpoint code text is fixed in English here and does not follow lang, unlike
            // the complaint name chosen in getCommonComplaints.
            query = "select distinct search_key from " + context.getString(R.string.tbl_error_codi_type) + " where checkpoint_code  = \"" +
                    "VFD fault codes" + "\" ORDER BY search_key";
        }

        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    String token = cursor.getString(cursor.getColumnIndex("search_key"));
                    if (!token.isEmpty())
                        distinctKeyWords.add(token);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return distinctKeyWords;
    }

    /**
     * Uses the same return rule as the checkpoint insert: the new row ID, -1 when insert fails, or
     * 0 after a caught constraint exception. The id comes from getComplaintsTypeId, so the caller
     * chooses the key that checkpoints later reference through complaint_type_id.
     */
    @Override
    public long create(ComplaintsDTO complaintsDTO) {
        long id = 0;
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("id", complaintsDTO.getComplaintsTypeId());
            values.put("complaint_type", complaintsDTO.getComplaintsType());
            values.put("product_id", complaintsDTO.getProductId());
            values.put("conf_check_points", complaintsDTO.getConfirmCheckPoint());
            values.put("definition", complaintsDTO.getDefinition());
            id = db.insert(context.getString(R.string.tbl_error_sub_type), null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException exception) {
            id = 0;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    @Override
    public ArrayList<ComplaintsDTO> findGroupsByIdComplaints(int productType) {
        // Lists the complaints of one product group, or returns null if setup throws before the
        // list exists. Each DTO gets its definition both as a string and as a one-element list
        // holding that same string.
        String query = null;
        ComplaintsDTO complaintsDTO = null;
        ArrayList<ComplaintsDTO> listComplaints = null;
        SQLiteDatabase db = null;
        try {
            query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where product_id = " + productType;
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            listComplaints = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    complaintsDTO = new ComplaintsDTO();
                    List<String> loadDefinition = new ArrayList<>();
                    complaintsDTO.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                    complaintsDTO.setComplaintsType(cursor.getString(cursor.getColumnIndex("complaint_type")));
                    complaintsDTO.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                    complaintsDTO.setConfirmCheckPoint(cursor.getString(cursor.getColumnIndex("conf_check_points")));
                    String loadDefinitionSingle = cursor.getString(cursor.getColumnIndex("definition"));
                    loadDefinition.add(loadDefinitionSingle);
                    complaintsDTO.setDefinitionList(loadDefinition);
                    complaintsDTO.setDefinition(loadDefinitionSingle);
                    listComplaints.add(complaintsDTO);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            // rows read before the failure are still returned
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

        // product group 4 also offers the VFD fault codes complaint, when the language's data has one
        if (productType == 4) {
            // Only the first matching VFD complaint is appended, after the group's own complaints.
            // Its stored product_id need not be 4, and if it already is 4, the same complaint
            // appears twice.
            ArrayList<ComplaintsDTO> commonComplaints = getCommonComplaints(2);
            if (commonComplaints.size() > 0) {
                listComplaints.add(commonComplaints.get(0));
            }
        }

        return listComplaints;
    }

    @Override
    public ArrayList<ComplaintsDTO> findGroupsByComplaintId(int compId) {
        // Returns every complaint row whose id equals compId. The result is empty if none match,
        // and null if setup throws before the list is created.
        String query = null;
        ComplaintsDTO complaintsDTO = null;
        ArrayList<ComplaintsDTO> listComplaints = null;
        SQLiteDatabase db = null;
        try {
            query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where id=" + compId;
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            listComplaints = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    complaintsDTO = new ComplaintsDTO();
                    List<String> loadDefinition = new ArrayList<>();
                    complaintsDTO.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                    complaintsDTO.setComplaintsType(cursor.getString(cursor.getColumnIndex("complaint_type")));
                    complaintsDTO.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                    complaintsDTO.setConfirmCheckPoint(cursor.getString(cursor.getColumnIndex("conf_check_points")));
                    String loadDefinitionSingle = cursor.getString(cursor.getColumnIndex("definition"));
                    loadDefinition.add(loadDefinitionSingle);
                    complaintsDTO.setDefinitionList(loadDefinition);
                    complaintsDTO.setDefinition(loadDefinitionSingle);
                    listComplaints.add(complaintsDTO);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            // rows read before the failure are still returned
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return listComplaints;
    }

    /**
     * Returns the complaint rows whose complaint_type equals the VFD name for the current
     * language, or null if opening the database throws. Only productType 2 builds a query; any
     * other value leaves the query empty.
     */
    public ArrayList<ComplaintsDTO> getCommonComplaints(int productType) {
        String query = "";
        ArrayList<ComplaintsDTO> commonComplaints = null;
        // the VFD complaint is stored under a language specific name
        if (productType == 2) {

            // Dutch, French, Italian and Spanish each map to a localized name, with Italian and
            // Spanish sharing one; English and any unlisted language search for VFD fault codes.
            // The stored complaint_type must equal these literals exactly to be found.
            if (lang.equalsIgnoreCase("Dutch")) {
                query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where complaint_type = 'VFD-foutcodes'";
            } else if (lang.equalsIgnoreCase("French")) {
                query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where complaint_type = 'Problème variateur de fréquence'";
            } else if (lang.equalsIgnoreCase("Italian")) {
                query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where complaint_type = 'Problema VFD'";
            } else if (lang.equalsIgnoreCase("Spanish")) {
                query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where complaint_type = 'Problema VFD'";
            } else if (lang.equalsIgnoreCase("English")) {
                query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where complaint_type = 'VFD fault codes'";
            } else {
                query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where complaint_type = 'VFD fault codes'";
            }
        }

        ComplaintsDTO complaintsDTO;
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            commonComplaints = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    complaintsDTO = new ComplaintsDTO();
                    List<String> loadDefinition = new ArrayList<>();
                    complaintsDTO.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                    complaintsDTO.setComplaintsType(cursor.getString(cursor.getColumnIndex("complaint_type")));
                    complaintsDTO.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                    complaintsDTO.setConfirmCheckPoint(cursor.getString(cursor.getColumnIndex("conf_check_points")));
                    String loadDefinitionSingle = cursor.getString(cursor.getColumnIndex("definition"));
                    loadDefinition.add(loadDefinitionSingle);
                    complaintsDTO.setDefinitionList(loadDefinition);
                    complaintsDTO.setDefinition(loadDefinitionSingle);
                    commonComplaints.add(complaintsDTO);
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is logged at debug level under the tag findGroupsById, and the list
            // built so far is returned.
            Log.d("findGroupsById", "" + e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return commonComplaints;
    }

    /**
     * Deletes all complaint rows, or on failure prints the stack trace and rolls back. This method
     * issues no delete on the checkpoint table, so checkpoints that reference these complaints are
     * not touched here.
     */
    @Override
    public void deleteTableDataComplaints() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            db.delete(context.getString(R.string.tbl_error_sub_type), null, null);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Follows the same rule as the checkpoint count: no transaction, and 0 on failure.
     */
    @Override
    public long getCountComplaints() {
        long count = 0;

        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            count = DatabaseUtils.queryNumEntries(db, context.getString(R.string.tbl_error_sub_type));
            db.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return count;
    }

    /**
     * <p/>
     * To insert PRODUCT GROUP details.
     *
     * @param productGroupDTO Values to be inserted into database.
     * @return long
     */
    @Override
    public long create(ProductGroupDTO productGroupDTO) {
        // Uses the same return rule as the other inserts. The id is the product group id that
        // complaints reference through product_id and checkpoints through product_type_id.
        long id = 0;
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("id", productGroupDTO.getProductId());
            values.put("product_type", productGroupDTO.getProductType());
            id = db.insert(context.getString(R.string.tbl_error_type), null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException exception) {
            id = 0;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    /**
     * <p/>
     * To getAllErrorType list with Details.
     *
     * @return ArrayList<ProductGroupDTO> return error Type List.
     */
    @Override
    public ArrayList<ProductGroupDTO> getAllErrorType() {
        // Reads columns by position, so it relies on the table keeping id first and product_type
        // second; the other lookups read columns by name. Returns null if setup throws.
        String query = null;
        ProductGroupDTO productGroupDTO = null;
        ArrayList<ProductGroupDTO> errorType = null;
        SQLiteDatabase db = null;
        try {
            query = "select * from " + context.getString(R.string.tbl_error_type);
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, null);
            errorType = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    productGroupDTO = new ProductGroupDTO();
                    productGroupDTO.setProductId(cursor.getInt(0));
                    productGroupDTO.setProductType(cursor.getString(1));
                    errorType.add(productGroupDTO);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            // rows read before the failure are still returned
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return errorType;
    }

    /**
     * <p/>
     * To delete all rows from the product group table.
     */

    @Override
    public void deleteTableDataProductGroups() {
        // Prints the stack trace on failure, and the rollback keeps every row. This method issues
        // no delete on the complaint or checkpoint tables.
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            db.delete(context.getString(R.string.tbl_error_type), null, null);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * <p/>
     * To get the product group count.
     *
     * @return long.
     */
    @Override
    public long getCountProductGroups() {
        // Counts product groups outside any transaction, and returns 0 on failure like the other
        // counts.
        long count = 0;
        SQLiteDatabase db = null;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            count = DatabaseUtils.queryNumEntries(db, context.getString(R.string.tbl_error_type));
            db.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return count;
    }

}
