/*
 * Holds the two default modules as constants, each with a name and version 1.
 */
package app.backup.model;

/** The modules SupportedModules lists. */
final class DefaultModules {
    static final NamedVersion primary = new NamedVersion("primary", 1L);
    static final NamedVersion secondary = new NamedVersion("secondary", 1L);

    private DefaultModules() {
    }
}
