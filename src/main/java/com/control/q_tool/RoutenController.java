/*
 * Reads rows of TB_ROUTE into Route objects, either all routes or only the one with a given
 * ROUTE_ID. Each constructor loads the field list from DBDef before calling GetData, because
 * GetData maps cursor columns by those names.
 */
package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Route;

import java.util.ArrayList;
import java.util.List;

public class RoutenController 
{
	
	public static final String TB_NAME = "ROUTE";

    private List<Route> rl = new ArrayList<Route>();
    private List<String> fields = new ArrayList<String>();
    
   
    //read data from ROUTE
    
    public RoutenController()
    {
    	DBDef dbdef = new DBDef( RoutenController.TB_NAME );
    	fields = dbdef.getROUTENFields();
    	GetData("select * from TB_ROUTE");
    }
    
    public RoutenController(int id)
    {
    	DBDef dbdef = new DBDef( RoutenController.TB_NAME );
    	fields = dbdef.getROUTENFields();
    	// The id is concatenated into the SQL, so an id with no matching row leaves the list
    	// empty.
    	GetData("select * from TB_ROUTE where ROUTE_ID = " + Integer.toString(id));
    }
    
	/**
	 * Opens the database for the current order number and turns each row into a value list in
	 * fields order, using an empty string for absent or null columns. It appends one Route per
	 * row, then disconnects and closes the cursor.
	 */
	private void GetData(String sql)
	{
    	List<Object> dataList = new ArrayList<Object>();
    	
    	DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
      
    	Cursor c = conn.getDb().rawQuery(sql, null);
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
        	this.rl.add( new Route( dataList ));
        	dataList.clear();
        }
        conn.Disconnect(); 
        c.close();
	}
	
	public List<Route> getRL() {
		return rl;
	}
	public void setRL(List<Route> rl) {
		this.rl = rl;
	}

}
