package com.galvevik.faultdiagnostics.dao;

import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import java.util.ArrayList;

/**
 * The recordStatus methods filter by a row status ("open", "updated" or "transit"), and
 * compareDates compares two date strings. The int ids address single rows.
 */
public interface UserDataDAO {

    public long create(UserDataDTO userDataDTO);

    public ArrayList<UserDataDTO> getUserDTOAL(String recordStatus);

    public long getTotalCountUserActivityTable();

    public long getOpenCountUserActivityTable(String recordStatus);

    public void updateTransitStatus(int id);

    public void updateExitDone(int id, String date);

    public void deleteTableUserData(String recordStatus);

    public void deleteTableUserDataById(int id);

    public void updateStatus();

    public boolean compareDates(String pass_date, String entry_date);
}
