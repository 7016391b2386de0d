/*
 * Runs the real MainActivity against a text file of calls. It first binds the remote service, then
 * installs a handler on the app channel on the Dart side that prints each message the app sends
 * and replies null. Each line of the file is then sent as a method call, and its reply envelope is
 * printed.
 */
package com.vpn07.app;

import io.flutter.embedding.engine.FlutterEngine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric and plays Dart: {@code mvn test -Dtest=Launcher -Dcalls=FILE}, where
 * each line of FILE is {@code CHANNEL METHOD [JSON-ARGS]}. Prints each reply and each message the
 * app sends to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
  @Test
  public void run() throws Exception {
    // The RemoteService binder is registered with the shadow application first, so a bind made
    // while the activity starts can get it.
    Host.bindRemote();
    FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
    engine.getDartSide().setMessageHandler("com.vpn07.app/app", (message, reply) -> {
      io.flutter.plugin.common.MethodCall call = (io.flutter.plugin.common.MethodCall) message;
      System.out.println("to Dart: " + call.method + " " + call.arguments);
      reply.reply(null);
    });
    for (String line : Files.readAllLines(Path.of(System.getProperty("calls")))) {
      // Splitting into at most three parts keeps the spaces inside the JSON arguments, and lines
      // with fewer than two words, such as blank ones, are skipped.
      String[] call = line.trim().split(" ", 3);
      if (call.length < 2) {
        continue;
      }
      // Without a third part the method gets null arguments.
      Object arguments = call.length > 2 ? decode(new JSONTokener(call[2]).nextValue()) : null;
      System.out.println(line + " -> " + Host.call(engine, call[0], call[1], arguments));
    }
  }

  /**
   * Converts JSON objects to HashMaps, recursing into each value, and JSONObject.NULL to Java
   * null. Any other value is returned as parsed, so a JSONArray stays a JSONArray and its items
   * are not converted; for example {"a":{"b":1}} becomes a map with a mapped to a map with b
   * mapped to 1.
   */
  private static Object decode(Object json) throws Exception {
    if (json instanceof JSONObject) {
      Map<String, Object> map = new HashMap<>();
      for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, decode(((JSONObject) json).get(key)));
      }
      return map;
    }
    return json == JSONObject.NULL ? null : json;
  }
}
