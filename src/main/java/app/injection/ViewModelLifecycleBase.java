package app.injection;

import components.ViewModelLevelComponent;

import factories.ViewModelMapFactory;

import generated.ComponentMarker;

/**
 * Base of the per-view-model component that supplies the class-name-to-provider map.
 */
abstract public class ViewModelLifecycleBase implements ViewModelLevelComponent, ViewModelMapFactory.MapEntry, ComponentMarker {
}
