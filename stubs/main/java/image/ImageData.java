package image;

/**
 * Stand-in for image.ImageData, the image-bytes holder of an image library the app used that no registry serves
 * (app.util.MaterialStore.saveImageData reads it). Only what is called: new ImageData(byte[]), getBytes().
 */
public class ImageData {

    private final byte[] bytes;

    public ImageData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
