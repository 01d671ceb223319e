/*
 * Loads municipality rows from the current order's database into Gemeinde objects, either all rows
 * or only the one with a given id, and hands them out as a list or as a list of names.
 */
package com.control.q_tool;

import android.database.Cursor;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.model.q_tool.Gemeinde;

import java.util.ArrayList;
import java.util.List;

public class GemeindeController
{
	private List<Gemeinde> geml = new ArrayList<Gemeinde>();
	private List<String> fields = new ArrayList<String>();
	
	public static final String TB_NAME = "GEMEINDE";
	
	public GemeindeController()
	{
		DBDef dbdef = new DBDef(TB_NAME);
		fields = dbdef.getGemeindeFields();
		GetData("select * from TB_GEMEINDE");
	}
	
	public GemeindeController(int gemNr)
	{
		DBDef dbdef = new DBDef(TB_NAME);
		fields = dbdef.getGemeindeFields();
		GetData("select * from TB_GEMEINDE where GEMEINDE_ID = " + Integer.toString(gemNr));

	}
	
	/**
	 * Opens the database named by Globals' order number, and for each row builds a list with one
	 * string per DBDef field in field order, using an empty string for a missing column or a null
	 * value, so every Gemeinde gets the same number of entries.
	 */
	private void GetData(String sqlStmt)
	{
		List<Object> oList = new ArrayList<Object>();
		
		DBObject tmpObj = new DBObject(Integer.toString(Globals.getAuftragNr()));
		// liest alle Daten aus 
		
		Cursor c = tmpObj.getDb().rawQuery(sqlStmt, null);
		
		while (c.moveToNext())  
		{
			for (String sField: fields)
			{
				if (c.getColumnIndex(sField) > -1)
				{
					if (c.getString(c.getColumnIndex(sField)) != null)
					{
						oList.add(c.getString(c.getColumnIndex(sField)));
					}
					else
						oList.add("");
				}
				else
					oList.add("");
			}
			
			geml.add(new Gemeinde(oList));
			oList.clear();
		}
		
		tmpObj.Disconnect();
		c.close();
	}
	
	public List<String> getGemeinden()
	{
		List<String> gemnl = new ArrayList<String>();
		
		for (Gemeinde gem:geml)
		{
			gemnl.add(gem.getName());
		}
		
		return gemnl;
	}
	
	public List<Gemeinde> getGemL()
	{
		return geml;
	}
	
	public void setGemL(List<Gemeinde> geml)
	{
		this.geml = geml;
	}
}
