// Stand-in for com.luck.picture.lib.style.PictureWindowAnimationStyle: the enter animation.
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
}
