/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar), which no registry serves, written from
 * the app's calls. The camera scan screen. There is no camera or zbar decoder here: it says so in
 * a toast and closes at once with RESULT_CANCELED, so no scan result is ever returned.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class QRActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "QR code scanning is not available here", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
