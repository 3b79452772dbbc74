/*
 * Maps state codes 0, 1 and 2 to 1, 2 and 3; any other code, such as 5, becomes 1.
 */
package app.backup.model;

/** Turns a zero-based state code into its one-based state; an unknown code is the first state. */
final class StateConverter {
    private static final int COUNT = 3;

    private StateConverter() {
    }

    static int convert(int code) {
        return code >= 0 && code < COUNT ? code + 1 : 1;
    }
}
