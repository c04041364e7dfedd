// Stand-in for an image request library's request manager.
package thirdparty.imaging.request;

import android.content.Context;

public class ImageRequestManager {

    private final Context context;

    ImageRequestManager(Context context) {
        this.context = context;
    }

    public ImageRequest newRequest() {
        return new ImageRequest(context);
    }
}
