/*
 * Holds one row of the TB_AS table in memory and writes it back with literal SQL statements. The
 * constructor fills the fields from a positional list of twenty values. getValuesForSQL turns
 * those fields into SQL literal strings in the same order. insertData, updateData and deleteData
 * each open a DBObject keyed by Globals.getAuftragNr(), run one statement and disconnect in a
 * finally block. Setters change only the in-memory copy, so an edit reaches the table only on the
 * next insertData or updateData call.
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
import java.util.Locale;

public class As {

	private int id;
	private int aroute;
	private int standort;
	private int ref_mangel;
	private int ref_koor;
	/**
	 * knr and nr are kept as float: getKnr hands knr out truncated to int, while nr is written and
	 * formatted with four decimals.
	 */
	private float knr;
	private float nr;
	private String invNr;
	private String gemeinde;
	private String name1;
	private String name2;
	private int koor_X;
	private int koor_Y;
	private String mangel;
	private String korr;
	private int status;
	private String material;
	private String bem;
	/**
	 * Stays null when the source value was empty or did not match the day.month.year pattern.
	 */
	private Date adat;
	private String avis;
	
	/**
	 * Reads the list by position, from index 0 (id) through index 19 (avis), so the list needs at
	 * least twenty elements in that order. An empty string at a numeric position skips the
	 * assignment and leaves the field at 0. Text that is not a number makes parseInt or parseFloat
	 * throw NumberFormatException.
	 */
	public As(List<Object> sideStationData ){
		if (!sideStationData.get(0).toString().isEmpty()) this.id = Integer.parseInt(sideStationData.get(0).toString());
		if (!sideStationData.get(1).toString().isEmpty()) this.aroute = Integer.parseInt(sideStationData.get(1).toString());
		if (!sideStationData.get(2).toString().isEmpty()) this.standort = Integer.parseInt(sideStationData.get(2).toString());
		if (!sideStationData.get(3).toString().isEmpty()) this.ref_mangel = Integer.parseInt(sideStationData.get(3).toString());
		if (!sideStationData.get(4).toString().isEmpty()) this.ref_koor = Integer.parseInt(sideStationData.get(4).toString());
		if (!sideStationData.get(5).toString().isEmpty()) this.knr = Float.parseFloat(sideStationData.get(5).toString());
		if (!sideStationData.get(6).toString().isEmpty()) this.nr = Float.parseFloat(sideStationData.get(6).toString());
		// Positions 7 to 10 are tested for null rather than emptiness, so an empty string is
		// stored here as "". Empty text at positions 13, 14, 16, 17 and 19 leaves its field null
		// instead; both cases end up as '' in getValuesForSQL.
		if (sideStationData.get(7) != null) this.setInvNr(sideStationData.get(7).toString());
		if (sideStationData.get(8) != null) this.setGemeinde(sideStationData.get(8).toString());
		if (sideStationData.get(9) != null) this.name1 = sideStationData.get(9).toString();
		if (sideStationData.get(10) != null) this.name2 = sideStationData.get(10).toString();
		if (!sideStationData.get(11).toString().isEmpty()) this.koor_X = Integer.parseInt(sideStationData.get(11).toString());
		if (!sideStationData.get(12).toString().isEmpty()) this.koor_Y = Integer.parseInt(sideStationData.get(12).toString());
		if (!sideStationData.get(13).toString().isEmpty()) this.mangel = sideStationData.get(13).toString();
		if (!sideStationData.get(14).toString().isEmpty()) this.korr = sideStationData.get(14).toString();
		if (!sideStationData.get(15).toString().isEmpty()) this.status = Integer.parseInt(sideStationData.get(15).toString());
		if (!sideStationData.get(16).toString().isEmpty()) this.material = sideStationData.get(16).toString();
		if (!sideStationData.get(17).toString().isEmpty()) this.bem = sideStationData.get(17).toString();
		// The date may arrive as a Date object, which is used directly, or as text. When the cast
		// fails, the text goes to the day.month.year parser, and text that does not match leaves
		// adat null instead of throwing.
		if (!sideStationData.get(18).toString().isEmpty()) {
			try {
				this.adat= (Date) sideStationData.get(18);
			} catch (java.lang.ClassCastException cce) {
				DateFormat df6 = new SimpleDateFormat("dd.MM.yyyy");
				try {
					this.adat = df6.parse(sideStationData.get(18).toString());
				} catch (java.text.ParseException pe) {
					this.adat = null;
				}
			}
		}
		if (!sideStationData.get(19).toString().isEmpty()) this.avis = sideStationData.get(19).toString();
	}
	
	/**
	 * Builds "insert into TB_AS(f1, f2, ...) values(v1, v2, ...)" from DBDef's AS field list and
	 * getValuesForSQL, joining each list with ", ". The two lists are written independently, so
	 * their lengths and order must agree for each value to land in its column.
	 */
	public void insertData(){
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		DBDef dbdef = new DBDef("AS");
		List<String> fields = dbdef.getASFields();
		List<String> values = this.getValuesForSQL();
		String sql = "insert into TB_AS(";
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
	 * Pairs field i with value i into "field = value" clauses, so the value list needs at least as
	 * many entries as the field list. The WHERE clause reuses the first field and the first value,
	 * which getValuesForSQL takes from id; the id column is therefore also set to its own value.
	 */
	public void updateData(){
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		DBDef dbdef = new DBDef("AS");
		List<String> fields = dbdef.getASFields();
		List<String> values = this.getValuesForSQL();
		String sql = "update TB_AS set ";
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
	 * Targets the fixed AS_ID column with the current id and does not consult DBDef. An id left at
	 * 0 matches rows whose AS_ID is 0.
	 */
	public void deleteData(){
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "delete from TB_AS ";
		sql += "where AS_ID = "+this.id;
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
		if(Integer.valueOf(this.aroute) != null){
			result.add(Integer.toString(this.aroute));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.standort) != null){
			result.add(Integer.toString(this.standort));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.ref_mangel) != null){
			result.add(Integer.toString(this.ref_mangel));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.ref_koor) != null){
			result.add(Integer.toString(this.ref_koor));
		} else {
			result.add(Integer.toString(0));
		}
		// knr goes through Float.toString, so 12 becomes "12.0". nr uses a US-locale four-decimal
		// format, so 3.5 becomes "3.5000" with a dot whatever the device locale.
		if(Float.valueOf(this.knr) != null){
			result.add(Float.toString(this.knr));
		} else {
			result.add(Float.toString(0));
		}
		if(Float.valueOf(this.nr) != null){
			result.add(String.format(Locale.US, "%.04f", this.nr));
		} else {
			result.add(Float.toString(0));
		}
		// Null or empty text becomes the empty literal '', so this method never writes SQL NULL
		// for a text column.
		if(this.invNr != "" && this.invNr != null){
			result.add("'"+this.invNr.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(this.gemeinde != "" && this.gemeinde != null){
			result.add("'"+this.gemeinde.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(this.name1 != "" && this.name1 != null){
			result.add("'"+this.name1.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(this.name2 != "" && this.name2 != null){
			result.add("'"+this.name2.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(Integer.valueOf(this.koor_X) != null){
			result.add(Integer.toString(this.koor_X));
		} else {
			result.add(Integer.toString(0));
		}
		if(Integer.valueOf(this.koor_Y) != null){
			result.add(Integer.toString(this.koor_Y));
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
		if(Integer.valueOf(this.status) != null){
			result.add(Integer.toString(this.status));
		} else {
			result.add(Integer.toString(0));
		}
		if(this.material != "" && this.material != null){
			result.add("'"+this.material.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		if(this.bem != "" && this.bem != null){
			result.add("'"+this.bem.replace("'", "''")+"'");
		} else {
			result.add("''");
		}
		// Formats with the same day.month.year pattern that the constructor parses. A missing date
		// is written as the empty literal '' rather than NULL.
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

	
	
	public int getAroute() {
		return aroute;
	}



	public void setAroute(int aroute) {
		this.aroute = aroute;
	}



	public int getStandort() {
		return standort;
	}



	public void setStandort(int standort) {
		this.standort = standort;
	}



	public int getRef_mangel() {
		return ref_mangel;
	}



	public void setRef_mangel(int ref_mangel) {
		this.ref_mangel = ref_mangel;
	}



	public int getRef_koor() {
		return ref_koor;
	}



	public void setRef_koor(int ref_koor) {
		this.ref_koor = ref_koor;
	}



	/**
	 * The cast drops the fraction toward zero, so a stored 12.7 returns 12 and -1.5 returns -1.
	 */
	public int getKnr() {
		return (int)knr;
	}



	/**
	 * Takes a boxed Float, so passing null throws NullPointerException when it is unboxed into the
	 * float field.
	 */
	public void setKnr(Float knr) {
		this.knr = knr;
	}



	public Float getNr() {
		return nr;
	}



	public void setNr(Float nr) {
		this.nr = nr;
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



	public int getKoor_X() {
		return koor_X;
	}



	public void setKoor_X(int koor_X) {
		this.koor_X = koor_X;
	}



	public int getKoor_Y() {
		return koor_Y;
	}



	public void setKoor_Y(int koor_Y) {
		this.koor_Y = koor_Y;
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



	public int getStatus() {
		return status;
	}



	public void setStatus(int status) {
		this.status = status;
	}



	public String getMaterial() {
		return material;
	}



	public void setMaterial(String material) {
		this.material = material;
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

	public String getInvNr() {
		return invNr;
	}

	public void setInvNr(String invNr) {
		this.invNr = invNr;
	}

	public String getGemeinde() {
		return gemeinde;
	}

	public void setGemeinde(String gemeinde) {
		this.gemeinde = gemeinde;
	}
	
	/**
	 * Gives the same US-locale four-decimal text that getValuesForSQL writes for nr; for example,
	 * 7.25 becomes "7.2500".
	 */
	public String getFormatNr(){
		return String.format(Locale.US, "%.04f", this.nr);
	}
	
}
