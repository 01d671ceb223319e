package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Afoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every TB_AFOTO row whose column AFOTO_<Field> equals fieldID, for example Field "AS" gives
 * AFOTO_AS. Each row becomes one Afoto built from the values in the order of getAFOTOFields.
 */
public class AfotoController {
	
	public static final String TB_NAME = "AFOTO";
	
	private List<Afoto> afotol = new ArrayList<Afoto>();
	private List<String> fields = new ArrayList<String>();
	
	/**
	 * Die Constructor Methode lädt alle Fotos mit Bezug zu der ID der Übergabe
	 * 
	 * @param Field - Die Spalte in der Bilder gesucht werden sollen
	 * @param fieldID - Die ID nach der in Field gesucht wird
	 */
	public AfotoController(String Field, int fieldID){
		// Liste zur späteren Verwendung
		List<Object> dataList = new ArrayList<Object>();
		// Spaltennamen der AFOTO Tabelle holen
		DBDef dbdef = new DBDef(TB_NAME);
		fields = dbdef.getAFOTOFields();
		
		// Datenbankverbindung aufbauen
		DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
		
		// Abfrage-String mit jeweiliger Bedingung festlegen
		String sql = "select * from TB_AFOTO where " + TB_NAME + "_" + Field + " = " + fieldID;
		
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
						// Each field adds exactly one entry, so the position in dataList always
						// matches the position in fields. Missing columns and NULL values both
						// become "".
						dataList.add(c.getString(c.getColumnIndex(s)));
					} else {
						dataList.add("");
					}
				} else {
					dataList.add("");
				}
			}
			afotol.add(new Afoto(dataList));
			// The same list is reused for every row and emptied here, so the next row starts again
			// at position 0.
			dataList.clear();
		}
		// Datenbankverbindung beenden und Bewegungszeiger schließen
		conn.Disconnect();
		c.close();
	}
	/**
	 * Gibt eine Liste mit AFoto Objekten zurück
	 * @return List<Afoto>
	 */
	public List<Afoto> getAfotol() {
		// Returns the internal list itself, not a copy.
		return afotol;
	}
	
	/**
	 * Setzt die Liste der AFoto Objekte
	 * @param afotol Elemente
	 */
	public void setAfotol(List<Afoto> afotol) {
		this.afotol = afotol;
	}
	
}
