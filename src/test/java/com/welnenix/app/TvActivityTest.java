/*
 * Checks TvActivity's screen and controls. Before each test, open launches it with a config that
 * only says success. Tests work the screen with clicks and with key events sent through
 * dispatchKeyEvent. They read the results from views, window attributes, started intents and the
 * player. selected infers the highlighted action from the buttons' scale, fullScreen from the
 * header's visibility, and systemBarsShown from the visibility types the window has requested. The
 * last test also builds a second activity that is destroyed before its config answer arrives.
 */
package com.welnenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TvActivity as Robolectric launches it: its screen, its actions by touch and remote, back, and the player while hidden or destroyed. */
@RunWith(RobolectricTestRunner.class)
public class TvActivityTest extends TvActivityTestBase {
    /**
     * selected returns an index into this array, and the remote tests expect left and right to
     * move and wrap in this order.
     */
    private static final int[] ACTIONS = {R.id.tvSoundButton, R.id.tvPrivacyButton, R.id.tvFullscreenButton};

    @Before
    public void open() throws Exception {
        launch("{\"success\": true}");
    }

    /**
     * A repeat count above 0 on the down event marks a held key that the system repeats; the up
     * event always has repeat 0.
     */
    private void press(int keyCode, int repeat) {
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, repeat));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0));
    }

    private void press(int keyCode) {
        press(keyCode, 0);
    }

    /** The highlighted action, read off the buttons' styles: only it is scaled up. */
    private int selected() {
        // Stays -1 when no button is scaled up.
        int found = -1;
        for (int i = 0; i < ACTIONS.length; i++) {
            if (view(ACTIONS[i]).getScaleX() > 1f) {
                // Fails as soon as a second scaled-up button is found.
                assertEquals("one highlighted action", -1, found);
                found = i;
            }
        }
        return found;
    }

    private boolean systemBarsShown() {
        // These are the types the activity asked the insets controller to show, not what is drawn.
        int requested = activity.getWindow().getInsetsController().getRequestedVisibleTypes();
        // Every bit of systemBars() must be requested; if only some bars are requested, the bars
        // count as hidden.
        return (requested & WindowInsets.Type.systemBars()) == WindowInsets.Type.systemBars();
    }

    private boolean fullScreen() {
        // The fullscreen test shows that the header, info panel and actions hide together, so the
        // header stands for all three.
        return view(R.id.tvHeader).getVisibility() == View.GONE;
    }

    @Test
    public void launchOpensTheTvScreenAsLauncherActivity() {
        // The phone launcher and the TV launcher must each resolve to exactly one activity,
        // TvActivity.
        for (String category : new String[] {Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(activity.getPackageName());
            List<ResolveInfo> found = activity.getPackageManager().queryIntentActivities(main, 0);
            assertEquals(category, 1, found.size());
            assertEquals(TvActivity.class.getName(), found.get(0).activityInfo.name);
        }
        int[] bound = {R.id.tvPlayerView, R.id.tvLoading, R.id.tvStatus, R.id.tvChannelName, R.id.tvTagline,
                R.id.tvMatchTitle, R.id.tvMatchDetails, R.id.tvSoundButton, R.id.tvPrivacyButton,
                R.id.tvFullscreenButton, R.id.tvHeader, R.id.tvInfoPanel, R.id.tvActions, R.id.tvPlayerContainer};
        // The resource entry name is the failure message, so a missing view names itself.
        for (int id : bound) assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS lets the window draw into the display cutout.
        assertEquals("edge to edge", WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The sound action is highlighted at launch.
        assertEquals(0, selected());
    }

    @Test
    public void soundButtonTogglesMuteAndLabel() {
        // A volume of 0 is muted and 1 is sound on. The centre key acts on the highlighted action,
        // which is still sound.
        assertEquals(0f, player().getVolume(), 0f);
        view(R.id.tvSoundButton).performClick();
        assertEquals(1f, player().getVolume(), 0f);
        assertEquals(activity.getString(R.string.sound_mute), text(R.id.tvSoundButton));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(0f, player().getVolume(), 0f);
        assertEquals(activity.getString(R.string.sound_enable), text(R.id.tvSoundButton));
    }

    @Test
    public void privacyButtonOpensThePrivacyPageInABrowser() {
        view(R.id.tvPrivacyButton).performClick();
        // getNextStartedActivity gives null if nothing was started, so the next line would then
        // throw.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://channel-app.example/privacidad.php", started.getDataString());
    }

    @Test
    public void fullscreenButtonHidesThePanelsAndTurnsLandscapeThenReturns() {
        view(R.id.tvFullscreenButton).performClick();
        for (int id : new int[] {R.id.tvHeader, R.id.tvInfoPanel, R.id.tvActions}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        // Fullscreen also asks for landscape; the way back does not check orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse("system bars hidden", systemBarsShown());
        assertEquals(activity.getString(R.string.tv_exit_fullscreen), text(R.id.tvFullscreenButton));
        view(R.id.tvFullscreenButton).performClick();
        for (int id : new int[] {R.id.tvHeader, R.id.tvInfoPanel, R.id.tvActions}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertTrue(systemBarsShown());
        assertEquals(activity.getString(R.string.tv_fullscreen), text(R.id.tvFullscreenButton));
    }

    @Test
    public void remoteMovesTheHighlightAndRunsTheHighlightedAction() {
        // From sound, at index 0, left wraps to fullscreen, the last action.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("left wraps from sound to fullscreen", 2, selected());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("right wraps from fullscreen to sound", 0, selected());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // A second press with repeat 1 is expected to leave the highlight on privacy, index 1.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertEquals("a held key moves once", 1, selected());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("down returns to sound", 0, selected());
        // From sound, right highlights privacy, and ENTER runs it like a click.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Right moves to fullscreen, and the centre key runs it.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(fullScreen());
    }

    @Test
    public void centreInFullscreenShowsThePlayerControlsThenPressesTheFocusedOne() throws Exception {
        // Left highlights fullscreen and the centre key enters it, so the keys below are sent in
        // fullscreen.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerView playerView = view(R.id.tvPlayerView);
        // Hides the controls the player may already show, so the test can see the next centre
        // press bring them up.
        playerView.hideController();
        View controls = view(androidx.media3.ui.R.id.exo_controller);
        assertTrue(Stubs.runUntil(() -> controls.getVisibility() == View.GONE, Duration.ofSeconds(2)));
        // In fullscreen, left is not expected to move the highlight, and the centre key shows the
        // player controls instead of leaving fullscreen.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("still fullscreen", fullScreen());
        assertEquals("left does not move in fullscreen", 2, selected());
        assertTrue(Stubs.runUntil(playerView::isControllerFullyVisible, Duration.ofSeconds(2)));
        // With the controls fully visible, the centre key goes to the focused pause control and
        // stops play.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse("select presses the focused pause control", player().getPlayWhenReady());
    }

    @Test
    public void backLeavesFullscreenThenClosesTheApp() {
        view(R.id.tvFullscreenButton).performClick();
        // The first back press leaves fullscreen without finishing; the second finishes the
        // activity.
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(fullScreen());
        assertFalse(activity.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerPausesWhenHiddenResumesWhenShownAndIsReleasedOnDestroy() throws Exception {
        // Kept so its state can be checked after the activity drops it.
        Player player = player();
        // Pausing and stopping the activity is expected to clear playWhenReady; starting and
        // resuming it sets it again.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.start().resume();
        assertTrue(player.getPlayWhenReady());
        controller.pause().stop().destroy();
        // After destroy, no player is attached, and the old one is idle, as a released player is.
        assertNull(player());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        // Left before the config answer: the answer that comes later builds no player.
        Stubs.serveConfig(null);
        // The activity is destroyed right after create, before the answer arrives; the @After
        // close sees it destroyed and skips it.
        controller = Robolectric.buildActivity(TvActivity.class).create().destroy();
        activity = controller.get();
        String loading = activity.getString(R.string.status_loading_config);
        // Runs until the status leaves the loading text, which shows that the answer was handled
        // after destroy.
        assertTrue(Stubs.runUntil(() -> !text(R.id.tvStatus).equals(loading), Duration.ofSeconds(20)));
        assertNull(player());
    }
}
