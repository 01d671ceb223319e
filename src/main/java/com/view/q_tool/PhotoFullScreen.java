package com.view.q_tool;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;

import com.control.q_tool.Globals;
import com.control.q_tool.ImageFunctions;
import com.example.q_tool.R;
import com.model.q_tool.Afoto;
import com.ui.q_tool.TouchImageView_2;
import com.util.q_tool.ExifUtil;

import java.io.File;

/**
 * Shows Globals.getSelectedAfoto() full screen; PhotoAusw sets it before starting this activity.
 */
public class PhotoFullScreen extends RikolaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_full_screen);
    }

    protected void onResume() {
        super.onResume();

        Afoto afoto = Globals.getSelectedAfoto();
        // The path is AUFTRAG_PATH + order number + "/Photos/" + file name. Example: order 12 and
        // file "a.jpg" give AUFTRAG_PATH + "12/Photos/a.jpg".
        String uri = Globals.AUFTRAG_PATH
                + Integer.toString(Globals.getAuftragNr()) + File.separator
                + "Photos" + File.separator + afoto.getDatei();
        File imageFile = new File(uri);
        TouchImageView_2 img = (TouchImageView_2) findViewById(R.id.imgFullscreen);
        ImageFunctions imgF = new ImageFunctions();
        Bitmap bitmap = imgF.decodePhotoPreview(imageFile.getAbsolutePath());
        // Turns the bitmap to match the EXIF orientation stored in the file.
        Bitmap orientedBitmap = ExifUtil.rotateBitmap(uri, bitmap);
        img.setImageBitmap(orientedBitmap);
    }

    /**
     * Takes the bitmap off the view and frees it when leaving; onResume decodes it again. Without
     * a decoded photo there is nothing to free.
     */
    protected void onPause() {
        super.onPause();
        TouchImageView_2 img = (TouchImageView_2) findViewById(R.id.imgFullscreen);
        if (img.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
            img.setImageDrawable(null);
            bitmap.recycle();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_full_screen, menu);
        return true;
    }

}
