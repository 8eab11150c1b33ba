package com.galvevik.faultdiagnostics.dao;

import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import java.util.ArrayList;

/**
 * The date-taking methods filter or compare by a date string. The int ids address single rows.
 */
public interface UserDataDAO {

    public long create(UserDataDTO userDataDTO);

    public ArrayList<UserDataDTO> getUserDTOAL(String name);

    public long getTotalCountUserActivityTable();

    public long getOpenCountUserActivityTable(String date);

    public void updateTransitStatus(int id);

    public void updateExitDone(int id, String date);

    public void deleteTableUserData(String date);

    public void deleteTableUserDataById(int id);

    public void updateStatus();

    public boolean compareDates(String pass_date, String entry_date);
}
