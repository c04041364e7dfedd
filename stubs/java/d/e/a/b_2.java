// Stand-in for Glide's entry point under its obfuscated name (Glide.with(..).asDrawable()): hands on to thirdparty.picture.loader.ImageLoader.
package d.e.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b_2 {

    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 b(Context context) {
        return new b_2(context);
    }

    public i_2<Drawable> e() {
        return new i_2<>(context);
    }
}
