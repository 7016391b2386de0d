// Preferences in a Properties file; each value starts with its type letter (s, b, i, l, f, d).
package app.service.background;

import android.content.SharedPreferences;
import config.ConfigKey;
import config.ConfigSnapshot;
import config.MessageBuffer;
import keys.KeySets;
import sync.StoreLock;
import java.io.*;
import java.util.*;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * State holds ClosedState.NONE until the first load, then a LiveRevision, with a PendingState
 * while an update runs. The lock orders the first load against every update.
 */
public final class DataStore {
  final File file;
  // Migration source (may be null) and the keys it gives (KeySets.ALL: all).
  final SharedPreferences prefs;
  final Set<String> keys;
  /**
   * Taken by runLocked for the first load and by updateData for each update, and released on both
   * the success and the failure path.
   */
  final StoreLock lock = new StoreLock();
  final MutableStateFlow<CameraState> state = StateFlowKt.MutableStateFlow(ClosedState.NONE);
  /**
   * Each collector gets its own DataCollector. When that collector sees NONE it starts the load,
   * and it forwards the data of LiveRevision values.
   */
  public final Flow<ConfigSnapshot> data = (collector, completion) -> state.collect(new DataCollector(this, collector), completion);

  public DataStore(File file, SharedPreferences prefs, Set<String> keys) {
    this.file = file;
    this.prefs = prefs;
    this.keys = keys;
  }

  /**
   * Loads the file at most once: it returns at once when state is already past NONE. Otherwise it
   * takes the lock, reads, freezes the buffer and publishes it as revision 0. Store and lock are
   * kept in the frame so they survive a suspension in lock.lock.
   */
  public static Object runLocked(DataStore store, Continuation completion) {
    DataStoreContinuation frame;
    if (completion instanceof DataStoreContinuation && (((DataStoreContinuation) completion).label & Integer.MIN_VALUE) != 0) {
      frame = (DataStoreContinuation) completion;
      frame.label -= Integer.MIN_VALUE;
    } else {
      frame = new DataStoreContinuation(store, (ContinuationImpl) completion);
    }
    Object result = frame.result;
    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    StoreLock lock;
    switch (frame.label) {
      case 0:
        ResultKt.throwOnFailure(result);
        // Fast check without the lock; the same check is repeated once the lock is held.
        if (store.state.getValue() != ClosedState.NONE) return Unit.INSTANCE;
        frame.savedStore = store;
        frame.lock = lock = store.lock;
        frame.label = 1;
        // A suspended lock resumes through the default branch, which restores store and lock from
        // the frame.
        if (lock.lock(frame) == suspended) return suspended;
        break;
      default:
        ResultKt.throwOnFailure(result);
        store = frame.savedStore;
        lock = frame.lock;
    }
    try {
      // Another reader may have loaded it meanwhile.
      if (store.state.getValue() == ClosedState.NONE) {
        MessageBuffer buffer = store.read();
        // Frozen before it becomes visible in state; updates hand the transform a new
        // MessageBuffer built from this one's map.
        buffer.frozen = true;
        store.state.setValue(new LiveRevision(0, buffer));
      }
    } finally {
      // Released in finally, so a failed read leaves state at NONE and the next call tries the
      // load again.
      lock.unlock();
    }
    return Unit.INSTANCE;
  }

