package com.lanmerix.arbrowser.utils;

/**
 * The AR browser's data binding helpers are the grid page's: ImagePathFromToken turns a manifest
 * token into the file's path ("" for no or an unknown token).
 */
public class DataBindingUtils extends com.lanmerix.gridnavigationpage.utils.DataBindingUtils {
}
