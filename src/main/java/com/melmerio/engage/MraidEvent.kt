package com.melmerio.engage

/** An event a MraidListener is told of. */
interface MraidEvent
