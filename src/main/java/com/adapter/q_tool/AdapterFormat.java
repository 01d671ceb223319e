package com.adapter.q_tool;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public class AdapterFormat {

	public AdapterFormat () {
	}
	
	/**
	 * Puts a space after the first three characters: 2615432 gives "261 5432", 123 gives "123". A
	 * minus sign counts as one of the three, so -12345 gives "-12 345".
	 */
	public static String formatKoor(int koor) {
		String tmpKoor = null;
		String head = null;
		String tail = null;
		String formatted = null;
		
		try {
			tmpKoor = Integer.toString(koor);
			if (tmpKoor.length() > 0)
				head = tmpKoor.substring(0, Math.min(3, tmpKoor.length()));
			if (tmpKoor.length() > 3)
				tail = tmpKoor.substring(3, tmpKoor.length());
			
			if (head != null) {
				formatted = head;
				if (tail != null && !tail.isEmpty()) {
					formatted = formatted + " " + tail;
				}
			} else {
				formatted = "0"; // Nullwert
			}
		} catch (Exception e) {
			e.printStackTrace();
			formatted = null; // wegen Fehler soll Null zurückgegeben werden
		}
		
		return formatted;
	}

	/**
	 * Builds "knr  nr" with the second part bold, e.g. 3.0 and 12.5 give "3.0  12.5", bold from
	 * index 5 to 9.
	 */
	public static SpannableStringBuilder formatNr(float knr, float nr) {

		String tmpKnr = Float.toString(knr);
		String tmpNr = Float.toString(nr);

		// SpannableStringBuilder to work with String in bold only
		// weil 2 Leerzeichen zwischen Knr und Nr müssen für lesebarkeit
		SpannableStringBuilder sb = new SpannableStringBuilder(tmpKnr + "  " + nr);
		// Span to make text bold
		StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
		// Nr in bold
		sb.setSpan(bss, tmpKnr.length()+2, tmpKnr.length()+2+tmpNr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return sb;

	}
}
