/*
 * Process-wide Application holder; reading it before anything assigns it throws, because it is
 * lateinit.
 */
package com.vpn07.app.common

import android.app.Application

object GlobalState {
    lateinit var application: Application
}
