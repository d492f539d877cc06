/*
 * Loads a line-based advertising configuration and uses it to switch on ad features for one
 * activity. The configuration comes from a cache file read through FileIO or from a server through
 * CmsXMLHandler. The constructor starts WorkTask. WorkTask fills konfiguracionePromenjive and
 * downloads a banner bitmap in the background, then on the UI thread sets up icons, timed
 * activities, notifications, banners and an interstitial, gated by type and action. Each feature
 * is read from fixed list indices, where "1" switches a feature on and "-1" selects a default or a
 * one-shot timer. Interstitials try PlayHaven, ChartBoost or LeadBolt and fall back to the Reklama
 * activity through timers and SDK callbacks, which share the flags playHaven, chartBoost, LBInter,
 * LBForma and end.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Leadbolt.AdController;
import com.Leadbolt.AdListener;
import com.airpush.android.Airpush;
import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;
import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements the LeadBolt AdListener and the PlayHaven delegates, so the interstitial requests
 * made below report back to this same object.
 */
public class CmsWorker implements AdListener, PHPublisherContentRequest.FailureDelegate, PHPublisherContentRequest.ContentDelegate {
/**
 * LeadBolt controller created in the posted runnable when index 44 is "1"; it is built without a
 * listener.
 */
AdController myController;
RelativeLayout main;
LinearLayout header,footer;
Activity mActivity;
/**
 * bDole is added to the footer and bGore to the header. postavljanjeBanera picks one of them by
 * each banner's placement flag, where "1" means bDole.
 */
ImageView bDole,bGore;
/**
 * Banner image downloaded in doInBackground from the first enabled banner's URL. It stays null if
 * no banner was enabled or the download failed.
 */
Bitmap b;
/**
 * Created in doInBackground and passed to both the cache reader and the cache writer.
 */
FileIO fileIO;
/**
 * Each CmsWorker keeps its own list, so a new worker's background task does not replace the list
 * that an earlier worker's timers and callbacks read.
 */
public ArrayList<String> konfiguracionePromenjive;
/**
 * The three timers of postavljanjeWidgeta; the notification and interstitial timers are local
 * variables instead.
 */
Timer timerW,timerA,timerApp;
/**
 * Feature mask: 2 and 4 skip banners; 3 and 4 skip icons, timed activities, notifications and the
 * posted SDK setup; any other value runs everything.
 */
int type=0;
public AdController myControllerInterestial;
/**
 * Cleared when postavljanjeInterestial starts on a loaded config. Set true once an interstitial
 * has shown, a fallback has run, or no network matched.
 */
public boolean end=false;
/**
 * Action number matched against each network's comma list. postavljanjeWebelinxInterestial and
 * postavljanjeAffiliateInterestial read this field, not a parameter.
 */
public int action;
ArrayList<Integer> interestialIDs=new ArrayList<Integer>();
/**
 * Set true by PlayHaven's display callbacks and false by its failure callbacks. The 2-second timer
 * in postavljanjeInterestial reads it to decide whether to fall back.
 */
public boolean playHaven=false;
ChartBoost _cb;
/**
 * Set true by the ChartBoost delegate when an interstitial is about to show; read by the
 * ChartBoost 2-second timer.
 */
public boolean chartBoost=false;
/**
 * LBInter and LBForma record which LeadBolt interstitial was requested last, so onAdFailed and
 * onAdAlreadyCompleted pick the matching Reklama fallback.
 */
public boolean LBInter=false;
public boolean LBForma=false;
/**
 * Kept in a field so the fallback timer can cancel it later on the UI thread.
 */
PHPublisherContentRequest request;

/**
 * Starts WorkTask at once, so the other methods are usable only after onPostExecute has run. Until
 * doInBackground assigns it, konfiguracionePromenjive is null.
 */
public CmsWorker(Activity mActivity, RelativeLayout main , LinearLayout header,LinearLayout footer, int type,int action){
	this.action=action;
	this.type=type;
	this.mActivity = mActivity;	
	this.main=main;
	this.header=header;
	this.footer=footer;
    
    bDole=new ImageView(this.mActivity);
    bGore=new ImageView(this.mActivity);
    
    // Both banner views fill their parent. They are attached to header and footer only later, in
    // onPostExecute.
    bDole.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	bGore.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    
    new WorkTask().execute();  

}

/**
 * Does the file and network work on a background thread and all view and SDK setup in
 * onPostExecute. AsyncTask runs onPostExecute on the UI thread only after doInBackground returns,
 * so the list and the bitmap are complete when read there.
 */
class WorkTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Always returns 1; the result only signals that loading has finished.
     */
    @Override
    protected Integer doInBackground(String... url) {
        
    	fileIO = new AndroidFileIO( mActivity.getAssets());    	
    	// A fresh list for each run; the capacity is only a starting size.
    	konfiguracionePromenjive=new ArrayList<String>(71);
 		
		ucitavanjeKonfiguracijeMain(fileIO);
		
		// incomplete configuration: fall back to all values disabled
		if(konfiguracionePromenjive.size()<71){
			konfiguracionePromenjive.clear();
			
			// The fallback holds exactly 94 entries, so it never passes the size>94 checks:
			// banners, icons, timers and interstitials stay off. Indices 2, 3 and 44, read by the
			// posted runnable, still exist and hold "-1".
			for(int i=0;i<94;i++){
				konfiguracionePromenjive.add("-1");
			}
		}
		
		// Only a list with more than 94 entries counts as fully loaded. Example: an 80-entry list
		// survives the check above but skips this block, so no bitmap is fetched.
		if(konfiguracionePromenjive.size()>94){	

 				// The first enabled banner in the order 19, 24, 39 decides which URL is fetched.
 				// postavljanjeBanera later shows this one bitmap for every enabled banner.
 				if(konfiguracionePromenjive.get(19).equalsIgnoreCase("1")){
 					b=getBitmapFromURL(konfiguracionePromenjive.get(21));
 				}else if(konfiguracionePromenjive.get(24).equalsIgnoreCase("1")){
 					b=getBitmapFromURL(konfiguracionePromenjive.get(26));
 				}else if(konfiguracionePromenjive.get(39).equalsIgnoreCase("1")){
 					
 					b=getBitmapFromURL(konfiguracionePromenjive.get(41));
 				}
 		    
 		}
		
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
    	if(result==1){
	    	// PlayHaven credentials come from resources when index 88 is "-1", else from indices
	    	// 88 and 89. They are set before postavljanjeInterestial may send a request.
	    	if(konfiguracionePromenjive.size()>94){
	    		if(konfiguracionePromenjive.get(88).equals("-1")){
	    			PHConfig.token = mActivity.getString(R.string.playHavenToken);
					PHConfig.secret = mActivity.getString(R.string.playHavenSecret);
		    	}else{
		    		PHConfig.token = konfiguracionePromenjive.get(88);
					PHConfig.secret = konfiguracionePromenjive.get(89);		    		
		    	}
	    		// Created with this as listener but not loaded here. postavljanjeInterestial
	    		// replaces it when it chooses a LeadBolt path.
	    		myControllerInterestial= new AdController(mActivity, mActivity.getString(R.string.LBInterestial),CmsWorker.this);	
	    		
	    		
		    	if(type!=3 && type!=4){
		    		postavljanjeIkonica();
		    		
		    		postavljanjeWidgeta();
		    		
		    		postavljanjeNotifikacija();
		    	}
	    		
	    		if(type!=2 && type!=4){
						 
			    	   	// Each view is added only when its container exists. A null header or
			    	   	// footer leaves that banner view detached, even though postavljanjeBanera
			    	   	// still sets its image.
			    	   	if(header!=null)
			    	   		header.addView(bGore);
			    	   	
			    	   		if(footer!=null)
			    	   footer.addView(bDole);
			    	  				    	       


				    	postavljanjeBanera();
	    		}
				    	       
				    	       
	    			    	       
	    		// Runs for every type, so the interstitial for the constructor's action is
	    		// requested as soon as loading ends.
	    		postavljanjeInterestial(action);
	    	}
	    	// act is final so the anonymous Runnable can capture it.
	    	final Activity act=mActivity;
	    	
	    	if(type!=3 && type!=4){
	    	
			// Posted to main's queue, so it runs in a later UI-thread pass, after the rest of this
			// method. It is guarded only by size>0, so it also runs on the 94-entry fallback,
			// where every index holds "-1" and nothing starts.
			main.post(new Runnable() {
				
				public void run() {
					
					
        	
			    if(konfiguracionePromenjive.size()>0){
			    
			    	 // Index 47 replaces the R.string.LBwidget key unless it is "-1".
			    	 if(konfiguracionePromenjive.get(44).equalsIgnoreCase("1")){
			    		 if(konfiguracionePromenjive.get(47).equalsIgnoreCase("-1")){
			    			 myController=new AdController(act, mActivity.getResources().getString(R.string.LBwidget));
			    		 }else{
			    			 myController=new AdController(act, konfiguracionePromenjive.get(47));
			    		 }
					     
					     myController.loadAd();
		    		    }
			    	        
			    	          if(konfiguracionePromenjive.get(2).equalsIgnoreCase("1")){
			    	        	  // Started with the key from R.string.airpush when index 2 is
			    	        	  // "1"; the Airpush object is not kept.
			    	        	  new Airpush(mActivity.getApplicationContext(),mActivity.getApplicationContext().getResources().getString(R.string.airpush), "AIRPUSH_API_KEY", false,true,true);
			    	          }
			    	          // Index 3 enables LeadBolt notification ads with the
			    	          // R.string.LBnotification key.
			    	          if(konfiguracionePromenjive.get(3).equalsIgnoreCase("1")){
			    	        		  AdController controlerNot=new AdController(mActivity.getApplicationContext(), mActivity.getApplicationContext().getResources().getString(R.string.LBnotification));
					    	   	      controlerNot.loadNotification();
			    	          }
			    }
            }
        });
		
	    		
	    	}
	     }
    }
}

