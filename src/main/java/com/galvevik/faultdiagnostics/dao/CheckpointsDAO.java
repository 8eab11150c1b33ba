/*
 * Declares storage for checkpoint records: inserting a CheckpointsDTO, looking checkpoints up by
 * id or search key, listing image paths and per-group search keywords, clearing the table and
 * counting its rows.
 */
package com.galvevik.faultdiagnostics.dao;

import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;

import java.util.ArrayList;

public interface CheckpointsDAO {

    public long create(CheckpointsDTO value);

    public ArrayList<CheckpointsDTO> findGroupsById(int errTypeId);

    public ArrayList<CheckpointsDTO> findGroupsByCheckPointId(int checkpointId);

    public CheckpointsDTO findGroupsByKey(String key);

    public ArrayList<String> findImageUrls();

    public void deleteTableData();

    public long getCount();

    public ArrayList<String> fetchKeyWordsByProductGroup(int productGroup);
}
