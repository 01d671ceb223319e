/*
 * Loads every row of table TB_INFO into a list of Info objects when the controller is constructed.
 * The database is the one chosen by Globals.getAuftragNr(), and the column names come from DBDef
 * for "INFO". Each cursor row becomes a value list in that field order, with an empty string where
 * a column is missing or null, and that list is passed to the Info constructor. Callers then read
 * the result through getInfol.
 */
package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Info;

import java.util.ArrayList;
import java.util.List;

public class InfoController 
{
	
	public static final String TB_NAME = "INFO";
    /**
     * Filled by a constructor with one Info per cursor row, in query order.
     */
    private List<Info> infol = new ArrayList<Info>();
    private List<String> fields = new ArrayList<String>();
    
   
    //read data from INFO
    
    public InfoController()
    {    	
    	// Holds the values of one row in fields order and is cleared after each Info is built, so
    	// the next row starts from an empty list.
    	List<Object> dataList = new ArrayList<Object>();
    	DBDef dbdef = new DBDef(InfoController.TB_NAME);
    	fields = dbdef.getInfoFields();
    	// The database to open is chosen by the current order number, converted to a string.
    	DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
      
    	Cursor c = conn.getDb().rawQuery("select * from TB_INFO", null);
        while ( c.moveToNext()) 
		 {
        	for (String s : fields){
        		// getColumnIndex returns -1 when the result has no such column, and an empty
        		// string then keeps the position. Every row list therefore has exactly one entry
        		// per field, so three fields always give three values.
        		if ((c.getColumnIndex(s) > -1))
        		{
        			if( c.getString(c.getColumnIndex(s)) != null )
        				dataList.add( c.getString(c.getColumnIndex(s)) );
        			else
        				dataList.add( "" );
        		}
        		else
        			dataList.add("");       	
        	} 
        	this.infol.add( new Info( dataList ));
        	dataList.clear();
        }
        conn.Disconnect(); 
        c.close();
    }
    
    public InfoController(int routenID)
    {    	
    	List<Object> dataList = new ArrayList<Object>();
    	DBDef dbdef = new DBDef(InfoController.TB_NAME);
    	fields = dbdef.getInfoFields();
    	DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
      
    	Cursor c = conn.getDb().rawQuery("select * from TB_INFO", null);
        while ( c.moveToNext()) 
		 {
        	for (String s : fields){
        		if ((c.getColumnIndex(s) > -1))
        		{
        			if( c.getString(c.getColumnIndex(s)) != null )
        				dataList.add( c.getString(c.getColumnIndex(s)) );
        			else
        				dataList.add( "" );
        		}
        		else
        			dataList.add("");       	
        	} 
        	this.infol.add( new Info( dataList ));
        	dataList.clear();
        }
        conn.Disconnect(); 
        c.close();
    }
    
    
	/**
	 * Returns the field itself rather than a copy, so the caller's changes show up in this
	 * controller.
	 */
	public List<Info> getInfol() {
		return infol;
	}
	public void setInfol(List<Info> infol) {
		this.infol = infol;
	}

}
