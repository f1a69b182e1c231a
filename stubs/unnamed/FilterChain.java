// Stand-in for the GPU image library's filter group (see GPUImage): filters applied in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GPU image library's filter group: filters applied one after the other, in the
 * order they were added.
 */
public class FilterChain extends ImageFilter {

    private final List<ImageFilter> filters = new ArrayList<>();

    public void a(ImageFilter filter) {
        filters.add(filter);
    }

    public List<ImageFilter> getFilters() {
        return filters;
    }
}
