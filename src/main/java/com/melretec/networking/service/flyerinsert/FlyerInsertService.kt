package com.melretec.networking.service.flyerinsert

/** Flyer inserts of the newest generation; no caller reads one yet, so it declares no call. */
interface FlyerInsertService
