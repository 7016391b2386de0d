/*
 * Prepares a binary shipped as an asset: copy puts it into the files dir, prepare makes it
 * executable and gives its path. Both are suspend functions written over the frames
 * FileContinuation and CoroutineContinuation.
 */
package a;

import android.content.Context;

import app.service.coroutine.CoroutineContinuation;
import app.service.coroutine.FileContinuation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class AssetBinary {
  /**
   * Suspending copy of the named asset into the files dir. It returns the File, or
   * COROUTINE_SUSPENDED while the IO block runs. On resume the same frame comes back at label 1,
   * and the saved file is returned.
   */
  public static Object copy(Context context, String name, Continuation completion) {
    FileContinuation frame;
    // A frame with its top bit set is being resumed, so the bit is cleared and the method
    // continues from its label. Any other continuation belongs to the caller and gets wrapped in a
    // fresh frame.
    if (completion instanceof FileContinuation && (((FileContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (FileContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new FileContinuation(completion);
    }
    Object result = frame.result;
    switch (frame.stateFlags) {
      case 0: {
        ResultKt.throwOnFailure(result);
        File file = new File(context.getFilesDir(), name);
        // Kept in the frame because the local variable is gone if withContext suspends; case 1
        // reaches the return below with only the frame.
        frame.file = file;
        frame.stateFlags = 1;
        // The copy runs on IO; only a missing file or one of another size is written again.
        Object copied = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> {
          try (InputStream in = context.getAssets().open(name)) {
            // in.available() serves as the asset size. A 4096-byte file against an asset reporting
            // 4096 is kept as is, while a 4000-byte file is overwritten.
            if (!file.exists() || file.length() != in.available()) {
              try (FileOutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
              }
            }
          } catch (IOException e) {
            // The lambda cannot throw a checked IOException, so it is wrapped and reaches the
            // caller through withContext.
            throw new UncheckedIOException(e);
          }
          return Unit.INSTANCE;
        }, frame);
        if (copied == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return copied;
        }
        break;
      }
      case 1:
        ResultKt.throwOnFailure(result);
        break;
      default:
        // Reached only when a frame comes back with a label other than 0 or 1.
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
    }
    return frame.file;
  }

  /**
   * Runs copy with this method's own frame as its continuation, so a suspended copy resumes
   * prepare at label 1. It then marks the file executable and returns its absolute path.
   */
  public static Object prepare(Context context, String name, Continuation completion) {
    CoroutineContinuation frame;
    if (completion instanceof CoroutineContinuation && (((CoroutineContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (CoroutineContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new CoroutineContinuation(completion);
    }
    Object result = frame.result;
    switch (frame.stateFlags) {
      case 0:
        ResultKt.throwOnFailure(result);
        frame.stateFlags = 1;
        // The label is set before the call, so a suspended copy resumes here at case 1 with the
        // File in frame.result.
        result = copy(context, name, frame);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return result;
        }
        break;
      case 1:
        ResultKt.throwOnFailure(result);
        break;
      default:
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
    }
    // The File comes either straight from copy or from frame.result after a resume.
    File file = (File) result;
    file.setExecutable(true);
    return file.getAbsolutePath();
  }
}
