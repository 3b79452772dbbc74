package generated;

/**
 * Implemented by the application: gives its component.
 */
public interface ComponentHolder {
    Object component();
}
