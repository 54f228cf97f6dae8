/*
 * Panel for editing text settings: content, size, bold style and color, all stored in the
 * AlbumTextItem given to setDefaults. Each change updates that item and sends it to the
 * TextLayoutListener through addText. setDefaults must run before any click or color callback,
 * since both write to the item without a null check.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyveno.photoalbums.pro.R;

public class TextLayout extends LinearLayout implements View.OnClickListener,
        TextColorListener {

    EditText textField;
    EditText sizeField;
    Button boldButton;
    ImageView colorButton;
    boolean bold = false;
    int textColor = Color.BLACK;
    /**
     * Default text parameters.
     */
    AlbumTextItem defaults;
    private TextLayoutListener layoutListener;

    public TextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void notifyLayoutListener() {
        if (layoutListener != null) {
            // The same item object is passed each time, so the listener sees every earlier change
            // too.
            layoutListener.addText(defaults);
        }
    }

    @Override
    public final void setTextColor(int color) {
        textColor = color;
        defaults.setColor(color);

        notifyLayoutListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_style_bold:
                // Toggles from the item's stored flag rather than from the button state.
                bold = !defaults.bold;
                boldButton.setPressed(bold);
                defaults.bold = bold;
                break;
            case R.id.text_color:
                // The dialog starts at the item's current color and reports the choice back
                // through setTextColor, which notifies again.
                TextColorPickerDialog dialog = new TextColorPickerDialog(
                        getContext(), this, defaults.color);
                dialog.show();
                break;
        }

        // Runs after every click, so opening the color dialog also notifies the listener once with
        // unchanged values.
        defaults.setBold(bold);
        notifyLayoutListener();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        textField = ((EditText) findViewById(R.id.text_edit_field));
        sizeField = ((EditText) findViewById(R.id.text_size));
        boldButton = ((Button) findViewById(R.id.text_style_bold));
        colorButton = ((ImageView) findViewById(R.id.text_color));

        boldButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);

        textField.addTextChangedListener(new TextFieldWatcher(this));
        sizeField.addTextChangedListener(new TextSizeWatcher(this));
    }

    public void setDefaults(AlbumTextItem defaults) {
        this.defaults = defaults;
        bold = defaults.bold;
        // Setting the fields fires the text watchers added in onFinishInflate.
        textField.setText(this.defaults.text);
        sizeField.setText(this.defaults.textSize + "");
    }

    public void setTextLayoutListener(final TextLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }
}
