/*
 * Robolectric tests for the site list, the signal location form and the signpost list and form.
 * They press buttons and rows, answer dialogs through Host.answer and then read the stored rows
 * back with Host.query. The forms take their records from Globals selections, which select, the
 * list taps or the new buttons set up. The last test checks that rows with NULL dates and empty
 * number fields still load and save through the controllers.
 */
package com.view.q_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.control.q_tool.AfotoController;
import com.control.q_tool.AoController;
import com.control.q_tool.AsController;
import com.control.q_tool.AtController;
import com.control.q_tool.Globals;
import com.control.q_tool.RoutenController;
import com.control.q_tool.StandortController;
import com.control.q_tool.StarouController;
import com.example.q_tool.R;
import com.model.q_tool.As;
import com.model.q_tool.Standort;
import com.util.q_tool.QToolNavigationUtil;
import com.util.q_tool.QToolUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Site list, signal location form, signposts. */
@RunWith(RobolectricTestRunner.class)
public class SignalisationTest {

	/**
	 * Runs before every test, so rows created or deleted by one test do not reach the next.
	 */
	@Before
	public void setUp() throws Exception {
		Host.prepare(true);
		Host.install();
	}

	private static void tap(ListView list, int position) {
		// Builds a fresh row view and clicks it, giving the same value as position and as id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void longPress(ListView list, int position) {
		// Calls the long-press listener directly with a freshly built row. Position and id get the
		// same value, and the listener's return value is dropped.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
	}

	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Gives null when the last action started no activity, so a test can tell "no screen
		// opened" apart from a wrong screen.
		return i == null ? null : i.getComponent().getClassName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Selects site number nr of route 1 and its signal location, as a tap in the site list does. */
	private static void select(int nr) {
		// Sites come back sorted ascending by number, so nr 1 is index 0.
		Standort site = new StandortController(1, 0L, 0L, "asc").getSL().get(nr - 1);
		Globals.setSelectedStandort(site);
		// If the site has no signal location yet, createNewAs makes one, just as a tap in the list
		// does, so Globals never holds a null one here.
		Globals.setAs(QToolNavigationUtil.getAs() != null ? QToolNavigationUtil.getAs() : QToolNavigationUtil.createNewAs(site));
	}

	@Test
	public void siteListSortsAndATapOpensTheSignalLocation() {
		StandortAusw a = Robolectric.buildActivity(StandortAusw.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listStandort);
		// Three sites, ascending by number, so 1.0 comes first. Button 2 reverses the order and
		// puts 3.0 first.
		assertEquals(3, list.getCount());
		assertEquals(1.0f, ((Standort) list.getItemAtPosition(0)).getNr(), 0);
		a.findViewById(R.id.btn2).performClick();
		list = (ListView) a.findViewById(R.id.listStandort);
		assertEquals(3.0f, ((Standort) list.getItemAtPosition(0)).getNr(), 0);

		// Site 3 has no signal location yet: the tap creates it.
		assertNull(Host.query("select AS_ID from TB_AS where AS_STANDORT = 3"));
		// After the reversed sort, row 0 is site 3.
		tap(list, 0);
		assertEquals(Standort_Erf.class.getName(), next(a));
		assertEquals(3, Globals.getSelectedAs().getStandort());
		// Exactly one new row is made, and it takes the site's number 3 as AS_NR.
		assertEquals("1", Host.query("select count(*) from TB_AS where AS_STANDORT = 3 and AS_NR = 3"));
	}

