package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that the ads SDK uses internally.
 */
@Retention(RetentionPolicy.CLASS)
public @interface AdsInternalApi {
}
