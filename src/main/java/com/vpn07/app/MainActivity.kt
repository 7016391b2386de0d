package com.vpn07.app

import android.view.View
import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {
    companion object {
        @JvmStatic
        fun handleSplashScreenExit(view: View): Unit = TODO("pending")
    }
}
