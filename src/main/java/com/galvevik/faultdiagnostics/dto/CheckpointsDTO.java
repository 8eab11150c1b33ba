/*
 * Carries one checkpoint as a plain bean: each field has one getter and one setter, and nothing is
 * derived, checked or copied. The int ids read 0 until set and every text field reads "" until
 * set, but a setter stores exactly what it is given, so passing null replaces the "" start value.
 */
package com.galvevik.faultdiagnostics.dto;

/**
 * One checkpoint of a complaint. String fields start as "" because the sync sets only the values
 * the server sends, and the DAO reads the paths' lengths.
 */
public class CheckpointsDTO {

    /**
     * checkPointCodeId and the two other int ids have no start value, so a checkpoint whose ids
     * were never set reports 0 for each, which callers cannot tell apart from a real id of 0.
     */
    private int checkPointCodeId;
    private String checkPointCode = "";
    private String checkingProcedure = "";
    private String checkPointSolution = "";
    private String checkPointProbableRootCause = "";
    private String checkPoints = "";
    /**
     * Has the same name and type as the id field in ComplaintsDTO; nothing in this class checks
     * that the two agree.
     */
    private int complaintsTypeId;
    private int productTypeId;
    private String key = "";
    /**
     * fileName with filePath, and checkImageName with checkImagePath, form two name-and-path
     * pairs, but each field is set on its own, so a pair can be half filled, for example a name
     * with a "" path.
     */
    private String fileName = "";
    private String filePath = "";
    private String checkImageName = "";
    private String checkImagePath = "";

    public int getCheckPointCodeId() {
        return checkPointCodeId;
    }

    public void setCheckPointCodeId(int checkPointCodeId) {
        this.checkPointCodeId = checkPointCodeId;
    }

    public String getCheckPointCode() {
        return checkPointCode;
    }

    public void setCheckPointCode(String checkPointCode) {
        this.checkPointCode = checkPointCode;
    }

    public String getCheckingProcedure() {
        return checkingProcedure;
    }

    public void setCheckingProcedure(String checkingProcedure) {
        this.checkingProcedure = checkingProcedure;
    }

    public String getCheckPointSolution() {
        return checkPointSolution;
    }

    public void setCheckPointSolution(String checkPointSolution) {
        this.checkPointSolution = checkPointSolution;
    }

    public String getCheckPointProbableRootCause() {
        return checkPointProbableRootCause;
    }

    public void setCheckPointProbableRootCause(String checkPointProbableRootCause) {
        this.checkPointProbableRootCause = checkPointProbableRootCause;
    }

    public String getCheckPoints() {
        return checkPoints;
    }

    public void setCheckPoints(String checkPoints) {
        this.checkPoints = checkPoints;
    }

    public int getComplaintsTypeId() {
        return complaintsTypeId;
    }

    public void setComplaintsTypeId(int complaintsTypeId) {
        this.complaintsTypeId = complaintsTypeId;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCheckImageName() {
        return checkImageName;
    }

    public void setCheckImageName(String checkImageName) {
        this.checkImageName = checkImageName;
    }

    public String getCheckImagePath() {
        return checkImagePath;
    }

    public void setCheckImagePath(String checkImagePath) {
        this.checkImagePath = checkImagePath;
    }
}
