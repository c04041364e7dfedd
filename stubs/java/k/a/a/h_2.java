// Stand-in for k.a.a.h_2: the compressor's listener (called on the main thread).
package k.a.a;

import java.io.File;

public interface h_2 {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
