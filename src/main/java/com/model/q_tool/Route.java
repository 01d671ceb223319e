/*
 * Holds one route record built from a positional list of 27 values and exposes each value through
 * a plain getter and setter. The constructor is the only place that parses. It reads each slot by
 * fixed index and converts numeric slots with Integer.parseInt or Float.parseFloat. Empty strings
 * are skipped, so those fields keep the Java defaults of 0, 0.0f or null. Unlike the other record
 * classes here, it has no database methods and only carries data.
 */
package com.model.q_tool;

import java.util.List;

public class Route {
	
	private int id;
	private String name;
	private String nr;
	private String chm;
	private String kat1;
	private float l;
	private float asph_l;
	private float asph_p;
	private float wald_l;
	private float wald_p;
	private float trail_l;
	private float trail_p;
	private float h_abs;
	private float h_rel;
	private String spkt;
	private String epkt;
	private String zpkt;
	private String service;
	
	/**
	 * These corner values come from slots 19, 20, 23 and 24, read interleaved with the k_ corners,
	 * so slot order does not follow the field order.
	 */
	private int p_ol_x;
	private int p_ol_y;
	private int p_ur_x;
	private int p_ur_y;
	
	/**
	 * Filled through the setters from slots 21, 22, 25 and 26.
	 */
	private int k_ol_x;
	private int k_ol_y;
	private int k_ur_x;
	private int k_ur_y;
	
	/**
	 * Filled from slot 1, right after the id in slot 0, although it is declared last.
	 */
	private int ref_art;
	
	/**
	 * Expects at least 27 entries; a shorter list throws IndexOutOfBoundsException at the first
	 * missing index. A null entry throws NullPointerException once toString is called on it. Text
	 * in a numeric slot that does not parse throws NumberFormatException, so no object is
	 * returned.
	 */
	public Route(List<Object> dataList){		
		if (!dataList.get(0).toString().isEmpty()){
			this.id = Integer.parseInt(dataList.get(0).toString());		
		} 
		if (!dataList.get(1).toString().isEmpty()){
			this.setRef_art(Integer.parseInt(dataList.get(1).toString()));		
		} 
		// Slots 2 to 18 are tested with "".equals on the raw object rather than on its string
		// form. A non-String entry such as an Integer therefore passes the test and is converted
		// with toString, while an empty string leaves the field at null or 0.0f.
		if (!"".equals(dataList.get(2))){
			this.name = dataList.get(2).toString();		
		} 
		if (!"".equals(dataList.get(3))){
			this.nr = dataList.get(3).toString();		
		} 
		if (!"".equals(dataList.get(4))){
			this.chm = dataList.get(4).toString();		
		} 
		if (!"".equals(dataList.get(5))){
			this.kat1 = dataList.get(5).toString();		
		} 
		if (!"".equals(dataList.get(6))){
			// Float.parseFloat accepts forms such as "12.5" or "1e3", giving 12.5f and 1000.0f.
			this.l = Float.parseFloat(dataList.get(6).toString());		
		} 
		if (!"".equals(dataList.get(7))){
			this.asph_l = Float.parseFloat(dataList.get(7).toString());		
		} 
		if (!"".equals(dataList.get(8))){
			this.asph_p = Float.parseFloat(dataList.get(8).toString());		
		} 
		if (!"".equals(dataList.get(9))){
			this.wald_l = Float.parseFloat(dataList.get(9).toString());		
		} 
		if (!"".equals(dataList.get(10))){
			this.wald_p = Float.parseFloat(dataList.get(10).toString());		
		} 
		if (!"".equals(dataList.get(11))){
			this.trail_l = Float.parseFloat(dataList.get(11).toString());		
		} 
		if (!"".equals(dataList.get(12))){
			this.trail_p = Float.parseFloat(dataList.get(12).toString());		
		} 
		if (!"".equals(dataList.get(13))){
			this.h_abs = Float.parseFloat(dataList.get(13).toString());		
		} 
		if (!"".equals(dataList.get(14))){
			this.h_rel = Float.parseFloat(dataList.get(14).toString());		
		} 
		if (!"".equals(dataList.get(15))){
			this.spkt = dataList.get(15).toString();		
		} 
		if (!"".equals(dataList.get(16))){
			this.epkt = dataList.get(16).toString();		
		} 
		if (!"".equals(dataList.get(17))){
			this.zpkt = dataList.get(17).toString();		
		} 
		if (!"".equals(dataList.get(18))){
			this.service = dataList.get(18).toString();		
		} 
		// Integer.parseInt rejects decimals, so a slot holding "3.0" throws NumberFormatException
		// here rather than becoming 3.
		if (!dataList.get(19).toString().isEmpty()){
			this.p_ol_x = Integer.parseInt(dataList.get(19).toString());		
		} 
		if (!dataList.get(20).toString().isEmpty()){
			this.p_ol_y = Integer.parseInt(dataList.get(20).toString());		
		} 
		if (!dataList.get(21).toString().isEmpty()){
			// Slots 21 and 22 go to the k_ol pair, between the p_ol pair in slots 19 to 20 and the
			// p_ur pair in slots 23 to 24; any change to the source column order must be mirrored
			// in these indexes.
			this.setK_ol_x(Integer.parseInt(dataList.get(21).toString()));		
		} 
		if (!dataList.get(22).toString().isEmpty()){
			this.setK_ol_y(Integer.parseInt(dataList.get(22).toString()));		
		} 
		if (!dataList.get(23).toString().isEmpty()){
			this.p_ur_x = Integer.parseInt(dataList.get(23).toString());		
		} 
		if (!dataList.get(24).toString().isEmpty()){
			this.p_ur_y = Integer.parseInt(dataList.get(24).toString());		
		} 
		if (!dataList.get(25).toString().isEmpty()){
			this.setK_ur_x(Integer.parseInt(dataList.get(25).toString()));		
		} 
		if (!dataList.get(26).toString().isEmpty()){
			this.setK_ur_y(Integer.parseInt(dataList.get(26).toString()));		
		} 
		
	}

