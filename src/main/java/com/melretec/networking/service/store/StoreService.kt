package com.melretec.networking.service.store

/** Stores of the newest generation; no caller reads one yet, so it declares no call. */
interface StoreService
