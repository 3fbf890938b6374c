/*
 * The states a Metronome reports from getState.
 */
package metronome

enum class MetronomeState { IDLE, STARTED, STOPPED }
