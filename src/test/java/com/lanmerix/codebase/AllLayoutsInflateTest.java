/*
 * Reads the layout tag tables of the app's and the preview app's generated data-binding mappers by
 * reflection. It inflates each tag of one variant in its own activity and gathers every mismatch
 * into one list, so a single run reports them all. check compares the binding's class name with
 * the one derived from the tag, then walks the binding's fields and its static id table. camel
 * turns layout and id names into the generated class and field names.
 */
package com.lanmerix.codebase;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every root tag the two mappers know ("layout/x_0"; "layout-land/x_0" in landscape) inflates
 * through DataBindingUtil into x's binding class of that variant, with each view and included
 * binding found: every tagged slot (the constructor clears its tag), every view whose id the binding
 * lists, and every public view field, whose name is that of the view's id.
 */
@RunWith(RobolectricTestRunner.class)
public class AllLayoutsInflateTest {

    @Test
    public void everyLayoutBindsAllItsViews() throws Exception {
        checkAll("layout/");
    }

    @Test
    @Config(qualifiers = "land")
    public void everyLandscapeVariantBindsAllItsViews() throws Exception {
        // The land qualifier makes inflation pick the layout-land resources that these tags refer
        // to.
        checkAll("layout-land/");
    }

    private static void checkAll(String variant) throws Exception {
        // A TreeMap keeps the tags sorted, so faults come in name order; a tag found in both
        // mappers keeps the second mapper's id.
        Map<String, Integer> layouts = new TreeMap<>();
        for (Class<?> mapper : new Class<?>[] {DataBinderMapperImpl.class, com.lanmerix.preview_app.DataBinderMapperImpl.class}) {
            for (Map.Entry<String, Integer> layout : tags(mapper).entrySet()) {
                if (layout.getKey().startsWith(variant)) {
                    layouts.put(layout.getKey(), layout.getValue());
                }
            }
        }
        // An activity each, all made first: the layouts with a sidebar fragment give it the same id,
        // and making an activity runs the main looper, where the bindings' first rebinds wait for
        // variables that only their screens set.
        List<Activity> activities = new ArrayList<>();
        // There is one activity per layout, and each check takes the next one off the front of the
        // list.
        for (int i = 0; i < layouts.size(); i++) {
            activities.add(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        }
        List<String> faults = new ArrayList<>();
        for (Map.Entry<String, Integer> layout : layouts.entrySet()) {
            try {
                check(activities.remove(0), layout.getKey(), layout.getValue(), faults);
            } catch (Throwable e) {
                // A failure in one layout is recorded with its innermost cause, and the loop goes
                // on to the next layout.
                while (e.getCause() != null) {
                    e = e.getCause();
                }
                faults.add(layout.getKey() + ": " + e);
            }
        }
        // The message counts the faults and lists each on its own line.
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> tags(Class<?> mapper) throws Exception {
        // sKeys is a static field of the generated InnerLayoutIdLookup class, mapping each tag to
        // its layout id, so it is read with null as the instance.
        Field keys = Class.forName(mapper.getName() + "$InnerLayoutIdLookup").getDeclaredField("sKeys");
        keys.setAccessible(true);
        return (Map<String, Integer>) keys.get(null);
    }

    private static void check(Activity activity, String tag, int layoutId, List<String> faults) throws Exception {
        ViewDataBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, new FrameLayout(activity), false);
        // Strips the folder and the last two characters: layout/item_list_0 gives item_list.
        String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        // item_list expects ItemListBindingImpl, or ItemListBindingLandImpl for a layout-land tag.
        String expected = camel(name, true) + "Binding" + (tag.startsWith("layout-land/") ? "LandImpl" : "Impl");
        if (binding == null || !binding.getClass().getSimpleName().equals(expected)) {
            faults.add(tag + ": bound as " + (binding == null ? null : binding.getClass().getSimpleName()) + ", not " + expected);
            return;
        }
        View root = binding.getRoot();
        // Field values are collected by identity for the id-table check at the end.
        Set<Object> found = Collections.newSetFromMap(new IdentityHashMap<>());
        // Walks from the Impl class up through its superclasses, stopping before ViewDataBinding,
        // so the Impl's own fields and the fields of the class it extends are both checked.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                boolean view = View.class.isAssignableFrom(f.getType());
                // Only instance fields that hold a view or an included binding are checked.
                if (Modifier.isStatic(f.getModifiers()) || !view && !ViewDataBinding.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(binding);
                if (value == null) {
                    // a landscape variant leaves the fields of the views it lacks empty
                    if (!expected.endsWith("LandImpl") || c == binding.getClass()) {
                        faults.add(tag + ": " + f.getName() + " not found");
                    }
                    continue;
                }
                found.add(value);
                // Included bindings and views without an id have no id name, so they skip the name
                // check.
                int id = view ? ((View) value).getId() : View.NO_ID;
                String idName = id == View.NO_ID ? null : root.getResources().getResourceEntryName(id);
                // A public field must be named after its view's id: @id/price_text requires
                // priceText.
                if (idName != null && Modifier.isPublic(f.getModifiers()) && !camel(idName, false).equals(f.getName())) {
                    faults.add(tag + ": " + f.getName() + " holds the view @id/" + idName);
                }
            }
        }
        // The Impl's static SparseIntArray maps view ids to slot numbers. Each id's view under the
        // root must be one of the field values found above, otherwise it is reported with its
        // slot; a null table is skipped.
        for (Field withIds : binding.getClass().getDeclaredFields()) {
            if (withIds.getType() == SparseIntArray.class && Modifier.isStatic(withIds.getModifiers())) {
                withIds.setAccessible(true);
                SparseIntArray ids = (SparseIntArray) withIds.get(null);
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    if (!found.contains(root.findViewById(ids.keyAt(i)))) {
                        String idName = root.getResources().getResourceEntryName(ids.keyAt(i));
                        faults.add(tag + ": no view @id/" + idName + " for slot " + ids.valueAt(i));
                    }
                }
            }
        }
    }

    /** The binding compiler's names: "item_list" gives "ItemList" (a class) or "itemList" (a field). */
    private static String camel(String name, boolean upperFirst) {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("_")) {
            // A part is capitalised when a class name is wanted or when text has already been
            // written, and an empty part from a doubled underscore adds nothing. item_list with
            // false gives item, then List: itemList.
            boolean up = !part.isEmpty() && (upperFirst || out.length() > 0);
            out.append(up ? Character.toUpperCase(part.charAt(0)) + part.substring(1) : part);
        }
        return out.toString();
    }
}
