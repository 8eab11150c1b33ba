/*
 * Stores and queries service-video rows in one SQLite table whose name comes from a string
 * resource. Every method except getCount follows the same cycle: open the writable database
 * through the shared helper from getInstance, begin a transaction, run one insert, delete or
 * query, mark the transaction successful, and in finally end the transaction and close the
 * database. Lookups copy each cursor row into a ServiceVideoDTO or a String list. Every method but
 * create catches all exceptions, so callers see a default, partial or null result rather than an
 * error.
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
import com.galvevik.faultdiagnostics.dao.ServiceVideosDAO;
import com.galvevik.faultdiagnostics.dto.ServiceVideoDTO;

import java.util.ArrayList;

public class ServicevidoesSqlDAO extends SQLiteOpenHelperDAO implements ServiceVideosDAO {

	public ServicevidoesSqlDAO(Context context) {
		super(context);
		
	}

	@Override
	public  long create(ServiceVideoDTO serviceVideoDTO)
	{
		// db starts null so the finally block can tell whether getWritableDatabase succeeded; if
		// that call throws, there is no transaction to end.
		SQLiteDatabase db=null;
		// If a SQLiteConstraintException escapes before insert returns, rowId stays 0; insert
		// itself returns -1 when it reports a failed insert, so callers can see 0, -1 or a real
		// row id.
		long rowId = 0;
		try
		{
			db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();		
			db.beginTransaction();
			ContentValues values = new ContentValues();
		
			values.put("video_pgroup", serviceVideoDTO.getserviceVideoGroup());
			values.put("video_psubgroup", serviceVideoDTO.getserviceVideoSubgroup());
			values.put("video_title", serviceVideoDTO.getserviceVideoTitle());
			values.put("video_url", serviceVideoDTO.getserviceVideoURL());
			values.put("video_createdon", serviceVideoDTO.getserviceVideoCreatedOn());
			values.put("video_searchkey", serviceVideoDTO.getserviceVideoKeys());
			rowId = db.insert(context.getString(R.string.tbl_service_videos), null, values);
			// Without this mark, endTransaction in finally rolls the insert back.
			db.setTransactionSuccessful();
		}
		catch(SQLiteConstraintException sqle)
		{
		}
		finally
		{
			if(db!=null)
			{
				db.endTransaction();
				// The database is closed after every call; the next getWritableDatabase on the
				// shared helper opens it again.
				db.close();
			}
		}
		return rowId;
	}

	@Override
	public  ArrayList<ServiceVideoDTO> getAllServiceVideos()
	{
		ArrayList<ServiceVideoDTO> serviceVideoDTOList = null;
		ServiceVideoDTO	serviceVideoDTO = null;
		String query  = "";
		SQLiteDatabase db = null;
		try
		{
			// The list order is fixed here, newest first by video_createdon; callers apply no
			// other sorting.
			query = "select * from "+ context.getString(R.string.tbl_service_videos)+ " order by video_createdon desc";
			db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			Cursor cursor = db.rawQuery(query, null);
			// The list is created only after the query runs. An exception while opening or
			// querying therefore returns null, while an exception inside the row loop returns the
			// rows copied so far.
			serviceVideoDTOList = new ArrayList<ServiceVideoDTO>();

			// moveToFirst is false for an empty result, which gives an empty list rather than
			// null.
			if(cursor.moveToFirst())
			{
				do
				{
					serviceVideoDTO = new ServiceVideoDTO();
					serviceVideoDTO.setserviceVideoGroup(cursor.getString(cursor.getColumnIndex("video_pgroup")));
					serviceVideoDTO.setserviceVideoSubgroup(cursor.getString(cursor.getColumnIndex("video_psubgroup")));
					serviceVideoDTO.setserviceVideoTitle(cursor.getString(cursor.getColumnIndex("video_title")));
					serviceVideoDTO.setserviceVideoURL(cursor.getString(cursor.getColumnIndex("video_url")));
					serviceVideoDTO.setserviceVideoCreatedOn(cursor.getString(cursor.getColumnIndex("video_createdon")));
					serviceVideoDTO.setserviceVideoKeys(cursor.getString(cursor.getColumnIndex("video_searchkey")));
					serviceVideoDTOList.add(serviceVideoDTO);
				}while(cursor.moveToNext());
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{

		}
		finally
		{
			if(db!=null)
			{
				db.endTransaction();
				db.close();
			}
		}
		return serviceVideoDTOList;
	}
	
	@Override
	public ArrayList<String> getProductGroups() {
		// Unlike the DTO lookups, this list exists before the try, so the method never returns
		// null; a failure yields an empty or partial list and a debug log entry.
		ArrayList<String> productGroupsList = new ArrayList<String>();
		String productGroup = "";
		String query  = "";
		SQLiteDatabase db = null;
		try
		{
			// distinct collapses repeated group names, so each group appears once however many
			// videos it has.
			query = "select distinct video_pgroup from "+ context.getString(R.string.tbl_service_videos);
			db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			Cursor cursor = db.rawQuery(query, null);

			if(cursor.moveToFirst())
			{
				do
				{
					productGroup = cursor.getString(cursor.getColumnIndex("video_pgroup"));
					productGroupsList.add(productGroup);
				}while(cursor.moveToNext());
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			Log.d("ServiceVideoSQLDAO", e.toString());
		}
		finally
		{
			if(db!=null)
			{
				db.endTransaction();
				db.close();
			}
		}
		return productGroupsList;
	}

	@Override
	public  ArrayList<ServiceVideoDTO> getServiceVideosByProductGroup(String productGroup) 
	{
		ArrayList<ServiceVideoDTO> serviceVideosByProductGroupList = null;
		ServiceVideoDTO	serviceVideoDTO = null;
		String query  = "";
		SQLiteDatabase db = null;
		try
		{
			query = "select * from "+ context.getString(R.string.tbl_service_videos)+ " where video_pgroup = ?";
			db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			// The group is bound as a parameter rather than concatenated into the SQL.
			// String.valueOf turns a null argument into the text "null", so a null group matches
			// only rows storing that text, not SQL NULL.
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(productGroup)});
			serviceVideosByProductGroupList = new ArrayList<ServiceVideoDTO>();

			if(cursor.moveToFirst())
			{
				do
				{
					serviceVideoDTO = new ServiceVideoDTO();
					serviceVideoDTO.setserviceVideoGroup(cursor.getString(cursor.getColumnIndex("video_pgroup")));
					serviceVideoDTO.setserviceVideoSubgroup(cursor.getString(cursor.getColumnIndex("video_psubgroup")));
					serviceVideoDTO.setserviceVideoTitle(cursor.getString(cursor.getColumnIndex("video_title")));
					serviceVideoDTO.setserviceVideoURL(cursor.getString(cursor.getColumnIndex("video_url")));
					serviceVideoDTO.setserviceVideoCreatedOn(cursor.getString(cursor.getColumnIndex("video_createdon")));
					serviceVideoDTO.setserviceVideoKeys(cursor.getString(cursor.getColumnIndex("video_searchkey")));
					serviceVideosByProductGroupList.add(serviceVideoDTO);
				}while(cursor.moveToNext());
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{

		}
		finally
		{
			if(db!=null)
			{
				db.endTransaction();
				db.close();
			}
		}
		return serviceVideosByProductGroupList;
	}

	@Override
	public  ArrayList<ServiceVideoDTO> getServiceVideosBySubgroup(String subgroup) 
	{
		ArrayList<ServiceVideoDTO> serviceVideosBySubgroupList = null;
		ServiceVideoDTO	serviceVideoDTO = null;
		String query  = "";
		SQLiteDatabase db = null;
		try
		{
			query = "select * from "+ context.getString(R.string.tbl_service_videos)+ " where video_psubgroup = ?";
			db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			// Only rows whose video_psubgroup equals the bound value are copied; a null argument
			// is bound as the text "null".
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(subgroup)});
			serviceVideosBySubgroupList = new ArrayList<ServiceVideoDTO>();

			if(cursor.moveToFirst())
			{
				do
				{
					serviceVideoDTO = new ServiceVideoDTO();
					serviceVideoDTO.setserviceVideoGroup(cursor.getString(cursor.getColumnIndex("video_pgroup")));
					serviceVideoDTO.setserviceVideoSubgroup(cursor.getString(cursor.getColumnIndex("video_psubgroup")));
					serviceVideoDTO.setserviceVideoTitle(cursor.getString(cursor.getColumnIndex("video_title")));
					serviceVideoDTO.setserviceVideoURL(cursor.getString(cursor.getColumnIndex("video_url")));
					serviceVideoDTO.setserviceVideoCreatedOn(cursor.getString(cursor.getColumnIndex("video_createdon")));
					serviceVideoDTO.setserviceVideoKeys(cursor.getString(cursor.getColumnIndex("video_searchkey")));
					serviceVideosBySubgroupList.add(serviceVideoDTO);
				}while(cursor.moveToNext());
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{

		}
		finally
		{
			if(db!=null)
			{
				db.endTransaction();
				db.close();
			}
		}
		return serviceVideosBySubgroupList;
	}

    @Override
    public ArrayList<String> getSubgroupByProductgroups(String productgroup) {
        // Created before the try, so the result is never null; on failure it is empty or holds the
        // subgroups read so far.
        ArrayList<String> subgroupList = new ArrayList<String>();
        String query = "";
        SQLiteDatabase db = null;
        try {
            // distinct works within one product group: a group with three videos spread over two
            // subgroups yields two entries.
            query = "select distinct  video_psubgroup from " +
                    "" + context.getString(R.string.tbl_service_videos)+ " where video_pgroup = ?";
            db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(productgroup)});

            if (cursor.moveToFirst()) {
                do {
                    String subGroup = cursor.getString(cursor.getColumnIndex("video_psubgroup"));
                    subgroupList.add(subGroup);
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
        return subgroupList;
    }

    @Override
	public void deleteTableData() {

		SQLiteDatabase db = null;
		try {
			db = SQLiteOpenHelperDAO.getInstance(context)
					.getWritableDatabase();
			db.beginTransaction();
			// A null where clause deletes every row in the table; the table itself stays.
			db.delete(context.getString(R.string.tbl_service_videos), null, null);
			db.setTransactionSuccessful();

		} catch (Exception e) {
			// On failure the transaction ends without the success mark, so no rows are removed.
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	@Override
	public long getCount() {
		long count = 0;
		try {
			// Counts without a transaction, since queryNumEntries runs a single count query; on
			// any exception the method returns 0.
			SQLiteDatabase db = SQLiteOpenHelperDAO.getInstance(context).getWritableDatabase();
            count = DatabaseUtils.queryNumEntries(db,context.getString(R.string.tbl_service_videos));
            db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
}
