/*
 * Flutter host activity. It records the application for the service client, installs the splash
 * exit listener and starts a background sync of the run state, and it registers two plugins on the
 * engine.
 */
package com.vpn07.app

import android.os.Bundle
import android.window.SplashScreenView
import app.packagequery.NekopassPlugin
import app.service.coroutine.SplashExitListener
import com.vpn07.app.common.GlobalState
import com.vpn07.app.plugins.AppPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set first because Service builds its ServiceDelegate from GlobalState.application.
        GlobalState.application = application
        super.onCreate(savedInstanceState)
        splashScreen.setOnExitAnimationListener(SplashExitListener())
        // The remote service may already run from an earlier start: take over its run state.
        CoroutineScope(Dispatchers.Default).launch { State.INSTANCE.handleSyncState() }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(AppPlugin())
        flutterEngine.plugins.add(NekopassPlugin())
    }

    companion object {
        @JvmStatic
        fun handleSplashScreenExit(view: SplashScreenView) = view.remove()
    }
}
