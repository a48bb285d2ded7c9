package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Builds a loader with the help of the given registry.
 *
 * @param <T> The model type.
 * @param <Y> The resource type.
 */
public interface Transformer<T, Y> {
    /**
     * Each call builds a loader from model type T to resource type Y using the given registry.
     */
    ModelLoader<T, Y> transform(MultiModelLoaderFactory factory);
}
