package com.pribevel.autocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;

import unnamed.ColorAdapter;
import unnamed.FontSelectListener;
import unnamed.ImageAdapter;
import unnamed.MainPagerAdapter;

/**
 * Edits one text: its words, font, colour, shadow and background. It starts from the extras that
 * AddBackgroundActivity sends and, on done, returns the same keys with the edited values.
 */
public class TextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FontSelectListener {

    /**
     * The extras as received, edited in place; keys nobody edits here (X, Y, wi, he, shadowColor,
     * rotation) go back unchanged.
     */
    private Bundle values;
    private AutoFitEditText textEdit;
    private String[] colors;
    private int[] backgrounds = new int[25];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity);

        values = getIntent().getExtras();
        // A new text sends bgDrawable as the int 0, an edit sends a name ("0" for none): both go
        // back as a name.
        values.putString("bgDrawable", String.valueOf(values.get("bgDrawable")));

        textEdit = (AutoFitEditText) findViewById(R.id.text_edit);
        textEdit.setText(values.getString("text", ""));
        textEdit.setSelection(textEdit.length());

        MainPagerAdapter fontAdapter = new MainPagerAdapter(this, getFragmentManager());
        fontAdapter.setFontListener(this);
        ((ViewPager) findViewById(R.id.font_pager)).setAdapter(fontAdapter);

        colors = getResources().getStringArray(R.array.text_colors);
        GridView colorGrid = (GridView) findViewById(R.id.color_grid);
        colorGrid.setAdapter(new ColorAdapter(this, colors));
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                values.putInt("tColor", Color.parseColor(colors[position]));
                showValues();
            }
        });

        // The background presets b1..b25, returned by name
        for (int i = 0; i < backgrounds.length; i++) {
            backgrounds[i] = getResources().getIdentifier("b" + (i + 1), "drawable", getPackageName());
        }
        GridView backgroundGrid = (GridView) findViewById(R.id.background_grid);
        backgroundGrid.setAdapter(new ImageAdapter(this, backgrounds));
        backgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A drawable and a plain colour are exclusive, as on the canvas.
                values.putString("bgDrawable", getResources().getResourceEntryName(backgrounds[position]));
                values.putInt("bgColor", Color.TRANSPARENT);
                showValues();
            }
        });

        initSeekBar(R.id.text_alpha_seek, "tAlpha");
        initSeekBar(R.id.shadow_seek, "shadowProg");
        initSeekBar(R.id.bg_alpha_seek, "bgAlpha");

        findViewById(R.id.done_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);

        onFontSelected(values.getString("fontName", ""));
    }

    private void initSeekBar(int id, String key) {
        SeekBar bar = (SeekBar) findViewById(id);
        bar.setProgress(values.getInt(key));
        bar.setTag(key);
        bar.setOnSeekBarChangeListener(this);
    }

    /**
     * Shows the current values on the text box: colour with the text alpha (0..100), shadow, and
     * the background drawable or colour with the background alpha (0..255).
     */
    private void showValues() {
        int color = values.getInt("tColor");
        textEdit.setTextColor(Color.argb(values.getInt("tAlpha") * 255 / 100, Color.red(color), Color.green(color), Color.blue(color)));
        textEdit.setShadowLayer(values.getInt("shadowProg"), 0, 0, values.getInt("shadowColor"));
        String bgDrawable = values.getString("bgDrawable");
        if (bgDrawable.equals("0")) {
            textEdit.setBackgroundColor(values.getInt("bgColor"));
        } else {
            textEdit.setBackgroundResource(getResources().getIdentifier(bgDrawable, "drawable", getPackageName()));
        }
        textEdit.getBackground().mutate().setAlpha(values.getInt("bgAlpha"));
    }

    @Override
    public void onFontSelected(String fontFileName) {
        values.putString("fontName", fontFileName);
        // An empty name is the default font.
        textEdit.setTypeface(fontFileName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), fontFileName));
        showValues();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        values.putInt((String) seekBar.getTag(), progress);
        showValues();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done_button) {
            values.putString("text", textEdit.getText().toString());
            setResult(RESULT_OK, new Intent().putExtras(values));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
