/*
 * Robolectric tests for DataStore, a store backed by a file, read through its data flow and
 * changed through updateData with an edit on a MessageBuffer. The helpers run each suspend call
 * with runBlocking: read takes the first snapshot as a map, update applies an edit, and set builds
 * an edit that stores one key. The tests cover reading the typed text file while the store lock is
 * held, persisting updates, rejecting nested updates on the same store, removing named or all
 * keys, and migrating missing keys from SharedPreferences.
 */
package app.service.background;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import config.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import keys.KeySets;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
  static final ConfigKey NAME = new ConfigKey("name"), AGE = new ConfigKey("age"), ON = new ConfigKey("on");
  /**
   * Tests that need a store that starts empty use file+"0" or file+"2" in place of this shared
   * file.
   */
  final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prefs");

  static Object run(Function2<CoroutineScope, Continuation<Object>, Object> block) throws Exception {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
  }

  static Map<ConfigKey, Object> read(DataStore store) throws Exception {
    return ((ConfigSnapshot) run((s, c) -> FlowKt.first(store.data, c))).asMap();
  }

  static Object update(DataStore store, Function2<MessageBuffer, Continuation, Object> edit) throws Exception {
    return run((s, c) -> store.updateData(edit, c));
  }

  static Function2<MessageBuffer, Continuation, Object> set(ConfigKey key, Object value) {
    return (b, c) -> { b.set(key, value); return Unit.INSTANCE; };
  }

  DataStore store() {
    return new DataStore(file, null, null);
  }

  @Test
  public void readLoadsFileUnderLock() throws Exception {
    // Each line is key=, then a type letter, then the text; the expected map shows s gives the
    // string Ann, i the int 30 and b the boolean true.
    Files.writeString(file.toPath(), "name=sAnn\nage=i30\non=btrue\n");
    DataStore store = store();
    Object values = run((s, c) -> {
      // The lock is free, so it is taken at once. The UNDISPATCHED reader then runs until it
      // suspends on the lock, and assertFalse proves the read waits until unlock.
      store.lock.lock(c); // free: taken at once
      Deferred reader = BuildersKt.async(s, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (s2, c2) -> FlowKt.first(store.data, c2));
      assertFalse(reader.isCompleted());
      store.lock.unlock();
      return reader.await(c);
    });
    assertEquals(Map.of(NAME, "Ann", AGE, 30, ON, true), ((ConfigSnapshot) values).asMap());
    // A store whose file does not exist reads as an empty map instead of failing.
    assertTrue(read(new DataStore(new File(file + "0"), null, null)).isEmpty());
  }

  @Test
  public void updatePersistsAndRejectsNesting() throws Exception {
    DataStore store = store(), other = new DataStore(new File(file + "2"), null, null);
    update(store, set(NAME, "Bob"));
    // 7L reads back as a Long and 9.5 later reads back as a Double, so each value keeps the
    // numeric type it was given.
    update(store, set(AGE, 7L));
    // A new store over the same file sees both updates, which shows updateData writes them to
    // disk.
    assertEquals(Map.of(NAME, "Bob", AGE, 7L), read(store()));
    // Nesting updateData on the same store throws; the next call shows that nesting on a different
    // store works and leaves this store's values unchanged.
    Exception e = assertThrows(IllegalStateException.class, () -> update(store, (b, c) -> store.updateData(set(AGE, 8), c)));
    assertTrue(e.getMessage().startsWith("Calling updateData inside updateData"));
    update(store, (b, c) -> other.updateData(set(AGE, 9.5), c));
    assertEquals(9.5, read(other).get(AGE));
    assertEquals(Map.of(NAME, "Bob", AGE, 7L), read(store));
  }

  @Test
  public void removeNamedOrAll() throws Exception {
    DataStore store = store();
    update(store, (b, c) -> { b.set(NAME, "a"); b.set(AGE, 1); b.set(ON, false); return Unit.INSTANCE; });
    // With a list of keys, this edit removes only those keys; with null, it removes every key, as
    // the empty read that follows shows.
    update(store, (Function2) new ServiceSetupCoroutine(List.of("name", "on"), null, 2));
    assertEquals(Map.of(AGE, 1), read(store()));
    Object done = update(store, (Function2) new ServiceSetupCoroutine(null, null, 2));
    assertTrue(read(store()).isEmpty());
    // The buffer of a finished update rejects edits.
    assertThrows(IllegalStateException.class, () -> new ServiceSetupCoroutine(null, null, 2).invoke(done, null));
  }

  @Test
  public void migrationCopiesMissingKeys() throws Exception {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("old", 0);
    prefs.edit().putString("name", "Old").putInt("age", 5).putBoolean("on", true).commit();
    Files.writeString(file.toPath(), "name=sNew\n");
    // name is already in the file, so the file's New wins. Nothing is copied or removed, and prefs
    // still hold three entries.
    assertEquals(Map.of(NAME, "New"), read(new DataStore(file, prefs, Set.of("name"))));
    assertEquals(3, prefs.getAll().size());
    // Adding age copies the missing age=5. Both listed keys then leave prefs, even though name was
    // not copied, so only on is left.
    assertEquals(Map.of(NAME, "New", AGE, 5), read(new DataStore(file, prefs, Set.of("name", "age"))));
    assertEquals(Set.of("on"), prefs.getAll().keySet());
    // KeySets.ALL migrates every key that is left, so on is copied and prefs end up empty.
    assertEquals(Map.of(NAME, "New", AGE, 5, ON, true), read(new DataStore(file, prefs, KeySets.ALL)));
    assertTrue(prefs.getAll().isEmpty());
  }
}
