/*
 * Serializable category node that nests itself through children, so a list of these forms a tree.
 * children stays null for a node whose list was never set.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

public class Medicine implements Serializable{
	
	public int dctId;
    public int dctDrugCategoryId;
	public String parentCode;
	public String dctDrugCategoryTreeCode;
    public String dctDrugCategoryName;
    public List<Medicine> children;
}
