/*
 * Holds one usage row as a plain bean with a getter and setter per field and no logic, so the type
 * and status values named above are not enforced here: any int or string is stored as given. Ids
 * read 0 and every text field reads "" until set.
 */
package com.galvevik.faultdiagnostics.dto;

/**
 * One usage row of table tbl_user_activity. type 1 is a login, 2 a module visit and 3 a module
 * visit with a title; recordSatus is "open", "updated" or "transit".
 */
public class UserDataDTO {

    /**
     * recordid numbers the row itself, while userId is the user the row is kept for; both are
     * plain ints with no range check.
     */
    private int recordid;
    private int userId;
    private int type;
    private String userCountry = "";
    private String userModule = "";
    private String userPG = "";
    /**
     * The four time fields are plain strings; nothing here parses them or checks that an in time
     * comes before its out time, so their format and order depend on whoever fills the row.
     */
    private String userOutTime = "";
    private String userInTime = "";
    private String userLoginTime = "";
    private String userTitle = "";
    private String recordSatus = "";

    public int getRecordid() {
        return recordid;
    }

    public void setRecordid(int recordid) {
        this.recordid = recordid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserModule() {
        return userModule;
    }

    public void setUserModule(String userModule) {
        this.userModule = userModule;
    }

    public String getUserPG() {
        return userPG;
    }

    public void setUserPG(String userPG) {
        this.userPG = userPG;
    }

    public String getUserOutTime() {
        return userOutTime;
    }

    public void setUserOutTime(String userOutTime) {
        this.userOutTime = userOutTime;
    }

    public String getUserInTime() {
        return userInTime;
    }

    public void setUserInTime(String userInTime) {
        this.userInTime = userInTime;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public void setUserLoginTime(String userLoginTime) {
        this.userLoginTime = userLoginTime;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getRecordSatus() {
        return recordSatus;
    }

    public void setRecordSatus(String recordSatus) {
        this.recordSatus = recordSatus;
    }
}
