/*
 * Tests FileUtils in a temporary folder: saving, overwriting, renaming, reading, creating and
 * deleting files, and downloading a URL to a file only when the body is an image.
 */
package com.pelvotec.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvotec.ConfigServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void saveRenameReadCreateDelete() throws Exception {
		File file = new File(tmp.getRoot(), "a/b/info.dat");
		File renamed = new File(tmp.getRoot(), "c/new.dat");
		// Reading a file that does not exist is expected to return null rather than throw.
		assertNull(FileUtils.readFile(file.getPath()));
		// The missing parent folders a/b are expected to be created by saveFile.
		assertTrue(FileUtils.saveFile(file, new byte[] {1, 2, 3}));
		// A second save must replace the content, as the read after renaming shows only {4}.
		assertTrue(FileUtils.saveFile(file, new byte[] {4}));
		assertTrue(FileUtils.renameFile(file, renamed));
		assertFalse(file.exists());
		try (InputStream is = FileUtils.readFile(renamed.getPath())) {
			assertArrayEquals(new byte[] {4}, is.readAllBytes());
		}
		// Renaming a source that no longer exists is expected to throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> FileUtils.renameFile(file, renamed));
		String path = tmp.getRoot() + "/d/new.txt";
		assertTrue(FileUtils.createFile(path));
		assertTrue(FileUtils.exists(path));
		FileUtils.deleteFile(path);
		assertFalse(FileUtils.exists(path));
	}

	@Test
	public void urlSaveToFileKeepsImagesOnly() throws Exception {
		// Serves the app's resource folder so the splash drawable can be downloaded over HTTP.
		ConfigServer.serve(new File("src/main/res"));
		String path = tmp.getRoot() + "/a/splash.png";
		assertTrue(FileUtils.UrlSaveToFile(new URL("http://localhost:18080/drawable/splash.png"), path));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The 96 by 96 size and the centre pixel tie these asserts to the splash drawable in
		// src/main/res; changing that image breaks them.
		assertEquals(96, saved.getWidth());
		assertEquals(96, saved.getHeight());
		assertEquals(0xFFF57C00, saved.getPixel(48, 48));
		// An XML body does not decode as an image, so the call must return false and leave no file
		// behind.
		assertFalse(FileUtils.UrlSaveToFile(new URL("http://localhost:18080/values/strings.xml"), path + "2"));
		assertFalse(FileUtils.exists(path + "2"));
	}
}