/**
 * Schedules up to two notifications, each on its own Timer thread. Indices 5 to 11 drive
 * notification ID 1 and indices 12 to 18 drive ID 2. Delays and periods are given in seconds.
 * Because the IDs differ, each repeat replaces only the notification from its own block.
 */
public void postavljanjeNotifikacija(){
	
	if(konfiguracionePromenjive.size()>0){
	if(konfiguracionePromenjive.get(5).equalsIgnoreCase("1")){
	
		 Timer timer = new Timer();
		
		 // Runs on the Timer's thread and reads the list when the task fires, not when it is
		 // scheduled.
		 TimerTask task=new TimerTask() {
            @Override
            public void run() {
                   
                    final String ns = Context.NOTIFICATION_SERVICE;
                    NotificationManager mNotificationManager = (NotificationManager)  mActivity.getSystemService(ns);
          
                    // Integer.valueOf throws if index 11 is not a number. vratiIkonicu turns any
                    // value outside 1 to 26 into ic1.
                    final int icon = vratiIkonicu(Integer.valueOf(konfiguracionePromenjive.get(11)));
                          CharSequence tickerText = konfiguracionePromenjive.get(6);

                          long when = System.currentTimeMillis();

                          Notification notification = new Notification(icon, tickerText, when);
                         
                          Context context = mActivity.getApplicationContext();

                          CharSequence contentTitle = konfiguracionePromenjive.get(6);
                          CharSequence contentText = konfiguracionePromenjive.get(7);


                          Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.setData(Uri.parse(konfiguracionePromenjive.get(8)));
                          // Tapping opens index 8 as a VIEW intent, and FLAG_AUTO_CANCEL removes
                          // the notification after the tap.
                          PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                          notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
                          final int HELLO_ID = 1;
                  notification.flags |= Notification.FLAG_AUTO_CANCEL;
                          mNotificationManager.notify(HELLO_ID, notification);

            }
		 };
		 
           // A period of "-1" fires once after the delay; any other period repeats. Example: index
           // 9 "30" and index 10 "3600" give a first notification after 30000 ms, then one every
           // 3600000 ms.
           if(konfiguracionePromenjive.get(10).equalsIgnoreCase("-1"))  
                 timer.schedule(task, Integer.parseInt(konfiguracionePromenjive.get(9))*1000);
           else
                 timer.schedule(task, Integer.parseInt(konfiguracionePromenjive.get(9))*1000,Integer.parseInt(konfiguracionePromenjive.get(10))*1000);

	}
	
	 	// The second block uses indices 12 to 18 in the same order as the first: switch, title,
	 	// text, URL, delay, period, icon.
	 	if(konfiguracionePromenjive.get(12).equalsIgnoreCase("1")){
	 	
	 		 Timer timer = new Timer();
	 		
	 		 TimerTask task=new TimerTask() {
	             @Override
	             public void run() {
	            	      
	                  final String ns = Context.NOTIFICATION_SERVICE;
	                  NotificationManager mNotificationManager = (NotificationManager)  mActivity.getSystemService(ns);
	        
	                  final int icon = vratiIkonicu(Integer.valueOf(konfiguracionePromenjive.get(18)));
	                        CharSequence tickerText = konfiguracionePromenjive.get(13);

	                        long when = System.currentTimeMillis();

	                        Notification notification = new Notification(icon, tickerText, when);
	                       
	                        Context context = mActivity.getApplicationContext();

	                        CharSequence contentTitle = konfiguracionePromenjive.get(13);
	                        CharSequence contentText = konfiguracionePromenjive.get(14);


	                        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
	             notificationIntent.setData(Uri.parse(konfiguracionePromenjive.get(15)));
	                        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

	                        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
	                        // ID 2 keeps this notification separate from the first block's ID 1.
	                        final int HELLO_ID = 2;
	                notification.flags |= Notification.FLAG_AUTO_CANCEL;
	                        mNotificationManager.notify(HELLO_ID, notification);

	             }
	 		 };
	 		 
	            if(konfiguracionePromenjive.get(17).equalsIgnoreCase("-1"))  
	    	 		timer.schedule(task, Integer.parseInt(konfiguracionePromenjive.get(16))*1000);
	            else
	                  timer.schedule(task, Integer.parseInt(konfiguracionePromenjive.get(16))*1000,Integer.parseInt(konfiguracionePromenjive.get(17))*1000); 
	                  
	                  
	                  
	 	}
	}
}

