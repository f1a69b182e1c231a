/*
 * Tests for adding and editing text on AddBackgroundActivity through TextActivity. openCanvas
 * writes a green Photo_1.png into the DCIM folder, then builds the canvas. edit completes one
 * round trip: it takes the canvas's last start-for-result request, builds TextActivity from it,
 * applies an edit, presses done or cancel, and feeds the result back to the canvas. New texts
 * start from a click on TEXT_TAB, and existing ones are reopened by doubleTap. The texts live as
 * TextStickerView children of canvas_container, and lastText reads the newest. The final test
 * checks AutoFitEditText's fitting directly.
 */
package com.pribevel.autocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {

    private static final int TEXT_TAB = 0x7f080086;
    private AddBackgroundActivity canvas;

    /** Opens the background editor as FeatherActivity does, once a cut-out PNG is saved. */
    @Before
    public void openCanvas() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Photo Cut Paste");
        // The folder and Photo_1.png are created before the canvas is built, since the canvas is
        // opened the way FeatherActivity opens it once a PNG is saved.
        dir.mkdirs();
        Bitmap cutOut = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Photo_1.png"))) {
            cutOut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        canvas = Robolectric.buildActivity(AddBackgroundActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup texts() {
        return (ViewGroup) canvas.findViewById(R.id.canvas_container);
    }

    private TextStickerView lastText() {
        // The newest text is the container's last child.
        return (TextStickerView) texts().getChildAt(texts().getChildCount() - 1);
    }

    /**
     * Opens the editor the canvas asked for (with extras in place of the request's, if given),
     * applies the edit, presses done or cancel and hands the result back to the canvas. Returns
     * the extras the canvas sent.
     */
    private Bundle edit(Bundle extras, Consumer<TextActivity> edit, boolean done) {
        Intent request = shadowOf(canvas).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());
        // new Intent(request) copies the request, and replaceExtras then swaps in the test's
        // values. The extras returned at the end are still the request's own, which is what the
        // canvas sent.
        Intent start = extras == null ? request : new Intent(request).replaceExtras(extras);
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, start).setup().get();
        idle();
        edit.accept(editor);
        editor.findViewById(done ? R.id.done_button : R.id.cancel_button).performClick();
        ShadowActivity result = shadowOf(editor);
        // Both done and cancel must finish the editor. Its result code and intent are then
        // delivered to the canvas as the answer to request.
        assertTrue(editor.isFinishing());
        shadowOf(canvas).receiveResult(request, result.getResultCode(), result.getResultIntent());
        idle();
        return request.getExtras();
    }

    private static Consumer<TextActivity> type(String text) {
        return editor -> ((EditText) editor.findViewById(R.id.text_edit)).setText(text);
    }

    private static void pick(Activity editor, int gridId, int position) {
        GridView grid = (GridView) editor.findViewById(gridId);
        // performItemClick goes through the grid's item listener, so position 2 picks the third
        // font, colour or background.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /** A double tap on the middle of the text, as a finger does it. */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Touches the middle of the size set in the layout params, because the view may never have
        // been laid out.
        int x = view.getLayoutParams().width / 2, y = view.getLayoutParams().height / 2;
        // down time, event time, action
        int[][] steps = {{0, 0, MotionEvent.ACTION_DOWN}, {0, 60, MotionEvent.ACTION_UP}, {160, 160, MotionEvent.ACTION_DOWN}, {160, 220, MotionEvent.ACTION_UP}};
        for (int[] step : steps) {
            MotionEvent event = MotionEvent.obtain(t + step[0], t + step[1], step[2], x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void textTabAddsTextInChosenFontColourAndBackground() {
        int before = texts().getChildCount();
        canvas.findViewById(TEXT_TAB).performClick();
        String[] colors = canvas.getResources().getStringArray(R.array.text_colors);
        Bundle sent = edit(null, editor -> {
            type("Hello").accept(editor);
            pick(editor, R.id.gridView, 2);
            pick(editor, R.id.color_grid, 2);
            pick(editor, R.id.background_grid, 2);
        }, true);
        // A new text sends an empty string as its text.
        assertEquals("", sent.getString("text"));

        assertEquals(before + 1, texts().getChildCount());
        TextStickerView text = lastText();
        assertEquals("Hello", text.getText());
        assertEquals("font3.ttf", text.getTextInfo().getFontName());
        assertEquals(Color.parseColor(colors[2]), text.getTextInfo().getTextColor());
        // Position 2 in each grid gives font3.ttf, the colour at index 2, and background b3.
        assertEquals("b3", text.getTextInfo().getBgDrawable());

        // Drawn: the background fills the corner away from the handles, the words are in the colour.
        Bitmap shot = draw(text);
        int b3 = BitmapFactory.decodeResource(canvas.getResources(), R.drawable.b3).getPixel(0, 0);
        // Compares with b3's top-left pixel. The point sits 12 pixels in from the top-right
        // corner, where the handles don't reach.
        assertEquals(b3, shot.getPixel(shot.getWidth() - 12, 12));
        // More than 20 pixels must exactly match the chosen colour.
        assertTrue(countPixels(shot, Color.parseColor(colors[2])) > 20);
    }

    private static Bitmap draw(ViewGroup view) {
        int w = view.getLayoutParams().width, h = view.getLayoutParams().height;
        // Measures and lays the view out at its layout-param size, so it can be drawn without a
        // window.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        for (int i = 0; i < view.getChildCount(); i++) {
            // Clears any animation on the children, so the drawing is not taken part-way through
            // one.
            view.getChildAt(i).clearAnimation();
        }
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    private static int countPixels(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /** The text's ceiling is 200sp: on a screen of density 3 a short word grows past 200px. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void shortTextGrowsToItsScaledCeilingOnADenseScreen() {
        canvas.findViewById(TEXT_TAB).performClick();
        edit(null, type("Hi"), true);
        TextStickerView text = lastText();
        draw(text);
        TextView words = null;
        for (int i = 0; i < text.getChildCount(); i++) {
            words = text.getChildAt(i) instanceof TextView ? (TextView) text.getChildAt(i) : words;
        }
        // At xxhdpi the density is 3, so the 200sp ceiling is 600 pixels. A short word grows past
        // 300 pixels only if the ceiling is scaled by density. The loop keeps the last TextView
        // child.
        assertTrue("text size " + words.getTextSize(), words.getTextSize() > 300);
    }

    @Test
    public void doubleTapEditsThatTextAndCancelKeepsIt() {
        canvas.findViewById(TEXT_TAB).performClick();
        edit(null, editor -> {
            type("Hello").accept(editor);
            pick(editor, R.id.gridView, 2);
        }, true);
        TextStickerView text = lastText();
        int count = texts().getChildCount();

        doubleTap(text);
        Bundle sent = edit(null, type("Hi"), true);
        // Reopening an existing text sends its current text and font to the editor.
        assertEquals("Hello", sent.getString("text"));
        assertEquals("font3.ttf", sent.getString("fontName"));
        assertEquals(count, texts().getChildCount());
        // The edit changes that same view in place. It adds no child.
        assertSame(text, lastText());
        assertEquals("Hi", text.getText());
        assertEquals("font3.ttf", text.getTextInfo().getFontName());

        // Cancel leaves the text as it was, and the next text is a new one.
        doubleTap(text);
        edit(null, type("Gone"), false);
        assertEquals("Hi", text.getText());
        canvas.findViewById(TEXT_TAB).performClick();
        edit(null, type("New"), true);
        // After the cancel, the tab adds a new child instead of reusing the text that was
        // reopened.
        assertEquals(count + 1, texts().getChildCount());
        assertEquals("Hi", text.getText());
        assertNotSame(text, lastText());
        assertEquals("New", lastText().getText());
    }

    @Test
    public void everyValueSurvivesTheRoundTrip() {
        Bundle values = new Bundle();
        values.putInt("X", 12);
        values.putInt("Y", 34);
        values.putInt("wi", 150);
        values.putInt("he", 90);
        values.putString("text", "Round");
        values.putString("fontName", "font9.TTF");
        values.putInt("tColor", 0xFF123456);
        values.putInt("tAlpha", 40);
        values.putInt("shadowColor", 0xFF654321);
        values.putInt("shadowProg", 7);
        values.putInt("bgColor", 0);
        values.putString("bgDrawable", "b7");
        values.putInt("bgAlpha", 99);
        values.putFloat("rotation", 30.5f);

        // canvas -> editor -> canvas: the editor returns each value, the new text keeps it
        canvas.findViewById(TEXT_TAB).performClick();
        edit(values, editor -> {
            SeekBar alpha = (SeekBar) editor.findViewById(R.id.text_alpha_seek);
            // The editor starts its alpha slider from the tAlpha extra.
            assertEquals(40, alpha.getProgress());
        }, true);
        // text -> editor: the double tap sends the same values back to the editor
        doubleTap(lastText());
        Bundle sent = edit(null, editor -> { }, false);
        // Every key comes back with an equal value, including the rotation float and the drawable
        // name.
        assertEquals(values.keySet(), sent.keySet());
        for (String key : values.keySet()) {
            assertEquals(key, values.get(key), sent.get(key));
        }

        // A new text sends bgDrawable as the int 0; the editor returns the name "0", and the
        // sliders' values.
        canvas.findViewById(TEXT_TAB).performClick();
        Intent request = shadowOf(canvas).getNextStartedActivityForResult().intent;
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        ((SeekBar) editor.findViewById(R.id.text_alpha_seek)).setProgress(55);
        ((SeekBar) editor.findViewById(R.id.shadow_seek)).setProgress(9);
        ((SeekBar) editor.findViewById(R.id.bg_alpha_seek)).setProgress(200);
        editor.findViewById(R.id.done_button).performClick();
        Bundle result = shadowOf(editor).getResultIntent().getExtras();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The int 0 sent for bgDrawable is returned as the string "0". The three sliders report
        // their progress as it was set.
        assertEquals("0", result.getString("bgDrawable"));
        assertEquals(55, result.getInt("tAlpha"));
        assertEquals(9, result.getInt("shadowProg"));
        assertEquals(200, result.getInt("bgAlpha"));
    }

    /** The edit box fits its text under the size asked for, in scaled pixels, to its line limit and spacing. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void editBoxFitsTextUnderItsScaledSizeLineLimitAndSpacing() {
        canvas.findViewById(TEXT_TAB).performClick();
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, shadowOf(canvas).getNextStartedActivityForResult().intent).setup().get();
        idle();
        AutoFitEditText box = (AutoFitEditText) editor.findViewById(R.id.text_edit);
        box.setTextSize(20);
        box.setText("Hi");
        // Under xhdpi the density is 2, so 20sp is 40 pixels when the text fits.
        assertEquals(40f, box.getTextSize(), 0f);

        // words wrapped over two lines go onto one, smaller, once the limit is one line
        String words = "Hello wide wide world of words";
        box.setTextSize(60);
        box.setText(words);
        float width = box.getWidth() - box.getCompoundPaddingLeft() - box.getCompoundPaddingRight();
        assertTrue(box.getPaint().measureText(words) > width);
        box.setMaxLines(1);
        // With one line allowed, the size shrinks until the whole line fits inside the padded
        // width.
        assertTrue(box.getPaint().measureText(words) <= width);

        // spacing given as an attribute counts: the same words fit smaller at double spacing
        float[] sizes = new float[2];
        for (int i = 0; i < 2; i++) {
            AutoFitEditText spaced = new AutoFitEditText(editor, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.lineSpacingMultiplier, String.valueOf(i + 1)).build());
            spaced.setTypeface(Typeface.DEFAULT);
            spaced.setTextSize(60);
            spaced.setText(words);
            spaced.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            spaced.layout(0, 0, 400, 300);
            sizes[i] = spaced.getTextSize();
        }
        // Double spacing leaves less height per line, so the fitted size must come out smaller.
        assertTrue(sizes[0] + " then " + sizes[1], sizes[1] < sizes[0]);
    }
}