  // Suspends; gives the new snapshot. The transform edits a MessageBuffer.
  public Object updateData(Function2 transform, Continuation completion) {
    UpdateContinuation frame;
    if (completion instanceof UpdateContinuation && (((UpdateContinuation) completion).label & Integer.MIN_VALUE) != 0) {
      frame = (UpdateContinuation) completion;
      frame.label -= Integer.MIN_VALUE;
    } else {
      // The element is looked up only when a fresh frame is made, not on resume.
      DataStoreElement parent = (DataStoreElement) completion.getContext().get(DataStoreElementKey.KEY);
      if (parent != null) parent.checkNotNested(this);
      frame = new UpdateContinuation(this, transform, parent, completion);
    }
    Object result = frame.result;
    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    switch (frame.label) {
      case 0:
        ResultKt.throwOnFailure(result);
        frame.label = 1;
        // Makes sure the file is loaded first. The cases fall through, so a call that never
        // suspends runs all three steps in one pass.
        if (runLocked(this, frame) == suspended) return suspended;
      case 1:
        ResultKt.throwOnFailure(result);
        frame.label = 2;
        // Taken only after runLocked returns, because runLocked takes and releases this same lock.
        if (lock.lock(frame) == suspended) return suspended;
      case 2:
        ResultKt.throwOnFailure(result);
    }
    // The lock is held from here until the update ends.
    try {
      // Label 2 means the transform has not run yet. Label 3 means it resumed with its outcome in
      // result.
      if (frame.label == 2) {
        frame.live = (LiveRevision) state.getValue();
        // The live revision is kept in the frame for rollback, and the transform gets a new
        // MessageBuffer over the live map.
        MessageBuffer buffer = frame.buffer = new MessageBuffer(frame.live.data.map);
        // Publishes the next number as pending. Live revision 4 becomes PendingState 5, and a
        // successful update then publishes LiveRevision 5.
        state.setValue(new PendingState(frame.live.revision + 1));
        frame.label = 3;
        // The transform runs with a DataStoreElement linking the parent element and this store in
        // its context.
        result = BuildersKt.withContext(new DataStoreElement(frame.parent, this), (scope, c) -> transform.invoke(buffer, c), frame);
        if (result == suspended) return suspended;
      }
      ResultKt.throwOnFailure(result);
      frame.buffer.frozen = true;
      // The file is written before the new revision is published; if write throws, the catch puts
      // the old LiveRevision back.
      write(frame.buffer);
      state.setValue(new LiveRevision(frame.live.revision + 1, frame.buffer));
    } catch (Throwable e) {
      state.setValue(frame.live);
      lock.unlock();
      throw e;
    }
    lock.unlock();
    return frame.buffer;
  }

  // On this first read, copies from prefs the keys still missing when case 1 says so.
  MessageBuffer read() {
    Properties props = new Properties();
    // A missing file gives an empty map, which still goes through the migration check below.
    if (file.exists()) {
      try (InputStream in = new FileInputStream(file)) {
        props.load(in);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    MessageBuffer buffer = new MessageBuffer(new HashMap<>());
    for (String name : props.stringPropertyNames()) {
      // The first character is the type letter and the rest is the value. For example, i42 becomes
      // Integer 42 and btrue becomes Boolean true, while s or any other letter keeps the rest as a
      // String.
      String text = props.getProperty(name), s = text.substring(1);
      Object value = s;
      switch (text.charAt(0)) {
        case 'b': value = Boolean.valueOf(s); break;
        case 'i': value = Integer.valueOf(s); break;
        case 'l': value = Long.valueOf(s); break;
        case 'f': value = Float.valueOf(s); break;
        case 'd': value = Double.valueOf(s);
      }
      buffer.map.put(new ConfigKey(name), value);
    }
    if (prefs != null && (Boolean) new ServiceSetupCoroutine(keys, null, 1).invoke(buffer, null)) {
      SharedPreferences.Editor editor = prefs.edit();
      // putIfAbsent keeps values already in the file. Each key that is taken is queued for removal
      // from prefs.
      for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
        if (keys == KeySets.ALL || keys.contains(entry.getKey())) {
          buffer.map.putIfAbsent(new ConfigKey(entry.getKey()), entry.getValue());
          editor.remove(entry.getKey());
        }
      }
      // The merged map is written before editor.apply, so a failing write throws before any key
      // leaves prefs.
      write(buffer);
      editor.apply();
    }
    return buffer;
  }

  /**
   * Encodes each value as the lower-cased first letter of its class's simple name followed by
   * toString. Integer 42 gives i42, Boolean true gives btrue, and the String abc gives sabc,
   * matching the letters read parses.
   */
  void write(MessageBuffer buffer) {
    Properties props = new Properties();
    for (Map.Entry<ConfigKey, Object> entry : buffer.map.entrySet()) {
      Object value = entry.getValue();
      props.setProperty(entry.getKey().name, Character.toLowerCase(value.getClass().getSimpleName().charAt(0)) + value.toString());
    }
    // The whole map is stored into a .tmp sibling first, and the target is replaced only
    // afterwards by a rename.
    File temp = new File(file + ".tmp");
    try (OutputStream out = new FileOutputStream(temp)) {
      props.store(out, null);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // A failed rename throws, which updateData turns into a rollback of state.
    if (!temp.renameTo(file)) throw new IllegalStateException("cannot replace " + file);
  }
}
