/*
 * Holds one complaint as a plain bean with a getter and setter per field; the ids read 0 until
 * set, and nothing here splits or joins text, so definition and definitionList are set separately
 * and need not agree.
 */
package com.galvevik.faultdiagnostics.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * One complaint (fault type) of a product group, with its confirmation checkpoints as one
 * newline-separated string.
 */
public class ComplaintsDTO {

    private int complaintsTypeId;
    private String complaintsType = "";
    private int productId;
    private String confirmCheckPoint = "";
    private String definition = "";
    /**
     * Starts as an empty list rather than null; getDefinitionList returns this same object, so
     * adding to the result changes the DTO, and setDefinitionList keeps the caller's list itself,
     * not a copy.
     */
    private List<String> definitionList = new ArrayList<>();

    public int getComplaintsTypeId() {
        return complaintsTypeId;
    }

    public void setComplaintsTypeId(int complaintsTypeId) {
        this.complaintsTypeId = complaintsTypeId;
    }

    public String getComplaintsType() {
        return complaintsType;
    }

    public void setComplaintsType(String complaintsType) {
        this.complaintsType = complaintsType;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getConfirmCheckPoint() {
        return confirmCheckPoint;
    }

    public void setConfirmCheckPoint(String confirmCheckPoint) {
        this.confirmCheckPoint = confirmCheckPoint;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public List<String> getDefinitionList() {
        return definitionList;
    }

    public void setDefinitionList(List<String> definitionList) {
        this.definitionList = definitionList;
    }
}
