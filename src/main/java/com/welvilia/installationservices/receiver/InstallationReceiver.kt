/*
 * Handles an install-complete broadcast by reading the package name, status, app name and ad id
 * extras, then looking up the package's label through PackageManager and logging it. It reports
 * success or failure to a listener kept in a shared companion field, which must be set before the
 * broadcast arrives or results are dropped.
 */
package com.welvilia.installationservices.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.welvilia.core.installation.InstallationListener

class InstallationReceiver : BroadcastReceiver() {
    private val tag = "InstallationReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_INSTALL_COMPLETE == intent.action) {
            processIntent(context, intent)
        }
    }

    private fun processIntent(context: Context, intent: Intent) {
        // Starts at -1 so a failure callback still has an id if reading extras throws.
        var adId: Long = -1
        val appName = intent.getStringExtra(APP_NAME)
        try {
            val status = intent.getStringExtra(PREF_ACTION_INSTALL)
            val packageAppearedName = intent.getStringExtra(EXTRA_PACKAGE_NAME)
            adId = intent.getLongExtra(EXTRA_AD_ID, -1)

            // A missing package name or status ends handling with no callback.
            if (packageAppearedName == null || status == null) {
                return
            }

            val packageManager = context.packageManager
            // Throws NameNotFoundException for a package that isn't installed, which the catch
            // reports as a failure.
            val packageAppeared = packageManager.getApplicationInfo(packageAppearedName, 0)

            val appLabel = packageManager.getApplicationLabel(packageAppeared).toString()

            Log.i(tag, "Install $appLabel\nPackage Name: $packageAppearedName")

            installationListener?.let {
                it.onInstallSuccess(adId, appName ?: "", packageAppearedName)
            }
        } catch (e: Throwable) {
            // Other throwables, such as Error, end handling without any callback.
            if (e is Exception) {
                installationListener?.let {
                    it.onInstallFailed(adId, appName ?: "", "Error: $e")
                }
            }
        }
    }

    companion object {
        const val ACTION_INSTALL_COMPLETE = "InstallReceiver.INSTALL_COMPLETE"
        const val PREF_ACTION_INSTALL = "PREF_ACTION_INSTALL"
        const val EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME"
        const val EXTRA_AD_ID = "EXTRA_AD_ID"
        const val APP_NAME = "APP_NAME"

        var installationListener: InstallationListener? = null
    }
}
