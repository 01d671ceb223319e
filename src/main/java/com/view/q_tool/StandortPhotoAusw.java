/*
 * Photo screen for the As selected in Globals, built on PhotoAusw, with its own layout and menu.
 * Buttons 2 and 3 add or choose a photo through the inherited addPhotoAS and choosePhotoAS. The
 * detail line shows the As format number. Button 5 and header buttons 1 and 2 navigate to
 * StandortAusw, Standort_Erf and WegweiserAusw. Header button 3 is shown with the marked
 * background.
 */
package com.view.q_tool;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.control.q_tool.Globals;
import com.example.q_tool.R;
import com.util.q_tool.QToolNavigationUtil;

public class StandortPhotoAusw extends PhotoAusw
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_ausw);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.standort_photo_ausw, menu);
        return true;
    }

    // Rikola implementation
    @Override
    public String layoutName()
    {
        return "Signalisation";
    }

    @Override
    public String detailInfo()
    {
        // Globals must hold a selected As here, since its format number is read directly.
        return Globals.getSelectedAs().getFormatNr();
    }

    @Override
    protected int button5ImageId()
    {
        return R.drawable.button_signal;
    }

    @Override
    protected void button2OnClick(View v)
    {
        addPhotoAS();
    }

    @Override
    protected void button3OnClick(View v)
    {
        choosePhotoAS();
    }

    @Override
    protected void button5OnClick(View v)
    {
        // Returns to the location list, whose onResume rebuilds the list and restores the saved
        // scroll position.
        QToolNavigationUtil.goTo(StandortAusw.class, v.getContext(), this);
    }

    @Override
    public int headerButton1Visibility()
    {
        return View.VISIBLE;
    }

    @Override
    public int headerButton2Visibility()
    {
        return View.VISIBLE;
    }

    @Override
    public int headerButton3Visibility()
    {
        return View.VISIBLE;
    }

    @Override
    public boolean headerButton1Enabled()
    {
        return true;
    }

    @Override
    public boolean headerButton2Enabled()
    {
        return true;
    }

    @Override
    public int headerButton1ImageId()
    {
        return R.drawable.button_signalplus;
    }

    @Override
    public int headerButton2ImageId()
    {
        return R.drawable.button_wegweiser;
    }

    @Override
    public int headerButton3ImageId()
    {
        return R.drawable.button_album;
    }

    @Override
    public int headerButton3Background()
    {
        return R.drawable.button_marked;
    }

    @Override
    public void headerButton1OnClick(View v)
    {
        QToolNavigationUtil.goTo(Standort_Erf.class, v.getContext(), this);
    }

    @Override
    public void headerButton2OnClick(View v)
    {
        QToolNavigationUtil.goTo(WegweiserAusw.class, v.getContext(), this);
    }
}
