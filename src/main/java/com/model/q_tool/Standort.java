/*
 * Holds one location record parsed from a positional list of 12 values and writes it to the
 * TB_STANDORT table. insertData and updateData build their SQL by pairing column names from
 * DBDef.getStandortFields with literal strings from getValuesForSQL by position, so the two lists
 * must stay in the same order. deleteData needs only the id. Each write method creates its own
 * DBObject from Globals.getAuftragNr(), runs one statement through execSQL and calls Disconnect in
 * a finally block.
 */
package com.model.q_tool;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Standort {
	
	private int id;
	private float knr;
	private float nr;
	private String invNr;
	private String index;
	private String gemeinde;
	private String name1;
	private String name2;
	private int koord_X;
	private int koord_Y;
	private float h_ABS;
	private int mtb;
	
	/**
	 * Needs at least 12 entries. Empty strings leave a field at 0, 0.0f or null, and a null entry
	 * throws NullPointerException. Non-numeric text in slots 0 to 2 or 8 to 11 throws
	 * NumberFormatException.
	 */
	public Standort(List<Object> dataList){		
		if (!dataList.get(0).toString().isEmpty()){
			this.id = Integer.parseInt(dataList.get(0).toString());		
		} 
		if (!dataList.get(1).toString().isEmpty()){
			this.knr = Float.parseFloat(dataList.get(1).toString());		
		} 
		if (!dataList.get(2).toString().isEmpty()){
			this.nr = Float.parseFloat(dataList.get(2).toString());		
		} 
		if (!dataList.get(3).toString().isEmpty()){
			this.invNr = dataList.get(3).toString();		
		} 
		if (!dataList.get(4).toString().isEmpty()){
			this.index = dataList.get(4).toString();		
		} 
		if (!dataList.get(5).toString().isEmpty()){
			this.gemeinde = dataList.get(5).toString();		
		}
		if (!dataList.get(6).toString().isEmpty()){
			this.name1 = dataList.get(6).toString();		
		} 
		if (!dataList.get(7).toString().isEmpty()){
			this.name2 = dataList.get(7).toString();		
		} 
		if (!dataList.get(8).toString().isEmpty()){
			this.koord_X = Integer.parseInt(dataList.get(8).toString());		
		} 
		if (!dataList.get(9).toString().isEmpty()){
			this.koord_Y = Integer.parseInt(dataList.get(9).toString());		
		} 
		if (!dataList.get(10).toString().isEmpty()){
			this.h_ABS = Float.parseFloat(dataList.get(10).toString());		
		} 
		if (!dataList.get(11).toString().isEmpty()){
			this.mtb = Integer.parseInt(dataList.get(11).toString());		
		} 
	}
	
	/**
	 * Builds "insert into TB_STANDORT(f1, f2, ...) values(v1, v2, ...)". The two loops run over
	 * their own list sizes, so DBDef must list exactly as many columns as there are values for the
	 * counts to match.
	 */
	public void insertData(){
		
		int i;
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "";
		
		DBDef dbdef = new DBDef("STANDORT");
		List<String> fields = dbdef.getStandortFields();
		List<String> values = this.getValuesForSQL();
		
		sql = "insert into TB_STANDORT(";
				
		for (i=0; i<=fields.size()-1; i++){
			
			// The separator goes before every item after the first, so no trailing comma is left.
			if (i > 0){
				sql = sql + ", ";
			}

			sql = sql + fields.get(i);
		}
		
		sql = sql + ") values(";
		
		for (i=0; i<=values.size()-1; i++){
			
			if (i > 0){
				sql = sql + ", ";
			}

			sql = sql + values.get(i);
		}
		
		sql = sql + ")";
		
		// Disconnect is called even when execSQL throws.
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
		
	}
	
	/**
	 * Sets every column, the first one included, to its current value. It matches the row where
	 * the first column equals the first value, e.g. "where STANDORT_ID = 7" if DBDef lists that
	 * column first. values.get(i) is read by field index, so fewer values than fields throws
	 * IndexOutOfBoundsException before any SQL runs.
	 */
	public void updateData(){
		
		int i;
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "";
		
		DBDef dbdef = new DBDef("STANDORT");
		List<String> fields = dbdef.getStandortFields();
		List<String> values = this.getValuesForSQL();
		
		sql = "update TB_STANDORT set ";
				
		for (i=0; i<=fields.size()-1; i++){
			
			if (i > 0){
				sql = sql + ", ";
			}

			sql = sql + fields.get(i) + " = ";
			sql = sql + values.get(i);
		}
		
		sql = sql + " where " + fields.get(0) + " = " + values.get(0);
		
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
		
	}
	
	/**
	 * Targets the row through the STANDORT_ID column name written here, not the name from DBDef,
	 * with the id appended as a plain integer.
	 */
	public void deleteData(){
		
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "";
		
		sql = "delete from TB_STANDORT ";
		sql = sql + "where STANDORT_ID = " + id;
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
		
	}
	
	// text values are quoted as SQL literals, embedded quotes doubled
	private List<String> getValuesForSQL(){
		
		List<String> list = new ArrayList<String>();
		
		if (Integer.valueOf(id) != null){
			list.add(Integer.toString(id));
		}
		// knr and h_ABS use Float.toString. For example, 3.0f gives 3.0, and values of 10^7 or
		// more come out in exponent form such as 1.0E7.
		if (Float.valueOf(knr) != null){
			list.add(Float.toString(knr));
		} else {
			list.add(Float.toString((float) 0));
		}
		if (Float.valueOf(nr) != null){
			// Locale.US keeps a dot as decimal separator whatever the default locale is, and four
			// decimals are always written, e.g. 12.5f becomes 12.5000.
			list.add(String.format(Locale.US, "%.04f", nr));
		} else {
			list.add(Float.toString((float) 0));
		}
		// A null text field becomes the empty literal ''; a value such as St. Ann's becomes 'St.
		// Ann''s'.
		if (invNr != "" && invNr != null){
			list.add("'" + invNr.replace("'", "''") + "'");
		} else {
			list.add("''");
		}
		if (index != "" && index != null){
			list.add("'" + index.replace("'", "''") + "'");
		} else {
			list.add("''");
		}
		if (gemeinde != "" && gemeinde != null){
			list.add("'" + gemeinde.replace("'", "''") + "'");
		} else {
			list.add("''");
		}
		if (name1 != "" && name1 != null){
			list.add("'" + name1.replace("'", "''") + "'");
		} else {
			list.add("''");
		}
		if (name2 != "" && name2 != null){
			list.add("'" + name2.replace("'", "''") + "'");
		} else {
			list.add("''");
		}
		if (Integer.valueOf(koord_X) != null){
			list.add(Integer.toString(koord_X));
		} else {
			list.add(Integer.toString(0));
		}
		if (Integer.valueOf(koord_Y) != null){
			list.add(Integer.toString(koord_Y));
		} else {
			list.add(Integer.toString(0));
		}
		if (Float.valueOf(h_ABS) != null){
			list.add(Float.toString(h_ABS));
		} else {
			list.add(Float.toString(0));
		}
		if (Integer.valueOf(mtb) != null){
			list.add(Integer.toString(mtb));
		} else {
			list.add(Integer.toString(0));
		}
		
		return list;
		
	}

	/**
	 * True only for mtb equal to 1; 0, 2 or a negative value give false.
	 */
	public Boolean isMTB(){	
		return mtb == 1 ? true : false;	
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getKnr() {
		return knr;
	}

	public void setKnr(float knr) {
		this.knr = knr;
	}

	public float getNr() {
		return nr;
	}
	
	/**
	 * Same four-decimal Locale.US text that getValuesForSQL writes for nr, e.g. 0.1f gives 0.1000.
	 */
	public String getFormatNr(){
		return String.format(Locale.US, "%.04f", nr);
	}

	public void setNr(float nr) {
		this.nr = nr;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public int getKoord_X() {
		return koord_X;
	}

	public void setKoord_X(int koord_X) {
		this.koord_X = koord_X;
	}

	public int getKoord_Y() {
		return koord_Y;
	}

	public void setKoord_Y(int koord_Y) {
		this.koord_Y = koord_Y;
	}

	public float getH_ABS() {
		return h_ABS;
	}

	public void setH_ABS(float h_ABS) {
		this.h_ABS = h_ABS;
	}

	public int getMTB() {
		return mtb;
	}

	public void setMTB(int mtb) {
		this.mtb = mtb;
	}

	public String getGemeinde() {
		return gemeinde;
	}

	public void setGemeinde(String gemeinde) {
		this.gemeinde = gemeinde;
	}

	public String getInvNr() {
		return invNr;
	}

	public void setInvNr(String invNr) {
		this.invNr = invNr;
	}

}
