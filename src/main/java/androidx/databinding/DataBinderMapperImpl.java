package androidx.databinding;

/**
 * The root mapper the data-binding compiler generates for an app. DataBindingUtil creates it by
 * name; it adds the app's mapper, whose dependencies are added in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galvarix.megafon.tv.DataBinderMapperImpl());
  }
}
