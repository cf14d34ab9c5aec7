/*
 * Saves a spinner's selected position as an int preference through PayrollSettings. The index
 * given at construction picks which key is written.
 */
package app.forms;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public final class PrefSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int index;
    public final Context context;

    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Index 0 writes state, 1 writes payPeriod and 2 writes filingStatus. Any other index,
        // such as 3 or -1, writes year.
        switch (index) {
            case 0:
                PayrollSettings.putMyPrefsInt(context, pos, "state");
                break;
            case 1:
                PayrollSettings.putMyPrefsInt(context, pos, "payPeriod");
                break;
            case 2:
                PayrollSettings.putMyPrefsInt(context, pos, "filingStatus");
                break;
            default:
                PayrollSettings.putMyPrefsInt(context, pos, "year");
                break;
        }
    }

    /**
     * Clearing the selection leaves the stored preference unchanged.
     */
    public final void onNothingSelected(AdapterView parent) {
    }

    public PrefSpinnerListener(Context context, int index) {
        this.index = index;
        this.context = context;
    }
}
