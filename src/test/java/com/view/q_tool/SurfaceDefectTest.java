/*
 * Robolectric tests for the lists and forms of trail surfaces and trail defects, and for stopping
 * GPS updates when survey screens are left. Each list test reads rows, flips the sort with button
 * 2, opens a row into its form, edits and saves it, creates a new record through button 1 and
 * leaves it without coordinates, then deletes that record by a long press. Rows are built fresh
 * through row and read with text, and stored values are read back with Host.query.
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
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.control.q_tool.AoController;
import com.control.q_tool.AsController;
import com.control.q_tool.AwController;
import com.control.q_tool.Globals;
import com.control.q_tool.StandortController;
import com.example.q_tool.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Trail surfaces and trail defects, lists and forms. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceDefectTest {

	/**
	 * Runs before every test, so each list starts from the same rows.
	 */
	@Before
	public void setUp() throws Exception {
		Host.prepare(true);
		Host.install();
	}

	private static View row(Activity a, int list, int position) {
		ListView l = (ListView) a.findViewById(list);
		// Builds a new row view from the adapter's current data, with no recycled view.
		return l.getAdapter().getView(position, null, l);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void set(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** Leaves a form whose coordinates are missing: the warning names them, "Ja" leaves. */
	private static void leaveWithoutCoordinates(Activity a, String field) {
		a.onBackPressed();
		// The warning names each missing field on its own line, as "- " plus the field name and
		// the line separator. Matching the whole line tells "Koordinaten" apart from "Koordinaten
		// von".
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("- " + field + System.lineSeparator()));
		assertFalse(a.isFinishing());
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void surfacesAreListedEditedCreatedAndDeleted() {
		// A photo row for surface 1 makes that surface's list row show "F". Surface 2 has none and
		// shows an empty text.
		Host.exec("insert into TB_AFOTO values (1, NULL, NULL, 1, '1.5_1', '1.5_1.jpg', 1, '01.06.2026')");
		WegoberflAusw list = Robolectric.buildActivity(WegoberflAusw.class).setup().get();
		View first = row(list, R.id.listAoAusw, 0);
		assertEquals("1.5000", text(first, R.id.txtListAoNr));
		assertEquals("Asphalt > Naturbelag", text(first, R.id.txtListAoVonAuf));
		assertEquals("F", text(first, R.id.txtListAoPhotoNum));
		assertEquals("", text(row(list, R.id.listAoAusw, 1), R.id.txtListAoPhotoNum));
		list.findViewById(R.id.btn2).performClick();
		// Button 2 sorts descending, so surface 2.5 moves to the top.
		assertEquals("2.5000", text(row(list, R.id.listAoAusw, 0), R.id.txtListAoNr));

		ListView l = (ListView) list.findViewById(R.id.listAoAusw);
		// In descending order, row 1 is surface 1.5, the record with AO_ID 1.
		l.performItemClick(row(list, R.id.listAoAusw, 1), 1, 1);
		assertEquals(Oberflaeche_Erf.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		Oberflaeche_Erf form = Robolectric.buildActivity(Oberflaeche_Erf.class).setup().get();
		assertEquals("AO-001", ((TextView) form.findViewById(R.id.txtAoInvNrAdd)).getText().toString());
		assertEquals("600 300 / 199 700", ((TextView) form.findViewById(R.id.txtAoKoor)).getText().toString());
		assertEquals("Naturbelag", ((Spinner) form.findViewById(R.id.spinAoAuf)).getSelectedItem());
		set(form, R.id.txtAoInvNrAdd, "AO-101");
		set(form, R.id.txtAoBem, "Kies ab Brücke");
		set(form, R.id.txtAoKoor, "600 310 / 199 710");
		((Spinner) form.findViewById(R.id.spinAoAuf)).setSelection(3);
		ShadowLooper.idleMainLooper();
		form.onBackPressed();
		assertEquals("AO-101", Host.query("select AO_INV_NR from TB_AO where AO_ID = 1"));
		assertEquals("Kies ab Brücke", Host.query("select AO_BEM from TB_AO where AO_ID = 1"));
		// The coordinate text "600 310 / 199 710" is stored as plain numbers without spaces.
		assertEquals("600310", Host.query("select AO_KOOR_X from TB_AO where AO_ID = 1"));
		// Spinner position 3 is stored as reference 153.
		assertEquals("153", Host.query("select AO_REF_ART_BIS from TB_AO where AO_ID = 1"));

		list.findViewById(R.id.btn1).performClick();
		// The new surface takes 3.001, one thousandth above the route's highest number, 3.0.
		assertEquals(3.001f, Globals.getSelectedAo().getNr(), 0.0001);
		form = Robolectric.buildActivity(Oberflaeche_Erf.class).setup().get();
		leaveWithoutCoordinates(form, "Koordinaten");

		list = Robolectric.buildActivity(WegoberflAusw.class).setup().get();
		l = (ListView) list.findViewById(R.id.listAoAusw);
		assertEquals(3, l.getCount());
		// The new surface, at 3.001, sorts last in ascending order, at position 2.
		l.getOnItemLongClickListener().onItemLongClick(l, row(list, R.id.listAoAusw, 2), 2, 2);
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, ((ListView) list.findViewById(R.id.listAoAusw)).getCount());
		assertNull(Host.query("select * from TB_AO where AO_ID = " + Globals.getSelectedAo().getId()));
	}

	@Test
	public void defectsAreListedEditedCreatedAndDeleted() {
		// A photo row for defect 2 marks that defect, so defect 1's row shows no "F" until the
		// sort puts 2.7 on top.
		Host.exec("insert into TB_AFOTO values (1, NULL, 2, NULL, '2.7_1', '2.7_1.jpg', 1, '01.06.2026')");
		WegmangelAusw list = Robolectric.buildActivity(WegmangelAusw.class).setup().get();
		View first = row(list, R.id.listWegmangel, 0);
		assertEquals("1.7000", text(first, R.id.txtWegMangelNr));
		assertEquals("Erosion", text(first, R.id.txtWegMangelBez));
		assertEquals("Weg ausbessern", text(first, R.id.txtWegKorr));
		assertEquals("", text(first, R.id.txtAnzPhotoAw));
		list.findViewById(R.id.btn2).performClick();
		View top = row(list, R.id.listWegmangel, 0);
		assertEquals("2.7000", text(top, R.id.txtWegMangelNr));
		assertEquals("F", text(top, R.id.txtAnzPhotoAw));

		ListView l = (ListView) list.findViewById(R.id.listWegmangel);
		// In descending order, row 1 is defect 1.7, the record with AW_ID 1.
		l.performItemClick(row(list, R.id.listWegmangel, 1), 1, 1);
		Wegmanel_Erf form = Robolectric.buildActivity(Wegmanel_Erf.class).setup().get();
		assertEquals("AW-001", ((TextView) form.findViewById(R.id.txtAWInvNrAdd)).getText().toString());
		assertEquals("600 350 / 199 650", ((TextView) form.findViewById(R.id.txtVonKoorAw)).getText().toString());
		assertEquals("600 400 / 199 600", ((TextView) form.findViewById(R.id.txtKoorBisAw)).getText().toString());
		set(form, R.id.txtKoorBisAw, "600 450 / 199 550");
		set(form, R.id.txtBezAw, "Rutschung");
		((Spinner) form.findViewById(R.id.spinManelAw)).setSelection(2);
		((Spinner) form.findViewById(R.id.spinKorrAw)).setSelection(0);
		ShadowLooper.idleMainLooper();
		form.onBackPressed();
		// Only the end coordinate is changed, and its x value is stored without spaces.
		assertEquals("600450", Host.query("select AW_KOOR_X_B from TB_AW where AW_ID = 1"));
		assertEquals("Rutschung", Host.query("select AW_BEM from TB_AW where AW_ID = 1"));
		// Spinner position 2 is stored as reference 182, and position 0 as -1.
		assertEquals("182", Host.query("select AW_REF_MANGEL from TB_AW where AW_ID = 1"));
		assertEquals("-1", Host.query("select AW_REF_KORR from TB_AW where AW_ID = 1"));

		list.findViewById(R.id.btn1).performClick();
		assertEquals(3.001f, Globals.getSelectedAw().getNr(), 0.0001);
		form = Robolectric.buildActivity(Wegmanel_Erf.class).setup().get();
		// For a defect, the missing field is named "Koordinaten von".
		leaveWithoutCoordinates(form, "Koordinaten von");

		list = Robolectric.buildActivity(WegmangelAusw.class).setup().get();
		l = (ListView) list.findViewById(R.id.listWegmangel);
		assertEquals(3, l.getCount());
		// The long press must report the event as consumed before its dialog is answered.
		assertTrue("long press consumed", l.getOnItemLongClickListener().onItemLongClick(l, row(list, R.id.listWegmangel, 2), 2, 2));
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, ((ListView) list.findViewById(R.id.listWegmangel)).getCount());
		assertNull(Host.query("select * from TB_AW where AW_ID = " + Globals.getSelectedAw().getId()));
	}

	@Test
	public void defectListDropsDefectsDeletedElsewhere() {
		ActivityController<WegmangelAusw> c = Robolectric.buildActivity(WegmangelAusw.class).setup();
		Host.exec("delete from TB_AW");
		// A pause and resume cycle reloads the list, so rows deleted directly in the database
		// vanish.
		c.pause().resume();
		assertEquals(0, ((ListView) c.get().findViewById(R.id.listWegmangel)).getAdapter().getCount());
	}

	@Test
	public void surveyScreensStopGpsUpdatesWhenLeft() {
		// Several of the screens below load their record from these Globals selections when they
		// start, so all four are set before any screen is built.
		Globals.setSelectedStandort(new StandortController(1, "asc").getSL().get(0));
		Globals.setAs(new AsController(1, 1).getAsl().get(0));
		Globals.setSelectedAo(new AoController(1, "asc").getAol().get(0));
		Globals.setSelectedAw(new AwController(1, "asc").getAwl().get(0));
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		for (Class<? extends Activity> screen : List.of(Standort_Erf.class, Oberflaeche_Erf.class, Wegmanel_Erf.class,
				WegmangelAusw.class, WegoberflAusw.class, WegweiserAusw.class)) {
			// Each screen must register itself for location updates while shown and remove itself
			// when paused. The screen's name in the message shows which one kept listening.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
			assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(c.get()));
			c.pause();
			assertFalse(screen.getSimpleName(), shadowOf(lm).getLocationUpdateListeners().contains(c.get()));
		}
	}
}
