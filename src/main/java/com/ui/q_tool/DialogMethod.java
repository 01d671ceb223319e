/*
 * Finishes the editing of one As, At, Aw or Ao record. The matching exit method saves the record,
 * resets the insert flags in Globals, and then either navigates to a target activity or calls
 * activ.superOnBackPressed. Leaving an As also copies its position and numbers onto the selected
 * Standort. A private helper removes a Standort together with its dependent records.
 */
package com.ui.q_tool;

import android.app.Activity;
import android.content.Context;

import com.control.q_tool.AfotoController;
import com.control.q_tool.AsController;
import com.control.q_tool.AtController;
import com.control.q_tool.Globals;
import com.control.q_tool.StarouController;
import com.model.q_tool.Afoto;
import com.model.q_tool.Ao;
import com.model.q_tool.As;
import com.model.q_tool.At;
import com.model.q_tool.Aw;
import com.model.q_tool.Standort;
import com.model.q_tool.Starou;
import com.util.q_tool.QToolNavigationUtil;
import com.view.q_tool.RikolaActivity;

public class DialogMethod {
	
	private Context ctx;
	private As as;
    private At at;
    private Aw aw;
	private Ao ao;
	private RikolaActivity activ;

	/**
	 * Each short constructor sets one model and leaves the others null, so only the exit method
	 * for that model may be called; any other would dereference null.
	 */
	public DialogMethod(RikolaActivity activ, Context ctx, As as){
		this(activ,ctx,as,null,null,null);
	}
	
	public DialogMethod(RikolaActivity activ, Context ctx, At at){
		this(activ,ctx,null,at,null,null);
	}
	
	public DialogMethod(RikolaActivity activ, Context ctx, Aw aw){
		this(activ,ctx,null,null,aw,null);
	}
	
	public DialogMethod(RikolaActivity activ, Context ctx, Ao ao){
		this(activ,ctx,null,null,null,ao);
	}
	
	public DialogMethod(RikolaActivity activ, Context ctx, As as, At at,
			Aw aw, Ao ao){
		this.ctx=ctx;
		this.as=as;
		this.at=at;
		this.aw=aw;
		this.ao=ao;
		this.activ=activ;
	}

	public void exitAS(Class<? extends Activity> target, Context c){
		this.as.updateData();

		// The selected Standort takes over the As coordinates, nr, knr and inventory number and is
		// then saved, so both hold the same values after leaving.
		Globals.getSelectedStandort().setKoord_X(as.getKoor_X());
		Globals.getSelectedStandort().setKoord_Y(as.getKoor_Y());
		Globals.getSelectedStandort().setNr(as.getNr());
		Globals.getSelectedStandort().setKnr(as.getKnr());
		Globals.getSelectedStandort().setInvNr(as.getInvNr());
		Globals.getSelectedStandort().updateData();

		Globals.INSERT=false;
		Globals.LAST_NR= as.getNr().toString();
		
		// A null target means no navigation, and activ.superOnBackPressed is called instead.
		if (target!=null){
			QToolNavigationUtil.goTo(target, c, activ);
		}
		else{
			activ.superOnBackPressed();
		}
		
	}
	
	public void exitAT(Class<? extends Activity> target, Context c) {
		at.updateData();
		// Unlike the other exits, leaving an At also clears INSERT_AS and leaves LAST_NR as it
		// was.
		Globals.INSERT_AS = false;
		Globals.INSERT=false;

		
		if (target!=null){
			QToolNavigationUtil.goTo(target, c, activ);
		}
		else{
			activ.superOnBackPressed();
		}
	}
	
	public void exitAW(Class<? extends Activity> target, Context c) {
		aw.updateData();
		Globals.INSERT=false;
		Globals.LAST_NR= Float.toString(aw.getNr());
		
		
		if (target!=null){
			QToolNavigationUtil.goTo(target, c, activ);
		}
		else{
			activ.superOnBackPressed();
		}
		
	}
	
	public void exitAO(Class<? extends Activity> target, Context c) {
		ao.updateData();
		Globals.INSERT=false;
		Globals.LAST_NR= Float.toString(ao.getNr());
		
		
		if (target!=null){
			QToolNavigationUtil.goTo(target, c, activ);
		}
		else{
			activ.superOnBackPressed();
		}
	}
	
	@SuppressWarnings("unused")
	private void deleteNewAs(Standort standort, As as) {
    	// Deletion runs from the most dependent records upward: first the photos of the given As,
    	// then its At entries, every As of this Standort on the selected route, the Standort's
    	// Starou entries, and last the Standort itself.
    	AsController asCtrl = new AsController(standort.getId(),Globals.getSelectedRoute().getId());
    	AtController atCtrl = new AtController(as.getId());
    	AfotoController afotoCtrl =new AfotoController("AS",as.getId());
    	StarouController starouCtrl = new StarouController(standort.getId());
    	
    	for (Afoto tmpAfoto: afotoCtrl.getAfotol()){
    		tmpAfoto.deleteData();
    	}
    	
    	for (At tmpAt: atCtrl.getAtl()){
    		tmpAt.deleteData();
    	}

    	for (As tmpAs : asCtrl.getAsl()){
    		tmpAs.deleteData();
    	}
    	for (Starou tmpStarou : starouCtrl.getSL()){
    		tmpStarou.deleteData();
        }
    	standort.deleteData();
	}
	    
}
