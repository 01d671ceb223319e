/*
 * Builds lists of column names for the app's SQLite tables: each name is the prefix given to the
 * constructor, an underscore and a fixed suffix, such as "AS_ID". Every getter appends its table's
 * suffixes to one list owned by the instance and returns that same list, so a result depends on
 * which getters were called before. A new instance with the matching prefix followed by a single
 * getter call gives exactly one table's columns, in the order of the add calls.
 */
package com.connection.q_tool;

import java.util.ArrayList;
import java.util.List;

public class DBDef {
	
	/**
	 * Prefix put in front of every suffix; DBObject's queries follow the same scheme, naming the
	 * table itself "TB_" plus this prefix.
	 */
	private final String TB_NAME;
	/**
	 * Created once and never cleared, so a second getter call on the same instance appends after
	 * the first call's names, and repeating a getter repeats its names.
	 */
	private final List<String> fields;
	
	public DBDef(String aTB_NAME){
		TB_NAME = aTB_NAME;
		fields = new ArrayList<String>();
	}
	
	/**
	 * With prefix "AS" this adds 20 names, from "AS_ID" to "AS_AVIS".
	 */
	public List<String> getASFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_AROUTE");
		fields.add(TB_NAME + "_STANDORT");
		fields.add(TB_NAME + "_REF_MANGEL");
		fields.add(TB_NAME + "_REF_KORR");
		fields.add(TB_NAME + "_KNR");
		fields.add(TB_NAME + "_NR");
		fields.add(TB_NAME + "_INV_NR");
		fields.add(TB_NAME + "_GEMEINDE");
		fields.add(TB_NAME + "_NAME1");
		fields.add(TB_NAME + "_NAME2");
		fields.add(TB_NAME + "_KOOR_X");
		fields.add(TB_NAME + "_KOOR_Y");
		fields.add(TB_NAME + "_MANGEL");
		fields.add(TB_NAME + "_KORR");
		fields.add(TB_NAME + "_STATUS");
		fields.add(TB_NAME + "_MATERIAL");
		fields.add(TB_NAME + "_BEM");
		fields.add(TB_NAME + "_ADAT");
		fields.add(TB_NAME + "_AVIS");
		
