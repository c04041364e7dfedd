// Stand-in for android-query's AQuery image calls under an obfuscated name: hands on to thirdparty.picture.loader.ImageLoader.
package d.i.a;

import android.content.Context;
import android.widget.ImageView;

import thirdparty.picture.loader.ImageLoader;

public class a_2 extends ImageLoader {

    public a_2(Context context) {
        super(context);
    }

    /** Image shown while loading. */
    public a_2 a(int resId) {
        setLoadingImage(resId);
        return this;
    }

    /** Image shown when loading fails. */
    public a_2 b(int resId) {
        setErrorImage(resId);
        return this;
    }

    public a_2 a(ImageView view, String url) {
        display(view, url);
        return this;
    }
}