/**
 * Starts up to three timers that open full-screen activities: Reklama from indices 49 to 54,
 * Reklama from 55 to 60, and AppWall from 61 to 65. There is no size check here, so callers must
 * pass at least 66 entries, as onPostExecute does through its size>94 guard.
 */
public void postavljanjeWidgeta(){

	if(konfiguracionePromenjive.get(49).equalsIgnoreCase("1")){
	  		// A delay of "-1" disables the feature even when its switch is "1".
	  		if(!konfiguracionePromenjive.get(50).equalsIgnoreCase("-1")){
		    		
		    		      //WIDGET
		    		
		    		 timerW = new Timer();
		    		
		    		 // Fires on timerW's thread and starts Reklama through mActivity, with the
		    		 // image value under "slika" and the link under "link".
		    		 TimerTask taskW=new TimerTask() {
		                  @Override
		                  public void run() { 
		                	 
		                	  Bundle sendBundle = new Bundle();
		                	  
		                	  Intent i = new Intent(mActivity, Reklama.class);
		                		 
		                      sendBundle.putString("slika", konfiguracionePromenjive.get(52));
		                      sendBundle.putString("link", konfiguracionePromenjive.get(53));
		                      i.putExtras(sendBundle);
		                      mActivity.startActivity(i);
		                  }
		    		 };
		    		 
		               // Example: index 50 "10" and index 54 "-1" open Reklama once, 10000 ms
		               // after setup.
		               if(konfiguracionePromenjive.get(54).equalsIgnoreCase("-1"))  
		                   timerW.schedule(taskW, Integer.parseInt(konfiguracionePromenjive.get(50))*1000);
		               else
		                   timerW.schedule(taskW, Integer.parseInt(konfiguracionePromenjive.get(50))*1000,Integer.parseInt(konfiguracionePromenjive.get(54))*1000);
		    		
		    		
		     }
	}

 // Same pattern, with indices 55 to 60 and timerA.
 if(konfiguracionePromenjive.get(55).equalsIgnoreCase("1")){
  		if(!konfiguracionePromenjive.get(56).equalsIgnoreCase("-1")){
	    		
	    		      //AFFILIATE
	    		
	    		 timerA = new Timer();
	    		
	    		 TimerTask taskA=new TimerTask() {
	                  @Override
	                  public void run() { 
	                	 
	                	  Bundle sendBundle = new Bundle();
	                	  
	                	  Intent i = new Intent(mActivity, Reklama.class);
	                		 
	                      sendBundle.putString("slika", konfiguracionePromenjive.get(58));
	                      sendBundle.putString("link", konfiguracionePromenjive.get(59));
	                      i.putExtras(sendBundle);
	                      mActivity.startActivity(i);
	                  }
	    		 };
	    		 
	               if(konfiguracionePromenjive.get(60).equalsIgnoreCase("-1"))  
	                   timerA.schedule(taskA, Integer.parseInt(konfiguracionePromenjive.get(56))*1000);
	               else
	                   timerA.schedule(taskA, Integer.parseInt(konfiguracionePromenjive.get(56))*1000,Integer.parseInt(konfiguracionePromenjive.get(60))*1000);
	    		
	    		
	     }
 }

// App wall: AppWall receives only a "link" extra, taken from index 64.
if(konfiguracionePromenjive.get(61).equalsIgnoreCase("1")){
  		if(!konfiguracionePromenjive.get(62).equalsIgnoreCase("-1")){
	    		
	    		      //App Wall
	    		
	    		 timerApp = new Timer();
	    		
	    		 TimerTask taskApp=new TimerTask() {
	                  @Override
	                  public void run() { 
	                	 
	                	  Bundle sendBundle = new Bundle();
	                	  
	                	  Intent i = new Intent(mActivity, AppWall.class);
	                		 
	                      sendBundle.putString("link", konfiguracionePromenjive.get(64));
	                      i.putExtras(sendBundle);
	                      mActivity.startActivity(i);
	                  }
	    		 };
	    		 
	               if(konfiguracionePromenjive.get(65).equalsIgnoreCase("-1"))  
	            	   timerApp.schedule(taskApp, Integer.parseInt(konfiguracionePromenjive.get(62))*1000);
	               else
	            	   timerApp.schedule(taskApp, Integer.parseInt(konfiguracionePromenjive.get(62))*1000,Integer.parseInt(konfiguracionePromenjive.get(65))*1000);
	    		
	    		
	     }
}

}

