/*
 * Computes the next free number for the selected route: the highest nr among the first Standort
 * entry, the Ao entries and the Aw entries of that route, raised by one thousandth.
 */
package com.ui.q_tool;

import com.control.q_tool.AoController;
import com.control.q_tool.AwController;
import com.control.q_tool.Globals;
import com.control.q_tool.StandortController;
import com.model.q_tool.Ao;
import com.model.q_tool.Aw;
import com.model.q_tool.Standort;

public class HKNr {
		private float hNr=0;
		private Standort tmpStao=null;
		private Ao tmpAo=null;
		private Aw tmpAw=null;
		

		
		/**
		 * Each call starts afresh from the entries of the selected route.
		 */
		public float getHNr(){
			// The fields are reset because the instance may be reused, and each lookup that fails
			// or finds nothing leaves its candidate null.
			hNr = 0;
			tmpAo = null;
			tmpAw = null;
			
			try{
				StandortController tmpStaoList = new StandortController(Globals.getSelectedRoute().getId(),(long) 0,(long) 0,"desc");
				// The first element of the list requested with "desc" is taken; an empty list
				// throws and leaves tmpStao null.
				tmpStao = tmpStaoList.getSL().get(0);
			}
			catch (Exception e){
				e.printStackTrace();
				tmpStao = null;
			}
			
			try{
				AoController tmpList = new AoController(Globals.getSelectedRoute().getId(),"asc");
				for(Ao tmpObj1 : tmpList.getAol()){
					// FIRST ENTRY
					if (tmpAo==null){
						tmpAo=tmpObj1;
					}
					// IF HIGHER THAN CURRENT HIGHEST NR
					else if (tmpAo.getNr()<tmpObj1.getNr()){
						tmpAo = tmpObj1;
					}
				}
			}
			catch (Exception e){
				e.printStackTrace();
				tmpAo = null;
			}
			
			try{
				AwController tmpList = new AwController(Globals.getSelectedRoute().getId(),"asc");
				for(Aw tmpObj1 : tmpList.getAwl()){
					// FIRST ENTRY
					if (tmpAw==null){
						tmpAw=tmpObj1;
					}
					// IF HIGHER THAN CURRENT HIGHEST NR
					else if (tmpAw.getNr()<tmpObj1.getNr()){
						tmpAw = tmpObj1;
					}
				}
				
			}
			catch (Exception e){
				e.printStackTrace();
				tmpAw = null;
			}
			
			if (tmpStao != null){
				hNr=tmpStao.getNr();
			}
			
			if (tmpAo != null){
				if (hNr < tmpAo.getNr()){
					hNr = tmpAo.getNr();
				}
			}
			
			if (tmpAw != null){
				if (hNr < tmpAw.getNr()){
					hNr = tmpAw.getNr();
				}
			}
				
			if (Float.valueOf(hNr) != 0){
				// Truncating to thousandths before adding one gives, for example, 12.0 to 12000 to
				// 12.001, and 12.0015 to 12001 to 12.002. With no entries hNr stays 0, and 0 is
				// returned.
				hNr = (int) (hNr * 1000);
				hNr = (hNr+1)/1000;
			}
			
			
			return hNr;
		}
}
