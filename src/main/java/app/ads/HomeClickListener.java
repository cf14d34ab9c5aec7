/*
 * Each instance is bound to one home activity and one kind at construction, and onClick reads kind
 * on every click. It then either starts an activity through that home or builds a dialog on the
 * clicked view's context. Kinds 0, 1 and 2 each have their own case, and every other value falls
 * through to the about dialog, so no kind is rejected.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorbezo.paycheckcalculator.free.Home;
import com.dorbezo.paycheckcalculator.free.Payroll;
import com.dorbezo.paycheckcalculator.free.R;
import com.dorbezo.paycheckcalculator.free.Settings;

/**
 * Click handling for the home screen: opens the payroll or settings screen,
 * the store page of the full version, or the about dialog.
 *
 * {@code kind} selects which of this screen's handlers {@code onClick} runs.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final Home home;
    public final int kind;

    public HomeClickListener(Home home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Home home = this.home;
        switch (kind)
        {
            case 0:
                Intent intent = new Intent(view.getContext(), Payroll.class);
                home.startActivity(intent);
                break;
            case 1:
                Intent intent2 = new Intent(view.getContext(), Settings.class);
                home.startActivity(intent2);
                break;
            case 2:
                Intent intent3 = new Intent(Intent.ACTION_VIEW);
                // The package id is appended to the store details URL, and the ACTION_VIEW intent
                // leaves it to the system to choose which app opens it.
                String packageName = "com.example.wageapp.full";
                intent3.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                this.home.startActivity(intent3);
                break;
            default:
                Dialog dialog = new Dialog(view.getContext());
                dialog.setTitle(this.home.getString(R.string.about_title) + " " + this.home.getString(R.string.home_title));
                dialog.setContentView(R.layout.about);
                TextView textView = (TextView) dialog.findViewById(R.id.aboutText);
                String string = this.home.getString(R.string.about_text);
                // String.replace swaps every literal occurrence of the placeholder without using a
                // regex, so 200 appears at each place the placeholder occurs in the about text.
                String replaceAll = string.replace("$MAX_NUMBER$", "" + 200);
                textView.setText(replaceAll);
                dialog.show();
                break;
        }
    }
}
