/*
 * Declares an abstract task type with no members beyond CancelHandler.
 */
package unnamed

abstract class BaseTask2 : CancelHandler()
