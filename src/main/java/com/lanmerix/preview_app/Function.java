package com.lanmerix.preview_app;

/**
 * A function from T to R, for callbacks such as the view visitor of the drawer.
 */
public interface Function<T, R> {
    R apply(T t);
}
