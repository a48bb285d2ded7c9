package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that is written as a safe parcel.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ParcelMarker {
}
