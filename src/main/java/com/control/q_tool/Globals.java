/*
 * Holds the app's shared static state: storage paths, flags, the current order number, the
 * currently selected route, site and other records, and the file text and name shown while
 * transfers run. Every member is static, so any screen or controller reads and writes the same
 * values without an instance, and a value stays until something overwrites it.
 */
package com.control.q_tool;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.model.q_tool.Afoto;
import com.model.q_tool.Ao;
import com.model.q_tool.As;
import com.model.q_tool.At;
import com.model.q_tool.Aw;
import com.model.q_tool.Info;
import com.model.q_tool.Route;
import com.model.q_tool.Standort;
import com.ui.q_tool.ImageSurfaceView;

public class Globals {
	// Map:Image
	public static ImageSurfaceView MAP;
	
	/**
	 * Set outside this class; FTPController appends the order number and a separator to it to form
	 * an order's folder.
	 */
	public static String AUFTRAG_PATH;
	public static String PHOTO_FILE_PATH;
	
	public static Boolean REQUEST_GPS = true;
	public static int SCROLL_POS = -1;
	public static Boolean INSERT = false;
	public static Boolean INSERT_AS = false;
	public static String LAST_NR = " ";
	public static String LAST_GEMEINDE = "";
	public static ProgressDialog PROGRESS;
	// AuftragsNummer
	private static int auftragNr;
	
	// Ausgewählte Route
	private static Route selectedRoute;
	
	// Ausgewählter Standort
	private static Standort selectedStandort;
	
	// Ausgewählter Sideholder
	private static As selectedAs;

	// Ausgewählter Wegpunkt
	private static Aw selectedAw;
	
	// Ausgewählte Fotodokumentation
	private static At selectedAt;
	
	// Ausgewähltes Foto
	private static Afoto selectedAfoto;
	
	// Ausgewählter Punktobject
	private static Ao selectedAo;

	// Ausgewählte Info
	private static Info selectedInfo;
	
	// Table for storing photo files
	private static String PhotoTable; 
	private static int PhotoID;
	
	private static double selectedDist; 
	
	private static String FileName;
	private static String FileOfString;
	
	private static float lastStaoNr;

	private static TextView addStaoNr;
	private static float imgMapZoom; 
					
	public static String manualFileName;
 
	/**
	 * Defaults to 0 until set; FTPController and GemeindeController build their file paths and
	 * database name from it.
	 */
	public static int getAuftragNr() {
		return auftragNr;
	}
	
	public static void setAuftragNr(int auftragNr) {
		Globals.auftragNr = auftragNr;
	}
	
	public static Route getSelectedRoute() {
		return selectedRoute;
	}

	/**
	 * Marks the selection as cleared by setting its id to -1 rather than dropping the reference,
	 * so getSelectedRoute still returns the same object; with no selection it does nothing.
	 */
	public static void clearSelectedRoute()
	{
		if (selectedRoute != null)
			selectedRoute.setId(-1);
	}
	
	public static void setSelectedRoute(Route aroute_entry) {
		selectedRoute = aroute_entry;
	}

	// Standort
	public static Standort getSelectedStandort() {
		return selectedStandort;
	}

	public static void setSelectedStandort(Standort standort) {
		selectedStandort = standort;
	}

	// Sideholder
	public static As getSelectedAs() {
		return selectedAs;
	}

	public static void setAs(As asHolder) {
		selectedAs = asHolder;
	}
		
	// Waypoint
	public static Aw getSelectedAw() {
		return selectedAw;
	}

	public static void setSelectedAw(Aw aw) {
		Globals.selectedAw = aw;
	}

	// Fotodokumentation
	public static At getSelectedAt() {
		return selectedAt;
	}

	public static void setSelectedAt(At afotoDoku) {
		Globals.selectedAt = afotoDoku;
	}
	
	// Foto
	public static Afoto getSelectedAfoto() {
		return selectedAfoto;
	}

	public static void setSelectedAfoto(Afoto afoto) {
		Globals.selectedAfoto = afoto;
	}
		
	// Punktobjekt
	public static Ao getSelectedAo() {
		return selectedAo;
	}

	public static void setSelectedAo(Ao ao) {
		Globals.selectedAo = ao;
	}
	
	// File
	public static String getPhotoTable() {
		return PhotoTable;
	}

	public static void setPhotoTable(String tmpTable) {
		Globals.PhotoTable = tmpTable;
	}
	
	// File
	public static int getPhotoID() {
		return PhotoID;
	}

	public static void setPhotoID(int tmpID) {
		Globals.PhotoID = tmpID;
	}

	public static double getSelectedDist() {
		return selectedDist;
	}

	public static void setSelectedDist(double tmpSelectedDist) {
		Globals.selectedDist = tmpSelectedDist;
	}
	
	public static String getFileName() {
		return FileName;
	}

	public static void setFileName(String tmpFileName) {
		Globals.FileName = tmpFileName;
	}

	public static String getFileOfString() {
		return FileOfString;
	}

	/**
	 * FTPController sets this together with FileName, e.g. "Datei: 2 von 5" during downloads,
	 * before posting a runnable to the UI thread.
	 */
	public static void setFileOfString(String tmpFileOfString) {
		Globals.FileOfString = tmpFileOfString;
	}
	
	public static float getLastStaoNr() {
		return lastStaoNr;
	}

	public static void setLastStaoNr(float lastStaoNr) {
		Globals.lastStaoNr = lastStaoNr;
	}
	
	/**
	 * Advances the stored number by 0.1 and returns it, so 5.0 becomes about 5.1 and the next call
	 * about 5.2; each float step is rounded to the nearest float, so repeated steps need not land
	 * on exact tenths.
	 */
	public static float getHigherStaoNr()
	{
		lastStaoNr = (float) (lastStaoNr + 0.1);
		return lastStaoNr;
	}
	
	public static TextView getAddStaoNr() {
		return addStaoNr;
	}

	public static void setAddStaoNr(TextView addStaoNr) {
		Globals.addStaoNr = addStaoNr;
	}

	/**
	 * Builds an AfotoController for the given field and number and returns the size of its photo
	 * list as text, e.g. "3" for three entries.
	 */
	public static String getFotoNum(final String field,final int nr)
	{
		AfotoController afotoCrtl = new AfotoController(field, nr);
		return Integer.toString(afotoCrtl.getAfotol().size());
	}
	
	public static float getImgMapZoom() {
		return imgMapZoom;
	}

	public static void setImgMapZoom(float imgMapZoom) {
		Globals.imgMapZoom = imgMapZoom;
	}
	
	// Info
	public static Info getSelectedInfo() {
		return selectedInfo;
	}

	public static void setSelectedInfo(Info tmpInfo) {
		Globals.selectedInfo = tmpInfo;
	}
	
}
