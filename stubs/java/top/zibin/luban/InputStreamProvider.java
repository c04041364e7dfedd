// Stand-in for Luban's InputStreamProvider: an image the compressor reads, given as a file path or a content/file uri.
package top.zibin.luban;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamProvider {
    public final Luban.Builder builder;
    public final String path;

    public InputStreamProvider(Luban.Builder builder, String path) {
        this.builder = builder;
        this.path = path;
    }

    public InputStream open() throws IOException {
        if (path.startsWith("content:") || path.startsWith("file:")) {
            return builder.context.getContentResolver().openInputStream(Uri.parse(path));
        }
        return new FileInputStream(path);
    }
}
