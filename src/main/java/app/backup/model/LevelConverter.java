/*
 * Maps level codes 0, 1 and 2 to 1, 2 and 3; codes such as -1 or 3 become 1.
 */
package app.backup.model;

/** Turns a zero-based level code into its one-based level; an unknown code is the first level. */
final class LevelConverter {
    private static final int COUNT = 3;

    private LevelConverter() {
    }

    static int convert(int code) {
        return code >= 0 && code < COUNT ? code + 1 : 1;
    }
}