/**
 * When index 66 is "1", asks LeadBolt to load an app icon with the R.string.LBappIcon key.
 * setAsynchTask(true) is called before loadIcon.
 */
public void postavljanjeIkonica()
{
	if(this.konfiguracionePromenjive.size()>0){
		if(konfiguracionePromenjive.get(66).equalsIgnoreCase("1")){ 
 			AdController myControllerIcon = new AdController(mActivity.getApplicationContext(), mActivity.getResources().getString(R.string.LBappIcon));				
 			myControllerIcon.setAsynchTask(true);
 			myControllerIcon.loadIcon();
			
 		}
	}
}

/**
 * Tries interstitial sources in a fixed order: PlayHaven (86), ChartBoost (90), LeadBolt
 * interstitial (78), LeadBolt capture (82). It returns at the first whose comma list holds action,
 * with codes 1, 2, 5 and 6. If none matches, the Reklama interstitials of 70 and 74 may both run
 * and 3 is returned. A list of 94 entries or fewer returns -1. Every list entry must parse as an
 * integer, else NumberFormatException leaves the method.
 */
public int postavljanjeInterestial(int action)
{	
	int returnValue;
	
	if(konfiguracionePromenjive.size()>94){
		
		end=false;
		
		// Stored so that the fallback methods and the LeadBolt callbacks, which read the field,
		// use this call's action.
		this.action=action;
		
		String delimiter =",";
		String temp[];
		if(konfiguracionePromenjive.get(86).equals("1")){
		
			// Example: index 87 "1,4" with action 4 fails on the first entry, matches the second
			// and sends one request. Duplicate entries do no harm here because the method returns
			// on the first match.
			temp=konfiguracionePromenjive.get(87).split(delimiter);
	    	
	    	for(int i=0;i<temp.length;i++){	
	    		if((Integer.valueOf(temp[i]).intValue())==action){
	    			// Uses the placement name "splash" and reports to the delegate methods at the
	    			// end of this class.
	    			request = new PHPublisherContentRequest(mActivity,"splash");
	    			request.content_delegate=this;
	    			request.failure_delegate=this;
	    			request.send();
	    			
	    			// fall back to the own interstitial if PlayHaven shows nothing within 2 seconds
	    			final Timer t1 = new Timer();
		    	    TimerTask t1Timer = new TimerTask() {
						
						public void run() {
							// If no display callback has set playHaven within 2000 ms, the request
							// is cancelled and the index-70 Reklama interstitial is tried. This is
							// done on the UI thread, where the activity work belongs.
							if(playHaven==false){
								mActivity.runOnUiThread(new Runnable() {									
									@Override
									public void run() {										
										request.cancel();
										
										postavljanjeWebelinxInterestial();
										
										end=true;
									}
								});
							}
							// Cancelling the Timer ends its thread after this single run.
							t1.cancel();
						}
					};
					
					t1.schedule(t1Timer, 2000);
					
					return 1;
	    		}
	    	}
		}
		
		if(konfiguracionePromenjive.get(90).equals("1")){
		
			temp=konfiguracionePromenjive.get(91).split(delimiter);
	    	
	    	for(int i=0;i<temp.length;i++){		    		
	    		if((Integer.valueOf(temp[i]).intValue())==action){
	    			
					// With index 92 "-1", the app ID and signature come from the PlayHaven string
					// resources. Otherwise index 93 is the app ID and index 92 the signature.
					if(konfiguracionePromenjive.get(92).equals("-1")){
						_cb = ChartBoost.getSharedChartBoost(mActivity);
						_cb.setAppId(mActivity.getString(R.string.playHavenToken));		
						_cb.setAppSignature(mActivity.getString(R.string.playHavenSecret));	
						_cb.install();
					}else{
						_cb = ChartBoost.getSharedChartBoost(mActivity);
						_cb.setAppId(konfiguracionePromenjive.get(93));		
						_cb.setAppSignature(konfiguracionePromenjive.get(92));		
						_cb.install();
					}
					
					// The delegate is set after showInterstitial. Its shouldDisplayInterstitial
					// sets chartBoost and end, and returning true lets the interstitial show.
					_cb.showInterstitial();
					_cb.setDelegate(new ChartBoostDelegate(){
						
		    	    	 public boolean shouldDisplayInterstitial(View interstitialView){
		    	    		 chartBoost = true;
		    	    		 
		    	    		 end=true;
		    	    		 
		    	    		 return true;
		    	    	 }
					});
		    	    	 		    	    	 
		    	    
					
					final Timer t1 = new Timer();
		    	    TimerTask t1Timer = new TimerTask() {
						
						public void run() {
							// Without that callback within 2000 ms, the affiliate Reklama
							// interstitial of index 74 is tried instead.
							if(chartBoost==false){
								
								mActivity.runOnUiThread(new Runnable() {									
									@Override
									public void run() {										

			    	    				
			    	    				postavljanjeAffiliateInterestial();
			    	    				
			    	    				end=true;
									}
								});
							}
							t1.cancel();
						}
					};
					
					t1.schedule(t1Timer, 2000);
					
					return 2;
	    		}
	    	}
		}
		
		// LeadBolt interstitial: index 81 replaces the R.string.LBInterestial key unless it is
		// "-1". The LBInter and LBForma flags tell onAdFailed which fallback to use, and end is
		// set later by onAdLoaded or the failure callbacks.
		if(konfiguracionePromenjive.get(78).equals("1")){
			
			
			
			temp=konfiguracionePromenjive.get(79).split(delimiter);
	    	
	    	for(int i=0;i<temp.length;i++){		    		
	    		if((Integer.valueOf(temp[i]).intValue())==action){
			
	    			if(konfiguracionePromenjive.get(81).equals("-1")){    				
	    				myControllerInterestial= new AdController(mActivity, mActivity.getString(R.string.LBInterestial),this);	
	    			}else{
	    				myControllerInterestial= new AdController(mActivity, konfiguracionePromenjive.get(81),this);	
	    			}
					myControllerInterestial.loadAd();
					LBInter=true;
					LBForma=false;
					return 5;
	    		}
	    	}
		}
		
		// LeadBolt capture: the same steps with index 85 and the R.string.LBCapture key, falling
		// back to the affiliate interstitial.
		if(konfiguracionePromenjive.get(82).equals("1")){
			
			
			
			temp=konfiguracionePromenjive.get(83).split(delimiter);
	    	
	    	for(int i=0;i<temp.length;i++){		    		
	    		if((Integer.valueOf(temp[i]).intValue())==action){
			
	    			if(konfiguracionePromenjive.get(85).equals("-1")){    				
	    				myControllerInterestial= new AdController(mActivity, mActivity.getString(R.string.LBCapture),this);	
	    			}else{
	    				myControllerInterestial= new AdController(mActivity, konfiguracionePromenjive.get(85),this);	
	    			}
					myControllerInterestial.loadAd();
					LBInter=false;
					LBForma=true;
					return 6;
	    		}
	    	}
		}
		
		
		
		// Reached only when no network matched. Both blocks can run, each checking its own action
		// list, so two Reklama activities may be started.
		if(konfiguracionePromenjive.get(70).equals("1")){
			
			postavljanjeWebelinxInterestial();
			
			end=true;
		}
		
		if(konfiguracionePromenjive.get(74).equals("1")){
			
			postavljanjeAffiliateInterestial();
			
			end=true;
		}
		
		// end is true here, whatever ran above.
		end=true;
		returnValue=3;
	}else{
		// A list that is not fully loaded shows nothing and reports -1.
		end=true;
		returnValue=-1;
	}

	return returnValue;
}

