// Stand-in for the app-wide mapper that the data-binding compiler generates (not served): it hands on to the app module's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quaritor.iphoto.DataBinderMapperImpl());
    }
}
