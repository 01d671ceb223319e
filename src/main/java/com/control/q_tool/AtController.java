package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.At;

import java.util.ArrayList;
import java.util.List;

/**
 * Diese Klasse dient zum auslesen von Anzeigen.
 *
 */
public class AtController {

/**
 * The name is only used to look up the column definitions. The table actually queried is TB_AT.
 */
public static final String TB_NAME = "AT";
	
	private List<At> atl = new ArrayList<At>();
	private List<String> fields = new ArrayList<String>();
	
	/**
	 * Diese Methode füllt die AtList mit allen Elementen einer Seite aus der Datenbank
	 * @param StaoID 
	 */
	public AtController(int StaoID){
		// Liste zur späteren Verwendung
		List<Object> dataList = new ArrayList<Object>();
		
		// Spaltennamen der AT Tabelle holen
		DBDef dbdef = new DBDef(TB_NAME);
		// The order of these names fixes the position of each value handed to At.
		fields = dbdef.getATFields();
		
		// Datenbankverbindung aufbauen
		DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
		
		// Abfrage-String mit jeweiliger Bedingung festlegen
		String sql = "select * from TB_AT where AT_AS = " + StaoID;
		
		// Abfrage durch SQL ausführen
		Cursor c = conn.getDb().rawQuery(sql, null);
		
		// solange Sätze existieren werden diese in das Objekt gesteckt
		while(c.moveToNext()){
			// alle Spalten in die Liste stecken
			for(String s : fields){
				// vorher wird jeweils geprüft ob die Spalte überhaupt vorhanden ist
				if(c.getColumnIndex(s) > -1){
					// Ebenfalls wird geprüft ob die Spalte nicht leer ist, leere Spalten werden als "" übernommen
					if(c.getString(c.getColumnIndex(s)) != null){
						// Values are always read as text. Unlike the AO, AS and AW loaders, floats
						// get no fixed four-decimal formatting here.
						dataList.add(c.getString(c.getColumnIndex(s)));
					} else {
						dataList.add("");
					}
				} else {
					// A placeholder keeps the following values at their positions.
					dataList.add("");
				}
			}
			atl.add(new At(dataList));
			// The list is reused for every row and emptied here.
			dataList.clear();
		}
		// Datenbankverbindung beenden und Bewegungszeiger schließen
		conn.Disconnect();
		c.close();
	}
	
	/**
	 * Diese Methode füllt die AtList mit allen Elementen einer Seite aus der Datenbank, sortiert nach AT_BEZ
	 * @param StaoID
	 * @param sort Sortierrichtung
	 * 
	 */
	public AtController(int StaoID, String sort){
		// Liste zur späteren Verwendung
		List<Object> dataList = new ArrayList<Object>();
		
		// Spaltennamen der AT Tabelle holen
		DBDef dbdef = new DBDef(TB_NAME);
		// Same mapping as the constructor with one parameter. sort is appended after AT_BEZ
		// unchanged, so it must be a valid direction such as ASC or DESC.
		fields = dbdef.getATFields();
		
		// Datenbankverbindung aufbauen
		DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
		
		// Abfrage-String mit jeweiliger Bedingung festlegen
		String sql = "select * from TB_AT where AT_AS = " + StaoID + " order by AT_BEZ " + sort;
		
		// Abfrage durch SQL ausführen
		Cursor c = conn.getDb().rawQuery(sql, null);
		
		// solange Sätze existieren werden diese in das Objekt gesteckt
		while(c.moveToNext()){
			// alle Spalten in die Liste stecken
			for(String s : fields){
				// vorher wird jeweils geprüft ob die Spalte überhaupt vorhanden ist
				if(c.getColumnIndex(s) > -1){
					// Ebenfalls wird geprüft ob die Spalte nicht leer ist, leere Spalten werden als "" übernommen
					if(c.getString(c.getColumnIndex(s)) != null){
						dataList.add(c.getString(c.getColumnIndex(s)));
					} else {
						dataList.add("");
					}
				} else {
					dataList.add("");
				}
			}
			atl.add(new At(dataList));
			dataList.clear();
		}
		// Datenbankverbindung beenden und Bewegungszeiger schließen
		conn.Disconnect();
		c.close();
	}
	
	/**
	 * Diese Methode liefert eine Liste mit der Klasse Der Anzeigeelemente einer Seite zurück.
	 * @return List<At>
	 */
	public List<At> getAtl() {
		// Returns the internal list itself, not a copy.
		return atl;
	}
	/**
	 * Diese Methode setzt die Liste der Anzeigeelemente einer Seite neu.
	 * @param atl - Liste mit Klassen der Anzeigeelemente einer Seite
	 */
	public void setAtl(List<At> atl) {
		this.atl = atl;
	}
	
}
