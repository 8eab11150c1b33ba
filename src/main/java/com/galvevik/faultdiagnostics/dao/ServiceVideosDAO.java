/*
 * Declares storage for service videos: insert, delete-all and count, plus lookups that list every
 * video, the distinct product groups, videos by product group or subgroup, and the subgroups under
 * one product group.
 */
package com.galvevik.faultdiagnostics.dao;

import com.galvevik.faultdiagnostics.dto.ServiceVideoDTO;

import java.util.ArrayList;

public interface ServiceVideosDAO {
	public long create(ServiceVideoDTO serviceVideoDTO);
	public void deleteTableData();
	public long getCount();
	public ArrayList<ServiceVideoDTO> getAllServiceVideos();
	public ArrayList<String> getProductGroups();
	public ArrayList<ServiceVideoDTO> getServiceVideosByProductGroup(String productGroup);
	public ArrayList<ServiceVideoDTO> getServiceVideosBySubgroup(String subgroup);
	public ArrayList<String> getSubgroupByProductgroups(String productgroup);
	
	

}
