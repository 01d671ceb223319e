/*
 * Drives the whole order cycle through the screens: opening an order by number from the FTP server
 * or from local storage, downloading into MainActivity, editing info fields, uploading, deleting,
 * and the FTP settings file. Each test calls Host.prepare itself, with wifi on or off, and calls
 * Host.serve only when it needs a server. Small helpers wrap the start-screen inputs and read
 * values back from the local order's database.
 */
package com.view.q_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.control.q_tool.Globals;
import com.example.q_tool.R;
import com.ui.q_tool.CfgDialog;
import com.ui.q_tool.InfoDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ini4j.Ini;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Open, download, info, upload, delete, FTP settings. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Stays null in tests that start no server, so tearDown stops nothing there.
	 */
	private FakeFtpServer server;

	@After
	public void tearDown() {
		// serve binds control port 21, so a running server must stop before the next test starts
		// one.
		if (server != null) server.stop();
	}

	private AuftragNumActivity<?> startScreen() {
		return Robolectric.buildActivity(AuftragNumActivity.class).setup().get();
	}

	/**
	 * Returns the Intent of the activity that btn1 started, or null when an error kept the screen
	 * in place.
	 */
	private Intent open(AuftragNumActivity<?> a, String nr) {
		((TextView) a.findViewById(R.id.txtAuftrag)).setText(nr);
		a.findViewById(R.id.btn1).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String error(AuftragNumActivity<?> a) {
		return ((TextView) a.findViewById(R.id.txtErrAuftragNum)).getText().toString();
	}

	/**
	 * The column of the TB_INFO row with INFO_ID 2, or null when that row is absent or the column
	 * is null.
	 */
	private static String info(String column) {
		return Host.query("select " + column + " from TB_INFO where INFO_ID = 2");
	}

	private ActivityController<MainActivity> overview() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Waits until MainActivity sets its download flag; the fields are read only after the
		// focus change that follows.
		Host.await(() -> c.get().download);
		c.windowFocusChanged(true);
		return c;
	}

	@Test
	public void openFindsTheOrderOnTheServer() throws Exception {
		Host.prepare(true);
		server = Host.serve();
		Intent next = open(startScreen(), "21002");
		// A number that exists on the server leads on to MainActivity.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void openTellsWhyAnOrderCannotBeOpened() throws Exception {
		Host.prepare(true);
		server = Host.serve();
		AuftragNumActivity<?> a = startScreen();
		// 21003 is not on the server, so nothing starts and the error text says why.
		assertNull(open(a, "21003"));
		assertEquals("Auftrag ist nicht vorhanden.", error(a));

		// prepare(false) wipes storage and turns wifi off; the screen is started anew to pick that
		// up.
		Host.prepare(false);
		a = startScreen();
		assertNull(open(a, "21002"));
		assertEquals("Die WLAN-Verbindung ist ausgeschaltet.", error(a));

		// A local order opens without wifi.
		Host.install();
		// The same screen is reused after install, and this time it opens the local order.
		assertNotNull(open(a, "21002"));
	}

	@Test
	public void downloadFetchesTheOrderAndShowsItsOverview() throws Exception {
		Host.prepare(true);
		server = Host.serve();
		open(startScreen(), "21002");
		MainActivity m = overview().get();

		assertTrue(new File(Host.orderDir(), "rqmlv_21002.db").exists());
		// Five files: the database and the four images.
		assertEquals(5, Host.orderDir().list().length);
		assertEquals(2, ((ListView) m.findViewById(R.id.route_list)).getCount());
		assertEquals("Hans Muster", ((TextView) m.findViewById(R.id.txtInfoBefahrer)).getText().toString());
		assertEquals("20.06.2026", ((TextView) m.findViewById(R.id.txtInfoTermin)).getText().toString());
		// The overview fields show values read from the sample order's database as text.
		assertEquals("12.5", ((TextView) m.findViewById(R.id.editTextKilometer)).getText().toString());
		assertEquals("420.0", ((TextView) m.findViewById(R.id.editTextHoehenmeter)).getText().toString());
		assertEquals("3", ((TextView) m.findViewById(R.id.nbrOfSignTextView)).getText().toString());
		assertEquals("3", ((TextView) m.findViewById(R.id.nbrOfOberTextView)).getText().toString());
		assertEquals("3", ((TextView) m.findViewById(R.id.nbrOfMangelTextView)).getText().toString());
	}

	@Test
	public void aFailedDownloadKeepsNoPartAndClosesTheProgress() throws Exception {
		Host.prepare(true);
		server = Host.serve();
		((FileEntry) server.getFileSystem().getEntry(Host.OUTBOX + "/21002/102_r.bmp")).setPermissionsFromString("-wx-wx-wx");
		// The bmp has lost its read bits, so fetching that one file fails during the download.
		open(startScreen(), "21002");
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.await(() -> !MainActivity.progress.isShowing());
		assertEquals("Kein Auftrag gefunden", ShadowToast.getTextOfLatestToast());
		// The file that failed is not left behind in the order folder.
		assertFalse(new File(Host.orderDir(), "102_r.bmp").exists());
	}

	@Test
	public void overviewCopesWithRepeatedFocusAndAnOrderWithoutInfoOrRoutes() throws Exception {
		Host.prepare(true);
		Host.install();
		ActivityController<MainActivity> c = overview();
		TextView befahrer = (TextView) c.get().findViewById(R.id.txtInfoBefahrer);
		// Number of text watchers after the first focus change.
		int watchers = shadowOf(befahrer).getWatchers().size();
		c.windowFocusChanged(false).windowFocusChanged(true);
		// Repeated focus changes add no further watcher to the field.
		assertEquals(watchers, shadowOf(befahrer).getWatchers().size());

		// Without an Info the date picker does not open.
		Host.exec("delete from TB_INFO");
		c.windowFocusChanged(true);
		c.get().findViewById(R.id.btnInfoBefahrDatCalendar).performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

		Host.exec("delete from TB_ROUTE");
		// Cleared so that nothing points to a deleted route.
		Globals.setSelectedRoute(null);
		c.windowFocusChanged(true);
		// With the route table empty the list shows no rows.
		assertEquals(0, ((ListView) c.get().findViewById(R.id.route_list)).getCount());
	}

	@Test
	public void infoEditsAndTheDatePickerAreSaved() throws Exception {
		Host.prepare(true);
		Host.install();
		ActivityController<MainActivity> c = overview();
		MainActivity m = c.get();
		((TextView) m.findViewById(R.id.txtInfoBefahrer)).setText("Eva Test");
		((TextView) m.findViewById(R.id.txtInfoBem)).setText("Nachkontrolle");
		((TextView) m.findViewById(R.id.txtInfoTermin)).setText("01.09.2026");

		// The calendar button opens a DatePickerDialog.
		m.findViewById(R.id.btnInfoBefahrDatCalendar).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 6 is stored as 07.
		picker.updateDate(2026, 6, 14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The picked date is written at once, without a pause.
		assertEquals("14.07.2026", info("INFO_BEFAHR_DAT"));

		// The typed fields reach the database only when the activity pauses.
		c.pause();
		assertEquals("Eva Test", info("INFO_BEFAHRER"));
		assertEquals("Nachkontrolle", info("INFO_BEM"));
		assertEquals("01.09.2026", info("INFO_TERMIN"));
	}

	@Test
	public void uploadSendsDbAndPhotosAndStoresTheDate() throws Exception {
		Host.prepare(true);
		Host.install();
		server = Host.serve();
		File photos = new File(Host.orderDir(), "Photos");
		photos.mkdirs();
		Files.write(new File(photos, "1.0000_1.jpg").toPath(), new byte[] { 1, 2, 3 });
		// A file already in the remote photo folder, which the upload must remove.
		FileEntry old = new FileEntry(Host.INBOX + "/21002_photo/alt.jpg");
		server.getFileSystem().add(old);

		AuftragNumActivity<?> a = startScreen();
		((TextView) a.findViewById(R.id.txtAuftrag)).setText("21002");
		// btn2 runs the upload in the background; await keeps the looper running until its
		// progress dialog closes.
		a.findViewById(R.id.btn2).performClick();
		Host.await(() -> !AuftragNumActivity.progress.isShowing());

		assertTrue(server.getFileSystem().exists(Host.INBOX + "/rqmlv_21002.db"));
		assertTrue(server.getFileSystem().exists(Host.INBOX + "/21002_photo/1.0000_1.jpg"));
		// The remote photo folder is replaced, not merged.
		assertFalse(server.getFileSystem().exists(Host.INBOX + "/21002_photo/alt.jpg"));
		// The upload date is today's date in dd.MM.yyyy form.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), info("INFO_LAST_UPLOAD"));
	}

	@Test
	public void aFailedUploadStoresNoDate() throws Exception {
		Host.prepare(true);
		Host.install();
		// No server is started here, so the upload cannot connect.
		AuftragNumActivity<?> a = startScreen();
		((TextView) a.findViewById(R.id.txtAuftrag)).setText("21002");
		a.findViewById(R.id.btn2).performClick();
		Host.await(() -> !AuftragNumActivity.progress.isShowing());
		assertNull(info("INFO_LAST_UPLOAD"));
	}

	@Test
	public void uploadWithoutWifiOrLocalOrderOnlyTellsSo() throws Exception {
		Host.prepare(false);
		AuftragNumActivity<?> a = startScreen();
		((TextView) a.findViewById(R.id.txtAuftrag)).setText("21002");
		a.findViewById(R.id.btn2).performClick();
		// Without a local order the screen says so before it checks wifi.
		assertEquals("Kein Auftrag ausgewählt oder Auftrag nicht auf dem Gerät vorhanden", ShadowToast.getTextOfLatestToast());

		Host.install();
		a.findViewById(R.id.btn2).performClick();
		// Once the order is installed, the missing wifi is reported instead.
		assertEquals("Keine WLAN-Verbindung vorhanden", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheLocalOrderAfterJa() throws Exception {
		Host.prepare(true);
		Host.install();
		AuftragNumActivity<?> a = startScreen();
		((TextView) a.findViewById(R.id.txtAuftrag)).setText("21002");
		a.findViewById(R.id.btn3).performClick();
		// Presses "Ja" in the confirm dialog.
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(Host.orderDir().exists());
		assertEquals("Auftrag wurde lokal gelöscht!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressOnInfoOffersFtpSettingsWhichAreSaved() throws Exception {
		Host.prepare(true);
		AuftragNumActivity<?> a = startScreen();
		// A long press on the info button enables btn4, which is invisible at start.
		a.findViewById(R.id.btnInfoClick).performLongClick();
		assertTrue(a.findViewById(R.id.btn4).isEnabled());
		a.findViewById(R.id.btn4).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CfgDialog);
		// This local TextView named server hides the field, which stays null in this test.
		TextView server = (TextView) d.findViewById(R.id.txtCfgServer);
		assertEquals("127.0.0.1", server.getText().toString());
		// The dialog fields come from the ftpcfg.ini that prepare copied.
		assertEquals("/RQM-LV/Auftrag/Outbox", ((TextView) d.findViewById(R.id.txtOutputDir)).getText().toString());
		server.setText("localhost");
		// OK writes the edited server into the CFG section of ftpcfg.ini and closes the dialog.
		d.findViewById(R.id.btnCfgOk).performClick();
		assertFalse(d.isShowing());
		assertEquals("localhost", new Ini(new File(Host.rqm(), "ftpcfg.ini")).get("CFG", "server"));
	}

	@Test
	public void missingSettingsAreCreatedWithDefaultsAndInfoShows() throws Exception {
		Host.prepare(true);
		new File(Host.rqm(), "ftpcfg.ini").delete();
		// Starting the screen writes a new ftpcfg.ini with default values.
		AuftragNumActivity<?> a = startScreen();
		Ini ini = new Ini(new File(Host.rqm(), "ftpcfg.ini"));
		assertEquals("/RQM-LV/Auftrag/Inbox", ini.get("CFG", "remoteDirUpload"));

		// A short click opens the InfoDialog and not the settings.
		a.findViewById(R.id.btnInfoClick).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof InfoDialog);
		d.findViewById(R.id.btnInfoOK).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void settingsWithoutAServerStillShowTheOtherFields() throws Exception {
		Host.prepare(true);
		Ini ini = new Ini(new File(Host.rqm(), "ftpcfg.ini"));
		ini.remove("CFG", "server");
		// The file is stored without a server key before the screen starts.
		ini.store();
		AuftragNumActivity<?> a = startScreen();
		a.findViewById(R.id.btnInfoClick).performLongClick();
		a.findViewById(R.id.btn4).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// User and input folder are still filled although the server key is absent.
		assertEquals("rqmlv", ((TextView) d.findViewById(R.id.txtCfgUser)).getText().toString());
		assertEquals("/RQM-LV/Auftrag/Inbox", ((TextView) d.findViewById(R.id.txtCfgInputDir)).getText().toString());
	}
}
