/*
 * Shows the splash layout and, after a 2.5-second delay, opens MenuActivity and finishes itself so
 * back does not return here. Meanwhile onCreate fills the shared Util.ignoreFiles and Util.images
 * lists, collecting the resource ids of drawables used as game images.
 */
package com.symetra.memorymaze;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.symetra.memorymaze.util.Util;

import java.lang.reflect.Field;

public class SplashScreenActivity extends Activity {
	/** Duration of wait */
	private final int SPLASH_DISPLAY_LENGTH = 2500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);

		// Posted to the current (main) thread, the runnable cannot run until onCreate returns, so
		// the image list below is filled before the menu opens.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				startActivity(new Intent(SplashScreenActivity.this,
						MenuActivity.class));
				SplashScreenActivity.this.finish();
			}
		}, SPLASH_DISPLAY_LENGTH);

		System.out.println("Loading images....");
		// Both lists are static and are cleared first so a recreated splash screen does not add
		// duplicates.
		Util.ignoreFiles.clear();
		Util.ignoreFiles.add("boardlayout");		
		
		Util.ignoreFiles.add("tilelayout");
		Util.ignoreFiles.add("selectedtilelayout");
		Util.ignoreFiles.add("life");
		Util.ignoreFiles.add("question");
		Util.ignoreFiles.add("question_white");
		Util.ignoreFiles.add("left_arrow");
		Util.ignoreFiles.add("right_arrow");
		Util.ignoreFiles.add("layoutheader");
		Util.ignoreFiles.add("verticleline");
		Util.ignoreFiles.add("replay");
		
		// Collect game images: drawables without '_' in the name that are not ignored
		Util.images.clear();
		R.drawable di = new R.drawable();		
		Field[] fields = R.drawable.class.getDeclaredFields();
		for (Field f : fields) {			
			try {
				// The fields are static, so the instance passed is ignored. A name like replay has
				// no underscore but is still skipped because it is in the ignore list.
				int id = f.getInt(di);
				if (!f.getName().contains("_") && !Util.ignoreFiles.contains(f.getName())){ 				
					Util.images.add(id);					
				}
			} catch (Exception ex) {				
			}
		} 
		
	}

}
