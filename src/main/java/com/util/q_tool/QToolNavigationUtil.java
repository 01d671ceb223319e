/*
 * Static helpers that start activities and create or delete records tied to the route, site and
 * parent objects selected in Globals. Each create method opens a DBObject keyed by the order
 * number from Globals, draws new IDs from it, fills a positional List<Object> that the model
 * constructor reads in order, calls insertData and then disconnects. createNewAs can also create a
 * Standort and a Starou link to the route, and createNewAt derives the next letter label from
 * existing entries. The photo helpers read the EXIF orientation of the file at
 * Globals.PHOTO_FILE_PATH and clear that path afterwards.
 */
package com.util.q_tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;

import com.connection.q_tool.DBObject;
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
import com.ui.q_tool.HKNr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QToolNavigationUtil {

	/**
	 * Starts the activity with request code 0, so the calling activity later receives
	 * onActivityResult; a null class does nothing.
	 */
	public static void goTo(Class<? extends Activity> c, Context parentInstance, Activity parentActivity) {
		
		if(c != null) {			
			Intent nav = new Intent(parentInstance,c);		
			parentActivity.startActivityForResult(nav, 0);
		}
	}
	
	
	
	/**
	 * Inserts an As for the selected route and returns it. With a null standort a new STANDORT ID
	 * is reserved, site fields stay blank apart from the number from HKNr, and after the As insert
	 * a matching Standort plus a Starou link are written and the site becomes the selected one.
	 * With a non-null standort the site fields come from Globals.getSelectedStandort(), not from
	 * the argument.
	 */
	public static As createNewAs(Standort standort) {

		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<Object> objList;
		// AS erzeugen
		objList = new ArrayList<Object>();
		// -1 means no site was reserved; the block after the As insert runs only when this holds a
		// reserved ID above -1.
		int standortID = -1;
		// ASID
		objList.add(objDB.createID("AS", -1));
		// Route ID
		objList.add(Globals.getSelectedRoute().getId());

		if(standort == null) {
			
			// Standort-ID 
			standortID = objDB.createID("STANDORT",-1);
			objList.add(standortID);
			
			objList.add(""); // GID
			objList.add(""); // ORT
			objList.add("");
		
			// NR
			objList.add(new HKNr().getHNr());
			objList.add("");
			objList.add(""); // KOMMUNE
			objList.add(""); // NAME1
			objList.add(""); // NAME2
			objList.add(0); // KX
			objList.add(0); // KY
							
							
		} else {
			// Values come from the globally selected site, so the passed standort only decides
			// which branch runs.
			objList.add(Globals.getSelectedStandort().getId());
			objList.add("");
			objList.add("");
			objList.add(Globals.getSelectedStandort().getKnr());
			objList.add(Globals.getSelectedStandort().getNr());
			objList.add(Globals.getSelectedStandort().getInvNr());
			objList.add(Globals.getSelectedStandort().getGemeinde());
			objList.add(Globals.getSelectedStandort().getName1());
			objList.add(Globals.getSelectedStandort().getName2());
			objList.add(Globals.getSelectedStandort().getKoord_X());
			objList.add(Globals.getSelectedStandort().getKoord_Y());
		}
		// Fields are positional; adding or dropping an entry shifts every later field the As
		// constructor reads.
		objList.add("");

		// NET
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		// DATUM
		objList.add(new Date());

		// BEMERKUNG
		objList.add("");
		As tmpAs = new As(objList);
		tmpAs.insertData();
		
		// Standort erzeugen und dem Autrag mitteilen
		if(standortID > -1) {
			objList = new ArrayList<Object>();
			objList.add(standortID); // ID
			// The new site copies number, inventory number, municipality and coordinates from the
			// As just inserted, so both records carry the same values.
			objList.add(tmpAs.getKnr()); // KNR
			objList.add(tmpAs.getNr()); // NR
			objList.add(tmpAs.getInvNr()); // INVNR
			objList.add("");
			objList.add(tmpAs.getGemeinde()); // GEMEINDE
			objList.add(""); // NAME1
			objList.add(""); // NAME2
			objList.add(tmpAs.getKoor_X()); // KX
			objList.add(tmpAs.getKoor_Y()); // KY
			objList.add(0);
			objList.add(-4);
			
			Standort stao = new Standort(objList);
			stao.insertData();
	
			// getAs and other callers look up by the selected site, so the new As is found through
			// this site afterwards.
			Globals.setSelectedStandort(stao);
			// Standort dem Auftrag hinzufuegen
			objList.clear();
			objList.add(objDB.createID("STAROU", -1)); // STAROUID
			objList.add(stao.getId()); // STAID
			objList.add(Globals.getSelectedRoute().getId()); // ROUTEID
			objList.add(0);
			
			Starou starou = new Starou(objList);
			starou.insertData();
		}
		objDB.Disconnect();
		
		Globals.INSERT = true;
		
		return tmpAs;
	}
	
	
	/**
	 * Deletes children before parents: photos of the given As, its At entries, every As at this
	 * site on the selected route, the site's Starou links and finally the site. All four
	 * controllers are built before any delete, so each list reflects the state before deletion
	 * began.
	 */
	public static void deleteNewAs(Standort standort, As as) {
		
		
		AsController asCtrl = new AsController(standort.getId(),Globals.getSelectedRoute().getId());
		AtController atCtrl = new AtController(as.getId());
		AfotoController afotoCtrl = new AfotoController("AS",as.getId());
		StarouController starouCtrl = new StarouController(standort.getId());
		
		for(Afoto tmpAfoto : afotoCtrl.getAfotol()) tmpAfoto.deleteData();
		for(At tmpAt : atCtrl.getAtl()) tmpAt.deleteData();
		for(As tmpAs : asCtrl.getAsl()) tmpAs.deleteData();
		for(Starou tmpStarou : starouCtrl.getSL()) tmpStarou.deleteData();
		
		standort.deleteData();
	}
	
	
	/**
	 * Returns the first As for the selected site and route, or null when the list is empty.
	 */
	public static As getAs() {
		
		AsController tmpAsCtrl = new AsController(Globals.getSelectedStandort().getId(),Globals.getSelectedRoute().getId());
		As tmpAs = null;
		if(!tmpAsCtrl.getAsl().isEmpty()) tmpAs = tmpAsCtrl.getAsl().get(0);
		
		return tmpAs;
	}
	
	/**
	 * Inserts an At under the selected As with blank fields and the current date, then assigns it
	 * a letter label and the sizes 12 and 41.
	 */
	public static At createNewAt() {

		
		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<Object> objList;
		// At erzeugen
		objList = new ArrayList<Object>();
		// ATID
		objList.add(objDB.createID("AT", -1));
		// ASID
		objList.add(Globals.getSelectedAs().getId());
		objList.add(""); // ART
		objList.add("");// LOGNR
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add(""); // KB
		objList.add("");
		objList.add(""); // FAB
		objList.add("");// AUFHMM
		objList.add(""); // PAB
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add(""); // BL
		objList.add(new Date());
		objList.add(""); // BEM
		objDB.Disconnect();
		Globals.INSERT = true;
		At tmpAt = new At(objList);
		// The label and sizes are set on the object only after insertData has already run.
		tmpAt.insertData();
		
		String bez = "A";
		if(Integer.valueOf(Globals.getSelectedAs().getId()) != null) {
			
			// Bezeichnung der letzten At in aufsteigender Reihenfolge
			AtController atCtrl = new AtController(Globals.getSelectedAs().getId(),"asc");
			// After the loop bez holds the label of the last entry in ascending order; with no
			// entries it stays "A".
			for(At at : atCtrl.getAtl()) {
				
				bez = at.getBez();
			}
			if(!bez.equals("")) {
				
				// Only the first character is incremented: a last label "C" gives 'C'+1, so "D";
				// "AB" would give "B". An empty last label restarts at "A".
				int charValue = bez.charAt(0);
				bez = String.valueOf((char)(charValue+1));
			} else  bez = "A";
		}
		tmpAt.setBez(bez);
		tmpAt.setHmm(12);
		tmpAt.setLmm(41);
	
		return tmpAt;
	}
	
	
	/**
	 * Adds a photo record for the selected As. The number is the As number, an underscore and the
	 * value from createPhotoNum, e.g. "123_2" with file name "123_2.jpg".
	 */
	public static void createNewASfoto() {
		
		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<Object> objList;

	
			objList = new ArrayList<Object>();
			// Foto Dateiname
			String nr = Globals.getSelectedAs().getNr()+"_"+objDB.createPhotoNum("AFOTO","AS", Globals.getSelectedAs().getId());
			// Stays -1 when the file cannot be read or has no orientation tag; parseInt on a null
			// attribute throws and is caught by the generic catch.
			int status = -1;
			try {
				try {
					ExifInterface exif = new ExifInterface(Globals.PHOTO_FILE_PATH);
			        status = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				// Runs whether or not reading succeeded, so a later photo call never reuses the
				// path of this photo.
				Globals.PHOTO_FILE_PATH = "";
			}
			
			// The column holding the parent ID marks the parent type: second for AS, third for AW,
			// fourth for AO, with the other two left blank.
			objList.add(objDB.createID("AFOTO", -1));
			objList.add(Globals.getSelectedAs().getId());
			objList.add("");
			objList.add("");
			objList.add(nr);// Fotonummer
			objList.add(nr+".jpg");
			objList.add(status);
			objList.add(new Date()); // Datum
			
			Afoto tmpAfoto = new Afoto(objList);
			tmpAfoto.insertData();
	
		objDB.Disconnect();
	}
	
	/**
	 * Same as createNewASfoto, but the photo belongs to the selected Ao and its ID goes in the
	 * fourth position.
	 */
	public static void createNewAOfoto() {

		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<Object> objList;
		// Foto erzeugen
			objList = new ArrayList<Object>();
			// Foto Dateiname
			String nr =Globals.getSelectedAo().getNr() + "_"+ objDB.createPhotoNum("AFOTO","AO", Globals.getSelectedAo().getId());		
			int status = -1;
			try {
				try {
					ExifInterface exif = new ExifInterface(Globals.PHOTO_FILE_PATH);
			        status = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				Globals.PHOTO_FILE_PATH = "";
			}
			
			objList.add(objDB.createID("AFOTO", -1));
			objList.add("");
			objList.add("");
			objList.add(Globals.getSelectedAo().getId());
			objList.add(nr);// Fotonummer
			objList.add(nr+".jpg");
			objList.add(status);
			objList.add(new Date()); // Datum
			
			Afoto tmpAfoto = new Afoto(objList);
			tmpAfoto.insertData();
	
		objDB.Disconnect();
	}

	/**
	 * Same as createNewASfoto, but the photo belongs to the selected Aw and its ID goes in the
	 * third position.
	 */
	public static void createNewAWfoto() {

		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<Object> objList;
		// Foto erzeugen
			objList = new ArrayList<Object>();
			// Foto Dateiname
			String nr =Globals.getSelectedAw().getNr() + "_"+ objDB.createPhotoNum("AFOTO","AW", Globals.getSelectedAw().getId());		
			int status = -1;
			try {
				try {
					ExifInterface exif = new ExifInterface(Globals.PHOTO_FILE_PATH);
			        status = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				Globals.PHOTO_FILE_PATH = "";
			}
			
			objList.add(objDB.createID("AFOTO", -1));
			objList.add("");
			objList.add(Globals.getSelectedAw().getId());
			objList.add("");
			objList.add(nr);// Fotonummer
			objList.add(nr+".jpg");
			objList.add(status);
			objList.add(new Date()); // Datum
			
			Afoto tmpAfoto = new Afoto(objList);
			tmpAfoto.insertData();
	
		objDB.Disconnect();
	}
	
	
	/**
	 * Inserts an Ao for the selected route with a fresh AO ID, the number from HKNr and the
	 * current date, sets Globals.INSERT and returns it.
	 */
	public static Ao createNewAo() {
		
		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<Object> objList;
		// NEUE AO
			objList = new ArrayList<Object>();
			
			objList.add(objDB.createID("AO", -1)); // ID
			objList.add(Globals.getSelectedRoute().getId()); // Route-ID
			objList.add(""); // NR
			objList.add( new HKNr().getHNr()); // HKNR
			objList.add(""); // MKNR
			objList.add("");
			objList.add("");
			objList.add("");
			objList.add(""); // INV
			objList.add(""); // BEM
			objList.add("");
			objList.add(new Date());// insTime
			objList.add("");
			Globals.INSERT = true;
			Ao tmpAo = new Ao(objList);
			tmpAo.insertData();
			objDB.Disconnect();
			
		return tmpAo;
		
	}
	
	/**
	 * Inserts an Aw for the selected route with a fresh AW ID, the number from HKNr and the
	 * current date; all other fields are blank.
	 */
	public static Aw createNewAw() {
		
		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));
		List<Object> objList;
		// NEUE AW
		objList = new ArrayList<Object>();
		objList.add(objDB.createID("AW", -1));
		objList.add(Globals.getSelectedRoute().getId());
		objList.add(""); // NR
		objList.add( new HKNr().getHNr()); // HKNR
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add("");
		objList.add(new Date());
		objList.add("");
		Globals.INSERT = true;
		Aw tmpAw = new Aw(objList);		
		tmpAw.insertData();
		objDB.Disconnect();
		
		return tmpAw;
	}
}
