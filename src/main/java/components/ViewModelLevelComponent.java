package components;

/**
 * Marks the view-model-level component.
 */
public interface ViewModelLevelComponent {
}
