package com.lanreza;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. A screen lays itself out in initLayout() and names its title in
 * getActivityTitle(); initActivity() applies both, and is called from the screen's onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract boolean shouldShowAds();

	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	protected abstract void initLayout();

	protected abstract boolean isAdsDisabled();

	protected abstract String getActivityType();

	protected void initActivity() {
		initLayout();
		setTitle(getActivityTitle());
	}

	/**
	 * The base screen holds no ad of its own. Screens with an ad slot reload it here.
	 */
	public void refreshAds() {
	}
}
