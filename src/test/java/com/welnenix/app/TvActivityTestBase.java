package com.welnenix.app;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** TvActivity launched by Robolectric with the stubs up, and what its screen shows. */
abstract class TvActivityTestBase {
    ActivityController<TvActivity> controller;
    TvActivity activity;
    /** Each text that tvStatus has shown since the launch, in order. */
    final List<String> statuses = new ArrayList<>();
    /** The app time, in ms, at which tvStatus began to show each of them. */
    final List<Long> statusTimes = new ArrayList<>();

    @BeforeClass
    public static void startStubs() throws Exception {
        Stubs.start(Stubs.CONFIG);
    }

    @After
    public void close() {
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /** Launches TvActivity with the config server answering this JSON (404 for null), until it builds a player. */
    void launch(String config) throws Exception {
        Stubs.serveConfig(config);
        controller = Robolectric.buildActivity(TvActivity.class).create();
        activity = controller.get();
        TextView status = view(R.id.tvStatus);
        statuses.clear();
        statusTimes.clear();
        statuses.add(status.getText().toString());
        statusTimes.add(SystemClock.uptimeMillis());
        status.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                statuses.add(s.toString());
                statusTimes.add(SystemClock.uptimeMillis());
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        controller.start().resume().visible();
        assertTrue("a player is built", Stubs.runUntil(() -> player() != null, Duration.ofSeconds(20)));
    }

    Player player() {
        return this.<PlayerView>view(R.id.tvPlayerView).getPlayer();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    boolean runUntilStatus(int text, Duration limit) throws InterruptedException {
        String wanted = activity.getString(text);
        return Stubs.runUntil(() -> text(R.id.tvStatus).equals(wanted), limit);
    }
}
