package app.file;

import java.io.File;

import app.wrapper.FileWrapper;

public class FileResource extends FileWrapper {

    public FileResource(File file) {
        super(file);
    }
}
