/*
 * Shows the main menu as a list view. A tap on an item passes the item's position to
 * startNewActivity, which opens the matching screen with an explicit intent.
 */
package net.alrorex.modelviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class Menu extends ModelViewerActivity {
	private ListView theListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		
		theListView = (ListView)findViewById(R.id.menu_list_view);		
		theListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) 
            {
                startNewActivity(position); 
            }	
		});
	}
	
	/**
	 * Positions 0 to 4 open GLActivity, Settings, Instructions, Help and About, in that order. Any
	 * other position does nothing, so reordering or adding list entries changes which screen each
	 * tap opens.
	 */
	public void startNewActivity(int position) {
		switch(position) {
		case 0: {
			Intent intent = new Intent(getApplicationContext(), GLActivity.class);
			startActivity(intent);
			break;
		}
		case 1: {
			Intent intent = new Intent(getApplicationContext(), Settings.class);
			startActivity(intent);
			break;
		}
		case 2: {
			Intent intent = new Intent(getApplicationContext(), Instructions.class);
			startActivity(intent);
			break;
		}
		case 3: {
			Intent intent = new Intent(getApplicationContext(), Help.class);
			startActivity(intent);
			break;
		}
		case 4: {
			Intent intent = new Intent(getApplicationContext(), About.class);
			startActivity(intent);
			break;
		}
		}
	}	
}
