package com.welnenix.app;

import android.widget.TextView;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, not a test: TvActivity launched in Robolectric, the host here, with the stubs
 * serving stubs/config.json. It runs the main looper for run.seconds (60) seconds and prints what
 * the screen shows each time that changes. README.md says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class TvActivityStart {
    private static final int[] SHOWN = {R.id.tvChannelName, R.id.tvTagline, R.id.tvMatchTitle, R.id.tvMatchDetails, R.id.tvStatus};

    @Test
    public void run() throws Exception {
        Stubs.start(Paths.get("stubs", "config.json"));
        TvActivity activity = Robolectric.buildActivity(TvActivity.class).setup().get();
        String last = "";
        for (long ms = 0; ms <= Long.getLong("run.seconds", 60) * 1000; ms += 100) {
            StringBuilder screen = new StringBuilder();
            for (int id : SHOWN) {
                screen.append(screen.length() > 0 ? " | " : "").append(((TextView) activity.findViewById(id)).getText());
            }
            if (!screen.toString().equals(last)) {
                last = screen.toString();
                System.out.printf("%5.1f s  %s%n", ms / 1000.0, last);
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
