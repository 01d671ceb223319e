/*
 * Shows a dialog for editing the CFG section of an INI file through ini4j. onCreate loads server,
 * user, password and the two remote directories from the file into text fields; onClick reloads
 * the file, writes back each non-empty field, stores it and closes the dialog. Read and write
 * errors are only printed, so the dialog still opens and closes.
 */
package com.ui.q_tool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.q_tool.R;

import java.io.File;
import java.io.IOException;

import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;

public class CfgDialog extends Dialog implements View.OnClickListener{
	public Button ok;
	public TextView txtInput;
	public TextView txtOutput;
	public TextView txtPassword;
	public TextView txtServer;
	public TextView txtUser;
	public Context ctx;
	public File file;

	
    /**
     * The constructor neither reads nor writes the file: it is read when the dialog is created and
     * written when OK is clicked.
     */
    public CfgDialog(Context context, File file) {
        super(context);
        this.ctx = context;
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Android requires requestWindowFeature to come before setContentView; called afterwards,
        // it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cfg_popup);
        ok = (Button) findViewById(R.id.btnCfgOk);
        ok.setOnClickListener(this);
        this.txtServer = (TextView) findViewById(R.id.txtCfgServer);
        this.txtUser = (TextView) findViewById(R.id.txtCfgUser);
        this.txtPassword = (TextView) findViewById(R.id.txtCfgPassword);
        this.txtInput = (TextView) findViewById(R.id.txtCfgInputDir);
        this.txtOutput = (TextView) findViewById(R.id.txtOutputDir);
        
        // Each field is filled only when its key has a non-empty value; an absent key leaves its
        // field empty.
        try{
            Ini iniFile = new Ini(file);
            if (iniFile.get("CFG", "server") != null && !iniFile.get("CFG", "server").isEmpty()){
            	txtServer.setText(iniFile.get("CFG", "server"));
            }
            if (iniFile.get("CFG", "user") != null && !iniFile.get("CFG", "user").isEmpty()){
            	txtUser.setText(iniFile.get("CFG", "user"));
            }
            if (iniFile.get("CFG", "password") != null && !iniFile.get("CFG", "password").isEmpty()){
            	txtPassword.setText(iniFile.get("CFG", "password"));
            }
            // remoteDir fills the output field and remoteDirUpload the input field; onClick writes
            // them back with the same pairing, so both methods must change together.
            if (iniFile.get("CFG", "remoteDir") != null && !iniFile.get("CFG", "remoteDir").isEmpty()){
            	txtOutput.setText(iniFile.get("CFG", "remoteDir"));
            }        
            if (iniFile.get("CFG", "remoteDirUpload") != null && !iniFile.get("CFG", "remoteDirUpload").isEmpty()){
            	txtInput.setText(iniFile.get("CFG", "remoteDirUpload"));
            }
		} 
		catch (InvalidFileFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
        
    }

	@Override
	public void onClick(View arg0) {
        try{
            // The file is reloaded rather than rebuilt, so keys and sections that the dialog does
            // not show survive the store.
            Ini iniFile = new Ini(file);
            // Blank fields are skipped, so clearing a field never removes or blanks its stored
            // value.
            if (!txtServer.getText().toString().equals("")){
                iniFile.put("CFG", "server", txtServer.getText());
            }
            if (!txtUser.getText().toString().equals("")){
                iniFile.put("CFG", "user", txtUser.getText());
            }
            if (!txtPassword.getText().toString().equals("")){
            	iniFile.put("CFG", "password",txtPassword.getText());
            }
            if (!txtOutput.getText().toString().equals("")){
            	iniFile.put("CFG", "remoteDir",txtOutput.getText());
            }
            if (!txtInput.getText().toString().equals("")){
            	iniFile.put("CFG", "remoteDirUpload",txtInput.getText());
            }
            iniFile.store();
		} 
		catch (InvalidFileFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		// Dismissal runs even after a failed save, so the user sees no error; it shows only in the
		// log.
		super.dismiss();
	}

}
