package com.model.q_tool;

import java.util.List;

/**
 * One entry of a reference list in TB_REF, in the column order of DBDef.getREFFields. REF_TAG
 * names the list, REF_KBEZ is the short text shown in the spinners.
 */
public class Ref {

	private int id;
	private int tag;
	private String kbez;

	public Ref(List<Object> dataList){
		if (!dataList.get(0).toString().isEmpty()) this.id = Integer.parseInt(dataList.get(0).toString());
		if (!dataList.get(1).toString().isEmpty()) this.tag = Integer.parseInt(dataList.get(1).toString());
		this.kbez = dataList.get(5).toString();
	}

	public int getId() {
		return id;
	}

	public int getTag() {
		return tag;
	}

	public String getKbez() {
		return kbez;
	}
}
