package provider;

/**
 * Supplies one object on each get().
 */
public interface ViewModelFactory {
    Object get();
}
