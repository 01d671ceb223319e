/*
 * Maps one row of TB_AFOTO, a photo record that points to an image file, to an object and writes
 * it back with hand-built SQL. The list constructor fills the fields from positional row values.
 * insertData, updateData and deleteData each open a DBObject named after Globals.getAuftragNr(),
 * run one statement and disconnect in a finally block. insert and update pair the column names
 * from DBDef with the literals from getValuesForSQL by index, so both lists must share one order.
 * deleteData also removes the image file from the order's Photos folder.
 */
package com.model.q_tool;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Afoto {

    //Attribute
    private int id;
    private int as;
    private int aw;
    private int ao;
    private String nr;
    private String datei;
    private int status;
    private Date date;

    //Konstruktoren
    public Afoto(List<Object> dataList){
        // Expects at least eight entries in the order id, as, aw, ao, nr, datei, status, date, and
        // each must be non-null because toString is called on it. An empty string leaves the field
        // at its default (0 or null). Text that is not a number makes parseInt throw
        // NumberFormatException.
        if(!dataList.get(0).toString().isEmpty()){
            id = Integer.parseInt(dataList.get(0).toString());
        }
        if(!dataList.get(1).toString().isEmpty()){
            as = Integer.parseInt(dataList.get(1).toString());
        }
        if(!dataList.get(2).toString().isEmpty()){
            aw = Integer.parseInt(dataList.get(2).toString());
        }
        if(!dataList.get(3).toString().isEmpty()){
            ao = Integer.parseInt(dataList.get(3).toString());
        }
        if(!dataList.get(4).toString().isEmpty()){
            nr = dataList.get(4).toString();
        }
        if(!dataList.get(5).toString().isEmpty()){
            datei = dataList.get(5).toString();
        }
        if(!dataList.get(6).toString().isEmpty()){
            status = Integer.parseInt(dataList.get(6).toString());
        }
        if(!dataList.get(7).toString().isEmpty()){
            // The value is used as-is when it is already a Date. Otherwise the cast throws
            // ClassCastException and the text is parsed as dd.MM.yyyy instead. Text that does not
            // match leaves date null.
            try {
                date = (Date) dataList.get(7);
            } catch (ClassCastException e){
                try {
                    date = new SimpleDateFormat("dd.MM.yyyy").parse(dataList.get(7).toString());
                } catch (ParseException ex) {
                    date = null;
                }
            }
        }
    }

    //Datenbankmethoden
    public void insertData(){
        // Produces "insert into TB_AFOTO(c1, c2, …) values(v1, v2, …)", joining the items with ",
        // " only from the second one on.
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        DBDef dbdef = new DBDef("AFOTO");
        List<String> fields = dbdef.getAFOTOFields();
        List<String> values = getValuesForSQL();
        String sql = "insert into TB_AFOTO(";
        for (int i = 0; i <= fields.size()-1; i++){
            if(i > 0){
                sql += ", ";
            }
            sql += fields.get(i);
        }
        sql += ") values(";
        for (int i = 0; i <= values.size()-1; i++){
            if(i > 0){
                sql += ", ";
            }
            sql += values.get(i);
        }
        sql += ")";
        //Ausführung des SQL String
        try {
            dbo.getDb().execSQL(sql);
        } finally {
            // Disconnect runs in finally, so the connection is closed even when execSQL throws.
            dbo.Disconnect();
        }
    }

    public void updateData(){
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        DBDef dbdef = new DBDef("AFOTO");
        List<String> fields = dbdef.getAFOTOFields();
        List<String> values = getValuesForSQL();
        String sql = "update TB_AFOTO set ";
        for (int i = 0; i <= fields.size()-1; i++){
            if(i > 0){
                sql += ", ";
            }
            sql += fields.get(i) + " = ";
            sql += values.get(i);
        }
        // Matches the row by the first column and the first value, which is id because
        // getValuesForSQL adds id first. For id 7 the condition compares that column with 7.
        sql += "where " + fields.get(0) + " = " + values.get(0);
        //Ausführung des SQL String
        try {
            dbo.getDb().execSQL(sql);
        } finally {
            dbo.Disconnect();
        }
    }

    public void deleteData(){
        // The image file is deleted before the row. The row delete runs whether or not the file
        // removal succeeds.
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        //Dateiobjekt erstellen
        File file = new File(Globals.AUFTRAG_PATH + Globals.getAuftragNr() + File.separator +"Photos" + File.separator +datei);
        //Datei löschen
        file.delete();
        String sql = "delete from TB_AFOTO ";
        sql += "where AFOTO_ID = " + id;
        try {
            dbo.getDb().execSQL(sql);
        } finally {
            dbo.Disconnect();
        }
    }

    //SQL Funktionen
    private List<String> getValuesForSQL(){
        // Returns the values as ready SQL literals in column order. Numbers are added as plain
        // text, strings and the date are quoted, and a null string or null date becomes ''.
        List<String> list = new ArrayList<>();
        if(Integer.valueOf(id) != null) {
            list.add(Integer.toString(id));
        }
        if(Integer.valueOf(as) != null) {
            list.add(Integer.toString(as));
        } else {
            list.add(Integer.toString(0));
        }
        if(Integer.valueOf(aw) != null) {
            list.add(Integer.toString(aw));
        } else {
            list.add(Integer.toString(0));
        }
        if(Integer.valueOf(ao) != null) {
            list.add(Integer.toString(ao));
        } else {
            list.add(Integer.toString(0));
        }
        // Hochkommas im Text werden für SQL verdoppelt
        if(nr != "" && nr!= null){
            // Doubling single quotes keeps the literal intact: a'b is written as 'a''b'.
            list.add("'" + nr.replace("'", "''") + "'");
        } else {
            list.add("''");
        }
        if(datei != "" && datei!= null){
            list.add("'" + datei.replace("'", "''") + "'");
        } else {
            list.add("''");
        }
        if(Integer.valueOf(status) != null) {
            list.add(Integer.toString(status));
        } else {
            list.add(Integer.toString(0));
        }
        if(date != null) {
            // Written in the same dd.MM.yyyy pattern the constructor parses, so a stored date can
            // be read back.
            String string = new SimpleDateFormat("dd.MM.yyyy").format(date);
            list.add("'"+ string +"'");
        } else {
            list.add("''");
        }

        return list;
    }

    // GETTER
    public int getId() {
        return id;
    }

    public int getAs() {
        return as;
    }

    public int getAw() {
        return aw;
    }

    public int getAo() {
        return ao;
    }

    public String getNr() {
        return nr;
    }

    public String getDatei() { return datei; }

    public int getStatus() { return status; }

    public Date getDate() {
        return date;
    }

    // SETTER
    public void setId(int id) {
        this.id = id;
    }

    public void setAs(int as) {
        this.as = as;
    }

    public void setAw(int aw) {
        this.aw = aw;
    }

    public void setAo(int ao) {
        this.ao = ao;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public void setDatei(String datei) {
        this.datei = datei;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
