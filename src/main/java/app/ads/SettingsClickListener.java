/*
 * Click handler whose fixed action code decides what a tap does: 0 and 1 move the settings view
 * switcher to the next or previous view, and every other code saves the settings through the
 * settings activity.
 */
package app.ads;

import android.view.View;

import com.dorbezo.paycheckcalculator.free.Settings;

import app.forms.PayrollSettings;

public final class SettingsClickListener implements View.OnClickListener
{
	public final int action;
	public final Settings settings;
	
	public SettingsClickListener(Settings settings, int action)
	{
		this.action = action;
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View view)
	{
		switch (action)
		{
		case 0:
			settings.settingsSwitcher.showNext();
			break;
		
		case 1:
			settings.settingsSwitcher.showPrevious();
			break;
			
		case 2:
			PayrollSettings.saveSettings(settings.activity);
			break;
		
		default:
			PayrollSettings.saveSettings(settings.activity);
		}
	}

}
