package com.adapter.q_tool;

import android.view.View;
import android.widget.TextView;

import com.example.q_tool.R;

/**
 * Dise Klasse ist der View Cache für die ListView der Wegoberflächen. Sie erzeut auch alle View die in der List View angezeigt werden sollen.
 */
public class WegoberflaecheListViewCache {

    /**
     * The row view searched by the getters below. Each TextView is looked up once and then kept.
     */
    private View baseView;

    private TextView wegmanelVonAuf;
    private TextView wegoberflNr;
    private TextView wegoberflPhoto;
    private TextView wegoberflBem;

    /**
     * Der Konstruktor der Klasse.
     */
    public WegoberflaecheListViewCache(View baseView){
        // One cache per row view, meant to be kept as that view's tag.
        this.baseView = baseView;
    }

    /**
     * Gibt den basis View zurück.
     */
    public View getViewBase(){
        return baseView;
    }

    /**
     * Setzt den basis View.
     */
    public void setBaseView(View baseView){
        // The cached TextViews are not cleared and keep pointing into the earlier base view.
        this.baseView = baseView;
    }

    /**
     * Gibt den  Text View von Von Auf zurück.
     */
    public TextView getWegoberflVonAuf(int resource){
        // If the layout has no R.id.txtListAoVonAuf, the field stays null and the lookup repeats
        // on every call.
        if(wegmanelVonAuf == null){
            wegmanelVonAuf = (TextView)baseView.findViewById(R.id.txtListAoVonAuf);
        }
        return wegmanelVonAuf;
    }

    /**
     * Gibt den Texview von Nummer zurück.
     */
    public TextView getWegoberflNr(int resource){
        if(wegoberflNr == null){
            wegoberflNr = (TextView)baseView.findViewById(R.id.txtListAoNr);
        }

        return wegoberflNr;
    }

    /**
     * Gibt den Texview von Foto zurück.
     */
    public TextView getWegoberflPhoto(int resource){
        if(wegoberflPhoto == null){
            wegoberflPhoto = (TextView)baseView.findViewById(R.id.txtListAoPhotoNum);
        }

        return wegoberflPhoto;
    }

    /**
     * Gibt den Texview von Bemerkungen zurück.
     */
    public TextView getWegoberflBem(int resource){
        if(wegoberflBem == null){
            wegoberflBem = (TextView) baseView.findViewById(R.id.txtListAoBem);
        }

        return wegoberflBem;
    }

}
