// Stand-in for the androidx data binding runtime: the app-wide merged mapper the build generates
// in package androidx.databinding. It holds the app's mapper and, through collectDependencies,
// the base adapters mapper, and asks each in turn.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mMappers = new ArrayList<DataBinderMapper>();

    DataBinderMapperImpl() {
        addMapper(new com.fennemex.goooApp.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper existing : mMappers) {
            if (existing.getClass() == mapper.getClass()) {
                return;
            }
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
