/*
 * Finds the next free location number and writes it into the add-location field. Starting from a
 * chosen number, it steps up by 0.001 until no Standort, Aw or As of the selected route and no Ao
 * has that number. It reloads each list from a new controller on every check.
 */
package com.ui.q_tool;

import android.view.View;

import com.control.q_tool.AoController;
import com.control.q_tool.AsController;
import com.control.q_tool.AwController;
import com.control.q_tool.Globals;
import com.control.q_tool.StandortController;
import com.model.q_tool.Ao;
import com.model.q_tool.As;
import com.model.q_tool.Aw;
import com.model.q_tool.Standort;

import java.util.Locale;

/**
 * Class gets next AutoIncomming Number for Class using it.
 */
public class NumCalcClick implements View.OnClickListener {
	/**
	 * Chooses the start value: "AW" and "AS" use the selected object's number, and "AO" uses the
	 * number already typed in the add field. Any other value starts at 0.
	 */
	private String type;

	public NumCalcClick(String type) {
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		float nr = 0;
		float initNr = 0;
		int route = 0;

		try {
			if (type.equals("AW")) {
				nr = Globals.getSelectedAw().getNr();
			}
			if (type.equals("AS")) {
				nr = Globals.getSelectedAs().getNr();
			}
			if (type.equals("AO")) {
				nr = Float.parseFloat(Globals.getAddStaoNr().getText().toString());
			}
			if (Integer.valueOf(Globals.getSelectedRoute().getId()) != null) {
				route = Globals.getSelectedRoute().getId();
			}
		} catch (Exception e) {
			// Any failure while reading the start values restarts the search at 0. The route stays
			// 0 if the failure happened before the route was assigned.
			nr = 0;
		}
		
		// Repeats until a full pass leaves nr unchanged, because a number moved past an Aw, As or
		// Ao may now equal a Standort that was checked earlier. Example: start at 5.000, with a
		// Standort at 5.000 and an Aw at 5.001. The first pass ends at 5.002, and a second pass
		// confirms it.
		do {
			initNr = nr;
			if (Float.valueOf(nr) != null) {

				Boolean awOk = false;
				Boolean asOk = false;
				Boolean aoOk = false;
				Boolean staoOk = false;
				do {
					/*
					 * Prüft ob der nächste Standort schon vorhanden ist. Wenn
					 * ja nächste Nummer() Wenn nicht, prüfe ob der nächste Aw
					 * folgt. Wenn ja, dann nächste Nummer() Wenn nicht und der
					 * standort ist frei, dann fertig.
					 */

					StandortController staoCrtl = new StandortController(route, "asc");
					staoOk = true;
					for (Standort tmpStao : staoCrtl.getSL()) {
						if (tmpStao.getNr() == nr) {
							nr += 0.001;
							// Java Rundungsfehler berechtigen
							nr =Float.parseFloat(String.format(Locale.US, "%.3f", nr));
							staoOk = false;
							break;
						} else {
							staoOk = true;
						}
					}
					// Prüfen ob AW folgt.
					if (staoOk) {
						do {
							AwController awCrtl = new AwController(route, "asc");
							awOk = true;
							for (Aw tmpAw : awCrtl.getAwl()) {
								if (tmpAw.getNr() == nr) {
									nr += 0.001;
									// Java Rundungsfehler berechtigen
									nr = Float.parseFloat(String.format(Locale.US, "%.3f", nr));
									awOk = false;
									break;
								} else {
									awOk = true;
								}

							}
						} while (awOk == false);
						// Prüfen ob AS folgt.
						if (awOk) {
							do {
								AsController asCrtl = new AsController(route);
								asOk = true;
								for (As tmpAs : asCrtl.getAsl()) {
									if (tmpAs.getNr() == nr) {
										nr += 0.001;
										nr = Float.parseFloat(String.format(Locale.US, "%.3f", nr));
										asOk = false;
										break;
									} else {
										asOk = true;
									}
								}
							} while (asOk == false);

							if (asOk) {
								do {
									AoController aoCrtl = new AoController();
									aoOk = true;
									for (Ao tmpAo : aoCrtl.getAol()) {
										if (tmpAo.getNr() == nr) {
											nr += 0.001;
											nr = Float.parseFloat(String.format(Locale.US, "%.3f", nr));
											aoOk = false;
											break;
										} else {
											aoOk = true;
										}
									}
								} while (aoOk == false);

								// The Aw, As and Ao loops exit only once their check passes, so
								// all four checks of this pass are finished here.
								break;
							}
						}
					}
				} while (true);
			}
		} while (nr != initNr);
		// Three decimals match the rounding used in the checks.
		Globals.getAddStaoNr().setText(String.format(Locale.US, "%.3f", nr));
	}
}
