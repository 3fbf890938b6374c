package metronome

/** One beat of a [Metronome]; it carries no data. */
class MetronomeTick
