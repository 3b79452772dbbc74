/*
 * Holds one dimension resource id in a public static int that is not final.
 */
package app.injection;

abstract public class DimenResources {
    public static int dimenId = 2131034175;
}
