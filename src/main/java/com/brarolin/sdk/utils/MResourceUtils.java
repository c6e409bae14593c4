/*
 * Looks up Android resource ids at run time by type and name, instead of through compile-time R
 * constants, using Resources.getIdentifier against the context's package. Most public getters
 * delegate to one of the two getIdByName overloads. Those overloads print a stack trace when a
 * name is missing and then return 0. Styleable ids and arrays are found by reflection on the
 * package's generated R class, returning 0 or null when they are absent.
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class MResourceUtils {

    /**
     * Resource type names in the form getIdentifier expects, which are the folder names under res.
     */
    private static final String ID = "id";
    private static final String ATTR = "attr";
    private static final String STRING = "string";
    private static final String DRAWABLE = "drawable";
    private static final String LAYOUT = "layout";
    private static final String COLOR = "color";
    private static final String STYLE = "style";
    private static final String DIMEN = "dimen";
    private static final String ARRAY = "array";

    /**
     * Returns 0 when the attr name is unknown or when the lookup throws.
     */
    public static int getAttrId(Context context, String name) {
        int id = 0;
        try {
            id = getIdByName(context, ATTR, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getColor(Context context,String name) {
        // getColor with id 0 throws Resources.NotFoundException, so an unknown colour name fails
        // here rather than returning a default colour.
        return context.getResources().getColor(getColorId(context,name));
    }

    public static int getColorId(Context context,String name) {
        return getIdByName(context, COLOR, name);
    }

    public static int getDimenId(Context context,String name) {
        return getIdByName(context, DIMEN, name);
    }

    public static int getDrawableId(Context context,String name) {
        return getIdByName(context, DRAWABLE, name);
    }

    private static int getIdByName(Context context,String className, String name) {
        // The exception is thrown and caught at once only to print a stack trace showing where the
        // missing name was requested. The method then still returns 0.
        if (context.getResources().getIdentifier(name, className, context.getPackageName()) == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // getIdentifier is called again to produce the result, and it returns 0 for an unknown
        // name.
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }



    /**
     * Performs the same lookup as the Context overload, but takes the resources and package from a
     * View, for use by getView.
     */
    private static int getIdByName(View view,String className, String name) {
        if (view.getResources().getIdentifier(name, className, view.getContext().getPackageName()) == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view.getResources().getIdentifier(name, className, view.getContext().getPackageName());
    }
    public static int getLayoutId(Context context,String name) {
        return getIdByName(context, LAYOUT, name);
    }

    public static String getString(Context context, String name) {
        // As with getColor, an unknown string name gives id 0, and getString then throws.
        return context.getString(getStringId(context, name));
    }

    public static int getStringArrayId(Context context,String name) {
        return getIdByName(context, ARRAY, name);
    }

    public static int getStringId(Context context, String name) {
        return getIdByName(context, STRING, name);
    }

    public static int getStyleId(Context context, String name) {
        return getIdByName(context, STYLE, name);
    }

    public static int[] getStyleable(Context context, String name) {
        return getStyleableIntArray(context, name);
    }

    public static int getStyleableField(Context context, String styleableName,
                                        String fieldName) {
        return getStyleableFieldId(context, styleableName, fieldName);
    }

    private static int getStyleableFieldId(Context context, String styleableName,
                                           String fieldName) {
        // Searches the nested classes of <package>.R for one named styleable and reads its static
        // int field <styleableName>_<fieldName>. For example, MyView and textSize give
        // MyView_textSize, which is the attribute's index within the styleable array.
        String fullCalssName = context.getPackageName() + ".R";
        String extendsStyleableName = styleableName + "_" + fieldName;
        Class<?> styleable;
        try {
            styleable = Class.forName(fullCalssName);
            for (Class<?> cla : styleable.getClasses()) {
                String name = cla.getSimpleName();
                if (name.equals("styleable")) {
                    for (Field field : cla.getFields()) {
                        if (field.getName().equals(extendsStyleableName)) {
                            // field.get(null) works because R fields are static. Any reflection
                            // failure is caught below and returns 0, which is also the index of
                            // the first attribute.
                            return (Integer) field.get(null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static int[] getStyleableIntArray(Context context, String name) {
        // Loads the nested class directly by its binary name R$styleable. It returns the int[]
        // field with the given name, or null when there is none or reflection fails.
        String fullCalssName = context.getPackageName() + ".R$styleable";
        Class<?> styleable;
        try {
            styleable = Class.forName(fullCalssName);
            for (Field field : styleable.getFields()) {
                if (field.getName().equals(name)) {
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T extends View> T getView(View view, String name) {
        // An unknown name passes id 0 to findViewById.
        return view.findViewById(getIdByName(view,ID,name));
    }

    public static int getViewId(Context context, String name) {
        int id = 0;
        try {
            id = getIdByName(context, ID, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


}
