/*
 * Holds shared constants for the activities that extend it: status codes for loading results, ids
 * for seekbars, a button and two dialogs, preference names, and model and texture directory names.
 * Subclasses reach these by inheritance. The class adds no behaviour beyond Activity.
 */
package net.alrorex.modelviewer;

import android.app.Activity;

/**
 * Base activity class for the other activities to extend with various constants required by them.
 */
public class ModelViewerActivity extends Activity {
	/**
	 * The status codes are distinct integers from 0 to 8, with SUCCESS as 0, so a result can be
	 * compared against each of them directly.
	 */
	final static public int SUCCESS                = 0;
	final static public int OUT_OF_MEMORY          = 1;
	final static public int TOO_MANY_INDICES       = 2;
	final static public int INVALID_MODEL_FILE     = 3;
	final static public int INVALID_TEXTURE_FILE   = 4;
	final static public int FILE_NOT_FOUND 		   = 5;
	final static public int IO_EXCEPTION 		   = 6;
	final static public int BACK_PRESSED 		   = 7;
	final static public int NOT_LOADED 		       = 8;
	/**
	 * The seekbar and button ids start again at 0 and overlap the status codes numerically. They
	 * are told apart only by where they are used, and they stay distinct only among themselves.
	 */
	final static public int RED_SEEKBAR_ID         = 0;
    final static public int GREEN_SEEKBAR_ID       = 1;
    final static public int BLUE_SEEKBAR_ID		   = 2;
    final static public int MAGNITUDE_SEEKBAR_ID   = 3;
    final static public int TYPE_SEEKBAR_ID        = 4;
    final static public int LIGHT_EDIT_MODE_BUTTON_ID = 5;
    
    final static public String PREFERENCES = "Preferences";
    final static public String PREFERENCES_LIGHTING = "Lighting";
    final static public String PREFERENCES_WIREFRAME = "Wireframe";
    final static public String PREFERENCES_VERTICAL_ROTATION_AXIS = "Vertical Rotation Axis";
    final static public String PREFERENCES_HORIZONTAL_ROTATION_AXIS = "Horizontal Rotation Axis";
    final static public String PREFERENCES_VERTICAL_ROTATION_INVERSION = "Vertical Rotation Axis Inversion";
    final static public String PREFERENCES_HORIZONTAL_ROTATION_INVERSION = "Horizontal Rotation Axis Inversion";
    final static public String PREFERENCES_LIGHT_EDIT_MODE = "Light Edit Mode";    
    final static public String PREFERENCES_LIGHT_RED_VALUE = "Light Red Value";
    final static public String PREFERENCES_LIGHT_GREEN_VALUE = "Light Green Value";
    final static public String PREFERENCES_LIGHT_BLUE_VALUE = "Light Blue Value";
    final static public String PREFERENCES_LIGHT_MAGNITUDE_VALUE = "Light Magnitude Value";
    final static public String PREFERENCES_LIGHT_TYPE_VALUE = "Light Type Value";
    final static public String PREFERENCES_TEXTURES = "Textures";
    
    /**
     * The dialog ids 0 and 1 also reuse values from the status codes and seekbar ids.
     */
    final static public int LIGHT_DIALOG_ID = 0;
    final static public int ROTATION_DIALOG_ID = 1;
    
    /**
     * The load directories start and end with '/', while the asset directory names contain no
     * slashes at all, so code that joins them into paths has to handle the separators differently.
     */
    final static public String MODEL_LOAD_DIRECTORY = "/3DModelViewer/models/";
    final static public String MODEL_ASSET_DIRECTORY = "models";
    final static public String TEXTURE_LOAD_DIRECTORY = "/3DModelViewer/textures/";
    final static public String TEXTURE_ASSET_DIRECTORY = "textures";
}
