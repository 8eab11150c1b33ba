package com.galvevik.faultdiagnostics.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the usage rows that UserActivityService uploads. Type 1 (a login) is stored "updated",
 * ready to send. Types 2 and 3 (a module visit, with a title for type 3) are stored "open" with
 * their in-time, and updateType2/updateType3 set the out-time, which makes them "updated".
 */
public class UtlisDateTImeFunction {

    private final Context context;
    private final int userId;
    private final String country;

    public UtlisDateTImeFunction(Context context, int userId, String country) {
        this.context = context;
        this.userId = userId;
        this.country = country;
    }

    /**
     * The current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getCurrentInTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public void insertType1() {
        UserDataDTO row = newRow(1, "Login", "", "");
        row.setUserLoginTime(getCurrentInTime());
        row.setRecordSatus("updated");
        getDAO().create(row);
    }

    /**
     * Opens a visit of module (e.g. "Tools") on productGroup and returns its record id.
     */
    public int insertType2(String module, String productGroup) {
        return insertOpen(newRow(2, module, productGroup, ""));
    }

    /**
     * Opens a visit of module on productGroup with a title (e.g. the video watched) and returns
     * its record id.
     */
    public int insertType3(String module, String productGroup, String title) {
        return insertOpen(newRow(3, module, productGroup, title));
    }

    public void updateType2(int recordId, String outTime) {
        getDAO().updateExitDone(recordId, outTime);
    }

    public void updateType3(int recordId, String outTime) {
        getDAO().updateExitDone(recordId, outTime);
    }

    private int insertOpen(UserDataDTO row) {
        row.setUserInTime(getCurrentInTime());
        row.setRecordSatus("open");
        getDAO().create(row);
        return row.getRecordid();
    }

    private UserDataDTO newRow(int type, String module, String productGroup, String title) {
        UserDataDTO row = new UserDataDTO();
        row.setRecordid(nextRecordId(context));
        row.setUserId(userId);
        row.setType(type);
        row.setUserCountry(country);
        row.setUserModule(module);
        row.setUserPG(productGroup);
        row.setUserTitle(title);
        return row;
    }

    private UserDataDAO getDAO() {
        return (UserDataDAO) DAOFactory.createObjectDAO(context, UserDataDTO.class);
    }

    /**
     * Record ids count up from 1 in the app's preferences, so an id is never given twice (0 stays
     * free for "no record").
     */
    private static synchronized int nextRecordId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        int id = pref.getInt("user_recordid", 0) + 1;
        pref.edit().putInt("user_recordid", id).commit();
        return id;
    }
}
