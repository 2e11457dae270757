package net.alrorex.modelviewer;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class represents the splash screen activity, which is shown on application
 * startup.
 *
 */
public class Splash extends ModelViewerActivity {

	private View splashView;
	private TextView splashTextView;
	private boolean error = false;
	private Context context;

	/**
	 * Called when the Activity is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.splash);
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Kept so the delayed Runnable can show a Toast with the activity as its context.
		context = this;
		splashView = findViewById(R.id.splash);
		splashTextView = (TextView) findViewById(R.id.splash_title);
		DisplayMetrics metrics = new DisplayMetrics();
		
		// We place the splash title on the screen at the right height
		// depending on whether the device is in portrait mode or landscape mode.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Portrait uses a seventh of the height as the bottom margin, landscape a tenth. For
		// example, a height of 1280 gives 182 px, and 720 gives 72 px.
		if (height > width) {
			params.setMargins(0, 0, 0, height/7);
		} else {
			params.setMargins(0, 0, 0, height/10);
		}
		splashTextView.setLayoutParams(params);
		splashTextView.requestLayout();
		
		splashView.invalidate();
		
		// We copy the application's assets to the proper folders in the background, once.
		if (theFileCopyThread == null) {
			theFileCopyThread = new FileCopyThread();
			theFileCopyThread.start();
		}
		
		// After two seconds the app launches the main menu, toasting an error message if necessary.
		splashView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				// onStart posts this again when the user returns, but the menu opens once.
				if (isFinishing()) {
					return;
				}
				// The copy must end before error is read and the menu lists the folders.
				try {
					theFileCopyThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (error) {
					Toast.makeText(context, "Error copying default content.\nView the \"Help\" screen for details.", Toast.LENGTH_LONG).show();
				}
				
				startActivity(new Intent(Splash.this, Menu.class));
				// Finishing removes the splash screen, so Back from the menu does not return here.
				finish();
				
			}
		}, 2000);
		
	}

	/**
	 * This method sets up the folders in the SD card where the application looks for models
	 * and textures. If these folders are empty then we copy the example models and textures 
	 * provided within the APK in their corresponding folders.
	 * 
	 * If an error occurs the "error" variable is set to true, so we can toast an error message
	 * to the screen.
	 */
	private void setUpFolders() {
		
		
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {

			File sdCard = Environment.getExternalStorageDirectory();
			File modelsFolder = new File(sdCard.getAbsolutePath() + MODEL_LOAD_DIRECTORY);
			File texturesFolder = new File(sdCard.getAbsolutePath() + TEXTURE_LOAD_DIRECTORY);

			// The results of mkdirs are not checked; a failure shows up as a null list below.
			if (!(modelsFolder.exists() && modelsFolder.isDirectory())) {
				modelsFolder.mkdirs();
			}
			if (!(texturesFolder.exists() && texturesFolder.isDirectory())) {
				texturesFolder.mkdirs();
			}
			
			String[] possibleModels = modelsFolder.list();
			String[] possibleTextures = texturesFolder.list();
			String rootPath = sdCard.getAbsolutePath();
			
			// The folders could not be created or read.
			if (possibleModels == null || possibleTextures == null) {
				error = true;
				return;
			}
			
			// Copies only into an empty folder; a single existing file skips the whole copy.
			if (possibleModels.length == 0) {
				copyAssets(rootPath, MODEL_ASSET_DIRECTORY, MODEL_LOAD_DIRECTORY, true);
			}
			
			if (possibleTextures.length == 0) {
				copyAssets(rootPath, TEXTURE_ASSET_DIRECTORY, TEXTURE_LOAD_DIRECTORY, false);
			}
			
		} else {
			// This method is called after the splash screen is displayed 
			// so in order to show the toast message we must set a boolean
			// to true.
			error = true;
		}
		
	}
	
	/**
	 * This method does the actual copying of the assets as part of the setUpFolders method.
	 * @param sdCardPath The path of the SD Card.
	 * @param assetsFolderName The name of folder within the application's assets that
	 * we are going to copy to the SD card.
	 * @param outputFolderName The name of the folder where to copy the files in the SD card.
	 * @param isModels Set to true if we are copying models (to correctly set the extension).
	 */
	private void copyAssets(String sdCardPath, String assetsFolderName, String outputFolderName, boolean isModels) {

		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
		    files = assetManager.list(assetsFolderName);
		} catch (IOException e) {
		    error = true;
		}
		// files is null only when listing threw, and error is already set then.
		if (files == null) {
			return;
		}
	
		for (int i = 0, length = files.length; i < length; i++) {

			String filename = files[i];
			
			try {
				
				InputStream in = assetManager.open(assetsFolderName + "/" + filename);
				OutputStream out = null;
				if (isModels) {
					// Replaces the last four characters with ".obj", so "cube.txt" becomes
					// "cube.obj". A name shorter than four characters throws, which sets error.
					out = new FileOutputStream(sdCardPath + outputFolderName + filename.substring(0, filename.length() - 4) + ".obj");
				} else {
					out = new FileOutputStream(sdCardPath + outputFolderName + filename);
				}
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
				
			} catch (Exception e) {
				error = true;
			}
			
		}
			
	}
	
	/**
	 * Helper method that copies the contents of one file to another.
	 * @param in The input stream for the file to be copied.
	 * @param out The output stream where to write the copied content.
	 * @throws IOException Throws an IOException in case there's an error writing to the SD card.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    
		byte[] buffer = new byte[1024];
		int read;
		
	    // read returns -1 at end of stream. Only the bytes actually read are written.
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	    
	}
	
	/**
	 * Class that copies all the files from the assets folders to the proper folders in the
	 * SD card in a separate thread.
	 */
	private class FileCopyThread extends Thread {
		
		@Override
		public void run() {
			
			// Runs off the UI thread, so file I/O does not block the splash screen.
			setUpFolders();
			
		}
		
	}

	FileCopyThread theFileCopyThread;
	
}
