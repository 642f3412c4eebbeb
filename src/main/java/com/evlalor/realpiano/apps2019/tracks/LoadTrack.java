/*
 * Shows the saved tracks in a full-screen list and records the one the user taps. onCreate stores
 * the activity as context, then setupList shows a progress overlay, starts loading an interstitial
 * ad, reads the tracks from TrackStore and hands them to a TrackAdapter. The overlay is hidden
 * when the ad loads, 2000 ms after an ad error, or 5000 ms after setup, whichever comes first.
 * Tapping a row sets the two public static fields and closes the activity, so the choice remains
 * readable after this screen is gone.
 */
package com.evlalor.realpiano.apps2019.tracks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evlalor.realpiano.apps2019.R;
import com.evlalor.realpiano.apps2019.recording.TrackStore;

import java.util.Vector;

public class LoadTrack extends Activity
		implements AdapterView.OnItemClickListener {
    /**
     * Set only in onItemClick, together with selectedFile; being static, both values outlive this
     * activity instance.
     */
    public static boolean trackPicked = false;
    public static java.io.File selectedFile = null;

    private Context context = null;    
    private InterstitialAd interstitialAd;
    /**
     * Kept so onItemClick can turn a list position back into a track; the adapter's array is
     * filled in this vector's order, so positions line up.
     */
    private Vector<Track> tracks;
    private RelativeLayout adProgress;

    private void setupList() {
        setContentView(R.layout.listview_main);
        
        adProgress = (RelativeLayout)findViewById(R.id.ll_Ad_Progress);
        // The overlay covers the list while the ad loads; this timer hides it after 5000 ms even
        // if the ad never answers.
        adProgress.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
			 @Override
			   public void run() {
					adProgress.setVisibility(View.GONE);
			   }
			   }, 5000);
        
        loadInterstitialAd();
        
        tracks = new TrackStore(context).listTracks();
        
        // Copies the vector into an array, keeping its order, because TrackAdapter takes an array.
        Track[] array = new Track[tracks.size()];
        int index = 0;
        for (Track track: tracks)
            array[index++] = track;
        
        TrackAdapter adapter = new TrackAdapter(context, array);
        ListView listView = (ListView) findViewById(R.id.listview_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }
    
    private void loadInterstitialAd() {
    	
    	
    	// The ad placement id comes from a string resource; the listener must be set before loadAd
    	// so no callback is missed.
    	interstitialAd = new InterstitialAd(LoadTrack.this, getString(R.string.fb_intr));

        interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Show the interstitial as soon as it has loaded
				if (interstitialAd != null && interstitialAd.isAdLoaded() )
				{
					adProgress.setVisibility(View.GONE);
					interstitialAd.show();
					
				}
				
			}

			@Override
			public void onError(Ad ad, AdError error) {
				Log.i("hr","onError:n " +error.getErrorCode() + " " + error.getErrorMessage());
				
				// After an ad error the overlay stays up 2000 ms more before it is hidden.
				Handler handler = new Handler();
		        handler.postDelayed(new Runnable() {
		 			 @Override
		 			   public void run() {
		 					adProgress.setVisibility(View.GONE);
		 			   }
		 			   }, 2000);
				
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				
			}

			@Override
			public void onAdClicked(Ad ad) {
				
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				
			}
            
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        // Must be set before setupList, which passes context to TrackStore and TrackAdapter.
        context = this;
        setupList();        
    }
    
    @Override
    public void onItemClick(AdapterView <?> adapter, View v, int position, long id) {
        trackPicked = true;
        // The position indexes the tracks vector, which matches the adapter's order.
        selectedFile = new java.io.File(tracks.elementAt(position).path);
        ((Activity) context).finish();
    }
}
