/*
 * Implements FileIO by opening packaged assets through the AssetManager and by reading or writing
 * named files under the external storage root.
 */
package com.taldevo.united.fan.club;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileIO over the app's assets and the external storage directory.
 */
public class AndroidFileIO implements FileIO {
	AssetManager assets;
	String externalStoragePath;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
		// Resolved once, with a trailing separator, so file names are appended as relative paths.
		this.externalStoragePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator;
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return assets.open(fileName);
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		return new FileInputStream(externalStoragePath + fileName);
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// Creates the file or truncates an existing one; callers must close the returned stream.
		return new FileOutputStream(externalStoragePath + fileName);
	}
}
