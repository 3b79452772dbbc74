/*
 * Rewrites a Firebase registrar's component list so that creating each named component is traced.
 * processRegistrar gives every named component a new factory that calls create. create opens a
 * trace section named after the component, runs the component's own factory with the same
 * container, and closes the section in finally. Because of this, pushes and pops stay paired even
 * when a factory throws.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Component;
import com.google.firebase.tracing.FirebaseTrace;

public class ComponentMonitor implements ComponentRegistrarProcessor {

    /** Creates the component through its original factory inside a trace section named after it. */
    private static Object create(
            String spanName, Component component, ComponentContainer container) {
        try {
            // The push comes before the try's body, so an exception from the original factory
            // still reaches the finally and its pop.
            FirebaseTrace.pushTrace(spanName);
            return component.getFactory().create(container);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        List wrapped = new ArrayList<>();
        // The raw list is cast without a check. The loop variable is not final because it is
        // replaced below by its wrapped form.
        for (Component component : (List<Component<?>>) registrar.getComponents()) {
            String spanName = component.getName();
            // Only named components are wrapped; unnamed ones pass through unchanged, so the
            // result keeps the registrar's order and size.
            if (spanName != null) {
                // The lambda needs an effectively final copy, because component is reassigned on
                // the next line.
                Component original = component;
                // withFactory gives a component that uses this factory in place of the original's.
                // The original object is captured, so its own factory is still the one that does
                // the work.
                component = component.withFactory((container) -> create(spanName, original, container));
            }
            wrapped.add(component);
        }
        // The list is new. The registrar's own list is only read.
        return wrapped;
    }
}
