/*
 * An Android screen that drives the device vibrator from five buttons and two seek bars, and also
 * shows banner and interstitial ads. onCreate wires each control. Before starting a new waveform
 * through setVibrationOn, most handlers reset the toggle button's label to "ON" and cancel any
 * running vibration, so only one pattern plays at a time. The seek bars store pulse and gap
 * lengths in progress1 and progress2, which the toggle reads when it is switched on. Most button
 * actions then call loadAd, which counts taps to pace the interstitial.
 */
package com.calveto.vibrationapp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    Button btnVib1, button1,button2,button3,button4;
    TextView seekBarValue1,seekBarValue2;
    Vibrator mVibrator;
    SeekBar  seekBar1,seekBar2;
    /**
     * progress1 and progress2 start at 1 ms so the toggle has a nonzero pulse before either seek
     * bar moves. count is the number of loadAd calls since the activity was created.
     */
    int progress1 = 1,progress2 = 1,count = 0;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Assign layout component with JAVA
        btnVib1 = findViewById(R.id.btn1);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        seekBarValue1=findViewById(R.id.seekbarvalue1);
        seekBarValue2=findViewById(R.id.seekbarvalue2);

        seekBar1= findViewById(R.id.seekBar1);
        seekBar1.setOnSeekBarChangeListener(this);
        seekBar2= findViewById(R.id.seekBar2);
        seekBar2.setOnSeekBarChangeListener(this);
        //Instance for Vibration
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A missing vibrator only produces a toast, and every listener below is still wired.
        if (!mVibrator.hasVibrator()) {
            Toast.makeText(this, getString(R.string.not_supported_err_mess), Toast.LENGTH_LONG).show();
        }

        //Custom pattern on/off button
        btnVib1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Button button = (Button) view;
                // Looping from index 0 means: wait 0 ms, vibrate progress1 ms, pause progress2 ms,
                // then start again until cancelled. For example, 200 and 50 give a 200 ms buzz
                // every 250 ms.
                long[] pattern= {0,progress1,progress2};
                // The label holds the toggle state: "ON" means nothing is playing and this click
                // starts the pattern. The other handlers set "ON" after cancelling so the label
                // stays in step with the vibrator.
                if (button.getText().toString().equalsIgnoreCase("ON")){
                    button.setText("OFF");
                    setVibrationOn(pattern,0);
                }else{
                    button.setText("ON");
                    mVibrator.cancel();
                }
                loadAd();
            }
        });

        //Vibrate while held button setup
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // The cancel below also stops any toggle pattern, so the label is reset to
                        // match.
                        btnVib1.setText("ON");
                        mVibrator.cancel();
                        // Looping a 10000 ms pulse with a 0 ms gap gives unbroken vibration until
                        // ACTION_UP or ACTION_CANCEL cancels it.
                        long[] pattern= {0,10000,0};
                        setVibrationOn(pattern,0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mVibrator.cancel();
                        break;
                }
                // Returning true consumes the gesture, so the later ACTION_UP or ACTION_CANCEL
                // reaches this listener and stops the vibration.
                return true;
            }
        });

        //Buzzer up Button
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btnVib1.setText("ON");
                mVibrator.cancel();
                // Pulses grow by 500 ms from 500 to 8500, then jump to 9500, each followed by a
                // 100 ms pause. Repeat index 0 restarts the ramp until it is cancelled.
                long[] pattern= {0,500,100,1000,100,1500,100,2000,100,2500,100,3000,100,3500,100,4000,100,4500,100,5000,100,5500,100,6000,100,6500,100,7000,100,7500,100,8000,100,8500,100,9500,100};
                setVibrationOn(pattern,0);
                loadAd();
            }
        });

        //Buzzer down Button
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btnVib1.setText("ON");
                mVibrator.cancel();
                // The same durations as the buzzer-up pattern, played in reverse order and looped
                // the same way.
                long[] pattern= {0,9500,100,8500,100,8000,100,7500,100,7000,100,6500,100,6000,100,5500,100,5000,100,4500,100,4000,100,3500,100,3000,100,2500,100,2000,100,1500,100,1000,100,500,100};
                setVibrationOn(pattern,0);
                loadAd();
            }
        });

        //Stop vibration button
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btnVib1.setText("ON");
                mVibrator.cancel();
                loadAd();
            }
        });

        //Google Ads
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is created and first requested here, and loadAd depends on it already
        // existing.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    //Google ad load: show the interstitial every fourth call, reload it when not ready
    public void loadAd(){
        // count rises even when no ad is ready, so an ad shows only when a loaded ad meets a
        // multiple of 4. For example, calls 1 to 3 skip, and call 4 shows the ad if it has loaded.
        count++;
        if (mInterstitialAd.isLoaded()) {
            if ((count % 4) == 0){
                mInterstitialAd.show();
            }
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    //Vibrate method
    public void setVibrationOn(long[] pattern, int repeat){
        // On API 26 and up the waveform goes through VibrationEffect. Both branches treat repeat
        // as an index into pattern, where 0 loops from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        } else {
            mVibrator.vibrate(pattern, repeat);
        }
    }

    //SeekBar progress events
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any progress change stops vibration and resets the toggle, so new timings apply only
        // once the toggle is pressed again.
        btnVib1.setText("ON");
        mVibrator.cancel();
        // The sender is matched by view id. A seek bar left at 0 gives a zero-length pulse or gap.
        if(seekBar.getId()==seekBar1.getId()){
           this.progress1 = progress;
            seekBarValue1.setText("Vibrate for ("+progress+") milisec");
        }else if(seekBar.getId()==seekBar2.getId()) {
            this.progress2 = progress;
            seekBarValue2.setText("Break ("+progress+") milisec");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
