package generated;

/**
 * Marks a generated component.
 */
public interface ComponentMarker {
}
