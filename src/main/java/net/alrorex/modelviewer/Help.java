/*
 * Shows a help screen by reading three raw text resources through readTxt and putting them into
 * three text views from the help layout. Each '*' in the bullet text is turned into a bullet
 * character first. Padding and text sizes all come from one scale number taken from the screen's
 * pixel count, so larger displays get larger text.
 */
package net.alrorex.modelviewer;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Help extends ModelViewerActivity {
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int resolution = width * height;
        
        // The scale is the square root of the pixel count, integer-divided by 100, with a floor of
        // 2. For example, 1080x1920 gives sqrt(2073600) = 1440, so scale is 14, headers are 42sp
        // and bullets are 28sp.
        int scale = ((int)(java.lang.Math.sqrt(resolution)))/100;
        if(scale < 2)
        	scale = 2;
        
        ScrollView scrollView = (ScrollView)findViewById(R.id.help_scroll);    		    		
		// The padding is in raw pixels on the left, right and bottom only, three times the scale;
		// the top has no padding.
		scrollView.setPadding(scale * 3, 0, scale * 3, scale * 3);
        
        TextView headerTextView = (TextView)findViewById(R.id.help_header_textview);
        TextView bulletsTextView = (TextView)findViewById(R.id.help_bullets_textview);
        TextView header2TextView = (TextView)findViewById(R.id.help_header2_textview);
        
        String header = readTxt(R.raw.help_header);
        String bullets = readTxt(R.raw.help_bullets);
        String header2 = readTxt(R.raw.help_header2);
        
        bullets = bullets.replace('*', '\u2022');
        
        headerTextView.setText(header);
        bulletsTextView.setText(bullets);
        header2TextView.setText(header2);
                
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 3);
        bulletsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 2);
        header2TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 3);        
	}
    
    /**
     * Copies the resource into a buffer one byte at a time until read returns -1, then decodes the
     * bytes with the platform default charset. If an IOException occurs, it prints the error and
     * returns the bytes read so far.
     */
    private String readTxt(int id) {
	    InputStream inputStream = getResources().openRawResource(id);

	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    int i;
	    try {
	        i = inputStream.read();
	        while (i != -1)
	        {
	        	byteArrayOutputStream.write(i);
	        	i = inputStream.read();
	        }
	        inputStream.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return byteArrayOutputStream.toString();
    }
}
