// Stand-in for d.p.a.j.d_2: the permission groups (a camera, b storage).
package d.p.a.j;

import android.Manifest;

public class d_2 {
    public static final String[] a = {Manifest.permission.CAMERA};
    public static final String[] b = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
