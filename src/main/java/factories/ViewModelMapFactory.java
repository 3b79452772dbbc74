package factories;

import java.util.Map;

public final class ViewModelMapFactory {
    private ViewModelMapFactory() {
    }

    /**
     * Implemented by the view-model-level component: class name to provider.ViewModelFactory.
     */
    public interface MapEntry {
        Map getViewModelMap();
    }
}
