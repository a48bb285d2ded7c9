package unnamed

import androidx.fragment.app.Fragment

/**
 * Reported when the target request code is requested from a fragment.
 */
public class TargetRequestCodeException(fragment: Fragment) : FragmentViolation(
    fragment,
    "Attempting to get target request code from fragment $fragment"
)
