// Stand-in for an image request library's request: shows its source through thirdparty.picture.loader.ImageLoader.
package thirdparty.imaging.request;

import android.content.Context;
import android.widget.ImageView;

import thirdparty.picture.loader.ImageLoader;

public class ImageRequest {

    public Object source;
    public boolean sourceSet;
    private final Context context;

    ImageRequest(Context context) {
        this.context = context;
    }

    public void into(ImageView view) {
        if (sourceSet) new ImageLoader(context).load(view, source);
    }
}
