package com.welvilia.installationservices.util

object Constants {
    // number used for convert from bytes to Mbps

    const val VALUE_FOR_MBPS = 1000
    const val BYTE = 1024
    const val PERCENTAGE = 100
    const val BYTE_PER_SECOND = 1000.0
    const val BUFFER = 64 * BYTE
}
