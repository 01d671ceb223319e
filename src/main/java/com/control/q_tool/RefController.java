/*
 * Loads all rows of TB_REF, sorted by REF_SORT, into Ref objects at construction, then answers
 * lookups from that cached list without touching the database again. getTag builds the kbez
 * choices for one tag value. getID and getKbez translate between a Ref's kbez and its id, and each
 * returns the first match found.
 */
package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Ref;

import java.util.ArrayList;
import java.util.List;

public class RefController 
{
	
	public static final String TB_NAME = "REF";
    private List<Ref> refl = new ArrayList<Ref>();
    private List<String> fields = new ArrayList<String>();
    
   
    //read data from REF
    
    public RefController()
    {    	
    	List<Object> dataList = new ArrayList<Object>();
    	DBDef dbdef = new DBDef(RefController.TB_NAME);
    	fields = dbdef.getREFFields();
    	DBObject conn = new DBObject(Integer.toString(Globals.getAuftragNr()));
      
    	Cursor c = conn.getDb().rawQuery("select * from TB_REF order by REF_SORT", null);
        while ( c.moveToNext()) 
		 {
        	for (String s : fields){
        		// A missing column or SQL NULL becomes "", so each Ref receives one value per
        		// field in DBDef order.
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
        	this.refl.add( new Ref( dataList ));
        	dataList.clear();
        }
        conn.Disconnect(); 
        c.close();
    }
    
    public List<String> getTag(int tag)
    {
    	List<String> sl = new ArrayList<String>();
    	// This entry always comes first, so the result is never empty and index 0 matches no Ref.
    	// For example, two Refs with the requested tag give a list of three.
    	sl.add("Keine Auswahl");
    	for (Ref item : this.refl)
    	{
    		if( item.getTag() == tag)
    		{
    			sl.add(item.getKbez());
    		}
    	}
    	return sl;
    }
    
 
    /**
     * Linear search over the cached list in REF_SORT order, where a null argument matches only a
     * null kbez. Returns -1 when nothing matches, which includes "Keine Auswahl" unless some Ref
     * carries that kbez.
     */
    public int getID(String kbez)
    {
    	int id = -1;
    	for (Ref item : this.refl)
    	{
    		if( kbez == null ? item.getKbez() == null : kbez.equals(item.getKbez()))
    		{
    			id = item.getId();
    			break;
    		}
    	}
    	return id;
    }
    
    /**
     * Returns the kbez of the first Ref with this id, or null when no Ref has it.
     */
    public String getKbez(int id)
    {
    	String s = null;
    	for (Ref item : this.refl)
    	{
    		if( item.getId() == id)
    		{
    			s = item.getKbez();
    			break;
    		}
    	}
    	return s;
    }
    

	public List<Ref> getREFL() {
		return refl;
	}
	public void setREFL(List<Ref> refl) {
		this.refl = refl;
	}

}
