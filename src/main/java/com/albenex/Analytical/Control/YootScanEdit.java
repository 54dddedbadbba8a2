/*
 * A text-input control with an optional title and QR scan button. The EditText's input type and
 * hint come from the node's attributes, and its text is the control's value, saved as type "text".
 * The scan button is built only when a title is present. Tapping it starts the IQRScanRun and
 * writes the returned code into the field through setValue.
 */
package com.albenex.Analytical.Control;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.Interface.IQRScanRun;
import com.albenex.pmcloud.R;

import org.w3c.dom.Node;

public class YootScanEdit extends BaseControl {

    /**
     * Created in create(); getValue and setValue use it, so create() must run before them.
     */
    private EditText et = null;
    private IQRScanRun QRScanrun;

    public YootScanEdit(IAnalyzer _analyzer, Node _parser, IQRScanRun _QRScanRun) {
        parser = _parser;
        analyzer = _analyzer;
        QRScanrun = _QRScanRun;
        super.init();
    }

    @Override
    public void addEvent(YootEvent event) {
    }

    @Override
    public void exec(YootSelfCall call, IFuncCallback callback) {
    }

    @Override
    public View create() {
        et = new EditText(analyzer.getContext());
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        et.setLayoutParams(LP_WW);
        et.setBackgroundResource(R.drawable.bg_edittext);

        String editType = Attributes.get("type");
        if (editType != null && !editType.equals("")) {
            // A missing, empty or unknown type keeps the EditText's default input type.
            switch (editType) {
                case "number":
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "decimal":
                    et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case "password":
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                default:
                    break;
            }
        }
        String hint = Attributes.get("hint");
        if (hint != null && !hint.equals("")) {
            et.setHint(hint);
        }

        String DefaultValue = Attributes.get("value");
        // Sets the default text; a null value leaves the field empty.
        setValue(DefaultValue);

        View v;
        String title = Attributes.get("title");
        if (title != null && !title.equals("")) {
            LinearLayout layout = new LinearLayout(analyzer.getContext());
            initControl(layout);
            LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LP_WW.setMargins(0, 0, 0, 10);
            layout.setLayoutParams(LL_WW);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            YootTitle yootTitle = new YootTitle(analyzer, null);
            layout.addView(yootTitle.create(title));
            layout.addView(et);
            Button btn = new Button(analyzer.getContext());
            btn.setBackgroundResource(R.drawable.qrcode_scan);
            // Fixed 120 pixel width, stretched to the row's height.
            btn.setLayoutParams(new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT));
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    QRScanrun.Run(new IQRScanRun.IQRScanCallback() {
                        @Override
                        public void Callback(String QRCode) {
                            // The scanned code replaces whatever was typed in the field.
                            setValue(QRCode);
                        }
                    });
                }
            });
            layout.addView(btn);
            v = layout;
        } else {
            // Without a title, the bare EditText gets the shared control setup, and no scan button
            // exists.
            initControl(et);
            v = et;
        }
        return v;
    }

    @Override
    public void Save() {
        // Saves the field's current text under type "text".
        analyzer.saveValue(getName(), getValue(), "text");
    }

    @Override
    public String getValue() {
        return et.getText().toString();
    }

    @Override
    public void setValue(String value) {
        et.setText(value);
    }

}
