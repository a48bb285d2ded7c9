/*
 * Declares an abstract class with no members, state or behavior.
 */
package unnamed

abstract class AbstractBase
