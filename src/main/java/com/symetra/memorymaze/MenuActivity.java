/*
 * Main menu screen: it creates the shared Util.gameBoards helper, starts a banner ad and a
 * repeating alarm, tries Google sign-in, and sizes eight menu buttons from the screen dimensions.
 * Clicks arrive in doAction, which either launches GameActivity with the chosen level as an extra
 * or runs the help, leaderboard and share actions. Util.gameBoards must exist before onStart,
 * onActivityResult or the leaderboard click use it, and onCreate guarantees this by assigning it
 * before anything else runs. Pressing back opens a custom dialog with rate, share, other-apps and
 * exit buttons instead of closing the screen.
 */
package com.symetra.memorymaze;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.symetra.memorymaze.helper.AdClass;
import com.symetra.memorymaze.helper.GameBoards;
import com.symetra.memorymaze.util.Util;
import com.symetra.memorymaze.util.Util.LABELS;

public class MenuActivity extends Activity {
	/**
	 * Held so the anonymous click listeners in showRateDialog can reach the activity as a Context.
	 */
	private Context context = this;	
	private AdClass adClass;
	boolean isItFirstTime = false;
	SharedPreferences sharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_menu);		
		// Replaces the static shared instance; every later sign-in, account and leaderboard call
		// in this class goes through it, so it must be set before the steps below.
		Util.gameBoards = new GameBoards(this);
		adClass = new AdClass(this);
		adClass.showBannerAdd();
		Util.setRepeatAlarm(this);	
		// A sign-in failure here is only printed so the menu still loads; onStart makes a second
		// attempt.
		try {
			Util.gameBoards.signInToGoogle();
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		loadMenu();
		sharedPreferences = this.getSharedPreferences(Util._PREF_NAME, Context.MODE_PRIVATE);
	}	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    System.out.println("onActivityResult: "+requestCode+", "+resultCode);
        // Only the sign-in request is handled; a failed result is ignored and leaves no account
        // set, while super still runs for every request code.
        if (requestCode == GameBoards.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();                
    			Util.gameBoards.setGoogleSignInAccount(acct);
            }
        } 
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {    	
        super.onStart();
        System.out.println("Inside onStart....");
        // Runs after onCreate on each start, so gameBoards is already set; unlike in onCreate, an
        // exception here is not caught.
        Util.gameBoards.signInToGoogle();    	
    }    

    private void gotoGameActivity(Util.LABELS which_menu) {	
		Intent intent = new Intent(this, GameActivity.class);
		// The enum value travels as a Serializable extra under a key built from SELECTED_MENU's
		// toString.
		intent.putExtra(Util.LABELS.SELECTED_MENU.toString(),  which_menu);
		startActivity(intent);
	}

    private void loadMenu() {
		// Each button gets half the screen width and a fifth of its height, minus 30 pixels each;
		// on a 1080 by 1920 display that is 540 - 30 = 510 by 384 - 30 = 354 pixels.
		int screen_width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		int screen_height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		int btn_width = screen_width / 2 - 30;
		int btn_height = screen_height / 5 - 30;
		
		Button btn_beginner = findViewById(R.id.btMenuBeginner);
		btn_beginner.setWidth(btn_width);
		btn_beginner.setHeight(btn_height);
		
		Button btn_leaderboard = findViewById(R.id.btMenuLeaderboard);
		btn_leaderboard.setWidth(btn_width);
		btn_leaderboard.setHeight(btn_height);
		
		Button btn_crazy = findViewById(R.id.btMenuCrazy);
		btn_crazy.setWidth(btn_width);
		btn_crazy.setHeight(btn_height);
		
		Button btn_help = findViewById(R.id.btMenuHelp);
		btn_help.setWidth(btn_width);
		btn_help.setHeight(btn_height);
		
		Button btn_Learner = findViewById(R.id.btMenuLearner);
		btn_Learner.setWidth(btn_width);
		btn_Learner.setHeight(btn_height);
		
		Button btn_Expert = findViewById(R.id.btMenuExpert);
		btn_Expert.setWidth(btn_width);
		btn_Expert.setHeight(btn_height);
		
		Button btn_Difficult = findViewById(R.id.btMenuDifficult);
		btn_Difficult.setWidth(btn_width);
		btn_Difficult.setHeight(btn_height);
		
		Button btn_Share = findViewById(R.id.btMenuShare);
		btn_Share.setWidth(btn_width);
		btn_Share.setHeight(btn_height);
		
	}
	
	/**
	 * Dispatches on the clicked view's id; ids not listed fall through to default and do nothing.
	 */
	public void doAction(View view) {
		switch (view.getId()) {
		case R.id.btMenuHelp:
			Dialog dialog = Util.showHowTo(this);
			dialog.show();
			// The size is set after show() so that it applies to the shown window and the dialog
			// fills the screen.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			Util.shareAnalytics(this, "MenuHowTo", "MenuHowTo");
			break;
		case R.id.btMenuBeginner:
			gotoGameActivity(LABELS._MENU_BEGINNER);
			break;
		case R.id.btMenuLearner:
			gotoGameActivity(LABELS._MENU_LEARNER);
			break;
		case R.id.btMenuExpert:
			gotoGameActivity(LABELS._MENU_EXPERT);
			break;
		case R.id.btMenuDifficult:
			gotoGameActivity(LABELS._MENU_DIFFICULT);
			break;
		case R.id.btMenuCrazy:
			gotoGameActivity(LABELS._MENU_CRAZY);
			break;
		case R.id.btMenuLeaderboard:
			Util.shareAnalytics(this, "GameBoards", "GameBoards");
			// Any exception from showing the leaderboards is swallowed, so the click then does
			// nothing visible.
			try {
				Util.gameBoards.showLeaderBoards();
			}catch(Exception ex) {
			}
			break;
		case R.id.btMenuShare:
			Util.shareAnalytics(this, "Menu_Share", "Menu_Share");
			Util.shareThisApp(this);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Builds the back-press dialog in code: a grey serif message, then four buttons stacked
	 * vertically, all sharing llParam so each sits 12 pixels below the previous view.
	 */
	private void showRateDialog() {
    	int color = getResources().getColor(R.color.colorMenuText);    
        String app_name = context.getString(R.string.app_name);
        // Declared final so the rate listener can capture it; it forms the store URI for this
        // app's own package.
        final   String APP_PNAME = getPackageName();
        final Dialog dialog = new Dialog(context);        
        dialog.setTitle(app_name);
         
        LinearLayout innerLayout = new LinearLayout(context); 
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setPadding(30, 10, 30, 70);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.setMargins(0, 12, 0, 0);
 
        TextView messageTv = new TextView(context, null,
                android.R.attr.textAppearanceMedium);
 
        messageTv.setText(context.getString(R.string.exitText));
        messageTv.setTextColor(Color.GRAY);
        messageTv.setTypeface(Typeface.create("serif",Typeface.NORMAL));
        innerLayout.addView(messageTv);
         
        Button rate_Button =  Util.getMenuButton(this, color, 18, getString(R.string.stRateapp) );
        rate_Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.shareAnalytics(context, "RatingApp", "Rating the app");
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + APP_PNAME)));
			}
		});
         innerLayout.addView(rate_Button,llParam);
         
         Button  share_Button =  Util.getMenuButton(this, color, 18, getString(R.string.stShareapp) );
         share_Button.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				Util.shareAnalytics(context, "Sharing", context.getString(R.string.app_name));
 				Util.shareThisApp(context);	
 			}
 		});
         innerLayout.addView(share_Button,llParam);
         
         Button  otherApp_Button =  Util.getMenuButton(this, color, 18, getString(R.string.stOtherapps) );
         otherApp_Button.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				Util.shareAnalytics(context, "OtherApps", "Visiting Other Apps");
 				Util.showOtherApps(context);
 			}
 		});
         innerLayout.addView(otherApp_Button,llParam);
         
         
         Button  exit_Button =  Util.getMenuButton(this, color, 18, getString(R.string.stExit) );
         exit_Button.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				try {
 					// The dialog is dismissed before the activity finishes; any exception from
 					// either call is ignored.
 					dialog.dismiss();
 					MenuActivity.this.finish();
 				} catch (Exception e) {
 				}		
 			}
 		});
       innerLayout.addView(exit_Button,llParam);
         
        
         dialog.setContentView(innerLayout);
         dialog.show();
	}	

	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the menu directly; leaving goes through the
		// dialog's exit button.
		showRateDialog();
	}

}
