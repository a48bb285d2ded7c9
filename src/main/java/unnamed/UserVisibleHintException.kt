package unnamed

import androidx.fragment.app.Fragment

/**
 * Describes an attempt to set a fragment's user visible hint.
 */
class UserVisibleHintException(
    fragment: Fragment,
    isVisibleToUser: Boolean
) : FragmentViolation(
    fragment, "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment"
){
    /**
     * Returns the new user visible hint that was being set.
     */
    val isUserVisible = isVisibleToUser
}
