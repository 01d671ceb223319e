/*
 * Lets the user pick or type an order number ("Auftrag") and then enter it, upload it, delete its
 * local copy, or edit the FTP config file. On create it makes sure RQM_LV/ftpcfg.ini exists on
 * external storage and fills a spinner from the subfolders of RQM_LV/auftrag, where a picked entry
 * is copied into the text field. Entering looks for the number read from Globals first in a
 * non-empty local folder, then, over Wi-Fi only, on the FTP server through a worker thread that
 * the caller waits for. Uploading runs FTPController on a worker thread that shares the static
 * progress dialog, and after a successful upload it stamps today's date on every Info of every
 * Route.
 */
package com.view.q_tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.control.q_tool.FTPController;
import com.control.q_tool.Globals;
import com.control.q_tool.InfoController;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.Info;
import com.model.q_tool.Route;
import com.ui.q_tool.AuftragTextChange;
import com.ui.q_tool.CfgDialog;
import com.ui.q_tool.InfoDialog;
import com.util.q_tool.QToolNavigationUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.ini4j.Ini;

/**
 * Buttons 1 to 4 of RikolaActivity are mapped here to enter, upload, delete and FTP config through
 * the overridden hooks below.
 */
public class AuftragNumActivity<T> extends RikolaActivity 
{

	private Context ctx;
	private TextView txtError;
	private TextView txtAuftrag;
	/**
	 * Written by the worker thread in isFTPFolder and read after latch.await; the countDown/await
	 * pair makes the write visible to the waiting thread.
	 */
	public Boolean isFolder=false;
	private AuftragNumActivity<T> activity;
	/**
	 * Static so the static UpdateProgressTxt runnable can reach it; it holds a dialog only after
	 * uploadAuftrag has created one.
	 */
	public static ProgressDialog progress;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// Creates the default ftpcfg.ini if it is absent; the returned file is not needed here.
    	checkIniFile();
        setContentView(R.layout.activity_auftrag_num);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // ctx has to be set before getAllAuftrag, because the spinner adapter is built with it.
        ctx=this;
        getAllAuftrag();
        if (Integer.valueOf(Globals.getAuftragNr()) == null)
        {
        	Globals.setAuftragNr(21002);
        }
        	
