/*
 * Robolectric tests that drive the app's screens for photos, route maps and manual pages, and
 * check the database rows, files and views each step leaves behind. take and choose act as the
 * camera and the gallery picker: they answer the intent the screen starts with a real 40 x 20 JPEG
 * that photo writes, so the saved rows and files can be checked through photos. The map tests read
 * the shared Globals.MAP viewport through centre. Several screens take their record from static
 * Globals selections, so each test sets those selections before it builds the screen.
 */
package com.view.q_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.control.q_tool.AoController;
import com.control.q_tool.AwController;
import com.control.q_tool.Globals;
import com.control.q_tool.ImageFunctions;
import com.control.q_tool.RoutenController;
import com.control.q_tool.StandortController;
import com.example.q_tool.ManualActivity;
import com.example.q_tool.R;
import com.util.q_tool.QToolNavigationUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Photos, route maps, the manual. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMapManualTest {

	/**
	 * Runs before every test, so each one starts from whatever state Host.prepare and Host.install
	 * set up and not from what an earlier test left behind.
	 */
	@Before
	public void setUp() throws Exception {
		Host.prepare(true);
		Host.install();
	}

	/** A 40 x 20 JPEG whose EXIF orientation says: turn by 90 degrees. */
	private static void photo(File f) throws Exception {
		// The camera's output path can point into a folder that does not exist yet, and
		// FileOutputStream fails without it.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Bitmap.compress writes no orientation tag, so the tag is added to the saved file
		// afterwards through ExifInterface.
		ExifInterface exif = new ExifInterface(f.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
	}

	/** Button 2 takes a photo: the camera writes the JPEG to the path in the intent. */
	private static void take(Activity a) throws Exception {
		a.findViewById(R.id.btn2).performClick();
		// The click must have started an activity for a result. The test takes the intent from it
		// to learn where the screen expects the camera to write.
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The capture result carries no data. The screen finds the photo only through the output
		// path it put in its own intent, which is why the file is written there first.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	/** Button 3 chooses a photo: the picker hands back a picked file's Uri. */
	private static void choose(Activity a) throws Exception {
		a.findViewById(R.id.btn3).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		photo(picked);
		// A picker result hands the file back as the intent's data Uri, not as a path the screen
		// chose.
		shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	}

	private static String photos(String column, int id) {
		// Gives the file:status pairs of every photo row whose AFOTO_<column> equals id, joined by
		// commas, for example "1.0_1.jpg:6,1.0_2.jpg:6".
		return Host.query("select group_concat(AFOTO_DATEI || ':' || AFOTO_STATUS) from TB_AFOTO where AFOTO_" + column + " = " + id);
	}

	@Test
	public void photosOfASignalLocationAreTakenChosenShownAndDeleted() throws Exception {
		// Standort_Erf reads the site and its signal location from Globals, so both are set before
		// the screen is built.
		Globals.setSelectedStandort(new StandortController(1, 0L, 0L, "asc").getSL().get(0));
		Globals.setAs(QToolNavigationUtil.getAs());
		Standort_Erf form = Robolectric.buildActivity(Standort_Erf.class).setup().get();
		take(form);
		choose(form);
		// Site 1 has number 1.0, so the taken photo is named 1.0_1.jpg and the chosen one
		// 1.0_2.jpg. The chosen file is copied under the order's Photos folder, as the next line
		// checks.
		assertEquals("1.0_1.jpg:6,1.0_2.jpg:6", photos("AS", 1));
		assertTrue(new File(Host.orderDir(), "Photos/1.0_2.jpg").exists());

		ActivityController<StandortPhotoAusw> shown = Robolectric.buildActivity(StandortPhotoAusw.class).setup();
		StandortPhotoAusw list = shown.get();
		ListView l = (ListView) list.findViewById(R.id.listPhoto);
		assertEquals(2, l.getCount());
		assertNotNull(((ImageView) l.getAdapter().getView(0, null, l).findViewById(R.id.imgPhoto)).getDrawable());

		l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
		assertEquals(PhotoFullScreen.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		ActivityController<PhotoFullScreen> full = Robolectric.buildActivity(PhotoFullScreen.class).setup();
		ImageView image = (ImageView) full.get().findViewById(R.id.imgFullscreen);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The stored JPEG is 40 wide and 20 high with orientation 6. The full-screen view turns
		// it, so width and height swap to 20 and 40.
		assertEquals("turned upright", 20, bitmap.getWidth());
		assertEquals(40, bitmap.getHeight());
		// Leaving frees the bitmap and takes it off the view, which may still be drawn.
		full.pause();
		assertNull(image.getDrawable());

		// A long press on row 0 targets 1.0_1.jpg. Only after the dialog's positive answer does
		// the row go from the table and the file from disk.
		assertTrue("long press consumed", l.getOnItemLongClickListener().onItemLongClick(l, l.getAdapter().getView(0, null, l), 0, 0));
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1.0_2.jpg:6", photos("AS", 1));
		assertFalse(new File(Host.orderDir(), "Photos/1.0_1.jpg").exists());
		assertEquals(1, ((ListView) list.findViewById(R.id.listPhoto)).getCount());

		// A photo whose file is gone shows nothing and leaves without fault.
		new File(Host.orderDir(), "Photos/1.0_2.jpg").delete();
		Robolectric.buildActivity(PhotoFullScreen.class).setup().pause();
		// The list drops photos deleted elsewhere.
		Host.exec("delete from TB_AFOTO");
		// The list reloads its rows on resume, so a pause and resume cycle shows rows deleted
		// behind its back.
		shown.pause().resume();
		assertEquals(0, ((ListView) list.findViewById(R.id.listPhoto)).getAdapter().getCount());
	}

	@Test
	public void photosOfASurfaceAndADefectAreTakenAndChosen() throws Exception {
		Globals.setSelectedAo(new AoController(1, "asc").getAol().get(0));
		Oberflaeche_Erf surface = Robolectric.buildActivity(Oberflaeche_Erf.class).setup().get();
		take(surface);
		choose(surface);
		assertEquals("1.5_1.jpg:6,1.5_2.jpg:6", photos("AO", 1));

		Globals.setSelectedAw(new AwController(1, "asc").getAwl().get(0));
		WegmangelPhotoAusw defect = Robolectric.buildActivity(WegmangelPhotoAusw.class).setup().get();
		take(defect);
		choose(defect);
		assertEquals("1.7_1.jpg:6,1.7_2.jpg:6", photos("AW", 1));
	}

	private static Point centre() {
		Point p = new Point();
		Globals.MAP.getViewport(p);
		// The viewport point is the map pixel at the view's top-left corner. Adding half the
		// view's width and height gives the map pixel under the view's centre.
		return new Point(p.x + Globals.MAP.getWidth() / 2, p.y + Globals.MAP.getHeight() / 2);
	}

	@Test
	public void routeMapLoadsCentresOnTheGpsFixAndZoomsToASite() throws Exception {
		ActivityController<SelectionMap> shown = Robolectric.buildActivity(SelectionMap.class).setup();
		SelectionMap map = shown.get();
		assertFalse(Globals.PROGRESS.isShowing());
		// The shared map view holds no screen.
		assertSame(RuntimeEnvironment.getApplication(), Globals.MAP.getContext());
		// The 2000 x 1500 map of route 101 starts centred.
		Point c = centre();
		// Half of 2000 is 1000 and half of 1500 is 750. The delta of 1 allows for integer halving
		// of the view size.
		assertEquals(1000, c.x, 1);
		assertEquals(750, c.y, 1);
		ListView header = (ListView) map.findViewById(R.id.route_list);
		ImageView sticker = (ImageView) header.getAdapter().getView(0, null, header).findViewById(R.id.kleberRoute);
		// The header row shows a 120-pixel-wide sticker bitmap.
		assertEquals(120, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth());

		// 601 017 / 199 323 lies at pixel 1509 / 1089 of the map.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(46.945);
		fix.setLongitude(7.452);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		// The simulated fix reaches listeners on the main looper, so it is delivered before button
		// 4 centres the map on it.
		ShadowLooper.idleMainLooper();
		map.findViewById(R.id.btn4).performClick();
		c = centre();
		assertEquals(1509, c.x, 1);
		assertEquals(1089, c.y, 1);

		// Site 1 at 600 100 / 199 900 is pixel 1050 / 800.
		StandortAusw sites = Robolectric.buildActivity(StandortAusw.class).setup().get();
		ListView l = (ListView) sites.findViewById(R.id.listStandort);
		l.getOnItemLongClickListener().onItemLongClick(l, l.getAdapter().getView(0, null, l), 0, 0);
		Point p = new Point();
		Globals.MAP.getViewport(p);
		// The long press on the first site scrolls the shared map. The viewport's top-left is
		// expected at the site pixel 1050 / 800, less half the view's height and 30 across, and
		// less half its width plus 50 down, as this assertion spells out.
		assertEquals(new Point(1050 - Globals.MAP.getHeight() / 2 - 30, 800 - Globals.MAP.getWidth() / 2 + 50), p);

		shown.pause();
		// Pausing the screen must remove it from the location manager's listeners.
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(map));
	}

	@Test
	public void formMapLoadsTheRouteMap() {
		// MapActivity takes its route from Globals, so route 2 is selected first.
		Globals.setSelectedRoute(new RoutenController(2).getRL().get(0));
		ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
		assertFalse(Globals.PROGRESS.isShowing());
		Point c = centre();
		assertEquals(1000, c.x, 1);
		assertEquals(750, c.y, 1);
		map.pause();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(map.get()));
		// A map of at most 2048 pixels a side is decoded whole.
		assertNotNull(new ImageFunctions().decodeSampledBitmapFromFile(new File(Host.orderDir(), "102_k.jpg").getPath()));
	}

	/**
	 * Button 6 names the manual page in Globals.manualFileName and then starts ManualActivity. The
	 * page that screen shows is expected to be 640 pixels high.
	 */
	private static void manual(Activity a, String name) {
		a.findViewById(R.id.btn6).performClick();
		assertEquals(ManualActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(name, Globals.manualFileName);
		ManualActivity m = Robolectric.buildActivity(ManualActivity.class).setup().get();
		assertEquals(640, ((BitmapDrawable) ((ImageView) m.findViewById(R.id.manualFullscreen)).getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void button6OpensTheManualPageOfItsScreen() {
		// Each screen picks its own page: the start screen, the site list and the defect list.
		manual(Robolectric.buildActivity(AuftragNumActivity.class).setup().get(), "manual_start.jpg");
		manual(Robolectric.buildActivity(StandortAusw.class).setup().get(), "manual_signalisation.jpg");
		manual(Robolectric.buildActivity(WegmangelAusw.class).setup().get(), "manual_wegmangel.jpg");
	}
}
