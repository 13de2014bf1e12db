/*
 * Drives reconnects against the stub stream host. launchWithStream deletes test.m3u8 so that the
 * host answers 404 for it. nextWait then measures the app time between a reconnecting status and
 * the connecting status that follows, using the times TvActivityTestBase records for each tvStatus
 * change. The expected waits begin at retry_seconds, with 0 raised to 3 s. They grow after each
 * failure and stay at or under 30 s in the cases shown. They go back to the first step once the
 * stream has played, and a retry still pending when the activity is destroyed shows nothing.
 */
package com.welnenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.media3.common.Player;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live stream from the stub stream host, and the reconnects when it fails or ends. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends TvActivityTestBase {
    /** A stream that the stub host answers 404 for until the test makes it. */
    private static final Path STREAM = Stubs.DIR.resolve("live").resolve("test.m3u8");

    /**
     * Deleting the file makes each launch start with a failing stream, whatever an earlier test
     * wrote to it.
     */
    private void launchWithStream(int retrySeconds) throws Exception {
        Files.deleteIfExists(STREAM);
        launch("{\"success\": true, \"retry_seconds\": " + retrySeconds
                + ", \"stream_url\": \"https://stream-host.example:19360/live/test.m3u8\"}");
    }

    /** App time, in ms, from the status turning to reconnecting until a new player connects. */
    private long nextWait() throws InterruptedException {
        // The status must first turn to reconnecting, so the wait is measured from the latest
        // failure.
        assertTrue(runUntilStatus(R.string.status_reconnecting, Duration.ofSeconds(60)));
        // Kept so that the player built by the retry can be told apart by identity.
        Player failed = player();
        // Index of the reconnecting status; the text watcher appends later statuses after it.
        int reconnecting = statuses.size() - 1;
        // A limit of 40 s is longer than the largest wait the tests expect, which is 30 s.
        assertTrue(Stubs.runUntil(() -> statuses.size() > reconnecting + 1, Duration.ofSeconds(40)));
        // The next status must be connecting: the retry fired and nothing else changed the status
        // first.
        assertEquals(activity.getString(R.string.status_connecting_stream), statuses.get(reconnecting + 1));
        assertNotSame(failed, player());
        // Both times are SystemClock.uptimeMillis, which Robolectric moves 100 ms per runUntil
        // step, so the callers' 150 ms tolerance covers about one step.
        return statusTimes.get(reconnecting + 1) - statusTimes.get(reconnecting);
    }

    @Test
    public void liveStreamPlaysMutedAndHidesTheSpinner() throws Exception {
        // With only success set, the built-in stream is used, and the stub host serves it.
        launch("{\"success\": true}");
        assertTrue(runUntilStatus(R.string.status_live, Duration.ofSeconds(20)));
        // Only the last three statuses are compared, because the earlier ones come from loading
        // the config.
        assertEquals(List.of(activity.getString(R.string.status_connecting_stream),
                        activity.getString(R.string.status_loading_stream), activity.getString(R.string.status_live)),
                statuses.subList(statuses.size() - 3, statuses.size()));
        assertEquals(View.GONE, view(R.id.tvLoading).getVisibility());
        assertTrue(player().isPlaying());
        // Playback starts muted, so the sound button offers to turn sound on.
        assertEquals(0f, player().getVolume(), 0f);
        assertEquals(activity.getString(R.string.sound_enable), text(R.id.tvSoundButton));
    }

    @Test
    public void failingStreamIsRebuiltAfterGrowingWaitsUntilDestroyed() throws Exception {
        launchWithStream(8);
        assertTrue(runUntilStatus(R.string.status_reconnecting, Duration.ofSeconds(60)));
        // The loading spinner is shown again while the app waits to reconnect.
        assertEquals(View.VISIBLE, view(R.id.tvLoading).getVisibility());
        // With a step of 8 s: 8, 16, 24 and then 24 again, so the fourth wait is no longer than
        // the third.
        for (long wait : new long[] {8000, 16000, 24000, 24000}) {
            assertEquals(wait, nextWait(), 150);
        }
        assertTrue(runUntilStatus(R.string.status_reconnecting, Duration.ofSeconds(60)));
        // Destroys the activity while a retry is pending.
        controller.pause().stop().destroy();
        int shown = statuses.size();
        // The condition is never true, so this only lets 30 s of app time pass, longer than any
        // pending wait.
        Stubs.runUntil(() -> false, Duration.ofSeconds(30));
        assertEquals("the pending retry is dropped", shown, statuses.size());
    }

    @Test
    public void retrySecondsIsKeptFrom3AndWaitsStopAt30() throws Exception {
        // A retry_seconds of 0 is expected to give a first wait of 3 s.
        launchWithStream(0);
        assertEquals(3000, nextWait(), 150);
        // The next launch clears statuses, so the timings start over.
        close();
        launchWithStream(20);
        assertEquals(20000, nextWait(), 150);
        // The second wait is expected to be 30 s, although two steps of 20 s would make 40.
        assertEquals(30000, nextWait(), 150);
    }

    @Test
    public void streamThatEndsIsRebuiltAndPlayingResetsTheWait() throws Exception {
        launchWithStream(3);
        assertEquals(3000, nextWait(), 150);
        // Waits for the second failure before writing the file, so the retry scheduled now finds
        // the short stream.
        assertTrue(runUntilStatus(R.string.status_reconnecting, Duration.ofSeconds(60)));
        // A short stream that ends: one segment of the stub's live stream and an end tag.
        List<String> live = Files.readAllLines(STREAM.resolveSibling("live.m3u8"));
        // EXT-X-ENDLIST makes the playlist finite: after its one 2 s segment the stream ends, and
        // the app is expected to reconnect.
        Files.writeString(STREAM, "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\n"
                + live.get(live.size() - 1) + "\n#EXT-X-ENDLIST\n");
        // This wait was scheduled after the second failure, so it is 6 s, which is two steps of 3.
        assertEquals(6000, nextWait(), 150);
        assertTrue(runUntilStatus(R.string.status_live, Duration.ofSeconds(20)));
        // After the stream has played and ended, the wait goes back to one step of 3 s.
        assertEquals("reset once it played", 3000, nextWait(), 150);
    }
}
