/*
 * Gives data binding its top-level mapper, which merges in the app's own mapper so the app's
 * layouts can be bound.
 */
package androidx.databinding;

/**
 * DataBindingUtil's static initializer does {@code new androidx.databinding.DataBinderMapperImpl()}:
 * the app supplies this class (package-private constructor, as generated), adding its own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.dornetia.DataBinderMapperImpl());
    }
}
