package com.view.q_tool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.q_tool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric hosts the app. Does the host's part (Host.prepare), starts the launcher
 * screen and prints what it shows; with -Dorder=N it types N, presses Open (button 1) and prints
 * the order overview after the download. Run: mvn -q test -Dtest=StartApp [-Dorder=21002]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.prepare(true);
		AuftragNumActivity<?> start = Robolectric.buildActivity(AuftragNumActivity.class).setup().get();
		print(start.getWindow().getDecorView(), "");
		String order = System.getProperty("order", "");
		if (order.isEmpty()) return;
		((TextView) start.findViewById(R.id.txtAuftrag)).setText(order);
		start.findViewById(R.id.btn1).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		if (next == null) {
			print(start.findViewById(R.id.txtErrAuftragNum), "");
			return;
		}
		ActivityController<MainActivity> overview = Robolectric.buildActivity(MainActivity.class, next).setup();
		Host.await(() -> overview.get().download);
		overview.windowFocusChanged(true);
		System.out.println("---- Auftrag " + order);
		print(overview.get().getWindow().getDecorView(), "");
	}

	/** Prints the texts, list rows and shown buttons of a view tree. */
	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getCount(); i++) {
				Object item = list.getItemAtPosition(i);
				if (item instanceof String) System.out.println(indent + "- " + item);
				else print(list.getAdapter().getView(i, null, list), indent + "- ");
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		} else if (v instanceof ImageView && v.getId() != View.NO_ID && ((ImageView) v).getDrawable() != null) {
			int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			if (res > 0) System.out.println(indent + "[" + v.getResources().getResourceEntryName(res) + (v.isEnabled() ? "]" : " (aus)]"));
		}
	}
}
