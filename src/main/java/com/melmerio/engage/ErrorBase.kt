package com.melmerio.engage

/** State of the ad manager: [Idle], [Loading], [Loaded] or [ErrorResult]. */
internal abstract class ErrorBase
