/*
 * Abstract base activity that gives its subclasses a shared six-button bar, a location helper,
 * photo capture and photo picking, and a dialog for missing fields. onCreate builds the
 * LocationMgmt, and onResume calls initButtons. initButtons finds btn1 to btn6 in whatever layout
 * the subclass set, and wires each one to overridable hooks for enabled state, visibility, image
 * and click. The photo methods reserve a target file in Globals.PHOTO_FILE_PATH before they launch
 * the camera or the picker. onActivityResult reads that path back, picks the branch by request
 * code, copies a picked image there and calls the matching QToolNavigationUtil create method. Back
 * presses go through save, which subclasses can override.
 */
package com.view.q_tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import com.connection.q_tool.DBObject;
import com.control.q_tool.Globals;
import com.control.q_tool.LocationMgmt;
import com.example.q_tool.ManualActivity;
import com.example.q_tool.R;
import com.ui.q_tool.MapSupport;
import com.util.q_tool.QToolNavigationUtil;
import com.util.q_tool.QToolUtil;

import java.io.File;
import java.util.List;

public abstract class RikolaActivity extends Activity{

    /**
     * Request codes sent with startActivityForResult and matched in onActivityResult. The six
     * values 0 to 5 are distinct, so the if-chain picks exactly one branch. They are public and
     * non-final, so assigning a new value to one would change which branch handles a result.
     */
    public static int REQUESTCODE_CHOOSEPHOTO_AS = 0;
    public static int REQUESTCODE_ADDPHOTO_AS = 1;
    public static int REQUESTCODE_CHOOSEPHOTO_AO = 2;
    public static int REQUESTCODE_ADDPHOTO_AO = 3;
    public static int REQUESTCODE_CHOOSEPHOTO_AW = 4;
    public static int REQUESTCODE_ADDPHOTO_AW = 5;

    /**
     * Created in onCreate, and read by centerMap and getCurrCHKoor, so those two must not run
     * before onCreate.
     */
    public LocationMgmt locationManager;
    
    /**
     * Set by initButtons on each onResume, and null when the current layout has no view with the
     * matching id.
     */
    protected ImageButton btn1;
    protected ImageButton btn2;
    protected ImageButton btn3;
    protected ImageButton btn4;
    protected ImageButton btn5;
    protected ImageButton btn6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	locationManager = new LocationMgmt(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
        // Runs after the subclass's onCreate has called setContentView, so findViewById in
        // initButtons can find the buttons. It also applies the hook values again each time the
        // activity returns to the foreground.
        initButtons();
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancel, does nothing, and the file reserved
		// at PHOTO_FILE_PATH is left as it is.
		if( resultCode == RESULT_OK ) 
		{
		// Standard Foto Aufnahme
			if(requestCode == REQUESTCODE_ADDPHOTO_AS){
				// For camera captures the camera app writes straight to the EXTRA_OUTPUT file set
				// in addPhotoAS, so only the create call is needed here.
				QToolNavigationUtil.createNewASfoto();
			}else if(requestCode == REQUESTCODE_ADDPHOTO_AO){
				QToolNavigationUtil.createNewAOfoto();
			}else if(requestCode == REQUESTCODE_ADDPHOTO_AW){
				QToolNavigationUtil.createNewAWfoto();
			}
			
			
		// Foto Auswahl
			// Photo AS -  auswählen
			else if(requestCode == REQUESTCODE_CHOOSEPHOTO_AS){
				// For picks, data.getData() holds the chosen image's URI, which is resolved to a
				// filesystem path. The API 19 branch handles the document URIs returned from that
				// level on.
				String path;
				// Level 19 and above return document URIs, which getPathAPI19 resolves.
				if(Build.VERSION.SDK_INT < 19){
					path = QToolUtil.getPathAPI11to18(this,data.getData());
				}else{
					path = QToolUtil.getPathAPI19(this,data.getData());
				}
				// Copies the picked file to the path reserved in choosePhotoAS. This relies on
				// Globals.PHOTO_FILE_PATH not changing between the launch and this callback.
				QToolUtil.copyPhoto(new File(path), new File(Globals.PHOTO_FILE_PATH));
				QToolNavigationUtil.createNewASfoto();
			}
			// Photo AO - auswählen
			else if(requestCode == REQUESTCODE_CHOOSEPHOTO_AO){
				String path;
				if(Build.VERSION.SDK_INT < 19){
					path = QToolUtil.getPathAPI11to18(this,data.getData());
				}else{
					path = QToolUtil.getPathAPI19(this,data.getData());
				}
				// Same as the AS branch, with the target reserved in choosePhotoAO.
				QToolUtil.copyPhoto(new File(path), new File(Globals.PHOTO_FILE_PATH));
				QToolNavigationUtil.createNewAOfoto();
			}
			// Photo AW auswählen
			else if(requestCode == REQUESTCODE_CHOOSEPHOTO_AW){
				String path;
				if(Build.VERSION.SDK_INT < 19){
					path = QToolUtil.getPathAPI11to18(this,data.getData());
				}else{
					path = QToolUtil.getPathAPI19(this,data.getData());
				}
				// Same as the AS branch, with the target reserved in choosePhotoAW.
				QToolUtil.copyPhoto(new File(path), new File(Globals.PHOTO_FILE_PATH));
				QToolNavigationUtil.createNewAWfoto();
			}
			
			
		}
	}
    
    
    @Override
    public void onBackPressed()
    {
    	// Back is sent through save with a null target. The base save just calls
    	// super.onBackPressed, so a subclass that overrides save decides whether and when the
    	// activity is left.
    	save(null);
    }
    
