// Stand-in for com.luck.picture.lib.PictureSelectorWeChatStyleActivity: the gallery in WeChat style (same device).
package com.luck.picture.lib;

public class PictureSelectorWeChatStyleActivity extends PictureSelectorActivity {
}
