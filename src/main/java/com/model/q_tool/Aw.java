/*
 * Holds one trail defect row of TB_AW and writes it back through insertData, updateData or
 * deleteData. Each of these opens its own DBObject for the value of Globals.getAuftragNr() and
 * always disconnects it in a finally block. The constructor reads a positional list in the column
 * order of DBDef.getAWFields, and getValuesForSQL produces the values in that same order. Insert
 * and update therefore both depend on that one column list: adding a column means changing the
 * constructor, getValuesForSQL and the field list together.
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

/**
 * One row of TB_AW, a trail defect with a from (A) and a to (B) coordinate pair. Values from
 * getValuesForSQL follow the column order of DBDef.getAWFields and are bound as parameters.
 */
public class Aw {

    //Attribute
    private int id;
    private int aroute;
    /**
     * Stored as a number, while nr goes to the database as formatted text through getFormatNr.
     */
    private float knr;
    private float nr;
    private String invNr;
    private String gemeinde;
    private int ref_mangel;
    private int ref_korr;
    private int koor_x_a;
    private int koor_y_a;
    private int koor_x_b;
    private int koor_y_b;
    private String mangel;
    private String korr;
    private String bem;
    private Date adat;
    private String avis;

    //Konstruktoren
    public Aw(List<Object> dataList){
        // Reads entries 0 to 16 by position, in the column order of DBDef.getAWFields.
        if(!dataList.get(0).toString().isEmpty()){
            // An empty entry skips the parse, so the field keeps its default of 0. A non-numeric
            // entry throws NumberFormatException out of the constructor.
            id = Integer.parseInt(dataList.get(0).toString());
        }
        if(!dataList.get(1).toString().isEmpty()){
            aroute = Integer.parseInt(dataList.get(1).toString());
        }
        if(!dataList.get(2).toString().isEmpty()){
            knr = Float.parseFloat(dataList.get(2).toString());
        }
        if(!dataList.get(3).toString().isEmpty()){
            nr = Float.parseFloat(dataList.get(3).toString());
        }
        // Entries 4 and 5 are checked only for null, so an empty string is kept as an empty string
        // and does not leave the field null.
        if(dataList.get(4) != null){
            invNr = dataList.get(4).toString();
        }
        if(dataList.get(5) != null){
            gemeinde = dataList.get(5).toString();
        }
        if(!dataList.get(6).toString().isEmpty()){
            ref_mangel = Integer.parseInt(dataList.get(6).toString());
        }
        if(!dataList.get(7).toString().isEmpty()){
            ref_korr = Integer.parseInt(dataList.get(7).toString());
        }
        if(!dataList.get(8).toString().isEmpty()){
            koor_x_a = Integer.parseInt(dataList.get(8).toString());
        }
        if(!dataList.get(9).toString().isEmpty()){
            koor_y_a = Integer.parseInt(dataList.get(9).toString());
        }
        if(!dataList.get(10).toString().isEmpty()){
            koor_x_b = Integer.parseInt(dataList.get(10).toString());
        }
        if(!dataList.get(11).toString().isEmpty()){
            koor_y_b = Integer.parseInt(dataList.get(11).toString());
        }
        if(!dataList.get(12).toString().isEmpty()){
            mangel = dataList.get(12).toString();
        }
        if(!dataList.get(13).toString().isEmpty()){
            korr = dataList.get(13).toString();
        }
        if(!dataList.get(14).toString().isEmpty()){
            bem = dataList.get(14).toString();
        }
        if(!dataList.get(15).toString().isEmpty()){
            // A Date object is taken as is, and dd.MM.yyyy text is parsed.
            try {
                // When the database already delivered a Date, the cast succeeds. Text makes the
                // cast throw, and the parse below handles it.
                adat = (Date) dataList.get(15);
            } catch (ClassCastException e){
                try {
                    // Text such as "05.03.2021" parses to that day. Text that does not fit
                    // dd.MM.yyyy throws ParseException, which leaves adat null.
                    adat = new SimpleDateFormat("dd.MM.yyyy").parse(dataList.get(15).toString());
                } catch (ParseException ex) {
                    adat = null;
                }
            }
        }
        if(!dataList.get(16).toString().isEmpty()){
            avis = dataList.get(16).toString();
        }
    }

