/*
 * The setup function receives this scope and registers modules through install. close undoes the
 * modules newest first and then releases the service's Flutter engine. An engine already held in
 * State is reused instead of a new one being built.
 */
package com.vpn07.app.service.modules;

import android.app.Service;

import app.packagequery.NekopassPlugin;

import com.vpn07.app.State;
import com.vpn07.app.plugins.AppPlugin;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

// A foreground service's modules and Flutter engine, from its onCreate to its onDestroy.
public final class ModuleLoaderScope {
  private final ArrayList<Module> modules = new ArrayList<>();

  public ModuleLoaderScope(Service service, Function2<Object, Object, Object> setup) {
    setup.invoke(this, null);
    // The Dart side runs in the service's own engine while no UI is open.
    if (State.INSTANCE.getServiceFlutterEngine() == null) {
      FlutterEngine engine = new FlutterEngine(service);
      engine.getPlugins().add(new AppPlugin());
      engine.getPlugins().add(new NekopassPlugin());
      State.INSTANCE.setServiceFlutterEngine(engine);
    }
  }

  public void install(Module module) {
    // install runs before the add, so a module whose install throws is never uninstalled.
    module.install();
    modules.add(module);
  }

  public void close() {
    // Reverse order, so modules installed as A, B, C are uninstalled as C, B, A.
    for (int i = modules.size() - 1; i >= 0; i--) modules.remove(i).uninstall();
    // destroyServiceEngine suspends, so it is launched in GlobalScope rather than awaited here.
    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, cont) -> State.INSTANCE.destroyServiceEngine(cont));
  }
}
