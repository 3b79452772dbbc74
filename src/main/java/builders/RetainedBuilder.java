package builders;

import components.RetainedLevelComponent;

/**
 * Builds the retained-scope component.
 */
public interface RetainedBuilder {
    RetainedLevelComponent build();
}
