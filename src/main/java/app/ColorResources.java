/*
 * Holds the status bar colour resource id for screens to read.
 */
package app;

/**
 * Named colours read by the screens, set from R.
 */
abstract public class ColorResources {
    public static int statusBar = com.app.dornetia.R.color.status_bar;
}
