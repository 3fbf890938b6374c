package com.melretec.sftracker.dvc.leavereview

/** The kind of review prompt. [value] is what is reported. */
enum class LeaveReviewType(val value: String) {
    LEAVE_REVIEW("leave_review");

    fun value(): String = value
}
