package com.adapter.q_tool;

import android.view.View;
import android.widget.TextView;

import com.example.q_tool.R;

/**
 * Dise Klasse ist der View Cache für die ListView der Wegmängel. Sie erzeut auch alle View die in der List View angezeigt werden sollen.
 *
 */
public class WegmangelListViewCache {
    /**
     * The row view searched by the getters below. Each TextView is found on first use and then
     * reused for every later bind of the same row.
     */
    private View baseView;

    private TextView wegmangelNr;
    private TextView wegmangelVonBis;
    private TextView wegmangelMangel;
    private TextView wegmangelBez;
    private TextView wegmangelAnzFotos;
    private TextView wegmangelKorr;

    /**
     * One cache per inflated row, stored as that row's tag.
     */
    public WegmangelListViewCache(View baseView) {
        this.baseView = baseView;
    }

    /**
     * Gibt den basis View zurück.
     */
    public View getViewBase() {
        return baseView;
    }

    /**
     * Setzt die neue Basis View.
     */
    public void setBaseView(View baseView) {
        // The cached TextViews are not reset here and still refer to the views of the previous
        // base view.
        this.baseView = baseView;
    }

    /**
     * Gibt den  Text View von Koordinaten zurück.
     */
    public TextView getWegmangelVonBis(int resource) {
        // When findViewById returns null, the field stays null and the lookup is repeated on the
        // next call.
        if(wegmangelVonBis == null) {
            wegmangelVonBis = (TextView)baseView.findViewById(R.id.txtWegMangelVonBis);
        }

        return wegmangelVonBis;
    }

    /**
     * Gibt den  Text View von Mangel zurück.
     */
    public TextView getWegmangelMangel(int resource){
        if(wegmangelMangel == null){
            wegmangelMangel = (TextView) baseView.findViewById(R.id.txtWegMangelBez);
        }
        return wegmangelMangel;
    }

    /**
     * Gibt den  Text View von Photo zurück.
     */
    public TextView getWegmangelFoto(int resource){
        if(wegmangelAnzFotos == null){
            wegmangelAnzFotos = (TextView) baseView.findViewById(R.id.txtAnzPhotoAw);
        }
        return wegmangelAnzFotos;
    }

    /**
     * Gibt den Text View von Nummer des Mangels zurück.
     */
    public TextView getWegmangelNr(int resource){
        if(wegmangelNr == null){
            wegmangelNr = (TextView) baseView.findViewById(R.id.txtWegMangelNr);
        }
        return wegmangelNr;
    }

    /**
     * Gibt den Text View von Bemerkungen zurück.
     */
    public TextView getWegmangelBem(int resource){
        // The Bemerkung view is kept in the field wegmangelBez.
        if(wegmangelBez == null){
            wegmangelBez = (TextView) baseView.findViewById(R.id.txtWegMangelBem);
        }
        return wegmangelBez;
    }

    /**
     * Gibt den Text View für Korrektur zurück
     */
    public TextView getWegmangelKorr(int resource){
        if(wegmangelKorr == null){
            wegmangelKorr = (TextView)baseView.findViewById(R.id.txtWegKorr);
        }
        return wegmangelKorr;
    }

}
