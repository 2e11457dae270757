/*
 * Shows an instructions screen by reading six raw text resources through readTxt and filling six
 * text views from the instructions layout. These views form three header-and-body pairs. Each '*'
 * in the two bullet texts becomes a bullet character, while the directions text is shown
 * unchanged. Padding and every text size come from a single scale number derived from the screen's
 * pixel count, so all six views grow together on larger displays.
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

public class Instructions extends ModelViewerActivity {		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
        setContentView(R.layout.instructions);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int resolution = width * height;
        
        // The square root is cut to an int before dividing by 100, and the result is raised to at
        // least 2. For example, 320x480 gives sqrt(153600) ≈ 391, so scale is 3. A 160x240 screen
        // gives 195 / 100 = 1, which is lifted to 2.
        int scale = ((int)(java.lang.Math.sqrt(resolution)))/100;
        if(scale < 2)
        	scale = 2;
        
        ScrollView scrollView = (ScrollView)findViewById(R.id.instructions_scroll);    		    		
		scrollView.setPadding(scale * 3, 0, scale * 3, scale * 3);
        
        TextView headerTextView = (TextView)findViewById(R.id.instructions_header_textview);
        TextView bulletsTextView = (TextView)findViewById(R.id.instructions_bullets_textview);
        TextView header2TextView = (TextView)findViewById(R.id.instructions_header2_textview);
        TextView directionsTextView = (TextView)findViewById(R.id.instructions_directions_textview);
        TextView header3TextView = (TextView)findViewById(R.id.instructions_header3_textview);
        TextView bullets2TextView = (TextView)findViewById(R.id.instructions_bullets2_textview);
        
        String header = readTxt(R.raw.instructions_header);
        String bullets = readTxt(R.raw.instructions_bullets);
        String header2 = readTxt(R.raw.instructions_header2);
        String directions = readTxt(R.raw.instructions_directions);
        String header3 = readTxt(R.raw.instructions_header3);
        String bullets2 = readTxt(R.raw.instructions_bullets2);
        
        // Every asterisk is replaced, not only those at the start of a line, so an asterisk meant
        // as literal text also becomes a bullet.
        bullets = bullets.replace('*', '\u2022');
        bullets2 = bullets2.replace('*', '\u2022');
        
        headerTextView.setText(header);
        bulletsTextView.setText(bullets);
        header2TextView.setText(header2);
        directionsTextView.setText(directions);
        header3TextView.setText(header3);
        bullets2TextView.setText(bullets2);
                
        // Headers use three times the scale and body texts use twice the scale, in sp. For
        // example, at scale 3 the headers are 9sp and the body texts are 6sp.
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 3);
        bulletsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 2);
        header2TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 3);
        directionsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 2);
        header3TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 3);
        bullets2TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 2);
	}
	
	/**
	 * Reads the resource byte by byte until read returns -1, then decodes the buffer with the
	 * default charset. If an IOException occurs, it prints the error and returns whatever was read
	 * up to that point.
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
