/*
 * Lets Glide hand back a File itself: the decoder accepts any source, treats it as a File and
 * wraps it unchanged in a FileResource, ignoring width, height and options. Both interface methods
 * cast the source to File, so a source of any other type throws ClassCastException.
 */
package app.file;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class FileDecoder implements ResourceDecoder {

    @Override
    public boolean handles(Object source, Options options) {
        return canDecode((File) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return decodeFile((File) source, width, height, options);
    }

    public boolean canDecode(File file, Options options) {
        // Always true, so this decoder claims every source it is offered.
        return true;
    }

    public Resource decodeFile(File file, int width, int height, Options options) {
        return new FileResource(file);
    }
}
