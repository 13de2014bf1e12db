package com.welnenix.app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs stubs/server.py, the config server and stream host on this machine, for as long as this
 * JVM runs, and the main looper of the app while real time passes for the network and ExoPlayer.
 */
final class Stubs {
    static final Path DIR = Paths.get("target", "stubs");
    /** The config file that the tests' stubs serve: see serveConfig. */
    static final Path CONFIG = DIR.resolve("config-under-test.json");
    private static Process server;

    private Stubs() {}

    /** Starts the stubs once, serving the config in the given file. */
    static synchronized void start(Path config) throws Exception {
        if (server != null) return;
        Files.createDirectories(DIR);
        Path log = DIR.resolve("server.log");
        server = new ProcessBuilder("python3", "stubs/server.py", "--config", config.toString(), "--dir", DIR.toString())
                .redirectError(log.toFile())
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        if (!"ready".equals(out.readLine())) {
            throw new IllegalStateException("stubs/server.py did not start: " + Files.readString(log));
        }
    }

    /** Makes the config server answer this JSON, or 404 for null. */
    static void serveConfig(String json) throws Exception {
        if (json == null) Files.deleteIfExists(CONFIG);
        else Files.writeString(CONFIG, json);
    }

    /**
     * Runs the main looper in steps of 100 ms, letting some real time pass in each, until done or
     * until the given app time has passed. Returns whether done.
     */
    static boolean runUntil(BooleanSupplier done, Duration limit) throws InterruptedException {
        for (long ms = 0; ms < limit.toMillis(); ms += 100) {
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }
}
