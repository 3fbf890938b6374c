package it.evsaria.android.activities.cards;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import it.evsaria.android.R;
import it.evsaria.android.activities.BaseActivity;
import it.evsaria.android.manager.CardManager;
import it.evsaria.android.models.v2.Card;
import it.evsaria.android.models.v2.Retailer;

/**
 * Reads a loyalty card's barcode for the "Card" and "Retailer" extras and returns it (CardManager.goBackWithBarcode)
 * as a CODE_128 value. No camera scanning library for the support library is served, so the number printed under
 * the barcode is typed in.
 */
public class BarcodeCaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);
        EditText number = findViewById(R.id.barcode_value);
        findViewById(R.id.confirm).setOnClickListener(v -> {
            String value = number.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                CardManager.goBackWithBarcode(this, (Card) getIntent().getParcelableExtra("Card"),
                        (Retailer) getIntent().getParcelableExtra("Retailer"), value, "CODE_128");
            }
        });
    }
}
