/*
 * Loads rows of TB_AS into a list of As objects, each built from the row's values as strings.
 * Every constructor first fetches the column names from DBDef and then hands a query to GetData,
 * which reads from the database of the current order number. All other members only read or
 * replace the list.
 */
package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.As;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AsController {

	public final static String TB_NAME = "AS";
	
	private List<As> asl = new ArrayList<As>();
	private List<String> fields = new ArrayList<String>();
	
	/**
	 * Loads every row; fields must be assigned before GetData runs, because GetData walks that
	 * list for each row.
	 */
	public AsController(){
		DBDef dbdef = new DBDef(TB_NAME);
		this.fields = dbdef.getASFields();
		
		GetData("select * from TB_AS");
	}
	
	/**
	 * Only rows that match both the location and the route are loaded.
	 */
	public AsController(int standortID, int routeID){
		DBDef dbdef = new DBDef(TB_NAME);
		this.fields = dbdef.getASFields();
		
		String sql = "select * from TB_AS where AS_STANDORT = " + Integer.toString(standortID) + " and AS_AROUTE = " + Integer.toString(routeID);
		
		GetData(sql);
	}
	
	public AsController(int routeID){
		DBDef dbdef = new DBDef(TB_NAME);
		this.fields = dbdef.getASFields();
		
		String sql = "select * from TB_AS where AS_AROUTE = " + Integer.toString(routeID);
		
		GetData(sql);
	}
	
	private void GetData(String sql){
		List<Object> dataList = new ArrayList<Object>();
		
		DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
		Cursor c = conn.getDb().rawQuery(sql, null);
		
		while(c.moveToNext()){
			// alle Spalten in die Liste stecken
			for(String s : fields){
				// vorher wird jeweils geprüft ob die Spalte überhaupt vorhanden ist
				if(c.getColumnIndex(s) > -1){
					// Ebenfalls wird geprüft ob die Spalte nicht leer ist, leere Spalten werden als "" übernommen
					String value;
					// A NULL value becomes "" before the type checks, so getDouble and getInt
					// never read NULL; a FLOAT of 2.5 becomes "2.5000", with a dot because of
					// Locale.US.
					if(c.getString(c.getColumnIndex(s)) != null){
						if(c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_FLOAT){
							Double tmp = c.getDouble(c.getColumnIndex(s));
						    value = String.format(Locale.US, "%.04f", tmp);
						} else if(c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_INTEGER){
							Integer tmp = c.getInt(c.getColumnIndex(s));
							value = tmp.toString();
						} else if(c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_STRING){
							value = c.getString(c.getColumnIndex(s));
						} else{
							value = c.getString(c.getColumnIndex(s));
						}
						dataList.add(value);
					} else {
						dataList.add("");
					}
				} else {
					dataList.add("");
				}
			}
			// Values are added in the order of fields, so each position matches the DBDef column
			// list, and a column missing from the result still takes a "" slot.
			asl.add(new As(dataList));
			// The same list is reused for the next row.
			dataList.clear();
		}
		// Datenbankverbindung beenden und Bewegungszeiger schließen
		conn.Disconnect();
		c.close();
	}

	public List<As> getAsl() {
		return asl;
	}

	public void setAsl(List<As> asl) {
		this.asl = asl;
	}
	
}
