/*
 * Checks the order start screen in one run. Local order folders fill its spinner, a folder named 0
 * is removed, btn1 and btn4 have the expected visibility, the info button shows, and a number with
 * letters brings up an error.
 */
package com.view.q_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.q_tool.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuftragNumActivityTest {

	@Before
	public void setUp() throws Exception {
		// Fresh storage with wifi on, and no order installed.
		Host.prepare(true);
	}

	@Test
	public void startScreenListsLocalOrdersAndRejectsNonNumbers() throws Exception {
		new File(Host.rqm(), "auftrag/21002").mkdirs();
		// A folder "0" that has content inside, which the screen still deletes.
		new File(Host.rqm(), "auftrag/0/junk").mkdirs();
		AuftragNumActivity<?> a = Robolectric.buildActivity(AuftragNumActivity.class).setup().get();

		Spinner spin = (Spinner) a.findViewById(R.id.spinAuftragNum);
		// An empty first item plus the one valid order folder.
		assertEquals(2, spin.getCount());
		assertEquals("", spin.getItemAtPosition(0));
		assertEquals("21002", spin.getItemAtPosition(1));
		assertFalse("folder 0 is removed", new File(Host.rqm(), "auftrag/0").exists());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn1).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn4).getVisibility());
		assertTrue(a.findViewById(R.id.btnInfoClick).isShown());

		((TextView) a.findViewById(R.id.txtAuftrag)).setText("12a");
		// Only setText was called, with no button press, so the check runs as the text changes.
		assertEquals("Die Auftragsnummer ist ungültig.", ((TextView) a.findViewById(R.id.txtErrAuftragNum)).getText().toString());
	}
}
