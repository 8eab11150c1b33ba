/*
 * Stores, lists, clears and counts product groups (an id and a product type) in the table named by
 * the tbl_error_type string resource. Every method gets its writable database from the shared
 * SQLiteOpenHelperDAO instance. The first three methods run in a transaction that finally always
 * ends, while getCount uses none. Most failures are caught, leaving defaults: 0, null or no
 * change.
 */
package com.galvevik.faultdiagnostics.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.ProductGroupDAO;
import com.galvevik.faultdiagnostics.dao.SQLiteOpenHelperDAO;
import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;

import java.util.ArrayList;

public class ProductGroupSqlDAO extends SQLiteOpenHelperDAO implements
		ProductGroupDAO {

	public ProductGroupSqlDAO(Context ctx) {
		super(ctx);
	}

	@Override
	public long create(ProductGroupDTO productGroup) {
		SQLiteDatabase db = null;
		// Stays 0 on a unique constraint violation, since the exception skips the assignment.
		long result = 0L;
		try {
			db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			// getAllErrorType reads these back by position (0 for id, 1 for type), so it relies on
			// the table declaring the columns in this order.
			values.put("id", productGroup.getProductId());
			values.put("product_type", productGroup.getProductType());

                result = db.insert(context.getString(R.string.tbl_error_type),
                        null, values);
			db.setTransactionSuccessful();
		} catch (SQLiteConstraintException ignored) {
			//Unique constraint violation
		} finally {
			// db is null only if getting the database threw, and then no transaction was begun.
			if (db != null) {
				db.endTransaction();
			}
		}
		return result;
	}

	@Override
	public ArrayList<ProductGroupDTO> getAllErrorType() {
		SQLiteDatabase db = null;
		// Stays null if the query throws; an empty table gives an empty list instead.
		ArrayList<ProductGroupDTO> list = null;
		try {
			final String QUERY = "select * from"
					+ " " + context.getString(R.string.tbl_error_type);
			db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			Cursor c = db.rawQuery(QUERY, null);
			list = new ArrayList<ProductGroupDTO>();
			// moveToFirst returns false on an empty result, so the do-while never reads a missing
			// row.
			if (c.moveToFirst()) {
				do {
					ProductGroupDTO product = new ProductGroupDTO();
					product.setProductId(c.getInt(0));
					product.setProductType(c.getString(1));
					list.add(product);
				} while (c.moveToNext());
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		return list;
	}

    @Override
    public void deleteTableData() {
        SQLiteDatabase db;
        try {
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            try {
                // A null where clause deletes every row.
                db.delete(context.getString(R.string.tbl_error_type), null, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }catch (Exception e){
            //do nothing
        }
    }

    @Override
    public long getCount() {
        SQLiteDatabase db;
        long count = 0L;
        try{
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            // A failure leaves count at 0, which looks the same as an empty table.
            count = DatabaseUtils.queryNumEntries(db, context.getString(R.string.tbl_error_type));
        }catch(Exception e){
            //do nothing
        }
        return count;
    }


}