    //Datenbankmethoden
    public void insertData(){
        // A new connection is opened for each call, so the Globals value in effect at call time
        // picks the database.
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        List<String> fields = new DBDef("AW").getAWFields();
        String sql = "insert into TB_AW(";
        String params = "";
        // Builds the column list and a matching run of placeholders. For three fields A, B and C
        // this gives "insert into TB_AW(A, B, C) values(?, ?, ?)". The 17 values from
        // getValuesForSQL must line up with these placeholders one to one.
        for (int i = 0; i <= fields.size()-1; i++){
            if(i > 0){
                sql += ", ";
                params += ", ";
            }
            sql += fields.get(i);
            params += "?";
        }
        sql += ") values(" + params + ")";
        //Ausführung des SQL String
        try {
            // The values are bound as parameters, so quotes in the texts need no escaping.
            // Disconnect runs even when execSQL throws.
            dbo.getDb().execSQL(sql, getValuesForSQL().toArray());
        } finally {
            dbo.Disconnect();
        }
    }

    public void updateData(){
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        List<String> fields = new DBDef("AW").getAWFields();
        List<Object> values = getValuesForSQL();
        String sql = "update TB_AW set ";
        // Sets every column, the id column included, to its current field value.
        for (int i = 0; i <= fields.size()-1; i++){
            if(i > 0){
                sql += ", ";
            }
            sql += fields.get(i) + " = ?";
        }
        // The row is matched on the id, the first column.
        sql += " where " + fields.get(0) + " = ?";
        // The id is appended after the 17 column values so it binds to the final placeholder in
        // the where clause.
        values.add(id);
        try {
            dbo.getDb().execSQL(sql, values.toArray());
        } finally {
            dbo.Disconnect();
        }
    }

    public void deleteData(){
        DBObject dbo = new DBObject(Integer.toString(Globals.getAuftragNr()));
        try {
            // Matches on the AW_ID column by name rather than on fields.get(0).
            dbo.getDb().execSQL("delete from TB_AW where AW_ID = ?", new Object[]{id});
        } finally {
            dbo.Disconnect();
        }
    }

    //SQL Funktionen
    private List<Object> getValuesForSQL(){
        List<Object> list = new ArrayList<Object>();
        list.add(id);
        list.add(aroute);
        list.add(knr);
        // The number is stored as four-decimal text, for example 3.5 becomes "3.5000".
        list.add(getFormatNr());
        // A null text is written as an empty string, so the constructor's isEmpty checks read it
        // back as not set. A null adat, by contrast, stays SQL NULL.
        list.add(invNr == null ? "" : invNr);
        list.add(gemeinde == null ? "" : gemeinde);
        list.add(ref_mangel);
        list.add(ref_korr);
        list.add(koor_x_a);
        list.add(koor_y_a);
        list.add(koor_x_b);
        list.add(koor_y_b);
        list.add(mangel == null ? "" : mangel);
        list.add(korr == null ? "" : korr);
        list.add(bem == null ? "" : bem);
        // Written in the same dd.MM.yyyy form the constructor parses.
        list.add(adat == null ? null : new SimpleDateFormat("dd.MM.yyyy").format(adat));
        list.add(avis == null ? "" : avis);
        return list;
    }

    //GETTER & SETTER
    public int getId() {
        return id;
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

    public int getRef_mangel() {
        return ref_mangel;
    }

    public void setRef_mangel(int ref_mangel) {
        this.ref_mangel = ref_mangel;
    }

    public int getRef_korr() {
        return ref_korr;
    }

    public void setRef_korr(int ref_korr) {
        this.ref_korr = ref_korr;
    }

    public int getKoor_x_a() {
        return koor_x_a;
    }

    public void setKoor_x_a(int koor_x_a) {
        this.koor_x_a = koor_x_a;
    }

    public int getKoor_y_a() {
        return koor_y_a;
    }

    public void setKoor_y_a(int koor_y_a) {
        this.koor_y_a = koor_y_a;
    }

    public int getKoor_x_b() {
        return koor_x_b;
    }

    public void setKoor_x_b(int koor_x_b) {
        this.koor_x_b = koor_x_b;
    }

    public int getKoor_y_b() {
        return koor_y_b;
    }

    public void setKoor_y_b(int koor_y_b) {
        this.koor_y_b = koor_y_b;
    }

    public void setMangel(String mangel) {
        this.mangel = mangel;
    }

    public void setKorr(String korr) {
        this.korr = korr;
    }

    public String getBem() {
        return bem;
    }

    public void setBem(String bem) {
        this.bem = bem;
    }

    /**
     * Uses the same format as the SQL value, so the shown number matches the stored one.
     */
    public String getFormatNr(){
        // Locale.US makes the decimal separator always a dot, so 12.5 gives "12.5000" and never
        // "12,5000" under a German default locale.
        return String.format(Locale.US, "%.04f", nr);
    }
}
