/*
 * Holds one TB_STAROU row made of an id, the int fields standort and route, and a float meas,
 * parsed from a positional list of four values. Insert, update and delete work the same way as in
 * Standort. Column names from DBDef.getStarouFields are paired by position with the strings from
 * getValuesForSQL, and each call uses its own DBObject that is disconnected in a finally block.
 */
package com.model.q_tool;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;

import java.util.ArrayList;
import java.util.List;

public class Starou {
	
	private int id;
	private int standort;
	private int route;
	private float meas;
	
	/**
	 * Needs at least four entries. Slots 0 to 2 must hold integer text and slot 3 float text, or
	 * NumberFormatException is thrown; empty strings leave 0 or 0.0f.
	 */
	public Starou(List<Object> dataList){		
		if (!dataList.get(0).toString().isEmpty()){
			this.id = Integer.parseInt(dataList.get(0).toString());		
		} 
		if (!dataList.get(1).toString().isEmpty()){
			this.standort = Integer.parseInt(dataList.get(1).toString());		
		} 
		if (!dataList.get(2).toString().isEmpty()){
			this.route = Integer.parseInt(dataList.get(2).toString());		
		} 
		if (!dataList.get(3).toString().isEmpty()){
			this.meas = Float.parseFloat(dataList.get(3).toString());		
		} 
	}
	
	public void insertData(){
		
		int i;
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "";
		
		DBDef dbdef = new DBDef("STAROU");
		List<String> fields = dbdef.getStarouFields();
		List<String> values = this.getValuesForSQL();
		
		sql = "insert into TB_STAROU(";
				
		for (i=0; i<=fields.size()-1; i++){
			
			if (i > 0){
				sql = sql + ", ";
			}

			sql = sql + fields.get(i);
		}
		
		sql = sql + ") values(";
		
		for (i=0; i<=values.size()-1; i++){
			
			if (i > 0){
				sql = sql + ", ";
			}

			sql = sql + values.get(i);
		}
		
		sql = sql + ")";
		
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
		
	}
	
	/**
	 * values.get(i) is read by field index, so DBDef must return no more than four columns. They
	 * must come in the order id, standort, route, meas, and the first one is used in the where
	 * clause.
	 */
	public void updateData(){
		
		int i;
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "";
		
		DBDef dbdef = new DBDef("STAROU");
		List<String> fields = dbdef.getStarouFields();
		List<String> values = this.getValuesForSQL();
		
		sql = "update TB_STAROU set ";
				
		for (i=0; i<=fields.size()-1; i++){
			
			if (i > 0){
				sql = sql + ", ";
			}

			sql = sql + fields.get(i) + " = ";
			sql = sql + values.get(i);
		}
		
		sql = sql + " where " + fields.get(0) + " = " + values.get(0);
		
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
		
	}
	
	public void deleteData(){
		
		DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
		String sql = "";
		
		sql = "delete from TB_STAROU ";
		// Uses the STAROU_ID column name written here instead of the first DBDef field.
		sql = sql + "where STAROU_ID = " + id;
		try {
			dbo.getDb().execSQL(sql);
		} finally {
			dbo.Disconnect();
		}
		
	}
	
	/**
	 * All four values are numbers written without quotes, e.g. id 5, standort 12, route 3 and meas
	 * 0.5f give 5, 12, 3 and 0.5.
	 */
	private List<String> getValuesForSQL(){
		
		List<String> list = new ArrayList<String>();
		
		if (Integer.valueOf(id) != null){
			list.add(Integer.toString(id));
		}
		if (Integer.valueOf(standort) != null){
			list.add(Integer.toString(standort));
		} else {
			list.add(Integer.toString(0));
		}
		if (Integer.valueOf(route) != null){
			list.add(Integer.toString(route));
		} else {
			list.add(Integer.toString(0));
		}
		if (Float.valueOf(meas) != null){
			list.add(Float.toString(meas));
		} else {
			list.add(Float.toString((float) 0));
		}
		
		return list;
		
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public int getStandort() {
		return standort;
	}

	public void setStandort(int standort) {
		this.standort = standort;
	}
	
	public int getRoute() {
		return route;
	}

	public void setRoute(int route) {
		this.route = route;
	}
	
	public float getMeas() {
		return meas;
	}

	public void setMeas(float meas) {
		this.meas = meas;
	}

}
