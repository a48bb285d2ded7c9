package unnamed

import androidx.fragment.app.Fragment

/**
 * A strict-mode violation by a fragment (the fragment library keeps its own constructor internal).
 */
abstract class FragmentViolation(val fragment: Fragment, message: String?) : RuntimeException(message)
