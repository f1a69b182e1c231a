package unnamed;

/**
 * Receives the font file name chosen from the font grid.
 */
public interface FontSelectListener {

    /*
    Called when a font is selected.
     */
    public void onFontSelected(String fontFileName);

}
