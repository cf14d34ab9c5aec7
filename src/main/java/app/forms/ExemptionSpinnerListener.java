package app.forms;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

public final class ExemptionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CheckBox box1;
    public final CheckBox box2;
    public final CheckBox box3;
    public final CheckBox box4;
    public final CheckBox masterBox;

    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        boolean enableBoxes = pos != 1;
        if (!enableBoxes) {
            this.box1.setChecked(false);
            this.box2.setChecked(false);
            this.box3.setChecked(false);
            this.box4.setChecked(false);
        }
        this.box1.setEnabled(enableBoxes && this.masterBox.isChecked());
        this.box2.setEnabled(enableBoxes && this.masterBox.isChecked());
        this.box3.setEnabled(enableBoxes && this.masterBox.isChecked());
        this.box4.setEnabled(enableBoxes && this.masterBox.isChecked());
    }

    public final void onNothingSelected(AdapterView parent) {
        // No action needed
    }

    public ExemptionSpinnerListener(CheckBox box1, CheckBox box2, CheckBox box3, CheckBox box4, CheckBox masterBox) {
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
        this.box4 = box4;
        this.masterBox = masterBox;
    }
}