	public String getName() {
		return name;
	}

	/**
	 * Setters do no checks, so null or any other value is stored as given.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getChm() {
		return chm;
	}

	public void setChm(String chm) {
		this.chm = chm;
	}

	public String getKat1() {
		return kat1;
	}

	public void setKat1(String kat1) {
		this.kat1 = kat1;
	}

	/**
	 * Returns 0.0f both when slot 6 was empty and when it held zero, and callers cannot tell the
	 * two apart.
	 */
	public float getL() {
		return l;
	}

	public void setL(float l) {
		this.l = l;
	}

	public float getAsph_l() {
		return asph_l;
	}

	public void setAsph_l(float asph_l) {
		this.asph_l = asph_l;
	}

	public float getAsph_p() {
		return asph_p;
	}

	public void setAsph_p(float asph_p) {
		this.asph_p = asph_p;
	}

	public float getWald_l() {
		return wald_l;
	}

	public void setWald_l(float wald_l) {
		this.wald_l = wald_l;
	}

	public float getWald_p() {
		return wald_p;
	}

	public void setWald_p(float wald_p) {
		this.wald_p = wald_p;
	}

	public float getTrail_l() {
		return trail_l;
	}

	public void setTrail_l(float trail_l) {
		this.trail_l = trail_l;
	}

	public float getTrail_p() {
		return trail_p;
	}

	public void setTrail_p(float trail_p) {
		this.trail_p = trail_p;
	}

	public float getH_abs() {
		return h_abs;
	}

	public void setH_abs(float h_abs) {
		this.h_abs = h_abs;
	}

	public float getH_rel() {
		return h_rel;
	}

	public void setH_rel(float h_rel) {
		this.h_rel = h_rel;
	}

	public String getSpkt() {
		return spkt;
	}

	public void setSpkt(String spkt) {
		this.spkt = spkt;
	}

	public String getEpkt() {
		return epkt;
	}

	public void setEpkt(String epkt) {
		this.epkt = epkt;
	}

	public String getZpkt() {
		return zpkt;
	}

	public void setZpkt(String zpkt) {
		this.zpkt = zpkt;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getP_ol_x() {
		return p_ol_x;
	}

	public void setP_ol_x(int p_ol_x) {
		this.p_ol_x = p_ol_x;
	}

	public int getP_ol_y() {
		return p_ol_y;
	}

	public void setP_ol_y(int p_ol_y) {
		this.p_ol_y = p_ol_y;
	}

	public int getP_ur_x() {
		return p_ur_x;
	}

	public void setP_ur_x(int p_ur_x) {
		this.p_ur_x = p_ur_x;
	}

	public int getP_ur_y() {
		return p_ur_y;
	}

	public void setP_ur_y(int p_ur_y) {
		this.p_ur_y = p_ur_y;
	}

	public int getK_ol_x() {
		return k_ol_x;
	}

	public void setK_ol_x(int k_ol_x) {
		this.k_ol_x = k_ol_x;
	}

	public int getK_ol_y() {
		return k_ol_y;
	}

	public void setK_ol_y(int k_ol_y) {
		this.k_ol_y = k_ol_y;
	}

	public int getK_ur_x() {
		return k_ur_x;
	}

	public void setK_ur_x(int k_ur_x) {
		this.k_ur_x = k_ur_x;
	}

	public int getK_ur_y() {
		return k_ur_y;
	}

	public void setK_ur_y(int k_ur_y) {
		this.k_ur_y = k_ur_y;
	}

	public int getRef_art() {
		return ref_art;
	}

	public void setRef_art(int ref_art) {
		this.ref_art = ref_art;
	}

}
