// Stand-in for k.a.a.f_2: an image the compressor reads, given as a file path or a content/file uri.
package k.a.a;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class f_2 {
    public final g_2.a_2 builder;
    public final String path;

    public f_2(g_2.a_2 builder, String path) {
        this.builder = builder;
        this.path = path;
    }

    public InputStream a() throws IOException {
        if (path.startsWith("content:") || path.startsWith("file:")) {
            return builder.context.getContentResolver().openInputStream(Uri.parse(path));
        }
        return new FileInputStream(path);
    }
}
