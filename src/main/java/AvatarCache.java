import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Avatar images by avatar id; the server sends each in packet 38.
 */
public final class AvatarCache {
    private static Hashtable avatars = new Hashtable();
    /** Null until the image has come. */
    public Image image;

    /** The entry for id. The first use makes it empty and asks the server for the image. */
    public static AvatarCache get(int id) {
        Integer key = new Integer(id);
        AvatarCache avatar = (AvatarCache)avatars.get(key);
        if (avatar == null) {
            avatar = new AvatarCache();
            avatars.put(key, avatar);
            AppController.getInstance().requestAvatar(id);
        }
        return avatar;
    }
}
