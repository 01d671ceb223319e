/*
 * Holds the single TB_INFO row of a route, built from a positional list in the order of
 * DBDef.getInfoFields. It converts date columns between dd.MM.yyyy text and Date in both
 * directions: parseDate when reading, formatDate in updateData when writing. updateData rewrites
 * all columns and matches the row on the first column.
 */
package com.model.q_tool;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row of TB_INFO, in the column order of DBDef.getInfoFields. Dates are stored as dd.MM.yyyy
 * text.
 */
public class Info {

	private int id;
	private String aroute;
	private Date termin;
	private String befahrer;
	private Date befahr_dat;
	private String pruefer;
	private Date pruef_dat;
	private String bem;
	private Date last_upload;

	public Info(List<Object> dataList){
		// Only the id is guarded against an empty string. The other text entries are taken as they
		// are, so an empty column stays an empty string.
		if (!dataList.get(0).toString().isEmpty()) this.id = Integer.parseInt(dataList.get(0).toString());
		this.aroute = dataList.get(1).toString();
		this.termin = parseDate(dataList.get(2));
		this.befahrer = dataList.get(3).toString();
		this.befahr_dat = parseDate(dataList.get(4));
		this.pruefer = dataList.get(5).toString();
		this.pruef_dat = parseDate(dataList.get(6));
		this.bem = dataList.get(7).toString();
		this.last_upload = parseDate(dataList.get(8));
	}

	// Text that is empty or does not parse as dd.MM.yyyy gives null.
	private static Date parseDate(Object o){
		try {
			// An empty string also throws ParseException here and so yields null.
			return new SimpleDateFormat("dd.MM.yyyy").parse(o.toString());
		} catch (ParseException e) {
			return null;
		}
	}

	private static String formatDate(Date d){
		// A null date is bound as SQL NULL rather than as empty text.
		return d == null ? null : new SimpleDateFormat("dd.MM.yyyy").format(d);
	}

	public void updateData(){
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<String> fields = new DBDef("INFO").getInfoFields();
		List<Object> values = new ArrayList<Object>();
		// The values must follow the order of getInfoFields, because each one binds to the
		// placeholder built from the field at the same index.
		values.add(id);
		values.add(aroute);
		values.add(formatDate(termin));
		values.add(befahrer);
		values.add(formatDate(befahr_dat));
		values.add(pruefer);
		values.add(formatDate(pruef_dat));
		values.add(bem);
		values.add(formatDate(last_upload));
		String sql = "update TB_INFO set ";
		for (int i = 0; i <= fields.size()-1; i++){
			if (i > 0) sql += ", ";
			sql += fields.get(i) + " = ?";
		}
		sql += " where " + fields.get(0) + " = ?";
		// This second copy of the id binds to the where placeholder.
		values.add(id);
		try {
			dbo.getDb().execSQL(sql, values.toArray());
		} finally {
			dbo.Disconnect();
		}
	}

	public Date getTermin() {
		return termin;
	}

	public void setTermin(Date termin) {
		this.termin = termin;
	}

	public String getBefahrer() {
		return befahrer;
	}

	public void setBefahrer(String befahrer) {
		this.befahrer = befahrer;
	}

	public Date getBefahr_dat() {
		return befahr_dat;
	}

	public void setBefahr_dat(Date befahr_dat) {
		this.befahr_dat = befahr_dat;
	}

	public String getBem() {
		return bem;
	}

	public void setBem(String bem) {
		this.bem = bem;
	}

	public Date getLast_upload() {
		return last_upload;
	}

	public void setLast_upload(Date last_upload) {
		this.last_upload = last_upload;
	}
}
