/*
 * Writes and reads complaint rows in the SQLite table named by the tbl_error_sub_type string
 * resource. Each method takes the writable database from SQLiteOpenHelperDAO.getInstance(context).
 * All methods except getCount run inside a begin, mark-successful, end transaction. Readers map
 * each row to a ComplaintsDTO and also wrap its definition in a one-element definition list. The
 * finders, deleteTableData and getCount swallow Exceptions, so the finders return null or a
 * partial list. findGroupsById uses getCommonComplaints(2) to append a shared "VFD fault codes"
 * complaint for product 4.
 */
package com.galvevik.faultdiagnostics.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.ComplaintsDAO;
import com.galvevik.faultdiagnostics.dao.SQLiteOpenHelperDAO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsSqlDAO extends SQLiteOpenHelperDAO implements ComplaintsDAO {

    /**
     * Unlike CheckPointsSqlDAO, this constructor does not assign context itself. The methods read
     * the inherited context field.
     */
    public ComplaintsSqlDAO(Context context) {
        super(context);
    }

    @Override
    public long create(ComplaintsDTO complaints) {
        // Starts at 0, not -1 as in CheckPointsSqlDAO. It stays 0 when a SQLiteConstraintException
        // is caught before insert returns, while insert itself returns -1 when the row cannot be
        // added.
        long insert = 0;
        SQLiteDatabase writableDatabase = null;
        try {
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransaction();
            ContentValues dataset = new ContentValues();
            // The id column is filled from getComplaintsTypeId, and findGroupsByComplaintId later
            // filters on this column.
            dataset.put("id", Integer.valueOf(complaints.getComplaintsTypeId()));
            dataset.put("complaint_type", complaints.getComplaintsType());
            dataset.put("product_id", Integer.valueOf(complaints.getProductId()));
            dataset.put("conf_check_points", complaints.getConfirmCheckPoint());
            dataset.put("definition", complaints.getDefinition());
            // The row goes into the tbl_error_sub_type table, and the returned row id is the
            // result.
            insert = writableDatabase.insert(context.getString(R.string.tbl_error_sub_type), null, dataset);
            // Only this path marks the transaction successful, so the catch branches roll the
            // insert back when they end the transaction.
            writableDatabase.setTransactionSuccessful();
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (SQLiteConstraintException e) {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        } catch (Throwable th) {
            // Any failure other than a constraint violation ends the transaction and propagates to
            // the caller.
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
            throw th;
        }
        return insert;
    }

    /**
     * Complaints for one product_id. Returns null if an Exception is caught before the list is
     * built. For product 4, the first "VFD fault codes" complaint is appended when one exists; the
     * list must be non-null there.
     */
    @Override
    public ArrayList<ComplaintsDTO> findGroupsById(int productId) {
        SQLiteDatabase writableDatabase = null;
        ArrayList<ComplaintsDTO> arrayList = null;
        try {
            // productId is concatenated into the SQL as an int and matched against product_id: 4
            // gives "... where product_id=4".
            String query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where product_id=" + productId;
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransaction();
            Cursor cursor = writableDatabase.rawQuery(query, null);
            arrayList = new ArrayList<ComplaintsDTO>();
            // An empty result skips the loop and leaves an empty list.
            if (cursor.moveToFirst()) {
                while (true) {
                    ComplaintsDTO complaints = new ComplaintsDTO();
                    // Each complaint gets its own one-element list holding its definition,
                    // alongside the plain string. A definition "Motor hums" yields ["Motor hums"],
                    // and a null definition yields [null].
                    List<String> definitionList = new ArrayList<String>();
                    complaints.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                    complaints.setComplaintsType(cursor.getString(cursor.getColumnIndex("complaint_type")));
                    complaints.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                    complaints.setConfirmCheckPoint(cursor.getString(cursor.getColumnIndex("conf_check_points")));
                    String definition = cursor.getString(cursor.getColumnIndex("definition"));
                    definitionList.add(definition);
                    complaints.setDefinitionList(definitionList);
                    complaints.setDefinition(definition);
                    arrayList.add(complaints);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // The cursor is closed before the transaction is marked successful and ended.
            cursor.close();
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
        // Product group 4 also gets the shared "VFD fault codes" complaint
        if (productId == 4) {
            // 2 is the only value for which getCommonComplaints builds a query. Only the first
            // matching complaint, if any, is appended.
            ArrayList<ComplaintsDTO> commonComplaint = getCommonComplaints(2);
            if (commonComplaint.size() > 0) {
                arrayList.add(commonComplaint.get(0));
            }
        }
        return arrayList;
    }

    /**
     * Returns the complaints whose id column equals complaintId, mapped as in findGroupsById but
     * without the product-4 extension. It returns null if an Exception occurs before the list
     * exists.
     */
    @Override
    public ArrayList<ComplaintsDTO> findGroupsByComplaintId(int complaintId) {
        SQLiteDatabase writableDatabase = null;
        ArrayList<ComplaintsDTO> arrayList = null;
        try {
            // complaintId is concatenated as an int, so no selection arguments are bound.
            String query = "select * from " + context.getString(R.string.tbl_error_sub_type) + " where id=" + complaintId;
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransaction();
            Cursor cursor = writableDatabase.rawQuery(query, null);
            arrayList = new ArrayList<ComplaintsDTO>();
            if (cursor.moveToFirst()) {
                while (true) {
                    ComplaintsDTO complaints = new ComplaintsDTO();
                    List<String> definitionList = new ArrayList<String>();
                    complaints.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                    complaints.setComplaintsType(cursor.getString(cursor.getColumnIndex("complaint_type")));
                    complaints.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                    complaints.setConfirmCheckPoint(cursor.getString(cursor.getColumnIndex("conf_check_points")));
                    String definition = cursor.getString(cursor.getColumnIndex("definition"));
                    definitionList.add(definition);
                    complaints.setDefinitionList(definitionList);
                    complaints.setDefinition(definition);
                    arrayList.add(complaints);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // The cursor is released before the transaction is committed.
            cursor.close();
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
     * Returns every complaint whose complaint_type is "VFD fault codes", regardless of product_id.
     * Only productGroup 2 builds this query; any other value leaves the query as an empty string.
     */
    public ArrayList<ComplaintsDTO> getCommonComplaints(int productGroup) {
        String query = "";
        if (productGroup == 2) {
            query = " select * from " + context.getString(R.string.tbl_error_sub_type) + " where complaint_type = \"VFD fault codes\"";
        }
        SQLiteDatabase writableDatabase = null;
        // Unlike getOtherSearchKeys, the list is created inside the try, so an Exception before
        // that point returns null to findGroupsById.
        ArrayList<ComplaintsDTO> arrayList = null;
        try {
            SQLiteOpenHelperDAO helper = SQLiteOpenHelperDAO.getInstance(context);
            writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransaction();
            Cursor cursor = writableDatabase.rawQuery(query, null);
            arrayList = new ArrayList<ComplaintsDTO>();
            if (cursor.moveToFirst()) {
                while (true) {
                    ComplaintsDTO complaints = new ComplaintsDTO();
                    List<String> definitionList = new ArrayList<String>();
                    complaints.setComplaintsTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                    complaints.setComplaintsType(cursor.getString(cursor.getColumnIndex("complaint_type")));
                    complaints.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                    complaints.setConfirmCheckPoint(cursor.getString(cursor.getColumnIndex("conf_check_points")));
                    String definition = cursor.getString(cursor.getColumnIndex("definition"));
                    definitionList.add(definition);
                    complaints.setDefinitionList(definitionList);
                    complaints.setDefinition(definition);
                    // All matching rows are collected, although findGroupsById uses only the
                    // first.
                    arrayList.add(complaints);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
            // The transaction only wraps the read and commits no changes.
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
     * Clears every row of tbl_error_sub_type in one transaction, swallowing any Exception so
     * callers cannot tell whether the delete happened.
     */
    @Override
    public void deleteTableData() {
        try {
            SQLiteDatabase wd = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            wd.beginTransaction();
            String tblName = context.getString(R.string.tbl_error_sub_type);
            wd.delete(tblName, null, null);
            wd.setTransactionSuccessful();
            wd.endTransaction();
        } catch (Exception exception) {
        }
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries without a transaction. It returns 0 both for
     * an empty table and after a swallowed Exception.
     */
    @Override
    public long getCount() {
        long count = 0;
        try {
            SQLiteDatabase db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            count = DatabaseUtils.queryNumEntries(db, context
                    .getString(R.string.tbl_error_sub_type));
        } catch (Exception exception) {
        }
        return count;
    }

}
