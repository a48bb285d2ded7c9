package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an SDK class that is kept by name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepMarker {
}
