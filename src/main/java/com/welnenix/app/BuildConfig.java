package com.welnenix.app;

/**
 * Constantes que describen la configuración del build.
 *
 * <p>Campos disponibles:
 *
 * <ul>
 *   <li>{@link #APPLICATION_ID} — el <code>applicationId</code> de la app;
 *   <li>{@link #BUILD_TYPE} — el nombre del <code>buildType</code> activo;
 *   <li>{@link #DEBUG} — indica si es una compilación de depuración;
 *   <li>{@link #VERSION_CODE} — el <code>versionCode</code> numérico del APK;
 *   <li>{@link #VERSION_NAME} — el <code>versionName</code> legible.
 * </ul>
 */
public final class BuildConfig {

    /** Indica si es una compilación de depuración. */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    /** ID del paquete de la app. */
    public static final String APPLICATION_ID = "com.welnenix.app";

    /** Nombre del tipo de build activo. */
    public static final String BUILD_TYPE = "debug";

    /** <code>versionCode</code> numérico. */
    public static final int VERSION_CODE = 15;

    /** <code>versionName</code> legible. */
    public static final String VERSION_NAME = "1.7.5";
}
