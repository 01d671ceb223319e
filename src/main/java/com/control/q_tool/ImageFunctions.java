/*
 * Decodes image files into bitmaps sized for three uses: a map of at most 2048 pixels per side, a
 * small photo thumbnail and a larger preview. Each method first probes only the image bounds with
 * a rising sample size, then decodes using the size it found.
 */
package com.control.q_tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.IOException;

public class ImageFunctions {
	
	public Bitmap decodeSampledBitmapFromFile(String fname)
	{
		int imgHeight;
		int imgWidth;
		
		int scaleFactor = 0;

		//
		// Skaliere Bild
		//
			
		final BitmapFactory.Options options = new BitmapFactory.Options();

		// Each pass raises the sample size by one and reads only the bounds; the decoder itself
		// may round the size down to a power of two.
		do
		{
			scaleFactor++;
			options.inSampleSize = scaleFactor;
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(fname, options);

			imgHeight = options.outHeight;
			imgWidth = options.outWidth;
		}while((imgHeight > 2048) || (imgWidth > 2048));
		
		Bitmap mBitmap = null;
		
		// An image over 2048 pixels is not scaled: its top-left 2000 by 2000 pixel area is decoded
		// at full resolution, so a 4000 by 3000 photo shows only that corner; the sampled decode
		// is used only when the region decoder throws IOException.
		if (scaleFactor > 1)
		{
			try {
		        // Create bitmap region decoder to work with just
		        // a region of a larger bitmap
		        BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(fname,false);
		     
		        Rect imgRect = new Rect(0,0,2000,2000);
		        
		        mBitmap = brd.decodeRegion(imgRect, null);
		        brd.recycle();
			} 
			catch (IOException e) 
			{
				options.inSampleSize = scaleFactor;
				options.inJustDecodeBounds = false;
				mBitmap = BitmapFactory.decodeFile(fname, options);
			}
		}
		else
		{
			mBitmap = BitmapFactory.decodeFile(fname);
		}
		
		return mBitmap;	
	}
	
	public Bitmap decodePhotoFile(String fname)
	{
		int height;
		int width;
		
		int scaleFactor = 0;

		//
		// Skaliere Bild
		//
			
		final BitmapFactory.Options options = new BitmapFactory.Options();

		do
		{
			scaleFactor++;
			options.inSampleSize = scaleFactor;
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(fname, options);

			height = options.outHeight;
			width = options.outWidth;
					
		}while((height > 150) || (width > 250));
		
		// The probe loop stopped once the bounds fit 250 wide by 150 high, and the full decode
		// reuses that sample size.
		options.inSampleSize = scaleFactor;
		options.inJustDecodeBounds = false;
		
		return BitmapFactory.decodeFile(fname, options);
	}
	
	public Bitmap decodePhotoPreview(String fname)
	{
		int height;
		int width;
		
		int scaleFactor = 0;

		//
		// Skaliere Bild
		//
			
		final BitmapFactory.Options options = new BitmapFactory.Options();

		do
		{
			scaleFactor++;
			options.inSampleSize = scaleFactor;
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(fname, options);

			height = options.outHeight;
			width = options.outWidth;
					
		}while((height > 1500) || (width > 1500));
		
		options.inSampleSize = scaleFactor;
		options.inJustDecodeBounds = false;
		
		return BitmapFactory.decodeFile(fname, options);
	}
	
	
}
