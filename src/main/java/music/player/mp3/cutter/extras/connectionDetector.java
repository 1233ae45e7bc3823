/*
 * Reports whether any network known to ConnectivityManager is CONNECTED. It checks getAllNetworks
 * on Lollipop and later and getAllNetworkInfo on older releases, and the first connected entry
 * returns true.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class connectionDetector {
	
	private final Context context;
	
	public connectionDetector(Context context) {
		System.out.println();
		this.context = context;
	}
	
	public boolean isConnectingToInternet() {
		try{
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// On Lollipop and later a missing connectivity service surfaces as an exception, which
			// is caught below, so the answer is false.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				
				Network[] networks = connectivity.getAllNetworks();
				NetworkInfo networkInfo;
				for(Network mNetwork: networks){
					
					networkInfo = connectivity.getNetworkInfo(mNetwork);
					if(networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
					{
						return true;
					}
				}
				
			}else{
				if(connectivity !=null){
					NetworkInfo[] info = connectivity.getAllNetworkInfo();
					if(info != null){
						for(int i=0; i<info.length; i++){
							if(info[i].getState() == NetworkInfo.State.CONNECTED){
								return true;
							}
						}
					}
				}
			}
		} catch(Exception e){
			// Any exception counts as no connection.
			e.printStackTrace();
			return false;
		}
		// Also reached when the connectivity service is missing.
		return false;
	}
}
