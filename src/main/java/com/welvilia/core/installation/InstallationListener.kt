/*
 * Callbacks that report whether the app install for an ad succeeded or failed.
 */
package com.welvilia.core.installation

interface InstallationListener {
    fun onInstallSuccess(adId: Long, appName: String, packageName: String)

    fun onInstallFailed(adId: Long, appName: String, error: String)
}
