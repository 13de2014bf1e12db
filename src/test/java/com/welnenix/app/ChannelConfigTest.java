/*
 * Checks what TvActivity shows and plays for each config that the stub config server answers. Each
 * test calls launch from TvActivityTestBase, which writes the JSON through Stubs, creates the
 * activity and runs the looper until a player exists. The test then reads the text views and the
 * URI of the player's current media item. Configs that fail are expected to give the default
 * channel name and the built-in stream, whatever their other fields say.
 */
package com.welnenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config that the stub config server answers, or its fallback. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest extends TvActivityTestBase {
    /**
     * The stream the app is expected to play when the config gives none; tests add a query to it
     * to tell a configured URL apart.
     */
    private static final String BUILT_IN_STREAM = "https://stream-host.example:19360/live/live.m3u8";

    /**
     * Needs launch to have built a player first, because player() is null before that.
     */
    private String playing() {
        return player().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * The value is put in as raw JSON, so the literal null gives a next_match of JSON null.
     */
    private void launchWithMatch(String nextMatch) throws Exception {
        launch("{\"success\": true, \"next_match\": " + nextMatch + "}");
    }

    @Test
    public void configIsShownAndItsStreamPlays() throws Exception {
        // Only the query differs from the built-in stream, so the check on playing() shows that
        // the config's URL was used and not the fallback.
        String stream = BUILT_IN_STREAM + "?from=config";
        launch("{\"success\": true, \"app_name\": \"Canal Prueba\", \"tagline\": \"Siempre en vivo\","
                + " \"stream_url\": \"" + stream + "\", \"retry_seconds\": 5, \"next_match\": {\"home_team\": \"Norte\","
                + " \"away_team\": \"Sur\", \"match_date\": \"2026-12-24\", \"match_time\": \"20:45:00\", \"venue\": \"Estadio Central\"}}");
        assertEquals(activity.getString(R.string.status_loading_config), statuses.get(0));
        assertEquals("Canal Prueba", text(R.id.tvChannelName));
        assertEquals("Siempre en vivo", text(R.id.tvTagline));
        // The teams are joined by two spaces, VS and two spaces. In the details, 20:45:00 loses
        // its seconds to 20:45 and the parts are joined by a middle dot.
        assertEquals("Norte  VS  Sur", text(R.id.tvMatchTitle));
        assertEquals("2026-12-24 · 20:45 · Estadio Central", text(R.id.tvMatchDetails));
        assertEquals(stream, playing());
        assertTrue(runUntilStatus(R.string.status_live, Duration.ofSeconds(20)));
    }

    @Test
    public void failedConfigFallsBackToTheBuiltInStream() throws Exception {
        String named = "\"app_name\": \"Otro\", \"stream_url\": \"" + BUILT_IN_STREAM + "?from=config\"";
        // Four answers that count as failing: success false, success missing, JSON cut off before
        // its closing brace, and null, for which the stub answers 404. Each one names another
        // channel and stream, so if either leaks through, the checks fail.
        String[] failing = {"{\"success\": false, " + named + "}", "{" + named + "}", "{\"success\": true, " + named, null};
        for (String config : failing) {
            launch(config);
            // The config is the failure message, so a failing case names itself; the 404 case
            // prints as null.
            assertTrue(config, statuses.contains(activity.getString(R.string.status_config_fallback)));
            assertEquals(activity.getString(R.string.channel_default), text(R.id.tvChannelName));
            assertEquals(BUILT_IN_STREAM, playing());
            // Destroys this activity before the next launch overwrites controller and activity.
            close();
        }
    }

    @Test
    public void blankStreamUrlMeansTheBuiltInStream() throws Exception {
        // A stream_url made only of spaces is expected to count as absent.
        launch("{\"success\": true, \"stream_url\": \"  \"}");
        assertEquals(BUILT_IN_STREAM, playing());
    }

    @Test
    public void matchTitleAndDetails() throws Exception {
        launchWithMatch("{\"home_team\": \"Norte\", \"match_date\": \"2026-12-24\", \"venue\": \"Estadio\"}");
        // With the away team missing, the separator stays and the away side is empty.
        assertEquals("one team missing", "Norte  VS  ", text(R.id.tvMatchTitle));
        assertEquals("no time", "2026-12-24 · Estadio", text(R.id.tvMatchDetails));
        close();
        // The spaces around match_time are expected to be trimmed, and a time without seconds
        // stays 18:30.
        launchWithMatch("{\"match_time\": \" 18:30 \", \"venue\": \"Estadio\"}");
        assertEquals("no teams", activity.getString(R.string.tv_no_match), text(R.id.tvMatchTitle));
        assertEquals("no date", "18:30 · Estadio", text(R.id.tvMatchDetails));
        close();
        launchWithMatch("null");
        assertEquals(activity.getString(R.string.tv_no_match), text(R.id.tvMatchTitle));
        assertEquals("", text(R.id.tvMatchDetails));
    }
}
