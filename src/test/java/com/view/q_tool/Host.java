package com.view.q_tool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of a run (storage, wifi, GPS permission, the stand-in's ftpcfg.ini) and the
 * sample order 21002 of stubs/order-server, served in-process or laid into device storage.
 */
public class Host {

	public static final String ORDER = "21002";
	public static final File STUB = new File("stubs/order-server");
	public static final String OUTBOX = "/RQM-LV/Auftrag/Outbox";
	public static final String INBOX = "/RQM-LV/Auftrag/Inbox";

	public static File rqm() {
		return new File(Environment.getExternalStorageDirectory(), "RQM_LV");
	}

	public static File orderDir() {
		return new File(rqm(), "auftrag/" + ORDER);
	}

	public static void prepare(boolean wifi) throws Exception {
		// One storage folder for every test, as DBObject keeps the path it saw first.
		File sd = new File("target/sdcard").getAbsoluteFile();
		if (sd.exists()) Files.walk(sd.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		sd.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		rqm().mkdirs();
		Files.copy(new File(STUB, "ftpcfg.ini").toPath(), new File(rqm(), "ftpcfg.ini").toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Robolectric keeps static fields from one test to the next.
		Globals.setSelectedRoute(null);
		Globals.MAP = null;
	}

	/** Builds rqmlv_21002.db from order.sql, as the stand-in's start script does with sqlite3. */
	public static void buildDb(File db) throws Exception {
		db.getParentFile().mkdirs();
		SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(db, null);
		String script = new String(Files.readAllBytes(new File(STUB, "order.sql").toPath()), "UTF-8").replaceAll("(?m)^--.*$", "");
		for (String statement : script.split(";")) {
			if (!statement.trim().isEmpty()) sql.execSQL(statement);
		}
		sql.close();
	}

	/** The order laid into device storage, as after a download, with its first route selected. */
	public static void install() throws Exception {
		buildDb(new File(orderDir(), "rqmlv_" + ORDER + ".db"));
		for (String f : new String[] { "101_k.jpg", "101_r.bmp", "102_k.jpg", "102_r.bmp" })
			Files.copy(new File(STUB, f).toPath(), new File(orderDir(), f).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Globals.setAuftragNr(Integer.parseInt(ORDER));
		Globals.AUFTRAG_PATH = new File(rqm(), "auftrag").getPath() + File.separator;
		Globals.setSelectedRoute(new RoutenController().getRL().get(0));
	}

	/** The order folder on an in-process FTP server at 127.0.0.1:21 with the stand-in's account. */
	public static FakeFtpServer serve() throws Exception {
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry(OUTBOX + "/" + ORDER));
		fs.add(new DirectoryEntry(INBOX));
		File db = File.createTempFile("order", ".db");
		db.delete();
		buildDb(db);
		for (File f : new File[] { db, new File(STUB, "101_k.jpg"), new File(STUB, "101_r.bmp"), new File(STUB, "102_k.jpg"), new File(STUB, "102_r.bmp") }) {
			FileEntry entry = new FileEntry(OUTBOX + "/" + ORDER + "/" + (f == db ? "rqmlv_" + ORDER + ".db" : f.getName()));
			entry.setContents(Files.readAllBytes(f.toPath()));
			fs.add(entry);
		}
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(21);
		server.addUserAccount(new UserAccount("rqmlv", "rqmlv", "/"));
		server.setFileSystem(fs);
		server.start();
		await(server::isStarted);
		return server;
	}

	/** The first column of the first row of a query on the local order, null without a row. */
	public static String query(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(orderDir(), "rqmlv_" + ORDER + ".db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			db.close();
		}
	}

	/** Runs a statement on the local order. */
	public static void exec(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(orderDir(), "rqmlv_" + ORDER + ".db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql);
		db.close();
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
	public static void answer(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}
}
