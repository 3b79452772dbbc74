package components;

/**
 * Marks the activity-level component.
 */
public interface ActivityLevelComponent {
}