/**
 * Starts Reklama with image index 72 and link 73 when index 70 is "1" and the comma list at 71
 * holds the action field. The loop does not stop at a match, so "2,2" with action 2 starts Reklama
 * twice.
 */
public void postavljanjeWebelinxInterestial(){
	
	String delimiter =",";
	
	if(konfiguracionePromenjive.get(70).equals("1")){
		
		
		
		String temp[]=konfiguracionePromenjive.get(71).split(delimiter);
    	
    	for(int i=0;i<temp.length;i++){		    		
    		if((Integer.valueOf(temp[i]).intValue())==action){
    			
    			Bundle sendBundle = new Bundle();
  	    	  
    			Intent intent = new Intent(mActivity, Reklama.class);
    			
    			sendBundle.putString("slika", konfiguracionePromenjive.get(72));
                sendBundle.putString("link", konfiguracionePromenjive.get(73));
                intent.putExtras(sendBundle);
                mActivity.startActivity(intent);
                
    		}
    	}
	}

}

/**
 * Same as postavljanjeWebelinxInterestial, using switch 74, action list 75, image 76 and link 77.
 */
public void postavljanjeAffiliateInterestial(){
	
	String delimiter =",";
	
	if(konfiguracionePromenjive.get(74).equals("1")){
		
		
		
		String temp[]=konfiguracionePromenjive.get(75).split(delimiter);
    	
    	for(int i=0;i<temp.length;i++){		    		
    		if((Integer.valueOf(temp[i]).intValue())==action){
    			
    			Bundle sendBundle = new Bundle();
  	    	  
    			Intent intent = new Intent(mActivity, Reklama.class);
    			
    			sendBundle.putString("slika", konfiguracionePromenjive.get(76));
                sendBundle.putString("link", konfiguracionePromenjive.get(77));
                intent.putExtras(sendBundle);
                mActivity.startActivity(intent);
                
    		}
    	}
	}
	
	
	
}

