/*
 * Runs the app's start path as a single test with no assertions; its only output is the printed
 * log.
 */
package com.welsavel.doom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The README's start: Robolectric plays the device, opens the launcher's SplashActivity and then the game. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Sends every log line, including the "Unity" and "xm" messages, to standard output.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second passes the splash's 500 ms delay, so the game's Intent has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildActivity(OverrideUnityActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }
}
