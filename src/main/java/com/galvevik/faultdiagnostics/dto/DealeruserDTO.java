package com.galvevik.faultdiagnostics.dto;

/**
 * One user of a dealer, as listed for the primary dealer's approval: id, user name and status
 * ("Active" or "Inactive").
 */
public class DealeruserDTO {

    private String userId = "";
    private String userName = "";
    private String userStatus = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
