/*
 * Carries a photo id together with the department id and name chosen for it. All three are strings
 * set in the constructor and replaceable through setters.
 */
package com.renvitor.base.event;

public class ChangeDoctorImageDeptEvent {

    private String photoId;
    private String hlDeptId;
    private String hlDeptName;

    /**
     * Parameter order is photoId, hlDeptId, hlDeptName; the assignments run in a different order
     * but match by name.
     */
    public ChangeDoctorImageDeptEvent(String photoId, String hlDeptId,
                                      String hlDeptName) {
        super();
        this.hlDeptId = hlDeptId;
        this.photoId = photoId;
        this.hlDeptName = hlDeptName;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getHlDeptId() {
        return hlDeptId;
    }

    public void setHlDeptId(String hlDeptId) {
        this.hlDeptId = hlDeptId;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }
}