        //Error
        txtError = (TextView) findViewById(R.id.txtErrAuftragNum); 
        //AuftragNum
        Spinner spinAuftrag = (Spinner) findViewById(R.id.spinAuftragNum);
        //Auftrag
        txtAuftrag = (TextView) findViewById(R.id.txtAuftrag);
        // The watcher gets both the error view and the spinner, so typing in the field can act on
        // both.
        txtAuftrag.addTextChangedListener(new AuftragTextChange(txtError, spinAuftrag));
        //Info-Button
        LinearLayout btnInfo = (LinearLayout)findViewById(R.id.btnInfoClick);
        btnInfo.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//Showing the info dialog
				InfoDialog dlg = new InfoDialog(ctx);
			    dlg.setCancelable(false);
			    dlg.show();
			}
		});
        //Long click toggles the FTP config button
        btnInfo.setOnLongClickListener(new View.OnLongClickListener() 
		{
			@Override
			public boolean onLongClick(View v) 
			{
				// btn4 comes from the base class; a long press shows and enables it when hidden,
				// or hides and disables it otherwise.
				if (btn4.getVisibility() != View.VISIBLE)
				{
					btn4.setEnabled(true);
					btn4.setVisibility(View.VISIBLE);
				}
				else
				{
					btn4.setEnabled(false);
					btn4.setVisibility(View.INVISIBLE);
				}
				// Returning true consumes the long press, so the short-click info dialog does not
				// open as well.
				return true;
			}
		});

        // Only positive numbers are shown; after a local delete the number is -1, so the field
        // stays empty.
        if(Globals.getAuftragNr() > 0)
        	txtAuftrag.setText(Integer.toString((Globals.getAuftragNr())));
    }
    
    
    @Override
    protected void onStart() 
    {
    	super.onStart();
    	
    	// Runs each time the screen becomes visible, so no route or map from an earlier order is
    	// carried over.
    	Globals.clearSelectedRoute();
    	Globals.MAP = null;
    }
    
    
    @Override
	protected void onResume()
    {
    	super.onResume();
    	// Rebuilds the spinner so folders added or removed while the screen was away show up; on
    	// first launch this follows the call in onCreate.
    	getAllAuftrag();
		Globals.manualFileName = "manual_start.jpg";
	}
	
	
	private void getAllAuftrag()
	{
		//Creating Array and Lists
		List<String> auftragNum = new ArrayList<String>();
		// The blank first entry is the default selection, and the selection listener skips it so
		// the typed number is not overwritten.
		auftragNum.add("");
		
		//Filling the List, folder "0" gets removed
		File f = new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "auftrag");
		// listFiles returns null when the auftrag folder is missing; the loop then throws, the
		// catch swallows it, and the spinner holds only the blank entry.
		File[] files = f.listFiles();
		try
		{
			for (File inFile : files)
			{
	            if (inFile.isDirectory()) 
	            {
	            	// A folder named "0" is removed instead of listed; only its direct children
	            	// are deleted before the folder itself.
	            	if (inFile.getName().equals("0"))
	            	{
	            		String[] children = inFile.list();
	            	    for (int i = 0; i < children.length; i++) 
	        	        {
	        	            new File(inFile, children[i]).delete();
	        	        }
	            		inFile.delete();
	            	}
	            	else
	            	{
	            		auftragNum.add(inFile.getName());
	            	}
		        }
		        
			}
       } 
		catch (Exception e) { }
		
		//Layout Settings
		final Spinner spinAuftrag = (Spinner) findViewById(R.id.spinAuftragNum);
		ArrayAdapter<String> spinAuftragAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_dropdown_item, auftragNum);
		spinAuftrag.setAdapter(spinAuftragAdapter); 
		
		//Listener for enter a selection
		spinAuftrag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
				{
					Spinner tmpSpinner = (Spinner) parent;
					txtAuftrag = (TextView) findViewById(R.id.txtAuftrag);
					txtAuftrag.addTextChangedListener(new AuftragTextChange(txtError, spinAuftrag));
					// Selecting the blank entry leaves the text field as it is.
					if (!tmpSpinner.getSelectedItem().toString().equals(""))
						txtAuftrag.setText(tmpSpinner.getSelectedItem().toString());
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) 
				{
					Spinner tmpSpinner = (Spinner) parent;
					txtAuftrag = (TextView) findViewById(R.id.txtAuftrag);
					txtAuftrag.addTextChangedListener(new AuftragTextChange(txtError, spinAuftrag));
					if (!tmpSpinner.getSelectedItem().toString().equals(""))
						txtAuftrag.setText(tmpSpinner.getSelectedItem().toString());
				}
		});
	}
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	// Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.auftrag_num, menu);
        return true;
    }


		/**
		 * A local folder is enough on its own and needs no network; otherwise Wi-Fi must be
		 * connected and the folder must exist on the FTP server. Each failure writes its reason to
		 * txtError and returns false.
		 */
		private Boolean checkLogin()
		{
			//get wifi information 
			Boolean b = false;
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				
			//Adding Error if User is not allowed to enter
			if(isLocalFolder() == true)
			{
				b=true;
			}
			else
			{
				if (mWifi.isConnected())
				{
					if(isFTPFolder() == true)
						b=true;
					else
						txtError.setText("Auftrag ist nicht vorhanden.");
				}
				else
					txtError.setText("Die WLAN-Verbindung ist ausgeschaltet.");
			}				
			return b;
		}
		
		
		private Boolean isLocalFolder()
		{
			File directory= new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "auftrag" + File.separator +Globals.getAuftragNr() );
			// A folder that exists but is empty counts as not present, so an order with no files
			// has to come from FTP instead.
			if(directory.exists() == true && directory.isDirectory() == true && directory.listFiles().length>0)
			{
				return true;
			}
			return false;
		}
		
		
		/**
		 * The FTP lookup runs on its own thread, but the calling thread still blocks in await
		 * until the worker has finished.
		 */
		private Boolean isFTPFolder()
		{
			final CountDownLatch latch = new CountDownLatch(1);
			
			//Create New Thread for FTP Communication for not burdening the main Thread
			Thread t1 = new Thread (new Runnable() 
			{
				public void run() 
				{
					  // Reset first, so a lookup that throws leaves false as the answer.
					  isFolder = false;
					  try
					  {
						  File ftpCfgFile = new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV"+ File.separator + "ftpcfg.ini");
						  FTPController ftpCtrl = new FTPController(null, Integer.toString(Globals.getAuftragNr()), null, null, ftpCfgFile); 
						  isFolder = ftpCtrl.folderExist();
					  }
					  finally
					  {
						  // Counting down in finally lets await return even when FTPController
						  // throws.
						  latch.countDown();
					  }
				}	
			});
			t1.start();
			
			try
			{
				latch.await();
			}
			catch (InterruptedException e) 
			{
				// On interrupt the method returns whatever isFolder holds at that moment.
				e.printStackTrace();
			}
			
			return isFolder;
		}
		
		
		//Progress-Dialog - Upadate Text
		public static Runnable UpdateProgressTxt = new Runnable() 
		{
	        // Reads the file counter text and the file name from Globals and shows them on the
	        // shared progress dialog.
	        public void run() 
	        {
	        	UpdateProgressTxt(Globals.getFileOfString(), Globals.getFileName());
	        }
	    };
	    protected static void UpdateProgressTxt(String fileOf, String msg)
	    {
		    // For example, fileOf "A" and msg "b.jpg" give "A, Datei-Name: b.jpg".
		    progress.setMessage(fileOf + ", Datei-Name: " + msg);
		}
	    

		/**
		 * Upload requires a non-empty local folder and a Wi-Fi connection; each missing condition
		 * only shows a toast.
		 */
		public void uploadAuftrag()
		{	
			if(isLocalFolder() == true)
			{
				// AUFTRAG_PATH is the parent auftrag folder with a trailing separator;
				// FTPController gets the order number as a separate argument.
				Globals.AUFTRAG_PATH = Environment.getExternalStorageDirectory() + File.separator + "RQM_LV"+ File.separator + "auftrag" + File.separator;
				
				//get wifi information 
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				
				if (mWifi.isConnected())
				{
					// The dialog is created and shown on the UI thread before the worker starts,
					// because the worker passes it to FTPController.
					progress = new ProgressDialog(ctx);
		            progress.setCancelable(false);
		            progress.setMax(100);
		            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		            progress.setTitle("Auftrag hochladen");
		            progress.setMessage("Daten laden...");
		            progress.show();
					
					//Create New Thread for FTP Communication for not burdening the main Thread
					Thread t1 = new Thread (new Runnable() 
					{
						public void run() 
						{
							// An order number of 0 starts no upload.
							if(Integer.valueOf(Globals.getAuftragNr()) != null && Globals.getAuftragNr() != 0)
							{
								  File ftpCfgFile = new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV"+ File.separator + "ftpcfg.ini");
								  FTPController ftpCtrl = new FTPController(Globals.AUFTRAG_PATH, Integer.toString(Globals.getAuftragNr()), progress, activity, ftpCfgFile); 
								  // The upload date is stored only once the upload went through.
								  if (ftpCtrl.uploadAuftragData())
								  {
									  // The database updates and any toast run back on the UI
									  // thread.
									  runOnUiThread(new Runnable()
									  {
										  public void run()
										  {
											//Setting the upload date
											try
											{
												//get all informations from the info-controller 
												RoutenController routeList = new RoutenController();
												for(Route r:routeList.getRL())
												{
													InfoController infoList = new InfoController(r.getId());
													for (Info i:infoList.getInfol())
													{
														try
														{
															// Write Date into the internal database
															Calendar c = Calendar.getInstance(); 
															// MONTH is zero-based, hence the +1; day 5 with
															// MONTH 2 gives the prefix "5.3.". The parse accepts
															// single digits, so the stored value is today at
															// midnight.
															i.setLast_upload(new SimpleDateFormat("dd.MM.yyyy").parse(Integer.toString(c.get(Calendar.DATE)) + "." + Integer.toString((c.get(Calendar.MONTH) + 1)) + "." + Integer.toString(c.get(Calendar.YEAR))));
															i.updateData();
														}
														catch (ParseException e)
														{
															e.printStackTrace();
														}
													}
												}
											}
											catch(Exception e)
											{
												// Any other failure stops the remaining routes with
												// a single toast, while a ParseException only skips
												// the one Info.
												Toast.makeText(ctx,  "Fehler: Upload-Datum konnte nicht gesetzt werden.", Toast.LENGTH_LONG).show();
											}
										  }
									  });
								  }
							}
						}	 
					});
					t1.start();
					
				}
				else
				{
					Toast.makeText(ctx,  "Keine WLAN-Verbindung vorhanden", Toast.LENGTH_LONG).show();
				}	
			}
			else
			{
				Toast.makeText(ctx,  "Kein Auftrag ausgewählt oder Auftrag nicht auf dem Gerät vorhanden", Toast.LENGTH_LONG).show();
			}
		}
		
		
		/**
		 * Deletes the folder recursively and returns true only if it no longer exists afterward.
		 * Whatever the result, it clears the selected number, path and route and reloads the
		 * spinner.
		 */
		private Boolean deleteAuftragLocal(File directory)
		{
			if (directory.isDirectory() == true)
			{
	            String[] children = directory.list();
	            for (int i = 0; i < children.length; i++) 
	            {
	                File temp = new File(directory, children[i]);
	 
	                if (temp.isDirectory() == true)
	                	deleteAuftragLocal(temp);
	                else 
	                	temp.delete();
	            }
			}
			// Runs after the children are gone, since a directory is deleted only when empty; a
			// plain file passed in is deleted directly.
			directory.delete();
			Boolean deleted;
			if(directory.exists() == true)
				deleted = false;
			else
				deleted = true;
			
			//reset AuftragNr
			txtAuftrag = (TextView) findViewById(R.id.txtAuftrag);
			txtAuftrag.setText("");
			Globals.AUFTRAG_PATH = "";
			// -1 keeps the field blank in onCreate, whose check shows only positive numbers.
			Globals.setAuftragNr(-1);
			Globals.setSelectedRoute(null);
			
			// Refreshes the spinner so the deleted folder disappears from the list.
			getAllAuftrag();
			
			return deleted;
		}
		
		
		@Override
		protected void button1OnClick(View v) 
		{
			Globals.LAST_NR = "";
			// Only non-empty input is checked; the error text is cleared first so a message from
			// the last attempt does not linger.
			if (txtAuftrag.getText() != "" && txtAuftrag != null && txtAuftrag.getText().length() > 0)
			{
				//Before every new Call cleaning Error 
				txtError.setText("");
				// Navigation happens only when checkLogin passes; otherwise txtError already holds
				// the reason.
				if (checkLogin() == true)
					QToolNavigationUtil.goTo(MainActivity.class, v.getContext(), this);
			}
		}


		@Override
		protected void button2OnClick(View v) 
		{
			uploadAuftrag();
		}


		@Override
		protected void button3OnClick(View v) 
		{
			// The confirm dialog is offered only when the order is present locally.
			if(isLocalFolder() == true)
				{
					AlertDialog.Builder alert_box = new AlertDialog.Builder(ctx);
					alert_box.setMessage("Möchten Sie den Auftrag unwiederruflich vom Gerät löschen?");
					alert_box.setPositiveButton("Ja", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							// The path is built when "Ja" is pressed, so it uses the number held
							// in Globals at that moment.
							File path = new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "auftrag" + File.separator + Globals.getAuftragNr());
							if(deleteAuftragLocal(path) == true)
							{
								Toast.makeText(ctx,  "Auftrag wurde lokal gelöscht!", Toast.LENGTH_LONG).show();
							}
							else
							{
								Toast.makeText(ctx,  "Auftrag konnte nicht gelöscht werden!", Toast.LENGTH_LONG).show();
							}
						}
					});
		            // "Nein" only closes the dialog.
		            alert_box.setNegativeButton("Nein", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
						}
					});
		            alert_box.show();
			}
			else
			{
				Toast.makeText(ctx,  "Kein Auftrag ausgewählt oder Auftrag nicht auf dem Gerät vorhanden", Toast.LENGTH_LONG).show();
			}
		}


		@Override
		protected void button4OnClick(View v)
		{
			// Ensures the config file exists before the dialog opens it.
			File iniFile = checkIniFile();
			// Showing the FTP config dialog
			CfgDialog dlg = new CfgDialog(ctx, iniFile);
		    dlg.setCancelable(false);
		    dlg.show();
		}
		
		
		/**
		 * Looks for a regular file named ftpcfg.ini in RQM_LV and falls back to creating one; a
		 * missing RQM_LV folder also leads to creation.
		 */
		private File checkIniFile()
		{
			File iniFile = null;
			//Searching for file
			File f = new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV");
			File[] files = f.listFiles();
			if(files != null && files.length > 0)
			{
				for (File file : files)
				{
		            if (!file.isDirectory() && file.getName().equals("ftpcfg.ini"))
		            {
	        	        iniFile = file;
		            }
				}
			}
			if(iniFile == null)
			{
				iniFile = initIniFile();
			}
			return iniFile;
		}
		
		
		/**
		 * Creates RQM_LV and an empty ftpcfg.ini, then writes a CFG section with the defaults from
		 * FTPController. It returns null if the file cannot be created.
		 */
		private File initIniFile()
		{
			File iniFile = null;
			//create ini-File with default FTP settings
			File file = new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV"+ File.separator + "ftpcfg.ini");
			try
			{
				File directory= new File(Environment.getExternalStorageDirectory() + File.separator + "RQM_LV");
				directory.mkdirs();
				file.createNewFile();
				iniFile = file;				
						
				// Loads the empty file just created; store writes the CFG section back to the same
				// file.
				Ini ini = new Ini(iniFile);
				ini.put("CFG", "server", FTPController.serverAddress);		
				ini.put("CFG", "user", FTPController.userId);
				ini.put("CFG", "password", FTPController.password);
				ini.put("CFG", "remoteDir", FTPController.remoteDir);
				ini.put("CFG", "remoteDirUpload", FTPController.remoteDirUpload);
				ini.store();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return iniFile;
		}

		
		@Override
		protected boolean button1Enabled() 
		{
			return true;
		}
		@Override
		protected boolean button2Enabled() 
		{
			return true;
		}
		@Override
		protected boolean button3Enabled() 
		{
			return true;
		}
		@Override
		protected boolean button4Enabled() 
		{
			// Reported as disabled; at runtime btn4 is switched on and off by the long press on
			// the info button.
			return false;
		}

		
		/**
		 * Image resources for the four action buttons, matching enter, upload, delete and FTP
		 * config.
		 */
		@Override
		protected int button1ImageId() 
		{
			return R.drawable.button_auftrag;
		}
	
		
		@Override
		protected int button2ImageId() 
		{
			return R.drawable.button_upload;
		}

		
		@Override
		protected int button3ImageId() 
		{
			return R.drawable.button_delete;
		}

		
		@Override
		protected int button4ImageId() 
		{
			return R.drawable.button_ftp;
		}
		
		
		/**
		 * Besides buttons 1 to 3, only button 6 is reported as enabled; its click handling stays
		 * with RikolaActivity.
		 */
		@Override
		protected boolean button6Enabled() 
		{
			return true;
		}
}
