/*
 * Plays one live HLS stream on a TV-style screen, with a row of three buttons driven by a
 * remote-control selector rather than Android focus. onCreate binds views, styles the buttons and
 * installs the back handler. It then fetches a JSON config on a background thread, and the result,
 * or a fallback on any failure, is posted to the UI thread, which sets the channel texts, stream
 * URL and retry delay and calls startPlayback. startPlayback builds a new ExoPlayer each time, and
 * a player error or stream end schedules another startPlayback through the shared handler with a
 * growing delay. The fullScreen flag is shared by key handling, back handling and the fullscreen
 * button.
 */
package com.welnenix.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class TvActivity extends ComponentActivity {
    /**
     * Fetched once per activity creation; remote values are used only when its JSON holds success
     * set to true.
     */
    private static final String CONFIG_URL = "https://channel-app.example/api/app-config.php";
    /**
     * Used as the first streamUrl, and kept when the config request fails, omits stream_url or
     * gives a blank one.
     */
    private static final String FALLBACK_STREAM = "https://stream-host.example:19360/live/live.m3u8";

    private PlayerView playerView;
    private ProgressBar loading;
    private TextView status;
    private TextView channelName;
    private TextView tagline;
    private TextView matchTitle;
    private TextView matchDetails;
    private Button soundButton;
    private Button privacyButton;
    private Button fullscreenButton;
    private View header;
    private View infoPanel;
    private View actions;
    private View playerContainer;

    private ExoPlayer player;
    /**
     * Replaced only on the UI thread after a successful config fetch; startPlayback reads it each
     * time it builds a player.
     */
    private String streamUrl = FALLBACK_STREAM;
    /**
     * Base retry delay in seconds; a remote value is clamped to 3..30 before it is stored here,
     * and the default 8 applies until then or when the fetch fails.
     */
    private int retrySeconds = 8;
    /**
     * Counts failures since the last STATE_READY, which resets it to 0; scheduleRetry turns it
     * into the backoff multiplier.
     */
    private int retryCount = 0;
    /**
     * While true, left, right and down keys pass through to the player view, and back leaves
     * fullscreen instead of closing the screen.
     */
    private boolean fullScreen = false;
    private int selectedActionIndex = 0; // 0 sound, 1 privacy, 2 fullscreen

    /**
     * Bound to the main looper so the retry runs on the UI thread, where the player and views may
     * be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can cancel a pending retry before a new one
     * is posted or the screen is destroyed.
     */
    private final Runnable retryRunnable = this::startPlayback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.enableEdgeToEdge(getWindow());
        setContentView(R.layout.activity_tv);
        // Keeps the display awake while this screen is shown, because watching a stream produces
        // no input.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views must be bound before the button and focus setup use them, and fetchRemoteConfig
        // comes last because it writes to status and ends in startPlayback.
        bindViews();
        configureButtons();
        configureFocusEffects();
        configureBackHandler();
        fetchRemoteConfig();
    }

    private void bindViews() {
        playerView = findViewById(R.id.tvPlayerView);
        loading = findViewById(R.id.tvLoading);
        status = findViewById(R.id.tvStatus);
        channelName = findViewById(R.id.tvChannelName);
        tagline = findViewById(R.id.tvTagline);
        matchTitle = findViewById(R.id.tvMatchTitle);
        matchDetails = findViewById(R.id.tvMatchDetails);
        soundButton = findViewById(R.id.tvSoundButton);
        privacyButton = findViewById(R.id.tvPrivacyButton);
        fullscreenButton = findViewById(R.id.tvFullscreenButton);
        header = findViewById(R.id.tvHeader);
        infoPanel = findViewById(R.id.tvInfoPanel);
        actions = findViewById(R.id.tvActions);
        playerContainer = findViewById(R.id.tvPlayerContainer);
    }

    private void configureButtons() {
        // Volume serves as the mute state: any volume above 0 counts as audible, so a press flips
        // between 0 and 1, and the label names what the next press will do.
        soundButton.setOnClickListener(v -> {
            if (player == null) return;
            boolean audible = player.getVolume() > 0;
            player.setVolume(audible ? 0f : 1f);
            soundButton.setText(audible ? R.string.sound_enable : R.string.sound_mute);
        });

        privacyButton.setOnClickListener(v -> {
            // startActivity throws if no app can open the link; the exception is swallowed, so the
            // press simply does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://channel-app.example/privacidad.php")));
            } catch (Exception ignored) {}
        });

        fullscreenButton.setOnClickListener(v -> {
            if (fullScreen) {
                exitFullScreen();
            } else {
                enterFullScreen();
            }
        });
    }

    private void configureFocusEffects() {
        // Selector lógico estilo Android TV. No depende del foco nativo de Android.
        selectedActionIndex = 0;
        updateTvSelection();
        // With the buttons unfocusable, native focus never lands on them; only selectedActionIndex
        // decides which one looks selected.
        soundButton.setFocusable(false);
        privacyButton.setFocusable(false);
        fullscreenButton.setFocusable(false);
    }

    /**
     * Draws exactly one button as selected when the index is 0, 1 or 2; any other value would
     * leave none highlighted.
     */
    private void updateTvSelection() {
        applyTvButtonStyle(soundButton, selectedActionIndex == 0);
        applyTvButtonStyle(privacyButton, selectedActionIndex == 1);
        applyTvButtonStyle(fullscreenButton, selectedActionIndex == 2);
    }

    /**
     * Remote-key counterpart of the click listeners in configureButtons, so a change to one action
     * is needed in both places to keep touch and remote alike.
     */
    private void executeTvSelection() {
        if (selectedActionIndex == 0) {
            if (player == null) return;
            boolean audible = player.getVolume() > 0;
            player.setVolume(audible ? 0f : 1f);
            soundButton.setText(audible ? R.string.sound_enable : R.string.sound_mute);
            updateTvSelection();
        } else if (selectedActionIndex == 1) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://channel-app.example/privacidad.php")));
            } catch (Exception ignored) {}
        } else if (selectedActionIndex == 2) {
            if (fullScreen) {
                exitFullScreen();
            } else {
                enterFullScreen();
            }
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first down event of a press is handled here, so holding a key does not cycle
        // through the buttons; repeats and up events go to normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Navegación solo cuando no estamos en fullscreen.
            // En fullscreen mantenemos el mando libre para ExoPlayer.
            if (!fullScreen && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                selectedActionIndex = selectedActionIndex - 1;
                // Left and right wrap around: left from 0 goes to 2, and right from 2 goes back to
                // 0.
                if (selectedActionIndex < 0) selectedActionIndex = 2;
                updateTvSelection();
                return true;
            }
            if (!fullScreen && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                selectedActionIndex = selectedActionIndex + 1;
                if (selectedActionIndex > 2) selectedActionIndex = 0;
                updateTvSelection();
                return true;
            }
            if (!fullScreen && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down does not move step by step; it always returns the selection to the sound
                // button.
                selectedActionIndex = 0;
                updateTvSelection();
                return true;
            }
            // In fullscreen, select shows the player controls instead of running the selected
            // action, and once they show it goes on to the focused control. Back is what leaves
            // fullscreen.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                if (fullScreen) {
                    if (playerView.isControllerFullyVisible()) return super.dispatchKeyEvent(event);
                    playerView.showController();
                } else {
                    executeTvSelection();
                }
                // Returning true consumes the key, so it does not also reach views through normal
                // dispatch.
                return true;
            }
        }
        // Other keys, repeats, up events and arrow keys in fullscreen reach the player view
        // through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    private void applyTvButtonStyle(Button button, boolean focused) {
        // A new drawable is built on each call, so each button owns its own background; the
        // selected look adds a thicker white border, a 10% scale-up and higher elevation.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpTv(14));
        if (focused) {
            drawable.setColor(Color.rgb(16, 75, 203));
            drawable.setStroke(dpTv(4), Color.WHITE);
            button.setTextColor(Color.WHITE);
            button.setScaleX(1.10f);
            button.setScaleY(1.10f);
            button.setElevation(dpTv(12));
        } else {
            drawable.setColor(Color.rgb(39, 50, 71));
            drawable.setStroke(dpTv(2), Color.rgb(102, 112, 133));
            button.setTextColor(Color.rgb(243, 244, 246));
            button.setScaleX(1.0f);
            button.setScaleY(1.0f);
            button.setElevation(dpTv(2));
        }
        button.setBackground(drawable);
    }

    private int dpTv(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels by screen density, rounded; for example, 14 dp at density 2.0
        // gives 28 px.
        return Math.round(dp * density);
    }

    private void configureBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    // The callback disables itself before dispatching again, so the dispatcher
                    // falls through to the default back behaviour instead of calling this callback
                    // a second time.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    private void fetchRemoteConfig() {
        status.setText(R.string.status_loading_config);
        // Network I/O runs on a plain thread because it may not run on the main thread; all view
        // changes are posted back with runOnUiThread.
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(CONFIG_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Accept", "application/json");
                // A status outside 2xx, a network error, bad JSON or a success value that isn't
                // true all land in the catch below.
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IllegalStateException("HTTP " + code);
                }
                JSONObject json = readJson(connection);
                if (!json.optBoolean("success", false)) {
                    throw new IllegalStateException("success:false");
                }
                final String remoteName = json.optString("app_name", getString(R.string.channel_default));
                final String remoteTagline = json.optString("tagline", getString(R.string.tagline_default));
                final String remoteStream = json.optString("stream_url", FALLBACK_STREAM);
                // A blank or whitespace-only stream_url falls back to the default; any other value
                // is stored with surrounding spaces trimmed.
                final String finalStream = remoteStream == null || remoteStream.trim().isEmpty() ? FALLBACK_STREAM : remoteStream.trim();
                final int remoteRetry = json.optInt("retry_seconds", 8);
                final JSONObject nextMatch = json.optJSONObject("next_match");

                runOnUiThread(() -> {
                    channelName.setText(remoteName);
                    tagline.setText(remoteTagline);
                    streamUrl = finalStream;
                    // Clamps to 3..30 seconds: 1 becomes 3, 120 becomes 30, and 8 stays 8.
                    retrySeconds = Math.max(3, Math.min(remoteRetry, 30));
                    updateNextMatch(nextMatch);
                    startPlayback();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    // The fallback path keeps the current streamUrl and retrySeconds, which are
                    // still the defaults on this first fetch, and still starts playback.
                    status.setText(R.string.status_config_fallback);
                    startPlayback();
                });
            } finally {
                // Runs on both paths once the UI work has been posted, though that work may not
                // have run yet.
                if (connection != null) connection.disconnect();
            }
        }).start();
    }

    private JSONObject readJson(HttpURLConnection connection) throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their line breaks, which JSON tolerates because
                // newlines are only whitespace between tokens.
                builder.append(line);
            }
            return new JSONObject(builder.toString());
        }
    }

    private void updateNextMatch(JSONObject match) {
        // A missing next_match shows the no-match text and clears the details line.
        if (match == null) {
            matchTitle.setText(R.string.tv_no_match);
            matchDetails.setText("");
            return;
        }
        String home = match.optString("home_team", "");
        String away = match.optString("away_team", "");
        String date = match.optString("match_date", "");
        String time = shortTime(match.optString("match_time", ""));
        String venue = match.optString("venue", "");

        // The title appears when either team is present, so a home team "A" alone gives "A  VS  ".
        if (home.isEmpty() && away.isEmpty()) {
            matchTitle.setText(R.string.tv_no_match);
        } else {
            matchTitle.setText(home + "  VS  " + away);
        }

        // Only non-empty parts are joined with " · ": a time "20:30:00" and a venue "Stadium" with
        // no date give "20:30 · Stadium".
        StringBuilder details = new StringBuilder();
        if (!date.isEmpty()) details.append(date);
        if (!time.isEmpty()) details.append(details.length() > 0 ? " · " : "").append(time);
        if (!venue.isEmpty()) details.append(details.length() > 0 ? " · " : "").append(venue);
        matchDetails.setText(details.toString());
    }

    private String shortTime(String value) {
        if (value == null) return "";
        String s = value.trim();
        // 12:00:00 -> 12:00
        if (s.length() >= 5) return s.substring(0, 5);
        return s;
    }

    private void startPlayback() {
        // The config answer can arrive after the user has left; a destroyed screen builds no player.
        if (isDestroyed()) return;
        // Cancels any pending retry so a start from the config result is not followed by a second
        // rebuild.
        handler.removeCallbacks(retryRunnable);
        // Each attempt starts from a new player; the old one is detached from the view and
        // released first.
        releasePlayer();
        status.setText(R.string.status_connecting_stream);
        loading.setVisibility(View.VISIBLE);

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Every new player starts muted and the sound label is reset to match, so a retry mutes
        // audio again even if the user had turned it on.
        player.setVolume(0f);
        soundButton.setText(R.string.sound_enable);

        // The MIME type makes ExoPlayer treat the URI as HLS whatever its extension.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(streamUrl)
                .setMimeType("application/x-mpegURL")
                .build();

        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    loading.setVisibility(View.VISIBLE);
                    status.setText(R.string.status_loading_stream);
                } else if (playbackState == Player.STATE_READY) {
                    loading.setVisibility(View.GONE);
                    // A ready stream resets the failure count, so the next failure waits only the
                    // base delay again.
                    retryCount = 0;
                    status.setText(R.string.status_live);
                } else if (playbackState == Player.STATE_ENDED) {
                    // An ended live stream is treated as a dropped connection and rebuilt.
                    status.setText(R.string.status_reconnecting);
                    scheduleRetry();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Errors keep the spinner showing and schedule a rebuild; no final error state is
                // shown.
                loading.setVisibility(View.VISIBLE);
                status.setText(R.string.status_reconnecting);
                scheduleRetry();
            }
        });
        player.prepare();
    }

    private void scheduleRetry() {
        handler.removeCallbacks(retryRunnable);
        retryCount++;
        // The delay is retrySeconds times min(retryCount, 3), capped at 30 s: with 8 s, the waits
        // are 8, 16, 24, 24 seconds, and with 30 s each wait is 30 s.
        int multiplier = Math.min(retryCount, 3);
        long delay = Math.min(retrySeconds * 1000L * multiplier, 30000L);
        handler.postDelayed(retryRunnable, delay);
    }

    private void enterFullScreen() {
        fullScreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        // Hidden bars reappear only briefly after a swipe.
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // Hiding the header, info panel and actions leaves the weighted player container as the
        // only child that takes height.
        header.setVisibility(View.GONE);
        infoPanel.setVisibility(View.GONE);
        actions.setVisibility(View.GONE);

        // A height of 0 with weight 1 makes the container fill the space left in its parent, which
        // must be a LinearLayout for these params to apply.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        playerContainer.setLayoutParams(params);
        fullscreenButton.setText(R.string.tv_exit_fullscreen);
        // Focus moves to the player view so its controls can take remote input while fullscreen
        // key handling passes keys through.
        playerView.requestFocus();
    }

    private void exitFullScreen() {
        fullScreen = false;
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.show(WindowInsetsCompat.Type.systemBars());

        header.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.VISIBLE);
        actions.setVisibility(View.VISIBLE);

        // These are the same weighted params as on entry; with the siblings visible again, the
        // container shares the height with them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        playerContainer.setLayoutParams(params);
        fullscreenButton.setText(R.string.tv_fullscreen);
        fullscreenButton.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes an existing player when the screen returns; before the first startPlayback there
        // is none to resume.
        if (player != null) player.play();
    }

    @Override
    protected void onStop() {
        // The player is paused rather than released, so onStart can resume the same one.
        if (player != null) player.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The pending retry is cancelled first so retryRunnable cannot rebuild a player after
        // release; a config result that arrives later is stopped by startPlayback's isDestroyed
        // check.
        handler.removeCallbacks(retryRunnable);
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        // Does nothing when no player exists, so it can run both before each rebuild and in
        // onDestroy.
        if (player != null) {
            if (playerView != null) playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
