// Stand-in for Glide's RequestBuilder under its obfuscated name: loads its model through thirdparty.picture.loader.ImageLoader.
package d.e.a;

import android.content.Context;
import android.widget.ImageView;

import thirdparty.picture.loader.ImageLoader;

public class i_2<T> extends d.e.a.r.a_2 {

    /** The model (URL, path, File or Uri). */
    public Object G;
    /** Whether G was set. */
    public boolean M;
    private final Context context;

    i_2(Context context) {
        this.context = context;
    }

    public i_2<T> a(Object model) {
        G = model;
        M = true;
        return this;
    }

    /** Applies options. */
    public i_2<T> a(d.e.a.r.a_2 options) {
        return this;
    }

    public void a(ImageView view) {
        if (M) new ImageLoader(context).load(view, G);
    }
}
