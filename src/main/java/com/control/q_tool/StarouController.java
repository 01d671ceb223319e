/*
 * Loads rows of TB_STAROU, ordered by STAROU_MEAS, into Starou objects: either all rows or only
 * those whose STAROU_STANDORT equals a given location id. Each constructor gets the field list
 * from DBDef and opens the database for the current order number. It then maps each row into a
 * value list in fields order, with empty strings for missing or null columns. Finally it
 * disconnects and closes the cursor.
 */
package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Starou;

import java.util.ArrayList;
import java.util.List;

public class StarouController 
{
	
	public static final String TB_NAME = "STAROU";
    private List<Starou> srl = new ArrayList<Starou>();
    private List<String> fields = new ArrayList<String>();
    
   
    //read data from STAROU
    
    public StarouController()
    {    	
    	// A single buffer is reused for every row and cleared after each Starou is created.
    	List<Object> dataList = new ArrayList<Object>();
    	DBDef dbdef = new DBDef(StarouController.TB_NAME);
    	fields = dbdef.getSTAROUFields();
    	DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
      
    	Cursor c = conn.getDb().rawQuery("select * from TB_STAROU order by STAROU_MEAS", null);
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
        	this.srl.add( new Starou( dataList ));
        	dataList.clear();
        }
        conn.Disconnect(); 
        c.close();
    }
    
    public StarouController(int standortID)
    {    	
    	List<Object> dataList = new ArrayList<Object>();
    	DBDef dbdef = new DBDef(StarouController.TB_NAME);
    	fields = dbdef.getSTAROUFields();
    	DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
      
    	// standortID is concatenated into the SQL, so a location without entries leaves the list
    	// empty.
    	Cursor c = conn.getDb().rawQuery("select * from TB_STAROU where STAROU_STANDORT = " + standortID + " order by STAROU_MEAS", null);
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
        	this.srl.add( new Starou( dataList ));
        	dataList.clear();
        }
        conn.Disconnect(); 
        c.close();
    }
    
    
	/**
	 * Returns the field itself, and setSL replaces it by assigning the given list without a copy.
	 */
	public List<Starou> getSL() {
		return srl;
	}
	public void setSL(List<Starou> slr) {
		this.srl = slr;
	}

}
