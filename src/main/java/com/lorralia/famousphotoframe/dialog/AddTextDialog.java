/*
 * Each dialog holds a fixed colour, text and font in final fields. Changing the colour dismisses
 * this dialog after handing its text and font to AddText, so the values carry over only through
 * AddText, not through this object; OK places the text with the colour this dialog was built with.
 */
package com.lorralia.famousphotoframe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorralia.famousphotoframe.Activity.Image_editing;
import com.lorralia.famousphotoframe.R;

import java.util.Arrays;

/**
 * Asks for a text, its font and its colour. Colour hands the text so far to the colour picker
 * (AddText.selectcolor), which opens this dialog again; OK places the text (AddText.setTextview).
 */
public class AddTextDialog extends Dialog {
    private static final String[] FONTS = {"sans-serif", "serif", "monospace"};

    private final Image_editing.AddText addText;
    private final int color;
    private final String text;
    private final String font;

    public AddTextDialog(Context context, String text, Image_editing.AddText addText) {
        // Starts with a fixed default colour and the first font.
        this(context, addText, 0xff4488cc, text, FONTS[0]);
    }

    public AddTextDialog(Context context, Image_editing.AddText addText, int color, String text, String font) {
        super(context);
        this.addText = addText;
        this.color = color;
        this.text = text;
        this.font = font;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_text);
        final EditText editText = findViewById(R.id.et_text);
        editText.setText(text);
        // Tinting the typed text previews the colour it will be placed in.
        editText.setTextColor(color);
        final Spinner fontChoice = findViewById(R.id.sp_font);
        fontChoice.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, FONTS));
        // indexOf gives -1 for a font not in FONTS; the max then falls back to the first entry.
        fontChoice.setSelection(Math.max(0, Arrays.asList(FONTS).indexOf(font)));

        findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the current text and font so they survive into the next dialog, then
                // closes this one.
                addText.selectcolor(editText.getText().toString(), (String) fontChoice.getSelectedItem());
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = editText.getText().toString();
                // An empty text shows a toast and keeps the dialog open.
                if (typed.isEmpty()) {
                    Toast.makeText(getContext(), "Enter a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog offers no texture.
                addText.setTextview(typed, color, (String) fontChoice.getSelectedItem(), null);
                dismiss();
            }
        });
    }
}
