package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Aw;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads the TB_AW rows of one route, ordered by AW_NR in the given direction.
 */
public class AwController {

	public static final String TB_NAME = "AW";
	
	private List<Aw> awl = new ArrayList<Aw>();
	private List<String> fields = new ArrayList<String>();
	
	public AwController(int routenID, String sort){
		// Liste zur späteren Verwendung
		List<Object> dataList = new ArrayList<Object>();
		// Spaltennamen der AW Tabelle holen
		DBDef dbdef = new DBDef(TB_NAME);
		// The order of these names fixes the position of each value handed to Aw.
		fields = dbdef.getAWFields();
		
		// Datenbankverbindung aufbauen
		DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
		
		// Abfrage-String mit jeweiliger Bedingung festlegen
		String sql = "select * from TB_AW where AW_AROUTE = " + routenID + " ORDER BY AW_NR "+ sort;
		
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
						    // US locale and four decimals, for example 0.5 becomes "0.5000" on
						    // every device.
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
					// An empty placeholder keeps later values at their positions.
					dataList.add("");
				}
			}
			awl.add(new Aw(dataList));
			// Emptied so the next row starts again at position 0.
			dataList.clear();
		}
		// Datenbankverbindung beenden und Bewegungszeiger schließen
		conn.Disconnect();
		c.close();
	}

	public List<Aw> getAwl() {
		return awl;
	}

	public void setAwl(List<Aw> awl) {
		this.awl = awl;
	}
	
}
