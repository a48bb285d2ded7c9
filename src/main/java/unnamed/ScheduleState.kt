/*
 * Enumerates four named scheduling states, declared in this order.
 */
package unnamed

enum class ScheduleState {
    IGNORED,

    SCHEDULED,

    DEFERRED,

    IMMINENT,
}
