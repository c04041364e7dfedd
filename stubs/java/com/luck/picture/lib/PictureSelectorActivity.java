// Stand-in for com.luck.picture.lib.PictureSelectorActivity: the gallery is a device; it hands back its photo as the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import stubdevice.Pictures;

public class PictureSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "extra_result_media";

    /**
     * Unlike the library's pick screen, this stub returns one picture at once and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(new LocalMedia(picture().getAbsolutePath()));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    protected File picture() throws IOException {
        return Pictures.gallery(this);
    }
}
