/*
 * Checks a story text resource: null is invalid, each type needs a non-empty value, and DISTANCE
 * also requires permissionChecker.isNotGranted().
 */
package it.jalvatia.android.addon.contract.model.storyGroup

import it.jalvatia.android.utils.PermissionDeniedChecker

fun isValid(resource: StoryTextResource?, permissionChecker: PermissionDeniedChecker): Boolean
  =  resource?.run {
      when (type) {
        StoryTextResourceType.DISTANCE -> {
          permissionChecker.isNotGranted() && value.isNotEmpty()
        }
        StoryTextResourceType.TEXT -> {
          value.isNotEmpty()
        }
      }
  } ?: run {
    false
  }
