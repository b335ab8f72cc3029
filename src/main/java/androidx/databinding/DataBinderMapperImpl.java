package androidx.databinding;

/**
 * The root mapper the data-binding compiler generates for an app. DataBindingUtil creates it by
 * name; it adds the app's mapper, whose dependencies are added in turn. The app's mapper is named
 * by its package and loaded on first use, so this class compiles while that mapper is still out of
 * the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.galvarix.megafon.tv");
  }
}
