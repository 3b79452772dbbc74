package app.backup.model;

abstract class SupportedModules {
    static final Module[] modules = new Module[]{
            DefaultModules.primary, DefaultModules.secondary
    };
}
