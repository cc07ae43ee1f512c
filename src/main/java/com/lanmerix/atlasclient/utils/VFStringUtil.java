/*
 * Holds helpers for strings: trimming and reading path components, parsing timestamps, and looking
 * up translated text with an Android resource as fallback. It also has a data-binding adapter that
 * sets that translated text on any view exposing setText(CharSequence).
 */
package com.lanmerix.atlasclient.utils;

import android.content.Context;
import android.view.View;

import androidx.databinding.BindingAdapter;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.model.MasterTranslationHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VFStringUtil {

    public static String getStringByRemoveLastPathComponent(String in){
        // Example: "a/b/c" becomes "a/b" and "a/b/" becomes "a/b". A null, empty or slash-free
        // input is returned unchanged.
        if( in != null && in.length() > 0){
            int lastIndex = in.lastIndexOf("/");
            if(lastIndex != -1){
                in = in.substring(0, lastIndex);
            }
        }
        return in;
    }

    public static String getLastPathComponentOfString(String in){
        String out = in;
        URI domainURI = null;
        try {
            // Input that is not a valid URI is returned unchanged.
            domainURI = new URI(out);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return out;
        }
        String path = domainURI.getPath();
        String[] parts = path.split("/");
        out = parts[parts.length-1];

        return out;
    }

    public static Date parseStringToDate(String date){
        // Expects milliseconds and a time zone offset. A string that does not match makes the
        // method return null after printing the stack trace.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");
        Date outDate = null;
        try {
            outDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outDate;
    }


    public static String getString(final Context context, final String stringKeyName, final int defaultStringSourceId, final Object... formatArgs) {
        // Uses the translated text when it is non-empty. Otherwise it falls back to the resource
        // id, and with an id of 0 it returns the empty or null translation result as is.
        String newString = MasterTranslationHelper.getString(stringKeyName, formatArgs);
        if (newString != null && !newString.isEmpty()) {
            // The double-backslash form is replaced first. Doing it in the other order would turn
            // the last two characters of "\\n" into a newline and leave one backslash behind.
            newString = newString.replace("\\\\n","\n").replace("\\n", "\n");
        }else {
            if(defaultStringSourceId != 0){
                Logger.w("VFStringUtils.getString had to fallback to default String!\n" +
                        "StringID: " + stringKeyName + "\n" +
                        "DefaultString: " + context.getString(defaultStringSourceId, formatArgs));

                newString = context.getString(defaultStringSourceId, formatArgs);
            }else{
                Logger.w("VFStringUtils.getString had to fallback to default String!\n" +
                        "StringID: " + stringKeyName + "\n" +
                        "DefaultString: 0");
            }

        }
        return newString;
    }


    @BindingAdapter({"atlasString", "defaultString"})
    public static void setAtlasStringToView(View view,
                                                 String stringToBind,
                                                 String defaultString) {
        // Passing 0 means no resource fallback, so an empty result leads to defaultString instead.
        String atlasString = getString(view.getContext(), stringToBind, 0);
        if (atlasString != null && (!atlasString.isEmpty())) {
            defaultString = atlasString;
        } else {
            Logger.w("atlasStringBindingAdapter had to fallback to default String!\n" +
                    "StringID: " + stringToBind + "\n" +
                    "DefaultString: " + defaultString);
        }

        Method method = null;
        Class viewClass = view.getClass();
        try {
            // Reflection lets any view class with a public setText(CharSequence) be bound. Views
            // without that method only print NoSuchMethodException and keep their text.
            method = viewClass.getMethod("setText", CharSequence.class);
            // A null text is never set, so the view keeps whatever it had.
            if(method!= null && defaultString != null){
                method.invoke(view, defaultString);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }
}
