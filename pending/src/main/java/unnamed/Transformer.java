package unnamed;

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
    DataLoader<T, Y> transform(LoaderRegistry factory);
}
