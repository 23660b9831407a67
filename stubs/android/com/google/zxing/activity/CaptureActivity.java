// Stands in for the QR scanner module's CaptureActivity (it reads a camera): the text to "scan" is
// typed or kept as shown (prefilled from R.string.tra_scan_text), and "确定" returns it as
// "qr_scan_result" with RESULT_OK.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quaritor.transfe.R;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText text = new EditText(this);
        text.setText(R.string.tra_scan_text);
        Button ok = new Button(this);
        ok.setText(R.string.tra_scan_ok);
        ok.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("qr_scan_result", text.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }
}
