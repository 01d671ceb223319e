package com.model.q_tool;

import java.util.List;

/**
 * One municipality of TB_GEMEINDE, in the column order of DBDef.getGemeindeFields.
 */
public class Gemeinde {

	private String name;

	public Gemeinde(List<Object> dataList){
		this.name = dataList.get(3).toString();
	}

	public String getName() {
		return name;
	}
}
