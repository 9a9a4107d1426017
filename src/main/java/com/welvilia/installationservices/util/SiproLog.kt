package com.welvilia.installationservices.util

// Logging is disabled: every method is a no-op.
object SiproLog {

    inline fun <reified T> e(message: String) {
    }

    inline fun <reified T> i(message: String) {
    }

    inline fun <reified T> w(message: String) {
    }

    inline fun <reified T> d(message: String) {
    }

    inline fun <reified T> v(message: String) {
    }
}
