/*
 * Holds one product group as a plain bean; productId reads 0 and productType reads "" until their
 * setters run, and neither setter checks its value.
 */
package com.galvevik.faultdiagnostics.dto;

/**
 * One product group: its id and its name.
 */
public class ProductGroupDTO {

    private int productId;
    private String productType = "";

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
