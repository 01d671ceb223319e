/*
 * Loads locations from TB_STANDORT into Standort objects: all of them, those linked to a route
 * through TB_STAROU, or those on a route inside a square around a coordinate. Each constructor
 * first takes the field list from DBDef and then builds an SQL string for GetData. GetData reads
 * every row into a value list in fields order. Unlike the other readers, it formats numeric
 * columns itself, so floating values become four-decimal text.
 */
package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Standort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StandortController 
{
	
	public static final String TB_NAME = "STANDORT";

    private List<Standort> sl = new ArrayList<Standort>();
    private List<String> fields = new ArrayList<String>();
    
   
    //read data from STANDORT
    
    public StandortController()
    {
    	DBDef dbdef = new DBDef( StandortController.TB_NAME );
    	fields = dbdef.getStandortFields();
    	GetData("select * from TB_STANDORT");
    }
    
    public StandortController(int routeID, String sort)
    {
    	
    	DBDef dbdef = new DBDef( StandortController.TB_NAME );
    	fields = dbdef.getStandortFields();
    	// Naming the fields explicitly makes the join return only those columns rather than all
    	// columns of both tables.
    	String sql = "select ";
    	for (int i = 0; i < fields.size(); i++)
    	{
    		
    		if(i > 0)
    			sql = sql + " , ";
    		sql = sql +fields.get(i);
    	}
    	// sort is appended verbatim after STAROU_MEAS, so "asc" or "desc" picks the direction and
    	// an empty string gives SQLite's ascending default.
    	sql = sql + " from TB_STANDORT, TB_STAROU where STANDORT_ID = STAROU_STANDORT and STAROU_ROUTE = " + Integer.toString(routeID) + " order by STAROU_MEAS " + sort;
    	GetData(sql);
    }

    public StandortController(int routeID, Long x, Long y, String sort)
    {
    	
    	DBDef dbdef = new DBDef( StandortController.TB_NAME );
    	fields = dbdef.getStandortFields();
    	// The coordinate filter applies only when both x and y are positive. Otherwise the
    	// constructor returns every location of the route, ordered by STANDORT_NR.
    	if (x > 0 && y > 0)
    	{
    		// only locations within the selected distance around (x, y)
    		Long dst = (long) 20;
    		if (Double.valueOf(Globals.getSelectedDist()) != null)
    			dst = Long.valueOf((long) Globals.getSelectedDist());
    		// With x = 1000, y = 500 and dst = 20, the box is X 980..1020 and Y 480..520, and all
    		// bounds are inclusive. The subquery keeps TB_STAROU columns out of the select *
    		// result.
    		GetData( "select * from TB_STANDORT where (STANDORT_ID in (select STAROU_STANDORT from TB_STAROU where STAROU_ROUTE = " + 
    				Integer.toString(routeID) + " )) and  (STANDORT_KOORD_X >= " + Long.toString(x - dst) + " and STANDORT_KOORD_X <= " + Long.toString(x + dst) + ") and  (STANDORT_KOORD_Y >= " + 
    				Long.toString(y - dst) + " and STANDORT_KOORD_Y <= " + Long.toString(y + dst) + " ) order by STANDORT_NR " + sort);
    	}
    	else
    	{
    		String sql = "select ";
        	for (int i = 0; i < fields.size(); i++)
        	{
        		
        		if(i > 0)
        			sql = sql + " , ";
        		sql = sql +fields.get(i);
        	}
        	sql = sql + " from TB_STANDORT, TB_STAROU where STANDORT_ID = STAROU_STANDORT and STAROU_ROUTE = " + Integer.toString(routeID) + " order by STANDORT_NR " + sort ;
        	GetData(sql);
    	}
    }

    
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
        			// SQL NULL yields "" here, before any type check is made.
        			if( c.getString(c.getColumnIndex(s)) != null )
        			{
        				String value = null;
        				// The storage type decides the text form. A float of 12.5 becomes
        				// "12.5000", and Locale.US forces a dot as the separator. Integers are
        				// read through getInt, and all other types are taken as strings.
        				if( c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_FLOAT  )
        				{
        					Double  v = c.getDouble(c.getColumnIndex(s));
        					value = String.format(Locale.US,"%.04f", v );
        				}
        				else if( c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_INTEGER  )
        				{
        					Integer  v = c.getInt(c.getColumnIndex(s));
        					value = v.toString();
        				}
        				else if( c.getType(c.getColumnIndex(s)) == Cursor.FIELD_TYPE_STRING  )
        				{
        					
        					value = c.getString(c.getColumnIndex(s));
        					
        				}
        				else
        					value = c.getString(c.getColumnIndex(s));
        					
        				dataList.add( value );
        			}
        			else
        				dataList.add( "" );
        		}
        		else
        			dataList.add("");       	
        	} 
        	this.sl.add( new Standort( dataList ));
        	dataList.clear();
        }
        conn.Disconnect(); 
        c.close();
	}
	
	public List<Standort> getSL() {
		return sl;
	}
	public void setSL(List<Standort> sl) {
		this.sl = sl;
	}

}