    /**
     * Lets callers, such as dialog listeners, perform the normal back navigation without going
     * through the overridden onBackPressed and save again.
     */
    public void superOnBackPressed(){
    	super.onBackPressed();
    }

    /**
     * Runs the same steps for each of btn1 to btn6: find it by id, skip it if absent, set enabled,
     * then force VISIBLE when enabled or use the visibility hook otherwise. Example: the base
     * defaults (enabled false, visibility INVISIBLE) give a hidden, disabled button, while
     * SelectionMap's button1Enabled returning true makes btn1 visible whatever button1Visibility
     * returns.
     */
    public void initButtons(){
    	btn1 = (ImageButton) findViewById(R.id.btn1);
    	if(btn1 != null) {
    		btn1.setEnabled(button1Enabled());
    		if(button1Enabled() == true) {
    			btn1.setVisibility(View.VISIBLE);
    		} else {
    			btn1.setVisibility(button1Visibility());
    		}
    		// The base image hooks return -1 for buttons 1 to 5 and the button_fragen drawable for
    		// button 6.
    		btn1.setImageResource(button1ImageId());
    		btn1.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					// The listener calls the hook at click time, so an override of button1OnClick
					// takes effect without initButtons running again.
					button1OnClick(v);
				}
			});
    	}

    	btn2 = (ImageButton) findViewById(R.id.btn2);
    	if(btn2 != null) {
    		btn2.setEnabled(button2Enabled());
    		if(button2Enabled() == true) {
    			btn2.setVisibility(View.VISIBLE);
    		} else {
    			btn2.setVisibility(button2Visibility());
    		}
    		btn2.setImageResource(button2ImageId());
    		btn2.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					button2OnClick(v);
				}
			});
    	}

    	btn3 = (ImageButton) findViewById(R.id.btn3);
    	if(btn3 != null) {
    		btn3.setEnabled(button3Enabled());
    		if(button3Enabled() == true) {
    			btn3.setVisibility(View.VISIBLE);
    		} else {
    			btn3.setVisibility(button3Visibility());
    		}
    		btn3.setImageResource(button3ImageId());
    		btn3.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					button3OnClick(v);
				}
			});
    	}

    	btn4 = (ImageButton) findViewById(R.id.btn4);
    	if(btn4 != null) {
    		btn4.setEnabled(button4Enabled());
    		if(button4Enabled() == true) {
    			btn4.setVisibility(View.VISIBLE);
    		} else {
    			btn4.setVisibility(button4Visibility());
    		}
    		btn4.setImageResource(button4ImageId());
    		btn4.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					button4OnClick(v);
				}
			});
    	}

    	btn5 = (ImageButton) findViewById(R.id.btn5);
    	if(btn5 != null) {
    		btn5.setEnabled(button5Enabled());
    		if(button5Enabled() == true) {
    			btn5.setVisibility(View.VISIBLE);
    		} else {
    			btn5.setVisibility(button5Visibility());
    		}
    		btn5.setImageResource(button5ImageId());
    		btn5.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					button5OnClick(v);
				}
			});
    	}
    	
    	btn6 = (ImageButton) findViewById(R.id.btn6);
    	if(btn6 != null) {
    		btn6.setEnabled(button6Enabled());
    		if(button6Enabled() == true) {
    			btn6.setVisibility(View.VISIBLE);
    		} else {
    			btn6.setVisibility(button6Visibility());
    		}
    		btn6.setImageResource(button6ImageId());
    		btn6.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					button6OnClick(v);
				}
			});
    	}
    }
    
    /**
     * Returns the LocationMgmt coordinate string as it is.
     */
    protected String getCurrCHKoor(){
        return locationManager.getCHKoor();
    }

    /**
     * Does nothing unless the shared map exists and both X and Y are known. The coordinates are
     * cut to ints by intValue, passed to MapSupport together with two -1 arguments, and the
     * converted values are rounded into the new viewport center. Any exception is caught and
     * ignored, so a failed attempt leaves the map where it was.
     */
    public void centerMap() {
    	if(Globals.MAP != null) {
    		try {
    			if(locationManager.getX()!=null && locationManager.getY()!=null) {
    				MapSupport mapS = new MapSupport(locationManager.getX().intValue(), locationManager.getY().intValue(), -1, -1);
    				Globals.MAP.setViewportCenter(new Point(Math.round(mapS.getX()), Math.round(mapS.getY())));
    			}
    		} catch(Exception e) {
			}
    	}
    }
    
    /**
     * Builds the file name as the selected AS number, an underscore and the number from
     * createPhotoNum; for example 12 and 3 give 12_3.jpg. The file goes in
     * AUFTRAG_PATH/<getAuftragNr()>/Photos. Disconnect runs as soon as startActivityForResult
     * returns, which is before the camera finishes, because the launch does not wait.
     */
    protected void addPhotoAS(){
    	//create db conn
    		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));

    		//Create the photo num
    		String nr = Globals.getSelectedAs().getNr()+ "_" + objDB.createPhotoNum("AFOTO","AS",Globals.getSelectedAs().getId());
    		//Start the intent
    		Intent imageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    		//Create the image 
    		File imagesFolder = new File(Globals.AUFTRAG_PATH +File.separator+ Globals.getAuftragNr(), "Photos");
    		// mkdirs also creates missing parent folders and leaves an existing folder alone.
    		imagesFolder.mkdirs(); 
    		File image = new File(imagesFolder, nr +".jpg");
    		// Must be set before the launch, because onActivityResult has no other record of the
    		// target file.
    		Globals.PHOTO_FILE_PATH = image.getPath();
    		Uri uriSavedImage = Uri.fromFile(image);
    		imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
    		startActivityForResult(imageIntent, REQUESTCODE_ADDPHOTO_AS);
    		//Close db
    		objDB.Disconnect();
    }
    
    protected void choosePhotoAS(){
    	DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));

		//Create the photo num
		String nr = Globals.getSelectedAs().getNr()+ "_" + objDB.createPhotoNum("AFOTO","AS",Globals.getSelectedAs().getId());
		// Create the image 
		File imagesFolder = new File(Globals.AUFTRAG_PATH +File.separator+ Globals.getAuftragNr(), "Photos");
		imagesFolder.mkdirs(); 
		File image = new File(imagesFolder, nr +".jpg");
		Globals.PHOTO_FILE_PATH = image.getPath();
		Uri uriSavedImage = Uri.fromFile(image);
		//Start Foto Auswahl
		Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		imageIntent.setType("image/*");
		// EXTRA_OUTPUT is put on the picker intent too, but the copy in onActivityResult uses the
		// returned URI and PHOTO_FILE_PATH.
		imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
		startActivityForResult(imageIntent, REQUESTCODE_CHOOSEPHOTO_AS);
		//Close db
		objDB.Disconnect();
    }
    
 // Aufnahme von Standard Fotos
    protected void addPhotoAO(){
    	//create db conn
		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));

		//Create the photo num
		String nr = Globals.getSelectedAo().getNr()+ "_" + objDB.createPhotoNum("AFOTO","AO",Globals.getSelectedAo().getId());
		//Start the intent
		Intent imageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		//Create the image 
		File imagesFolder = new File(Globals.AUFTRAG_PATH +File.separator+ Globals.getAuftragNr(), "Photos");
		// Same folder layout as addPhotoAS, with the name built from the selected AO and an AO
		// photo number.
		imagesFolder.mkdirs(); 
		File image = new File(imagesFolder, nr +".jpg");
		Globals.PHOTO_FILE_PATH = image.getPath();
		Uri uriSavedImage = Uri.fromFile(image);
		imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
		startActivityForResult(imageIntent, REQUESTCODE_ADDPHOTO_AO);
		//Close db
		objDB.Disconnect();
    }
    
 // Auswahl von Fotos
    protected void choosePhotoAO(){
    	//create db conn
		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));

		//Create the photo num
		String nr = Globals.getSelectedAo().getNr()+ "_" + objDB.createPhotoNum("AFOTO","AO",Globals.getSelectedAo().getId());
		//Create the image 
		File imagesFolder = new File(Globals.AUFTRAG_PATH +File.separator+ Globals.getAuftragNr(), "Photos");
		// Same reservation and picker flow as choosePhotoAS, for the selected AO, answered under
		// REQUESTCODE_CHOOSEPHOTO_AO.
		imagesFolder.mkdirs(); 
		File image = new File(imagesFolder, nr +".jpg");
		Globals.PHOTO_FILE_PATH = image.getPath();
		Uri uriSavedImage = Uri.fromFile(image);
		//Start Foto Auswahl
		Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		imageIntent.setType("image/*");
		imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
		startActivityForResult(imageIntent, REQUESTCODE_CHOOSEPHOTO_AO);
		//Close db
		objDB.Disconnect();
    }
    
    /**
     * Same flow as addPhotoAS, using getSelectedAw, the "AW" key and REQUESTCODE_ADDPHOTO_AW.
     */
    protected void addPhotoAW(){
    	//create db conn
			DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));

			//Create the photo num
			String nr = Globals.getSelectedAw().getNr() + "_" + objDB.createPhotoNum("AFOTO","AW",Globals.getSelectedAw().getId());
			//Start the intent
			Intent imageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			//Create the image 
			File imagesFolder = new File(Globals.AUFTRAG_PATH +File.separator+ Globals.getAuftragNr(), "Photos");
			imagesFolder.mkdirs(); 
			File image = new File(imagesFolder, nr +".jpg");
			Globals.PHOTO_FILE_PATH = image.getPath();
			Uri uriSavedImage = Uri.fromFile(image);
			imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
			startActivityForResult(imageIntent, REQUESTCODE_ADDPHOTO_AW);
			//Close db
			objDB.Disconnect();
    }
    
    /**
     * Same flow as choosePhotoAS, using getSelectedAw, the "AW" key and
     * REQUESTCODE_CHOOSEPHOTO_AW.
     */
    protected void choosePhotoAW(){
    	//create db conn
		DBObject objDB = new DBObject(Integer.toString(Globals.getAuftragNr()));

		//Create the photo num
		String nr = Globals.getSelectedAw().getNr()+ "_" + objDB.createPhotoNum("AFOTO","AW",Globals.getSelectedAw().getId());
		//Create the image 
		File imagesFolder = new File(Globals.AUFTRAG_PATH +File.separator+ Globals.getAuftragNr(), "Photos");
		imagesFolder.mkdirs(); 
		File image = new File(imagesFolder, nr +".jpg");
		Globals.PHOTO_FILE_PATH = image.getPath();
		Uri uriSavedImage = Uri.fromFile(image);
		Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		imageIntent.setType("image/*");
		imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
		startActivityForResult(imageIntent, REQUESTCODE_CHOOSEPHOTO_AW);
		//Close db
		objDB.Disconnect();
    }
    
    // Buttons Funktionsskelett
    
    // onclick actions
    protected void button1OnClick(View v) { }

    /**
     * Default hooks for buttons 1 to 5: disabled, INVISIBLE, image -1 and an empty click handler.
     * A subclass overrides only those it uses.
     */
    protected boolean button1Enabled() 
    {
    	return false;
    }

    protected int button1Visibility() {
      return View.INVISIBLE;
    }

    protected int button1ImageId() {
      return -1;    
    }

        // onclick actions
    protected void button2OnClick(View v) { }

    protected boolean button2Enabled() 
    {
    	return false;
    }

    protected int button2Visibility() {
      return View.INVISIBLE;
    }

    protected int button2ImageId() {
      return -1;    
    }

        // onclick actions
    protected void button3OnClick(View v) { }

    protected boolean button3Enabled() 
    {
    	return false;
    }

    protected int button3Visibility() {
      return View.INVISIBLE;
    }

    protected int button3ImageId() {
      return -1;    
    } 

        // onclick actions
    protected void button4OnClick(View v) { }

    protected boolean button4Enabled() 
    {
    	return false;
    }

    protected int button4Visibility() {
      return View.INVISIBLE;
    }

    protected int button4ImageId() {
      return -1;    
    }

        // onclick actions
    protected void button5OnClick(View v) { }

    protected boolean button5Enabled() 
    {
    	return false;
    }

    protected int button5Visibility() {
      return View.INVISIBLE;
    }

    protected int button5ImageId() {
      return -1;    
    }
    
    // onclick actions
    protected void button6OnClick(View v) { 
    	// Opens ManualActivity. Because button6Enabled is false and button6Visibility is INVISIBLE
    	// by default, a subclass must enable or show button 6 before this can be clicked.
    	QToolNavigationUtil.goTo(ManualActivity.class, v.getContext(), this);
    }

    protected boolean button6Enabled() 
    {
    	return false;
    }

    protected int button6Visibility() {
      return View.INVISIBLE;
    }

    protected int button6ImageId() {
      return R.drawable.button_fragen;
    }




    //*******************************************************************************************
    public void headerButton1OnClick(View v) { }
    
    /**
     * The header hooks are public and default to disabled, GONE and -1 for image and background.
     * initButtons does not read them.
     */
    public boolean headerButton1Enabled() {
    	return false;
    }

    public int headerButton1ImageId() {
      return -1;
    }

	public int headerButton1Background() {
      return -1;
    }

    public int headerButton1Visibility()
    {
    	return View.GONE;
    }

    //*******************************************************************************************
    public void headerButton2OnClick(View v) { }
    
    public boolean headerButton2Enabled() {
    	return false;
    }

    public int headerButton2ImageId() {
      return -1;
    }

	public int headerButton2Background() {
      return -1;
    }

    public int headerButton2Visibility()
    {
    	return View.GONE;
    }

    //*******************************************************************************************
    public void headerButton3OnClick(View v) { }
    
    public boolean headerButton3Enabled() {
    	return false;
    }

    public int headerButton3ImageId() {
      return -1;
    }

	public int headerButton3Background() {
      return -1;
    }

    public int headerButton3Visibility()
    {
    	return View.GONE;
    }

 
    public int kleberVisibility()
    {
    	return View.GONE;
    }


    //*******************************************************************************************
    public String layoutName() {
        // Default layout name; SelectionMap overrides it with an empty string.
        return "RIKOLA";
    }

    public String detailInfo() {  
    	// Returns null by default, whereas SelectionMap returns an empty string.
    	return null;
    }

    /**
     * The base ignores target and goes straight back. An override can check fields and call
     * showAlert before leaving.
     */
    protected void save(Class<? extends Activity> target) 
    {    	
    		super.onBackPressed();
    }
    
    
    /**
     * Lists each missing field on its own line, between a heading and a question asking whether to
     * continue anyway. For example, ["Name", "Datum"] gives the heading, "- Name", "- Datum" and
     * the question, and an empty list gives only the heading and the question. fehlendeFelder must
     * not be null. Each button is added only when its listener is non-null, so three nulls give a
     * dialog with no buttons.
     */
    protected void showAlert(List<String> fehlendeFelder, DialogInterface.OnClickListener ja, DialogInterface.OnClickListener nein, DialogInterface.OnClickListener abbrechen)
    {
    	AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
		
    	// Must-Fields
		String text = "Folgende Felder sind unvollständig:";
		for(String f: fehlendeFelder){
			// Uses the platform line separator between the entries.
			text = text + System.getProperty("line.separator") + "- " + f;
		}
		text = text + System.getProperty("line.separator") + "Trotzdem weiterfahren?";
		alert_box.setMessage(text);
		
		
		if(abbrechen != null) //Button Abbrechen
    		alert_box.setNeutralButton("Abbrechen", abbrechen);
		
		if(nein != null) // Button Nein
    		alert_box.setNegativeButton("Nein", nein);
		
		if(ja != null) // Button Ja
			alert_box.setPositiveButton("Ja", ja);
    	    	
		alert_box.show();
    }

}
