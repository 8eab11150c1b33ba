/*
 * Declares storage for product groups: inserting one, fetching all as ProductGroupDTO objects,
 * clearing the table and counting its rows.
 */
package com.galvevik.faultdiagnostics.dao;

import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;

import java.util.ArrayList;

public interface ProductGroupDAO {

    public long create(ProductGroupDTO productGroup);

    public ArrayList<ProductGroupDTO> getAllErrorType();

    public void deleteTableData();

    public long getCount();
}
