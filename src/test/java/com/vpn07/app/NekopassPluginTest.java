/*
 * Tests NekopassPlugin's channel on a bare FlutterEngine. ensureBin replies with a one-item list
 * holding the path of an executable copy in the files directory. It leaves a copy of the same size
 * untouched and writes it again once its size differs. Any other method is not implemented.
 */
package com.vpn07.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.packagequery.NekopassPlugin;

import com.vpn07.app.common.GlobalState;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NekopassPluginTest {
  private static final String CHANNEL = "com.vpn07.app/nekopass";

  @Test
  public void ensureBinRepliesThePathOfAnExecutableCopyKeptUntilItsSizeDiffers() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The application is set in GlobalState before the first call.
    GlobalState.INSTANCE.setApplication(app);
    FlutterEngine engine = new FlutterEngine(app);
    engine.getPlugins().add(new NekopassPlugin());

    File file = new File((String) ((List<?>) Host.call(engine, CHANNEL, "ensureBin", null)).get(0));
    assertEquals(new File(app.getFilesDir(), "nekopass"), file);
    assertTrue(file.canExecute());
    long size = file.length();
    assertTrue(size > 0);

    // After the file is stamped with time 1000, the next ensureBin keeps that time, which shows a
    // file of the same size is not written again.
    file.setLastModified(1000);
    Host.call(engine, CHANNEL, "ensureBin", null);
    assertEquals(1000, file.lastModified());

    // Overwriting the file with one byte changes its size, so the next ensureBin writes the full
    // binary back to its first size.
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write('x');
    }
    Host.call(engine, CHANNEL, "ensureBin", null);
    assertEquals(size, file.length());
  }

  @Test
  public void otherMethodsAreNotImplemented() {
    FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
    engine.getPlugins().add(new NekopassPlugin());
    // A null envelope means the method is not implemented.
    assertNull(Host.call(engine, CHANNEL, "runBin", null));
  }
}
