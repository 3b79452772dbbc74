package collect;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FixedSet {
    private FixedSet() {
    }

    public static <E> Set<E> of(E first, E second) {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(first, second)));
    }
}
