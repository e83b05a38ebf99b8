import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    /** An image from the jar, or null when there is none at path. */
    public static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            return null;
        }
    }
}
