/*
 * Holds one animator resource id in a public static int that any class can reassign.
 */
package app.injection;

abstract public class AnimatorResources {
    public static int animatorId = 2131623936;
}
