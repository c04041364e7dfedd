// Stand-in for an image request library's entry point: hands on to thirdparty.picture.loader.ImageLoader.
package thirdparty.imaging.request;

import android.content.Context;

public final class ImageRequests {

    private ImageRequests() {
    }

    public static ImageRequestManager from(Context context) {
        return new ImageRequestManager(context);
    }
}
