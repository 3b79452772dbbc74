package retained;

/**
 * The lifecycle of one retained scope, made once per retained component.
 */
public final class RetainedLifecycle {
}
