/*
 * Opens one job's SQLite database file and runs ID, numbering and counting queries against it. The
 * constructor opens the file read-write and Disconnect closes it, so query methods only work
 * between the two. Queries are built by concatenation: a prefix such as "AS" becomes table "TB_AS"
 * with key column "AS_ID". The counts that catch exceptions return 0 for both an empty table and a
 * failed query.
 */
package com.connection.q_tool;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class DBObject {

	/**
	 * Ends with a separator, so a job name can be appended directly.
	 */
	public static final String PATH_TO_AUFTRAG = 
			Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "auftrag" + File.separator;
	
	/**
	 * Not set by the constructor; null until setDbName is called.
	 */
	private String dbName;
	
	private String auftragName;
	
	private SQLiteDatabase db;
	
	/**
	 * For job "X" this opens PATH_TO_AUFTRAG + "X/rqmlv_X.db"; openDatabase throws if the file
	 * cannot be opened.
	 */
	public DBObject(String aAuftragName){
		
		auftragName = aAuftragName;
		db = SQLiteDatabase.openDatabase(
				PATH_TO_AUFTRAG + auftragName + File.separator + "rqmlv_" + auftragName + ".db", null, SQLiteDatabase.OPEN_READWRITE);
	}

	public void Disconnect(){
		
		db.close();
	}
	
	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getAuftragName() {
		return auftragName;
	}

	public void setAuftragName(String auftragName) {
		this.auftragName = auftragName;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}
	
	// Returns the first unused ID of the table, starting at the given value,
	// or after the last row's ID when the given value is -1.
	public int createID(String table, int field){
		
		int tmpID =field;
		String sql="";
		
		if(field==-1){
			
			// No ORDER BY, so the last row is whichever the database returns last; the existence
			// check below still rejects a taken ID.
			sql = "select " + table + "_ID from TB_" +table;
			Cursor c = db.rawQuery(sql, null);
			try{
				if(c.getCount()> 0){
					c.moveToLast();
					tmpID = Integer.parseInt(c.getString(0)) + 1;
				}else{
					tmpID = 1;
				}
			}finally{
				c.close();
			}
		}
			
		// For example, with IDs 3 and 4 taken and a start of 3, the recursion tries 4, then 5, and
		// returns 5.
		sql = "select " + table + "_ID from TB_" + table + " where " + table + "_ID = " + Integer.toString(tmpID);
		Cursor c = db.rawQuery(sql, null);
		
		try{
			
			if(c.getCount() > 0){
				
				tmpID++;
				tmpID = this.createID(table, tmpID);
			}
		}finally{
			c.close();
		}
		return tmpID;
	}
	
	public int createPhotoNum(String table, String field, int fieldID){
		
		// With two matching photos, createPhotoNum("AFOTO", "AS", 7) returns 3.
		String sql = "select " + table + "_ID from TB_" + table + " where " + table + "_" + field + " = " + fieldID;
		Cursor c = db.rawQuery(sql, null);
		try{
			return c.getCount()+1;
		}finally{
			c.close();
		}
	}
	
	public int countPhotoNum(int id){
		
		// Counts the photos of every AS row at the given standort; unlike the later counts, query
		// errors propagate here.
		String sql = "select AFOTO_ID from TB_AFOTO where AFOTO_AS in (select AS_ID from TB_AS where AS_STANDORT = " + id + " )";
		Cursor c = db.rawQuery(sql, null);
		try{
			
			return c.getCount();
			
		}finally{
			c.close();
		}
	}
	
	public int countPhotoNumMangel(int id){
		
		String sql = "select AFOTO_ID from TB_AFOTO where AFOTO_AW  = " + id;
		Cursor c = db.rawQuery(sql, null);
		try{
			return c.getCount();
		}finally{
			c.close();
		}
	}
	
	public int countPhotoNumOberflaeche(int id){
		
		String sql = "select AFOTO_ID from TB_AFOTO where AFOTO_AO  = " + id;
		Cursor c = db.rawQuery(sql, null);
		try{
			return c.getCount();
		}finally{
			c.close();
		}
	}
	
	public int countWegweiserNum(int id){
				
		try{
			// Counts signposts across every AS row at the given standort. Any exception, including
			// an SQL error, returns 0.
			String sql = "select AT_ID from TB_AT where AT_AS  in (select AS_ID from TB_AS where AS_STANDORT = " + id + ")";
			Cursor c = db.rawQuery(sql, null);
			try{
				
				return c.getCount();
				
			}finally{
				c.close();
			}
		}catch(Exception e){
			
			return 0;
		}
	}
	
	public int countSignalisation(){

		try{
			String sql = "select AS_ID from TB_AS ";
			Cursor c = db.rawQuery(sql, null);
			try{
				
				return c.getCount();
				
			}finally{
				c.close();
			}
		}catch(Exception e){
			
			return 0;
		}
	}
	
	public int countWegoberflaeche(){

		try{
			String sql = "select AO_ID from TB_AO ";
			Cursor c = db.rawQuery(sql, null);
			try{
				
				return c.getCount();
				
			}finally{
				c.close();
			}
		}catch(Exception e){
			
			return 0;
		}
	}
	
	public int countWegmangel(){

		try{
			String sql = "select AW_ID from TB_AW ";
			Cursor c = db.rawQuery(sql, null);
			try{
				
				return c.getCount();
				
			}finally{
				c.close();
			}
		}catch(Exception e){
			
			return 0;
		}
	}
}
