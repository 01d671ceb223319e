package com.adapter.q_tool;

import android.view.View;
import android.widget.TextView;

import com.example.q_tool.R;

/**
 * Dise Klasse ist der View Cache für die ListView der Wegweiser. Sie erzeut auch alle View die in der List View angezeigt werden sollen.
 */
public class WegweiserListViewCache {

    /**
     * The row view searched by the getters. Each TextView field is filled on first use and reused
     * afterwards.
     */
    private View baseView;

    private TextView wegweiserBez;
    private TextView wegweiserKorr;
    private TextView wegweiserMangel;
    private TextView wegweisterTyp;
    private TextView wegweiserZiel1;
    private TextView wegweiserZiel2;
    private TextView wegseiterMontageArt;
    private TextView wegweiserZiel1Km;
    private TextView wegweiserZiel2Km;
    private TextView wegweiserBem;

    /**
     * One cache per inflated row, stored by the adapter as that row's tag.
     */
    public WegweiserListViewCache(View baseView){
        this.baseView = baseView;
    }

    /**
     * Gibt den basis View zurück.
     */
    public View getViewBase(){
        return baseView;
    }

    /**
     * Setzt den Basis View.
     */
    public void setBaseView(View baseView){
        // Cached TextViews are not reset here and still refer to views of the previous base view.
        this.baseView = baseView;
    }

    /**
     * Gibt den Texview von Bezeichnung  zurück.
     */
    public TextView getWegweiserBez(int resource){
        // Looked up only once per row. A null result is looked up again on the next call.
        if(wegweiserBez == null){
            wegweiserBez = (TextView)baseView.findViewById(R.id.txtAtListBez);
        }
        return wegweiserBez;
    }

    /**
     * Gibt den Texview von Korrektur zurück.
     */
    public TextView getWegweiserKorr(int resource){
        if(wegweiserKorr == null){
            wegweiserKorr = (TextView) baseView.findViewById(R.id.txtAtKorrektur);
        }

        return wegweiserKorr;
    }

    /**
     * Gibt den Texview von Mangel zurück.
     */
    public TextView getWegweiserMangel(int resource){
        if(wegweiserMangel == null){
            wegweiserMangel = (TextView) baseView.findViewById(R.id.txtAtListMangel);
        }

        return wegweiserMangel;
    }

    /**
     * Gibt den Texview von Typ zurück.
     */
    public TextView getWegweiserTyp(int resource){
        // The Typ view R.id.txtListTyp is kept in the field wegweisterTyp.
        if(wegweisterTyp == null){
            wegweisterTyp = (TextView) baseView.findViewById(R.id.txtListTyp);
        }
        return wegweisterTyp;
    }

    /**
     * Gibt den Texview von Ziel 1 zurück.
     */
    public TextView getWegweiserZiel1(int resource){
        if(wegweiserZiel1 == null){
            wegweiserZiel1 = (TextView) baseView.findViewById(R.id.txtListZiel1);
        }
        return wegweiserZiel1;
    }

    /**
     * Gibt den Texview von Ziel 2 zurück.
     */
    public TextView getWegweiserZiel2(int resource){
        if(wegweiserZiel2 == null){
            wegweiserZiel2 = (TextView) baseView.findViewById(R.id.txtListZiel2);
        }
        return wegweiserZiel2;
    }

    /**
     * Gibt den Texview von Montageart zurück.
     */
    public TextView getWegweiserMontageArt(int resource){
        // The Montageart view is kept in the field wegseiterMontageArt.
        if(wegseiterMontageArt == null){
            wegseiterMontageArt = (TextView) baseView.findViewById(R.id.txtListMontageart);
        }
        return wegseiterMontageArt;
    }

    /**
     * Gibt den Texview von Ziel 1 km Angabe zurück.
     */
    public TextView getWegweiserZiel1Km(int resource){
        // The adapter writes text such as "2.5 km" into this view.
        if(wegweiserZiel1Km == null){
            wegweiserZiel1Km = (TextView) baseView.findViewById(R.id.txtListZiel1Km);
        }
        return wegweiserZiel1Km;
    }

    /**
     * Gibt den Texview von Ziel 2 km Angabe zurück.
     */
    public TextView getWegweiserZiel2Km(int resource){
        if(wegweiserZiel2Km == null){
            wegweiserZiel2Km = (TextView) baseView.findViewById(R.id.txtListZiel2Km);
        }
        return wegweiserZiel2Km;
    }

    /**
     * Gibt den Texview für Bemerkungen zurück.
     */
    public TextView getWegweiserBem(int resource){
        if(wegweiserBem == null){
            // The adapter switches this view between VISIBLE and GONE depending on whether a
            // remark exists.
            wegweiserBem = (TextView) baseView.findViewById(R.id.wegweiserListBem);
        }
        return wegweiserBem;
    }
}
