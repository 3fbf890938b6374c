package com.melretec.networking.service.domination

/** Domination campaigns of the newest generation; no caller reads one yet, so it declares no call. */
interface DominationService
