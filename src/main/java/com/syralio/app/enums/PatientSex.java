/*
 * Maps each patient sex to a code string and a display label, and can look up the label for a
 * given code.
 */
package com.syralio.app.enums;

public enum PatientSex {
	FEMALE("0","女"),
	MALE("1","男");
	private String type;
	private String name;
    private PatientSex(String type,String name){
    	this.type = type;
    	this.name = name;
	}

    /**
     * Compares the code against every constant in turn; an unknown or null code returns an empty
     * string.
     */
    public static String getName(String type){
        for (PatientSex sex : PatientSex.values()){
            if(sex.type.equals(type)){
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
