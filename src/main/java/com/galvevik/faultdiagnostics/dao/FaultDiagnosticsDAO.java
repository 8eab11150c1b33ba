/*
 * Declares the storage operations for the three fault-diagnostics tables: product groups,
 * complaints and checkpoints. Each table has an insert overload chosen by DTO type, a row count
 * and a delete-all. These are followed by lookups that return lists of DTOs or strings by integer
 * id, group id, key or product group.
 */
package com.galvevik.faultdiagnostics.dao;

import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;
import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;

import java.util.ArrayList;

public interface FaultDiagnosticsDAO
{
	
	public long create(CheckpointsDTO dto);
	public long getCountProductGroups();
	public void deleteTableDataProductGroups();
	public long create(ProductGroupDTO dto);
	public long getCountComplaints();
	public void deleteTableDataComplaints();
	public long create(ComplaintsDTO dto);
	public long getCountCheckPoints();
	public void deleteTableDataCheckPoints();
	
	public  ArrayList<ProductGroupDTO> getAllErrorType();
	public  ArrayList<ComplaintsDTO> findGroupsByComplaintId(int gid);
	public  ArrayList<ComplaintsDTO> findGroupsByIdComplaints(int id);

	public  ArrayList<CheckpointsDTO> findGroupsByCheckPointId(int gid);
	public  ArrayList<CheckpointsDTO> findGroupsByIdCheckPoints(int id);
	public  CheckpointsDTO findGroupsByKey(String key);
	public ArrayList<String> fetchKeyWordsByProductGroup(int productGroup);

	public ArrayList<String> findImageUrls();
}
