/*
 * Pager adapter over a caller-supplied list of fragments. It returns them by position, sets a
 * class loader on each fragment's saved-state bundle as it is instantiated, and skips null
 * observers when unregistering.
 */
package com.garsavo.germanspeaking.adapter;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.List;

/**
 * FragmentPagerAdapter 会保存加载过的 Fragment 对象
 * FragmentStatePagerAdapter 不会保存，只保存 Fragment 数据页面
 */

public class MyViewAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    /**
     * This constructor leaves fragments null, so getCount and getItem throw until the list is
     * assigned.
     */
    public MyViewAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyViewAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position != 0) {
            fragments.get(0).onPause();
        }
        return fragments.get(position);
    }

    /**
     * 为保存的 Fragment 状态设置类加载器
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        try {
            // Reads the fragment's private saved-state Bundle by reflection and gives it the class
            // loader that loaded Fragment, so Parcelable values in it can be unpacked; if
            // reflection fails, the object is returned unchanged.
            Field field = Fragment.class.getDeclaredField("mSavedFragmentState");
            field.setAccessible(true);
            Bundle savedState = (Bundle) field.get(obj);
            if (savedState != null) {
                savedState.setClassLoader(Fragment.class.getClassLoader());
            }
        } catch (Exception e) {
        }
        return obj;
    }

    @Override
    public void unregisterDataSetObserver(@Nullable DataSetObserver observer) {
        // A null observer is not passed on to the superclass; it is simply skipped.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
