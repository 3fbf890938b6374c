/*
 * Clears the stored installation_json entry by writing null to the holder's storage.
 */
package com.melmerio.engage

class InstallationJsonCoroutine(
  private val service: InstallationHolder2
) : Function0<Unit> {
  override fun invoke() {
    service.storage.setString(
      "installation_json",
      null
    )
  }
}
