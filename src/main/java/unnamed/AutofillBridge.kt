package unnamed

/**
 * Joins the autofill of a view to the platform's autofill service.
 */
interface AutofillBridge
