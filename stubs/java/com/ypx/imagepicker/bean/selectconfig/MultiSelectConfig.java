// Stand-in for ImagePicker's MultiSelectConfig: the picker's selection config.
package com.ypx.imagepicker.bean.selectconfig;

public class MultiSelectConfig extends BaseSelectConfig {
    public void a(boolean singleAutoComplete) {
    }
}
