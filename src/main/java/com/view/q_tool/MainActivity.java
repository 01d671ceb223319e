/*
 * Runs the order screen. With a positive order number it creates the RQM_LV/auftrag/<nr> folders
 * on external storage and shows a progress dialog; otherwise it returns to AuftragNumActivity.
 * When no route is selected, onResume starts a worker thread that treats existing local files as
 * loaded or fetches the order through FTPController, and the result sets download. While download
 * is true, each window focus change fills the route list, picks the first route if none is chosen
 * and binds that route's Info to the form. The picked route, Info, order number and folder path
 * are shared through Globals.
 */
package com.view.q_tool;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.q_tool.RoutenHeaderAdapter;
import com.connection.q_tool.DBObject;
import com.control.q_tool.FTPController;
import com.control.q_tool.Globals;
import com.control.q_tool.InfoController;
import com.control.q_tool.RoutenController;
import com.example.q_tool.R;
import com.model.q_tool.Info;
import com.model.q_tool.Route;
import com.ui.q_tool.InfoTextChange;
import com.util.q_tool.QToolNavigationUtil;
import com.util.q_tool.QToolUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity<T> extends RikolaActivity {

	private ListView listViewRoute;
	/**
	 * Static so the static UpdateProgressTxt can reach it. It is created in onCreate only for a
	 * positive order number, and FTPController receives it to report download progress.
	 */
	public static ProgressDialog progress;
	/**
	 * -1 until onCreate copies the number from Globals; any value of 0 or below sends the user
	 * back to AuftragNumActivity.
	 */
	public static int auftragNr = -1;
    public Context ctx;
    private MainActivity<T> activity;
    /**
     * Gates onWindowFocusChanged: the route list and form are filled only once this is true,
     * either because data already exists locally or because the FTP fetch succeeded. The worker
     * thread in onResume writes it.
     */
    public Boolean download = false;
    
    /**
     * year, month and day receive the last date picked in a picker, with month counted from 1.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    /**
     * Today's date as the Calendar instance has it when the activity is built; a picker starts
     * here when the Info has no stored date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    
    /**
     * Dialog ids for showDialog and onCreateDialog; the listeners call removeDialog with the
     * literals 0 and 1, so these values must stay in step with them.
     */
    static final int DATE_DIALOG_TERMIN = 0; 
    static final int DATE_DIALOG_BEFAHRDAT = 1;
    
    
    /**
     * Refreshes the progress message from the file text and file name currently held in Globals.
     */
    public static Runnable UpdateProgressTxt = new Runnable () {

		@Override
		public void run() {
			MainActivity.UpdateProgressTxt(Globals.getFileOfString(),
					Globals.getFileName());
		}
	};

	public static Runnable SetList = new Runnable() {

		@Override
		public void run() {
			MainActivity.SetList();

		}
	};
	
	/*
     * Date-/TimePicker
     */
    public MainActivity() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }
    
    
    public ImageButton btnInfoBefahrdatCalendar;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		ctx = activity;
		
		auftragNr = Globals.getAuftragNr();

		setContentView(R.layout.activity_main);
				
		if (auftragNr > 0) {
			
			/*
			 * Ordner RQM_LV auf der SD-Karte anlegen und wenn vorhanden öffnen 
			 */

			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Log.d("RQM_LV", "No SDCARD");
			} else {
				// mkdirs creates any missing parents and does nothing if the folder exists. For
				// order 123 the result is <external storage>/RQM_LV/auftrag/123.
				File rqmFolder = new File(
						Environment.getExternalStorageDirectory() + File.separator + "RQM_LV");
				rqmFolder.mkdirs();
				
				File auftragFolder = new File(
						Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "auftrag");
				auftragFolder.mkdirs();
				
				File localAuftragFolder = new File(
						Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "auftrag" + File.separator + auftragNr);
				localAuftragFolder.mkdirs();

				// Ends with a separator so callers append the order number directly, as onResume
				// and MapActivity do; without mounted storage this branch is skipped and Globals
				// keeps its previous path.
				Globals.AUFTRAG_PATH = Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "auftrag" + File.separator;
				
				rqmFolder.mkdir();
			}
			// Cannot be cancelled, so it stays up until the worker thread or onResume dismisses
			// it; range 0 to 100 for the horizontal bar.
			progress = new ProgressDialog(ctx);

			progress.setCancelable(false);
			progress.setMax(100);
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setTitle("Auftrag bereitstellen");
			progress.setMessage("Daten laden...");
			progress.show();
		} else {
			// CLEAR_TOP removes any activities above AuftragNumActivity if it is already in the
			// task, so the user lands on the order entry screen.
			finish();
			Intent intent = new Intent(getApplicationContext(), AuftragNumActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Ohne gültige ausgewählte Route die Auftragsdaten bereitstellen
		int rID = -1;
		if (Globals.getSelectedRoute() != null) {
			rID = Globals.getSelectedRoute().getId();
		}

		// Data is fetched only when no route has been chosen yet; once a route is selected, the
		// order's data is taken as already present.
		if ((rID < 0) && (auftragNr != 0)) {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					// If adding the flag throws, download is set here, but the folder check below
					// can still overwrite it.
					try {
						getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					} catch (Exception ex) {
						download = true;
					}
					
					// FTP settings are read from RQM_LV/ftpcfg.ini on external storage.
					File ftpConfigFile = new File(
							Environment.getExternalStorageDirectory() + File.separator + "RQM_LV" + File.separator + "ftpcfg.ini");
					
					FTPController ftpCtrl = new FTPController(Globals.AUFTRAG_PATH,
							Integer.toString(auftragNr), progress, activity, ftpConfigFile);
					
					// A non-empty folder counts as downloaded and an empty one triggers the FTP
					// fetch. A null listing (folder missing or unreadable) leaves download as it
					// was.
					File localAuftragFolder = new File(Globals.AUFTRAG_PATH + auftragNr);
					File[] mFiles = localAuftragFolder.listFiles();
					if (mFiles != null) {
						if (mFiles.length > 0) {
							download = true;
						} else {
							download = ftpCtrl.getAuftragData();
						}
					}
					// Only a successful check stores the order number back into Globals; a failure
					// in dismissing is printed and does not stop that.
					if (download) {
						try {
							progress.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						Globals.setAuftragNr(auftragNr);
					} else {
						// Toasts müssen im UI-Thread angezeigt werden
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progress.dismiss();
								Toast.makeText(ctx, "Kein Auftrag gefunden", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
			t.start();
		} else {
			// A route is already selected, so the data is present and the dialog can close at
			// once.
			download = true;
			progress.dismiss();
		}
		
		/*
         * Date/TimePicker BefahrDat 
         */
		btnInfoBefahrdatCalendar = (ImageButton) findViewById(R.id.btnInfoBefahrDatCalendar);
        btnInfoBefahrdatCalendar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Without an Info of the route there is no date to show or store.
            	if (Globals.getSelectedInfo() != null) {
					Globals.getSelectedInfo().updateData();
					// showDialog keeps the dialog per id, so onCreateDialog runs again only after
					// the listener calls removeDialog(1); that is how a reopened picker shows the
					// newly stored date.
					showDialog(DATE_DIALOG_BEFAHRDAT); 
				}
            }
        });
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every gain and loss of focus, rebuilding the adapter and rebinding the form each
		// time.
		if (download) {
			RoutenController routeList = new RoutenController();
			listViewRoute = (ListView) findViewById(R.id.route_list);
			listViewRoute.setAdapter(new RoutenHeaderAdapter(ctx,
					R.layout.route_header_layout, routeList.getRL()));
			// An order without routes has nothing to select or show.
			if (routeList.getRL().isEmpty()) {
				return;
			}

			// Both an unset route and one with id -1 fall back to the first list entry.
			if (Globals.getSelectedRoute() == null) {
				Globals.setSelectedRoute((Route) listViewRoute
						.getItemAtPosition(0));
			} else if (Globals.getSelectedRoute().getId() == -1) {
				Globals.setSelectedRoute((Route) listViewRoute
						.getItemAtPosition(0));
			}
			// The loop leaves the last Info of the route selected; an empty list keeps the earlier
			// selection.
			InfoController infoCtrl = new InfoController(Globals.getSelectedRoute().getId());
			for (Info i : infoCtrl.getInfol()) {
				Globals.setSelectedInfo(i);
			}
			setDataToForm();
		}
	}

	/**
	 * Reloads the Info list for the selected route, or the default list when no route is chosen,
	 * keeps the last entry, then fills the text fields, route figures and object counts. Any
	 * exception is printed, and the fields after the failing step keep their old contents.
	 */
	private void setDataToForm() {
		try {
			InfoController infoCtrl;
			if (Globals.getSelectedRoute() != null) {
				infoCtrl = new InfoController(Globals.getSelectedRoute()
						.getId());
			} else {
				infoCtrl = new InfoController();
			}

			// Stays null when the list is empty; the first getter call then throws, and the catch
			// below ends the method before any field is filled.
			Info info = null;
			for (Info i : infoCtrl.getInfol()) {
				info = i;
			}
			Globals.setSelectedInfo(info);

			TextView txtInfoBefahrer = (TextView) findViewById(R.id.txtInfoBefahrer);
			if (Globals.getSelectedInfo().getBefahrer() != "") {
				txtInfoBefahrer.setText(Globals.getSelectedInfo().getBefahrer());
			}
			// The new watcher is attached only after the text is set, so the initial setText does
			// not reach it.
			watch(txtInfoBefahrer, "txtInfoBefahrer");

			TextView txtInfoBem = (TextView) findViewById(R.id.txtInfoBem);
			if (Globals.getSelectedInfo().getBem() != "") {
				txtInfoBem.setText(Globals.getSelectedInfo().getBem());
			}
			watch(txtInfoBem, "txtInfoBem");

			TextView txtInfoTermin = (TextView) findViewById(R.id.txtInfoTermin);
			if (Globals.getSelectedInfo().getTermin() != null) {
				// Dates appear as two-digit day, two-digit month and four-digit year, separated by
				// dots.
				txtInfoTermin.setText(new SimpleDateFormat("dd.MM.yyyy")
						.format(Globals.getSelectedInfo().getTermin()));
			}
			watch(txtInfoTermin, "txtInfoTermin");
			
			TextView txtInfoBefahrerDat = (TextView) findViewById(R.id.txtInfoBefahrDat);
			if (Globals.getSelectedInfo().getBefahr_dat() != null) {
				txtInfoBefahrerDat.setText(new SimpleDateFormat("dd.MM.yyyy")
						.format(Globals.getSelectedInfo().getBefahr_dat()));
			}
			watch(txtInfoBefahrerDat, "txtInfoBefahrDat");
			
			TextView txtInfoLastUpload = (TextView) findViewById(R.id.txtInfoLastUpload);
			if (Globals.getSelectedInfo().getLast_upload() != null) {
				txtInfoLastUpload.setText(new SimpleDateFormat("dd.MM.yyyy")
						.format(Globals.getSelectedInfo().getLast_upload()));
			}
			watch(txtInfoLastUpload, "txtInfoLastUpload");
			
			/*
			 * Routeninformationen anzeigen
			 */
			EditText km = (EditText) findViewById(R.id.editTextKilometer);
			// Shows the route's length (getL) and its absolute height (getH_abs).
			km.setText(String.valueOf(Globals.getSelectedRoute().getL()));
			
			EditText hm = (EditText) findViewById(R.id.editTextHoehenmeter);
			hm.setText(String.valueOf(Globals.getSelectedRoute().getH_abs()));
			
			/*
			 * Anzahl der erfassten Objekte anzeigen
			 */
			TextView nbrOfSignTextView = (TextView) findViewById(R.id.nbrOfSignTextView);
			TextView nbrOfOberTextView = (TextView) findViewById(R.id.nbrOfOberTextView);
			TextView nbrOfMangelTextView = (TextView) findViewById(R.id.nbrOfMangelTextView);
			// Opened per order number; the finally closes the connection even when one of the
			// counts throws.
			DBObject dbO = new DBObject(Integer.toString(Globals.getAuftragNr()));
			
			try {
				nbrOfSignTextView.setText(String.valueOf(dbO.countSignalisation()));
				nbrOfOberTextView.setText(String.valueOf(dbO.countWegoberflaeche()));
				nbrOfMangelTextView.setText(String.valueOf(dbO.countWegmangel()));
			} finally {
				dbO.Disconnect();
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Puts a watcher for the selected Info on the field in place of the one an earlier call put
	 * there, so edits reach only the Info now shown.
	 */
	private void watch(TextView field, String name) {
		// The field's tag holds the watcher from the previous call; it is null on the first call.
		field.removeTextChangedListener((TextWatcher) field.getTag());
		InfoTextChange watcher = new InfoTextChange(Globals.getSelectedInfo(), name);
		field.setTag(watcher);
		field.addTextChangedListener(watcher);
	}

	/**
	 * Depends on progress having been created in onCreate.
	 */
	protected static void UpdateProgressTxt(String fileOfString, String fileName) {
		progress.setMessage(fileOfString + ", Datei-Name: " + fileName);
	}

	public void changeProgressMessage(String message) {
		progress.setMessage(message);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {

			// Saves the shown Info. If no route is chosen yet, the first list entry is selected so
			// the next onResume finds a route id and skips the download step. An exception,
			// including one from a list that was never filled, is shown to the user.
			if (Globals.getSelectedInfo() != null) {
				Globals.getSelectedInfo().updateData();
			}
			if ((Globals.getSelectedRoute() == null
					|| Globals.getSelectedRoute().getId() == -1) && listViewRoute.getCount() > 0) {
				Globals.setSelectedRoute((Route) listViewRoute
						.getItemAtPosition(0));
			}
		} catch (Exception e) {
			QToolUtil.showException(activity,
					"Fehler beim Speichern der Auftragsdaten.", e);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	protected static void SetList() {
		

	}

	@Override
	public int headerButton1Visibility() {
		return View.VISIBLE;
	}

	@Override
	public int headerButton1ImageId() {
		return R.drawable.button_auftrag;
	}

	@Override
	public int headerButton1Background() {
		return R.drawable.button_marked;
	}

	@Override
	public int kleberVisibility() {
		return View.VISIBLE;
	}

	@Override
	public String layoutName() {
		// Screen title, for example "Auftrag 123" for order 123.
		return "Auftrag " + Integer.toString(Globals.getAuftragNr());
	}

	@Override
	protected boolean button1Enabled() {
		return true;
	}

	@Override
	protected void button1OnClick(View v) {
		// Buttons 1 to 3 open the selection screens for signage, path surface and path defects,
		// matching the three counts shown in the form.
		QToolNavigationUtil.goTo(StandortAusw.class, v.getContext(), this);
	}

	@Override
	protected int button1ImageId() {
		return R.drawable.button_signal;
	}

	@Override
	protected boolean button2Enabled() {
		return true;
	}

	@Override
	protected void button2OnClick(View v) {
		QToolNavigationUtil.goTo(WegoberflAusw.class, v.getContext(), this);
	}

	@Override
	protected int button2ImageId() {
		return R.drawable.button_wegober;
	}

	@Override
	protected boolean button3Enabled() {
		return true;
	}

	@Override
	protected void button3OnClick(View v) {
		QToolNavigationUtil.goTo(WegmangelAusw.class, v.getContext(), this);
	}

	@Override
	protected int button3ImageId() {
		return R.drawable.button_wegmangel;
	}

	@Override
	protected boolean button4Enabled() {
		return true;
	}

	@Override
	protected void button4OnClick(View v) {
		// Any exception while opening the map is reported as a route in an old format that cannot
		// be opened.
		try {
			QToolNavigationUtil.goTo(SelectionMap.class, v.getContext(), this);
		} catch (Exception e)
		{
			Log.e("Route", "Alte Route");
			Toast.makeText(ctx, "Diest ist eine alte Route. Routen mit diesem Format können mit der aktuellen Software-Version nicht geöffnet werden.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected int button4ImageId() {
		return R.drawable.button_karte;
	}

	@Override
	protected boolean button5Enabled() {
		return true;
	}

	@Override
	protected void button5OnClick(View v) {
		// The exit button returns to the order number entry screen.
		QToolNavigationUtil.goTo(AuftragNumActivity.class, v.getContext(),
				this);
	}

	@Override
	protected int button5ImageId() {
		return R.drawable.button_exit;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each picker starts at the date stored in the Info or, without one, at the date captured
		// in the constructor. Calendar months count from 0, which is what DatePickerDialog
		// expects.
		Dialog dialog = null;
		int lYear = mYear;
		int lMonth = mMonth;
		int lDay = mDay;
		final Calendar c = Calendar.getInstance();
		Info info = Globals.getSelectedInfo();
		
        switch (id) {
        case DATE_DIALOG_TERMIN:
        	if (info.getTermin() != null) {
        		c.setTime(info.getTermin());
        		lYear = c.get(Calendar.YEAR);
        		lMonth = c.get(Calendar.MONTH);
        		lDay = c.get(Calendar.DAY_OF_MONTH);
        	}
            dialog = new DatePickerDialog(this, mDateSetTerminListener, lYear, lMonth, lDay);
            break;
        case DATE_DIALOG_BEFAHRDAT:
        	if (info.getBefahr_dat() != null) {
        		c.setTime(info.getBefahr_dat());
        		lYear = c.get(Calendar.YEAR);
        		lMonth = c.get(Calendar.MONTH);
        		lDay = c.get(Calendar.DAY_OF_MONTH);
        	}
        	dialog = new DatePickerDialog(this, mDateSetBefahrdatListener, lYear, lMonth, lDay);
        	break;
        }
        return dialog;
    }
	
	private DatePickerDialog.OnDateSetListener mDateSetTerminListener = new DatePickerDialog.OnDateSetListener() {
		 
        // Converts the 0-based monthOfYear to 1-based and builds day.month.year text. Day 7 with
        // monthOfYear 2 gives "7.3.<year>", which the dd.MM.yyyy pattern still parses because
        // parsing accepts single digits.
        public void onDateSet(DatePicker view, int yearSelected,
                int monthOfYear, int dayOfMonth) {
        	year = yearSelected;
            month = monthOfYear + 1;
            day = dayOfMonth;
            
            //Zum Datumstyp wandeln
            try {
				Globals.getSelectedInfo().setTermin(new SimpleDateFormat("dd.MM.yyyy").parse(day+"."+month+"."+year));
				Globals.getSelectedInfo().updateData();
			} catch (ParseException e) {
				e.printStackTrace();
			}
            // 0 is DATE_DIALOG_TERMIN; dropping the cached dialog makes the next showDialog
            // rebuild it with the new date.
            removeDialog(0);
        }
    };
    
    private DatePickerDialog.OnDateSetListener mDateSetBefahrdatListener = new DatePickerDialog.OnDateSetListener() {
		 
        public void onDateSet(DatePicker view, int yearSelected,
                int monthOfYear, int dayOfMonth) {
        	year = yearSelected;
            month = monthOfYear + 1;
            day = dayOfMonth;
            
            //Zum Datumstyp wandeln
            try {
				Globals.getSelectedInfo().setBefahr_dat(new SimpleDateFormat("dd.MM.yyyy").parse(day+"."+month+"."+year));
				Globals.getSelectedInfo().updateData();
			} catch (ParseException e) {
				e.printStackTrace();
			}
            // 1 is DATE_DIALOG_BEFAHRDAT; dropping the cached dialog makes the next showDialog
            // rebuild it with the new date.
            removeDialog(1);
        }
    };

}
