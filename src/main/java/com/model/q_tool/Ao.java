/*
 * Maps one row of TB_AO to an object and persists it with SQL built from strings. The list
 * constructor reads thirteen positional values, and getValuesForSQL turns the fields back into SQL
 * literals in the same order as DBDef.getAOFields(), because insertData and updateData pair
 * columns with values by index. Each database method opens a DBObject for the current order number
 * from Globals, runs one statement and disconnects in finally. Text is quoted with doubled single
 * quotes, and nr is written with four decimals in US format.
 */
package com.model.q_tool;

import com.connection.q_tool.DBDef;
import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Ao {

    //Attribute
    private int id;
    private int aroute;
    /**
     * Kept as a float, but getKnr exposes it truncated to int.
     */
    private float knr;
    private float nr;
    private String invNr;
    private String gemeinde;
    private int ref_art_von;
    private int ref_art_bis;
    private int ref_koor_x;
    private int ref_koor_y;
    private String bem;
    private Date adat;
    private String avis;

    //Konstruktoren
    public Ao(List<Object> dataList){
        // Expects at least thirteen entries in order. Entries 0–3 and 6–12 must be non-null
        // because toString is called on them. An empty string leaves the field at 0 or null, and
        // number text that does not parse throws NumberFormatException.
        if(!dataList.get(0).toString().isEmpty()){
            id = Integer.parseInt(dataList.get(0).toString());
        }
        if(!dataList.get(1).toString().isEmpty()){
            aroute = Integer.parseInt(dataList.get(1).toString());
        }
        if(!dataList.get(2).toString().isEmpty()){
            setKnr(Float.parseFloat(dataList.get(2).toString()));
        }
        if(!dataList.get(3).toString().isEmpty()){
            setNr(Float.parseFloat(dataList.get(3).toString()));
        }
        // Entries 4 and 5 are only null-checked, so an empty string is stored as "" instead of
        // being skipped like the other fields.
        if(dataList.get(4) != null){
            setInvNr(dataList.get(4).toString());
        }
        if(dataList.get(5) != null){
            setGemeinde(dataList.get(5).toString());
        }
        if(!dataList.get(6).toString().isEmpty()){
            ref_art_von = Integer.parseInt(dataList.get(6).toString());
        }
        if(!dataList.get(7).toString().isEmpty()){
            ref_art_bis = Integer.parseInt(dataList.get(7).toString());
        }
        if(!dataList.get(8).toString().isEmpty()){
            ref_koor_x = Integer.parseInt(dataList.get(8).toString());
        }
        if(!dataList.get(9).toString().isEmpty()){
            ref_koor_y = Integer.parseInt(dataList.get(9).toString());
        }
        if(!dataList.get(10).toString().isEmpty()){
            bem = dataList.get(10).toString();
        }
        if(!dataList.get(11).toString().isEmpty()){
            // A Date value is taken directly. Any other value fails the cast and is parsed as
            // dd.MM.yyyy text, and text that does not match leaves adat null.
            try {
                adat = (Date) dataList.get(11);
            } catch (ClassCastException e){
                try {
                    adat = new SimpleDateFormat("dd.MM.yyyy").parse(dataList.get(11).toString());
                } catch (ParseException ex) {
                    adat = null;
                }
            }
        }
        if(!dataList.get(12).toString().isEmpty()){
            avis = dataList.get(12).toString();
        }
    }

    //Datenbankmethoden
    public void insertData(){
        // Builds "insert into TB_AO(cols) values(vals)" from the DBDef column list and
        // getValuesForSQL. The literal count and order must match the columns, or values land in
        // the wrong columns.
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        DBDef dbdef = new DBDef("AO");
        List<String> fields = dbdef.getAOFields();
        List<String> values = getValuesForSQL();
        String sql = "insert into TB_AO(";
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
            dbo.Disconnect();
        }
    }

    public void updateData(){
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        DBDef dbdef = new DBDef("AO");
        List<String> fields = dbdef.getAOFields();
        List<String> values = getValuesForSQL();
        String sql = "update TB_AO set ";
        for (int i = 0; i <= fields.size()-1; i++){
            if(i > 0){
                sql += ", ";
            }
            sql += fields.get(i) + " = ";
            sql += values.get(i);
        }
        // Identifies the row by the first column and the first literal, which is id. All columns,
        // id included, are rewritten with the current field values.
        sql += "where " + fields.get(0) + " = " + values.get(0);
        //Ausführung des SQL String
        try {
            dbo.getDb().execSQL(sql);
        } finally {
            dbo.Disconnect();
        }
    }

    public void deleteData(){
        // Deletes by AO_ID only. Of the fields, only id matters here.
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        String sql = "delete from TB_AO ";
        sql += "where AO_ID = " + id;
        try {
            dbo.getDb().execSQL(sql);
        } finally {
            dbo.Disconnect();
        }
    }

    //SQL Funktionen
    private List<String> getValuesForSQL(){
        // The order id, aroute, knr, nr, invNr, gemeinde, ref_art_von, ref_art_bis, ref_koor_x,
        // ref_koor_y, bem, adat, avis matches the constructor's input order. Strings are quoted,
        // and null strings or a null date become ''.
        List<String> list = new ArrayList<>();
        if(Integer.valueOf(id) != null) {
            list.add(Integer.toString(id));
        } else {
            list.add(Integer.toString(0));
        }
        if(Integer.valueOf(aroute) != null) {
            list.add(Integer.toString(aroute));
        } else {
            list.add(Integer.toString(0));
        }
        if(Float.valueOf(knr)!= null){
            // Float.toString gives knr a decimal part, for example 12.0 for 12.
            list.add(Float.toString(knr));
        }else{
            list.add(Float.toString(0));
        }
        if(Float.valueOf(nr)!= null){
            // Locale.US forces a dot as decimal separator, so the literal stays a valid SQL number
            // under locales that use a comma. For example, 3.5 becomes 3.5000.
            list.add(String.format(Locale.US, "%.04f", nr));
        }else{
            list.add(Float.toString(0));
        }
        // Hochkommas im Text werden für SQL verdoppelt
        if(invNr != "" && invNr!= null){
            // Embedded single quotes are doubled so the literal stays closed: a'b becomes 'a''b'.
            list.add("'" + invNr.replace("'", "''") + "'");
        } else {
            list.add("''");
        }
        if(gemeinde != "" && gemeinde!= null){
            list.add("'" + gemeinde.replace("'", "''") + "'");
        } else {
            list.add("''");
        }
        if(Integer.valueOf(ref_art_von) != null) {
            list.add(Integer.toString(ref_art_von));
        } else {
            list.add(Integer.toString(0));
        }
        if(Integer.valueOf(ref_art_bis) != null) {
            list.add(Integer.toString(ref_art_bis));
        } else {
            list.add(Integer.toString(0));
        }
        if(Integer.valueOf(ref_koor_x) != null) {
            list.add(Integer.toString(ref_koor_x));
        } else {
            list.add(Integer.toString(0));
        }
        if(Integer.valueOf(ref_koor_y) != null) {
            list.add(Integer.toString(ref_koor_y));
        } else {
            list.add(Integer.toString(0));
        }
        if(bem != "" && bem != null){
            list.add("'" + bem.replace("'", "''") + "'");
        } else {
            list.add("''");
        }
        if(adat != null) {
            // Uses the same dd.MM.yyyy pattern the constructor parses.
            String string = new SimpleDateFormat("dd.MM.yyyy").format(adat);
            list.add("'"+ string +"'");
        } else {
            list.add("''");
        }
        if(avis != "" && avis != null){
            list.add("'" + avis.replace("'", "''") + "'");
        } else {
            list.add("''");
        }
        return list;
    }

    //GETTER & SETTER
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAroute() {
        return aroute;
    }

    public void setAroute(int aroute) {
        this.aroute = aroute;
    }

    public int getRef_art_von() {
        return ref_art_von;
    }

    public void setRef_art_von(int ref_art_von) {
        this.ref_art_von = ref_art_von;
    }

    public int getRef_art_bis() {
        return ref_art_bis;
    }

    public void setRef_art_bis(int ref_art_bis) {
        this.ref_art_bis = ref_art_bis;
    }

    public int getRef_koor_x() {
        return ref_koor_x;
    }

    public void setRef_koor_x(int ref_koor_x) {
        this.ref_koor_x = ref_koor_x;
    }

    public int getRef_koor_y() {
        return ref_koor_y;
    }

    public void setRef_koor_y(int ref_koor_y) {
        this.ref_koor_y = ref_koor_y;
    }

    public String getBem() {
        return bem;
    }

    public void setBem(String bem) {
        this.bem = bem;
    }

    public Date getAdat() {
        return adat;
    }

    public void setAdat(Date adat) {
        this.adat = adat;
    }

    public String getAvis() {
        return avis;
    }

    public void setAvis(String avis) {
        this.avis = avis;
    }

    public int getKnr() {
        // The cast drops the fraction, so a stored 12.7 is returned as 12.
        return (int)knr;
    }

    public void setKnr(float knr) {
        this.knr = knr;
    }

    public float getNr() {
        return nr;
    }

    public void setNr(float nr) {
        this.nr = nr;
    }

    public String getInvNr() {
        return invNr;
    }

    public void setInvNr(String invNr) {
        this.invNr = invNr;
    }

    public String getGemeinde() {
        return gemeinde;
    }

    public void setGemeinde(String gemeinde) {
        this.gemeinde = gemeinde;
    }

    public String getFormatNr(){
       // Uses the same four-decimal US format as the SQL value, so 3.5 is shown as 3.5000.
       return String.format(Locale.US, "%.04f", nr);
    }
}
