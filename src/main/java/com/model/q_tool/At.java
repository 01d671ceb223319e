/*
 * Holds one row of the TB_AT table and writes it back with literal SQL, following the same
 * construct, serialise and execute path as the TB_AS model. The constructor reads an
 * eighteen-value positional list, and getValuesForSQL renders the fields as SQL literal strings in
 * that order. insertData, updateData and deleteData each open a DBObject for
 * Globals.getAuftragNr(), run one statement and disconnect in a finally block. Setters change only
 * the in-memory copy until one of those three is called.
 */
package com.model.q_tool;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class At {

	private int id;
	private int as;
	private int ref_mangel;
	private int ref_korr;
	private int ref_type;
	private int ref_mart;
	private String mangel;
	private String korr;
	private String bez;
	private String ziel1;
	private String ziel2;
	/**
	 * These four stay 0 when their source position is empty, and are then written as "0.0".
	 */
	private float dst1;
	private float dst2;
	private float hmm;
	private float lmm;
	private String bem;
	private Date adat;
	private String avis;
	
	/**
	 * Positions 0 to 17 map to id, as, ref_mangel, ref_korr, ref_type, ref_mart, mangel, korr,
	 * bez, ziel1, ziel2, dst1, dst2, hmm, lmm, bem, adat and avis. An empty string at a numeric
	 * position leaves that field at 0. Empty text at any text position other than 8 leaves the
	 * field null.
	 */
	public At(List<Object> sideStationData ){
		if (!sideStationData.get(0).toString().isEmpty()) this.id = Integer.parseInt(sideStationData.get(0).toString());
		if (!sideStationData.get(1).toString().isEmpty()) this.as = Integer.parseInt(sideStationData.get(1).toString());
		if (!sideStationData.get(2).toString().isEmpty()) this.ref_mangel = Integer.parseInt(sideStationData.get(2).toString());
		if (!sideStationData.get(3).toString().isEmpty()) this.ref_korr = Integer.parseInt(sideStationData.get(3).toString());
		if (!sideStationData.get(4).toString().isEmpty()) this.ref_type = Integer.parseInt(sideStationData.get(4).toString());
		if (!sideStationData.get(5).toString().isEmpty()) this.ref_mart = Integer.parseInt(sideStationData.get(5).toString());
		if (!sideStationData.get(6).toString().isEmpty()) this.mangel = sideStationData.get(6).toString();
		if (!sideStationData.get(7).toString().isEmpty()) this.korr = sideStationData.get(7).toString();
		// An empty Bez stays "": createNewAt reads it back to take the next letter.
		this.bez = sideStationData.get(8).toString();
		if (!sideStationData.get(9).toString().isEmpty()) this.ziel1 = sideStationData.get(9).toString();
		if (!sideStationData.get(10).toString().isEmpty()) this.ziel2 =sideStationData.get(10).toString();
		// Float.parseFloat accepts a dot decimal such as "2.5" but throws NumberFormatException on
		// the comma form "2,5".
		if (!sideStationData.get(11).toString().isEmpty()) this.dst1 = Float.parseFloat(sideStationData.get(11).toString());
		if (!sideStationData.get(12).toString().isEmpty()) this.dst2 = Float.parseFloat(sideStationData.get(12).toString());
		if (!sideStationData.get(13).toString().isEmpty()) this.hmm = Float.parseFloat(sideStationData.get(13).toString());
		if (!sideStationData.get(14).toString().isEmpty()) this.lmm = Float.parseFloat(sideStationData.get(14).toString());
		if (!sideStationData.get(15).toString().isEmpty()) this.bem = sideStationData.get(15).toString();
		// A Date element is used as-is. Text is parsed as day.month.year, and text that fails to
		// parse leaves adat null rather than aborting construction.
		if (!sideStationData.get(16).toString().isEmpty()) {
			try {
				this.adat= (Date) sideStationData.get(16);
			} catch (java.lang.ClassCastException cce) {
				DateFormat df6 = new SimpleDateFormat("dd.MM.yyyy");
				try {
					this.adat = df6.parse(sideStationData.get(16).toString());
				} catch (java.text.ParseException pe) {
					this.adat = null;
				}
			}
		}
		if (!sideStationData.get(17).toString().isEmpty()) this.avis = sideStationData.get(17).toString();
	}
	
	/**
	 * Joins DBDef's AT field names and the literal values into "insert into TB_AT(f1, ...)
	 * values(v1, ...)". The lists are appended separately, so the field list must name the
	 * eighteen columns in getValuesForSQL's order.
	 */
	public void insertData(){
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		DBDef dbdef = new DBDef("AT");
		List<String> fields = dbdef.getATFields();
		List<String> values = this.getValuesForSQL();
		String sql = "insert into TB_AT(";
		for (int i = 0; i <= fields.size()-1 ; i++) {
			if(i>0) sql += ", ";
			sql += fields.get(i);
		}
		sql += ") values(";
		for (int i = 0; i <= values.size()-1 ; i++) {
			if(i>0) sql += ", ";
			sql += values.get(i);
		}
		sql += ")";
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
	}
	
	/**
	 * Pairs field i with value i, so both lists must line up. The WHERE clause matches the first
	 * field against the first value, which is the id, and the id column is rewritten with its own
	 * value.
	 */
	public void updateData(){
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		DBDef dbdef = new DBDef("AT");
		List<String> fields = dbdef.getATFields();
		List<String> values = this.getValuesForSQL();
		String sql = "update TB_AT set ";
		for (int i = 0; i <= fields.size()-1 ; i++) {
			if(i>0) sql += ", ";
			sql += fields.get(i) + " = " ;
			sql += values.get(i);
		}
		sql += "where "+fields.get(0)+" = " +values.get(0);
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
	}
	
	/**
	 * Uses the fixed AT_ID column and the current id instead of the DBDef field list.
	 */
	public void deleteData(){
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "delete from TB_AT ";
		sql += "where AT_ID = "+this.id;
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
	}

	// text values are quoted as SQL literals, embedded quotes doubled
	private List<String> getValuesForSQL(){
		List<String> result = new ArrayList<String>();
		if(Integer.valueOf(this.id) != null){
			result.add(Integer.toString(this.id));
		}
		if(Integer.valueOf(this.as) != null){
			result.add(Integer.toString(this.as));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.ref_mangel) != null){
			result.add(Integer.toString(this.ref_mangel));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.ref_korr) != null){
			result.add(Integer.toString(this.ref_korr));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.ref_type) != null){
			result.add(Integer.toString(this.ref_type));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.ref_mart) != null){
			result.add(Integer.toString(this.ref_mart));
		} else {
			result.add(Integer.toString(0));
		}
		if(this.mangel != "" && this.mangel != null){
			result.add("'"+this.mangel.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(this.korr != "" && this.korr != null){
			result.add("'"+this.korr.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		// A bez left empty by the constructor, or a null one, is written as the empty literal ''.
		if(this.bez != "" && this.bez != null){
			result.add("'"+this.bez.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(this.ziel1 != "" && this.ziel1 != null){
			result.add("'"+this.ziel1.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(this.ziel2 != "" && this.ziel2 != null){
			result.add("'"+this.ziel2.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		// Float.toString writes whole values with a trailing ".0", so 150 becomes "150.0". Values
		// of ten million or more come out in exponent form such as "1.0E7".
		if(Float.valueOf(this.dst1) != null){
			result.add(Float.toString(this.dst1));
		} else {
			result.add(Float.toString(0));
		}
		if(Float.valueOf(this.dst2) != null){
			result.add(Float.toString(this.dst2));
		} else {
			result.add(Float.toString(0));
		}
		if(Float.valueOf(this.hmm) != null){
			result.add(Float.toString(this.hmm));
		} else {
			result.add(Float.toString(0));
		}
		if(Float.valueOf(this.lmm) != null){
			result.add(Float.toString(this.lmm));
		} else {
			result.add(Float.toString(0));
		}
		if(this.bem != "" && this.bem != null){
			result.add("'"+this.bem.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		// Uses the same day.month.year pattern the constructor parses; a null date becomes ''
		// rather than SQL NULL.
		if(this.adat != null){
			DateFormat df6 = new SimpleDateFormat("dd.MM.yyyy");
			String date = df6.format(this.adat);
			result.add("'"+date+"'");
		} else {
			result.add("''");
		}
		if(this.avis != "" && this.avis != null){
			result.add("'"+this.avis.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		return result;
	}
	
	
	/******************************************************** only getter and setter methods *****************************************************************/
	
	
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	
	
	public int getAs() {
		return as;
	}

	public void setAs(int as) {
		this.as = as;
	}
	public int getRef_mangel() {
		return ref_mangel;
	}



	public void setRef_mangel(int ref_mangel) {
		this.ref_mangel = ref_mangel;
	}



	public int getRef_korr() {
		return ref_korr;
	}



	public void setRef_korr(int ref_korr) {
		this.ref_korr = ref_korr;
	}



	public int getRef_type() {
		return ref_type;
	}



	public void setRef_type(int ref_type) {
		this.ref_type = ref_type;
	}



	public int getRef_mart() {
		return ref_mart;
	}



	public void setRef_mart(int ref_mart) {
		this.ref_mart = ref_mart;
	}



	public String getMangel() {
		return mangel;
	}



	public void setMangel(String mangel) {
		this.mangel = mangel;
	}



	public String getKorr() {
		return korr;
	}



	public void setKorr(String korr) {
		this.korr = korr;
	}



	public String getBez() {
		return bez;
	}



	public void setBez(String bez) {
		this.bez = bez;
	}



	public String getZiel1() {
		return ziel1;
	}



	public void setZiel1(String ziel1) {
		this.ziel1 = ziel1;
	}



	public String getZiel2() {
		return ziel2;
	}



	public void setZiel2(String ziel2) {
		this.ziel2 = ziel2;
	}



	public float getDst1() {
		return dst1;
	}



	public void setDst1(float dst1) {
		this.dst1 = dst1;
	}



	public float getDst2() {
		return dst2;
	}



	public void setDst2(float dst2) {
		this.dst2 = dst2;
	}



	public float getHmm() {
		return hmm;
	}



	public void setHmm(float hmm) {
		this.hmm = hmm;
	}



	public float getLmm() {
		return lmm;
	}



	public void setLmm(float lmm) {
		this.lmm = lmm;
	}



	public String getBem() {
		return bem;
	}



	public void setBem(String bem) {
		this.bem = bem;
	}



	public Date getAdat() {
		return adat;
	}



	public void setAdat(Date adat) {
		this.adat = adat;
	}



	public String getAvis() {
		return avis;
	}



	public void setAvis(String avis) {
		this.avis = avis;
	}

}
