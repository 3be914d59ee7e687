/*
 * Serializable holder for a case draft: a title plus two free-text sections, one for history and
 * diagnosis and one for analysis and discussion. Each setter stores its argument as given, with no
 * null or length check, so a getter returns exactly what was last set, or null.
 */
package com.syralio.app.doctorimage.bean;

import java.io.Serializable;

public class CaseDraftBean implements Serializable{

    /**
     * 病历标题
     */
    private String title;

    private String medicalHistoryAndDiagnoseContent;

    private String analyzeAndDiscussContent;




    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getMedicalHistoryAndDiagnoseContent() {
        return medicalHistoryAndDiagnoseContent;
    }

    public void setMedicalHistoryAndDiagnoseContent(String medicalHistoryAndDiagnoseContent) {
        this.medicalHistoryAndDiagnoseContent = medicalHistoryAndDiagnoseContent;
    }

    public String getAnalyzeAndDiscussContent() {
        return analyzeAndDiscussContent;
    }

    public void setAnalyzeAndDiscussContent(String analyzeAndDiscussContent) {
        this.analyzeAndDiscussContent = analyzeAndDiscussContent;
    }
}
