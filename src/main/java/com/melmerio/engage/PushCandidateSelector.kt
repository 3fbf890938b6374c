/*
 * Decides whether this app should stay silent for a push shared across a network of apps. It
 * narrows networkApplications to the include list when that list is non-empty, removes the
 * excluded apps, and picks the first remaining package that is installed, so the order of
 * networkApplications sets the priority. It returns true when that candidate is not this app.
 * Example: network [a, me, b], include empty, exclude [b], with a installed, gives candidate a and
 * returns true.
 */
package com.melmerio.engage

class PushCandidateSelector(
    private val packageInfo: AppIdProvider,
    private val installChecker: PackageInstallChecker,
    private val logger: Logger
) :
    AppFilter {

    override fun filter(
        networkApplications: List<String>,
        applicationsToInclude: List<String>,
        applicationsToExclude: List<String>
    ): Boolean {
        logger.debug("packageName = [${packageInfo.getAppId()}]")
        logger.debug("networkApplications = [$networkApplications]")
        logger.debug("listOfApplicationsToInclude = [$applicationsToInclude]")
        logger.debug("listOfApplicationsToExclude = [$applicationsToExclude]")

        // If there are apps to include, filter the network ones
        val filteredApplications = if (applicationsToInclude.isNotEmpty()) {
            networkApplications.filter { applicationsToInclude.contains(it) }
        } else {
            networkApplications
        }

        // Removes every occurrence of each excluded package; excluded names that are not in the
        // network list have no effect.
        val applicationsToDisplay = filteredApplications - applicationsToExclude

        logger.debug("applications [$filteredApplications] - listOfApplicationsToExclude [$applicationsToExclude] = [$applicationsToDisplay]")

        var greaterLatestVersionForThisPushNotification: String? = null
        for (appPackageName in applicationsToDisplay) {
            val isAppInstalled = installChecker.isPackageInstalled(appPackageName)
            logger.debug("appInstallChecker.isAppInstalled($appPackageName) = [$isAppInstalled]")

            if (isAppInstalled) {
                greaterLatestVersionForThisPushNotification = appPackageName
                break
            }
        }

        logger.debug("the candidate to show this push is [${if (greaterLatestVersionForThisPushNotification == packageInfo.getAppId()) "me!" else (greaterLatestVersionForThisPushNotification ?: "no one")}] ")

        return greaterLatestVersionForThisPushNotification != packageInfo.getAppId()
    }
}
