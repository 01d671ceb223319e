/*
 * Packs the files of the current order's folder into one ZIP archive and its Photos subfolder into
 * a second one, both written into the order folder. The file lists are taken when the object is
 * created, after old archives are deleted, so an archive from an earlier run is not packed again.
 * zip reports each file name and a percentage to a ProgressDialog and the main screen, while
 * zipPhotos reports nothing.
 */
package com.control.q_tool;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.view.q_tool.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressZIP {

	private final String FILE_PATH = Globals.AUFTRAG_PATH + Globals.getAuftragNr() + "/";
	private final String PHOTO_PATH = FILE_PATH + "Photos" + "/";
	
	private String _zipFile = Globals.getAuftragNr()+".zip";
	private String _zipFilePhoto = Globals.getAuftragNr()+"_photo.zip";
	
	public ProgressDialog progress;
	
	private static final int BUFFER = 2048;
	 
	/**
	 * Field initializers run in textual order, so the paths and archive names above are set before
	 * getFiles uses them; a list stays null if its folder is missing.
	 */
	private String _files[] = getFiles(FILE_PATH);
	private String _photofiles[] = getFiles(PHOTO_PATH);

	/**
	 * Dieser Constructor lädt den Progressbaraufbau der .zip Erstellung
	 * @param progress
	 */
	public CompressZIP(ProgressDialog progress){
		this.progress = progress;
	}
	
	/**
	 * Each call deletes both old archives before listing, so the listing does not contain them.
	 */
	private String[] getFiles(String path){
		File dirFile = new File(path);
		String[] files = null;
		if (dirFile.exists() && dirFile.isDirectory()) {
			try {
				File f = new File(FILE_PATH + _zipFile);
				f.delete();
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				File f = new File(FILE_PATH + _zipFilePhoto);
				f.delete();
			} catch(Exception e) {
				e.printStackTrace();
			}
		    files = dirFile.list();
		}
		return files;
	}
	
	/**
	 * Erstellen der ZIP-Datei mit allen Dateien des Auftragsverzeichnisses
	 * @return Pfad der ZIP-Datei, "" wenn sie nicht erstellt werden konnte
	 */
	public String zip(){
		 String dirPath;
		 try {
			BufferedInputStream origin = null;
			FileOutputStream dest = new FileOutputStream(this.FILE_PATH + this._zipFile);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			byte[] data = new byte[BUFFER];
			for(int i = 0; i < this._files.length; i++){
				Log.v("Compress", "Adding: " + this._files[i]);
				File f = new File(FILE_PATH + this._files[i]);
				// Subfolders such as Photos are skipped; only plain files go into this archive.
				if(!f.isDirectory()){					
					FileInputStream fi = new FileInputStream(FILE_PATH + this._files[i]);
					origin = new BufferedInputStream(fi, BUFFER);
					ZipEntry entry = new ZipEntry(this._files[i].substring(this._files[i].lastIndexOf("/") + 1));
					out.putNextEntry(entry);
					int count;
					
					Globals.setFileOfString("Zip-Datei vorbereiten");
					Globals.setFileName(this._files[i]);
					// The text and file name are stored in Globals before posting, so the runnable
					// can read them on the main thread.
					Handler h = new Handler(Looper.getMainLooper());
					h.post(MainActivity.UpdateProgressTxt);
					
					int total = 0;
					total = (int) new File(FILE_PATH + this._files[i]).length();
					int prog = 0;
					while((count = origin.read(data, 0, BUFFER)) != -1){
						// prog grows by a full buffer per read; for a 5000-byte file the first two
						// reads give 40 and 81 percent.
						prog += BUFFER;
						progress.setProgress((prog * 100 / total));
						out.write(data, 0, count);
					}
					origin.close();
				}
			}
			out.close();
		 } catch(Exception e) {
			 e.printStackTrace();
			 return "";
		 }
		dirPath = FILE_PATH + this._zipFile; 
		File tmp = new File(dirPath);
		if(tmp == null){
			dirPath = "";
		}
		return dirPath;
	}

	/**
	 * Packs each file of the Photos folder. Returns the path of the photo archive, or "" if any
	 * exception occurs.
	 */
	public String zipPhotos(){
		 File f = new File(PHOTO_PATH);
		 String dirPath = "";
		 try {
			BufferedInputStream origin = null;
			FileOutputStream dest = new FileOutputStream(FILE_PATH + _zipFilePhoto);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			byte[] data = new byte[BUFFER];
			int count;
			// Each entry takes the bare file name, so the archive has no folder level.
			for (String photo : this._photofiles) {
				origin = new BufferedInputStream(new FileInputStream(PHOTO_PATH + photo), BUFFER);
				out.putNextEntry(new ZipEntry(photo));
				while((count = origin.read(data, 0, BUFFER)) != -1){
					out.write(data, 0, count);
				}
				origin.close();
			}
			out.close();
			// The path is set only after the archive has been closed without error.
			dirPath = FILE_PATH + _zipFilePhoto;
		 } catch(Exception e) {
			 e.printStackTrace();
			 return "";
		 }
		 return dirPath;
	}
	
}
