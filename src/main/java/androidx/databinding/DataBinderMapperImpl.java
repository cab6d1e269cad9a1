package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name (the data-binding compiler writes
 * it per app): it hands DataBindingUtil the mappers of the app's layout modules, which bring in
 * their own dependencies, and the com.main mapper of the launcher's and local player's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.a.DataBinderMapperImpl());
    addMapper(new com.b.DataBinderMapperImpl());
    addMapper(new com.common.DataBinderMapperImpl());
    addMapper(new com.main.DataBinderMapperImpl());
  }
}
