/*
 * Stream-based file access to bundled assets and named files, each call able to throw IOException;
 * BootReceiver uses its reading and writing of named files for its config file.
 */
package com.taldevo.united.fan.club;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    public InputStream readAsset (String fileName) throws IOException;
    
    public InputStream readFile (String fileName) throws IOException;

    public OutputStream writeFile (String fileName) throws IOException;
}
