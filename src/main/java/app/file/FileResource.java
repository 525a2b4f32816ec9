/*
 * A Glide resource that carries a File as it is, so FileDecoder can pass files through Glide's
 * loading pipeline.
 */
package app.file;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