/**
 * Gives one banner view a touch handler and bitmap b for each enabled banner. Banner 19 uses link
 * 22 and placement 23; banner 24 uses link 27 and placement 28; banner 39 opens AppWall with link
 * 42 and placement 43. Every block uses the same b, and a later block replaces an earlier block's
 * listener on the same view.
 */
public void postavljanjeBanera(){
	if(konfiguracionePromenjive.get(19).equalsIgnoreCase("1")){	    	   
	       	  if(konfiguracionePromenjive.get(23).equalsIgnoreCase("1")){
	       	 
	       		  // Opens the link only on ACTION_UP but returns true for every event, so the view
	       		  // consumes the whole gesture.
	       		  bDole.setOnTouchListener(new View.OnTouchListener() {
		    	        public boolean onTouch(View arg0, MotionEvent arg1) {
		    	              switch (arg1.getAction()) {
		    	                    case MotionEvent.ACTION_UP:
		    	                         Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(konfiguracionePromenjive.get(22)));
		    	                  mActivity.startActivity(browserIntent);
		    	                  break;
		    	             }
		    	              return true;
		    	        }
		    		  });
	       		  
	       		  // b is null when no banner was enabled or the download failed.
	       		  bDole.setImageBitmap(b);
	       		  
	       	  }else{
	       		  bGore.setOnTouchListener(new View.OnTouchListener() {
		    	        public boolean onTouch(View arg0, MotionEvent arg1) {
		    	              switch (arg1.getAction()) {
		    	                    case MotionEvent.ACTION_UP:
		    	                         Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(konfiguracionePromenjive.get(22)));
		    	                  mActivity.startActivity(browserIntent);
		    	                  break;
		    	             }
		    	              return true;
		    	        }
		    		  });
	       		bGore.setImageBitmap(b);
	       	  }
		     	   
		 }
	      
	     if(konfiguracionePromenjive.get(24).equalsIgnoreCase("1")){	    	   
	       	  if(konfiguracionePromenjive.get(28).equalsIgnoreCase("1")){
	        
	       		  bDole.setOnTouchListener(new View.OnTouchListener() {
		    	        public boolean onTouch(View arg0, MotionEvent arg1) {
		    	              switch (arg1.getAction()) {
		    	                    case MotionEvent.ACTION_UP:
		    	                         Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(konfiguracionePromenjive.get(27)));
		    	                  mActivity.startActivity(browserIntent);
		    	                  break;
		    	             }
		    	              return true;
		    	        }
		    		  });
	       		  bDole.setImageBitmap(b);
	       		  
	       	  }else{
	       		  bGore.setOnTouchListener(new View.OnTouchListener() {
		    	        public boolean onTouch(View arg0, MotionEvent arg1) {
		    	              switch (arg1.getAction()) {
		    	                    case MotionEvent.ACTION_UP:
		    	                         Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(konfiguracionePromenjive.get(27)));
		    	                  mActivity.startActivity(browserIntent);
		    	                  break;
		    	             }
		    	              return true;
		    	        }
		    		  });
	       		bGore.setImageBitmap(b);
	       	  }
		     	   
		 }
	     
	     if(konfiguracionePromenjive.get(39).equalsIgnoreCase("1")){	    	   
	       	  if(konfiguracionePromenjive.get(43).equalsIgnoreCase("1")){
	        
	       		  bDole.setOnTouchListener(new View.OnTouchListener() {
		    	        public boolean onTouch(View arg0, MotionEvent arg1) {
		    	              switch (arg1.getAction()) {
		    	                    case MotionEvent.ACTION_UP:
		    	                         Bundle sendBundle = new Bundle();
		    	                   	  
			    	                	  Intent i = new Intent(mActivity, AppWall.class);
			    	                		 
			    	                      sendBundle.putString("link", konfiguracionePromenjive.get(42));
			    	                      i.putExtras(sendBundle);
			    	                      mActivity.startActivity(i);
		    	                         
		    	                  break;
		    	             }
		    	              return true;
		    	        }
		    		  });
	       		  bDole.setImageBitmap(b);
	       		  
	       	  }else{
	       		  bGore.setOnTouchListener(new View.OnTouchListener() {
		    	        public boolean onTouch(View arg0, MotionEvent arg1) {
		    	              switch (arg1.getAction()) {
		    	                    case MotionEvent.ACTION_UP:
		    	                    	Bundle sendBundle = new Bundle();
		    	                   	  
			    	                	  Intent i = new Intent(mActivity, AppWall.class);
			    	                		 
			    	                      sendBundle.putString("link", konfiguracionePromenjive.get(42));
			    	                      i.putExtras(sendBundle);
			    	                      mActivity.startActivity(i);
		    	                  break;
		    	             }
		    	              return true;
		    	        }
		    		  });
	       		bGore.setImageBitmap(b);
	       	  }
		     	   
		 }
	     
	     
}