	@Test
	public void newSiteTakesTheNextNumberAndALongPressDeletesIt() {
		StandortAusw a = Robolectric.buildActivity(StandortAusw.class).setup().get();
		a.findViewById(R.id.btn1).performClick();
		assertEquals(Standort_Erf.class.getName(), next(a));
		Standort site = Globals.getSelectedStandort();
		// The highest number of the route's sites, surfaces and defects is 3.0.
		assertEquals(3.001f, site.getNr(), 0.0001);
		// The new site starts with the MTB value -4, as this assertion expects.
		assertEquals(-4, site.getMTB());

		a = Robolectric.buildActivity(StandortAusw.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listStandort);
		assertEquals(4, list.getCount());
		// The new site, numbered 3.001, sorts after 3.0, so it is the fourth and last row, at
		// position 3.
		longPress(list, 3);
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, ((ListView) a.findViewById(R.id.listStandort)).getCount());
		// Deleting a site also deletes its signal location and route link rows, which the next two
		// queries check.
		assertNull(Host.query("select * from TB_STANDORT where STANDORT_ID = " + site.getId()));
		assertNull(Host.query("select * from TB_AS where AS_STANDORT = " + site.getId()));
		assertNull(Host.query("select * from TB_STAROU where STAROU_STANDORT = " + site.getId()));
	}

	@Test
	public void signalLocationFormStoresItsFieldsAndCopiesThemToTheSite() {
		select(1);
		Standort_Erf a = Robolectric.buildActivity(Standort_Erf.class).setup().get();
		// Site 1's stored values fill the form. Its coordinates are shown in the "x / y" form with
		// spaced thousands.
		assertEquals("INV-001", text(a, R.id.txtStaoInvNr));
		assertEquals("Bern", text(a, R.id.txtStaoAsGemeindeComplete));
		assertEquals("600 100 / 199 900", text(a, R.id.txtKoor));
		// The KNR field stays locked because site 1 already exists. The next test shows it enabled
		// for a new site.
		assertFalse("KNR only for new sites", a.findViewById(R.id.txtNrKnr1).isEnabled());
		assertEquals("Standort fehlt", ((Spinner) a.findViewById(R.id.spinMangel)).getSelectedItem());

		((TextView) a.findViewById(R.id.txtStaoInvNr)).setText("INV-101");
		((TextView) a.findViewById(R.id.txtMangelBem)).setText("Pfosten schief");
		((Spinner) a.findViewById(R.id.spinKorr)).setSelection(2);
		((Spinner) a.findViewById(R.id.spinMangel)).setSelection(0);
		// Spinner selections reach their listeners through posted messages. Idling the looper lets
		// the form take them in before it saves.
		ShadowLooper.idleMainLooper();

		// A GPS fix at the old Bern observatory gives about 600 000 / 200 000.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(46.95108);
		fix.setLongitude(7.43864);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		a.findViewById(R.id.btnGetCurrKoor).performClick();
		// Taking the current coordinates asks for confirmation. Only the positive answer writes
		// the fix into the coordinate field.
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		// getKoorAsInt parses the "x / y" text into two ints. The delta of 2 allows for rounding
		// in the conversion from GPS.
		int[] koor = QToolUtil.getKoorAsInt(text(a, R.id.txtKoor));
		assertEquals(600000, koor[0], 2);
		assertEquals(200000, koor[1], 2);

		// Going back stores the form and finishes it.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals("INV-101", Host.query("select AS_INV_NR from TB_AS where AS_ID = 1"));
		assertEquals("Pfosten schief", Host.query("select AS_MANGEL from TB_AS where AS_ID = 1"));
		// Spinner position 2 of spinKorr is stored as reference 132, and position 0 of spinMangel
		// is stored as -1.
		assertEquals("132", Host.query("select AS_REF_KORR from TB_AS where AS_ID = 1"));
		assertEquals("-1", Host.query("select AS_REF_MANGEL from TB_AS where AS_ID = 1"));
		// The coordinate and the inventory number are also copied onto the site row.
		assertEquals(Integer.toString(koor[0]), Host.query("select STANDORT_KOORD_X from TB_STANDORT where STANDORT_ID = 1"));
		assertEquals("INV-101", Host.query("select STANDORT_INV_NR from TB_STANDORT where STANDORT_ID = 1"));
	}

	@Test
	public void missingCoordinatesWarnAndAnUnknownGemeindeIsNotKept() {
		StandortAusw list = Robolectric.buildActivity(StandortAusw.class).setup().get();
		list.findViewById(R.id.btn1).performClick();
		Standort_Erf a = Robolectric.buildActivity(Standort_Erf.class).setup().get();
		assertTrue("KNR editable for new sites", a.findViewById(R.id.txtNrKnr1).isEnabled());

		AutoCompleteTextView gemeinde = (AutoCompleteTextView) a.findViewById(R.id.txtStaoAsGemeindeComplete);
		gemeinde.setText("Bernhausen");
		gemeinde.getOnFocusChangeListener().onFocusChange(gemeinde, false);
		// A Gemeinde not found in the list is cleared when the field loses focus.
		assertEquals("", gemeinde.getText().toString());

		a.onBackPressed();
		// The new site has no coordinates, so going back warns first. The negative answer keeps
		// the form open.
		Host.answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		// The cleared Gemeinde is stored as an empty string.
		assertEquals("", Host.query("select AS_GEMEINDE from TB_AS where AS_ID = " + Globals.getSelectedAs().getId()));
	}

	@Test
	public void signpostsAreListedCreatedStoredAndDeleted() {
		select(1);
		WegweiserAusw list = Robolectric.buildActivity(WegweiserAusw.class).setup().get();
		ListView signposts = (ListView) list.findViewById(R.id.listWegweiser);
		// Site 1 has two signposts, so the next one gets the letter "C".
		assertEquals(2, signposts.getCount());

		list.findViewById(R.id.btn1).performClick();
		assertEquals(Wegweiser_Erf.class.getName(), next(list));
		Wegweiser_Erf form = Robolectric.buildActivity(Wegweiser_Erf.class).setup().get();
		assertEquals("C", text(form, R.id.txtAtBez));
		((TextView) form.findViewById(R.id.txtAtZiel1)).setText("Gurten");
		((TextView) form.findViewById(R.id.txtAtKm1)).setText("3.5");
		((TextView) form.findViewById(R.id.txtAtBem)).setText("neu");
		((Spinner) form.findViewById(R.id.spinAtMangel)).setSelection(1);
		((Spinner) form.findViewById(R.id.spinAtKorr)).setSelection(2);
		((Spinner) form.findViewById(R.id.spinTyp)).setSelection(2);
		((Spinner) form.findViewById(R.id.spinMart)).setSelection(1);
		ShadowLooper.idleMainLooper();
		// Leaving the form stores the new signpost, whose id is then read from
		// Globals.getSelectedAt.
		form.onBackPressed();
		int id = Globals.getSelectedAt().getId();
		String where = " from TB_AT where AT_ID = " + id;
		assertEquals("C", Host.query("select AT_BEZ" + where));
		assertEquals("Gurten", Host.query("select AT_ZIEL1" + where));
		assertEquals("3.5", Host.query("select AT_DST1" + where));
		// The spinner positions 1, 2, 2 and 1 are stored as references 121, 142, 162 and 171.
		assertEquals("121", Host.query("select AT_REF_MANGEL" + where));
		assertEquals("142", Host.query("select AT_REF_KORR" + where));
		assertEquals("162", Host.query("select AT_REF_TYP" + where));
		assertEquals("171", Host.query("select AT_REF_MART" + where));

		list = Robolectric.buildActivity(WegweiserAusw.class).setup().get();
		signposts = (ListView) list.findViewById(R.id.listWegweiser);
		assertEquals(3, signposts.getCount());
		// The new signpost is the third row, at position 2.
		longPress(signposts, 2);
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(Host.query("select *" + where));
		assertEquals(2, ((ListView) list.findViewById(R.id.listWegweiser)).getCount());

		// The first signpost of a signal location without any gets "A".
		select(3);
		list = Robolectric.buildActivity(WegweiserAusw.class).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.listWegweiser)).getCount());
		list.findViewById(R.id.btn1).performClick();
		assertEquals("A", text(Robolectric.buildActivity(Wegweiser_Erf.class).setup().get(), R.id.txtAtBez));
	}

	@Test
	public void siteListRowsShowTheirOwnSignalLocationAndSignposts() {
		StandortAusw a = Robolectric.buildActivity(StandortAusw.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listStandort);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is site 1, whose signal location names Bern.
		assertEquals("Bern", ((TextView) row.findViewById(R.id.staoGemeinde)).getText().toString());
		// Site 3 has no signal location: the recycled row keeps nothing of site 1.
		row = list.getAdapter().getView(2, row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.staoGemeinde)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.staoMangel)).getText().toString());

		// A signpost on the second of two signal locations of site 3 counts as well.
		Host.exec("insert into TB_AS (AS_ID, AS_AROUTE, AS_STANDORT, AS_ADAT) values (8, 1, 3, '01.06.2026')");
		Host.exec("insert into TB_AS (AS_ID, AS_AROUTE, AS_STANDORT, AS_ADAT) values (9, 2, 3, '01.06.2026')");
		Host.exec("insert into TB_AT (AT_ID, AT_AS, AT_BEZ) values (9, 9, 'A')");
		row = list.getAdapter().getView(2, null, list);
		// Site 3's row shows "W" because a signpost exists on any of its signal locations, not
		// only the first one.
		assertEquals("W", ((TextView) row.findViewById(R.id.txtPhotoNum)).getText().toString());
	}

	@Test
	public void rowsWithoutDateOrWithEmptyNumbersLoadAndSave() {
		// Sets NULL dates and empty strings in number columns across the tables, to check that
		// loading copes with them.
		Host.exec("update TB_AS set AS_ADAT = NULL, AS_KNR = '' where AS_ID = 1");
		Host.exec("update TB_AT set AT_ADAT = NULL, AT_DST1 = '' where AT_ID = 1");
		Host.exec("update TB_AO set AO_ADAT = NULL, AO_NR = '' where AO_ID = 1");
		Host.exec("update TB_STANDORT set STANDORT_H_ABS = '' where STANDORT_ID = 1");
		Host.exec("update TB_STAROU set STAROU_MEAS = '' where STAROU_ID = 1");
		Host.exec("update TB_ROUTE set ROUTE_L = '' where ROUTE_ID = 1");
		Host.exec("insert into TB_AFOTO values (1, 1, NULL, NULL, '', '1.0_1.jpg', 1, NULL)");
		// Each controller must load all its rows despite those values. Counts of 2, 3 and 1 mean
		// no row was skipped.
		assertEquals(2, new RoutenController().getRL().size());
		assertEquals(3, new StandortController(1, "asc").getSL().size());
		assertEquals(1, new StarouController(1).getSL().size());

		As as = new AsController(1, 1).getAsl().get(0);
		as.setBem("ohne Datum");
		// Saving a row with a NULL date must still write the other fields.
		as.updateData();
		assertEquals("ohne Datum", Host.query("select AS_BEM from TB_AS where AS_ID = 1"));
		// These calls only have to finish without throwing on rows holding empty numbers.
		new AtController(1).getAtl().get(0).updateData();
		new AoController(1, "asc").getAol().get(0).updateData();
		new AfotoController("AS", 1).getAfotol().get(0).updateData();
	}
}
