package com.melretec.networking.service.category

/** Categories of the newest generation; no caller reads one yet, so it declares no call. */
interface CategoryService
