/*
 * Moves an order's files between the device and an FTP server with Apache Commons Net: it
 * downloads every plain file from the order's folder under remoteDir, and uploads the order's
 * database file and its photos under remoteDirUpload. Each public operation opens its own
 * FTPClient, logs in with the shared static settings, and logs out and disconnects in a finally
 * block. Progress is reported through the ProgressDialog passed in, and through Globals' file text
 * and name, which are set before a runnable is posted to the main looper. The constructor must run
 * first, since it may reload the static server settings from an INI file.
 */
package com.control.q_tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.view.q_tool.AuftragNumActivity;
import com.view.q_tool.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.Util;
import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;

public class FTPController  {
	/**
	 * Static, so one set of connection settings is shared by every instance; a constructor given
	 * an INI file overwrites all five, and later instances built without one keep the last values
	 * read.
	 */
	public static String serverAddress = "ftp.server.example";
	public static String userId = "ftp.user@server.example";
	public static String password = "YOUR_FTP_PASSWORD";
	public static String remoteDir = "/RQM-LV/Auftrag/Outbox";
	public static String remoteDirUpload = "/RQM-LV/Auftrag/Inbox";
	
	private String header = "CFG";
	private String localDir = "";
	private String auftragNr = "";
	/**
	 * Field initializers run before the constructor body, so these paths use Globals' order number
	 * and AUFTRAG_PATH at the moment of construction, not the auftragNr argument.
	 */
	private final String FILE_PATH = Globals.AUFTRAG_PATH + Globals.getAuftragNr() + "/";
	private final String PHOTO_PATH = FILE_PATH + "Photos" + "/";
	
	public  ProgressDialog progress; 
	private Context ctx;
	