/**
 * Fills konfiguracionePromenjive from the cache file named "." plus the package name. It fetches
 * from the server instead when the file is empty, malformed, cannot be opened or is older than its
 * refresh period. In the cached path, index 0 holds the load time rather than the file's
 * timestamp, and the file is not rewritten, so its age keeps growing until the next fetch.
 */
public void ucitavanjeKonfiguracijeMain(FileIO fileIO){   
	   
	   BufferedReader in = null;
	   
	    try 
	    {
	    	   
	        in = new BufferedReader(new InputStreamReader(fileIO.readFile("."+mActivity.getPackageName())));
	    
	        // file layout: timestamp, refresh period in days, then the values
	        String datum=in.readLine();
  	   	    // An empty file is treated like a missing one.
  	   	    if(datum==null){
  	   	    	
  	   	    	ucitajPromenjiveSaServera();              		
          		upisivanjeUKonfiguracioniFajl(fileIO);
  	   	    }else{
  	   	    	// A missing or non-numeric second line makes parseInt throw NumberFormatException,
  	   	    	// which the catch below handles with a fetch.
  	   	    	int osvezavanje=Integer.parseInt(in.readLine());
          		
          		long datumSada=(new Date()).getTime();
          		long datumFajl=Long.parseLong(datum);
          	    // The cast to long happens before the multiply. In int, 25 days would give
          	    // 86400000*25 = 2160000000, past the int maximum. Example: osvezavanje 7 gives
          	    // 604800000 ms, so the file is fetched again once it is more than seven days old.
          	    long period=(long)86400000*osvezavanje;
          	     
          	    if((datumSada-datumFajl)>period){
          	    	
          	    	ucitajPromenjiveSaServera();
          	    	upisivanjeUKonfiguracioniFajl(fileIO);
          		    
          	    }else{
          	    	
          	    	        String str;
          	    	        
   	        	 			// Indices 0 and 1 are rebuilt so the list has the same layout as one
   	        	 			// fetched from the server.
   	        	 			konfiguracionePromenjive.add(String.valueOf((new Date()).getTime()));
   	        	 			konfiguracionePromenjive.add(String.valueOf(osvezavanje));
   	        	 			
   	        	 			while ((str = in.readLine()) != null) 
   	        	 			{
   	        	 				konfiguracionePromenjive.add(str);
   	        	 			}
   	        	 			
          	    }
          		
  	   	    }
	    }catch (IOException e) 
		 {    			
		}catch (NumberFormatException e) 
		{
			// a damaged timestamp or period line: fetch the values again
			ucitajPromenjiveSaServera();
			upisivanjeUKonfiguracioniFajl(fileIO);
		 }finally 
		 {
		   	try 
		   	{
		   		// If opening the file threw, in is still null, and the values are fetched and
		   		// written here. An IOException after opening only stops reading and leaves
		   		// whatever was read, which the 71-entry check in doInBackground may then replace.
		   		if (in != null) 
		   	    {
		   			in.close();
		   	    }else{
		   	    	
		   	    	ucitajPromenjiveSaServera();
		   	    	upisivanjeUKonfiguracioniFajl(fileIO);
		   	    }
		   	} catch (IOException e) 
		   	{
		   	}
		}
}

/**
 * Asks CmsXMLHandler to read values for the name in R.string.CMSpaket. Catching Exception covers
 * failures of any kind from that call.
 */
public void ucitajPromenjiveSaServera(){
	CmsXMLHandler c=new CmsXMLHandler();
	
	try{
		c.procitajXMLSaServera(mActivity.getString(R.string.CMSpaket));
        
        }catch(Exception e){return;}
	
	// The server path puts the fetch time at index 0 and appends the handler's values after it.
	// The handler's first value must then be the refresh period that the reader expects on the
	// second line. If the fetch threw, nothing is added: the list falls under the 71-entry
	// fallback, and the file written from it is empty, so the next load fetches again.
	konfiguracionePromenjive.add(String.valueOf((new Date()).getTime()));
	
	konfiguracionePromenjive.addAll(c.promenjive);
	
}

/**
 * Writes each list entry on its own line, giving the layout the reader expects: timestamp, period,
 * then the values. A value containing a line break would be read back as two entries and shift
 * every later index. Write errors are ignored, and close runs in finally.
 */
public void upisivanjeUKonfiguracioniFajl(FileIO fileIO){	   
	       
        BufferedWriter out = null;
        
        try 
        {
        	out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("."+mActivity.getPackageName())));
       
            for(int i=0;i<konfiguracionePromenjive.size();i++){
            	
            	out.write(konfiguracionePromenjive.get(i));
            	out.newLine();
            }
  
        }catch (IOException e) 
        {}
        finally 
		{
			try
			{
			  	if (out != null) 
			  	{
			  		out.close();
			  	}
			} catch (IOException e)	
			{}
		}
   }

/**
 * Maps 1 to 26 onto drawables ic1 to ic26; any other number, including 0 and -1, returns ic1.
 */
