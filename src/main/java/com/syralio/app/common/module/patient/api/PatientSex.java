/*
 * Maps the patient sex codes "1" and "2" to their display names.
 */
package com.syralio.app.common.module.patient.api;

public enum PatientSex {

    FEMALE("2", "女"),
    MALE("1", "男");

    private String type;
    private String name;

    PatientSex(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Finds the name by scanning the codes in order. An unknown or null code returns an empty
     * string; for example, "1" gives 男 and "3" gives "".
     */
    public static String getName(String type) {
        for(PatientSex sex : PatientSex.values()) {
            if (sex.type.equals(type)) {
                return sex.name;
            }
        }
        return "";
    }

    public String getName(){
        return this.name;
    }

    public String getType(){
        return this.type;
    }
}
