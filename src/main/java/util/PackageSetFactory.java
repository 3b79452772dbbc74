/*
 * A Kotlin Function0 passed to PackageStore.get as the default for package-name sets.
 */
package util;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * The default of a package set in PackageStore: a new empty set.
 */
public final class PackageSetFactory implements Function0<Set<String>> {
    @Override
    public Set<String> invoke() {
        // Each call returns a fresh set, so two readers of an unset key never share one.
        // LinkedHashSet keeps the order in which names are added.
        return new LinkedHashSet<>();
    }
}
