package com.galvevik.faultdiagnostics.dto;

/**
 * One document (annexure) offered for viewing: id, title and the URL of its PDF.
 */
public class DocumentDTO {

    private String docId = "";
    private String docTitle = "";
    private String docUrl = "";

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }
}
