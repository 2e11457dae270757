/*
 * Builds the about screen: onCreate derives a font unit from the screen's pixel count, loads four
 * raw text resources through readTxt into four text views, and sizes padding and text in multiples
 * of that unit.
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

public class About extends ModelViewerActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about);
        int fontSize;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int resolution = height * width;
        // Scale text and padding with the screen size
        fontSize = (int)Math.sqrt(resolution) / 100;
        // For a 1080x1920 screen, sqrt(2073600) is 1440 and integer division by 100 gives 14; the
        // floor of 2 covers screens whose square root of pixel count is under 200.
        if(fontSize < 2) fontSize = 2;
        
        ScrollView scrollView = (ScrollView) this.findViewById(R.id.about_scroll);
        // Three units of padding on the left, right and bottom, none on top.
        scrollView.setPadding(3 * fontSize, 0, 3 * fontSize, 3 * fontSize);
        
        TextView headerTv = (TextView) this.findViewById(R.id.about_header_textview);
        TextView textTv = (TextView) this.findViewById(R.id.about_text_textview);
        TextView text2Tv = (TextView) this.findViewById(R.id.about_text2_textview);
        TextView creditsTv = (TextView) this.findViewById(R.id.about_credits_textview);
        
        String header = readTxt(R.raw.about_header);
        String text = readTxt(R.raw.about_text);
        String text2 = readTxt(R.raw.about_text2);
        String credits= readTxt(R.raw.about_credits);
        
        headerTv.setText(header);
        textTv.setText(text);
        text2Tv.setText(text2);
        creditsTv.setText(credits);
        
        // The header gets three units and body text two, in scaled pixels, so the user's font
        // scale setting also applies.
        headerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3 * fontSize);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2 * fontSize);
        text2Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2 * fontSize);
        creditsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2 * fontSize);
    }
    
    /**
     * Copies the raw resource one byte at a time until read returns -1; on an IOException it
     * prints the trace and returns whatever was read before the failure.
     */
    private String readTxt(int id) {
        InputStream inputStream = getResources().openRawResource(id);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes the bytes with the platform default charset.
        return byteArrayOutputStream.toString();
    }
}
