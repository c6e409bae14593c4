/*
 * Checks that MResourceUtils turns resource names into the app's own ids at runtime: a layout
 * found by name is inflated, a view inside it is found by its name, and an unknown layout name
 * gives 0 rather than an exception.
 */
package com.brarolin.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MResourceUtilsTest {

    @Test
    public void findsTheAppsOwnResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        int layout = MResourceUtils.getLayoutId(context, "juhe_splash");
        View root = LayoutInflater.from(context).inflate(layout, null);
        assertNotNull(MResourceUtils.getView(root, "juhe_splash_imageview"));
        assertEquals(0, MResourceUtils.getLayoutId(context, "no_such_layout"));
    }
}
