package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Ao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Diese Klasse dient dem auslesen von AO Datensätzen 
 *
 */
public class AoController {
	
	public static final String TB_NAME = "AO";
	
	private List<Ao> aol = new ArrayList<Ao>();
	private List<String> fields = new ArrayList<String>();
	
	/**
	 * Der Constructor lädt alle AO Datensätze aus der Datenbank
	 */
	public AoController(){
		// Liste zur späteren Verwendung
		List<Object> dataList = new ArrayList<Object>();
		// Spaltennamen der AO Tabelle holen
		DBDef dbdef = new DBDef(TB_NAME);
		// The order of these names fixes the position of each value handed to Ao.
		fields = dbdef.getAOFields();
		
		// Datenbankverbindung aufbauen
		DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
		
		// Abfrage-String mit jeweiliger Bedingung festlegen
		String sql = "select * from TB_AO";
		
		// Abfrage durch SQL ausführen
		Cursor c = conn.getDb().rawQuery(sql, null);
		
		// solange Sätze existieren werden diese in das Objekt gesteckt
		while(c.moveToNext()){
			// alle Spalten in die Liste stecken
			for(String s : fields){
				// vorher wird jeweils geprüft ob die Spalte überhaupt vorhanden ist
				if(c.getColumnIndex(s) > -1){
					// Ebenfalls wird geprüft ob die Spalte nicht leer ist, leere Spalten werden als "" übernommen
					String value;
					// NULL is caught here, before the type checks, so getDouble and getInt never
					// read a NULL value.
					if(c.getString(c.getColumnIndex(s)) != null){
						if(c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_FLOAT){
							Double tmp = c.getDouble(c.getColumnIndex(s));
						    // A fixed US locale keeps the decimal point a '.' on any device
						    // language. Four decimals are always written, for example 2.5 becomes
						    // "2.5000" and 1.23456 becomes "1.2346".
						    value = String.format(Locale.US, "%.04f", tmp);
						} else if(c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_INTEGER){
							Integer tmp = c.getInt(c.getColumnIndex(s));
							value = tmp.toString();
						} else if(c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_STRING){
							value = c.getString(c.getColumnIndex(s));
						} else{
							// Any other column type, such as a blob, is read as text the same way.
							value = c.getString(c.getColumnIndex(s));
						}
						// Each field adds one entry, so positions stay aligned with fields even
						// when a column is missing.
						dataList.add(value);
					} else {
						dataList.add("");
					}
				} else {
					dataList.add("");
				}
			}
			aol.add(new Ao(dataList));
			// The list is reused for every row and emptied so the next Ao starts at position 0.
			dataList.clear();
		}
		// Datenbankverbindung beenden und Bewegungszeiger schließen
		conn.Disconnect();
		c.close();
	}
	
	/**
	 * Diese Methode lädt alle AO Elemente einer Route, sortiert nach AO_NR.
	 * @param routenID
	 * @param sort Sortierrichtung
	 */
	public AoController(int routenID, String sort){
		// Liste zur späteren Verwendung
		List<Object> dataList = new ArrayList<Object>();
		// Spaltennamen der AO Tabelle holen
		DBDef dbdef = new DBDef(TB_NAME);
		// Uses the same row mapping as the constructor without parameters. The query keeps only
		// rows with AO_AROUTE = routenID, ordered by AO_NR, and sort is appended unchanged, so it
		// must be a valid direction such as ASC or DESC.
		fields = dbdef.getAOFields();
		
		// Datenbankverbindung aufbauen
		DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
		
		// Abfrage-String mit jeweiliger Bedingung festlegen
		String sql = "select * from TB_AO where AO_AROUTE = " + routenID + " ORDER BY AO_NR "+ sort;
		
		// Abfrage durch SQL ausführen
		Cursor c = conn.getDb().rawQuery(sql, null);
		
		// solange Sätze existieren werden diese in das Objekt gesteckt
		while(c.moveToNext()){
			// alle Spalten in die Liste stecken
			for(String s : fields){
				// vorher wird jeweils geprüft ob die Spalte überhaupt vorhanden ist
				if(c.getColumnIndex(s) > -1){
					// Ebenfalls wird geprüft ob die Spalte nicht leer ist, leere Spalten werden als "" übernommen
					String value;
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
			aol.add(new Ao(dataList));
			dataList.clear();
		}
		// Datenbankverbindung beenden und Bewegungszeiger schließen
		conn.Disconnect();
		c.close();
	}
	
	/**
	 * Diese Methode gibt die Liste der AO Elemente zurück
	 * @return List<Ao>
	 */
	public List<Ao> getAol() {
		// Returns the internal list, so changes made by the caller are seen here.
		return aol;
	}

	/**
	 * Diese Methode setzt die Liste mit AO Elementen
	 * @param aol Liste mit AO Elementen
	 */
	public void setAol(List<Ao> aol) {
		this.aol = aol;
	} 
	
}