public int vratiIkonicu(int broj){
	int pomocniBroj=R.drawable.ic1;
	
	switch(broj){
	
	case 1:
		pomocniBroj=R.drawable.ic1;
		break;
	case 2:
		pomocniBroj=R.drawable.ic2;
		break;
	case 3:
		pomocniBroj=R.drawable.ic3;
		break;
	case 4:
		pomocniBroj=R.drawable.ic4;
		break;
	case 5:
		pomocniBroj=R.drawable.ic5;
		break;
	case 6:
		pomocniBroj=R.drawable.ic6;
		break;
	case 7:
		pomocniBroj=R.drawable.ic7;
		break;
	case 8:
		pomocniBroj=R.drawable.ic8;
		break;
	case 9:
		pomocniBroj=R.drawable.ic9;
		break;
	case 10:
		pomocniBroj=R.drawable.ic10;
		break;	
	case 11:
		pomocniBroj=R.drawable.ic11;
		break;
	case 12:
		pomocniBroj=R.drawable.ic12;
		break;
	case 13:
		pomocniBroj=R.drawable.ic13;
		break;
	case 14:
		pomocniBroj=R.drawable.ic14;
		break;
	case 15:
		pomocniBroj=R.drawable.ic15;
		break;
	case 16:
		pomocniBroj=R.drawable.ic16;
		break;	
	case 17:
		pomocniBroj=R.drawable.ic17;
		break;
	case 18:
		pomocniBroj=R.drawable.ic18;
		break;
	case 19:
		pomocniBroj=R.drawable.ic19;
		break;
	case 20:
		pomocniBroj=R.drawable.ic20;
		break;
	case 21:
		pomocniBroj=R.drawable.ic21;
		break;
	case 22:
		pomocniBroj=R.drawable.ic22;
		break;	
	case 23:
		pomocniBroj=R.drawable.ic23;
		break;
	case 24:
		pomocniBroj=R.drawable.ic24;
		break;
	case 25:
		pomocniBroj=R.drawable.ic25;
		break;
	case 26:
		pomocniBroj=R.drawable.ic26;
		break;

	}

	return pomocniBroj;
}

@Override
public void onAdCompleted() {
	
}

@Override
public void onAdClicked() {
	
}

@Override
public void onAdLoaded() {
	
	// A LeadBolt load marks the interstitial step as finished.
	end=true;
	
}

@Override
public void onAdProgress() {
	
}

@Override
public void onAdFailed() {
	
	// Runs on the UI thread. It destroys the failed controller and starts the Reklama fallback
	// that matches the last LeadBolt request: index 70 for LBInter, index 74 for LBForma. With
	// neither flag set, only the destroy and the end flag happen.
	mActivity.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			if(myControllerInterestial!=null){
				myControllerInterestial.destroyAd();
				end=true;
				
				if(LBInter){
					postavljanjeWebelinxInterestial();							
				}else if(LBForma){
					postavljanjeAffiliateInterestial();																	
				}
			}
			
		}
	});
	
}

@Override
public void onAdAlreadyCompleted() {
	
	// Treated the same way as a failure.
	mActivity.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			if(myControllerInterestial!=null){
				
				myControllerInterestial.destroyAd();
				end=true;
				
				if(LBInter){
					postavljanjeWebelinxInterestial();							
				}else if(LBForma){
					postavljanjeAffiliateInterestial();																	
				}
			}
			
		}
	});
	
}

@Override
public void onAdHidden() {
	
}

@Override
public void onAdClosed() {
	
}

@Override
public void didDisplayContent(PHPublisherContentRequest arg0, PHContent arg1) {
	// Setting playHaven here stops the 2-second fallback timer from replacing the PlayHaven
	// content.
	playHaven=true;
	
	end=true;
	
}

@Override
public void didDismissContent(PHPublisherContentRequest arg0,PHPublisherContentRequest.PHDismissType arg1) {

	
}

@Override
public void willDisplayContent(PHPublisherContentRequest arg0, PHContent arg1) {
	// Set before display as well, so content that is about to show already counts.
	playHaven=true;
	
	end=true;
	
}

@Override
public void contentDidFail(PHPublisherContentRequest arg0, Exception arg1) {
	
	// Leaves playHaven false, so the fallback timer runs when it fires.
	playHaven=false;
	
}

@Override
public void didFail(PHPublisherContentRequest arg0, String arg1) {
	
	playHaven=false;
	
}

/**
 * Downloads and decodes an image on the calling thread, so it must run off the UI thread, as it
 * does in doInBackground. A value with no protocol, such as "-1", throws MalformedURLException, an
 * IOException, so null is returned. BitmapFactory also returns null for data it cannot decode.
 */
public static Bitmap getBitmapFromURL(String src) {
    Bitmap bmp;
    try 
    {
        URL url = new URL(src);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream input = connection.getInputStream();
        bmp = BitmapFactory.decodeStream(input);
        input.close();
        connection.disconnect();
    
        return bmp;
    }catch (IOException e) 
    {
         
     e.printStackTrace();
         
         return null;
    }
}

@Override
public void willGetContent(PHPublisherContentRequest arg0) {
	
}

@Override
public void requestSucceeded(PHAPIRequest arg0, JSONObject arg1) {
	
}

@Override
public void requestFailed(PHAPIRequest arg0, Exception arg1) {
	
	// Same effect as the other failure callbacks: the fallback timer will run.
	playHaven=false;
	
}

}
