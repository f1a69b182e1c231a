/*
 * Shows a grid of font file names, and when one is tapped it passes the name to MainPagerAdapter's
 * static dispatch, which relays it to the registered FontSelectListener. The list is rebuilt on
 * each onCreateView. The click handler looks names up by grid position in the same list handed to
 * the adapter, so grid positions and list indices must stay aligned.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class FontListFragment extends Fragment {

    GridView fontGrid;
    /**
     * A field so the click handler can index it; onCreateView clears it first, so recreating the
     * view does not add the same names twice.
     */
    ArrayList<String> fontFiles = new ArrayList<>();

    class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the list directly, so tapping the third cell sends "font3.ttf".
            MainPagerAdapter.dispatchFontSelected(fontFiles.get(position));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_font_list, container, false);

        // Font file names shown in the grid...
        fontFiles.clear();
        // The names mix .ttf, .TTF and .otf and are passed on exactly as written, extension case
        // included.
        fontFiles.add("font1.ttf");
        fontFiles.add("font2.ttf");
        fontFiles.add("font3.ttf");
        fontFiles.add("font4.ttf");
        fontFiles.add("font5.ttf");
        fontFiles.add("font6.ttf");
        fontFiles.add("font7.ttf");
        fontFiles.add("font8.ttf");
        fontFiles.add("font9.TTF");
        fontFiles.add("font10.ttf");
        fontFiles.add("font11.ttf");
        fontFiles.add("font12.ttf");
        fontFiles.add("font13.ttf");
        fontFiles.add("font14.ttf");
        fontFiles.add("font15.ttf");
        fontFiles.add("font16.ttf");
        fontFiles.add("font17.ttf");
        fontFiles.add("font18.ttf");
        fontFiles.add("font19.ttf");
        fontFiles.add("font20.TTF");
        fontFiles.add("font21.ttf");
        fontFiles.add("font22.otf");
        fontFiles.add("font23.TTF");
        fontFiles.add("font24.ttf");
        fontFiles.add("font25.ttf");
        fontFiles.add("font26.ttf");
        fontFiles.add("font27.ttf");
        fontFiles.add("font28.ttf");
        fontFiles.add("font29.ttf");
        fontFiles.add("font30.ttf");
        fontFiles.add("font31.ttf");
        fontFiles.add("font32.ttf");
        fontFiles.add("font33.otf");
        fontFiles.add("font34.TTF");
        fontFiles.add("font35.TTF");
        fontFiles.add("font36.ttf");
        fontFiles.add("font37.ttf");
        fontFiles.add("font38.TTF");
        fontFiles.add("font39.ttf");
        fontFiles.add("font40.ttf");
        fontFiles.add("font41.ttf");
        fontFiles.add("font42.ttf");
        fontFiles.add("font43.ttf");
        fontFiles.add("font44.ttf");
        fontFiles.add("font45.ttf");

        // The adapter gets the same list that the click handler indexes.
        FontListAdapter adapter = new FontListAdapter(getActivity(), fontFiles);
        fontGrid = (GridView) v.findViewById(R.id.gridView);
        fontGrid.setAdapter(adapter);
        // Taps go to ItemClickHandler, which forwards the chosen name to the pager adapter's
        // listener.
        fontGrid.setOnItemClickListener(new ItemClickHandler());

        return v;
    }
}
