package c7;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import v5.e_2;
import v5.j_2;

public class b_2 implements j_2 {

    /** Creates the component through its original factory inside a c_2 section named after it. */
    private static Object c(
            String spanName, v5.c_2 component, e_2 container) {
        try {
            c_2.b(spanName);
            return component.h().a(container);
        } finally {
            c_2.a();
        }
    }

    @Override
    public List a(ComponentRegistrar registrar) {
        List wrapped = new ArrayList<>();
        for (v5.c_2 component : (List<v5.c_2>) registrar.getComponents()) {
            String spanName = component.i();
            // Only named components are wrapped; unnamed ones pass through unchanged, so the
            // result keeps the registrar's order and size.
            if (spanName != null) {
                // The lambda needs an effectively final copy, because component is reassigned on
                // the next line.
                v5.c_2 original = component;
                component = component.t((container) -> c(spanName, original, container));
            }
            wrapped.add(component);
        }
        return wrapped;
    }
}
