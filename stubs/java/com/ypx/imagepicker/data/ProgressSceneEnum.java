// Stand-in for ImagePicker's ProgressSceneEnum: what a progress dialog of the picker is shown for.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    crop, loadMediaItem
}
