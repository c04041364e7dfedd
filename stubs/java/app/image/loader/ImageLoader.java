// Stand-in for an image loading library's ImageLoader: hands on to thirdparty.picture.loader.ImageLoader.
package app.image.loader;

import android.content.Context;

public class ImageLoader extends thirdparty.picture.loader.ImageLoader {

    public ImageLoader(Context context) {
        super(context);
    }
}
