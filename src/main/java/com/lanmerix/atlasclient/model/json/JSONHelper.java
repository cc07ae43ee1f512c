package com.lanmerix.atlasclient.model.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lanmerix.atlasclient.model.database.IVFDbItem;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.List;

/**
 * Parses the JSON of seeds and server answers into the model classes. The models name their JSON
 * keys with @SerializedName; nested arrays and objects of a feature are kept as JSON text
 * (RawJsonAdapter), and every parsed database item gets its DBID version token
 * (DbItemAdapterFactory), whichever Gson instance parses it.
 */
public class JSONHelper {
    private static final Gson GSON = new Gson();

    public static <T> T parseItem(String json, Class<T> itemClass) {
        return GSON.fromJson(json, itemClass);
    }

    /** Parses a JSON array into a list of items. */
    public static <T> List<T> parseItems(String jsonArray, Class<T> itemClass) {
        @SuppressWarnings("unchecked")
        TypeToken<List<T>> listType = (TypeToken<List<T>>) TypeToken.getParameterized(List.class, itemClass);
        return GSON.fromJson(jsonArray, listType.getType());
    }

    /** A Parcelable creator that reads an item written by writeToParcel. */
    public static <T> Parcelable.Creator<T> parcelCreator(final Class<T> itemClass) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return parseItem(source.readString(), itemClass);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(itemClass, size);
            }
        };
    }

    /** Writes an item to a parcel as its JSON, for parcelCreator. */
    public static void writeToParcel(Object item, Parcel dest) {
        dest.writeString(GSON.toJson(item));
    }

    /**
     * Keeps any JSON value of a String field as its JSON text, e.g. "actions": [{…}] as the string
     * "[{…}]", and writes the text back as the JSON value. A plain string stays the string.
     */
    public static class RawJsonAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value);
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            JsonElement element = JsonParser.parseReader(in);
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }

    /** Sets the DBID version token of a parsed database item that does not carry one. */
    public static class DbItemAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    T item = delegate.read(in);
                    if (item instanceof IVFDbItem && ((IVFDbItem) item).getDBIDVersionToken() == null) {
                        ((IVFDbItem) item).setDBIDVersionToken();
                    }
                    return item;
                }
            };
        }
    }
}
