/*
 * Tests MainActivity's vibration controls under Robolectric, where a ShadowVibrator records the
 * last pattern, repeat index and running state that the activity requested. Tests drive the real
 * widgets with clicks, touches and slider changes, then check the shadow and the toggle's label
 * through the shared helpers. Interstitial display is detected through the one log line that the
 * stub ad writes on each show.
 */
package com.calveto.vibrationapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts with a freshly
     * set-up activity and vibrator.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowVibrator vibrator = shadowOf(activity.mVibrator);

    /**
     * Patterns start with a delay and then alternate on and off times; a repeat index of 0 means
     * the whole pattern loops until it is cancelled.
     */
    private void assertVibrating(long... pattern) {
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(pattern, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
    }

    /**
     * Only indices 1 and 35 are checked, so the pattern must hold at least 36 entries; index 1 is
     * the first on time.
     */
    private void assertRamp(long first, long last) {
        assertTrue(vibrator.isVibrating());
        assertEquals(first, vibrator.getPattern()[1]);
        assertEquals(last, vibrator.getPattern()[35]);
        assertEquals(0, vibrator.getRepeat());
    }

    private void assertStoppedAndOn() {
        assertFalse(vibrator.isVibrating());
        assertEquals("ON", activity.btnVib1.getText().toString());
    }

    @Test
    public void noVibratorShowsToastAndScreenStillWorks() {
        // The application's vibrator must be changed before the second activity is built, because
        // the field activity was already created with a working vibrator.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).setHasVibrator(false);
        MainActivity withoutVibrator = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(withoutVibrator.getString(R.string.not_supported_err_mess), ShadowToast.getTextOfLatestToast());
        withoutVibrator.btnVib1.performClick();
        assertEquals("OFF", withoutVibrator.btnVib1.getText().toString());
    }

    @Test
    public void slidersSetLabelsAndStopRunningPattern() {
        activity.btnVib1.performClick();
        // Changing a slider while a pattern runs is expected to cancel it and put the toggle back
        // to ON.
        activity.seekBar1.setProgress(40);
        activity.seekBar2.setProgress(60);
        assertEquals("Vibrate for (40) milisec", activity.seekBarValue1.getText().toString());
        assertEquals("Break (60) milisec", activity.seekBarValue2.getText().toString());
        assertStoppedAndOn();
    }

    @Test
    public void customPatternTogglesOnAndOff() {
        activity.seekBar1.setProgress(40);
        activity.seekBar2.setProgress(60);
        activity.btnVib1.performClick();
        assertVibrating(0, 40, 60);
        assertEquals("OFF", activity.btnVib1.getText().toString());
        activity.btnVib1.performClick();
        assertStoppedAndOn();
    }

    @Test
    public void holdVibratesUntilRelease() {
        activity.btnVib1.performClick();
        activity.button1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holding plays 10000 ms on and 0 off, looped, so the vibration only ends on release.
        assertVibrating(0, 10000, 0);
        activity.button1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertStoppedAndOn();
    }

    @Test
    public void buzzersRampUpAndDown() {
        activity.btnVib1.performClick();
        activity.button2.performClick();
        assertRamp(500, 9500);
        // The buzzer resets the toggle to ON even though the earlier click had switched it to OFF.
        assertEquals("ON", activity.btnVib1.getText().toString());
        activity.button3.performClick();
        assertRamp(9500, 500);
    }

    @Test
    public void stopEndsPatternAndResetsToggle() {
        activity.btnVib1.performClick();
        activity.button4.performClick();
        assertStoppedAndOn();
    }

    @Test
    public void interstitialShowsOnEveryFourthTap() {
        List<Integer> shownAt = new ArrayList<>();
        for (int tap = 1; tap <= 8; tap++) {
            // Logs are cleared before each tap, so a count of exactly one means the ad was shown
            // on this tap; the expected result of taps 4 and 8 requires a show on every fourth
            // stop tap.
            ShadowLog.clear();
            activity.button4.performClick();
            if (ShadowLog.getLogsForTag("InterstitialAd").size() == 1) {
                shownAt.add(tap);
            }
        }
        assertEquals(Arrays.asList(4, 8), shownAt);
    }
}
