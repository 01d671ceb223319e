/*
 * Runs helper classes against the installed sample order, with a StandortAusw activity as context.
 * It covers the distance filter dialog and its effect on the site query, NumCalcClick number
 * suggestions for the kinds "AS", "AW" and "AO", and CompressZIP packing the order files and the
 * photos. Before each test, setUp wipes storage, installs the order and selects its first route.
 */
package com.view.q_tool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.control.q_tool.AsController;
import com.control.q_tool.AwController;
import com.control.q_tool.CompressZIP;
import com.control.q_tool.Globals;
import com.control.q_tool.StandortController;
import com.example.q_tool.R;
import com.ui.q_tool.NumCalcClick;
import com.ui.q_tool.StaoFilterDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The helpers offered to callers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Owner of the filter dialog and context for the ProgressDialogs.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Host.prepare(true);
		Host.install();
		activity = Robolectric.buildActivity(StandortAusw.class).setup().get();
	}

	/**
	 * Opens the filter dialog, picks a spinner position and presses the given button.
	 */
	private void chooseDistance(int position, int button) {
		StaoFilterDialog d = new StaoFilterDialog(activity);
		d.show();
		((Spinner) d.findViewById(R.id.spinDst)).setSelection(position);
		// Lets the spinner's selection callback run before the button is pressed, so the dialog
		// sees the new choice.
		ShadowLooper.idleMainLooper();
		d.findViewById(button).performClick();
	}

	@Test
	public void distanceFilterKeepsOnlyNearSitesAndCancelChangesNothing() {
		// Position 3 with OK stores 100.0 as the selected distance, as the next assert checks.
		chooseDistance(3, R.id.btn_ok_filter);
		assertEquals(100.0, Globals.getSelectedDist(), 0);
		// Site 1 lies 100 m east and 100 m south of 600 000 / 200 000, site 2 500 m.
		assertEquals(1, new StandortController(1, 600000L, 200000L, "asc").getSL().size());
		// Cancel with another position leaves the stored 100.0 untouched.
		chooseDistance(6, R.id.btn_cancel_filter);
		assertEquals(100.0, Globals.getSelectedDist(), 0);
	}

	@Test
	public void nextNumberSkipsNumbersOfAllKinds() {
		// 1.001 is taken by a defect, so the signal location 1.0 gets 1.002.
		Host.exec("insert into TB_AW (AW_ID, AW_AROUTE, AW_NR, AW_ADAT) values (9, 1, 1.001, '01.06.2026')");
		TextView field = new TextView(activity);
		Globals.setAddStaoNr(field);
		Globals.setAs(new AsController(1, 1).getAsl().get(0));
		new NumCalcClick("AS").onClick(field);
		assertEquals("1.002", field.getText().toString());

		// get(1) is the second defect of route 1 in ascending order.
		Globals.setSelectedAw(new AwController(1, "asc").getAwl().get(1));
		new NumCalcClick("AW").onClick(field);
		assertEquals("1.701", field.getText().toString());

		field.setText("2.5");
		// "AO" works from the field's own text: "2.5" becomes "2.501".
		new NumCalcClick("AO").onClick(field);
		assertEquals("2.501", field.getText().toString());
	}

	/**
	 * Sorted entry names, so the comparisons do not depend on the order inside the archive;
	 * try-with-resources closes the zip file.
	 */
	private static List<String> entries(String zip) throws Exception {
		List<String> names = new ArrayList<String>();
		try (ZipFile z = new ZipFile(zip)) {
			z.stream().forEach(e -> names.add(e.getName()));
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void zipPacksTheOrderFilesAndThePhotos() throws Exception {
		File photos = new File(Host.orderDir(), "Photos");
		photos.mkdirs();
		Files.write(new File(photos, "1.0000_1.jpg").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(photos, "1.0000_2.jpg").toPath(), new byte[] { 4, 5 });

		String zip = new CompressZIP(new ProgressDialog(activity)).zip();
		assertEquals(new File(Host.orderDir(), "21002.zip").getPath(), zip);
		// The main archive holds the four image files and the database, but nothing from the
		// Photos folder.
		assertEquals(List.of("101_k.jpg", "101_r.bmp", "102_k.jpg", "102_r.bmp", "rqmlv_21002.db"), entries(zip));

		String photoZip = new CompressZIP(new ProgressDialog(activity)).zipPhotos();
		assertEquals(new File(Host.orderDir(), "21002_photo.zip").getPath(), photoZip);
		// The photo archive holds only the photos, by file name without a folder.
		assertEquals(List.of("1.0000_1.jpg", "1.0000_2.jpg"), entries(photoZip));

		// Without the order folder no archive is made, and no path is given.
		Globals.setAuftragNr(21003);
		assertEquals("", new CompressZIP(new ProgressDialog(activity)).zip());
	}
}
