/*
 * Declares storage for complaint records: inserting a ComplaintsDTO, finding complaints by product
 * group or by complaint id, clearing the table and counting its rows.
 */
package com.galvevik.faultdiagnostics.dao;

import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;

import java.util.ArrayList;

public interface ComplaintsDAO {

    public long create(ComplaintsDTO value);

    public ArrayList<ComplaintsDTO> findGroupsById(int productGroup);

    public ArrayList<ComplaintsDTO> findGroupsByComplaintId(int complaintId);

    public void deleteTableData();

    public long getCount();
}
