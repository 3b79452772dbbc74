/*
 * Lists the two default NamedVersion modules in one array, primary first.
 */
package app.backup.model;

abstract class SupportedModules {
    static final NamedVersion[] modules = new NamedVersion[]{
            DefaultModules.primary, DefaultModules.secondary
    };
}
