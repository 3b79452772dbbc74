package components;

/**
 * Marks the retained-level component.
 */
public interface RetainedLevelComponent {
}
