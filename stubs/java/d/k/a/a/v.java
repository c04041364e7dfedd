// Stand-in for d.k.a.a.v: reads the pictures out of a selector's result.
package d.k.a.a;

import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class v {
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> a(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        return result == null ? new ArrayList<>() : (List<LocalMedia>) result;
    }
}
