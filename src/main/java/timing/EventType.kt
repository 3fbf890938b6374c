package timing

/** Kind of a stored attribute: part of the batch header, or of the event itself. */
enum class EventType { HEADER, EVENT }
