// Stand-in for ImagePicker's IReloadExecutor: the picker's item operation, as the presenter receives it.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
}
