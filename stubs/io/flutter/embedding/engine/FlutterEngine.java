/*
 * Stand-in for the Flutter engine, a host program that is not rebuilt here. It holds the plugins
 * and a messenger with two sides: getDartExecutor() is the platform's, getDartSide() plays Dart
 * (whoever drives the app, a launcher or a test, sends calls and hears messages there). Platform
 * handlers run on the main thread, as in Flutter.
 */
package io.flutter.embedding.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterEngine {
  private final Map<String, BinaryMessenger.BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
  private final Map<String, BinaryMessenger.BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
  private final BinaryMessenger dartExecutor = new Side(dartHandlers, platformHandlers);
  private final BinaryMessenger dartSide = new Side(platformHandlers, dartHandlers);
  private final Plugins plugins;

  public FlutterEngine(Context context) {
    plugins = new Plugins(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor));
  }

  public Plugins getPlugins() {
    return plugins;
  }

  public BinaryMessenger getDartExecutor() {
    return dartExecutor;
  }

  public BinaryMessenger getDartSide() {
    return dartSide;
  }

  public void destroy() {
    plugins.removeAll();
  }

  public static final class Plugins {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final List<FlutterPlugin> added = new ArrayList<>();

    Plugins(FlutterPlugin.FlutterPluginBinding binding) {
      this.binding = binding;
    }

    public void add(FlutterPlugin plugin) {
      added.add(plugin);
      plugin.onAttachedToEngine(binding);
    }

    public void removeAll() {
      for (FlutterPlugin plugin : added) plugin.onDetachedFromEngine(binding);
      added.clear();
    }
  }

  private static final class Side implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> receivers;
    private final Map<String, BinaryMessageHandler> own;

    Side(Map<String, BinaryMessageHandler> receivers, Map<String, BinaryMessageHandler> own) {
      this.receivers = receivers;
      this.own = own;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
      BinaryReply reply = callback != null ? callback : r -> { };
      new Handler(Looper.getMainLooper()).post(() -> {
        BinaryMessageHandler handler = receivers.get(channel);
        if (handler == null) reply.reply(null);
        else handler.onMessage(message, reply);
      });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
      if (handler == null) own.remove(channel);
      else own.put(channel, handler);
    }
  }
}
