package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil asks: the preview_app and codebase mappers and, through
 * their dependencies, the mappers of the libraries the app's layouts come with.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanmerix.preview_app.DataBinderMapperImpl());
    addMapper(new com.lanmerix.codebase.DataBinderMapperImpl());
  }
}