	public FTPController(String tmpLocalDir, String tmpAuftragNr, ProgressDialog tmpProgress, Context tmpCtx, File tmpIniFile)
	{
		if (tmpIniFile != null)
		{
			try {
				// Reads the five keys from the CFG section; a format or read error is only
				// printed, and construction goes on.
				Ini ini = new Ini(tmpIniFile);
				serverAddress = ini.get(header,"server");
				userId = ini.get(header,"user");
				password = ini.get(header,"password");
				remoteDir = ini.get(header,"remoteDir");
				remoteDirUpload = ini.get(header,"remoteDirUpload");
				
			} catch (InvalidFileFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// No separator is inserted, so tmpLocalDir must end with one: "/files/" plus "123" gives
		// "/files/123".
		localDir = tmpLocalDir + tmpAuftragNr;
		auftragNr = tmpAuftragNr;
		progress = tmpProgress;
		ctx = tmpCtx;
	}
	
	/**
	 * Lade Files vom Server runter
	 */
	
	public boolean getAuftragData()
	{	
		final FTPClient ftp = new FTPClient();  
		try 
		{  
			int reply;  

			ftp.connect(serverAddress);  

			if (!ftp.login(userId, password)) 
			{
				ftp.logout();
			}

			reply = ftp.getReplyCode();  

			if (!FTPReply.isPositiveCompletion(reply)) 
			{  
				ftp.disconnect();  
			}

			ftp.enterLocalPassiveMode();
			
			// A missing order folder ends the method with false; the finally block still logs out,
			// but the progress dialog is not dismissed on this path.
			if (!ftp.changeWorkingDirectory(remoteDir + "/" + auftragNr)) 
			{
				return false;
			}
			else 
			{
				/* Dokumente */

				FTPFile[] tmpFiles = ftp.listFiles(); 

				int iCounter = 1;

				if(tmpFiles != null && tmpFiles.length > 0)  
				{  
					for (FTPFile file : tmpFiles) {                 
						if (file.isFile()) {  

							Globals.setFileOfString("Datei: " + iCounter + " von " + tmpFiles.length);
							Globals.setFileName(file.getName());
							++iCounter;	
							
						    // Globals' text and name are set before posting, and the runnable then
						    // runs on the UI thread through the main looper.
						    Handler h = new Handler(Looper.getMainLooper());  
						    h.post(MainActivity.UpdateProgressTxt);  	
						   
							// reset progress bar						    					    				
							progress.setProgress(0); 		

							//
							// File download
							//
							ftp.setBufferSize(1048576);
							ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
	
							File localFile = new File(localDir + "/" + file.getName());
							// Canonical paths resolve ".." segments and links, so a listed name
							// that would land outside localDir is skipped rather than written.
							if (!isInsideDir(new File(localDir), localFile))
							{
								continue;
							}

							InputStream myInput = new BufferedInputStream(ftp.retrieveFileStream(file.getName()), ftp.getBufferSize());
							OutputStream myOutput = new FileOutputStream(localFile);
	
							// Held as a float so the percentage below uses float division: 512 KB
							// received of a 2048 KB file gives 25.
							final float size = file.getSize();

						     try{
						    //	 Copy from InputStream to OutputStream using a listener.  
						    	Util.copyStream(myInput, myOutput, ftp.getBufferSize(), 
						    					CopyStreamEvent.UNKNOWN_STREAM_SIZE,  new CopyStreamAdapter(){  
						    							@Override  
						    							public void bytesTransferred(long totalBytesTransferred, int bytesTrasferred, long streamSize)  
						    							{  
						    								progress.setProgress((int)(totalBytesTransferred * 100 / size));  
						    					}  
						    			}); 
	
						    			myInput.close();
						    			// retrieveFileStream leaves the transfer open; closing the
						    			// stream and then calling completePendingCommand reads the
						    			// server's closing reply, so the next retrieval on this
						    			// connection can start.
						    			ftp.completePendingCommand(); 
	
						     }  catch (Exception e) {  
						    	e.printStackTrace();  
						    	// A file that did not arrive whole is not kept, and the download fails.
						    	myOutput.close();
						    	localFile.delete();
						    	// Rethrowing reaches the outer catch, which returns false, so
						    	// later files in the listing are not fetched.
						    	throw e;
						      }  finally {  
						    	  myOutput.close();  
						      } 
						} // end: if (file.isFile()
					} // end: for (FTPFile file : tmpFiles) 
				} 
			}
		} 
		catch (Exception e) { e.printStackTrace(); return false; } 
		finally {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Reached only when the whole listing was processed without an exception.
		progress.dismiss();
		
		return true;
	}
	
	/**
	 * Lade Files auf den Server hoch
	 * 
	 */
	public boolean uploadAuftragData()
	{
		String tmpFullFileName = "";
		File file = null;

		// The database file is rqmlv_<order>.db inside the order folder, e.g. rqmlv_123.db for
		// order 123, and it goes to remoteDirUpload itself because specialFolder is empty.
		tmpFullFileName = Globals.AUFTRAG_PATH + Globals.getAuftragNr() + "/" + "rqmlv_" + Globals.getAuftragNr() + ".db";
		// Upload db-File
		file = new File(tmpFullFileName);
	
		boolean uploaded = uploadFTP("rqmlv_" + Globals.getAuftragNr() + ".db",file,"");

		progress.setProgress(100);

		
		// Die alten Photos im Server löschen
		clearPhotoFolder();
		
		// Upload photos
		String[] tmpPhotos = getFiles(PHOTO_PATH);
		
		// getFiles returns null when the photo folder is missing, and then only the database
		// upload decides the result.
		if (tmpPhotos != null)
		{
			progress.setProgress(100);
			progress.setProgress(0);			
			int iCounter = 0;
			
	        for (String photo : tmpPhotos)		        	
		    {
	        	tmpFullFileName = PHOTO_PATH + photo;
	        	
				file = new File(tmpFullFileName);
				// The call comes before && so every photo is still attempted after a failed one;
				// any single failure keeps uploaded false.
				uploaded = uploadFTP(photo,file,Globals.getAuftragNr() + "_photo") && uploaded;
				
				// Integer division: with 3 photos each step adds 33, so the bar reads 33, 66 and
				// 99.
				iCounter = iCounter + (100 / tmpPhotos.length);
				
				progress.setProgress(iCounter);
		    }
		}
						
		progress.dismiss();
		return uploaded;
	}
	
	/**
	 * Empties the order's photo folder on the server, or creates it when it cannot be entered, so
	 * the photo uploads that follow start with no old files there; every error is only printed.
	 */
	private void clearPhotoFolder()
	{
		FTPClient ftp = new FTPClient();

		try  
		{
			ftp = new FTPClient();
			ftp.connect(serverAddress);

			Globals.setFileOfString("Foto-Upload vorbereiten");
			Globals.setFileName(Globals.getAuftragNr() + "_photo");
			
		    Handler h = new Handler(Looper.getMainLooper());  
		    h.post(AuftragNumActivity.UpdateProgressTxt);  
		   
			// reset progress bar						    					    				
			progress.setProgress(0); 					

			if (ftp.login(userId, password)) 
			{
				boolean directoryExists = ftp.changeWorkingDirectory(remoteDirUpload + "/" + Globals.getAuftragNr() + "_photo");
				
				if (directoryExists)  
				{
					// Alle Files löschen
					FTPFile[] files = ftp.listFiles();
					
					if(files != null && files.length > 0)  
					{  
						for (FTPFile file : files)   
						{ 
							if (file.isFile()) {  
								ftp.deleteFile(file.getName());
							}
						}
					}
				}
				else
				{
					// Verzeichnis erstellen
					ftp.makeDirectory(remoteDirUpload + "/" + Globals.getAuftragNr() + "_photo");
				}
			}		 
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	/**
	 * Returns storeFile's result, so false covers a failed login, a refused store and any
	 * exception; the file is stored under serverFileName in remoteDirUpload, or in its
	 * specialFolder subfolder, which is created first if needed.
	 */
	private boolean uploadFTP(final String serverFileName,final File localFile,String specialFolder)
	{
		FTPClient ftp = new FTPClient();
		boolean stored = false;

		try  
		{
			ftp = new FTPClient();
			ftp.connect(serverAddress);

			if (ftp.login(userId, password)) 
			{
				ftp.enterLocalPassiveMode();
				
				Globals.setFileOfString("Upload");
				Globals.setFileName(localFile.getName());
				
			    Handler h = new Handler(Looper.getMainLooper());  
			    h.post(AuftragNumActivity.UpdateProgressTxt);  
				
				float size = localFile.length();
				
				ftp.enterLocalPassiveMode();
				ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
				ftp.setFileTransferMode(FTPClient.BINARY_FILE_TYPE);
				ftp.changeWorkingDirectory(remoteDirUpload);
				
				ftp.setBufferSize(1048576);

				if (specialFolder != "")
				{
					ftp.makeDirectory(specialFolder);
					ftp.changeWorkingDirectory(remoteDirUpload + "/" + specialFolder);
				}

				FileInputStream in = new FileInputStream(localFile);
				try {
					stored = ftp.storeFile(serverFileName, in);
				} finally {
					in.close();
				}
			}		 
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stored;
	}
	
	/**
	 * True only when changing into the order's folder under remoteDir gets a positive completion
	 * reply; the finally block logs out and disconnects even after that return, and any I/O error
	 * yields false.
	 */
	public Boolean folderExist()
	{
			FTPClient ftp = new FTPClient();
		
			try {
				ftp.connect(serverAddress);

				if (!ftp.login(userId, password)) {
					ftp.logout();
				}

				int reply = ftp.getReplyCode();
				
				if (!FTPReply.isPositiveCompletion(reply)) {
					ftp.disconnect();
				}

				ftp.enterLocalPassiveMode();
				
				ftp.changeWorkingDirectory(remoteDir + "/" + auftragNr);
				
				int code = ftp.getReplyCode();

				if (FTPReply.isPositiveCompletion(code))  
					return true;
				else 
					return false;

			} catch (SocketException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				try {
					ftp.logout();
					ftp.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			return false;
	}

	/**
	 * Appending the separator before the prefix test stops sibling names from matching: base
	 * /data/a accepts /data/a/x but not /data/ab/x.
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Returns bare entry names, not full paths, or null when the path is not an existing
	 * directory; File.list also returns null on an I/O error.
	 */
	private String[] getFiles(String DirectoryPath) {
	     File tmpDir = new File(DirectoryPath);
	     if(tmpDir.exists() && tmpDir.isDirectory())
	          return tmpDir.list();
	     else
	          return null;
	}
	
}
