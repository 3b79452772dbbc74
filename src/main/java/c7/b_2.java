package c7;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Component;

public class b_2 implements ComponentRegistrarProcessor {

    /** Creates the component through its original factory inside a c_2 section named after it. */
    private static Object c(
            String spanName, Component component, ComponentContainer container) {
        try {
            c_2.b(spanName);
            return component.getFactory().create(container);
        } finally {
            c_2.a();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        List wrapped = new ArrayList<>();
        for (Component component : (List<Component<?>>) registrar.getComponents()) {
            String spanName = component.getName();
            // Only named components are wrapped; unnamed ones pass through unchanged, so the
            // result keeps the registrar's order and size.
            if (spanName != null) {
                // The lambda needs an effectively final copy, because component is reassigned on
                // the next line.
                Component original = component;
                component = component.withFactory((container) -> c(spanName, original, container));
            }
            wrapped.add(component);
        }
        return wrapped;
    }
}
