/*
 * Robolectric test that sends four install-complete broadcasts to InstallationReceiver and records
 * which listener callbacks fire. Only the two broadcasts that carry both a status and a package
 * name are expected to produce a callback.
 */
package com.welvilia.installationservices.receiver

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.welvilia.core.installation.InstallationListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallationReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each broadcast carries ad id 7 and app name "Game", so only the status and the package name
     * differ between cases.
     */
    private fun send(status: String?, packageName: String?) = app.sendBroadcast(
        Intent(InstallationReceiver.ACTION_INSTALL_COMPLETE)
            .putExtra(InstallationReceiver.PREF_ACTION_INSTALL, status)
            .putExtra(InstallationReceiver.EXTRA_PACKAGE_NAME, packageName)
            .putExtra(InstallationReceiver.EXTRA_AD_ID, 7L)
            .putExtra(InstallationReceiver.APP_NAME, "Game")
    )

    @Test
    fun tellsListenerWhetherInstallSucceeded() {
        val calls = mutableListOf<String>()
        // Registers com.game with the shadow package manager so its lookup succeeds, while
        // com.missing stays unknown.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.game" })
        // Every callback is turned into one string, so a single list comparison checks both the
        // order and the arguments.
        InstallationReceiver.installationListener = object : InstallationListener {
            override fun onInstallSuccess(adId: Long, appName: String, packageName: String) { calls += "success $adId $appName $packageName" }
            override fun onInstallFailed(adId: Long, appName: String, error: String) { calls += "failed $adId $appName $error" }
        }
        send("installed", "com.game")
        send("installed", "com.missing")
        // The null status and the null package name below are expected to produce no callback at
        // all.
        send(null, "com.game")
        send("installed", null)
        // Broadcasts are queued on the main looper, so it must be drained before the calls are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The failure text carries the package manager's NameNotFoundException for the missing
        // package.
        val failure = "failed 7 Game Error: android.content.pm.PackageManager\$NameNotFoundException: com.missing"
        assertEquals(listOf("success 7 Game com.game", failure), calls)
    }
}