		return fields;
	}
	
	/**
	 * Adds the same four suffixes, in the same order, as getSTAROUFields.
	 */
	public List<String> getStarouFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_STANDORT");
		fields.add(TB_NAME + "_ROUTE");
		fields.add(TB_NAME + "_MEAS");
		
		return fields;
	}
	
	/**
	 * Coordinates here use the suffixes KOORD_X and KOORD_Y, while the AS and AO lists use KOOR_X
	 * and KOOR_Y; each string has to match the real column name exactly.
	 */
	public List<String> getStandortFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_KNR");
		fields.add(TB_NAME + "_NR");
		fields.add(TB_NAME + "_INV_NR");
		fields.add(TB_NAME + "_INDEX");
		fields.add(TB_NAME + "_GEMEINDE");
		fields.add(TB_NAME + "_NAME1");
		fields.add(TB_NAME + "_NAME2");
		fields.add(TB_NAME + "_KOORD_X");
		fields.add(TB_NAME + "_KOORD_Y");
		fields.add(TB_NAME + "_H_ABS");
		fields.add(TB_NAME + "_MTB");
		
		return fields;
		
	}
	
	public List<String> getAFOTOFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_AS");
		fields.add(TB_NAME + "_AW");
		fields.add(TB_NAME + "_AO");
		fields.add(TB_NAME + "_NR");
		fields.add(TB_NAME + "_DATEI");
		fields.add(TB_NAME + "_STATUS");
		fields.add(TB_NAME + "_DATE");
		
		return fields;
	}
	
	/**
	 * Adds 27 names; the OL and UR corner values each come in a P and a K variant, with X before
	 * Y.
	 */
	public List<String> getROUTENFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_REF_ART");
		fields.add(TB_NAME + "_NAME");
		fields.add(TB_NAME + "_NR");
		fields.add(TB_NAME + "_CHM");
		fields.add(TB_NAME + "_KAT1");
		fields.add(TB_NAME + "_L");
		fields.add(TB_NAME + "_ASPH_L");
		fields.add(TB_NAME + "_ASPH_P");
		fields.add(TB_NAME + "_WALD_L");
		fields.add(TB_NAME + "_WALD_P");
		fields.add(TB_NAME + "_TRAIL_L");
		fields.add(TB_NAME + "_TRAIL_P");
		fields.add(TB_NAME + "_H_ABS");
		fields.add(TB_NAME + "_H_REL");
		fields.add(TB_NAME + "_SPKT");
		fields.add(TB_NAME + "_EPKT");
		fields.add(TB_NAME + "_ZPKT");
		fields.add(TB_NAME + "_SERVICE");
		fields.add(TB_NAME + "_P_OL_X");
		fields.add(TB_NAME + "_P_OL_Y");
		fields.add(TB_NAME + "_K_OL_X");
		fields.add(TB_NAME + "_K_OL_Y");
		fields.add(TB_NAME + "_P_UR_X");
		fields.add(TB_NAME + "_P_UR_Y");
		fields.add(TB_NAME + "_K_UR_X");
		fields.add(TB_NAME + "_K_UR_Y");
		
		return fields;
	}
	
	/**
	 * In place of the REF_MANGEL and REF_KORR references of the AS and AW lists, this one has
	 * REF_ART_VON and REF_ART_BIS.
	 */
	public List<String> getAOFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_AROUTE");
		fields.add(TB_NAME + "_KNR");
		fields.add(TB_NAME + "_NR");
		fields.add(TB_NAME + "_INV_NR");
		fields.add(TB_NAME + "_GEMEINDE");
		fields.add(TB_NAME + "_REF_ART_VON");
		fields.add(TB_NAME + "_REF_ART_BIS");
		fields.add(TB_NAME + "_KOOR_X");
		fields.add(TB_NAME + "_KOOR_Y");
		fields.add(TB_NAME + "_BEM");
		fields.add(TB_NAME + "_ADAT");
		fields.add(TB_NAME + "_AVIS");
		
		return fields;
	}
	
	/**
	 * With prefix "AT" the second name is "AT_AS", the column that DBObject.countWegweiserNum
	 * matches against AS_ID values.
	 */
	public List<String> getATFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_AS");
		fields.add(TB_NAME + "_REF_MANGEL");
		fields.add(TB_NAME + "_REF_KORR");
		fields.add(TB_NAME + "_REF_TYP");
		fields.add(TB_NAME + "_REF_MART");
		fields.add(TB_NAME + "_MANGEL");
		fields.add(TB_NAME + "_KORR");
		fields.add(TB_NAME + "_BEZ");
		fields.add(TB_NAME + "_ZIEL1");
		fields.add(TB_NAME + "_ZIEL2");
		fields.add(TB_NAME + "_DST1");
		fields.add(TB_NAME + "_DST2");
		fields.add(TB_NAME + "_HMM");
		fields.add(TB_NAME + "_LMM");
		fields.add(TB_NAME + "_BEM");
		fields.add(TB_NAME + "_ADAT");
		fields.add(TB_NAME + "_AVIS");
		
		return fields;
	}
	
	/**
	 * Carries two coordinate pairs, suffixed _A and _B, instead of the single KOOR_X and KOOR_Y
	 * pair of the AS list.
	 */
	public List<String> getAWFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_AROUTE");
		fields.add(TB_NAME + "_KNR");
		fields.add(TB_NAME + "_NR");
		fields.add(TB_NAME + "_INV_NR");
		fields.add(TB_NAME + "_GEMEINDE");
		fields.add(TB_NAME + "_REF_MANGEL");
		fields.add(TB_NAME + "_REF_KORR");
		fields.add(TB_NAME + "_KOOR_X_A");
		fields.add(TB_NAME + "_KOOR_Y_A");
		fields.add(TB_NAME + "_KOOR_X_B");
		fields.add(TB_NAME + "_KOOR_Y_B");
		fields.add(TB_NAME + "_MANGEL");
		fields.add(TB_NAME + "_KORR");
		fields.add(TB_NAME + "_BEM");
		fields.add(TB_NAME + "_ADAT");
		fields.add(TB_NAME + "_AVIS");
		
		return fields;
	}
	
	public List<String> getREFFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_TAG");
		fields.add(TB_NAME + "_TAGBEZ");
		fields.add(TB_NAME + "_CODE");
		fields.add(TB_NAME + "_SORT");
		fields.add(TB_NAME + "_KBEZ");
		fields.add(TB_NAME + "_BEZ");
		fields.add(TB_NAME + "_KBEZ2");
		fields.add(TB_NAME + "_BEZ2");
		
		return fields;
		
	}
	
	public List<String> getSTAROUFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_STANDORT");
		fields.add(TB_NAME + "_ROUTE");
		fields.add(TB_NAME + "_MEAS");
		
		return fields;
	}

	public List<String> getInfoFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_AROUTE");
		fields.add(TB_NAME + "_TERMIN");
		fields.add(TB_NAME + "_BEFAHRER");
		fields.add(TB_NAME + "_BEFAHR_DAT");
		fields.add(TB_NAME + "_PRUEFER");
		fields.add(TB_NAME + "_PRUEF_DAT");
		fields.add(TB_NAME + "_BEM");
		fields.add(TB_NAME + "_LAST_UPLOAD");
		
		return fields;
	}
	
	public List<String> getGemeindeFields(){
		
		fields.add(TB_NAME + "_ID");
		fields.add(TB_NAME + "_BFS");
		fields.add(TB_NAME + "_PLZ");
		fields.add(TB_NAME + "_NAME");
		fields.add(TB_NAME + "_KREIS");
		fields.add(TB_NAME + "_BEZIRK");
		
		return fields;
	}
}
