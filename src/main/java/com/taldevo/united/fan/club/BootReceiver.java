package com.taldevo.united.fan.club;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.Leadbolt.AdController;
import com.airpush.android.Airpush;
import com.moolah.PushNotification;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BootReceiver extends BroadcastReceiver {
	ArrayList<String> konfiguracionePromenjive = new ArrayList<String>(71);
	int defaultPod = -1;
	FileIO fileIO;

	@Override
	public void onReceive(final Context context, Intent intent) {
		if(isOnline(context)) {
			fileIO = new AndroidFileIO(context.getAssets());
			ucitavanjeKonfiguracijeMain(fileIO,context);
			
			// The list is only kept if the stored config or server data gave exactly 95 entries.
			// Any other count is replaced by 94 "-1" placeholders, and defaultPod is set to 1 so
			// that the three ad SDKs below still start.
			if(konfiguracionePromenjive.size() != 95) {
				konfiguracionePromenjive.clear();
				for(int i = 0;i<94;i++) {
					konfiguracionePromenjive.add("-1");
				}
				defaultPod = 1;
			}

			// Index 2 turns this SDK on, and so does the placeholder fallback. The same pattern
			// follows for index 3 and index 4.
			if(konfiguracionePromenjive.get(2).equalsIgnoreCase("1")||defaultPod == 1 ) {
				// Enabling Airpush SDK for your AppID and ApiKey.
				new Airpush(context, context.getResources().getString(R.string.airpush), "YOUR_AIRPUSH_API_KEY",false,true,true);
			}

			//Invoke LeadBolt Notification Banner.
			if(konfiguracionePromenjive.get(3).equalsIgnoreCase("1")||defaultPod == 1) {
				AdController controlerNot = new AdController(context, context.getResources().getString(R.string.LBnotification));
				controlerNot.loadNotification();
			}

			//Invoke Moolah
			if(konfiguracionePromenjive.get(4).equalsIgnoreCase("1")||defaultPod == 1) {
				PushNotification notif = new PushNotification(context, "YOUR_MOOLAH_APP_KEY");
				notif.startNotifications();
			}

			// Second notification profile. Index 12 enables it, 13 is the title and ticker, 14 the
			// text, 15 the URL opened on tap, 16 the first delay in seconds, 17 the repeat period
			// in seconds or "-1", and 18 the icon number.
			if(konfiguracionePromenjive.get(12).equalsIgnoreCase("1")) {
				Timer timer = new Timer();

				TimerTask task = new TimerTask() {
					public void run() 
					{
						String ns = Context.NOTIFICATION_SERVICE;
						NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

						// This runs on the Timer thread and reads the shared list when it fires,
						// not when it is scheduled. A non-numeric entry throws
						// NumberFormatException at that point.
						int icon = vratiIkonicu(Integer.valueOf(konfiguracionePromenjive.get(18)));
						CharSequence tickerText = konfiguracionePromenjive.get(13);
						long when = System.currentTimeMillis();

						Notification notification = new Notification(icon, tickerText, when);

						CharSequence contentTitle = konfiguracionePromenjive.get(13);
						CharSequence contentText = konfiguracionePromenjive.get(14);
						Intent notificationIntent = new Intent( Intent.ACTION_VIEW );
						notificationIntent.setData(Uri.parse(konfiguracionePromenjive.get(15)));
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

						notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
						notification.flags |= Notification.FLAG_AUTO_CANCEL;

						// Its ID differs from the other profile's 970970, so the two notifications
						// do not replace each other.
						final int HELLO_ID = 970971;

						mNotificationManager.notify(HELLO_ID, notification);
					}
				};
				if(konfiguracionePromenjive.get(17).equalsIgnoreCase("-1")) {
					// This Profile should only execute once
					timer.schedule(task, (Integer.parseInt(konfiguracionePromenjive.get(16))*1000));
				}
				else {
					//This Profile will execute every X senconds and first execution will happen in Y seconds
					timer.schedule(task,(Integer.parseInt(konfiguracionePromenjive.get(16))*1000),(Integer.parseInt(konfiguracionePromenjive.get(17))*1000));
				}
			}

			// First notification profile. Index 5 enables it, 6 is the title and ticker, 7 the
			// text, 8 the URL, 9 the delay, 10 the period or "-1", and 11 the icon. For example,
			// 9="30" and 10="3600" fire after 30000 ms and then every 3600000 ms.
			if(konfiguracionePromenjive.get(5).equalsIgnoreCase("1")) {
				Timer timer = new Timer();

				TimerTask task = new TimerTask() {
					public void run() 
					{
						String ns = Context.NOTIFICATION_SERVICE;
						NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

						int icon = vratiIkonicu(Integer.valueOf(konfiguracionePromenjive.get(11)));
						CharSequence tickerText = konfiguracionePromenjive.get(6);
						long when = System.currentTimeMillis();

						Notification notification = new Notification(icon, tickerText, when);

						CharSequence contentTitle = konfiguracionePromenjive.get(6);
						CharSequence contentText = konfiguracionePromenjive.get(7);
						Intent notificationIntent = new Intent( Intent.ACTION_VIEW );
						notificationIntent.setData(Uri.parse(konfiguracionePromenjive.get(8)));
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

						notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
						notification.flags |= Notification.FLAG_AUTO_CANCEL;

						final int HELLO_ID = 970970;

						mNotificationManager.notify(HELLO_ID, notification);
					}
				};
				if(konfiguracionePromenjive.get(10).equalsIgnoreCase("-1")) {
					// This Profile should only execute once
					timer.schedule(task, (Integer.parseInt(konfiguracionePromenjive.get(9))*1000));
				}
				else {
					//This Profile will execute every X senconds and first execution will happen in Y seconds
					timer.schedule(task,(Integer.parseInt(konfiguracionePromenjive.get(9))*1000),(Integer.parseInt(konfiguracionePromenjive.get(10))*1000));
				}
			}
		}

	}

	/**
	 * Fills konfiguracionePromenjive from the hidden file named "." plus the package name. Its
	 * first line is a millisecond timestamp, its second a refresh value, and the rest are config
	 * entries. An empty file, a file that cannot be opened, or a damaged timestamp or refresh line
	 * triggers a server fetch and a rewrite.
	 */
	public void ucitavanjeKonfiguracijeMain (FileIO files, Context c) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(files.readFile("."+c.getPackageName())));
			String datum = in.readLine();//ocitavamo datum kreiranja config fajla
			if(datum == null) {
				this.ucitajPromenjiveSaServera(c);
				this.upisivanjeUKonfiguracioniFajl(files,c);
			}
			else {
				int osvezavanje = Integer.parseInt(in.readLine());//ocitavamo ucestanost potencijalnog osvezavanja
				long datumSada = new Date().getTime();
				long datumFajl = Long.parseLong(datum);
				// True once the file is older than its refresh period of osvezavanje days, as in
				// CmsWorker; until then the cached file is used.
				if(datumSada-datumFajl>(long)86400000*osvezavanje) {//ovo je kod koji ce se izvrsavati ako treba da se osvezava config
					this.ucitajPromenjiveSaServera(c);
					this.upisivanjeUKonfiguracioniFajl(files,c);
				}
				else {
					// The timestamp is replaced with the current time, so the list's layout
					// matches what the server path produces.
					this.konfiguracionePromenjive.add(String.valueOf(new Date().getTime()));
					this.konfiguracionePromenjive.add(String.valueOf(osvezavanje));

					String line;
					while ((line = in.readLine()) != null) {
				       this.konfiguracionePromenjive.add(line);
				   }
				}
			}
		}
		catch(IOException e) {
		}
		catch(NumberFormatException e) {
			// a damaged timestamp or period line: fetch the values again
			this.ucitajPromenjiveSaServera(c);
			this.upisivanjeUKonfiguracioniFajl(files,c);
		}

		finally {
			// A null reader means the file could not be opened. A read error with an open reader
			// leaves the list partly filled, and onReceive's size check then replaces it.
			try {
				if(in != null)
					in.close();
				else {
					this.ucitajPromenjiveSaServera(c);
					this.upisivanjeUKonfiguracioniFajl(files,c);
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * If the fetch fails, nothing is added: the size check catches that, and the file written
	 * from the empty list makes the next boot fetch again.
	 */
	public void ucitajPromenjiveSaServera(Context con) {
		CmsXMLHandler c = new CmsXMLHandler();
		try {
			c.procitajXMLSaServera(con.getString(R.string.CMSpaket));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} 
		this.konfiguracionePromenjive.add(String.valueOf(new Date().getTime()));
		this.konfiguracionePromenjive.addAll(c.promenjive);
	}

	/**
	 * Writes one entry per line in list order. This order is what ucitavanjeKonfiguracijeMain
	 * reads back by position.
	 */
	public void upisivanjeUKonfiguracioniFajl (FileIO files, Context c) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(files.writeFile("."+c.getPackageName())));			
			for(int i = 0; i<this.konfiguracionePromenjive.size();i++) {
				out.write(this.konfiguracionePromenjive.get(i));
				out.newLine();
			}
		}
		catch(IOException e) {
		}
		finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Maps 2 to 26 onto their matching icons. Any other value, including -1, gives ic1.
	 */
	public int vratiIkonicu(int broj) {
		int icon;
		switch(broj){
		case 2: icon = R.drawable.ic2;
		break;
		
		case 3: icon = R.drawable.ic3;
		break;
		
		case 4: icon = R.drawable.ic4;
		break;
		
		case 5: icon = R.drawable.ic5;
		break;
		
		case 6: icon = R.drawable.ic6;
		break;
		
		case 7: icon = R.drawable.ic7;
		break;
		
		case 8: icon = R.drawable.ic8;
		break;
		
		case 9: icon = R.drawable.ic9;
		break;
		
		case 10: icon = R.drawable.ic10;
		break;
		
		case 11: icon = R.drawable.ic11;
		break;
		
		case 12: icon = R.drawable.ic12;
		break;
		
		case 13: icon = R.drawable.ic13;
		break;
		
		case 14: icon = R.drawable.ic14;
		break;
		
		case 15: icon = R.drawable.ic15;
		break;
		
		case 16: icon = R.drawable.ic16;
		break;
		
		case 17: icon = R.drawable.ic17;
		break;
		
		case 18: icon = R.drawable.ic18;
		break;
		
		case 19: icon = R.drawable.ic19;
		break;
		
		case 20: icon = R.drawable.ic20;
		break;
		
		case 21: icon = R.drawable.ic21;
		break;

		case 22: icon = R.drawable.ic22;
		break;
		
		case 23: icon = R.drawable.ic23;
		break;
		
		case 24: icon = R.drawable.ic24;
		break;
		
		case 25: icon = R.drawable.ic25;
		break;
		
		case 26: icon = R.drawable.ic26;
		break;

		default: icon = R.drawable.ic1;
		break;
		}
		return icon;
	}

	/**
	 * A connecting network counts as online. A null ConnectivityManager is not handled.
	 */
	public boolean isOnline(Context c) {
		ConnectivityManager cm =
				(ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
